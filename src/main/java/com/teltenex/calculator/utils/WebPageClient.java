/*
 * A WebViewClient that tracks page state to show or hide an error view and to route link clicks.
 * pageLoaded and loading are set by the page callbacks and read when a link is followed. Once a
 * page has finished with the error view hidden, web links open in a new ADActivityTwo screen that
 * carries the share fields. Links with other schemes go to an external app through ACTION_VIEW.
 */
package com.teltenex.calculator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.teltenex.calculator.ADActivityTwo;
import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.CommonShareActivity;

public class WebPageClient extends WebViewClient {
    private Context context;
    private boolean pageLoaded;
    private boolean loading;
    private View errorView;
    private View.OnClickListener retryListener;

    public boolean shareEnabled;
    public String shareTitle;
    public String shareContent;
    public String shareImage;

    /**
     * The share fields are public and are copied into each intent at click time, so changes made
     * after construction still take effect.
     */
    public WebPageClient(final Context context, View errorView, View.OnClickListener retryListener, boolean shareEnabled, String shareTitle, String shareContent, String shareImage) {
        this.context = context;
        this.errorView = errorView;
        this.retryListener = retryListener;
        this.shareEnabled = shareEnabled;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImage = shareImage;
    }

    /**
     * Acts only when the network is down; errors with a live network leave the view unchanged.
     * Clearing loading also stops the next onPageFinished from hiding the error view again.
     */
    private void showLoadError() {
        if (!AppUtils.isNetworkConnected(context)) {
            Toast.makeText(context, "小橙子加载失败", Toast.LENGTH_SHORT).show();
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(retryListener);
            loading = false;
        }
    }

    /**
     * Turns network images back on, marks that a page has finished, and hides the error view only
     * if a load began and no offline error has cleared loading since.
     */
    @Override
    public void onPageFinished(final WebView view, final String url) {
        view.getSettings().setBlockNetworkImage(false);
        super.onPageFinished(view, url);
        pageLoaded = true;
        if (loading) {
            errorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each load sets loading, which allows onPageFinished to hide the error view.
     */
    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loading = true;
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        showLoadError();
    }

    /**
     * http and https links load inside this WebView (the method returns false) until a page has
     * finished and the error view is exactly INVISIBLE; after that they open in ADActivityTwo.
     * Every other scheme is always consumed by returning true, so the WebView never loads it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if ((pageLoaded) && (errorView.getVisibility() == View.INVISIBLE)) {
                final Intent intent = new Intent(context, ADActivityTwo.class);
                intent.putExtra(CommonShareActivity.webShareFlag, shareEnabled);
                intent.putExtra(CommonShareActivity.webExtraTitle, shareTitle);
                intent.putExtra(CommonShareActivity.webExtraContent, shareContent);
                intent.putExtra(CommonShareActivity.webExtraWebUrl, shareImage);
                intent.putExtra("url", url);
                context.startActivity(intent);
                // context must be an Activity here, or this cast throws ClassCastException.
                Activity activity = (Activity) context;
                activity.overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                return true;
            }
        } else {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // For the two payment schemes, a toast asks the user to install the matching app when
            // no handler exists. Any other scheme fails silently.
            if ((url.startsWith("weixin://wap/pay?"))) {//微信支付回调
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            } else if ((url.startsWith("alipays:") || url.startsWith("alipay"))) {//支付宝回调
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "请安装支付宝客户端", Toast.LENGTH_SHORT).show();
                }
            } else {//其他 协议回调
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }
}
