/*
 * Lets the user share a snapshot of either a sign-in summary or a task card to Weibo, a WeChat
 * chat, WeChat Moments or QQ. onCreate binds the views, fills them from intent extras and the
 * stored account, and then creates the QQ and WeChat clients. A share button records the chosen
 * target. captureShareImage then renders the visible layout into a white-backed bitmap, saves it
 * as a JPEG, and has shareByType dispatch to the matching sender. For task shares each sender
 * calls reportTaskFinish, which tells the server the task is done. A QQ share may first pass
 * through a login round trip that comes back through onActivityResult.
 */
package com.teltenex.calculator.task;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltenex.calculator.R;
import com.teltenex.calculator.share.WBEntryActivity;
import app.common.NetworkUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

import r3.AccountManager;
import app.account.UserInfo;
import app.common.CircleTransform;
import app.common.StringUtils;
import app.payment.PaymentApi;

import qqshare.QQShareApi;

import callback.ResultCallback;

public class SignInShareActivity extends WBEntryActivity {

    /**
     * Target codes stored in selectedTarget and switched on in shareByType; the initial -1 matches
     * no case, so nothing is sent.
     */
    private static final int SHARE_SINA = 0;
    private static final int SHARE_WX = 1;
    private static final int SHARE_WX_CIRCLE = 2;
    private static final int SHARE_QQ = 3;

    /**
     * Intent extra key read by createTextObject.
     */
    public static final String WEIBO_CONTENT_KEY = "weibo_content";

    /**
     * Sent as req_type in shareToQq to ask QQ for an image share.
     */
    private static final int REQ_TYPE_IMAGE = 5;

    /**
     * Folder on external storage where saveBitmap writes share images; the trailing slash lets
     * file names be appended directly.
     */
    private static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/doudou/";

    @BindView(R.id.head_portrait)
    ImageView headPortrait;

    @BindView(R.id.vip_decorate)
    ImageView vipDecorate;

    @BindView(R.id.account_name)
    TextView nickName;
    @BindView(R.id.sign_in_text)
    TextView signInText;

    @BindView(R.id.day_num)
    TextView dayNum;

    @BindView(R.id.accumulate_day_num)
    TextView accumulateDayNum;

    @BindView(R.id.share_layout)
    LinearLayout shareLayout;

    @BindView(R.id.task_share_layout)
    LinearLayout taskShareLayout;

    @BindView(R.id.task_head_portrait)
    ImageView taskHeadPortrait;

    @BindView(R.id.task_account_name)
    TextView taskNickName;

    @BindView(R.id.desc)
    TextView taskDesc;

    private String defaultText = "";
    private String shareTitle;
    private String shareDescription = "";
    /**
     * Latest captured share image, replaced on every share tap and read by the WeChat and Weibo
     * senders.
     */
    private Bitmap shareBitmap;
    private int selectedTarget = -1;
    boolean hasTitle = false;
    /**
     * Path of the last saved JPEG, passed to QQ as imageLocalUrl; it keeps its previous value if
     * saving fails.
     */
    private String imgPath;
    private String transactionPrefix;
    private Dialog dialog;
    int conSignInDays;
    int totalSignInDays;
    TaskPreference signInHelper;
    String taskId = "";
    /**
     * QQ client created in initSdks; LoginClickListener reads it to check the session and to start
     * login.
     */
    Tencent tencent;

    private IWXAPI wxApi;

    /**
     * Also decides which layout is captured and whether reportTaskFinish contacts the server.
     */
    int shareType; // 分享类型 0为签到相关的，其他为任务相关的
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Built during field initialization, before authListener below is assigned, but it only reads
     * authListener when clicked, and by then authListener is set.
     */
    private View.OnClickListener qqClickListener = new LoginClickListener(this);
    AccountManager userManager;
    UserInfo userInfo;

    /**
     * Fills the task card with avatar, name and description using the same avatar rules as
     * initData; it needs userInfo, so it must run after initData.
     */
    private void updateTaskShareView() {
        if (!StringUtils.isEmpty(userInfo.getHeadPortrait())) {
            // A value containing http is loaded remotely as a circular image, with the current
            // drawable as placeholder; any other value is treated as a drawable resource name.
            if (userInfo.getHeadPortrait().contains("http")) {
                Glide.with(this).load(userInfo.getHeadPortrait())
                        .apply(new RequestOptions().transform(new CircleTransform(this))
                        .placeholder(taskHeadPortrait.getDrawable())
                        .skipMemoryCache(false)
                        .dontAnimate())
                        .into(taskHeadPortrait);
            } else {
                try {
                    // Looks the name up as a static field of the drawable resource class; a
                    // missing or unreadable field lands in the catch, which shows the default
                    // avatar.
                    Class<?> clazz = Class.forName("com.teltenex.calculator.R$drawable");
                    Field field = clazz.getField(userInfo.getHeadPortrait());
                    taskHeadPortrait.setImageResource(field.getInt(field));
                } catch (Exception ex) {
                    taskHeadPortrait.setImageResource(R.drawable.account_head_portrait5);
                }
            }
        } else {
            taskHeadPortrait.setImageResource(R.drawable.account_head_portrait5);
        }

        if (!StringUtils.isEmpty(userInfo.getNickName())) {
            taskNickName.setText(userInfo.getNickName());
        } else {
            // With no nickname, the account user name is shown instead.
            String nickName = userInfo.getUserName();
            taskNickName.setText(nickName);
        }

        String appName = getString(R.string.app_name);
        // The app name is inserted into the description template, and the result is rendered as
        // HTML.
        taskDesc.setText(Html.fromHtml(getString(R.string.task_share_desc, appName)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.task_sign_in_share_layout);
        // Views must be bound before initData and updateTaskShareView touch them.
        ButterKnife.bind(this);
        initData();
        updateTaskShareView();
        // Created last; the clients are only used once a share button is tapped.
        initSdks();
    }

    private void initSdks() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    }

    private void initData() {
        signInHelper = new TaskPreference(this);
        Intent intent = getIntent();
        // Missing extras default to 0 days, and taskId stays empty.
        conSignInDays = intent.getIntExtra("conSignIn", 0);
        totalSignInDays = intent.getIntExtra("totalSignIn", 0);

        if (intent.hasExtra("taskId")) {
            taskId = intent.getStringExtra("taskId");
        }

        shareType = intent.getIntExtra("share_type", 0);

        // Type 0 shows only the sign-in layout and any other value shows only the task layout,
        // matching what captureShareImage later renders.
        if (shareType == 0) {
            shareLayout.setVisibility(View.VISIBLE);
            taskShareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.GONE);
            taskShareLayout.setVisibility(View.VISIBLE);
        }

        dayNum.setText("" + conSignInDays);
        accumulateDayNum.setText("" + totalSignInDays);
        userManager = new AccountManager(this);
        userInfo = userManager.getAccount();

        if (!StringUtils.isEmpty(userInfo.getHeadPortrait())) {
            if (userInfo.getHeadPortrait().contains("http")) {
                Glide.with(this).load(userInfo.getHeadPortrait())
                        .apply(new RequestOptions().transform(new CircleTransform(this))
                        .placeholder(headPortrait.getDrawable())
                        .skipMemoryCache(false)
                        .dontAnimate())
                        .into(headPortrait);
            } else {
                try {
                    Class<?> clazz = Class.forName("com.teltenex.calculator.R$drawable");
                    Field field = clazz.getField(userInfo.getHeadPortrait());
                    // getInt on a static field ignores its argument, so passing the field itself
                    // works.
                    headPortrait.setImageResource(field.getInt(field));
                } catch (Exception ex) {
                    headPortrait.setImageResource(R.drawable.account_head_portrait5);
                }
            }
        } else {
            headPortrait.setImageResource(R.drawable.account_head_portrait5);
        }

        // The VIP badge shows only for a logged-in account whose expiry, in epoch milliseconds, is
        // still in the future.
        if (AccountManager.isLoggedIn(this)) {
            if (userInfo.getVipExpireTime() > System.currentTimeMillis()) {
                vipDecorate.setVisibility(View.VISIBLE);
            } else {
                vipDecorate.setVisibility(View.INVISIBLE);
            }
        } else {
            vipDecorate.setVisibility(View.INVISIBLE);
        }

        if (!StringUtils.isEmpty(userInfo.getNickName())) {
            nickName.setText(userInfo.getNickName());
        } else {
            String nickName = userInfo.getUserName();
            this.nickName.setText(nickName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results to the QQ SDK with authListener, so a finished QQ login reaches
        // AfterLoginShareListener and then shareToQq.
        Tencent.onActivityResultData(requestCode, resultCode, data, authListener);
    }

    @OnClick({R.id.back_bt, R.id.share_wx, R.id.share_wx_circle, R.id.share_qq, R.id.share_sina})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back_bt:
                finish();
                // Same exit animation as the back key in onKeyDown.
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;

            case R.id.share_wx:
                selectedTarget = SHARE_WX;
                captureShareImage();
                break;
            case R.id.share_wx_circle:
                selectedTarget = SHARE_WX_CIRCLE;
                captureShareImage();
                break;
            case R.id.share_qq:
                // Only QQ checks storage permission here. Without it, the user is asked for the
                // permission and this tap shares nothing, so the button must be tapped again.
                if (ContextCompat.checkSelfPermission(SignInShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(SignInShareActivity.this, "请打开存储权限", Toast.LENGTH_LONG).show();
                    ActivityCompat.requestPermissions(SignInShareActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    return;
                }
                selectedTarget = SHARE_QQ;
                captureShareImage();
                break;
            case R.id.share_sina:
                selectedTarget = SHARE_SINA;
                captureShareImage();
                break;
            default:
                break;
        }
    }

    /**
     * Marks the task complete on the server, for task shares only. It is called right after a
     * share request is sent, not when the target app confirms the share. A failure is ignored; a
     * success broadcasts a task-finish action.
     */
    final void reportTaskFinish() {
        if (shareType == 0) {
            return;
        }
        new PaymentApi(this).completeTask(taskId, new ResultCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess() {
                sendBroadcast(new Intent("com.teltenex.calculator.action.task.finish"));
            }
        });
    }

    private void captureShareImage() {
        if (shareType == 0) {
            // Turns on the drawing cache, copies it into a new bitmap, then turns the cache off so
            // only the copy is kept.
            shareLayout.setDrawingCacheEnabled(true);
            shareLayout.buildDrawingCache();
            shareBitmap = Bitmap.createBitmap(shareLayout.getDrawingCache());
            shareLayout.setDrawingCacheEnabled(false);
        } else {
            taskShareLayout.setDrawingCacheEnabled(true);
            taskShareLayout.buildDrawingCache();
            shareBitmap = Bitmap.createBitmap(taskShareLayout.getDrawingCache());
            taskShareLayout.setDrawingCacheEnabled(false);
        }

        if (shareBitmap != null) {
            // JPEG keeps no transparency, so transparent areas are filled with white first.
            shareBitmap = addBackground(Color.WHITE, shareBitmap);
            // The current time in milliseconds makes each name differ per capture; the file has no
            // extension.
            String filename = SignInShareActivity.class.getName() + "share_" + System.currentTimeMillis();

            try {
                // If writing fails, the stack trace is printed and sharing still goes ahead, with
                // imgPath keeping its previous value.
                imgPath = saveBitmap(shareBitmap, filename);
                System.out.println("@@@@ mImgPath is " + imgPath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            shareByType(selectedTarget);

        } else {
            Toast.makeText(this, "获取分享图片失败", Toast.LENGTH_LONG).show();
        }
    }

    private void shareByType(int type) {
        // With no network, every target gets a toast and nothing is sent.
        if (!NetworkUtil.isNetworkAvailable(SignInShareActivity.this)) {
            Toast.makeText(SignInShareActivity.this, R.string.please_check_network_status, Toast.LENGTH_LONG).show();
            return;
        }
        switch (type) {
            case SHARE_SINA:
                // The Weibo listener ignores its view argument, so null is passed.
                weiboClickListener.onClick(null);
                break;
            case SHARE_WX:
                shareToWx(shareDescription, false);
                break;
            case SHARE_WX_CIRCLE:
                shareToWx(shareDescription, true);
                break;
            case SHARE_QQ:
                qqClickListener.onClick(null);
                break;
            default:
                break;
        }
    }

    //*******************分享到微信**********************/

    private boolean isWxInstalled() {
        // Shows its own toast when WeChat is missing, so callers only need to return or finish.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(SignInShareActivity.this, R.string.not_installed_wx, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void shareToWx(String description, boolean toCycle) {
        // If WeChat is missing, or the bitmap was never captured or has been recycled, the
        // activity closes instead of sharing.
        if (isWxInstalled() && (shareBitmap != null && !shareBitmap.isRecycled())) {
            sendWxMessage(description, shareBitmap, toCycle);
        } else {
            finish();
        }
    }

    /**
     * Sends an image message with a small JPEG thumbnail when a bitmap is given, or a text message
     * with the description otherwise. toCycle picks Moments over a chat, and the task is reported
     * right after the request is sent.
     */
    private void sendWxMessage(String description, Bitmap bmp, boolean toCycle) {
        WXMediaMessage msg = new WXMediaMessage();
        if (toCycle) {
            msg.title = defaultText;
            msg.description = description;
        } else {
            if (!hasTitle) {
                msg.title = defaultText;
            }
            msg.description = description;
        }

        String messageType;
        if (bmp != null) {
            WXImageObject media = new WXImageObject(bmp);
            msg.mediaObject = media;
            byte[] b = compressThumb(bmp);
            msg.thumbData = b;
            messageType = "img";
        } else {
            WXTextObject media = new WXTextObject();
            media.text = description;
            msg.mediaObject = media;
            messageType = "text";
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The request id from buildTransaction ends with the current milliseconds.
        req.transaction = buildTransaction(messageType);
        req.message = msg;
        req.scene = toCycle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
        reportTaskFinish();
    }

    private String buildTransaction(String type) {
        if (!StringUtils.isEmpty("purpose")) {
            return transactionPrefix + System.currentTimeMillis();
        } else {
            return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        }
    }

    /**
     * Scales the bitmap to 150 px wide, keeping its aspect ratio, then lowers JPEG quality from 90
     * in steps of 10 until the output is under 32,000 bytes. Example: a 1080x1920 capture becomes
     * 150x266, since 1920*150/1080 = 266.67 is truncated. If even quality 10 is too large, that
     * last result is returned anyway. Only the scaled copy is recycled, not the caller's bitmap.
     */
    private byte[] compressThumb(Bitmap mBitmap) {
        byte[] b = null;
        int newWidth = 150;
        int newHeight = mBitmap.getHeight() * newWidth / mBitmap.getWidth();
        Bitmap newBitmap = Bitmap.createScaledBitmap(mBitmap, newWidth, newHeight, true);
        int q = 90;
        while (q > 0) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            newBitmap.compress(Bitmap.CompressFormat.JPEG, q, baos);
            b = baos.toByteArray();
            try {
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (b.length < 32 * 1000) {
                break;
            }
            q -= 10;
        }
        newBitmap.recycle();
        return b;
    }

    /**
     * Wraps the current shareBitmap; both Weibo senders attach it.
     */
    private ImageObject createImageObject() {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(shareBitmap);
        return imageObject;
    }

    //******************分享到微博**************************/

    private View.OnClickListener weiboClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The Weibo client is created and registered on the first Weibo share only, then
            // reused.
            if (weiboShareApi == null) {
                // 创建微博 SDK 接口实例
                weiboShareApi = WeiboShareSDK.createWeiboAPI(SignInShareActivity.this, "YOUR_WEIBO_APP_KEY");
                // 注册第三方应用到微博客户端中
                weiboShareApi.registerApp();
                // Gives the SDK this activity's launch intent so it can handle any Weibo response
                // carried there.
                weiboShareApi.handleWeiboResponse(getIntent(), SignInShareActivity.this);
            }
            shareToWeibo();
        }
    };

    private void shareToWeibo() {
        if (!weiboShareApi.isWeiboAppInstalled()) {
            Toast.makeText(SignInShareActivity.this, R.string.not_installed_sina, Toast.LENGTH_SHORT).show();
            return;
        }

        // A client reporting API level 10351 or higher gets a multi-message with text and image;
        // older clients get a single image message. An installed client without API support shows
        // a toast and the activity closes.
        if (weiboShareApi.isWeiboAppSupportAPI()) {
            if (weiboShareApi.getWeiboAppSupportAPI() >= 10351) {
                sendWeiboMultiMessage();
            } else {
                sendWeiboMessage();
            }
            reportTaskFinish();
        } else {
            Toast.makeText(SignInShareActivity.this, R.string.installed_no_support_sdk, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void sendWeiboMultiMessage() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Text is attached only when it is non-empty; createTextObject is called a second time to
        // build the object that is attached.
        if (!StringUtils.isEmpty(createTextObject().text)) {
            weiboMessage.textObject = createTextObject();
        }
        weiboMessage.imageObject = createImageObject();

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current milliseconds serve as the request id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        weiboShareApi.sendRequest(SignInShareActivity.this, request);
    }

    private void sendWeiboMessage() {
        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = createImageObject();

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // 3. 发送请求消息到微博
        weiboShareApi.sendRequest(SignInShareActivity.this, request);
    }

    /**
     * Uses the intent extra under WEIBO_CONTENT_KEY, or defaultText when that extra is absent.
     */
    private TextObject createTextObject() {
        TextObject textObject = new TextObject();
        String content = getIntent().getStringExtra(WEIBO_CONTENT_KEY);
        textObject.text = content == null ? defaultText : content;
        return textObject;
    }

    //*************************分享到QQ**************************/

    class BaseUiListener implements IUiListener {
        /**
         * BaseUiListener is an inner, non-static class, so its subclasses in other files supply
         * the activity through activity.super(). onComplete casts the response to JSONObject,
         * which throws ClassCastException for any other type, then passes it to onJsonResult.
         * Every callback does nothing by default.
         */
        @Override
        public void onComplete(Object response) {
            onJsonResult((JSONObject) response);
        }

        void onJsonResult(JSONObject response) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Receives QQ login results, both from LoginClickListener's login call and from
     * onActivityResult.
     */
    BaseUiListener authListener = new AfterLoginShareListener(this);

    /**
     * Shares the JPEG at imgPath as a QQ image share through QQShareApi and reports the result
     * through QqShareListener; captureShareImage must have run first.
     */
    final void shareToQq() {
        Bundle params = new Bundle();
        params.putInt("req_type", REQ_TYPE_IMAGE);
        params.putString("imageLocalUrl", imgPath);
        params.putString("appName", getString(R.string.app_name));
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", SignInShareActivity.this);
        QQShareApi qqShareApi = new QQShareApi(SignInShareActivity.this, tencent.getQQToken());
        qqShareApi.shareToQQ(SignInShareActivity.this, params, new QqShareListener(this));
    }

    //*************************分享到QQ**************************/

    //*************************共用方法**************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity with the custom exit animation; returning false reports the key
        // as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns a new bitmap of the same size and config, filled with the color and then overlaid
     * with the foreground, so transparent pixels show the color; the input is not changed.
     */
    public static Bitmap addBackground(int backgroundColor, Bitmap foreGround) {
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        Bitmap resultBitmap =
                Bitmap.createBitmap(foreGround.getWidth(), foreGround.getHeight(), foreGround.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawRect(0, 0, foreGround.getWidth(), foreGround.getHeight(), paint);
        canvas.drawBitmap(foreGround, 0, 0, paint);
        return resultBitmap;
    }


    /**
     * Writes the bitmap as a quality-100 JPEG into IMAGE_DIR and returns its path. mkdir creates
     * only the last folder, and IO errors reach the caller.
     */
    public String saveBitmap(Bitmap bm, String picName) throws IOException {
        File directory = new File(IMAGE_DIR);
        if (!directory.exists())
            directory.mkdir();
        File f = new File(IMAGE_DIR + picName);

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        return f.getPath();
    }
}
