/*
 * Shows a payment QR code for an order and lets the user share it or confirm payment. onCreate
 * builds a request from the launching Intent's extras and runs HttpRequestTask. A successful
 * response stores orderId and posts message 13 with the code URL, and the shared messageHandler
 * then runs QrCodeTask to draw the code into codeImage. Message 14 sets qrReady, which the share
 * button needs before it renders a share card. The pay_already button polls the stored orderId.
 * Message 10 sets the result to 10 and closes the screen.
 */
package com.teltenex.calculator.common.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import pay.PayHelper;
import pay.QrCodeTask;

import com.teltenex.calculator.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.HttpRequestTask;
import app.account.ApiUrls;
import r3.AccountManager;

import app.common.ToastUtil;

/**
 * Receives the Intent extras read in onCreate and routes the clicks of the return, share and
 * pay_already views set up there.
 */
public class AnotherPayActivity extends Activity implements View.OnClickListener {
    protected String title;
    /**
     * Read from the "payType" extra, defaulting to 1; 11 selects one notice text and share target,
     * and any other value selects the other.
     */
    protected int payType;
    protected View payAlreadyButton;
    protected ImageView codeImage;
    private String orderId;
    /**
     * Stays false until message 14 arrives, so a share tap before then only shows the load_qr_code
     * toast.
     */
    private boolean qrReady;
    private String payTitle;
    private String payDes;
    private String payMount;

    /**
     * Built in a field initializer, so it binds to the thread that creates the activity, the main
     * thread; the handler callbacks touch views and are posted here. Codes 10 and 14 are never
     * posted from this class itself.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Result 10 replaces the RESULT_OK set in onCreate, so the caller can tell this
                // close apart from a plain back press.
                case 10:
                    AnotherPayActivity.this.setResult(10);
                    onBackPressed();
                    break;
                case 13:
                    // The handler itself is passed on, so QrCodeTask can post back to it.
                    new QrCodeTask(AnotherPayActivity.this, codeImage, messageHandler)
                            .executeOnExecutor(Executors.newCachedThreadPool(), String.valueOf(msg.obj));
                    break;
                case 244:
                // Posted with no obj, for example by onError or by a failed response without a
                // "message" field, it falls back to the th_7 string.
                case 247:
                    if (msg.obj == null || TextUtils.isEmpty(msg.obj.toString())) {
                        PayHelper.showToast((Context) AnotherPayActivity.this, AnotherPayActivity.this.getString(R.string.th_7));
                    } else {
                        PayHelper.showToast((Context) AnotherPayActivity.this, msg.obj.toString());
                    }
                    break;
                case 14:
                    // Setting qrReady here together with showing the button allows sharing from
                    // this point on.
                    payAlreadyButton.setVisibility(View.VISIBLE);
                    qrReady = true;
                    break;
            }
            return true;
        }
    });

    @Override
    public void onBackPressed() {
        // Finishes first, then swaps in the activity transition animations for this exit.
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.enter_anim);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {
            onBackPressed();
        } else if (id == R.id.pay_already) {
            // orderId is filled in only by a successful response in onCreate; the handler is
            // passed on so the polling can post back to it.
            PayHelper.startOrderPolling(AnotherPayActivity.this, messageHandler, "", orderId, getString(R.string.not_pay));
        } else if (id == R.id.pay_share) {
            if (qrReady) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    PackageManager pm = getPackageManager(); // 获得PackageManager对象
                    List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, 0);
                    if (!resInfos.isEmpty()) {
                        ArrayList<Intent> targetShareIntents = new ArrayList<>();
                        String shareClass;
                        if (payType == 11) {
                            shareClass = "com.alipay.mobile.quinox.splash.ShareDispenseActivity";
                        } else {
                            shareClass = "com.tencent.mm.ui.tools.ShareImgUI";
                        }
                        for (ResolveInfo resInfo : resInfos) {
                            ActivityInfo activityInfo = resInfo.activityInfo;
                            // Skips every app except the one activity class picked by payType; the
                            // loop breaks after the first match, so at most one target is built.
                            if (!activityInfo.name.equals(shareClass)) {
                                continue;
                            }
                            LayoutInflater inflater = LayoutInflater.from(this);
                            View shareImage = inflater.inflate(R.layout.share_add_layout, null, false);
                            TextView titleTv = shareImage.findViewById(R.id.pay_title);
                            titleTv.setText(payTitle);
                            TextView desTv = shareImage.findViewById(R.id.pay_des);
                            desTv.setText(payDes);
                            TextView payMountTv = shareImage.findViewById(R.id.pay_mount);
                            payMountTv.setText(payMount);
                            ImageView codeIv = shareImage.findViewById(R.id.image_view);
                            codeIv.setImageDrawable(codeImage.getDrawable());
                            shareImage.destroyDrawingCache();
                            // Lays the card out at a fixed 280 by 336 dp, so the bitmap size
                            // depends on screen density; at density 2.0 it is 560 by 672 pixels.
                            shareImage.measure(
                                    View.MeasureSpec.makeMeasureSpec(Math.round(280 * getResources().getDisplayMetrics().density), View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(Math.round(336 * getResources().getDisplayMetrics().density), View.MeasureSpec.EXACTLY));
                            shareImage.layout(0, 0, shareImage.getMeasuredWidth(), shareImage.getMeasuredHeight());

                            shareImage.setDrawingCacheEnabled(true);
                            Bitmap drawingCache = shareImage.getDrawingCache();
                            // Copies the drawing cache before the cache is turned off and
                            // recycled, so the bitmap saved below is the copy.
                            Bitmap bitmap = Bitmap.createBitmap(drawingCache);
                            shareImage.setDrawingCacheEnabled(false);
                            drawingCache.recycle();

                            String pictureFilePath;
                            // Writes to the app's external files directory when storage is
                            // mounted, otherwise to internal storage, in a "picture" subfolder.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                pictureFilePath = getExternalFilesDir(null) + File.separator + "picture";
                            } else {
                                pictureFilePath = getFilesDir() + File.separator + "picture";
                            }
                            File file = new File(pictureFilePath);
                            if (!file.exists() || !file.isDirectory()) {
                                file.mkdirs();
                            }
                            // Uses the same file name on every share, so each new share card
                            // overwrites the last one.
                            String targetPath = pictureFilePath + File.separator + "screenshot.png";
                            File to = new File(targetPath);
                            FileOutputStream fos = new FileOutputStream(to);
                            // PNG is lossless, so the quality value 60 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, fos);
                            fos.flush();
                            fos.close();
                            bitmap.recycle();
                            Uri uri;

                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = FileProvider.getUriForFile(this, "com.teltenex.calculator.fileProvider", to);
                            } else {
                                uri = Uri.fromFile(to);
                            }
                            Intent targeted = new Intent(Intent.ACTION_SEND);// 目标应用Intent
                            targeted.setType("image/*");
                            targeted.putExtra(Intent.EXTRA_STREAM, uri);
                            targeted.setPackage(activityInfo.packageName);
                            targeted.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                            targetShareIntents.add(targeted);
                            break;
                        }
                        if (targetShareIntents.size() > 0) {
                            // The first intent becomes the chooser's main target and any others go
                            // in as extra initial intents; with one match the extras array is
                            // empty.
                            Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "分享到");
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                            startActivity(chooserIntent);
                        } else {
                            if (payType == 11) {
                                Toast.makeText(AnotherPayActivity.this, getString(R.string.install_ali), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AnotherPayActivity.this, getString(R.string.install_wx), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AnotherPayActivity.this, getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
                }
            } else {
                ToastUtil.showToast(AnotherPayActivity.this, R.string.load_qr_code);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxanother_pay);
        // Sets RESULT_OK by default, so leaving by the back button or the return view reports
        // success unless message 10 has replaced it with 10.
        setResult(RESULT_OK);
        codeImage = findViewById(R.id.pay_code);
        payAlreadyButton = findViewById(R.id.pay_already);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            // With no Intent or an empty title, no request is sent, qrReady stays false, and only
            // the click listeners below are set.
            if (!TextUtils.isEmpty(title)) {
                TextView titleText = findViewById(R.id.pay_title);
                titleText.setText(title);
                payTitle = intent.getStringExtra("payTitle");
                payDes = intent.getStringExtra("payDes");
                payMount = intent.getStringExtra("payMount");
                payType = intent.getIntExtra("payType", 1);
                if (payType == 11) {
                    TextView tipText = findViewById(R.id.tip_text);
                    tipText.setText(getString(R.string.pay_another_notice));
                } else {
                    TextView tipText = findViewById(R.id.tip_text);
                    tipText.setText(getString(R.string.pay_another_notice_wx));
                }
                String request;
                long amount = intent.getLongExtra("amount", 1);
                int type = intent.getIntExtra("commodityType", 1);
                // Commodity type 1 sends the productId extra as commodityId; any other type sends
                // the same extra as aliasId.
                if (type == 1) {
                    String productId = intent.getStringExtra("productId");
                    request = "&commodityId=" + productId + "&commodityType=" + type;
                } else {
                    String aliasId = intent.getStringExtra("productId");
                    request = "&aliasId=" + aliasId + "&commodityType=" + type;
                }
                String token = new AccountManager(this).getAccount().getAccessToken();
                // For example, type 1, productId p1, amount 100 and payType 11 give
                // "access_token=<token>&appId=8&commodityId=p1&commodityType=1&amount=100&payType=11".
                String param = "access_token=" + token + "&appId=8"
                        + request + "&amount=" + amount + "&payType=" + payType;
                //请求二维码
                new HttpRequestTask(this, new HttpRequestTask.ResponseListener() {
                    @Override
                    public void onResponse(String str) {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // A missing code or a nonzero code counts as failure; on success
                            // "data" must hold both "codeUrl" and "orderId", or getString throws.
                            if (jsonObject.has("code")
                                    && jsonObject.getInt("code") == 0) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                String qrCodeUrl = dataObject.getString("codeUrl");
                                orderId = dataObject.getString("orderId");
                                Message message = messageHandler.obtainMessage(13);
                                message.obj = qrCodeUrl;
                                message.sendToTarget();
                            } else {
                                if (jsonObject.has("message")) {
                                    Message msg = messageHandler.obtainMessage(244);
                                    msg.obj = jsonObject.getString("message");
                                    msg.sendToTarget();
                                } else {
                                    messageHandler.sendEmptyMessage(244);
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON, or lacks the expected fields, ends
                            // here without posting any message, so the user sees no error toast.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        messageHandler.sendEmptyMessage(244);
                    }
                }).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.ANOTHER_PAY_URL, param);
            }
        }
        // These listeners are set even when no request was sent, so the return view always works.
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.pay_share).setOnClickListener(this);
        payAlreadyButton.setOnClickListener(this);
    }
}
