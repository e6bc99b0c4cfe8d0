/*
 * Shows the web page named by the "url" intent extra in a WebView, with an optional toolbar for
 * going back and sharing, plus a reload button. The toolbar appears only when the share flag extra
 * is true; the title from the intent fills it until the page reports its own title. Downloads
 * started from the page are queued on the shared single-thread executor, which starts the download
 * service once per process and then passes the URL to it by broadcast. The WebView's pause, resume
 * and destroy calls follow the activity's lifecycle.
 */
package com.teltenex.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.calculator.utils.WebPageClient;

import com.teltenex.calculator.activity.CommonShareActivity;
import com.teltenex.calculator.activity.WebViewShareActivity;
import com.teltenex.calculator.services.DownLoadManagerService;
import app.common.NetworkUtil;

/**
 * 自定义广告页
 */
public class ADActivityTwo extends Activity implements DownloadListener, View.OnClickListener {
    /**
     * Set in onCreate and set to null in onDestroy, so it is only usable between those two calls.
     */
    private WebView webView;
    /**
     * titleView is looked up only when this is true, so every use of titleView is guarded by it.
     */
    public boolean hasToolbar;
    protected TextView titleView;
    public String title;
    public String shareText;
    public String source;

    @Override
    public void onBackPressed() {


        finish();
        // Has to follow finish() directly for the custom exit animation to replace the default
        // one.
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload:
                Toast.makeText(this, "正在努力刷新中...", Toast.LENGTH_SHORT).show();
                // Reloads by loading the current URL again rather than calling reload().
                webView.loadUrl(webView.getUrl());
                break;
            case R.id.toolbar_return:
                onBackPressed();
                break;
            case R.id.toolbar_share:
                // The share screen gets the page title, a prepared message built around that
                // title, the "local" marker as logo URL, and the current URL.
                Intent intent = new Intent();
                intent.setClass(ADActivityTwo.this, WebViewShareActivity.class);
                intent.putExtra(CommonShareActivity.webExtraTitle, webView.getTitle());
                intent.putExtra(CommonShareActivity.webExtraContent, "我正在看【" + webView.getTitle() + "】，分享给你，一起看吧！");
                intent.putExtra(CommonShareActivity.webExtraLogoUrl, "local");
                intent.putExtra(CommonShareActivity.webExtraWebUrl, webView.getUrl());
                startActivity(intent);
                overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since requesting a window feature after the content is
        // set throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad);
        final LinearLayout toolbar = findViewById(R.id.toolbar);
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.web_view);
        final View reloadBtn = findViewById(R.id.reload);
        Intent intent = getIntent();
        hasToolbar = intent.getBooleanExtra(CommonShareActivity.webShareFlag, false);
        if (hasToolbar) {
            title = intent.getStringExtra(CommonShareActivity.webExtraTitle);
            shareText = intent.getStringExtra(CommonShareActivity.webExtraContent);
            source = intent.getStringExtra(CommonShareActivity.webExtraLogoUrl);
            titleView = findViewById(R.id.toolbar_title);
            titleView.setText(title);
            titleView.setTextColor(0xff3b3b3b);
            findViewById(R.id.toolbar_return).setOnClickListener(this);
            findViewById(R.id.toolbar_share).setOnClickListener(this);

        } else {
            // Without a toolbar, the top margins that the web view, reload button and progress bar
            // keep free for it are set to zero; this assumes all three sit in a FrameLayout, or
            // the casts fail.
            toolbar.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
            params.topMargin = 0;
            params = (FrameLayout.LayoutParams) reloadBtn.getLayoutParams();
            params.topMargin = 0;
            params = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
            params.topMargin = 0;
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);
        // Online, pages load normally; offline, cached copies are used even when stale, and the
        // network is tried only when nothing is cached.
        if (NetworkUtil.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Images are kept from loading over the network.
        webSettings.setBlockNetworkImage(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.setDownloadListener(this);
        // Mixed-content modes exist only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar is hidden; any lower value makes it visible again and moves it,
                // so a new page load brings the bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (hasToolbar)
                    titleView.setText(title);
            }
        });
        // The reload button is handed to the client along with the activity.
        webView.setWebViewClient(new WebPageClient(this, reloadBtn, this, false, null, null, null));
        webView.loadUrl(getIntent().getStringExtra("url"));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy() and the reference cleared, so later
        // callbacks that read webView would see null.
        webView.destroy();
        webView = null;
    }


    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The shared executor has one thread and a queue of 20 and silently drops tasks once the
        // queue is full, so a dropped download still shows the toast below.
        App.executor.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is read and set only inside tasks on the single-thread executor, so two
                // downloads cannot both start the service; the 700 ms pause happens only on the
                // first start in this process.
                if (!App.serviceStarted) {
                    Intent service = new Intent(ADActivityTwo.this, DownLoadManagerService.class);
                    // From API 26 a background start must use startForegroundService, and the
                    // service must then call startForeground within a few seconds.
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(service);
                    } else {
                        startService(service);
                    }
                    try {
                        Thread.sleep(700);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    App.serviceStarted = true;
                }
                // The broadcast carries the URL under "downloadUrl" and "new" = "yes".
                Intent intent = new Intent("DouDouDownloadUrl.com.doudou.calculator");
                intent.putExtra("downloadUrl", url);
                intent.putExtra("new", "yes");
                sendBroadcast(intent);
            }
        });
        // Shown at once, before the queued task has run.
        Toast.makeText(this, "应用已添加到下载队列中", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses JavaScript timers for all WebViews in the process, not just this one;
        // onResume resumes them.
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }
}
