/*
 * Shows a downloaded recommendation image on the splash screen, running on the UI thread and
 * writing directly into the activity's shared fields and views. It reveals the skip and remove-ad
 * views, fades them in, starts the countdown, marks the ad as shown, reports a display event and
 * sets up click handling by operation type.
 */
package com.teltenex.calculator.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.AdEventTracker;

class RecommendImageDisplayer implements Runnable {

    final RecommendImageLoader loader;
    final Bitmap bitmap;

    RecommendImageDisplayer(RecommendImageLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Nothing happens if the activity has already moved on to the main screen while the image
        // was loading, so a late download is dropped.
        if (!loader.activity.jumpedToMain) {
            loader.activity.recommendView = loader.activity.findViewById(R.id.recommend_view);
            loader.activity.recommendView.setVisibility(View.VISIBLE);
            loader.activity.removeAdButton.setVisibility(View.GONE);
            loader.activity.skipView.setOnClickListener(loader.activity);
            loader.activity.updateCountdown(loader.activity.countdownMs);
            loader.activity.timerHandler.sendEmptyMessageDelayed(79, 1000); // start the countdown
            loader.container.removeAllViews();
            loader.container.setBackground(new BitmapDrawable(this.bitmap));
            // A single 600 ms fade from transparent to opaque is shared by the container, skip and
            // remove-ad views so all three appear together.
            AlphaAnimation aa = new AlphaAnimation(0, 1);
            aa.setDuration(600);
            loader.activity.skipView.setVisibility(View.VISIBLE);
            loader.activity.removeAdView.setVisibility(View.VISIBLE);
            loader.activity.removeAdView.setOnClickListener(loader.activity);
            loader.container.startAnimation(aa);
            loader.activity.skipView.startAnimation(aa);
            loader.activity.removeAdView.startAnimation(aa);
            loader.activity.adShown = true;
            // The display event is reported only on a first launch, and only when the entry lists
            // "dis" among its events.
            if (loader.activity.firstLaunch && loader.recommendApp.events.contains("dis")) {
                AdEventTracker.reportEvent(loader.activity, "dis", loader.recommendApp.eventUrl,
                        System.currentTimeMillis(), 0);
            }
            if (loader.recommendApp.operationType == 1) {
                // Type 1 waits for a tap unless this is the first launch and autoRate is positive;
                // type 2 always waits for a tap; any other type gets no click listener.
                if (!loader.activity.firstLaunch || loader.recommendApp.autoRate <= 0) {
                    loader.activity.recommendView.setOnClickListener(loader.activity);
                } else {
                    // download right away on the first launch
                    loader.activity.downloadRecommendApp(true);
                }
            } else if (loader.recommendApp.operationType == 2) {
                loader.activity.recommendView.setOnClickListener(loader.activity);
            }
        }
    }

}
