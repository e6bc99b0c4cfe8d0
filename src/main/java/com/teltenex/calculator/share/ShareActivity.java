/*
 * Shows a sheet of share targets (Sina Weibo, QQ, WeChat chat and WeChat Moments) and sends the
 * content from the launching intent to the chosen one. onCreate reads the intent extras into
 * fields and creates the QQ and WeChat API objects. initViews then tags each target layout with a
 * TAG_ constant. ShareClickListener routes a tap through canShareTo and onShareTypeSelected to the
 * send method for that platform. WeChat sends finish the activity right after the request goes
 * out, while QQ and Weibo leave it open until their callbacks or onResponse close it, and a
 * non-empty task id turns WeChat shares into webpage shares that report the task as completed.
 */
package com.teltenex.calculator.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.calculator.R;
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
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import qqshare.QQShareApi;

import app.common.StringUtils;
import app.payment.PaymentApi;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

import callback.ResultCallback;

/**
 * Extends WBEntryActivity to inherit the Weibo API field and its response handling, so a Weibo
 * result delivered here shows a toast and closes this activity.
 */
public class ShareActivity extends WBEntryActivity {
    /**
     * Keys for the launching intent's extras: EXTRA_IMAGE, EXTRA_URL, EXTRA_QQ_ONLY_SHARE_PIC,
     * EXTRA_TITLE and EXTRA_CONTENT are read in onCreate, and EXTRA_WEIBO_CONTENT in
     * buildWeiboTextObject.
     */
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_WEIBO_CONTENT = "weibo_content";
    public static final String EXTRA_PURPOSE = "purpose";

    public static final String EXTRA_EVENT_ID = "eventId";

    public static final String EXTRA_THUMBNAIL = "thumbnail";
    public static final String EXTRA_QQ_ONLY_SHARE_PIC = "qq_only_share_pic";

    public static final String EXTRA_CITY_ID = "city_id";




    /**
     * Tags identifying each share target; initViews stores them on the layouts and
     * ShareClickListener casts the tag back to int, so the values must stay distinct.
     */
    private static final int TAG_SINA = 0;
    private static final int TAG_WEIXIN = 1;
    private static final int TAG_WEIXIN_CIRCLE = 2;
    private static final int TAG_QQ = 3;
    private static final int TAG_QQ_LOGIN = 4;


    private static final String EXTRA_IS_EVENT = "isEvent";

    /**
     * Local path of the image to share: QQ sends it as imageLocalUrl and shareWebpageToWeixin
     * decodes it into the thumbnail.
     */
    private String imagePath;

    private String transactionPrefix;

    /**
     * Bitmap owned by this activity: attached to WeChat and Weibo messages when set, replaced in
     * shareWebpageToWeixin, and recycled in onDestroy.
     */
    private Bitmap thumbBitmap;

    private IWXAPI wxApi;
    private Tencent tencent;

    private boolean hideTitle = false;

    /**
     * When true, shareToQq sends the image alone with req_type 5 instead of a title and summary.
     */
    private boolean onlySharePic = false;


    private LinearLayout sinaWeiboLayout;

    private LinearLayout weixinLayout;
    private LinearLayout weixinCircleLayout;
    private LinearLayout qqShareLayout;

    private Dialog dialog;

    LinearLayoutManager layoutManager;

    int selectedIndex = 0;

    private String pendingEventId = null;

    private boolean isEvent = false;

    /**
     * Empty unless the intent carries task_id; a non-empty id makes WeChat shares send a webpage
     * and lets notifyTaskFinished report completion.
     */
    String taskId = "";
    String url = "";

    private String shareTitle;
    private String shareContent;


    /**
     * Reused across touches so each ACTION_DOWN does not allocate a new Rect.
     */
    private Rect touchBounds = null;


    /**
     * Tag of the last tapped target, written by ShareClickListener before it calls canShareTo; -1
     * until the first tap.
     */
    int shareType = -1;

    /**
     * One listener serves all four target layouts and dispatches on the tag of the tapped view.
     */
    private OnClickListener shareClickListener = new ShareClickListener(this);

    // qq 登陆分享
    private OnClickListener qqLoginShareListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // When tencent.isSessionValid() is false, QQ authorization runs first and the share starts only
            // from onAuthDone. Otherwise the share starts at once.
            if (!tencent.isSessionValid()) {
                // Its onAuthDone starts the image share once login completes; cancel and error
                // fall back to finishing the activity.
                ShareUiListener qqAuthCallback = new ShareUiListener() {
                    @Override
                    protected void onAuthDone(JSONObject jsonObject) {
                        shareToQqWithImage();
                    }
                };
                // This scope list matches the one in qqLoginListener; keep the two in step if
                // either changes.
                tencent.login(ShareActivity.this, "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends," +
                        "add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info," +
                        "get_intimate_friends_weibo,match_nick_tips_weibo", qqAuthCallback);

            } else {
                shareToQqWithImage();
            }
            
            
        }
    };


    /**
     * Handles the QQ target: without a valid session it logs in through qqAuthCallback, whose
     * onAuthDone calls shareToQq, so the share runs only after authorization; with a session it
     * shares at once.
     */
    private OnClickListener qqLoginListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!tencent.isSessionValid()) {

                tencent.login(ShareActivity.this, "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends" +
                        "," +
                        "add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info," +
                        "get_intimate_friends_weibo,match_nick_tips_weibo", qqAuthCallback);
            } else {

                shareToQq();

            }


        }
    };

    /**
     * Also passed to Tencent.onActivityResultData, so QQ login results that return through
     * onActivityResult reach it. The listeners above read this field only when clicked, after
     * construction has set it.
     */
    private ShareUiListener qqAuthCallback = new QqAuthCallback(this);

    /**
     * Uses req_type 5 to send only the local image at imagePath, or req_type 1 to send title and
     * summary. The token comes from Tencent.createInstance, and the outcome goes to
     * WeiboShareCallback, which reports the task, shows a toast and finishes.
     */
    final void shareToQq() {
        final Bundle params = new Bundle();

        if (onlySharePic) {
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", imagePath);

        } else {
            params.putInt("req_type", 1);

            params.putString("title", shareTitle);
            params.putString("summary", shareContent);
        }

        // targetUrl is added only when url is not empty.
        if (!StringUtils.isEmpty(url)) {
            params.putString("targetUrl", url);
        }

        params.putString("appName", this.getString(R.string.app_name));

        Tencent tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        QQShareApi shareApi = new QQShareApi(this, tencentApi.getQQToken());
        shareApi.shareToQQ(this, params, new WeiboShareCallback(this));
    }

    /**
     * Sends title, summary and local image together with cflag 1; reached from
     * qqLoginShareListener, directly or after login.
     */
    private void shareToQqWithImage() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("imageLocalUrl", imagePath);
        params.putString("summary", shareContent);
        params.putString("appName", this.getString(R.string.app_name));
        params.putInt("cflag", 1);

        Tencent tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        QQShareApi shareApi = new QQShareApi(this, tencentApi.getQQToken());
        shareApi.shareToQQ(this, params, new ShareUiListener());
        shareApi.shareToQQ(this, params, new EmptyShareCallback(this));
    }

    /**
     * Shows a toast and returns false when WeChat is not installed; canShareTo and
     * shareWeixinThumbnail stop on false.
     */
    private boolean ensureWxApi() {
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, R.string.not_installed_wx, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }

    }



    /**
     * Does nothing without a task id. On success it sends the task-finish broadcast; a failure is
     * ignored and nothing is retried.
     */
    final void notifyTaskFinished() {
        if (StringUtils.isEmpty(taskId)) {
            return;
        }
        PaymentApi paymentApi = new PaymentApi(this);
        paymentApi.completeTask(taskId, new ResultCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess() {
                sendBroadcast(new Intent("com.teltenex.calculator.action.task.finish"));
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Routes QQ SDK results that come back to this activity to qqAuthCallback, so login
        // completion can trigger shareToQq.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqAuthCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the opening animation; onPause does the same for the closing one.
        overridePendingTransition(0, 0);
        Intent intent = getIntent();


        // The layout must be set before initViews looks up the target views.
        setContentView(R.layout.share_layout);

        if (intent.hasExtra(EXTRA_IMAGE)) {
            imagePath = intent.getStringExtra(EXTRA_IMAGE);
        }

        if (intent.hasExtra("task_id")) {
            taskId = intent.getStringExtra("task_id");
        }

        if (intent.hasExtra(EXTRA_URL)) {
            url = intent.getStringExtra(EXTRA_URL);
        }

        // An explicit isEvent extra wins; otherwise the flag follows pendingEventId.
        if(intent.hasExtra(EXTRA_IS_EVENT)) {
            isEvent = intent.getBooleanExtra(EXTRA_IS_EVENT, false);
        }else {
            isEvent = pendingEventId != null;
        }

        if (getIntent().hasExtra(EXTRA_QQ_ONLY_SHARE_PIC)) {
            onlySharePic = getIntent().getBooleanExtra(EXTRA_QQ_ONLY_SHARE_PIC, false);
        }

        // shareContent stays null when the extra is absent; onShareTypeSelected then shows the
        // network toast and sends nothing.
        shareTitle = intent.getStringExtra(EXTRA_TITLE);
        shareContent = intent.getStringExtra(EXTRA_CONTENT);


        // API objects are created before the views get the click listeners that use them.
        initApis();

        initViews();


    }

    @Override
    protected void onDestroy() {

        // Checks isRecycled first so a bitmap is never recycled twice, then clears the field.
        if (thumbBitmap != null) {
            if (!thumbBitmap.isRecycled()) {
                thumbBitmap.recycle();
            }
            thumbBitmap = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        overridePendingTransition(0, 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press outside the visible bounds of the global view closes the sheet and consumes the
        // event; all other events get the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchBounds == null) {
                touchBounds = new Rect();
            }
            final View globalView = findViewById(R.id.global);
            globalView.getGlobalVisibleRect(touchBounds);

            if (!touchBounds.contains((int) event.getX(), (int) event.getY())) {
                finish();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void initApis() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");


    }

    private void initViews() {

        sinaWeiboLayout = (LinearLayout) findViewById(R.id.sina_weibo);
        qqShareLayout = (LinearLayout) findViewById(R.id.qq_share);

        // Event shares keep only the two WeChat targets: Weibo and QQ are hidden and the parent's
        // weight sum is set to 0.5.
        if (isEvent) {
            final LinearLayout parent = (LinearLayout) sinaWeiboLayout.getParent();
            parent.setWeightSum(0.5f);
            sinaWeiboLayout.setVisibility(View.GONE);
            qqShareLayout.setVisibility(View.GONE);

        }

        weixinLayout = (LinearLayout) findViewById(R.id.weixin);
        weixinCircleLayout = (LinearLayout) findViewById(R.id.weixin_circle);

        // Each target reuses the same item layout with children img and txt; only icon, label and
        // tag differ.
        ImageView imageView = (ImageView) sinaWeiboLayout.findViewById(R.id.img);
        imageView.setImageResource(R.drawable.share_sina);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        TextView textView = (TextView) sinaWeiboLayout.findViewById(R.id.txt);
        textView.setText(R.string.share_to_sina);
        sinaWeiboLayout.setTag(TAG_SINA);
        sinaWeiboLayout.setOnClickListener(shareClickListener);

        imageView = (ImageView) qqShareLayout.findViewById(R.id.img);
        imageView.setImageResource(R.drawable.share_qq);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        textView = (TextView) qqShareLayout.findViewById(R.id.txt);
        textView.setText(R.string.share_to_qq);
        qqShareLayout.setTag(TAG_QQ);
        qqShareLayout.setOnClickListener(shareClickListener);

        // weixin and weixin circle
        imageView = (ImageView) weixinLayout.findViewById(R.id.img);
        imageView.setImageResource(R.drawable.share_wx);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        textView = (TextView) weixinLayout.findViewById(R.id.txt);
        textView.setText(R.string.share_to_weixin);
        weixinLayout.setTag(TAG_WEIXIN);
        weixinLayout.setOnClickListener(shareClickListener);

        imageView = (ImageView) weixinCircleLayout.findViewById(R.id.img);
        imageView.setImageResource(R.drawable.share_wx_circle);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        textView = (TextView) weixinCircleLayout.findViewById(R.id.txt);
        textView.setText(R.string.share_to_circle);
        weixinCircleLayout.setTag(TAG_WEIXIN_CIRCLE);
        weixinCircleLayout.setOnClickListener(shareClickListener);
    }

    private OnClickListener weiboShareListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Creates and registers the Weibo API only if it is still null; the inherited onCreate
            // normally sets it already.
            if (weiboShareApi == null) {
                weiboShareApi = WeiboShareSDK.createWeiboAPI(ShareActivity.this, "YOUR_WEIBO_APP_KEY");
                weiboShareApi.registerApp();
                weiboShareApi.handleWeiboResponse(getIntent(), ShareActivity.this);
            }

            shareToWeibo();
        }

    };


    /**
     * If Weibo is not installed, a toast appears and the sheet stays open; if it is installed but
     * lacks SDK support, a toast appears and the sheet closes. A reported support level of 10351
     * or higher gets a multi-message, and lower levels get a single image message.
     */
    private void shareToWeibo() {

        if (!weiboShareApi.isWeiboAppInstalled()) {
            Toast.makeText(ShareActivity.this, R.string.not_installed_sina, Toast.LENGTH_SHORT).show();
        } else {
            if (weiboShareApi.isWeiboAppSupportAPI()) {
                int supportApi = weiboShareApi.getWeiboAppSupportAPI();
                if (supportApi >= 10351) {
                    shareWeiboMultiMessage();
                } else {
                    shareSingleWeibo();
                }
            } else {
                Toast.makeText(ShareActivity.this, R.string.installed_no_support_sdk, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Carries only the image, no text; the current time in milliseconds serves as the transaction
     * id.
     */
    private void shareSingleWeibo() {
        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();

        weiboMessage.mediaObject = buildWeiboImageObject();

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        // 3. 发送请求消息到微博，唤起微博分享界面
        weiboShareApi.sendRequest(this, request);
    }

    /**
     * Text is attached only when the Weibo text or its title fallback is non-empty, and the image
     * only when thumbBitmap is set, so either part may be missing.
     */
    private void shareWeiboMultiMessage() {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (!StringUtils.isEmpty(buildWeiboTextObject().text)) {
            weiboMessage.textObject = buildWeiboTextObject();
        }
        if (thumbBitmap != null) {
            weiboMessage.imageObject = buildWeiboImageObject();
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        weiboShareApi.sendRequest(this, request);
    }

    /**
     * WeChat targets require WeChat to be installed and Weibo requires Weibo, each showing a toast
     * when missing; QQ and any other tag pass without a check.
     */
    boolean canShareTo(int type) {
        switch (type) {
            case TAG_WEIXIN:
            case TAG_WEIXIN_CIRCLE:
                return ensureWxApi();
            case TAG_SINA:
                return ensureWeiboApi();
            default:
                break;
        }

        return true;
    }


    /**
     * WeChat shares finish the activity right after sending. QQ and Weibo leave it open because
     * their callbacks close it when the result arrives.
     */
    final void onShareTypeSelected(final int shareType) {

        final String finalContent = shareContent;

        // Null content stops every target here with the network-status toast.
        if (finalContent == null) {
            Toast.makeText(ShareActivity.this, R.string.please_check_network_status, Toast.LENGTH_LONG).show();
            return;
        }
        switch (shareType) {
            case TAG_SINA:

                weiboShareListener.onClick(null);

                break;

            case TAG_WEIXIN:

                // A task id switches to a webpage share pointing at url, which also reports the
                // task as completed; otherwise the image share is used.
                if (!StringUtils.isEmpty(taskId)) {
                    shareWebpageToWeixin(finalContent, url, false);
                } else {
                    shareWeixinThumbnail(finalContent, false);
                }

                finish();

                break;
            case TAG_QQ:
                qqLoginListener.onClick(null);


                break;

            case TAG_QQ_LOGIN:

                qqLoginShareListener.onClick(null);

                finish();

                break;


            case TAG_WEIXIN_CIRCLE:
                if (!StringUtils.isEmpty(taskId)) {
                    shareWebpageToWeixin(finalContent, url, true);
                } else {
                    shareWeixinThumbnail(finalContent, true);
                }
                finish();


                break;


            default:
                break;
        }

    }


    // weibo share
    private TextObject buildWeiboTextObject() {
        TextObject textObject = new TextObject();
        // The Weibo-specific extra takes priority; without it the share title is used, which may
        // itself be null.
        String extraTitle = getIntent().getStringExtra(EXTRA_WEIBO_CONTENT);

        textObject.text = extraTitle == null ? shareTitle : extraTitle;
        return textObject;
    }

    private ImageObject buildWeiboImageObject() {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(thumbBitmap);
        return imageObject;
    }




    // weixin share

    private void sendWeixinMessage(String title, Bitmap thumb, boolean sendToCircle) {
        WXMediaMessage msg = new WXMediaMessage();

        // Moments always gets the share title with the text as description; a chat gets the title
        // unless hideTitle is set.
        if (sendToCircle) {
            msg.title = shareTitle;
            msg.description = title;
        } else {
            if (!hideTitle) {
                msg.title = shareTitle;
            }
            msg.description = title;
        }

        String transaction = null;
        // With a bitmap, the full image is sent together with a compressed 150 px wide thumbnail;
        // without one, the text alone goes out as a text object.
        if (thumb != null) {
            WXImageObject imageObj = new WXImageObject(thumb);
            msg.mediaObject = imageObj;
            byte[] bs = compressThumbnail(thumb);
            msg.thumbData = bs;
            transaction = "img";
        } else {
            WXTextObject textObj = new WXTextObject();
            textObj.text = title;
            msg.mediaObject = textObj;
            transaction = "text";
        }

        // The prefix img or text is handed to buildTransaction together with the current time.
        transaction = buildTransaction(transaction);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        // WXSceneTimeline posts to Moments, WXSceneSession to a chat.
        req.scene = sendToCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * Sends nothing and closes the sheet when WeChat is missing, or when the thumbnail is absent
     * or already recycled.
     */
    private void shareWeixinThumbnail(String title, boolean sendToCircle) {

        if (!ensureWxApi()) {
            finish();
            return;
        }

        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            sendWeixinMessage(title, thumbBitmap, sendToCircle);
        } else {
            finish();
        }

    }


    private void shareWebpageToWeixin(String title, String url, boolean sendToCircle) {
        // With no image path, or one that cannot be decoded, the logo is used, drawn over white
        // first because JPEG compression drops the alpha channel.
        if (!StringUtils.isEmpty(imagePath)) {
            thumbBitmap = BitmapFactory.decodeFile(imagePath);
        }
        if (thumbBitmap == null) {
            thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            thumbBitmap = addWhiteBackground(ShareActivity.this, thumbBitmap);

        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);


        // Moments shows the content as the title, while a chat shows the share title with the
        // content as description.
        if (sendToCircle) {
            msg.title = title;
        } else {
            msg.title = shareTitle;
        }

        msg.description = title;
        // The thumbnail is compressed even for the logo fallback so that thumbData stays small.
        msg.thumbData = compressThumbnail(thumbBitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = sendToCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);

        // Reported right after sendReq, before WeChat returns any result.
        notifyTaskFinished();
    }

    /**
     * Each branch appends the current time in milliseconds, so requests built in different
     * milliseconds get different strings.
     */
    private String buildTransaction(final String type) {
        if (!StringUtils.isEmpty(EXTRA_PURPOSE)) {
            return transactionPrefix + System.currentTimeMillis();
        }
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Inner class, so subclasses in other files pass their activity through activity.super().
     * Cancel and error close the activity, while a completed response goes to onAuthDone, which
     * subclasses override for the follow-up step.
     */
    class ShareUiListener implements IUiListener {

        @Override
        public void onCancel() {
            ShareActivity.this.finish();
        }

        @Override
        public void onComplete(Object response) {
            // The cast requires the response to be a JSONObject; any other type throws
            // ClassCastException here.
            onAuthDone((JSONObject) response);
        }


        /**
         * override this method to handle the completed response
         */
        void onAuthDone(JSONObject jsonObject) {
            ShareActivity.this.finish();
        }

        @Override
        public void onError(UiError error) {
            System.out.println("@@@@@ ee iis " + error.errorCode + "   " + error.errorMessage);
            ShareActivity.this.finish();
        }

    }

    /**
     * Scales to 150 px wide, keeping the aspect ratio, then tries JPEG quality 90, 80 and so on
     * down to 10 until the bytes drop below 32,000. If no quality gets there, the quality-10 bytes
     * are returned. The scaled copy is recycled and the input is left alone.
     */
    private byte[] compressThumbnail(Bitmap thumb) {

        int targetThumbSize = 150;

        // Integer division truncates: a 500 by 333 image gives 333 * 150 / 500 = 99 px tall.
        int targetHeight = thumb.getHeight() * targetThumbSize / thumb.getWidth();

        Bitmap newBitmap = Bitmap.createScaledBitmap(thumb, targetThumbSize, targetHeight, true);


        byte[] bs = null;
        for (int i = 90; i > 0; i -= 10) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            newBitmap.compress(Bitmap.CompressFormat.JPEG, i, buffer);

            bs = buffer.toByteArray();

            try {
                buffer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stops at the first quality under 32,000 bytes; for example, 40,000 bytes at 90 and
            // 28,000 at 80 returns the quality-80 bytes.
            if (bs.length < 32 * 1000) {
                break;
            }
        }

        newBitmap.recycle();

        return bs;
    }

    /**
     * Fills a same-size ARGB_8888 bitmap with white and draws the source at the origin, so
     * transparent pixels come out white; the source bitmap is not recycled here.
     */
    public static Bitmap addWhiteBackground(Context context, Bitmap bitmap) {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        canvas.drawColor(context.getResources().getColor(android.R.color.white));
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        return newBitmap;
    }



}
