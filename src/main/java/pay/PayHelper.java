/*
 * Drives in-app purchases. showPayPopup offers the payment methods; alipayPay and wechatPay ask
 * the server for an order and hand its signed data to the chosen payment SDK, and the static
 * orderId keeps the last order for getOrderId. After payment, startOrderPolling shows a spinning
 * loading dialog and starts OrderQueryTask, whose callbacks confirm the order and may call
 * showImageDialog. Results and errors reach the caller through the Handler as message codes, while
 * the deprecated remove-ad methods post through AccountManager instead.
 */
package pay;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.teltenex.calculator.R;
import com.teltenex.calculator.common.activity.AnotherPayActivity;
import com.teltenex.calculator.utils.ThemeHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import r3.AccountManager;
import app.account.ApiUrls;
import app.account.HttpRequestTask;
import app.account.UserInfo;
import app.common.DeviceIdUtil;
import callback.ResultCallback;
import model.RemoveAdRequest;

public class PayHelper {

    /**
     * Downloads the image on a new thread and, if the activity is still alive, shows it in a
     * dialog that closes when the image is tapped. An empty URL does nothing, and any download or
     * display error is only logged.
     */
    public static void showImageDialog(final Activity activity, final String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return;
        // The weak reference lets a closed activity be collected while the download is still
        // running.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final URL url = new URL(imageUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // The connect timeout is 1 s and the read timeout 3 s (both in milliseconds),
                    // so a slow server ends in a logged exception rather than a long wait.
                    conn.setConnectTimeout(1000);
                    conn.setReadTimeout(3000);
                    conn.setDoInput(true);
                    conn.setUseCaches(true);
                    conn.connect();
                    final InputStream ins = conn.getInputStream();
                    // decodeStream returns null for data it can't decode; the dialog then shows
                    // with no bitmap.
                    final Bitmap bitmap = BitmapFactory.decodeStream(ins);
                    ins.close();

                    Activity activity = activityRef.get();
                    // Checked after the download because the user may have left the screen
                    // meanwhile; a finishing activity gets no dialog.
                    if (activity != null && !activity.isFinishing()) {
                        final Activity activity1 = activity;
                        // Views and dialogs must be built on the main thread, so the dialog code
                        // is posted there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LayoutInflater inflater = LayoutInflater.from(activity1);
                                    final View view = inflater.inflate(R.layout.vip_alert_tip, null);
                                    final AlertDialog dialog = new AlertDialog.Builder(activity1, R.style.commentCustomDialog_1).create();
                                    ImageView iv = (ImageView) view.findViewById(R.id.cancel);
                                    iv.setImageBitmap(bitmap);
                                    iv.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setCancelable(true);
                                    // The content view is set after show(): an AlertDialog
                                    // installs its own content on show, so a view set earlier
                                    // would be replaced.
                                    dialog.show();
                                    dialog.setContentView(view);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Holds the last order ID, shared by alipayPay and wechatPay. Each method clears it before its
     * request and fills it from the server's reply; getOrderId reads it.
     */
    private static String orderId;

    /**
     * Builds the order parameters, asks the server to create the order and passes the returned
     * payment fields to the WeChat app. If the installed app's supported API level is below the
     * fixed threshold, it only shows a toast. Errors and non-zero codes post 243 to the handler,
     * with the server message as obj when one is present.
     */
    private static void wechatPay(final Activity activity, final Handler handler,
                                  final int commodityType, final long amount, final String productId) {
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (isPaySupported) {
            api.registerApp("YOUR_WECHAT_APP_ID");
            StringBuilder builder = new StringBuilder();
            // commodityType 1 sends the product as commodityId; any other type sends it as
            // aliasId. alipayPay builds the same part.
            if (commodityType == 1) {
                builder.append("&commodityId=").append(productId).append("&commodityType=").append(commodityType);
            } else {
                builder.append("&aliasId=").append(productId).append("&commodityType=").append(commodityType);
            }
            AccountManager accountManager = new AccountManager(activity);
            UserInfo info = accountManager.getAccount();
            // Example: type 1, product p1 and amount 600 give
            // access_token=<token>&appId=8&commodityId=p1&commodityType=1&amount=600&payType=0.
            final String params = "access_token=" + info.getAccessToken() + "&appId=8"
                    + builder.toString() + "&amount=" + amount + "&payType=0";
            // Cleared before the request, so a failed order doesn't leave an older ID for
            // getOrderId.
            orderId = "";
            new HttpRequestTask(activity, new HttpRequestTask.ResponseListener() {
                @Override
                public void onResponse(String data) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // A reply with no code is treated as a failure, the same as a non-zero
                        // code.
                        if (object.has("code") && object.getInt("code") == 0) {
                            JSONObject wxPayInfo = object.getJSONObject("data");
                            final PayReq req = new PayReq();
                            // Read with getString, so a reply without orderId throws and ends in
                            // 243; the payment fields use optString and fall back to empty
                            // strings.
                            orderId = wxPayInfo.getString("orderId");
                            req.appId = wxPayInfo.optString("appid");
                            req.partnerId = wxPayInfo.optString("partnerid");
                            req.prepayId = wxPayInfo.optString("prepayid");
                            req.packageValue = wxPayInfo.optString("packageStr");
                            req.nonceStr = wxPayInfo.optString("noncestr");
                            req.timeStamp = wxPayInfo.optString("timestamp");
                            req.sign = wxPayInfo.optString("sign");
                            // sendReq is posted to the main thread, whatever thread delivers the
                            // response.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    api.sendReq(req);
                                }
                            });
                        } else if (object.has("message")) {
                            Message msg = handler.obtainMessage(243);
                            msg.obj = object.getString("message");
                            msg.sendToTarget();
                        } else {
                            handler.sendEmptyMessage(243);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(243);
                    }
                }

                @Override
                public void onError() {
                    handler.sendEmptyMessage(243);
                }
            }).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.PAY_ORDER, params);
        } else {
            Toast.makeText(activity, activity.getString(R.string.th_15), Toast.LENGTH_SHORT).show();
        }
    }

    @Deprecated
    public static void payRemoveAd(Context context, RemoveAdRequest requestData, Handler handler) {
        // Only payType differs from payRemoveAdAlt, which sends 1. Both add the device ID query
        // and leave the request to requestPay.
        int payType = 0;
        String wechatParams = "appId=8&removeAdType=" + requestData.removeAdType + "&amount=" + requestData.amount
                + "&payType=" + payType+DeviceIdUtil.getDeviceIdQuery(context);

        requestPay(context, wechatParams, handler);
    }

    @Deprecated
    public static void payRemoveAdAlt(Context context, RemoveAdRequest requestData, Handler handler) {
        int payType = 1;
        String wechatParams = "appId=8&removeAdType=" + requestData.removeAdType + "&amount=" + requestData.amount
                + "&payType=" + payType+DeviceIdUtil.getDeviceIdQuery(context);

        requestPay(context, wechatParams, handler);
    }

    /**
     * Posts the remove-ad purchase with the access token put in front of the given parameters. The
     * sign-in flag and data are cleared before the request and set (true and the sent parameters)
     * only on success, so a failed or pending request leaves them cleared. Failure also posts 10
     * to the handler when a handler is given.
     */
    @Deprecated
    public static void requestPay(final Context context, final String wechatParams, final Handler handler) {
        final AccountManager accountManager = new AccountManager(context);
        final UserInfo info = accountManager.getAccount();
        SignInSettings.setSignInFlag(context, false);
        SignInSettings.setSignInData(context, "");
        accountManager.updateRemoveAdDay("access_token=" + info.getAccessToken() + "&" + wechatParams, new ResultCallback() {
            @Override
            public void onFailure() {
                if (handler != null) {
                    handler.sendEmptyMessage(10);
                }
            }

            @Override
            public void onSuccess() {
                SignInSettings.setSignInFlag(context, true);
                SignInSettings.setSignInData(context, wechatParams);
            }
        });
    }

    /**
     * Sends the same order request as wechatPay but with payType=10, and passes the reply's
     * codeUrl to the Alipay SDK. The SDK's result map reaches the handler as message 242; errors
     * and non-zero codes post 244, with the server message as obj when present.
     */
    private static void alipayPay(final Activity activity, final Handler handler,
                                  final int commodityType, final long amount, final String productId) {
        StringBuilder builder = new StringBuilder();
        if (commodityType == 1) {
            builder.append("&commodityId=").append(productId).append("&commodityType=").append(commodityType);
        } else {
            builder.append("&aliasId=").append(productId).append("&commodityType=").append(commodityType);
        }
        AccountManager accountManager = new AccountManager(activity);
        UserInfo info = accountManager.getAccount();
        final String params = "access_token=" + info.getAccessToken() + "&appId=8"
                + builder.toString() + "&amount=" + amount + "&payType=10";
        orderId = "";
        new HttpRequestTask(activity, new HttpRequestTask.ResponseListener() {
            @Override
            public void onResponse(final String data) {
                System.out.println("@@@@ data is "+data);
                // PayTask.payV2 blocks until the user finishes or leaves the payment, so the reply
                // is handled on a new thread instead of the one that delivered it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.has("code") && object.getInt("code") == 0) {
                                JSONObject payInfo = object.getJSONObject("data");
                                final PayTask alipay = new PayTask(activity);
                                final Map<String, String> result = alipay.payV2(payInfo.optString("codeUrl"), true);
                                // Set only after payV2 returns, so getOrderId still gives the
                                // cleared value while the payment screen is open.
                                orderId = payInfo.getString("orderId");
                                Message msg = new Message();
                                msg.what = 242;
                                // The handler receives the result map exactly as payV2 returned
                                // it.
                                msg.obj = result;
                                handler.sendMessage(msg);
                            } else if (object.has("message")) {
                                Message msg = handler.obtainMessage(244);
                                msg.obj = object.getString("message");
                                msg.sendToTarget();
                            } else {
                                handler.sendEmptyMessage(244);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(244);
                        }
                    }
                }).start();
            }

            @Override
            public void onError() {
                handler.sendEmptyMessage(244);
            }
        }).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.PAY_ORDER, params);
    }

    /**
     * Reflects only the latest alipayPay or wechatPay call, and stays cleared until that call's
     * reply sets it.
     */
    public static String getOrderId() {
        return orderId;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading dialog on the caller's thread, which needs to be the main thread because
     * it creates a dialog. Then it runs OrderQueryTask on a new thread; PayQueryCallback or
     * AccountCheckCallback later dismisses the dialog.
     */
    public static void startOrderPolling(final Activity activity, final Handler handler,
                                         final String imageUrl, final String orderId, final String payNoSuccess) {
        final ProgressDialog progressDialog = showLoadingDialog(activity);
        new Thread(new OrderQueryTask(activity, orderId, progressDialog, imageUrl, handler, payNoSuccess)).start();
    }

    /**
     * Builds a progress dialog the user can't cancel, whose content is an image that spins once
     * every 2000 ms at a steady rate and repeats forever. Only dismiss() closes it, and the caller
     * owns the returned dialog.
     */
    public static ProgressDialog showLoadingDialog(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.pay_success_dialog, null);
        ImageView ivLoading = (ImageView) view.findViewById(R.id.progress_view);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 360f);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setInterpolator(new LinearInterpolator());//匀速
        rotationAnimator.setDuration(2000);
        rotationAnimator.start();
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // As in showImageDialog, the content is set after show() so the dialog doesn't replace it.
        progressDialog.setContentView(view);
        return progressDialog;
    }

    /**
     * Shows a full-screen popup, anchored at the bottom of the content view, with cancel, Alipay
     * and WeChat buttons. showQr picks the layout and also decides whether the two buttons that
     * open AnotherPayActivity are wired. Every button dismisses the popup after it acts.
     */
    public static void showPayPopup(final Activity activity, final Handler handler,
                                    final int commodityType, final String payTitle, final long amount,
                                    final String productId, boolean showQr) {
        View view = showQr ? activity.getLayoutInflater().inflate(R.layout.popup_pay_layout, null):
                activity.getLayoutInflater().inflate(R.layout.popup_pay_layout_no_qr, null);

        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        //设置点其他地方消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.anim_background).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.popshow_anim));
        view.findViewById(R.id.anim_effect).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.popshow_anim));
        view.findViewById(R.id.btn_cancel_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.btn_zhifubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment starts before the popup closes; its result arrives later through the
                // handler.
                alipayPay(activity, handler, commodityType, amount, productId);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.btn_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatPay(activity, handler, commodityType, amount, productId);
                popupWindow.dismiss();
            }
        });
        if (showQr) {
            view.findViewById(R.id.btn_ali_other).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the order to AnotherPayActivity with payType 11. The result comes
                    // back under request code 248, which the WeChat variant also uses, sending
                    // payType 1.
                    Intent intent = new Intent(activity, AnotherPayActivity.class);
                    intent.putExtra("title", activity.getString(R.string.ali_pay_another));
                    intent.putExtra("payType", 11);
                    intent.putExtra("amount", amount);
                    intent.putExtra("commodityType", commodityType);
                    intent.putExtra("productId", productId);
                    intent.putExtra("payTitle", payTitle);
                    intent.putExtra("payDes", activity.getString(R.string.pay_des_ali));
                    // amount is divided by 100: 1990 / 100f gives 19.9, which formatTwoDecimals
                    // formats between the two strings.
                    intent.putExtra("payMount", activity.getString(R.string.pay_mount)
                            + ThemeHelper.formatTwoDecimals(amount / 100f) + activity.getString(R.string.pay_unit));
                    activity.startActivityForResult(intent, 248);
                    activity.overridePendingTransition(R.anim.enter_activity, R.anim.enter_anim);
                    popupWindow.dismiss();
                }
            });
            view.findViewById(R.id.btn_weixin_other).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AnotherPayActivity.class);
                    intent.putExtra("title", activity.getString(R.string.wx_pay_another));
                    intent.putExtra("payType", 1);
                    intent.putExtra("amount", amount);
                    intent.putExtra("commodityType", commodityType);
                    intent.putExtra("productId", productId);
                    intent.putExtra("payTitle", payTitle);
                    intent.putExtra("payDes", activity.getString(R.string.pay_des_wx));
                    intent.putExtra("payMount", activity.getString(R.string.pay_mount)
                            + ThemeHelper.formatTwoDecimals(amount / 100f) + activity.getString(R.string.pay_unit));
                    activity.startActivityForResult(intent, 248);
                    activity.overridePendingTransition(R.anim.enter_activity, R.anim.enter_anim);
                    popupWindow.dismiss();
                }
            });
        }
    }
}
