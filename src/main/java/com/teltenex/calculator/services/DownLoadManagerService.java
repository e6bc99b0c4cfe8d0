/*
 * Runs a foreground Android service that queues APK download requests arriving by broadcast and
 * hands them to DownLoadService one at a time. Several parallel lists describe the queued
 * requests, and index 0 is the request handed to DownLoadService. The inner receiver appends
 * requests, pops the head when a download completes or is stopped, and restarts DownLoadService
 * with the new head's extras. onStartCommand must run before any broadcast is handled, because it
 * creates the lists and registers the receiver. Static helpers locate the apk directory, find
 * today's file for a URL and delete files that are not from today.
 */
package com.teltenex.calculator.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.teltenex.calculator.App;
import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.HashUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DownLoadManagerService extends Service {

    /**
     * Single Intent targeting DownLoadService, reused for every queued item: each start overwrites
     * its extras with the current head's values, and onDestroy stops the service through it.
     */
    private Intent downloadIntent;
    private NotificationManager notificationManager;
    public static final String ACTION_DOWNLOAD_URL = "DouDouDownloadUrl.com.doudou.calculator";
    public static final String ACTION_REMOVE_DOWNLOAD = "DouDouDownloadUrl.com.doudou.calculator.remove";
    public static final String ACTION_RETRY_URL = "DouDouRetryUrl.com.doudou.calculator";
    /**
     * downloadUrls, positions and notificationIds are parallel, so index i of each describes the
     * same request. taskIds gains an entry only when a request carries task_id, so its indexes
     * match the others only if every request has one.
     */
    private List<String> downloadUrls = null;
    private List<Integer> positions;
    /**
     * Incremented once per accepted request before use, so notification ids start at 1; it is
     * never reset while the service lives.
     */
    private int notificationCounter = 0;
    private DownLoadManagerReceiver receiver;
    private List<Integer> notificationIds;
    /**
     * Lets onDestroy unregister only once; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    boolean receiverRegistered = false;
    /**
     * Holds the value from the latest request that carried the extra, and is sent with whichever
     * item starts next rather than being stored per item.
     */
    boolean autoDownload = false;
    private List<String> taskIds;
    /**
     * The same id is used by this service's foreground notification and by GrayInnerService's.
     */
    private static final int SERVICE_NOTIFICATION_ID = R.id.calculator_download_service_id;
    public static String channelId = "com.teltenex.calculator.server";
    public static String channelName = "豆豆计算器";
    /**
     * Local flag meaning the queue head has been handed to DownLoadService; it is separate from
     * the static DownLoadService.isDownloading.
     */
    private boolean downloading;

    @Override
    public void onCreate() {

        downloadIntent = new Intent(this, DownLoadService.class);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // API 26 and above need a channel before any notification can be posted. This one has low
        // importance and no sound or vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //发送服务提醒
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            mChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);
            Notification.Builder builder = new Notification.Builder(this, channelId);
            builder.setSmallIcon(R.mipmap.logo);
            builder.setContentTitle(getString(R.string.doudou_download_tip));
            Notification notification = builder.build();
            // A service started with startForegroundService must call startForeground soon after
            // starting or the system stops it, so this runs during creation.
            startForeground(SERVICE_NOTIFICATION_ID, notification);
        } else {

            //支持其他安卓版本
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.logo);
            builder.setContentTitle(getString(R.string.doudou_download_tip));
            Notification notification = builder.build();
            startForeground(SERVICE_NOTIFICATION_ID, notification);
            // GrayInnerService posts a notification under the same id and removes it again after
            // 100 ms.
            Intent innerIntent = new Intent(this, GrayInnerService.class);
            startService(innerIntent);
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (null != receiver) {
            if (receiverRegistered) {
                unregisterReceiver(receiver);
                receiverRegistered = false;
            }
        }
        if (null != downloadIntent) {
            // Ends any running download together with the manager.
            stopService(downloadIntent);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Initialisation runs only while the lists or the receiver are missing, so later start
        // commands do nothing but return. A restart through START_STICKY creates a new instance
        // with null fields, so this block runs again with an empty queue.
        if (downloadUrls == null || receiver == null) {
            downloadUrls = new ArrayList<>();
            positions = new ArrayList<>();
            notificationIds = new ArrayList<>();
            taskIds = new ArrayList<>();
            receiver = new DownLoadManagerReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownLoadManagerService.ACTION_DOWNLOAD_URL);
            intentFilter.addAction("DouDouDownloadComplete.com.doudou.calculator");
            intentFilter.addAction(DownLoadManagerService.ACTION_REMOVE_DOWNLOAD);
            intentFilter.addAction("DouDouDownloadComplete.com.stop.download");
            // Not exported on API 33 and above, as LoginActivity registers its receiver, so that no
            // other app can start a download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, intentFilter);
            }
            receiverRegistered = true;
        }
        return START_STICKY;
    }

    /**
     * Keeps only files named like "<hash>$#&<today>.apk" in the apk directory. Any other file is
     * deleted, including names without the separator or without the .apk suffix.
     */
    public static void deleteExpiredApks(Context context) {
        String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        File apkDir = getApkDir(context);
        File[] files = apkDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                try {
                    String filename = file.getName();
                    if (filename.contains("$#&") && filename.endsWith(".apk")) {
                        // Takes the text from just after the three-character separator up to the
                        // four-character ".apk" suffix. For "x$#&D.apk" it yields "D", which must
                        // equal today's yyyy-MM-dd string for the file to stay.
                        if (!time.equals(filename.substring(filename.lastIndexOf("$#&") + 3, filename.length() - 4))) {
                            file.delete();
                        }
                    } else {
                        file.delete();
                    }
                } catch (Exception e) {
                    // Each file's failure is caught inside the loop, so one bad file does not stop
                    // the remaining deletions.
                    e.printStackTrace();
                }
            }
        }
    }

    public class DownLoadManagerReceiver extends BroadcastReceiver {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownLoadManagerService.ACTION_DOWNLOAD_URL)) {
                String url = intent.getStringExtra("downloadUrl");
                // A URL already queued or in progress is ignored, so the same URL never gets a
                // second notification id or position.
                if (downloadUrls.contains(url))
                    return;
                downloadUrls.add(url);
                // Falls back to position 10 when the sender gives none.
                int position = intent.getIntExtra("position", 10);
                positions.add(position);
                if (intent.hasExtra("autoDownload"))
                    autoDownload = intent.getBooleanExtra("autoDownload", false);
                if (intent.hasExtra("task_id")) {
                    String taskId = intent.getStringExtra("task_id");
                    taskIds.add(taskId);
                }
                notificationCounter++;
                notificationIds.add(notificationCounter);
                // DownLoadService starts at once only when this service is idle and
                // DownLoadService.isDownloading is true. It always starts index 0, which is the
                // new request only if the queue was empty before.
                if (!downloading && DownLoadService.isDownloading) {
                    downloading = true;
                    downloadIntent.putExtra("downloadUrl", downloadUrls.get(0));
                    downloadIntent.putExtra("NOTIFICATION_ID", notificationIds.get(0));
                    downloadIntent.putExtra("position", positions.get(0));
                    downloadIntent.putExtra("autoDownload", autoDownload);
                    if (null != taskIds && taskIds.size() > 0)
                        downloadIntent.putExtra("task_id", taskIds.get(0));
                    DownLoadService.isDownloading = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(downloadIntent);
                    } else {
                        startService(downloadIntent);
                    }
                } else {
                    // Waiting requests show a placeholder notification under their own id, so a
                    // later cancel by that id removes it.
                    showProgressNotification(DownLoadManagerService.this, url, notificationCounter);
                }
            }else if (action.equals("DouDouDownloadComplete.com.doudou.calculator")) {
                String stopService = intent.getStringExtra("stopService");
                // Only "false" or "over" pop the head. Any other value, including a missing extra,
                // leaves the queue and the downloading flag unchanged.
                if ("false".equals(stopService)||"over".equals(stopService)) {
                    // Removes the finished head from each list; the lists must be non-empty when
                    // this broadcast arrives.
                    downloadUrls.remove(0);
                    notificationIds.remove(0);
                    positions.remove(0);
                    if (null != taskIds && taskIds.size() > 0)
                        taskIds.remove(0);
                    downloading = false;
                    // Starts the next head with the same extras as the first start, keeping the
                    // one-at-a-time order.
                    if (downloadUrls != null && downloadUrls.size() > 0) {
                        downloading = true;
                        downloadIntent.putExtra("downloadUrl", downloadUrls.get(0));
                        downloadIntent.putExtra("NOTIFICATION_ID", notificationIds.get(0));
                        downloadIntent.putExtra("position", positions.get(0));
                        downloadIntent.putExtra("autoDownload", autoDownload);
                        if (null != taskIds && taskIds.size() > 0)
                            downloadIntent.putExtra("task_id", taskIds.get(0));
                        DownLoadService.isDownloading = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(downloadIntent);
                        } else {
                            startService(downloadIntent);
                        }
                    }
                }
            } else if (action.equals(DownLoadManagerService.ACTION_REMOVE_DOWNLOAD)) {
                // With nothing queued, the request is answered with a DOWNLOAD_CANCELL broadcast
                // carrying the sender's position, default 0.
                if (downloadUrls == null || downloadUrls.size() <= 0) {
                    int position = intent.getIntExtra("position", 0);
                    Intent retryIntent = new Intent("DOWNLOAD_CANCELL");
                    retryIntent.putExtra("position", position);
                    sendBroadcast(retryIntent);
                } else {
                    String url = intent.getStringExtra("downloadUrl");
                    if (downloadUrls.contains(url)) {
                        // For the active head only DownLoadService.isDownloading is cleared; the
                        // lists keep the head here, and it is popped only by a later complete or
                        // stop broadcast.
                        if (downloadUrls.get(0).equals(url)) {
                            DownLoadService.isDownloading = false;
                        } else {
                            // A waiting request is removed by index from the URL, notification id
                            // and position lists, its waiting notification is cancelled, and its
                            // stored position is broadcast as cancelled.
                            int i = downloadUrls.indexOf(url);
                            downloadUrls.remove(i);
                            Integer remove = notificationIds.remove(i);
                            notificationManager.cancel(remove);
                            Integer lastPos = positions.remove(i);
                            Intent retryIntent = new Intent("DOWNLOAD_CANCELL");
                            retryIntent.putExtra("position", lastPos);
                            sendBroadcast(retryIntent);
                        }
                    } else {
                        // A URL that is not queued is answered with the sender's position, so the
                        // sender still gets a cancel reply.
                        int position = intent.getIntExtra("position", 0);
                        Intent retryIntent = new Intent("DOWNLOAD_CANCELL");
                        retryIntent.putExtra("position", position);
                        sendBroadcast(retryIntent);
                    }
                }
            } else if (action.equals("DouDouDownloadComplete.com.stop.download")) {
                // Pops the stopped head and cancels its notification, then either starts the next
                // head or shuts everything down.
                if (downloadUrls != null && downloadUrls.size() > 0) {
                    downloadUrls.remove(0);
                    Integer removeNotId = notificationIds.remove(0);
                    notificationManager.cancel(removeNotId);
                    positions.remove(0);
                    if (null != taskIds && taskIds.size() > 0)
                        taskIds.remove(0);
                }
                downloading = false;
                if (downloadUrls != null && downloadUrls.size() > 0) {
                    downloading = true;
                    downloadIntent.putExtra("downloadUrl", downloadUrls.get(0));
                    downloadIntent.putExtra("NOTIFICATION_ID", notificationIds.get(0));
                    downloadIntent.putExtra("position", positions.get(0));
                    downloadIntent.putExtra("autoDownload", autoDownload);
                    if (null != taskIds && taskIds.size() > 0)
                        downloadIntent.putExtra("task_id", taskIds.get(0));
                    DownLoadService.isDownloading = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(downloadIntent);
                    } else {
                        startService(downloadIntent);
                    }
                } else {
                    // Shuts down on App.executor so the sleeps do not block the receiver: after
                    // 500 ms it stops DownLoadService, waits 200 ms, then stops this service and
                    // clears App.serviceStarted.
                    App.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Sets the flag back to true because the download branch only starts
                            // DownLoadService while this flag is true.
                            DownLoadService.isDownloading = true;
                            downloading = false;
                            stopService(new Intent(DownLoadManagerService.this, DownLoadService.class));
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            DownLoadManagerService.this.stopSelf();
                            App.serviceStarted = false;
                        }
                    });
                }
            }
        }
    }

    /**
     * Short-lived helper started only on versions below API 26: it enters the foreground with the
     * shared id and leaves it 100 ms later.
     */
    public static class GrayInnerService extends Service {

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onCreate() {
            super.onCreate();
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.logo);
            Notification notification = builder.build();
            startForeground(SERVICE_NOTIFICATION_ID, notification);
            // The Handler is built during onCreate on the main thread, so the delayed stop runs on
            // the main looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GrayInnerService.this.stopForeground(true);
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (manager != null)
                        manager.cancel(SERVICE_NOTIFICATION_ID);
                    GrayInnerService.this.stopSelf();
                }
            }, 100);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the waiting notification for a queued request from a custom layout with a progress
     * bar at 0 of 100 and posts it under notificationId.
     */
    public void showProgressNotification(Context paramContext, String path, int notificationId) {
        RemoteViews remoteViews = new RemoteViews(paramContext.getPackageName(), R.layout.download_notification);
        remoteViews.setProgressBar(R.id.pb, 100, 0, false);
        remoteViews.setTextViewText(R.id.tv_message, getString(R.string.download_wait) + "...");
        remoteViews.setTextViewText(R.id.bt, getString(R.string.download_wait_ing));
        remoteViews.setImageViewResource(R.id.iv, R.mipmap.logo);
        remoteViews.setTextViewText(R.id.tv_name, getString(R.string.download_ing_doudou_ing) + "...");
        Notification notification;
        // API 26 and above need the channel id on the builder; older versions use the compat
        // builder with setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this, channelId)
                    .setChannelId(channelId)
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.logo)
                    .setCustomContentView(remoteViews)
                    .setTicker(getString(R.string.download_wait) + "...")
                    .build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(paramContext);
            builder.setOngoing(true);
            builder.setSmallIcon(R.mipmap.logo);
            builder.setContent(remoteViews);
            builder.setTicker(getString(R.string.download_wait) + "...");
            notification = builder.build();
        }
        // The assignment replaces every flag set by the builder, including the ongoing flag from
        // setOngoing, so only FLAG_AUTO_CANCEL remains.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * The expected name is the hash of the URL's UTF-8 bytes, the "$#&" separator and today's date
     * plus ".apk". The full path is returned only when such a file exists, otherwise an empty
     * string, so a file from an earlier day is never returned.
     */
    public static String getApkPath(Context context, String downLoadUrl) {
        String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        String filename = HashUtils.hash(downLoadUrl.getBytes(Charset.forName("UTF-8"))) + "$#&" + time + ".apk";
        File apkDir = getApkDir(context);
        File[] files = apkDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (filename.equals(file.getName()))
                    return file.getAbsolutePath();
            }
        }
        return "";
    }

    public static File getApkDir(Context context) {
        // External files storage is used when mounted, else internal storage. The choice is made
        // on every call, so files written in one state are not found in the other.
        String path = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? (context.getExternalFilesDir(null) + "/apk") : (context.getFilesDir() + "/apk");
        File file = new File(path);
        // Creates the directory and any missing parents when it is absent, so callers can list or
        // write into it directly.
        if (!file.exists() || !file.isDirectory())
            file.mkdirs();
        return file;
    }

}
