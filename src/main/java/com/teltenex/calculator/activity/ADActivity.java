/*
 * Hosts a single WebView page, loaded from the launching intent's "url" extra or, when that is
 * missing or empty, from AppConfig.pendingMessage. The EXTRA_SHARE_MODE flag decides the chrome.
 * In share mode the toolbar shows the share title, and its return and share buttons are wired to
 * onClick. Otherwise the toolbar is removed and the content moves up into its space. Downloads the
 * page starts are passed on by broadcast, after DownLoadManagerService is started if the
 * App.serviceStarted flag is false, and WebView timers follow the activity's pause, resume and
 * destroy callbacks.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.calculator.App;
import com.teltenex.calculator.R;
import com.teltenex.calculator.services.DownLoadManagerService;
import app.common.NetworkUtil;
import com.teltenex.calculator.utils.WebPageClient;

import app.almanac.AppConfig;

public class ADActivity extends Activity implements DownloadListener, View.OnClickListener {
    public static final int REQUEST_CODE = 998;
    private WebView webView;
    /**
     * Filled from the intent only in share mode; otherwise these stay null, and null is what
     * WebPageClient receives.
     */
    public String shareText;
    public String shareTitle;
    public String shareUrl;
    public boolean isShareMode;

    private void showNetworkTip() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "您的网络开小差啦 ~=~", Toast.LENGTH_SHORT).show();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for REQUEST_CODE, whatever its resultCode or data, reloads the default page
        // rather than the page that was showing.
        if (requestCode == REQUEST_CODE) {
            webView.loadUrl(AppConfig.pendingMessage);
        }
    }

    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Reload goes back to AppConfig.pendingMessage, not to webView.getUrl(), so a page
            // opened from the "url" extra or reached by navigation is replaced.
            case R.id.reload:
                Toast.makeText(this, "正在努力刷新中...", Toast.LENGTH_SHORT).show();
                webView.loadUrl(AppConfig.pendingMessage);
                break;
            case R.id.toolbar_return:
                onBackPressed();
                break;
            // Passes the intent's share strings plus the URL now shown, which can differ from
            // shareUrl once the user has navigated.
            case R.id.toolbar_share:
                Intent intent = new Intent();
                intent.setClass(this, WebViewShareActivity.class);
                intent.putExtra(CommonShareActivity.EXTRA_TITLE, shareTitle);
                intent.putExtra(CommonShareActivity.EXTRA_TEXT, shareText);
                intent.putExtra(CommonShareActivity.EXTRA_URL, shareUrl);
                intent.putExtra(CommonShareActivity.EXTRA_PAGE_URL, webView.getUrl());
                startActivity(intent);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView, or the
        // platform throws.
        requestWindowFeature(1);
        setContentView(R.layout.activity_ad);
        LinearLayout toolbar = (LinearLayout) findViewById(R.id.toolbar);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.web_view);
        View reloadView = findViewById(R.id.reload);
        Intent intent = getIntent();
        isShareMode = intent.getBooleanExtra(CommonShareActivity.EXTRA_SHARE_MODE, false);
        if (isShareMode) {
            shareTitle = intent.getStringExtra(CommonShareActivity.EXTRA_TITLE);
            shareText = intent.getStringExtra(CommonShareActivity.EXTRA_TEXT);
            shareUrl = intent.getStringExtra(CommonShareActivity.EXTRA_URL);
            TextView textView = (TextView) findViewById(R.id.toolbar_title);
            textView.setText(shareTitle);
            textView.setTextColor(-12895429);
            findViewById(R.id.toolbar_return).setOnClickListener(this);
            findViewById(R.id.toolbar_share).setOnClickListener(this);
        } else {
            // The casts assume the web view, reload view and progress bar sit in a FrameLayout;
            // zeroing their top margins lets them fill the hidden toolbar's space.
            toolbar.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) webView.getLayoutParams()).topMargin = 0;
            ((FrameLayout.LayoutParams) reloadView.getLayoutParams()).topMargin = 0;
            ((FrameLayout.LayoutParams) progressBar.getLayoutParams()).topMargin = 0;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Online, -1 (LOAD_DEFAULT) follows normal HTTP caching; offline, 1
        // (LOAD_CACHE_ELSE_NETWORK) serves cached copies even when stale. The choice is made once,
        // so a later connection change does not switch it.
        if (NetworkUtil.isNetworkAvailable(this)) {
            webSettings.setCacheMode(-1);
        } else {
            webSettings.setCacheMode(1);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBlockNetworkImage(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webView.setDownloadListener(this);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(2);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar becomes INVISIBLE (4), which keeps its layout space; any lower
                // value makes it VISIBLE (0) again, so a new load after a finished one shows it
                // once more.
                if (progress == 100) {
                    progressBar.setVisibility(4);
                } else {
                    if (4 == progressBar.getVisibility()) {
                        progressBar.setVisibility(0);
                    }
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }
        });
        webView.setWebViewClient(new WebPageClient(this, reloadView, this, isShareMode, shareTitle, shareText, shareUrl));
        // A missing extra and an empty string both fall back to the default page.
        if (!intent.hasExtra("url") || TextUtils.isEmpty(intent.getStringExtra("url"))) {
            webView.loadUrl(AppConfig.pendingMessage);
        } else {
            webView.loadUrl(intent.getStringExtra("url"));
        }
        showNetworkTip();
    }

    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        webView = null;
    }

    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // The service start and the wait run on App.executor, off the UI thread, so the toast
        // below appears before the broadcast is sent.
        App.executor.execute(new Runnable() {
            public void run() {
                if (!App.serviceStarted) {
                    Intent intent = new Intent(ADActivity.this, DownLoadManagerService.class);
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                    // Gives the just-started service 700 ms before the broadcast; the flag is set
                    // after the wait, so later downloads skip both the start and the delay.
                    try {
                        Thread.sleep(700);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    App.serviceStarted = true;
                }
                // Only the URL is forwarded, with a "new" extra of "yes"; userAgent,
                // contentDisposition, mimeType and contentLength are not used.
                Intent downloadIntent = new Intent("DouDouDownloadUrl.com.doudou.calculator");
                downloadIntent.putExtra("downloadUrl", url);
                downloadIntent.putExtra("new", "yes");
                sendBroadcast(downloadIntent);
            }
        });
        Toast.makeText(this, "应用已添加到下载队列中", Toast.LENGTH_SHORT).show();
    }

    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers affects layout, parsing and JavaScript timers of every WebView in the
        // process, not just this one; onResume turns them back on.
        webView.pauseTimers();
    }

    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }
}
