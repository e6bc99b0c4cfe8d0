package com.teltenex.calculator.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.teltenex.calculator.App;
import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.AdEventTracker;
import com.teltenex.calculator.utils.HashUtils;
import app.common.StatusBarUtils;

import app.almanac.LaunchEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下载的service
 */

public class DownLoadService extends Service {
    private static final int notificationServiceId = R.id.calculator_download_notify_service_id;
    public static final String ACTION_DOWNLOAD_COMPLETE = "DouDouDownloadComplete.com.doudou.calculator";
    public static final String ACTION_CANCEL_DOWNLOAD_FAIL = "CancelDouDouDownloadFail.com.doudou.calculator";
    public static final String ACTION_STOP_DOWNLOAD="DouDouDownloadComplete.com.stop.download";

    //下载的文件路径,所有的路径都使用这个路径
    private File downloadFile;
    private Notification notification;
    private NotificationManager notificationManager;
    //下载地址
    private String downloadUrl;
    public static boolean isDownloading = true;

    private RemoteViews remoteViews;

    private int notificationId;
    public int requestCode = 3537;

    public static boolean autoDownload;
    private String totalSize;
    private int position;
    private int runningCount = 0;
    PackageBroadcastReceiver packageReceiver;
    private UserEntryGuideBroadcastReceiver userEntryReceiver;
    String taskId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(DownLoadManagerService.channelId, DownLoadManagerService.channelName, NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(this, DownLoadManagerService.channelId);
            builder.setSmallIcon(R.mipmap.logo);
            builder.setContentTitle(getString(R.string.doudou_download_tip));
            Notification notification = builder.build();
            startForeground(notificationServiceId, notification);
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.logo);
            builder.setContentTitle(getString(R.string.doudou_download_tip));
            startForeground(notificationServiceId, builder.build());
            this.startService(new Intent(this, GrayInnerService.class));
        }
        //注册监听器
        registerReceivers();
    }

    @Override
    public void onDestroy() {
        if (userEntryReceiver != null) {
            getApplicationContext().unregisterReceiver(userEntryReceiver);
            userEntryReceiver = null;
        }
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                downloadUrl = intent.getStringExtra("downloadUrl");
                if (null == downloadUrl) {
                    //没有URL就没下载
                    return super.onStartCommand(intent, flags, startId);
                }

                //判断有没有自动下载这个字段
                if (intent.hasExtra("autoDownload")) {
                    autoDownload = intent.getBooleanExtra("autoDownload", false);
                }

                position = intent.getIntExtra("position", 10);
                notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);
                if (intent.hasExtra("task_id")) {
                    taskId = intent.getStringExtra("task_id");
                }
                startDownload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            notificationManager.cancelAll();
        }
        return START_STICKY;
    }

    private float toMegabytes(int bytes) {
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Float.valueOf(df.format((double) bytes / (1024 * 1024)));
    }

    private int toKilobytes(int bytes) {
        return Math.round(bytes / 1024);
    }

    private String formatSize(int size) {
        return size >= 1024 * 1024 ? toMegabytes(size) + "M" : size >= 1024 ? toKilobytes(size) + "k" : size + "b";
    }

    /**
     * 显示下载完成的通知
     */
    private void showCompleteNotification() {
        //点击安装
        Intent intent = new Intent(ACTION_DOWNLOAD_COMPLETE);
        intent.putExtra("NOTIFICATION_ID", notificationId);
        intent.putExtra("stopService", "true");
        intent.putExtra("position", position);
        intent.putExtra("downLoadPath", this.downloadFile.toString());
        intent.putExtra("task_id", taskId);
        requestCode++;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //刷新Notification
        remoteViews.setOnClickPendingIntent(R.id.bt, pendingIntent);
        remoteViews.setTextViewText(R.id.bt, getString(R.string.download_install));
        remoteViews.setTextViewText(R.id.tv_name, getString(R.string.download_complete_doudou));
        remoteViews.setTextViewText(R.id.tv_size, totalSize + "/" + totalSize);
        remoteViews.setTextViewText(R.id.tv_progress, "100%");
        remoteViews.setProgressBar(R.id.pb, 100, 100, false);
        remoteViews.setTextViewText(R.id.tv_message, getString(R.string.download_complete));

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);


    }


    /**
     * 注册监听器
     */
    private void registerReceivers() {
        userEntryReceiver = new UserEntryGuideBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(ACTION_CANCEL_DOWNLOAD_FAIL);
        getApplicationContext().registerReceiver(userEntryReceiver, filter);

        packageReceiver = new PackageBroadcastReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
    }

    private void cancelNotification() {
        notificationManager.cancel(notificationId);
    }

    private static boolean isInApkDir(Context context, File file) {
        try {
            File apkDir = DownLoadManagerService.getApkDir(context).getCanonicalFile();
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(apkDir) && file.isFile();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //文件的路径
                String name = HashUtils.hash(downloadUrl.getBytes(Charset.forName("UTF-8")));
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String nameTime = name + "$#&" + format.format(new Date());

                try {
                    //删除过期文件
                    DownLoadManagerService.deleteExpiredApks(DownLoadService.this);
                    File apkDir = DownLoadManagerService.getApkDir(DownLoadService.this);
                    downloadFile = new File(apkDir, nameTime + ".apk");
                    File tempFile = new File(apkDir, nameTime + "_false" + ".apk");
                    try {
                        if (!tempFile.exists()) {
                            //如果文件不存在则创建
                            tempFile.createNewFile();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    //新建Notification
                    showDownloadNotification(DownLoadService.this);
                    //下载文件
                    // 创建连接
                    URL url = new URL(downloadUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(70000);
                    conn.setDoInput(true);
                    remoteViews.setTextViewText(R.id.tv_name, getString(R.string.download_ing_doudou)+ "...");
                    //展现下载进度
                    int all = conn.getContentLength();
                    totalSize = formatSize(all);
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        FileOutputStream fileOutputStream = new FileOutputStream(tempFile, false);
                        byte[] buffer = new byte[1024 * 90];
                        int len = 0;
                        int total = 0;
                        int index = 0;
                        while ((len = is.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                            total += len;
                            if (index % 50 == 0) {
                                updateProgress(all, total);
                                index = 1;
                            }
                            index++;
                            if (!isDownloading) {
                                //中断操作
                                final int currentPosition = position;
                                final String currentTaskId = taskId;
                                try {
                                    conn.disconnect();
                                    fileOutputStream.flush();
                                    is.close();
                                    fileOutputStream.close();
                                    //删除临时文件
                                    if (tempFile.exists()) {
                                        tempFile.delete();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                cancelNotification();
                                Intent intent = new Intent(ACTION_STOP_DOWNLOAD);
                                sendBroadcast(intent);
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                //发送广播
                                Intent cancelIntent = new Intent("DOWNLOAD_CANCELL");
                                cancelIntent.putExtra("position", currentPosition);
                                cancelIntent.putExtra("task_id", currentTaskId);
                                sendBroadcast(cancelIntent);
                                return;
                            }
                        }
                        conn.disconnect();
                        fileOutputStream.flush();
                        is.close();
                        fileOutputStream.close();
                        updateProgress(all, all);

                        //最后更新下 100% 0.4S
                        try {
                            Thread.sleep(400);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //改名
                        if (tempFile.renameTo(downloadFile)) {
                            //更改完成
                            showCompleteNotification();
                            //发送广播
                            Intent intent = new Intent(ACTION_DOWNLOAD_COMPLETE);
                            intent.putExtra("downLoadPath", downloadFile.toString());
                            intent.putExtra("stopService", "false");
                            intent.putExtra("position", position);
                            intent.putExtra("task_id", taskId);
                            sendBroadcast(intent);
                        } else {
                            tempFile.delete();//删除临时文件
                            showRetryNotification();
                        }
                    } else {
                        //显示重新下载
                        showRetryNotification();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (downloadFile != null && downloadFile.exists()) {
                        //删除生成的文件
                        downloadFile.delete();
                    }
                    try {
                        Thread.sleep(400);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    //显示重新下载
                    showRetryNotification();
                }
            }
        }).start();

    }

    /**
     * 显示重新下载的View
     */
    private void showRetryNotification() {
        remoteViews.setViewVisibility(R.id.bt, View.VISIBLE);
        remoteViews.setTextViewText(R.id.bt, getString(R.string.download_retry));
        Intent intent = new Intent("DouDouRetryUrl.com.doudou.calculator");
        intent.putExtra("downloadUrl", this.downloadUrl);
        intent.putExtra("new", "no");
        intent.putExtra("position", position);

        intent.putExtra("NOTIFICATION_ID", notificationId);
        requestCode++;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //刷新Notification

        remoteViews.setOnClickPendingIntent(R.id.bt, pendingIntent);

        remoteViews.setTextViewText(R.id.tv_message, getString(R.string.download_fail));

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);

        //发送广播
        Intent failIntent = new Intent(ACTION_DOWNLOAD_COMPLETE);
        failIntent.putExtra("stopService", "over");
        sendBroadcast(failIntent);

        Intent dynamicIntent = new Intent("DOU_DOU_BIRD_DOWNLOADED_FAIL");
        dynamicIntent.putExtra("position", position);
        dynamicIntent.putExtra("task_id", taskId);
        sendBroadcast(dynamicIntent);
    }

    /**
     * 显示下载中的通知
     */
    public void showDownloadNotification(Context context) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.download_notification);
        remoteViews.setProgressBar(R.id.pb, 100, 0, false);
        remoteViews.setTextViewText(R.id.tv_message, getString(R.string.download_ing) + "...");
        remoteViews.setTextViewText(R.id.bt, getString(R.string.download_ing));
        remoteViews.setImageViewResource(R.id.iv, R.mipmap.logo);
        //通知被移除时发送
        Intent cancelIntent = new Intent(ACTION_CANCEL_DOWNLOAD_FAIL);
        requestCode++;
        //每次下载都创建Notification
        if (Build.VERSION.SDK_INT >= 26) {
            notification = new Notification.Builder(this, DownLoadManagerService.channelId)
                    .setChannelId(DownLoadManagerService.channelId)
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.logo)
                    .setCustomContentView(remoteViews)
                    .setTicker(getString(R.string.download_start) + "...")
                    .setDeleteIntent(PendingIntent.getBroadcast(context, requestCode, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setOngoing(true);
            builder.setSmallIcon(R.mipmap.logo);
            builder.setContent(remoteViews);
            builder.setTicker(getString(R.string.download_start) + "...");
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, requestCode, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            notification = builder.build();
        }

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);
        runningCount++;

    }

    /**
     * 刷新progress
     *
     * @param totalSize 文件总大小
     * @param progress  已下载的大小
     */
    public void updateProgress(int totalSize, int progress) {
        remoteViews.setTextViewText(R.id.tv_size, formatSize(progress) + "/" + this.totalSize);
        int result = Math.round((float) progress / (float) totalSize * 100f);//向四舍五入
        remoteViews.setTextViewText(R.id.tv_progress, result + "%");
        remoteViews.setProgressBar(R.id.pb, 100, result, false);
        Intent intent = new Intent("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC");
        intent.putExtra("position", position);
        intent.putExtra("result", result);
        intent.putExtra("task_id", taskId);
        sendBroadcast(intent);
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 广播类
     */
    public class UserEntryGuideBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_DOWNLOAD_COMPLETE)) {
                if (autoDownload) {
                    LaunchEntry helper = App.helper;
                    if (helper != null && helper.events.contains("down")) {
                        AdEventTracker.reportEvent(context, "down", App.helper.eventUrl, System.currentTimeMillis(), 0);
                    }
                }
                String isStopService = intent.getStringExtra("stopService");
                if ("true".equals(isStopService)) {
                    notificationManager.cancel(intent.getIntExtra("NOTIFICATION_ID", 0));
                    runningCount--;
                } else if ("over".equals(isStopService)) {
                    return;
                }

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String downLoadPath = intent.getStringExtra("downLoadPath");
                if (downLoadPath == null) {
                    return;
                }
                File file = new File(downLoadPath);
                if (!isInApkDir(context, file)) {
                    return;
                }
                StatusBarUtils.installApk(context, file.getPath());
            } else if (action.equals(ACTION_CANCEL_DOWNLOAD_FAIL)) {
                runningCount--;
            } else if (action.equals("DouDouDownloadUrl.com.doudou.calculator")) {
                String status = intent.getStringExtra("new");
                if (status.equals("no")) {
                    notificationManager.cancel(intent.getIntExtra("NOTIFICATION_ID", 0));
                    runningCount--;
                }

            }
        }
    }

    public class PackageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Uri data = intent.getData();
                if (data != null && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    String packageName = data.getSchemeSpecificPart();
                    if (autoDownload) {
                        if (App.helper != null && App.helper.apkName.equals(packageName)) {
                            if (App.helper.events.contains("ins")) {
                                autoDownload = false;
                                AdEventTracker.reportEvent(context, "ins", App.helper.eventUrl, System.currentTimeMillis(), 0);
                                App.helper = null;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static class GrayInnerService extends Service {

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onCreate() {
            super.onCreate();
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.logo);
            this.startForeground(notificationServiceId, builder.build());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopForeground(true);
                    NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mManager.cancel(notificationServiceId);
                    stopSelf();
                }
            }, 100);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
