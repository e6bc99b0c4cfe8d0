/*
 * Downloads the recommendation image off the UI thread and hands the decoded bitmap to
 * RecommendImageDisplayer on the UI thread; any exception instead sends message 238 to the
 * activity's timer handler.
 */
package com.teltenex.calculator.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import app.almanac.LaunchEntry;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class RecommendImageLoader implements Runnable {

    final SplashActivityGDT activity;
    final LaunchEntry recommendApp;
    final ViewGroup container;

    RecommendImageLoader(SplashActivityGDT activity, LaunchEntry app, ViewGroup c) {
        this.activity = activity;
        this.recommendApp = app;
        this.container = c;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(this.recommendApp.imgUrl);
            HttpURLConnection conn= (HttpURLConnection)url.openConnection();
            // Short timeouts of one second to connect and three to read keep a slow image server
            // from holding up the splash screen.
            conn.setConnectTimeout(1000);
            conn.setReadTimeout(3000);
            conn.setDoInput(true);
            conn.setUseCaches(true);
            conn.connect();
            InputStream ins = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(ins);
            ins.close();
            // Views may only be changed on the main thread, so displaying the image is posted
            // there.
            activity.runOnUiThread(new RecommendImageDisplayer(this, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
            activity.timerHandler.sendEmptyMessage(238);
        }
    }

}
