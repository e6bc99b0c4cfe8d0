/*
 * Drives the app's launch screen, which always ends by starting MainActivity or the theme/font
 * wizard and finishing itself. On first launch, the listener given to the privacy dialog records
 * the version, reports device info and then either offers a theme download or asks the server
 * whether to open the wizard. Later launches either offer the theme download or check login and
 * network and fetch the splash config on a background thread. That thread reports back only
 * through messages 237 and 238 on timerHandler, whose callback chooses between decideNextScreen
 * and the delayed jump. Every exit goes through jumpToMain, which uses jumpedToMain as a one-shot
 * guard and defers to onResume through pendingJump while paused.
 */
package com.teltenex.calculator.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.activity.WebViewActivity;
import com.teltenex.calculator.App;
import com.teltenex.calculator.MainActivity;
import com.teltenex.calculator.R;
import com.teltenex.calculator.ThemeFontSettingActivity;
import com.teltenex.calculator.services.DownLoadManagerService;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.AdEventTracker;
import com.teltenex.calculator.utils.AppUtils;
import app.common.NetworkUtil;
import app.common.StatusBarUtils;

import app.almanac.AppConfig;
import app.almanac.HolidayItem;
import app.almanac.HttpPostTask;
import app.almanac.LaunchEntry;

import r3.AccountManager;

import app.common.AesCipher;
import app.common.DeviceIdUtil;
import app.common.RsaUtil;
import app.common.StringUtils;

import dialog.LoadingDialogs;

import app.settings.AppPreferences;
import app.account.ApiUrls;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivityGDT extends Activity implements View.OnClickListener {

    private ViewGroup splashContainer;
    /**
     * Shows the countdown text, and acts as the skip button once the image is displayed.
     */
    TextView skipView;
    /**
     * Set by AdImageShower once the image is on screen.
     */
    boolean adShown;
    ImageView logoView;
    /**
     * Set by jumpToMain when it runs while the activity is paused; onResume then starts
     * MainActivity.
     */
    private boolean pendingJump;
    private final int splashDelay = 300;
    /**
     * One-shot guard. Once it is true, jumpToMain does nothing more, timerHandler drops every
     * message and a late image load is not shown.
     */
    boolean jumpedToMain;
    /**
     * True from onPause until the next onResume; while it is true, jumpToMain defers the start
     * through pendingJump.
     */
    private boolean paused;
    /**
     * Set in onRestart and cleared at the end of onResume, so it is true only while onResume runs
     * after a restart. In that window, jumpWithDelay jumps without the 300 ms wait.
     */
    private boolean restarted;
    /**
     * Cleared in onPause and set at the end of every onResume that is not stopped. jumpOnResume
     * jumps only when it is already true and otherwise just sets it.
     */
    public boolean readyToJump = false;// ==true,才能启动下一页
    /**
     * Set in onStop on every launch except the first. Once it is true, the next onResume goes
     * straight to MainActivity.
     */
    private boolean stopped = false;// 状态
    /**
     * Overwritten from the config's splash_open_nettype. A value of 0 ends the splash at once, and
     * 1 to 3 select the network rule checked when message 237 arrives. Any other value skips the
     * splash.
     */
    protected int splashOpenNetType = 1;//闪屏资源显示的时机
    /**
     * Cleared when the recommendation image starts loading. After that, the 4-second fallback
     * (message 76) no longer forces a jump, and the countdown decides when to leave.
     */
    private boolean autoJump = true;//是否自动跳转

    protected View recommendView;//应用推荐界面
    protected View removeAdView;//移除广告组件
    protected View removeAdButton;
    protected ObjectAnimator animator;
    /**
     * Progress dialog for the theme download. It is created on first use and dismissed before
     * leaving or in onDestroy.
     */
    protected Dialog downloadDialog;

    protected Intent intent;
    /**
     * Filled by fetchConfig, which RSA-decrypts the response's aesKey field. pickRecommendApp and
     * parsePlatformAds decrypt fields with it only when it is non-empty.
     */
    String aesKey = "";
    /**
     * Set when the config has is_recomapp equal to 1. tryShowAd shows an image only when this is
     * set and App.helper holds an entry.
     */
    private boolean hasRecommend;//是否推荐
    /**
     * Filled by parsePlatformAds; each item's startIndex holds its weight for pickWeightedAd.
     */
    private List<HolidayItem> splashAds;//保存闪屏广告平台配置
    /**
     * Directory the skin file is saved to. downloadTheme chooses it before each download.
     */
    String themeDir;
    /**
     * Set from the stored theme index in showThemeUpdateDialog. Its last path segment is also used
     * as the local file name.
     */
    protected String skinUrl;
    /**
     * True when the comment_event prefs hold no versionCode. It gates event reporting and
     * auto-download and keeps onStop from setting stopped. decideNextScreen clears it when
     * splashStatus is 3.
     */
    boolean firstLaunch = false;
    /**
     * Read from the config, and used by decideNextScreen only on first launch.
     */
    int splashStatus = -1;//闪屏的显示方式
    /**
     * Defaults to true, so the theme/font wizard opens when the request fails or the response has
     * no extra.wizardOn.
     */
    boolean wizardOn = true;
    /**
     * Set by the dialog's button so that the dismiss listener, which fires on that same dismiss,
     * does not start a second download.
     */
    boolean themeChosen = false;
    AppPreferences settings;

    /**
     * Handles messages from the privacy flow and the theme download. 75 continues with
     * checkPermissionsAndLoad, 238 dismisses the progress dialog and opens MainActivity, and 239
     * does the same after a toast about falling back to the default theme. Unlike timerHandler, it
     * does not check jumpedToMain.
     */
    private Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 75:
                    checkPermissionsAndLoad();
                    break;
                case 238:
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    intent = new Intent(SplashActivityGDT.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 239:
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    Toast.makeText(SplashActivityGDT.this, "下载主题失败将使用默认主题", Toast.LENGTH_LONG).show();
                    intent = new Intent(SplashActivityGDT.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    finish();
                    break;
            }
            return true;
        }
    });

    /**
     * Central message loop for splash timing, and every message is dropped once jumpedToMain is
     * set. 237 means the config has loaded and applies the network rule, and 238 schedules the
     * delayed jump. 76 is the 4-second fallback, 77 and 80 jump, 78 retries tryShowAd, and 79 is
     * the one-second countdown tick.
     */
    Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public synchronized boolean handleMessage(Message msg) {

            if (jumpedToMain) {
                return true;
            }
            if (msg.what == 237) {// 闪屏资源请求成功

                //根据闪屏资源的配置，判断开屏时机，1:仅wifi，2:仅移动网络，3:不区分网络
                switch (splashOpenNetType) {
                    case 1:// 仅wifi
                        // Wi-Fi only: on any other connection the splash is skipped through the
                        // 300 ms jump.
                        if (!NetworkUtil.isWifi(SplashActivityGDT.this)) {
                            jumpWithDelay();
                            return true;
                        } else {
                            decideNextScreen();
                        }
                        break;
                    case 2:// 移动网络

                        if (!NetworkUtil.isMobile(SplashActivityGDT.this)) {// 如果不是移动网络
                            jumpWithDelay();
                            return true;
                        } else {
                            decideNextScreen();
                        }
                        break;
                    case 3:// 不区分网络

                        decideNextScreen();
                        break;
                    // Unrecognised values skip the splash.
                    default:
                        jumpWithDelay();
                        break;
                }
            } else if (msg.what == 238) {
                jumpWithDelay();
            } else if (msg.what == 76) {// 避免因为网络不好，闪屏启动界面不停的连转
                if (autoJump) {
                    // Clearing every pending message first means no countdown tick or queued retry
                    // can run after this jump.
                    timerHandler.removeCallbacksAndMessages(null);
                    // 跳转
                    jumpToMain();
                }
            } else if (msg.what == 77) {
                jumpToMain();
            } else if (msg.what == 80) {
                jumpOnResume();
            } else if (msg.what == 78) {
                tryShowAd(null);
            } else if (msg.what == 79) {
                if (stopped) {
                    mainHandler.removeMessages(79);
                } else {
                    // Worked example: countdownMs starts at 6000, and the ticks bring it to 5000,
                    // 4000, 3000, 2000 and 1000. At 1000 the label reads 1 and jumpWithDelay
                    // fires, so the jump normally happens 300 ms later. It sets jumpedToMain, so
                    // the tick already queued for 0 is dropped.
                    countdownMs -= 1000;
                    if (countdownMs >= 0) {
                        updateCountdown(countdownMs);
                        //再次发送消息
                        timerHandler.sendEmptyMessageDelayed(79, 1000);
                        if (countdownMs <= 1000) {
                            jumpWithDelay();
                        }
                    } else {
                        jumpToMain();
                    }
                }

            }
            return true;
        }
    });

    /**
     * Milliseconds left on the visible countdown. AdImageShower shows the starting 6000 as 6, and
     * each message 79 takes off 1000.
     */
    long countdownMs = 6000;
    /**
     * Set by decideNextScreen when splashStatus is 1 on first launch; tryShowAd then jumps instead
     * of showing the image.
     */
    boolean adMode = false;
    /**
     * Set by either download callback, so the progress dialog's dismiss listener knows the result
     * has already been handled.
     */
    boolean downloaded = false;

    /**
     * Binds the views, decides whether this is a first launch from the comment_event prefs and
     * starts the matching flow. On first launch, the listener passed to showPrivacyDialog does the
     * setup. It reports device info, stores the current versionCode so later launches are not
     * first, reruns the application's onCreate and syncs the account before the theme check. On
     * both paths, a theme index other than 1 with no reset under way opens the theme download
     * dialog. The resetting flag is set before the dialog appears.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        setContentView(R.layout.activity_splash_gdt);
        settings = new AppPreferences(this);
        settings.setVersionCode(StatusBarUtils.getVersionCode(this));
        splashAds = new ArrayList<>();
        // App.helper is a static field, so an entry from an earlier launch in the same process
        // would otherwise stay. fetchConfig sets it again only when is_recomapp is 1.
        App.helper = null;
        final SharedPreferences sp = this.getSharedPreferences(
                "comment_event", Context.MODE_PRIVATE);
        splashContainer = (ViewGroup) findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
        removeAdView = findViewById(R.id.remove_ad);
        removeAdButton = findViewById(R.id.remove_ad_bt);
        removeAdButton.setVisibility(View.GONE);
        logoView = (ImageView) findViewById(R.id.logo_view);

        // Swaps in a different logo for one distribution channel.
        if (StatusBarUtils.getChannel(this).equals("huawei")) {
            logoView.setBackgroundResource(R.mipmap.huawei_logo);
        }

        // The first-launch result callback below writes this value. If it is absent, the read
        // returns 0 and the launch counts as first.
        int upgradeVersionCode = sp.getInt("versionCode", 0);
        if (upgradeVersionCode == 0) {
            firstLaunch = true;
        } else {
            firstLaunch = false;
        }

        if (firstLaunch) {// 第一次启动
            AppUtils.setUserNewFlag(this, true);
            AppUtils.showPrivacyDialog(this, mainHandler, new SplashActivityGDT.OnResultListener() {
                @Override
                public void onResult() {
                    reportDeviceInfo();
                    // 保存到SharePreference
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("versionCode", StatusBarUtils.getVersionCode(SplashActivityGDT.this));
                    editor.commit();
                    // Reruns the application's setup once the privacy dialog has produced its
                    // result.
                    App.getInstance().onCreate();
                    //同步登录状态
                    AccountManager accountManager = new AccountManager(SplashActivityGDT.this.getApplicationContext());
                    accountManager.syncAccountFromOtherApps();
                    AppPreferences settings = new AppPreferences(SplashActivityGDT.this);
                    int themeIndex = settings.getThemeIndex(SplashActivityGDT.this);
                    if (themeIndex != 1 && !settings.isResettingTheme()) {
                        settings.setResettingTheme(true);
                        showThemeUpdateDialog(themeIndex);
                    } else {
                        startWizardOrMain();
                    }
                }
            });
        } else {// 非第一次启动
            AppPreferences settings = new AppPreferences(this);
            int themeIndex = settings.getThemeIndex(this);
            if (themeIndex != 1 && !settings.isResettingTheme()) {
                settings.setResettingTheme(true);
                showThemeUpdateDialog(themeIndex);
            } else {
                checkPermissionsAndLoad();
            }
        }
    }

    /**
     * Removing pending timer messages keeps a countdown tick or queued jump from running on a
     * destroyed activity. Dismissing the download dialog avoids leaving its window attached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacksAndMessages(null);
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Consumes Back, and Home where it is delivered, so these keys cannot leave the splash. Other
     * keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Marks the activity paused so jumpToMain defers. It also clears readyToJump, so a jump
     * requested through jumpOnResume waits for the next resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        readyToJump = false;
        visible = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = true;
    }

    /**
     * A jump that was deferred while paused is carried out first. Otherwise a stopped activity
     * goes straight to MainActivity, and one that is not stopped honours a pending jumpOnResume
     * request and then sets readyToJump.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // jumpToMain has already set jumpedToMain, so this start only completes the jump it
        // deferred.
        if (pendingJump) {
            // 跳转
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
            finish();
            return;
        }
        // 返回时启动主界面(别的程序=>广告页=>主=>Home=>主界面=>再返回主)
        if (stopped) {
            // 跳转
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
        } else {
            // onPause clears readyToJump, so it is true here when jumpOnResume ran while paused
            // and left its request; that jump is carried out now.
            if (readyToJump) {// ==true，启动下一页
                // 跳转到MainActivity
                jumpOnResume();
            }
            readyToJump = true;
        }
        // restarted is cleared only after the jump decisions above, so a jumpWithDelay during this
        // resume skips the 300 ms wait.
        restarted = false;
        visible = true;
    }

    /**
     * On first launch, stopped stays false, so returning to the activity continues the current
     * flow instead of going straight to MainActivity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!firstLaunch) {
            // 结束广告
            stopped = true;
        }
    }

    private boolean visible;

    /**
     * Handshake with onResume. If the activity is resumed (readyToJump is true), it jumps now.
     * Otherwise it sets readyToJump so that the next onResume performs the jump.
     */
    private void jumpOnResume() {
        if (readyToJump) {
            jumpWithDelay();
        } else {
            readyToJump = true;
        }
    }

    /**
     * The single exit to MainActivity. jumpedToMain is set before the paused check, so a deferred
     * jump still blocks every later message and repeat call, and onResume finishes it through
     * pendingJump.
     */
    private void jumpToMain() {
        if (jumpedToMain) {
            return;
        } else {
            jumpedToMain = true;
        }
        if (paused) {
            pendingJump = true;
            return;
        }

        // 跳转
        intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
        finish();
    }

    /**
     * The first call (permissionLaunch defaults to true) clears the flag and goes on to load.
     * Later calls first skip the splash for a logged-in account whose expiry time is still in the
     * future. Loading needs a network; without one the splash is skipped.
     */
    private void checkPermissionsAndLoad() {
        SharedPreferences prefs = getSharedPreferences("permission",
                Context.MODE_PRIVATE);
        boolean permissionLaunch = prefs.getBoolean("permissionLaunch", true);
        if (permissionLaunch) {
            int interValueImei = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE);
            int interValueStorage = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("permissionLaunch", false);
            editor.apply();
        } else {
            AccountManager accountManager = new AccountManager(this);
            if (AccountManager.isLoggedIn(this) && accountManager.getAccount().getExpireTime()
                > System.currentTimeMillis()) {
                jumpWithDelay();
                return;
            }
        }

        // 加载配置信息
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Fallback: if the image has not taken over within 4 seconds, message 76 jumps as long
            // as autoJump is still true.
            timerHandler.sendEmptyMessageDelayed(76, 4000);
            fetchConfig();
        } else {
            jumpWithDelay();
        }
    }

    /**
     * Sends a small JSON body (theme count and current theme of zero, plus formatVersion) to the
     * theme list URL with device ids in the query, and stores any non-empty response as theme
     * data. Nothing waits for it, and failures are ignored. Example: with ids {"a","b"} the query
     * is ?v=100&idType=a&uuid=b, and with fewer than two ids it is just ?v=100.
     */
    private void reportDeviceInfo() {
        if (!NetworkUtil.isNetworkAvailable(this))
            return;
        String[] strings = DeviceIdUtil.getDeviceIds(this);
        StringBuilder sb = new StringBuilder();
        sb.append("?v=100");
        if (strings != null && strings.length > 1) {
            sb.append("&idType=");
            sb.append(strings[0]);
            sb.append("&uuid=");
            sb.append(strings[1]);
        }
        String url = AppConfig.getThemeListUrl() + sb.toString();
        String themeListJson = "";
        try {
            JSONObject json = new JSONObject();
            int themeCount = 0;
            json.put("themeCount", themeCount);
            int themeCurrent = 0;
            json.put("themeCurrent", themeCurrent);
            json.put("formatVersion", "2-3");
            themeListJson = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpPostTask task = new HttpPostTask(this, new HttpPostTask.HttpCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    if (!StringUtils.isEmpty(response)) {
                        if (settings == null) {
                            settings = new AppPreferences(SplashActivityGDT.this);
                        }
                        settings.setThemeData(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
            }
        }, true, true);
        task.executeOnExecutor(Executors.newCachedThreadPool(), url, themeListJson);
    }

    /**
     * Posts the config request only to read extra.wizardOn, then opens the theme/font wizard or
     * MainActivity and finishes. A failed request or an unparsable response leaves wizardOn at its
     * default of true, so the wizard opens.
     */
    private void startWizardOrMain() {
        HttpPostTask task = new HttpPostTask(this, new HttpPostTask.HttpCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("extra")) {
                        JSONObject extra = jsonObject.getJSONObject("extra");
                        if (extra.has("wizardOn")) {
                            wizardOn = extra.optBoolean("wizardOn", true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (wizardOn) {
                    Intent intent = new Intent(SplashActivityGDT.this, ThemeFontSettingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashActivityGDT.this, MainActivity.class);
                    startActivity(intent);
                }
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                finish();
            }

            @Override
            public void onFailure() {
                if (wizardOn) {
                    Intent intent = new Intent(SplashActivityGDT.this, ThemeFontSettingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashActivityGDT.this, MainActivity.class);
                    startActivity(intent);
                }
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                finish();
            }
        }, true);
        task.executeOnExecutor(Executors.newCachedThreadPool(), AppConfig.getDoWhatUrl(),
            buildRequestParams(this, 0, 0));
    }

    /**
     * Sends the request parameters as a form POST to the config URL on a new thread. The result
     * reaches the UI only as messages to timerHandler: 238 for any exception, a non-200 status,
     * splash_open_nettype 0 or is_splash off, and 237 after the recommendation and platform lists
     * are filled. aesKey, splashOpenNetType, splashStatus, hasRecommend, App.helper and splashAds
     * are written on this thread before 237 is sent.
     */
    private void fetchConfig() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    URL url = new URL(AppConfig.getDoWhatUrl());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(3000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setInstanceFollowRedirects(true);
                    conn.setRequestProperty("Charset", "utf-8");
                    String data = buildRequestParams(SplashActivityGDT.this, 0, 0);
                    // DataOutputStream.writeBytes writes one byte per char, so the char count
                    // equals the number of bytes sent.
                    conn.setRequestProperty("Content-Length", String.valueOf(data.length()));
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.connect();
                    DataOutputStream dop = new DataOutputStream(conn.getOutputStream());
                    dop.writeBytes(data);
                    dop.flush();
                    dop.close();
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream is = conn.getInputStream();
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        String result = "";
                        while ((len = is.read(buffer)) != -1) {
                            result += new String(buffer, 0, len);
                        }
                        is.close();
                        JSONObject jsonobj = new JSONObject(result);
                        // aesKey has to be decrypted before pickRecommendApp and parsePlatformAds
                        // run below, because both decrypt fields with it.
                        if (jsonobj.has("aesKey")) {
                            aesKey = RsaUtil.decrypt(jsonobj.optString("aesKey"));
                        }
                        if (jsonobj.has("splash_open_nettype")) {
                            splashOpenNetType = jsonobj.optInt(
                                "splash_open_nettype", 1);
                        }
                        // 0 turns the splash off before any recommendation or platform data is
                        // read.
                        if (splashOpenNetType == 0) {// 如果关闭广告，不取
                            timerHandler.sendEmptyMessage(238);
                            return;
                        }

                        // optInt returns 0 for a missing key, so an absent is_splash also skips
                        // the splash.
                        if (jsonobj.optInt("is_splash") == 1) {// 闪屏的总开关是开的
                            if (jsonobj.has("splashStatus")) {
                                splashStatus = jsonobj.optInt("splashStatus");
                            }
                            // 应用推荐
                            if (jsonobj.optInt("is_recomapp") == 1) {
                                // pickRecommendApp can return null when every listed app is
                                // already installed. hasRecommend stays true, and tryShowAd also
                                // requires App.helper to be non-null.
                                hasRecommend = true;
                                App.helper = pickRecommendApp(jsonobj.optJSONArray("recomApps"));
                            }
                            // 闪屏
                            JSONArray jsonarray = jsonobj.getJSONArray("splashAdVos");
                            // getJSONArray throws when splashAdVos is missing. The catch below
                            // then sends 238, so the splash is skipped even if a recommendation
                            // was chosen.
                            parsePlatformAds(jsonarray);
                            timerHandler.sendEmptyMessage(237);
                        } else {
                            timerHandler.sendEmptyMessage(238);
                        }
                    } else {
                        timerHandler.sendEmptyMessage(238);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    timerHandler.sendEmptyMessage(238);
                }
            }
        }).start();
    }

    /**
     * Right after a restart it jumps at once; otherwise it posts the jump 300 ms later on a new
     * Handler. Repeated calls queue more delayed jumps, but jumpToMain's guard turns all but the
     * first into no-ops.
     */
    private void jumpWithDelay() {
        if (restarted) {
            jumpToMain();
        } else {
            // 等待300ms后跳转
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    jumpToMain();
                }
            }, 300);
        }
    }

    /**
     * Builds LaunchEntry objects from the recomApps array, skipping null items and apps whose
     * package is already installed, and returns one at random, or null if none remain. eventUrl
     * and redirectUrl are decrypted with aesKey and stored only when both the value and the key
     * are non-empty; otherwise those fields keep their defaults. Example: with three uninstalled
     * apps, nextInt(3) picks index 0, 1 or 2 with equal chance.
     */
    private LaunchEntry pickRecommendApp(JSONArray apps) {// 应用推荐
        List<LaunchEntry> recommendAppList = new ArrayList<LaunchEntry>();
        if (apps != null && apps.length() > 0) {
            for (int i = 0; i < apps.length(); i++) {
                JSONObject jsonObject = apps.optJSONObject(i);
                if (jsonObject != null) {
                    if (StatusBarUtils.isPackageInstalled(SplashActivityGDT.this,
                        jsonObject.optString("apkname"))) {
                        continue;// 如果应用已经安装，跳过
                    }
                    LaunchEntry entry = new LaunchEntry();
                    entry.apkName = jsonObject.optString("apkname");
                    entry.title = jsonObject.optString("title");
                    entry.imgUrl = jsonObject.optString("imgUrl");
                    entry.apkUrl = jsonObject.optString("apkUrl");
                    if (jsonObject.has("autoRate")) {
                        entry.autoRate = jsonObject.optInt("autoRate");
                    }
                    if (jsonObject.has("events")) {
                        entry.events = jsonObject.optString("events");
                    }
                    if (jsonObject.has("eventUrl")) {
                        String eventUrl = jsonObject.optString("eventUrl");
                        if (!StringUtils.isEmpty(eventUrl) &&
                            !StringUtils.isEmpty(aesKey)) {
                            eventUrl = AesCipher.decrypt(eventUrl, aesKey);
                            entry.eventUrl = eventUrl;
                        }
                    }
                    if (jsonObject.has("operationType")) {
                        entry.operationType = jsonObject.optInt("operationType");
                    }
                    if (jsonObject.has("redirectAutoRate")) {
                        entry.redirectAutoRate = jsonObject.optInt("redirectAutoRate");
                    }
                    if (jsonObject.has("redirectUrl")) {
                        String redirectUrl = jsonObject.optString("redirectUrl");
                        if (!StringUtils.isEmpty(redirectUrl) &&
                            !StringUtils.isEmpty(aesKey)) {
                            redirectUrl = AesCipher.decrypt(redirectUrl, aesKey);
                            entry.redirectUrl = redirectUrl;
                        }
                    }
                    recommendAppList.add(entry);
                }
            }
        }
        int size = recommendAppList.size();
        if (size > 0) {
            java.util.Random random = new java.util.Random();
            int index = random.nextInt(size);
            return recommendAppList.get(index);
        }
        return null;
    }

    /**
     * Shows a notice whose button maps the stored theme index to a skin file URL and calls
     * downloadTheme. A tap outside cannot close it. If the dialog is dismissed any other way, the
     * dismiss listener does the same mapping and download. The mapping covers indices 0 and 2 to
     * 7.
     */
    private void showThemeUpdateDialog(int themeIndex) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View registerView = inflater.inflate(R.layout.theme_download_member_notice, null);
        TextView contentView = (TextView) registerView.findViewById(R.id.content);
        contentView.setText("计算器主题更新");
        TextView positiveView = (TextView) registerView.findViewById(R.id.theme_positive);
        positiveView.setText("开始下载");
        AlertDialog dialog =
                new AlertDialog.Builder(this, R.style.commentCustomDialog_1).create();
        dialog.setCanceledOnTouchOutside(false);
        registerView.findViewById(R.id.theme_positive).
                setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Must come before dismiss(). Dismissing fires the listener below, which
                        // checks this flag and would otherwise start the download a second time.
                        themeChosen = true;
                        dialog.dismiss();
                        if (themeIndex == 0) {
                            skinUrl = ApiUrls.BASE_URL + "/static/calculator/theme/free-sci-skin.skin";
                        } else if (themeIndex == 2) {
                            skinUrl = ApiUrls.BASE_URL + "/static/calculator/theme/free-haoyue-skin.skin";
                        } else if (themeIndex == 3) {
                            skinUrl = ApiUrls.BASE_URL + "/static/calculator/theme/free-xiangrikui-skin.skin";
                        } else if (themeIndex == 4) {
                            skinUrl = ApiUrls.BASE_URL + "/static/calculator/theme/pay-xiuxian-skin.skin";
                        } else if (themeIndex == 5) {
                            skinUrl = ApiUrls.BASE_URL + "/static/calculator/theme/pay-xiangsu-skin.skin";
                        } else if (themeIndex == 6) {
                            skinUrl = ApiUrls.BASE_URL + "/static/calculator/theme/pay-hello-skin.skin";
                        } else if (themeIndex == 7) {
                            skinUrl = ApiUrls.BASE_URL + "/static/calculator/theme/pay-jixie-skin.skin";
                        }
                        downloadTheme();
                    }
                });
        dialog.show();
        ViewGroup.LayoutParams registerViewParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // The content spans 86% of the screen width. For example, a width of 1080 px gives
        // Math.round(928.8) = 929 px.
        registerViewParams.width = Math.round(width * 0.86f);

        dialog.getWindow().setContentView(registerView, registerViewParams);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!themeChosen) {
                    if (themeIndex == 0) {
                        skinUrl = ApiUrls.BASE_URL + "/static/calculator/theme/free-sci-skin.skin";
                    } else if (themeIndex == 2) {
                        skinUrl = ApiUrls.BASE_URL + "/static/calculator/theme/free-haoyue-skin.skin";
                    } else if (themeIndex == 3) {
                        skinUrl = ApiUrls.BASE_URL + "/static/calculator/theme/free-xiangrikui-skin.skin";
                    } else if (themeIndex == 4) {
                        skinUrl = ApiUrls.BASE_URL + "/static/calculator/theme/pay-xiuxian-skin.skin";
                    } else if (themeIndex == 5) {
                        skinUrl = ApiUrls.BASE_URL + "/static/calculator/theme/pay-xiangsu-skin.skin";
                    } else if (themeIndex == 6) {
                        skinUrl = ApiUrls.BASE_URL + "/static/calculator/theme/pay-hello-skin.skin";
                    } else if (themeIndex == 7) {
                        skinUrl = ApiUrls.BASE_URL + "/static/calculator/theme/pay-jixie-skin.skin";
                    }
                    downloadTheme();
                }
            }
        });
    }

    /**
     * Shows the progress dialog and picks the app-specific external theme directory when storage
     * is mounted, or files/theme in internal storage otherwise. It then downloads skinUrl
     * asynchronously with OkHttp into a file named after the URL's last segment. Success loads the
     * skin and sends 238 to mainHandler after one second. Any error deletes the partial file and
     * sends 239, which shows a toast and still opens MainActivity.
     */
    private void downloadTheme() {
        if (downloadDialog == null) {
            downloadDialog = LoadingDialogs.create(SplashActivityGDT.this, "正在下载主题...");
        }
        downloadDialog.show();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = getExternalFilesDir("theme");
            if (file != null) {
                themeDir = file.getAbsolutePath();
            } else {
                themeDir = getFilesDir() + "/theme";
            }
        } else {
            themeDir = getFilesDir() + "/theme";
        }
        // Creates the directory tree before the sink opens the file inside it.
        new File(themeDir).mkdirs();
        Request httpRequest = new Request.Builder()
                .url(skinUrl)
                .build();
        Call httpCall = new OkHttpClient().newCall(httpRequest);
        httpCall.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink fileSink = null;
                try {
                    // Example: a URL ending in /free-sci-skin.skin is saved as
                    // themeDir/free-sci-skin.skin; the load and the cleanup below rebuild the same
                    // path.
                    fileSink = Okio.buffer(Okio.sink(new File(themeDir, skinUrl
                        .substring(skinUrl.lastIndexOf("/") + 1))));
                    fileSink.writeAll(response.body().source());
                    fileSink.close();
                    if (!StringUtils.isEmpty(skinUrl)) {
                        String filePath = themeDir + "/" + skinUrl.
                                substring(skinUrl.lastIndexOf("/") + 1);
                        File file = new File(filePath);
                        if (file.exists()) {
                            SkinManager.getInstance().loadSkin(filePath);
                        }
                    }
                    // downloaded is set before the delayed message. The 238/239 handler dismisses
                    // the dialog, and its dismiss listener must then see the result as already
                    // handled.
                    downloaded = true;
                    mainHandler.sendEmptyMessageDelayed(238, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                    downloaded = true;
                    File file = new File(themeDir, skinUrl.substring(skinUrl.lastIndexOf("/") + 1));
                    if (file.exists()) {
                        file.delete();
                    }
                    mainHandler.sendEmptyMessageDelayed(239, 1000);
                } finally {
                    if (fileSink != null) {
                        fileSink.close();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                downloaded = true;
                File file = new File(themeDir, skinUrl.substring(skinUrl.lastIndexOf("/") + 1));
                if (file.exists()) {
                    file.delete();
                }
                mainHandler.sendEmptyMessageDelayed(239, 1000);
            }
        });
        // Runs whenever the progress dialog closes. If neither download callback has finished, it
        // deletes any partial file and posts 239 to timerHandler after one second.
        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!downloaded) {
                    File file = new File(themeDir,
                        skinUrl.substring(skinUrl.lastIndexOf("/") + 1));
                    if (file.exists()) {
                        file.delete();
                    }
                    timerHandler.sendEmptyMessageDelayed(239, 1000);
                }
            }
        });
    }

    /**
     * A tap on the recommendation stops all timers and always ends on MainActivity. For a download
     * entry it reports a click on first launch, then either starts the download and passes the
     * URL, title and start time, or passes the path of the APK already downloaded. An entry with a
     * redirect URL opens the web page first. Remove-ad taps open MainActivity with removeAdClick
     * set, and skip uses the delayed jump.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_view: {
                // Disabling the view first means a second tap cannot launch the next screen twice
                // before finish takes effect.
                recommendView.setClickable(false);
                timerHandler.removeCallbacksAndMessages(null);
                intent = new Intent(this, MainActivity.class);
                LaunchEntry entry = App.helper;
                if (entry != null) {
                    if (entry.operationType == 1) {// 下载应用
                        if (firstLaunch && entry.events.contains("cli")) {
                            AdEventTracker.reportEvent(this, "cli", App.helper.eventUrl,
                                System.currentTimeMillis(), 0);
                        }
                        String apkPath = DownLoadManagerService.getApkPath(this, App.helper.apkUrl);
                        // An empty path means the APK has not been downloaded yet, so the download
                        // starts now and MainActivity receives the URL instead of a file path.
                        if (TextUtils.isEmpty(apkPath)) {
                            downloadRecommendApp(firstLaunch);
                            intent.putExtra("downTime", System.currentTimeMillis());
                            intent.putExtra("url", App.helper.apkUrl);
                            intent.putExtra("title", App.helper.title);
                        } else {
                            intent.putExtra("tempUrl", apkPath);
                            intent.putExtra("title", App.helper.title);
                        }
                    } else if (!StringUtils.isEmpty(entry.redirectUrl)) {// 打开网页
                        if (firstLaunch && App.helper.events.contains("cli")) {
                            AdEventTracker.reportEvent(this, "cli", App.helper.eventUrl,
                                System.currentTimeMillis(), 0);
                        }
                        WebViewActivity.start(this, App.helper.redirectUrl);
                    }
                }
                startActivity(intent);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                finish();
                break;
            }
            case R.id.remove_ad: {
                // Stopping the countdown keeps its tick from starting another jump while this
                // launch is under way.
                timerHandler.removeMessages(79);
                removeAdView.setClickable(false);
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("removeAdClick", true);
                startActivity(intent);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                finish();
                break;
            }
            case R.id.remove_ad_bt: {
                timerHandler.removeMessages(79);
                removeAdButton.setClickable(false);
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("removeAdClick", true);
                startActivity(intent);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                finish();
                break;
            }
            case R.id.skip_view:
                skipView.setClickable(false);
                jumpWithDelay();
                break;
            default:
                break;
        }
    }

    /**
     * 加载闪屏资源
     *
     * @param containerView 闪屏容器
     * @param entry         推荐应用
     */
    private void showSplashImage(final ViewGroup containerView, final LaunchEntry entry) {
        // With an image URL, the download and decode run on a new thread through AdImageLoader.
        // Without one, the splash ends 300 ms later through a new plain Handler, which is stored
        // in timerHandler.
        if (null != entry && !StringUtils.isEmpty(entry.imgUrl)) {
            new Thread(new AdImageLoader(SplashActivityGDT.this, entry, containerView)).start();
        } else {
            timerHandler = new Handler();
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpToMain();
                }
            }, 300);
        }
    }

    /**
     * Shows the recommendation image when one was configured and adMode is off. Every other case
     * leaves through jumpWithDelay, and nothing runs once the jump has started.
     */
    private void tryShowAd(View skipContainer) {
        if (jumpedToMain) {
            return;
        }

        if (hasRecommend && null != App.helper) {
            // 正常展示
            if (!adMode) {
                // autoJump is cleared before the load starts, so message 76 can no longer cut the
                // image short. From here the image's countdown, or the loader's failure message
                // 238, decides when to leave.
                autoJump = false;
                showSplashImage(splashContainer, App.helper);
            } else {
                jumpWithDelay();
            }
        } else {
            jumpWithDelay();
        }
    }

    /**
     * Builds the form body for the config request. Channel, version, device identifiers and
     * package name are joined as a query string, passed through StatusBarUtils.encodeData and
     * prefixed with data=. With paramsType 0 it adds lastversion; any other paramsType adds
     * selection unless it is -1.
     */
    protected String buildRequestParams(Context context, int paramsType, int selection) {
        final StringBuilder params = new StringBuilder();
        final int versionCode = StatusBarUtils.getVersionCode(context);
        params.append("aidx=8");
        params.append("&source=");
        params.append(App.getMetaDataValue(context, "BaiduMobAd_CHANNEL"));
        params.append("&currentversion=");
        params.append(versionCode);
        params.append("&imei=");
        String imei = StatusBarUtils.getImei(context);
        params.append(imei);
        params.append("&apkname=");
        params.append(context.getPackageName());
        params.append("&mac=");
        params.append(StatusBarUtils.getMacAddress());
        params.append(DeviceIdUtil.appendDeviceId(context, "&apiv=100"));
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "app", Context.MODE_PRIVATE);
        if (paramsType == 0) {
            // 如果用户选择了
            String button = sharedPreferences.getString("button", "negative");
            if (button.equals("positive")) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The default is the current version, so a missing stored version sends an empty
                // lastversion. Example: stored 5, current 7 and button positive sends
                // &lastversion=5 and saves 5. Either way, the prefs are reset to version 7 and
                // negative.
                int lastversion = sharedPreferences
                        .getInt("version", versionCode);
                if (lastversion < versionCode) {
                    params.append("&lastversion=");
                    params.append(lastversion);
                    StatusBarUtils.saveLastVersion(this, lastversion);
                } else {
                    params.append("&lastversion=");
                }
                editor.putInt("version", versionCode);
                editor.putString("button", "negative");
                editor.apply();
            } else {
                params.append("&lastversion=");
            }
        } else {
            if (selection != -1) {
                params.append("&selection=");
                params.append(selection);
            }
        }
        return "data=" + StatusBarUtils.encodeData(params.toString());
    }

    /**
     * Starts an APK download for App.helper when it has a URL and no downloaded file exists. On
     * App.executor it starts DownLoadManagerService once per process and sleeps 700 ms after
     * starting it, then broadcasts the URL. The broadcast carries autoDownload true only when this
     * is a first launch and the caller asked for it.
     */
    void downloadRecommendApp(final boolean firstAutoDownload) {
        if (null != App.helper && !StringUtils.isEmpty(App.helper.apkUrl)
            && TextUtils.isEmpty(DownLoadManagerService
            .getApkPath(this, App.helper.apkUrl))) {
            App.executor.execute(new Runnable() {

                @Override
                public void run() {
                    if (!App.serviceStarted) {
                        Intent serviceIntent = new Intent(SplashActivityGDT.this,
                                DownLoadManagerService.class);
                        // From API 26 on, Android requires startForegroundService to start a
                        // service outside the foreground exemptions.
                        if (Build.VERSION.SDK_INT >= 26) {
                            startForegroundService(serviceIntent);
                        } else {
                            startService(serviceIntent);
                        }
                        try {
                            Thread.sleep(700);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Set after the first start, so later calls in this process skip both the
                        // start and the 700 ms sleep.
                        App.serviceStarted = true;
                    }
                    Intent intent = new Intent(
                            "DouDouDownloadUrl.com.doudou.calculator");
                    intent.putExtra("downloadUrl", App.helper.apkUrl);
                    intent.putExtra("new", "yes");
                    if (firstLaunch && firstAutoDownload) {
                        intent.putExtra("autoDownload", firstAutoDownload);
                    } else {
                        intent.putExtra("autoDownload", false);
                    }
                    getApplication().sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * Shows the remaining time in whole seconds after the ad_click_jump text. Math.round on the
     * float division rounds to the nearest second: 6000 gives 6, 1000 gives 1 and 1500 gives 2.
     */
    public void updateCountdown(long countdownMs) {
        String leftSeconds = this.getResources().getString(R.string.ad_click_jump) + " %d";
        skipView.setText(String.format(Locale.CHINA, leftSeconds, Math.round(countdownMs / 1000f)));
    }

    /**
     * Called once the config has loaded and the network rule has passed. Later launches always go
     * to pickWeightedAd, and on first launch splashStatus decides. 1 sets adMode, so tryShowAd
     * jumps instead of showing the image. 2 shows the recommendation image directly, or leaves
     * when there is none. 3 clears firstLaunch for the rest of this run, so reporting,
     * auto-download and onStop act as on a later launch. Any other value leaves immediately.
     */
    private void decideNextScreen() { // 决策逻辑，获取显示的广告段闪屏页面
        adMode = false;
        if (firstLaunch) {
            if (this.splashStatus == 1) {
                adMode = true;
                pickWeightedAd();
            } else if (this.splashStatus == 2) {
                if (App.helper != null) {
                    showSplashImage(splashContainer, App.helper);
                } else {
                    jumpToMain();
                }
            } else if (this.splashStatus == 3) {
                firstLaunch = false;
                pickWeightedAd();
            } else {
                jumpToMain();
            }
        } else {
            pickWeightedAd();
        }
    }

    /**
     * Picks a platform item with probability in proportion to its startIndex weight. An empty
     * list, a total of zero or a negative total goes straight to tryShowAd.
     */
    private void pickWeightedAd() {
        if (splashAds.size() == 0) {
            tryShowAd(null);
            return;
        }
        int total = 0;
        for (int i = 0; i < splashAds.size(); i++) {
            total += splashAds.get(i).startIndex;
        }
        if (total == 0) {
            tryShowAd(null);
            return;
        } else if (total > 0) {
            Random random = new Random();
            // Worked example: weights 30 and 70 give a total of 100. Index 0 to 29 picks item 0
            // and 30 to 99 picks item 1.
            int index = random.nextInt(total);
            try {
                if (index < splashAds.get(0).startIndex) {
                    onPlatformAdChosen(splashAds.get(0));
                } else if (splashAds.size() > 1 && index < splashAds.get(
                    0).startIndex + splashAds.get(1).startIndex) {
                    onPlatformAdChosen(splashAds.get(1));
                } else if (splashAds.size() > 2) {
                    // Any index beyond the first two weights goes to item 2, even when the list
                    // has more items.
                    onPlatformAdChosen(splashAds.get(2));
                } else {
                    onPlatformAdChosen(splashAds.get(0));
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tryShowAd(null);
    }

    //解析闪屏广告平台配置
    private void parsePlatformAds(JSONArray jsonarray) {
        // Each element's platform label is decrypted, and only the two accepted labels are kept;
        // appid, asid and percent are decrypted into iconName, description and startIndex. An
        // element that fails to parse or decrypt is logged and skipped, and when aesKey is empty
        // the loop adds nothing.
        for (int i = 0; i < jsonarray.length(); i++) {
            HolidayItem item = new HolidayItem();
            try {
                JSONObject jobj = jsonarray.getJSONObject(i);
                if (!StringUtils.isEmpty(aesKey)) {
                    item.label = AesCipher.decrypt(jobj.getString("platfrom"), aesKey);
                    if ("穿山甲".equals(item.label)
                        || "广点通".equals(item.label)) {
                        item.iconName = AesCipher.decrypt(jobj.getString("appid"), aesKey);
                        item.description = AesCipher.decrypt(jobj.getString("asid"), aesKey);
                        // The decrypted percent becomes the weight that pickWeightedAd sums. A
                        // value that is not an integer throws, and the element is dropped.
                        item.startIndex = Integer.parseInt(AesCipher.decrypt(jobj.getString("percent"), aesKey));
                        splashAds.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onPlatformAdChosen(HolidayItem item) {
        // 统一调用tryShowAd
        tryShowAd(null);
    }

    /**
     * Callback handed to the privacy dialog; onResult runs the first-launch setup in onCreate.
     */
    public interface OnResultListener {

        public void onResult();
    }
}
