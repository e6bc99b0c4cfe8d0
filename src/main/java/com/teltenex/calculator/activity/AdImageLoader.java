/*
 * Fetches the recommended app's image on a background thread, decodes it into a Bitmap and posts
 * an AdImageShower back to the activity's UI thread to display it. Any exception is logged and
 * becomes message 238 on the activity's timerHandler, which schedules the jump to the main screen.
 */
package com.teltenex.calculator.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import app.almanac.LaunchEntry;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the splash image and shows it on the UI thread.
 */
class AdImageLoader implements Runnable {

    final SplashActivityGDT activity;
    final LaunchEntry launchEntry;
    final ViewGroup container;

    AdImageLoader(SplashActivityGDT activity, LaunchEntry launchEntry, ViewGroup container) {
        this.activity = activity;
        this.launchEntry = launchEntry;
        this.container = container;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(launchEntry.imgUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(1000); // ms
            conn.setReadTimeout(3000);
            conn.setDoInput(true);
            conn.setUseCaches(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            final Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            // Only the view work is posted to the UI thread. The network read and decode have
            // already finished on this thread.
            activity.runOnUiThread(new AdImageShower(this, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
            activity.timerHandler.sendEmptyMessage(238);
        }
    }
}
