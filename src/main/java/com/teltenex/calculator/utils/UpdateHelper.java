/*
 * Runs the in-app update flow: throttled prompting, reporting the user's choice, downloading the
 * package and deleting it. All state lives in the private "app" SharedPreferences: the rate, limit
 * and text for prompts, the prompt count and time, the last button pressed and the stored version
 * code. showUpdateIfDue records the button and reports each choice through reportUpdateChoice,
 * which posts fields from buildRequestParams on a background thread. That builder also consumes
 * the stored button when called with request type 0. Both download methods save the package as
 * <arg1>.apk under an apk folder and pass the File to a Handler as message 30.
 */
package com.teltenex.calculator.utils;

import app.common.NetworkUtil;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.teltenex.calculator.App;
import com.teltenex.calculator.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.almanac.AppConfig;
import app.common.DeviceIdUtil;
import app.common.StatusBarUtils;

public class UpdateHelper {

    // 版本更新
    public static boolean showUpdateIfDue(final Context context, Message message, boolean flag) {
        // Shows the dialog only when fewer than updatetimes prompts have been shown, at least
        // updaterate days have passed since the last one, and flag is false. With the stored
        // defaults updatetimes is 0, so nothing shows until those keys are written. Returns true
        // when a dialog was shown or flag was already true; message is not read.
        SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        int updaterate = sp.getInt("updaterate", 0);
        int updatetimes = sp.getInt("updatetimes", 0);
        String updatedesc = sp.getString("updatedesc", "无流量更新,并且无需下载");
        long appUpdateTime = sp.getLong("appUpdateTime", 0);
        int appUpdateCount = sp.getInt("appUpdateCount", 0);
        // updaterate counts days: 3 gives 3 × 86 400 000 = 259 200 000 ms. appUpdateTime defaults
        // to 0, so the time test passes on the first check.
        if (appUpdateCount < updatetimes && (System.currentTimeMillis() - appUpdateTime) >= (updaterate * 24 * 60 * 60 * 1000L) && !flag) {
            UpdateDialog dg = new UpdateDialog(context, R.style.updateCustomDialog, updatedesc, new UpdateDialog.Listener() {
                // 再考虑一下
                @Override
                public void onNegative() {
                    SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // The stored button is read later by buildRequestParams with request type 0,
                    // which acts only on "positive" and then resets it to "negative".
                    editor.putString("button", "negative");
                    editor.apply();
                    // Reports 0 when the user declines and 1 when they accept; merely showing the
                    // dialog is reported as -1 below.
                    reportUpdateChoice(context, 0);
                }

                // 立即更新
                @Override
                public void onPositive() {
                    StatusBarUtils.startUpdate(context);
                    SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("button", "positive");
                    editor.apply();
                    reportUpdateChoice(context, 1);
                }
            });
            dg.show();
            // The count and time are committed synchronously right after showing, so the next
            // check counts this prompt before the user answers.
            flag = true;
            reportUpdateChoice(context, -1);
            SharedPreferences.Editor editor7 = sp.edit();
            editor7.putInt("appUpdateCount", appUpdateCount + 1);
            editor7.putLong("appUpdateTime", System.currentTimeMillis());
            editor7.commit();
        }
        return flag;
    }

    public static void reportUpdateChoice(final Context context, final int selection) {
        // Sends a fire-and-forget POST on a new thread. The response code is read only so the
        // request completes, the body is ignored, and any failure is only printed. A selection of
        // -1 is left out of the parameters.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    URL url = new URL(AppConfig.getDoWhatUrl());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(60000);
                    conn.setReadTimeout(100000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setInstanceFollowRedirects(true);
                    conn.setRequestProperty("Charset", "utf-8");
                    String requestParams = buildRequestParams(context, 1, selection);
                    // writeBytes sends one byte per char, so the char count matches the body
                    // length in bytes.
                    conn.setRequestProperty("Content-Length", String.valueOf(requestParams.length()));
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.connect();
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    out.writeBytes(requestParams);
                    out.flush();
                    out.close();
                    conn.getResponseCode();
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reuses an existing non-empty <arg1>.apk without touching the network; otherwise it downloads
     * message.obj, a URL string, into that file. Message 30 with the File is sent only after a
     * cache hit or a 200 response. A non-200 reply deletes the file, with no network nothing is
     * sent and an empty file stays, and exceptions delete the file through deleteApkFile.
     */
    public static void downloadApk(final Context context, final Message message, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // 判断SD卡状态
                    String sdFile = null;
                    // External app storage is used when it is mounted, otherwise internal files.
                    // deleteApkFile builds the same path, so it finds the same file.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        sdFile = context.getExternalFilesDir(null) + "/apk";
                    } else {
                        sdFile = context.getFilesDir() + "/apk";
                    }
                    // 默认apk路径为
                    File file = new File(sdFile);
                    // 判断路径是否存在
                    if ((!file.exists()) || (!file.isDirectory())) {
                        file.mkdirs();
                    }
                    // 更新包文件
                    final File apk = new File(file, message.arg1 + ".apk");
                    // Only a non-empty file counts as already downloaded, so an empty placeholder
                    // left by an earlier run falls through to the download.
                    if (apk.exists() && apk.length() > 0) {
                        Message msg = handler.obtainMessage(30);
                        msg.obj = apk;
                        msg.sendToTarget();
                    } else {
                        if (!apk.exists()) {
                            try {
                                apk.createNewFile();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        boolean b = NetworkUtil.isNetworkAvailable(context);
                        if (b) {
                            URL apkUrl = new URL((String) message.obj);
                            HttpURLConnection conn = (HttpURLConnection) apkUrl.openConnection();
                            conn.setConnectTimeout(10000);
                            conn.setReadTimeout(80000);
                            conn.setDoInput(true);
                            int code = conn.getResponseCode();
                            if (code == HttpURLConnection.HTTP_OK) {
                                InputStream inStream = conn.getInputStream();
                                // append is false, so each download truncates the file and
                                // overwrites whatever it held.
                                FileOutputStream outStream = new FileOutputStream(apk, false);
                                // The buffer holds 60 × 1536 = 92 160 bytes.
                                byte[] buffer = new byte[60 * 1536];
                                int count = 0;
                                while ((count = inStream.read(buffer)) != -1) {
                                    outStream.write(buffer, 0, count);
                                }
                                outStream.flush();
                                conn.disconnect();
                                inStream.close();
                                outStream.close();
                            } else {
                                conn.disconnect();
                                apk.delete();
                                return;
                            }
                            final Message msg = handler.obtainMessage(30);
                            msg.obj = apk;
                            msg.sendToTarget();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    deleteApkFile(context, message.arg1);
                }
            }
        }).start();
    }

    /**
     * Builds the form body: a fixed set of fields for version, channel, device and package name.
     * It then adds either the upgrade field (request type 0) or the selection (any other type,
     * skipped when selection is -1). The whole query passes through StatusBarUtils.encodeData and
     * is sent as the single field data.
     */
    public static String buildRequestParams(final Context context, int requestType, int selection) {
        StringBuilder sb = new StringBuilder();
        int currentversion = StatusBarUtils.getVersionCode(context);
        sb.append("aidx=8&source=").append(App.getMetaDataValue(context, "BaiduMobAd_CHANNEL"))
                .append("&currentversion=").append(currentversion)
                .append("&imei=").append(StatusBarUtils.getImei(context))
                .append("&apkname=").append(context.getPackageName())
                .append("&mac=").append(StatusBarUtils.getMacAddress()).append(DeviceIdUtil.appendDeviceId(context, ""));

        SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Type 0 consumes the stored button. After a positive choice it compares the remembered
        // version with the running one, reports and announces an upgrade when the version grew,
        // then stores the current version and resets the button, so each upgrade is reported once.
        if (requestType == 0) {
            String button = sp.getString("button", "negative");
            if (button.equals("positive")) {
                SharedPreferences.Editor editor8 = sp.edit();
                // With no stored version the current one is the default, so the first run reports
                // an empty lastversion. A stored 5 with current 6 appends lastversion=5 and calls
                // onVersionUpgraded with 5.
                int lastversion = sp.getInt("version", currentversion);
                if (lastversion < currentversion) {
                    sb.append("&lastversion=").append(lastversion);
                    StatusBarUtils.onVersionUpgraded(context, lastversion);
                } else {
                    sb.append("&lastversion=");
                }
                editor8.putInt("version", currentversion);
                editor8.putString("button", "negative");
                editor8.apply();
            } else {
                sb.append("&lastversion=");
            }
        } else {
            if (selection != -1) {
                sb.append("&selection=").append(selection);
            }
        }
        return "data=" + StatusBarUtils.encodeData(sb.toString());
    }

    /**
     * Works like downloadApk but always fetches, even when a non-empty file already exists. On
     * success it records the url and version and zeroes appUpdateTime and appUpdateCount, so the
     * throttle in showUpdateIfDue starts over.
     */
    public static void downloadAndSaveUpdate(final Context context, final Message message, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // 判断SD卡状态
                    String sdFile = null;
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        sdFile = context.getExternalFilesDir(null) + "/apk";
                    } else {
                        sdFile = context.getFilesDir() + "/apk";
                    }
                    // 默认apk路径为
                    File file = new File(sdFile);
                    // 判断路径是否存在
                    if ((!file.exists()) || (!file.isDirectory())) {
                        file.mkdirs();
                    }
                    // 更新包文件
                    final File apk = new File(file, message.arg1 + ".apk");
                    if (!apk.exists()) {
                        try {
                            apk.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    boolean b = NetworkUtil.isNetworkAvailable(context);
                    if (b) {
                        URL url = new URL((String) message.obj);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(80000);
                        conn.setDoInput(true);
                        int code = conn.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            InputStream inStream = conn.getInputStream();
                            FileOutputStream outStream = new FileOutputStream(apk, false);
                            byte[] buffer = new byte[60 * 1536];
                            int count = 0;
                            while ((count = inStream.read(buffer)) != -1) {
                                outStream.write(buffer, 0, count);
                            }
                            outStream.flush();
                            conn.disconnect();
                            inStream.close();
                            outStream.close();
                        } else {
                            conn.disconnect();
                            apk.delete();
                            return;
                        }
                        SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("url", String.valueOf(message.obj));
                        editor.putInt("urlversion", message.arg1);
                        editor.putLong("appUpdateTime", 0);
                        editor.putInt("appUpdateCount", 0);
                        editor.apply();
                        final Message msg = handler.obtainMessage(30);
                        msg.obj = apk;
                        msg.sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    deleteApkFile(context, message.arg1);
                }
            }
        }).start();
    }

    /**
     * Deletes <filename>.apk from the folder the download methods use, creating the folder if it
     * is missing. Every error is printed rather than thrown.
     */
    public static void deleteApkFile(final Context context, final int filename) {
        try {
            // 判断SD卡状态
            String sdFile = null;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                sdFile = context.getExternalFilesDir(null) + "/apk";
            } else {
                sdFile = context.getFilesDir() + "/apk";
            }
            // 默认apk路径为
            File file = new File(sdFile);
            // 判断路径是否存在
            if ((!file.exists()) || (!file.isDirectory())) {
                file.mkdirs();
            }
            final File apk = new File(file, filename + ".apk");
            if (apk.exists()) {
                apk.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
