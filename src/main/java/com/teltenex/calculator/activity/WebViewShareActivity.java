/*
 * Presents four share targets and sends a page link with title, summary and image to Weibo, WeChat
 * chat, WeChat Moments or QQ, taking those values from intent extras in onCreate. A tap passes a
 * network check and a per-target readiness check, then dispatchShare routes it. Weibo and WeChat
 * first run ImageLoadThread, which fills the shared thumbnail field off the main thread and posts
 * MSG_DONE to a handler that sends the share, or MSG_FAIL to failHandler on error. QQ resolves the
 * image URL, logs in when the session is invalid, then shares. Most callback paths end by
 * finishing the activity.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.calculator.R;
import app.common.NetworkUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import qqshare.QQShareApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class WebViewShareActivity extends Activity implements IWeiboHandler.Response {
    private static final int SHARE_SINA = 0;
    private static final int SHARE_WEIXIN = 1;
    private static final int SHARE_WEIXIN_CIRCLE = 2;
    private static final int SHARE_QQ = 3;
    private static final int SHARE_QZONE = 4;
    /**
     * Intent extra that makes the QQ share send only the image.
     */
    public static final String QQ_ONLY_SHARE_PIC_KEY = "qq_only_share_pic";
    public static final int MSG_FAIL = -1;
    public static final int MSG_DONE = 1;
    /**
     * Byte limit that the downloaded thumbnail's JPEG encoding is squeezed toward, 32 KB.
     */
    public static final int MAX_THUMB_BYTES = 32 * 1024;
    /**
     * Defaults to empty; shareToQQ omits the targetUrl key while it stays empty, and WeChat and
     * Weibo use it as the page link.
     */
    String targetUrl = "";
    // 新浪微博
    public IWeiboShareAPI weiboApi;
    /**
     * Both SDK handles are created in initShareViews, which onCreate calls, so the share paths
     * rely on onCreate having run.
     */
    private IWXAPI wxApi;
    private Tencent tencentAuth;
    private boolean sharePicOnly = false;
    public String shareTitle;
    public String shareSummary;
    public String imageUrl;
    /**
     * Written by ImageLoadThread on its worker thread and read by the share builders after
     * MSG_DONE arrives; null until a load succeeds.
     */
    public Bitmap thumbnail;
    private View.OnClickListener shareItemClickListener = new View.OnClickListener() {
        // Holds the tag of the last tapped view; each layout gets its SHARE_* constant as tag in
        // initShareViews.
        int selectedTag = -1;

        @Override
        public void onClick(View v) {
            // Network is checked before the tag is read, so an offline tap only shows a toast and
            // starts no share.
            if (!NetworkUtil.isNetworkAvailable(WebViewShareActivity.this)) {
                Toast.makeText(WebViewShareActivity.this,
                        R.string.please_check_network_status, Toast.LENGTH_LONG)
                        .show();
                return;
            }
            // The tag set in initShareViews is unboxed to pick the target; canShare may stop it
            // with a toast.
            selectedTag = (Integer) v.getTag();
            if (!canShare(selectedTag)) {
                return;
            }
            dispatchShare(selectedTag);
        }
    };
    private Rect visibleRect = null;
    /**
     * Built on the main thread along with the activity, so ImageLoadThread can post MSG_FAIL to it
     * from its worker thread and the toast shows on the UI thread.
     */
    private Handler failHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_FAIL) {
                Toast.makeText(WebViewShareActivity.this, getString(R.string.share_fail_net),
                        Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    });

    private void shareToQQ() {
        Bundle bundle = new Bundle();
        // Image-only mode sends just imageUrl, without title, summary or local-file handling.
        if (sharePicOnly) {
            // 5: image-only share
            bundle.putInt("req_type", 5);
            bundle.putString("imageUrl", imageUrl);
        } else {
            // 1: default text and image share
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareTitle);
            bundle.putString("summary", shareSummary);
            if (!TextUtils.isEmpty(imageUrl)) {
                // A local: prefix, as produced by resolveImageUrl, marks a file path; the prefix
                // is stripped and the path goes under imageLocalUrl instead of imageUrl.
                if (imageUrl.startsWith("local:")) {
                    String localUrl = imageUrl.substring("local:".length());
                    bundle.putString("imageLocalUrl", localUrl);
                } else {
                    bundle.putString("imageUrl", imageUrl);
                }
            }
        }
        if (!TextUtils.isEmpty(targetUrl))
            bundle.putString("targetUrl", targetUrl);
        bundle.putString("appName", getString(R.string.app_name));
        // A fresh Tencent instance and token are built for each share call rather than reusing
        // tencentAuth.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        QQShareApi shareApi = new QQShareApi(this, tencent.getQQToken());
        // Every outcome finishes the activity; only success and error show a toast.
        shareApi.shareToQQ(this, bundle, new IUiListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onComplete(Object response) {
                Toast.makeText(WebViewShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(UiError e) {
                Toast.makeText(WebViewShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void shareToQZone() {
        Bundle bundle = new Bundle();
        // Unlike shareToQQ, imageUrl goes in unchanged even if it is local or empty, and cflag is
        // set to 1.
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareTitle);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("summary", shareSummary);
        bundle.putString("appName", getString(R.string.app_name));
        bundle.putInt("cflag", 1);
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        QQShareApi shareApi = new QQShareApi(this, tencent.getQQToken());
        // The result of the QZone share is ignored
        shareApi.shareToQQ(this, bundle, new IUiListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object response) {
            }

            @Override
            public void onError(UiError e) {
            }
        });
    }

    /**
     * Called from canShare before dispatch and again from shareToWeixin once the thumbnail is
     * ready.
     */
    private boolean checkWeixin() {
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, R.string.not_installed_wx, Toast.LENGTH_SHORT).show();
            return false;
        }
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // Rejects a WeChat whose reported API level is below this threshold, with a toast, so the
        // caller can stop.
        if (wxSdkVersion < 570425345) {
            Toast.makeText(this, R.string.installed_wx_no_support_api, Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to Tencent.onActivityResultData; on completion it calls
        // shareToQQ, while cancel or error finish the activity.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onComplete(Object response) {
                shareToQQ();
            }

            @Override
            public void onError(UiError e) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes with the custom enter/return animation; onTouchEvent also takes this path for
        // taps outside the panel.
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_web_view);
        Intent intent = getIntent();
        // Each extra overwrites its field only when present, so absent ones leave targetUrl empty,
        // sharePicOnly false, and title, summary and image URL null.
        if (intent.hasExtra(QQ_ONLY_SHARE_PIC_KEY)) {
            sharePicOnly = getIntent().getBooleanExtra(QQ_ONLY_SHARE_PIC_KEY, false);
        }
        if (intent.hasExtra(CommonShareActivity.webExtraWebUrl)) {
            targetUrl = intent.getStringExtra(CommonShareActivity.webExtraWebUrl);
        }
        if (intent.hasExtra(CommonShareActivity.webExtraTitle)) {
            shareTitle = intent.getStringExtra(CommonShareActivity.webExtraTitle);
        }
        if (intent.hasExtra(CommonShareActivity.webExtraContent)) {
            shareSummary = intent.getStringExtra(CommonShareActivity.webExtraContent);
        }
        if (intent.hasExtra(CommonShareActivity.webExtraLogoUrl)) {
            imageUrl = intent.getStringExtra(CommonShareActivity.webExtraLogoUrl);
        }
        initShareViews();
    }

    /**
     * @see {@link Activity#onNewIntent}
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current, and the Weibo SDK parses the new intent and reports
        // back through onResponse.
        setIntent(intent);
        // 来自新浪客户端的回调
        weiboApi.handleWeiboResponse(intent, this);
    }

    /**
     * Called when Sina weibo app responses.
     * 
     * @param baseResp Information about response. errCode 0: success, 1: cancel, 2: failure
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Codes outside 0 to 2 show nothing and a null response is skipped, but the activity
        // finishes in every case.
        if (baseResp != null) {
            switch (baseResp.errCode) {
                case 0:
                    Toast.makeText(this, R.string.errcode_success, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(this, getString(R.string.errcode_cancel), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 2:
                    Toast.makeText(this, R.string.errcode_fail, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is tested: a touch whose point lies outside the global visible
        // rectangle of the global view closes the screen like Back; the Rect is allocated once and
        // reused.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (visibleRect == null) {
                visibleRect = new Rect();
            }
            View root = (View) findViewById(R.id.global);
            root.getGlobalVisibleRect(visibleRect);
            if (!visibleRect.contains((int) event.getX(), (int) event.getY())) {
                onBackPressed();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void initShareViews() {
        // The Weibo API is created and registered before handleWeiboResponse so that a Weibo reply
        // delivered in the launching intent reaches onResponse.
        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
        weiboApi.handleWeiboResponse(getIntent(), this);
        tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        // The four layouts share one item layout with img and txt children; each gets an icon, a
        // label, its SHARE_* tag and the common click listener.
        LinearLayout sinaLayout = findViewById(R.id.sina_weibo);
        LinearLayout qqLayout = findViewById(R.id.qq_share);
        LinearLayout weixinLayout = findViewById(R.id.weixin);
        LinearLayout weixinCircleLayout = findViewById(R.id.weixin_circle);
        ImageView img = sinaLayout.findViewById(R.id.img);
        img.setImageResource(R.drawable.share_sina);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        TextView txt = sinaLayout.findViewById(R.id.txt);
        txt.setVisibility(View.VISIBLE);
        txt.setText(R.string.share_to_sina);
        sinaLayout.setTag(SHARE_SINA);
        sinaLayout.setOnClickListener(shareItemClickListener);
        img = qqLayout.findViewById(R.id.img);
        img.setImageResource(R.drawable.share_qq);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        txt = qqLayout.findViewById(R.id.txt);
        txt.setVisibility(View.VISIBLE);
        txt.setText(R.string.share_to_qq);
        qqLayout.setTag(SHARE_QQ);
        qqLayout.setOnClickListener(shareItemClickListener);
        img = weixinLayout.findViewById(R.id.img);
        img.setImageResource(R.drawable.share_wx);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        txt = weixinLayout.findViewById(R.id.txt);
        txt.setVisibility(View.VISIBLE);
        txt.setText(R.string.share_to_weixin);
        weixinLayout.setTag(SHARE_WEIXIN);
        weixinLayout.setOnClickListener(shareItemClickListener);

        img = weixinCircleLayout.findViewById(R.id.img);
        img.setImageResource(R.drawable.share_wx_circle);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        txt = weixinCircleLayout.findViewById(R.id.txt);

        txt.setVisibility(View.VISIBLE);
        txt.setText(R.string.share_to_circle);
        weixinCircleLayout.setTag(SHARE_WEIXIN_CIRCLE);
        weixinCircleLayout.setOnClickListener(shareItemClickListener);
    }

    /**
     * Weibo and both WeChat targets wait for the thumbnail: each builds a Handler in onClick, on
     * the main thread, so MSG_DONE runs the share there; on MSG_FAIL only failHandler's toast
     * appears and the activity stays open.
     */
    private void dispatchShare(int selectedTag) {
        switch (selectedTag) {
            case SHARE_SINA:
                new ImageLoadThread(WebViewShareActivity.this, imageUrl, new Handler(
                        new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                if (msg.what == MSG_DONE) {
                                    shareToWeibo(targetUrl);
                                }
                                return true;
                            }
                        })).start();
                break;
            case SHARE_WEIXIN:
                new ImageLoadThread(WebViewShareActivity.this, imageUrl, new Handler(
                        new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                if (msg.what == MSG_DONE) {
                                    shareToWeixin(shareSummary, false);
                                    finish();
                                }
                                return true;
                            }
                        })).start();
                break;
            case SHARE_WEIXIN_CIRCLE:
                new ImageLoadThread(WebViewShareActivity.this, imageUrl, new Handler(
                        new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                if (msg.what == MSG_DONE) {
                                    shareToWeixin(shareSummary, true);
                                    finish();
                                }
                                return true;
                            }
                        })).start();
                break;
            case SHARE_QQ:
                // QQ skips the thumbnail download; the local marker is first turned into a local:
                // file path so shareToQQ can send it as imageLocalUrl.
                imageUrl = resolveImageUrl(imageUrl);
                // Without a valid session it logs in with this scope list and shares only when
                // login completes; cancel or error finish the activity.
                if (!tencentAuth.isSessionValid()) {
                    tencentAuth.login(WebViewShareActivity.this,
                            "get_user_info,get_simple_userinfo,"
                                    + "get_user_profile,get_app_friends,add_share,add_topic,list_album,"
                                    + "upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,"
                                    + "get_intimate_friends_weibo,match_nick_tips_weibo",
                            new IUiListener() {
                                @Override
                                public void onCancel() {
                                    finish();
                                }

                                @Override
                                public void onComplete(Object response) {
                                    shareToQQ();
                                }

                                @Override
                                public void onError(UiError e) {
                                    finish();
                                }
                            });
                } else {
                    shareToQQ();
                }
                break;

            case SHARE_QZONE:
                if (!tencentAuth.isSessionValid()) {
                    tencentAuth.login(WebViewShareActivity.this,
                            "get_user_info,get_simple_userinfo,"
                                    + "get_user_profile,get_app_friends,add_share,add_topic,list_album,"
                                    + "upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,"
                                    + "get_intimate_friends_weibo,match_nick_tips_weibo",
                            new IUiListener() {
                                @Override
                                public void onCancel() {
                                    finish();
                                }

                                @Override
                                public void onComplete(Object response) {
                                    shareToQZone();
                                }

                                @Override
                                public void onError(UiError e) {
                                    finish();
                                }
                            });
                } else {
                    shareToQZone();
                }
                // This finish() runs as soon as the login or share call returns, without waiting
                // for its listener.
                finish();
                break;
        }
    }

    /**
     * Only Weibo and WeChat get an installed-app check before dispatch; every other tag is allowed
     * through.
     */
    private boolean canShare(int position) {
        switch (position) {
            case SHARE_SINA:
                return checkWeiboReady();
            case SHARE_WEIXIN:
            case SHARE_WEIXIN_CIRCLE:
                return checkWeixin();

            default:
                return true;
        }
    }

    private void shareToWeixin(String text, boolean isMoments) {
        if (!checkWeixin()) {
            finish();
        }

        // The link is targetUrl, the thumbnail is whatever ImageLoadThread loaded, and text
        // becomes the description.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = text;
        // For remote images the thumbnail was already squeezed toward 32 KB, but the local logo is
        // not recompressed.
        msg.setThumbImage(thumbnail);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The url: prefix plus the current milliseconds gives each request a distinct transaction
        // id.
        req.transaction = "url:" + String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // isMoments picks the Moments timeline scene; otherwise the share goes to a chat session.
        req.scene = isMoments
                ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private void shareWeiboWebpage(String text) {
        WebpageObject webpage = new WebpageObject();
        webpage.setThumbImage(thumbnail);
        webpage.title = shareTitle;
        // The text argument, which dispatchShare passes as targetUrl, becomes the link, and
        // identify gets a random UUID.
        webpage.actionUrl = text;
        webpage.description = shareSummary;
        webpage.identify = UUID.randomUUID().toString();
        webpage.defaultText = "来自" + getString(R.string.app_name);
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = webpage;
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        weiboApi.sendRequest(WebViewShareActivity.this, request);
    }

    /**
     * Share text to Sina broadcast
     */
    public void shareToWeibo(String text) {
        // Branches three ways. With no Weibo app it shows a toast and returns with the activity
        // still open. If the app supports the API, version 10351 or higher gets a multi-message
        // with text and image, and anything lower gets a webpage object. An app without API
        // support gets a toast and the activity finishes.
        if (!weiboApi.isWeiboAppInstalled()) {
            Toast.makeText(this, R.string.not_installed_sina, Toast.LENGTH_SHORT).show();
            return;
        } else if (weiboApi.isWeiboAppSupportAPI()) {
            int supportApi = weiboApi.getWeiboAppSupportAPI();
            if (supportApi >= 10351) {
                shareWeiboMulti(text);
            } else {
                shareWeiboWebpage(text);
            }
        } else {
            Toast.makeText(this, R.string.installed_no_support_sdk, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
    }

    private void shareWeiboMulti(String text) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = buildTextObject(text);
        // The image part is added only when a thumbnail was loaded.
        if (thumbnail != null) {
            weiboMessage.imageObject = buildImageObject();
        }
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // 3. 发送请求消息到微博，唤起微博分享界面
        weiboApi.sendRequest(WebViewShareActivity.this, request);
    }

    /**
     * 检查微博客户端是否已安装。
     * 
     * @return 客户端是否可用
     */
    public boolean checkWeiboReady() {
        // Recreates the Weibo API if it is null, then returns false with a toast when the Weibo
        // app is absent.
        boolean isReady = true;
        if (weiboApi == null) {
            weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
            weiboApi.registerApp();
            weiboApi.handleWeiboResponse(getIntent(), this);
        }
        if (weiboApi != null && !weiboApi.isWeiboAppInstalled()) {
            Toast.makeText(this, R.string.not_installed_sina, Toast.LENGTH_SHORT).show();
            isReady = false;
        }
        return isReady;
    }

    /**
     * 将图片绘制到白色背景上，并回收原图
     * 
     * @param context
     * @param originImg
     */
    public static Bitmap fillWhiteBackground(Context context, Bitmap originImg) {
        // Draws the image over white on a same-sized ARGB_8888 canvas, so transparent pixels
        // become white, then recycles the source; callers must not use originImg afterwards.
        Bitmap target = Bitmap.createBitmap(originImg.getWidth(),
                originImg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(target);
        c.drawColor(context.getResources().getColor(android.R.color.white));
        c.drawBitmap(originImg, 0, 0, new Paint());
        originImg.recycle();
        return target;
    }

    /**
     * Wraps the thumbnail; called only when it is non-null.
     */
    private ImageObject buildImageObject() {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(thumbnail);
        return imageObject;
    }

    public String resolveImageUrl(String imageUrl) {
        // Only the exact string local is rewritten: the bundled share_logo is written once as PNG
        // to external files storage and reused afterwards; a write error returns an empty string,
        // and any other value passes through unchanged.
        if ("local".equals(imageUrl)) {
            String filePath = getExternalFilesDir(null) + File.separator + "share_logo.png";
            File file = new File(filePath);
            if (!file.exists()) {
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(
                        R.drawable.share_logo);
                OutputStream fo = null;
                try {
                    fo = new FileOutputStream(filePath);
                    drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fo);
                    fo.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
            imageUrl = "local:" + filePath;
        }
        return imageUrl;
    }

    /**
     * 创建文本消息对象。
     * 
     * @return 文本消息对象。
     */
    private TextObject buildTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.title = shareTitle;
        // Summary and text are joined with no separator; a null summary appears as the word null.
        textObject.text = shareSummary + text;
        return textObject;
    }

    /**
     * Non-static inner class: it writes the outer thumbnail field and uses the outer failHandler
     * and resources, so it holds a reference to the activity; context is used only for
     * fillWhiteBackground.
     */
    public class ImageLoadThread extends Thread {
        private String imageUrl;
        private Handler callback;
        private Context context;

        public ImageLoadThread(Context context, String imageUrl, Handler callback) {
            this.context = context;
            this.imageUrl = imageUrl;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The local marker decodes the bundled logo instead of downloading it, flattened onto
            // white.
            if ("local".equals(imageUrl)) {
                thumbnail = BitmapFactory.decodeResource(getResources(),
                        R.drawable.share_logo);
                thumbnail = fillWhiteBackground(context, thumbnail);
                callback.sendEmptyMessage(MSG_DONE);
                return;
            }
            try {
                URL url = new URL(imageUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set, to 6 seconds.
                conn.setConnectTimeout(6000);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                // Network I/O on Android's main thread is disallowed, which is why this work runs
                // in a Thread.
                conn.connect();
                InputStream is = conn.getInputStream();
                Bitmap bmp = BitmapFactory.decodeStream(is);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Re-encodes as JPEG until the bytes fit MAX_THUMB_BYTES or quality reaches 10:
                // the first pass repeats quality 100, then 90, 80 and so on, so the lowest quality
                // tried is 20; an image still 40 KB at 30 is tried at 20 and then kept whatever
                // its size.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                int quality = 100;
                while (baos.toByteArray().length > MAX_THUMB_BYTES
                        && quality != 10) {
                    baos.reset(); // 重置baos即清空baos
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    quality -= 10;
                }
                bmp.recycle();

                byte[] result = baos.toByteArray();
                baos.close();
                // The compressed bytes are decoded back into a Bitmap, so thumbnail carries the
                // JPEG quality loss.
                thumbnail = BitmapFactory.decodeByteArray(result, 0, result.length);
                callback.sendEmptyMessage(MSG_DONE);
            } catch (Exception e) {
                e.printStackTrace();
                // Any error, including a null bitmap from an undecodable stream, goes to
                // failHandler, and the callback never gets MSG_DONE.
                failHandler.sendEmptyMessage(MSG_FAIL);
            }
        }
    }
}
