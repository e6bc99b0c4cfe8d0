/*
 * Shows a web page in a WebView with a title bar, a progress bar and an offline/error layout, and
 * lets the page's JavaScript close the screen or report a logout. Callers open it through the
 * static start helpers, which pass the URL and title as extras. onCreate loads the page only when
 * the network is up, and loadPage configures the WebView, its clients and the AndroidWebView
 * bridge. loadOk and openedAt, set there and in the error callbacks, decide in finish whether a
 * timed task page reports result 11.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.common.NetworkUtil;
import app.common.StatusBarUtils;
import app.common.StringUtils;

import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.ADActivity;
import com.teltenex.calculator.activity.CommonShareActivity;

public class WebViewActivity extends Activity implements View.OnClickListener {

    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_SHARE = "KEY_SHARE";

    /**
     * Values for start's type argument, which start only stores in shareMode.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SHARE = 1;
    public static final int TYPE_LOGOUT = 2;

    /**
     * Static, so the values from the last start call are shared by every instance rather than
     * carried in the intent.
     */
    private static boolean showShare = false;
    private static int shareMode;

    private WebView webView;
    private View titleBar;
    ProgressBar progressBar;
    private TextView titleView;
    LinearLayout contentLayout;
    String title = "";
    private boolean loadFailed = false;
    /**
     * Starts true and turns false when the network is down at creation or the main frame fails to
     * load; finish then never reports the task result.
     */
    private boolean loadOk = true;
    /** the seconds a task's page is to be read (the task list's OpenWeb), -1 for any other page */
    private int effectTime;
    private long openedAt;

    public WebViewActivity() {
        super();
    }

    @Override
    public void finish() {
        // a task page read for its time reports the task done (the task list's request 199, result 11)
        if (loadOk && effectTime >= 0 && SystemClock.elapsedRealtime() - openedAt >= effectTime * 1000L) {
            // E.g. effectTime 15, opened at 1000 ms and finished at 17000 ms: 16000 ≥ 15000, so 11
            // is set; effectTime -1 never matches. This runs on every finish, so the 2 set by
            // JsBridge on logout is replaced by 11 when the condition holds.
            setResult(11);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.web_back_bt) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true);
        setContentView(R.layout.account_webview_layout);

        String url = getIntent().getStringExtra(KEY_URL);
        title = getIntent().getStringExtra(KEY_TITLE);
        // Only intents carrying "effectTime" make the page timed; the start helpers never put it,
        // so their pages keep -1. openedAt uses the same elapsedRealtime clock that finish reads.
        effectTime = getIntent().getIntExtra("effectTime", -1);
        openedAt = SystemClock.elapsedRealtime();

        titleBar = findViewById(R.id.title_webview);

        titleBar.findViewById(R.id.web_back_bt).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setIndeterminate(false);

        webView = (WebView) findViewById(R.id.web_view);
        contentLayout = (LinearLayout) findViewById(R.id.lay_content);

        // Offline, the page is never loaded and only the content layout shows; loadOk false keeps
        // finish from reporting the task result.
        if (NetworkUtil.isNetworkAvailable(this)) {
            webView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            loadPage(url);
        } else {
            loadOk = false;
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void start(Context context, String url, boolean show, int type, String title) {
        showShare = show;
        shareMode = type;

        Intent intent = new Intent(context, WebViewActivity.class);
        // NEW_TASK lets callers pass a non-Activity Context, such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Plain page with sharing off and type -1.
     */
    public static void start(Context context, String url) {
        start(context, url, false, -1, "");
    }

    public static void start(Context context, String url, String title) {
        start(context, url, false, -1, title);
    }

    /** A page with the share button of ADActivity when share is set, sharing the given title, text and image. */
    public static void launchWithSharePrompt(Activity activity, String url, boolean share, String shareTitle,
                                             String shareText, String shareImage) {
        // Opens ADActivity, not this class; the page URL goes under "url" and the share image
        // under CommonShareActivity.EXTRA_URL.
        Intent intent = new Intent(activity, ADActivity.class);
        intent.putExtra("url", url);
        intent.putExtra(CommonShareActivity.EXTRA_SHARE_MODE, share);
        intent.putExtra(CommonShareActivity.EXTRA_TITLE, shareTitle);
        intent.putExtra(CommonShareActivity.EXTRA_TEXT, shareText);
        intent.putExtra(CommonShareActivity.EXTRA_URL, shareImage);
        activity.startActivity(intent);
    }

    public static void launchWithShareTitle(Activity activity, String url, String title) {
        start(activity, url, title);
    }

    private void loadPage(String url) {
        WebSettings settings = this.webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDisplayZoomControls(false);
        // No cache, so every visit fetches the page from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript must stay on for the page to reach the AndroidWebView bridge added below.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(false);

        settings.setDomStorageEnabled(false);

        settings.setLoadsImagesAutomatically(true);

        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Pages reach JsBridge by calling AndroidWebView.callAndroidAction(...).
        webView.addJavascriptInterface(new JsBridge(this), "AndroidWebView");

        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, including other sites, opens inside this WebView rather than in
                // another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images are ignored; only a main-frame failure
                // swaps the WebView for the error layout and clears loadOk.
                if (!request.isForMainFrame()) {
                    return;
                }
                loadFailed = true;
                loadOk = false;
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Older form of the error callback, handled the same way as the newer one.
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFailed = true;
                loadOk = false;
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to whichever app views the URL; if none can, the exception
                // is dropped and nothing happens.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        this.webView.setWebChromeClient(new WebChromeClient() {

            // Progress arrives as 0 to 100, matching the bar's max of 100 set in onCreate.
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                WebViewActivity.this.updateProgress(newProgress);
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title fills the bar only when no title was passed in, so a caller's
                // title always wins.
                if (StringUtils.isEmpty(WebViewActivity.this.title)) {
                    titleView.setText(title);
                }
            }
        });

        this.webView.loadUrl(url);
    }

    public void updateProgress(int progress) {
        // The bar hides at 0 and at max: 45 shows it at 45, and 100 hides it once loading ends.
        if (progress == progressBar.getMax() || progress == 0) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        progressBar.setProgress(progress);
    }

    private class JsBridge {

        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void callAndroidAction(String action) {
            // Action codes: "0" closes, "1" shows success, sets result 2 and closes, and "2" shows
            // failure and stays open. Empty or other values do nothing.
            if (StringUtils.isEmpty(action)) {
                return;
            }

            if (action.equals("0")) {
                finish();
            } else if (action.equals("1")) {//注销
                Toast.makeText(context, "注销成功", Toast.LENGTH_LONG).show();
                setResult(2);
                finish();
            } else if (action.equals("2")) {//注销失败
                Toast.makeText(context, "注销失败，请检查网络状态", Toast.LENGTH_LONG).show();
            }
        }

    }
}
