/*
 * Base activity that owns the Weibo share API and turns the Weibo app's reply into a toast before
 * closing. onCreate creates the API, and each intent it gets, first the launch intent and later
 * any from onNewIntent, goes to handleWeiboResponse, which reports a result through onResponse.
 */
package com.teltenex.calculator.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * 微博客户端回调的 Activity。
 */
public class WBEntryActivity extends Activity implements IWeiboHandler.Response {

    /**
     * Set in onCreate; ensureWeiboApi and ShareActivity create it again only if it is null.
     */
    public IWeiboShareAPI weiboShareApi;


    /**
     * Creates and registers the API if needed, then returns false with a toast when the Weibo app
     * is not installed; canShareTo calls it before the Weibo share.
     */
    public boolean ensureWeiboApi() {
        if(weiboShareApi == null) {
            weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
            weiboShareApi.registerApp();
            weiboShareApi.handleWeiboResponse(getIntent(), this); }
        if (weiboShareApi != null && !weiboShareApi.isWeiboAppInstalled()) {
            Toast.makeText(WBEntryActivity.this, com.teltenex.calculator.R.string.not_installed_sina, Toast.LENGTH_SHORT).show();
            return false;
        }

       return true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 初始化微博的分享SDK
         */
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();

        /**
         * 当 Activity 被重新初始化时（该 Activity 处于后台时，可能会由于内存不足被杀掉了），
         * 需要调用 {@link IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据。
         * 执行成功，返回 true，并调用 {@link IWeiboHandler.Response#onResponse}；
         * 失败返回 false，不调用上述回调
         */
        weiboShareApi.handleWeiboResponse(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls, including those in ensureWeiboApi
        // and ShareActivity, see it instead of the launch intent.
        setIntent(intent);
        weiboShareApi.handleWeiboResponse(intent, this); // 当 Activity 已被实例化（该 Activity 处于后台，或栈顶），微博发起的请求将不再生成新实例，而是调用 onNewIntent 。调用该方法，收集微博传递过来的数据。

    }


    /**
     * 处理微博客户端返回的分享结果，然后关闭当前页面。
     *
     * @param response 微博客户端返回的数据。
     */
    @Override
    public void onResponse(BaseResponse response) {

        // Codes 0, 1 and 2 show success, cancel and failure toasts; a null response or any other
        // code shows nothing, and the activity finishes in every case.
        if(response != null) {
        switch (response.errCode) {
            case 0:
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
        finish();

    }


}
