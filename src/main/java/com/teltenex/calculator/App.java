/*
 * Application object that holds process-wide static state and, at start, sets up skins and, when a
 * stored version code is present, the channel, backup restore and foreground tracking. The static
 * executor, serviceStarted flag and paramMap are shared with other classes through direct field
 * access. When a stored version code is present, the tracker listener is registered. On going to
 * the background it records the time and the music volume, and if an account is logged in it sends
 * a device report. On return it restores the volume and reports the seconds spent away.
 */
package com.teltenex.calculator;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import r3.AccountManager;
import app.account.ApiUrls;
import app.account.ExpressionEvaluator;
import app.account.ForegroundTracker;
import app.account.HttpRequestTask;
import app.account.UserInfo;
import app.almanac.LaunchEntry;
import app.common.DeviceIdUtil;
import app.common.StatusBarUtils;
import app.reward.RewardConfig;
import app.settings.AppPreferences;

import com.teltenex.calculator.skin.SkinManager;
import app.common.NetworkUtil;
import com.teltenex.calculator.utils.RecordDataUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class App extends MultiDexApplication {
    private static Context appContext;
    private static App instance;
    public static boolean serviceStarted;
    /**
     * One worker thread, at most 20 waiting tasks, and DiscardPolicy: a task offered to a full
     * queue is dropped without an error; the 100 s keep-alive does not stop the single core
     * thread.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 100, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(20), new ThreadPoolExecutor.DiscardPolicy());
    public static LaunchEntry helper;
    public static Map<String, String> paramMap = new HashMap<>();
    public static boolean downloading = false;
    public static boolean flagI = false;
    /**
     * -1 means no volume is saved; any other value is the music stream volume captured on going to
     * the background.
     */
    public static int savedVolume = -1;
    public static boolean inBackground = false;

    ExpressionEvaluator usageReporter;
    long timeB = 0;
    /**
     * 0 means no background period has started yet, and onForeground then skips the usage report.
     */
    long backgroundStartTime = 0;

    AppPreferences sessionHelper;

    /**
     * Each reflective step sits in its own try block, so a failure in the first does not skip the
     * second, and any exception is only printed so that startup continues.
     */
    private static void unlockHiddenApi() {
        try {
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 关闭隐藏 API 的警告提示
        try {
            // Reads the current ActivityThread through its static method and sets its
            // mHiddenApiWarningShown field on that instance.
            Class<?> vmRuntimeClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = vmRuntimeClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = vmRuntimeClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Map<String, String> getParamMap() {
        return paramMap;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
        // Hidden API limits apply from API 28, so the reflection runs only there.
        if (Build.VERSION.SDK_INT >= 28) {
            unlockHiddenApi();
        }
        // An UnsatisfiedLinkError from a missing library is not caught here, so it would end
        // application start.
        System.loadLibrary("msaoaidsec");

        final SharedPreferences preferences = getSharedPreferences("comment_event", MODE_PRIVATE);
        // Defaults to 0 when the key has never been written.
        final int savedVersion = preferences.getInt("versionCode", 0);
        // With no stored version, only skins are set up: the tracker listener is never registered,
        // and sessionHelper and usageReporter stay null.
        if (savedVersion == 0) {
            SkinManager.getInstance().init(this);
            return;
        }
        sessionHelper = new AppPreferences(this);

        SkinManager.getInstance().init(this);
        // A stored version of exactly 99 also clears the reward config to an empty string on each
        // start.
        if (savedVersion == 99) {
            new RewardConfig(this).setConfig("");
        }


        // getMetaDataValue returns null if the meta-data key is absent or not a string.
        MarketChannel.setChannel(getMetaDataValue(getBaseContext(), "BaiduMobAd_CHANNEL"));


        //数据恢复
        RecordDataUtils.restoreBackup(this);

        backgroundStartTime = 0;
        usageReporter = new ExpressionEvaluator(this);

        // 初始化时注册监听
        ForegroundTracker.init(this);
        ForegroundTracker.getInstance().addListener(new ForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                flagI = false;
                inBackground = false;
                // Restored once per return and then reset to -1, so the next background event
                // captures a fresh volume.
                if (savedVolume != -1) {
                    AudioManager audioManager = ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE));
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    savedVolume = -1;
                }
                if (backgroundStartTime == 0) return;
                // Whole seconds away, rounded down: 95,400 ms gives 95.
                long delta = (System.currentTimeMillis() - backgroundStartTime) / 1000;
                if (AccountManager.isLoggedIn(getApplicationContext())) {
                    if (usageReporter != null) {
                        usageReporter.reportSeconds((int) delta);
                    }
                }
            }

            @Override
            public void onBackground() {
                flagI = true;
                backgroundStartTime = System.currentTimeMillis();
                inBackground = true;
                // Captured only when none is saved, so two background events in a row keep the
                // first volume.
                if (savedVolume == -1)
                    savedVolume = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
                AccountManager manager = new AccountManager(getApplicationContext());
                if (savedVersion != 0)
                    manager.syncAccountFromOtherApps();
                if (AccountManager.isLoggedIn(getApplicationContext())) {
                    StringBuilder urlBuilder = new StringBuilder();
                    // Builds a query string of fixed app and version values plus brand, model,
                    // device ids, token, carrier, network type and screen size, such as
                    // "appId=8&devBrand=…&devModel=…&v=101…".
                    urlBuilder.append("appId=").append(8).append("&devBrand=")
                            .append(Build.BRAND).append("&devModel=").append(Build.MODEL)
                            .append("&v=").append(101);
                    if (savedVersion != 0) {
                        urlBuilder.append(DeviceIdUtil.getDeviceIdQuery(appContext)).append("&device_token=").append(StatusBarUtils.getDeviceToken(getApplicationContext()));
                        String service = NetworkUtil.getCarrierName(getApplicationContext());
                        if (!TextUtils.isEmpty(service)) {
                            // The carrier is added only when non-empty.
                            urlBuilder.append("&service=").append(service);
                        }
                    } else {
                        urlBuilder.append("&device_token=").append(StatusBarUtils.getAndroidId(getApplicationContext()));
                        urlBuilder.append("&uuid=" + StatusBarUtils.getAndroidId(appContext) + "&idType=androidId");
                    }
                    if (AccountManager.isLoggedIn(getApplicationContext())) {
                        UserInfo info = manager.getAccount();
                        // Adds the logged-in account's access token.
                        urlBuilder.append("&access_token=").append(info.getAccessToken());
                    }
                    urlBuilder.append("&netType=").append(NetworkUtil.getNetType(getApplicationContext())).append("&screen=").append(NetworkUtil.getScreenSize(getApplicationContext()));
                    // Sends the query to the device report URL; start and response callbacks are
                    // empty, so the result is ignored.
                    new HttpRequestTask(getApplicationContext(), new HttpRequestTask.ResponseListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResponse(String response) {
                        }
                    }).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.DEVICE_REPORT_URL, urlBuilder.toString());
                }
            }
        });

    }

    /**
     * Returns null for a null context, an empty key, an unknown package, a missing meta-data
     * bundle or a missing key; Bundle.getString also returns null when the value stored under the
     * key is not a string, such as an integer.
     */
    public static String getMetaDataValue(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) return null;
        String value = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    value = applicationInfo.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Finds this process's entry among the running processes by matching its pid and returns that
     * entry's name, or null when the context is null or no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) return null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
