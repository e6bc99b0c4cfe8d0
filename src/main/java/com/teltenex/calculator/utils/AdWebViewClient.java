/*
 * Drives an embedded ad page's WebView by tracking when page loads start and finish, showing a
 * caller-supplied error view with a retry listener when a load error arrives while offline, and
 * routing link taps. Non-http(s) links go to an external ACTION_VIEW handler. An http(s) link
 * tapped after a successful load opens in a new ADActivityTwo that receives the same share flag,
 * title, content and image, plus the URL. The loading and pageLoaded flags are the state the
 * callbacks share.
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

public class AdWebViewClient extends WebViewClient {

	private View.OnClickListener retryListener;
	private View errorView;
	private Context context;
	public String shareContent;
	public String shareTitle;
	public String shareImage;
	public boolean shareFlag;
	private boolean loading;
	private boolean pageLoaded;

	public AdWebViewClient(Context context, View errorView, View.OnClickListener retryListener, boolean shareFlag,
						   String shareTitle,
						   String shareContent, String shareImage) {
		this.context = context;
		this.errorView = errorView;
		this.retryListener = retryListener;
		this.shareFlag = shareFlag;
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.shareImage = shareImage;
	}

	/**
	 * Acts only when the network check reports offline, so an error while connected leaves the
	 * error view as it was. Clearing loading stops a later onPageFinished from hiding the error
	 * view just shown.
	 */
	private void showNetworkError() {
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, "青柠加载失败", Toast.LENGTH_SHORT).show();
			errorView.setVisibility(View.VISIBLE);
			errorView.setOnClickListener(retryListener);
			loading = false;
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Turns network images back on once the page is done, so image blocking on these settings
		// ends at the first finished page.
		view.getSettings().setBlockNetworkImage(false);
		super.onPageFinished(view, url);
		// Never reset once set, so every later http(s) tap is eligible to open a new activity.
		pageLoaded = true;
		if (loading) {
			errorView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		loading = true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		showNetworkError();
	}

	// 非 http(s) 链接交给外部应用; 页面加载完成后的链接在新的广告页中打开
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		if (!(url.startsWith("http://") || url.startsWith("https://"))) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			// The two payment schemes show an install prompt when startActivity throws; other
			// schemes only print the stack trace.
			if (url.startsWith("weixin://wap/pay?")) {
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_SHORT).show();
				}
			} else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "请安装支付宝客户端", Toast.LENGTH_SHORT).show();
				}
			} else {
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Returns true for every non-http(s) URL even when no app handles it, so the WebView
			// never tries to load such a scheme itself.
			return true;
		}

		// Requires a finished page and an INVISIBLE error view; returning false instead lets the
		// WebView load the URL in place.
		if (pageLoaded && errorView.getVisibility() == View.INVISIBLE) {
			Intent intent = new Intent(context, ADActivityTwo.class);
			intent.putExtra(CommonShareActivity.EXTRA_SHARE_FLAG, shareFlag);
			intent.putExtra(CommonShareActivity.EXTRA_SHARE_TITLE, shareTitle);
			intent.putExtra(CommonShareActivity.EXTRA_SHARE_CONTENT, shareContent);
			intent.putExtra(CommonShareActivity.EXTRA_SHARE_IMAGE, shareImage);
			intent.putExtra("url", url);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
			return true;
		}
		return false;
	}
}
