/*
 * reportEvent builds a query of the event, its time and device facts read through the getters
 * below, and sends it as a GET on a new thread. On failure it calls itself again. The getters only
 * pass through to StatusBarUtils and NetworkUtil.
 */
package com.teltenex.calculator.utils;

import android.content.Context;

import app.common.NetworkUtil;
import app.common.StatusBarUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports the events of a recommended app (dis: shown, cli: tapped, down: downloaded, ins: installed) to its event
 * address, and gives the device facts that the report queries carry.
 */
public class AdEventTracker {

    /** Sends the event in the background; a failed send is tried again up to three times in all. */
    public static void reportEvent(final Context context, final String event, final String eventUrl, final long time,
                                   final int attempt) {
        // A missing or empty address sends nothing and starts no thread.
        if (eventUrl == null || eventUrl.length() == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent = false;
                try {
                    String query = "event=" + event + "&time=" + time + "&apkname=" + context.getPackageName()
                            + "&appVer=" + getVersionCode(context) + "&netType=" + getNetworkType(context);
                    // The query joins with & when the address already has a query, else with ?.
                    URL url = new URL(eventUrl + (eventUrl.contains("?") ? "&" : "?") + query);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // Only HTTP 200 counts as sent; any other code or an exception leads to a
                    // retry.
                    sent = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Starting at attempt 0, failures go 0, 1, 2 and stop. Each retry runs on a fresh
                // thread, with no delay and the same time value.
                if (!sent && attempt < 2) {
                    reportEvent(context, event, eventUrl, time, attempt + 1);
                }
            }
        }).start();
    }

    public static int getVersionCode(Context context) {
        return StatusBarUtils.getVersionCode(context);
    }

    public static String getCarrierCode(Context context) {
        return NetworkUtil.getCarrierName(context);
    }

    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetType(context);
    }

    public static String getScreenSize(Context context) {
        return NetworkUtil.getScreenSize(context);
    }
}
