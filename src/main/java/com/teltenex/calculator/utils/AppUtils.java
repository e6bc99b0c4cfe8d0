/*
 * Static helpers shared by the calculator's screens. They cover status-bar styling across API
 * levels, version, screen and telephony queries, runtime-permission checks, privacy-agreement
 * flags in the "doudou_privacy" preferences, and background network work for theme sync and
 * feedback. Theme sync is a chain: syncThemesFromService falls through to syncThemes, which posts
 * the backed-up theme list on a new thread and then calls showReloginDialog; that asks the account
 * layer to refresh and shows UI only when a relogin is required. The "theme" preferences file
 * holds the "sync" and "theme_compat_init" flags, so each of those jobs runs its work only until
 * its flag is set.
 */
package com.teltenex.calculator.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.teltenex.accounts.activity.LoginActivity;
import com.teltenex.accounts.activity.WebViewActivity;
import com.teltenex.accounts.view.CustomAlertDialog;
import com.teltenex.calculator.App;
import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.SplashActivityGDT;

import r3.AccountManager;
import app.account.ApiUrls;
import app.account.UserInfo;
import app.almanac.AppConfig;
import app.common.DeviceIdUtil;
import app.common.StatusBarUtils;
import http.HttpUtils;
import callback.AccountInfoCallback;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * 设置6.0状态栏图标颜色
     */
    public static void setLightStatusBar(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep their
        // icon colour. The call replaces every previous system UI flag with just these two, and
        // LAYOUT_FULLSCREEN lets content draw under the status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 设置状态栏样式
     */
    public static void setStatusBarColor(Activity activity, int color) {

        // Maps a small style index to a fixed opaque ARGB colour, and the parameter is
        // overwritten, so a real colour int passed in is never used. Any value other than 0, 1 or
        // 2 takes the default: passing 2 gives 0xFF6190FB, and passing 7 gives 0xFFFF8143.
        switch (color) {
            case 0:
                color = 0xFF0E324C;
                break;
            case 1:
                color = 0xFF1D262D;
                break;
            case 2:
                color = 0xFF6190FB;
                break;
            default:
                color = 0xFFFF8143;
        }

        // From 5.0 the window can paint the status bar itself. 4.4 lacks that API, so the window
        // is made translucent and a coloured View of status-bar height is appended to the content
        // frame. Below 4.4 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上
            activity.getWindow().setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //4.4到5.0
            // 设置透明状态栏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 生成一个状态栏大小的矩形
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            View statusView = new View(activity);
            // getStatusBarHeight returns 0 when the platform dimension is not found, and then the
            // added view has zero height and shows no colour.
            int statusHeight = getStatusBarHeight(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);

            // 设置颜色
            statusView.setBackgroundColor(color);
            // 添加 statusView 到布局中
            contentView.addView(statusView, params);
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        // On 5.0+ content is laid out under the bar and the bar colour is fully transparent. On
        // 4.4 only the translucent flag is available, because setStatusBarColor does not exist
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏高度
     */
    private static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // The status-bar height has no public constant, so the platform "dimen" resource is looked
        // up by name at runtime. An id of 0 means it was not found, and the method returns 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    /**
     * 返回应用版本号 versionCode
     */
    public static int getVersionCode(Context context) {
        // Stays 0 if the package lookup throws, so callers cannot tell a failure from a real
        // versionCode of 0.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 返回应用版本名 versionName
     */
    public static String getVersionName(Context context) {
        // Falls back to "unknown" when the package lookup fails.
        String versionName = "unknown";
        try {
            //获取软件版本名，对应AndroidManifest.xml下android:versionName
            versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * 获取分辨率 *
     *
     * @param context
     * @return
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm =
                context.getResources().getDisplayMetrics();
        // Uses the current display metrics, so the result follows orientation; for example
        // "1080*1920" in portrait.
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width + "*" + height;
    }

    /**
     * Android 9以下通过TelephonyManager获取DeviceID，获取不到时返回空串；
     * 其他版本根据设备信息和ANDROID_ID生成
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // On 8.1 and below, a null manager, a missing READ_PHONE_STATE grant or any thrown
        // exception all leave this empty, and then a toast asks for the permission. Because of the
        // toast, this must be called from a thread with a Looper.
        String deviceID = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    deviceID = tm.getDeviceId();
                }
            } catch (Exception e) {
            }
            if(TextUtils.isEmpty(deviceID)){
                Toast.makeText(context, "请授予手机识别码权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            String ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Left-to-right string concatenation appends each "length % 10" as one digit rather
            // than adding them up. For example, a BOARD of length 12 adds "2" and a BRAND of
            // length 6 adds "6". The hashed result stays the same for a device until its
            // fingerprint, build fields or ANDROID_ID change.
            String temp = Build.FINGERPRINT + File.separator + Build.BOARD.length() % 10 +
                    Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                    Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 +
                    Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
                    Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10 +
                    File.separator + ANDROID_ID;

            deviceID  = HashUtils.hash(temp.getBytes());
        }
        return deviceID;
    }

    /**
     * 得到系统当前操作运营商的信息
     *
     * @param context
     * @return
     */
    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns an empty string when no SIM operator is known; that case and a
        // null manager both become "unknown".
        String sim = "unknown";
        if (tm != null) {
            sim = tm.getSimOperator();
            if (TextUtils.isEmpty(sim)) {
                sim = "unknown";
            }
        }
        return sim;
    }

    /**
     * 初始化主题：为已存在的主题目录补写唯一标识文件
     */
    public static void initThemeCompat(Context context) {

        // This is a one-shot job guarded by "theme_compat_init". For each of the four theme
        // directories from ThemeHelper.getThemeDir(4..7) that exists but lacks
        // theme_unique_id.txt, it writes that directory's fixed identifier. Existing files are
        // never overwritten, so a rerun changes nothing.
        SharedPreferences sp = context.getSharedPreferences("theme", Context.MODE_PRIVATE);

        boolean themeCompate = sp.getBoolean("theme_compat_init", false);

        if (!themeCompate) {

            String currentPath = ThemeHelper.getThemeDir(context, 4);
            String clickPath = ThemeHelper.getThemeDir(context, 5);
            String perwindowPath = ThemeHelper.getThemeDir(context, 6);
            String blockPath = ThemeHelper.getThemeDir(context, 7);

            File currentFile = new File(currentPath);
            if (currentFile.exists()) {
                File uid_txt = new File(currentPath + "/theme_unique_id.txt");
                if (!uid_txt.exists()) {
                    ThemeHelper.writeTextToFile("Kq8qamgBVk28L3Pab7mMvswMzMDNk5fA", currentPath + "/theme_unique_id.txt");
                }
            }

            File clickFile = new File(clickPath);
            if (clickFile.exists()) {
                File uid_txt = new File(clickPath + "/theme_unique_id.txt");
                if (!uid_txt.exists()) {
                    ThemeHelper.writeTextToFile("YtB8fioSdjtzFi98mr4iJFPowbEPCrTM", clickPath + "/theme_unique_id.txt");
                }
            }

            File perwindowFile = new File(perwindowPath);
            if (perwindowFile.exists()) {
                File uid_txt = new File(perwindowPath + "/theme_unique_id.txt");
                if (!uid_txt.exists()) {
                    ThemeHelper.writeTextToFile("QJWSc6GYwS1Prnqygk7mKCi9qE7KrCGe", perwindowPath + "/theme_unique_id.txt");
                }
            }

            File blockFile = new File(blockPath);
            if (blockFile.exists()) {
                File uid_txt = new File(blockPath + "/theme_unique_id.txt");
                if (!uid_txt.exists()) {
                    ThemeHelper.writeTextToFile("BiXnVpkcVrVQux8y9EuCsGjr4ySgzB4R", blockPath + "/theme_unique_id.txt");
                }
            }


            // 最后才设置为true
            sp.edit().putBoolean("theme_compat_init", true).apply();
        }


    }


    public static void showReloginDialog(final Context context) {

        // Logged-out users get no refresh call and no dialog.
        if (!AccountManager.isLoggedIn(context)) {
            return;
        }

        final AccountManager accountManager = new AccountManager(context);
        // Only onReloginRequired produces UI; a successful refresh or a failure is silently
        // ignored.
        accountManager.refreshAccountInfo(new AccountInfoCallback() {
            @Override
            public void onSuccess(UserInfo account) {

            }

            @Override
            public void onReloginRequired() {
                new CustomAlertDialog.Builder(context)
                        .setTitle("提示").setMessage(context.getResources().getString(R.string.relogin))
                        .setCanceledOnTouchOutside(false)
                        .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Both buttons call validateAccount and send the same logout
                                // broadcast so the rest of the app reacts the same way; only the
                                // OK button also opens LoginActivity. Touching outside cannot
                                // dismiss the dialog, so one of the two buttons must be chosen.
                                accountManager.validateAccount();

                                // 发送登出广播
                                Intent intent = new Intent("doudou.action.account.logout");
                                context.sendBroadcast(intent);

                                // 打开登录页面
                                Intent iLogin = new Intent(context, LoginActivity.class);
                                context.startActivity(iLogin);
                            }
                        })
                        .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                accountManager.validateAccount();

                                // 发送登出广播
                                Intent intent = new Intent("doudou.action.account.logout");
                                context.sendBroadcast(intent);
                            }
                        })
                        .create().show();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Deprecated
    public static void syncThemesFromService(final Context context, final long accountId) {

        // 检查是否有记录
        SharedPreferences spTheme = context.getSharedPreferences("theme_config", Context.MODE_PRIVATE);
        // Pending theme IDs are stored in "theme_config" joined by "&=&". With none stored, the
        // method hands off to syncThemes on the caller's thread, and syncThemes does its own
        // threading.
        final String syncService = spTheme.getString("syncService", "");
        if (TextUtils.isEmpty(syncService)) {
            // 如果没有，则继续判断是否需要操作
            syncThemes(context, true);
            return;
        } else {
            // A logged-out user keeps the pending record, so it is posted on a later call after
            // login.
            if (!AccountManager.isLoggedIn(context)) {
                // 未登录
                return;
            }

            // 如果有，则进行同步
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Converts the stored separator to the comma form the server expects; for
                        // example "a&=&b" becomes "a,b".
                        String themeString = syncService.replaceAll("&=&", ",");
                        if (!TextUtils.isEmpty(themeString)) {
                            AccountManager am = new AccountManager(context);
                            // 同步主题至云端
                            String params = "access_token=" + am.getAccount().getAccessToken() + "&appId=8" + "&themeIds=" + themeString + "&v=101";
                            boolean success = HttpUtils.post(ApiUrls.deviceCode, params);
                            // The pending record is cleared only on success, so a failed post or
                            // an exception leaves it for a retry.
                            if (success) {
                                ThemeHelper.clearSyncService(context);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not the post worked, so the one-time backup sync and the
                    // relogin check always follow.
                    AppUtils.syncThemes(context, true);
                }
            }).start();
        }
    }

    public static void syncThemes(final Context context, final boolean reloginDialog) {
        if (!AccountManager.isLoggedIn(context)) {
            // 未登录时不同步
            return;
        }

        final SharedPreferences sp = context.getSharedPreferences("theme", Context.MODE_PRIVATE);
        final boolean sync = sp.getBoolean("sync", false);
        // Once "sync" is true, no network call is made, and the dialog check depends on the
        // reloginDialog argument.
        if (sync) {
            // 如果已经同步过则不需要进行同步
            if (reloginDialog) {
                showReloginDialog(context);
            }

        } else {
            // On the unsynced path, reloginDialog is not consulted: showReloginDialog runs at the
            // end of the thread either way.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 读取备份的主题
                        String themeString = ThemeHelper.readBackupThemeString();
                        // An empty backup means there is nothing to upload, so the flag is set
                        // without a request. A failed post or an exception leaves the flag false,
                        // so the next call tries again.
                        if (!TextUtils.isEmpty(themeString)) {

                            AccountManager am = new AccountManager(context);
                            // 同步主题至云端
                            String params = "access_token=" + am.getAccount().getAccessToken() + "&appId=8" + "&themeIds=" + themeString + "&v=101";
                            boolean success = HttpUtils.post(ApiUrls.deviceCode, params);
                            if (success) {
                                // The order matters: the backup file is deleted and the flag set
                                // before the themes are recorded on the account.
                                ThemeHelper.deleteSysFile();
                                sp.edit().putBoolean("sync", true).apply();

                                // 以"&=&"倒序拼接主题
                                String[] themeArray = themeString.split(",");
                                String targetTheme = "";
                                for (String theme : themeArray) {
                                    if (TextUtils.isEmpty(targetTheme)) {
                                        targetTheme = theme;
                                    } else {
                                        targetTheme = theme + "&=&" + targetTheme;
                                    }
                                }

                                AccountManager am1 = new AccountManager(context);
                                am1.appendThemeId(targetTheme);
                            }
                        } else {
                            sp.edit().putBoolean("sync", true).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    AppUtils.showReloginDialog(context);
                }
            }).start();
        }
    }


    /**
     * Lists READ_PHONE_STATE and then WRITE_EXTERNAL_STORAGE, in that fixed order, for each one
     * not yet granted. An empty list means both are granted.
     */
    public static List<String> getRequiredPermissions(final Activity activity) {
        List<String> missingPermissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return missingPermissions;
    }

    /**
     * Applies the same two checks in the same order as getRequiredPermissions.
     */
    public static List<String> getMissingPermissions(final Activity activity) {
        List<String> missingPermissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return missingPermissions;
    }

    /**
     * The number increases only when a line is added, so if only storage is missing, the text
     * reads "1. …".
     */
    public static String getMissingPermissionsText(final Activity activity) {
        StringBuilder content = new StringBuilder();
        int count = 1;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            content.append(count++).append(". 电话权限，获取唯一标识").append("\n");
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            content.append(count++).append(". 存储权限，存储应用文件").append("\n");
        }

        // Removes the trailing newline from the last line. When nothing is missing, the result is
        // an empty string.
        if (content.length() > 1) {
            content.deleteCharAt(content.length() - 1);
        }
        return content.toString();

    }

    public static void requestPermissionsAndRun(final Activity activity,
                                                final Runnable runnable, boolean needReadPhoneStatePermission) {

        final String[] permissions;

        // When the phone-state permission is not needed, the array is empty, the loop adds
        // nothing, and the runnable runs at once.
        if(needReadPhoneStatePermission) {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE
            };
        } else {
            permissions  = new String[]{};
        }
        List<String> requestedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                requestedPermissions.add(permission);
            }
        }

        String[] permissionArrays = new String[requestedPermissions.size()];
        // The runnable is not run on the request path. Continuing after the user answers is up to
        // the activity's onRequestPermissionsResult for request code 90. runOnUiThread runs
        // immediately when already on the UI thread.
        if (!requestedPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(activity, requestedPermissions.toArray(permissionArrays),
                    90);
        } else {
            activity.runOnUiThread(runnable);
        }
    }

    public static void requestPermissions(final Activity activity,
                                          List<String> requestedPermissions) {
        // Uses request code 97, distinct from the 90 used by requestPermissionsAndRun, so the
        // activity's result callback can tell the two requests apart.
        ActivityCompat.requestPermissions(activity, requestedPermissions.toArray(new String[0]), 97);
    }

    public static void finishIfNotHostPackage(Activity activity) {
        // The activity is closed whenever the running package name is not exactly this fixed
        // string.
        if (!"com.teltenex.calculator".equals(activity.getPackageName())) {
            activity.finish();
        }
    }

    /**
     * 计算73dp占屏幕高度的比例
     */
    public static float getDensityRatio(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float density = dm.density;
        // The dp value is converted to pixels and divided by screen height. For example, density
        // 3.0 and a height of 1920 give 219 / 1920 ≈ 0.114.
        return (density * 73) / dm.heightPixels;
    }

    public static String getNetworkType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkType = "unknown";
        if (tm != null) {
            // Reports TelephonyManager's numeric network-type constant as a decimal string, not a
            // name.
            networkType = String.valueOf(tm.getNetworkType());
        }
        return networkType;
    }

    public static String buildFeedbackParams(String content, String contact, String androidVer, String
            pkName, String model, String operator, String appVer, String resolution, String networkType) {
        try {
            String encodedContent;
            // Only content and contact are URL-encoded, as UTF-8, so a space becomes "+". Null or
            // empty values become "unknown". All other fields are inserted raw, so callers must
            // pass values that are already URL-safe.
            if (!TextUtils.isEmpty(content)) {
                encodedContent = URLEncoder.encode(content, "UTF-8");
            } else {
                encodedContent = "unknown";
            }
            String encodedContact;
            if (!TextUtils.isEmpty(contact)) {
                encodedContact = URLEncoder.encode(contact, "UTF-8");
            } else {
                encodedContact = "unknown";
            }
            return "content=" + encodedContent + "&contact=" + encodedContact + "&androidVersion=" + androidVer + "&apkname=" + pkName + "&model=" + model + "&operator=" +
                    operator + "&appversion=" + appVer + "&resolution=" + resolution + "&netType=" + networkType;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // This branch is reached only if UTF-8 encoding throws. Java requires every platform to
        // support UTF-8, so in practice the encoded form above is returned.
        return "content=" + content + "&contact=" + contact + "&androidVersion=" + androidVer + "&apkname=" + pkName + "&model=" + model + "&operator=" +
                operator + "&appversion=" + appVer + "&resolution=" + resolution + "&netType=" + networkType;
    }

    /**
     * Posts the form body on a new thread with 60-second connect and read timeouts. The handler
     * gets 130 only for HTTP 200 with a body of exactly "true", without trimming; any other
     * status, body or exception sends 131.
     */
    public static void sendFeedback(final Handler handler, final String param) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    URL url = new URL(ApiUrls.BASE_URL + "/app/saveFeedBackInfo");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(60000);
                    conn.setReadTimeout(60000);
                    conn.setDoOutput(true); //是否在连接中写入数据
                    conn.setDoInput(true); //是否从连接中读取数据
                    conn.setUseCaches(false); //忽略缓存
                    conn.setRequestMethod("POST");
                    conn.setInstanceFollowRedirects(true); //自动执行HTTP重定向
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Content-Length", String.valueOf(param.length()));
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.connect();

                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                    dos.writeBytes(param);
                    dos.flush();
                    dos.close();

                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        byte[] buf = new byte[1024];
                        int len;
                        StringBuilder content = new StringBuilder();
                        while ((len = in.read(buf)) != -1) {
                            // Each chunk is decoded separately with the platform charset and
                            // appended. This is enough for the short literal compared below.
                            content.append(new String(buf, 0, len));
                        }
                        in.close();
                        if ("true".equals(content.toString())) {
                            handler.sendEmptyMessage(130);
                        } else {
                            handler.sendEmptyMessage(131);
                        }
                    } else {
                        handler.sendEmptyMessage(131);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(131);
                }
            }
        }).start();

    }

    public static void openQqCustomerService(Activity activity) {
        //打开QQ客服
        Intent intent = new Intent();
        // Opens another app through a custom URI scheme that carries AppConfig.USER_TOKEN. If no
        // installed app handles it, startActivity throws, and the catch shows a toast instead.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + AppConfig.USER_TOKEN));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(activity, activity.getString(R.string.feed_qq_check), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示用户协议
     */
    public static void showPrivacyDialog(final Activity activity, final Handler handler,
                                         final SplashActivityGDT.OnResultListener resultListener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.alertDialog).create();
        // Not cancelable, so Back cannot skip the agreement. Only the accept and return buttons
        // close it.
        dialog.setCancelable(false);
        View userProtocol = LayoutInflater.from(activity).inflate(R.layout.user_protocol, null);
        userProtocol.findViewById(R.id.privacy_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy link adds the channel read from the manifest meta-data key
                // "BaiduMobAd_CHANNEL" and a fixed "aidx=8".
                String source = App.getMetaDataValue(activity, "BaiduMobAd_CHANNEL");
                String userProtocolUrl = AppConfig.getPrivacyUrl() + "source=" + source + "&aidx=8";
                WebViewActivity.start(activity, userProtocolUrl, "隐私政策");
                activity.overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
            }
        });
        userProtocol.findViewById(R.id.service_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String protocolUrl = ApiUrls.BASE_URL + "/app/userAgreement.html";

                WebViewActivity.start(activity, protocolUrl, "用户协议");
                activity.overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
            }
        });
        userProtocol.findViewById(R.id.protocol_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 新手用户标识
                setUserNewFlag(activity, false);
                // 设置已经接受协议的标识
                setProtocolAccepted(activity);
                dialog.dismiss();

                // Only one of the two follow-ups runs: the listener if present, otherwise message
                // 75. If the listener is null, the handler must be non-null.
                if (resultListener != null) {
                    resultListener.onResult();
                } else {
                    handler.sendEmptyMessage(75);
                }

            }
        });
        userProtocol.findViewById(R.id.protocol_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return finishes the activity without storing any flag, so the agreement has not
                // been accepted.
                activity.finish();
            }
        });
        dialog.show();
        // The custom view is set after show(), so it replaces the content the AlertDialog builds
        // when shown. The width is then set to 86% of the screen; for example, 1080 px becomes
        // 929.
        dialog.setContentView(userProtocol);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            lp.width = Math.round(d.widthPixels * 0.86f);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 设置新用户标识
     */
    public static void setUserNewFlag(Activity activity, boolean userNew) {
        // Shares "doudou_privacy" with the protocol flag. isNewUser reads "userNewFlag" with a
        // default of true, so a fresh install counts as new until this writes false. apply()
        // writes asynchronously.
        SharedPreferences privacy = activity.getSharedPreferences("doudou_privacy", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = privacy.edit();
        edit.putBoolean("userNewFlag", userNew);
        edit.apply();
    }

    /**
     * 设置已经接受协议的标识
     */
    public static void setProtocolAccepted(Activity activity) {
        SharedPreferences privacy = activity.getSharedPreferences("doudou_privacy", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = privacy.edit();
        // isProtocolAccepted reads this key with a default of false, so only the accept button in
        // showPrivacyDialog turns it on.
        edit.putBoolean("protocolFlag", true);
        edit.apply();
    }

    /**
     * 是否已经接受协议
     */
    public static boolean isProtocolAccepted(Activity activity) {
        SharedPreferences privacy = activity.getSharedPreferences("doudou_privacy", Context.MODE_PRIVATE);
        return privacy.getBoolean("protocolFlag", false);
    }

    /**
     * 返回true为第一次启动,false为非第一次启动
     */
    public static boolean isNewUser(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("doudou_privacy", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("userNewFlag", true);
    }

    /**
     * 读取应用的flags
     */
    public static void readApplicationFlags(Activity activityIns) {
        try {
            int applicationflag = activityIns.getApplicationInfo().flags;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断是否有网络连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context, a null manager or no active network all give false. isAvailable is
        // checked rather than isConnected.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }


    public static Bitmap scaleBitmap(Bitmap bitMap, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Scales each axis on its own to reach exactly newWidth × newHeight, so aspect ratio is
        // kept only when the ratios match. For example, 200×100 to 100×100 gives scales of 0.5 and
        // 1.0.
        matrix.postScale((float) newWidth / width, ((float) newHeight) / height);
        // 得到新的bmp mat
        Bitmap map = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        // createBitmap may hand back the source itself, so the source is recycled only when a new
        // bitmap was made. Callers must not use the passed bitmap afterward unless it is the one
        // returned.
        if (map != bitMap) {
            bitMap.recycle();
        }
        return map;
    }

    public static boolean isNetworkConnected(Context context) {
        // Same result as isNetworkAvailable.
        return isNetworkAvailable(context);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus, since there is no window token to hide from.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * [0] 标识类型，[1] 标识值
     */
    public static String[] getDeviceIds(Context context) {
        return DeviceIdUtil.getDeviceIds(context);
    }

    /**
     * 应用签名证书的MD5（Base64）
     */
    public static String getSignature(Context context) {
        return StatusBarUtils.getHash(context);
    }
}
