/*
 * Shows a web page in a fragment, either the URL passed through setUrl or a default app-list URL.
 * An optional share toolbar is driven by the "adhot" ad config. onCreateView inflates the layout
 * and calls setupWebView, which applies settings, caching and a client and then loads the page.
 * Taps on http(s) links open ADActivityTwo with the share fields as extras, and other schemes go
 * to the system as ACTION_VIEW intents. Downloads are passed to DownLoadManagerService by
 * broadcast from App.executor. The lifecycle callbacks pause, resume and destroy the WebView.
 */
package com.teltenex.calculator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.almanac.AdConfig;

import com.teltenex.calculator.activity.CommonShareActivity;
import com.teltenex.calculator.activity.WebViewShareActivity;
import com.teltenex.calculator.services.DownLoadManagerService;
import com.teltenex.calculator.utils.ConfigStore;
import app.common.NetworkUtil;
import app.account.ApiUrls;

public class RecommendFragment extends Fragment implements DownloadListener,View.OnClickListener {

    private WebView webView;
    private View rootView;
    /**
     * Appended to the app's files directory to form one shared path for the database and app
     * cache.
     */
    public static final String WEB_CACHE_DIR = "/webcache";
    boolean isConnected = false;

    /**
     * An empty value means the default list URL is loaded; setUrl only has an effect if called
     * before onCreateView.
     */
    String url = "";
    /**
     * Filled from the ad config in setupWebView and forwarded to the share and ADActivityTwo
     * screens; they stay false or null when the config is absent or inactive.
     */
    public boolean shareEnabled;
    public String shareTitle;
    public String shareText;
    public String shareImage;

    /**
     * Needs rootView and webView to be assigned first, which onCreateView does before calling
     * this.
     */
    private void setupWebView() {

        final ProgressBar mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        LinearLayout toolbarLayout = (LinearLayout) rootView.findViewById(R.id.toolbar);

        // The config is looked up by key in MainActivity's static share list; a missing or
        // inactive entry takes the else branch and hides the toolbar.
        AdConfig adConfig = ConfigStore.getAdConfig(MainActivity.shareList, "adhot");
        if (adConfig != null && adConfig.active) {

            shareEnabled = true;

            shareTitle = adConfig.title;
            // The config's suffix becomes the share text and its note becomes shareImage.
            shareText = adConfig.suffix;
            shareImage = adConfig.note;

            TextView textView = (TextView) rootView.findViewById(R.id.toolbar_title);
            textView.setText(shareTitle);
            textView.setTextColor(0xFF3B3B3B);

            rootView.findViewById(R.id.toolbar_share).setOnClickListener(this);

        } else {

            // With the toolbar gone, the top margins of the web view and progress bar are zeroed
            // so both start at the top edge.
            toolbarLayout.setVisibility(View.GONE);

            FrameLayout.LayoutParams webParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
            webParams.topMargin = 0;

            FrameLayout.LayoutParams progressParams = (FrameLayout.LayoutParams) mProgressBar.getLayoutParams();
            progressParams.topMargin = 0;
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Online, the normal cache rules apply; offline, cached copies are used even if stale, and
        // the network is tried only when nothing is cached.
        if(NetworkUtil.isNetworkAvailable(getContext())){
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        }else{
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // The mixed content setting only exists from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() +
                WEB_CACHE_DIR;    //设置数据库缓存路径
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);

        // Network images stay blocked until onPageFinished lifts the block, so the page loads
        // without waiting on them.
        webSettings.setBlockNetworkImage(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        webView.setDownloadListener(this);

        webView.setWebViewClient(new WebViewClient() {

            // Stays false until the first page finishes, so redirects during the initial load stay
            // inside this WebView.
            private boolean pageLoaded;

            @Override
            public void onPageFinished(WebView webView, String s) {
                webView.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(webView, s);
                pageLoaded = true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any reported error swaps the web view for the error layout; nothing here
                // switches it back.
                showErrorView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                if (url.startsWith("http://") || url.startsWith("https://")) {

                    // Navigation before the first page finishes loads in place.
                    if (!pageLoaded) {
                        return false;
                    }

                    WebView.HitTestResult clickLocation = webView.getHitTestResult();
                    int type = clickLocation.getType();
                    // When the hit test has no extra, or is unknown or an image, the navigation
                    // did not come from a plain link tap. Then only URLs containing ddnskip=1
                    // leave the WebView. For example, a script redirect to ".../page?ddnskip=1"
                    // opens ADActivityTwo, while the same URL without it loads in place.
                    if (clickLocation.getExtra() == null || type == WebView.HitTestResult.UNKNOWN_TYPE || type == WebView.HitTestResult.IMAGE_TYPE) {

                        if(url.contains("ddnskip=1")){

                        Intent intent = new Intent(getActivity(), ADActivityTwo.class);
                        intent.putExtra(CommonShareActivity.webShareFlag, shareEnabled);
                        intent.putExtra(CommonShareActivity.webExtraTitle, shareTitle);
                        intent.putExtra(CommonShareActivity.webExtraContent, shareText);
                        intent.putExtra(CommonShareActivity.webExtraWebUrl, shareImage);

                        intent.putExtra("url", url);
                        getActivity().startActivity(intent);

                        return true;
                    }
                        return false;
                    }

                    // Reached for ordinary link taps, which always open ADActivityTwo with the
                    // share extras and the target URL.
                    Intent intent = new Intent(getActivity(), ADActivityTwo.class);
                    intent.putExtra(CommonShareActivity.webShareFlag, shareEnabled);
                    intent.putExtra(CommonShareActivity.webExtraTitle, shareTitle);
                    intent.putExtra(CommonShareActivity.webExtraContent, shareText);
                    intent.putExtra(CommonShareActivity.webExtraWebUrl, shareImage);

                    intent.putExtra("url", url);
                    getActivity().startActivity(intent);
                    return true;

                } else {

                    // Non-http schemes are never loaded by the WebView (true is always returned);
                    // they are handed to whatever app handles ACTION_VIEW. If none exists, the
                    // payment scheme shows a toast, while other schemes are only logged.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    if (url.startsWith("weixin://wap/pay?")) {
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "请安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            }
        });


        // The default is built from ApiUrls.BASE_URL when no URL was set.
        if(TextUtils.isEmpty(url)){
            url = ApiUrls.BASE_URL + "/ddn_app/selectAppList?aidx=8";
        }

        webView.loadUrl(url);
    }

    /**
     * Hides the web view and shows lay_content with a fixed no-network message.
     */
    private void showErrorView() {
        webView.setVisibility(View.GONE);
        final LinearLayout errorLayout = (LinearLayout) rootView.findViewById(R.id.lay_content);
        errorLayout.setVisibility(View.VISIBLE);
        final TextView error_text = (TextView) rootView.findViewById(R.id.error_text);
        error_text.setText("无网络，请检查网络状态！");
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {

        // The link shared is the WebView's current URL, so it follows the page the user has
        // navigated to, not the initial url.
        if (v.getId() == R.id.toolbar_share) {
            Intent intent = new Intent();
            intent.setClass(getContext(), WebViewShareActivity.class);
            intent.putExtra(CommonShareActivity.webExtraTitle, shareTitle);
            intent.putExtra(CommonShareActivity.webExtraContent, shareText);
            intent.putExtra(CommonShareActivity.webExtraLogoUrl, shareImage);
            intent.putExtra(CommonShareActivity.webExtraWebUrl, webView.getUrl());
            startActivity(intent);
            // Applies custom enter and exit animations to the share screen.
            getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_recommend, container, false);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        isConnected = NetworkUtil.isNetworkAvailable(getActivity());
        setupWebView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources; the later lifecycle callbacks in this class do not run
        // after onDestroy.
        webView.destroy();
        webView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        // The application context is taken on the UI thread so the background task does not hold
        // the activity.
        final Context appContext = getActivity().getApplicationContext();
        App.executor.execute(new Runnable() {
            @Override
            public void run() {
                // App.serviceStarted is a static flag, so only the first download starts the
                // service, as a foreground service on API 26 and above. The task then waits 700 ms
                // before sending the broadcast.
                if (!App.serviceStarted) {
                    Intent i = new Intent(appContext, DownLoadManagerService.class);
                    if (Build.VERSION.SDK_INT >= 26) {
                        appContext.startForegroundService(i);
                    } else {
                        appContext.startService(i);
                    }
                    try {
                        Thread.sleep(700);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    App.serviceStarted = true;
                }
                // Limited to this app's package by setPackage; it carries the download URL and a
                // "new" marker of "yes".
                Intent intent = new Intent("DouDouDownloadUrl.com.doudou.calculator");
                intent.putExtra("downloadUrl", url);
                intent.putExtra("new", "yes");
                intent.setPackage(appContext.getPackageName());
                appContext.sendBroadcast(intent);
            }
        });

        // Shown at once, before the background task has started the service or sent the broadcast.
        Toast.makeText(getActivity(), "应用已添加到下载队列中", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers is process-wide and affects every WebView in the app, which is why onResume
        // must call resumeTimers.
        webView.pauseTimers();//小心这个！！！暂停整个 WebView 所有布局、解析、JS。
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }
}
