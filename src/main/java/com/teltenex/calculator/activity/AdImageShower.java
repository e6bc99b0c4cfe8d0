/*
 * Runs on the UI thread once the splash image has arrived and turns the splash screen into the
 * recommendation display. It shows the skip and remove-ad views, sets the image as the container
 * background, fades these views in and starts the one-second countdown on the activity's
 * timerHandler. It reads and writes the activity's package-visible fields directly and sets
 * adShown. The entry's operationType then decides whether a tap opens the recommendation or a
 * download starts at once.
 */
package com.teltenex.calculator.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.AdEventTracker;

/**
 * Shows the splash image on UI thread.
 */
class AdImageShower implements Runnable {

    final AdImageLoader loader;
    final Bitmap bitmap;

    AdImageShower(AdImageLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The loader thread can finish after the activity has already started leaving for the main
        // screen. Showing the image at that point would only flash it, so nothing is shown.
        if (loader.activity.jumpedToMain) {
            return;
        }

        loader.activity.recommendView = loader.activity.findViewById(R.id.recommend_view);
        loader.activity.recommendView.setVisibility(View.VISIBLE);
        loader.activity.removeAdButton.setVisibility(View.GONE);
        loader.activity.skipView.setOnClickListener(loader.activity);
        loader.activity.updateCountdown(loader.activity.countdownMs);
        // Starts the countdown loop: each message 79 takes 1000 ms off countdownMs, redraws the
        // label and reposts itself one second later.
        loader.activity.timerHandler.sendEmptyMessageDelayed(79, 1000);
        loader.container.removeAllViews();
        loader.container.setBackground(new BitmapDrawable(bitmap));
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(600);
        loader.activity.skipView.setVisibility(View.VISIBLE);
        loader.activity.removeAdView.setVisibility(View.VISIBLE);
        loader.activity.removeAdView.setOnClickListener(loader.activity);
        loader.container.startAnimation(alphaAnimation);
        loader.activity.skipView.startAnimation(alphaAnimation);
        loader.activity.removeAdView.startAnimation(alphaAnimation);
        loader.activity.adShown = true;
        // 展示
        if (loader.activity.firstLaunch && loader.launchEntry.events.contains("dis")) {
            AdEventTracker.reportEvent(loader.activity, "dis",
                loader.launchEntry.eventUrl, System.currentTimeMillis(), 0);
        }
        // On first launch, operationType 1 with a positive autoRate starts the download at once,
        // and no tap handler is attached to the image. Every other case with type 1 or 2 waits for
        // a tap.
        if (loader.launchEntry.operationType == 1) {
            if (loader.activity.firstLaunch && loader.launchEntry.autoRate > 0) {
                loader.activity.downloadRecommendApp(true);
            } else {
                loader.activity.recommendView.setOnClickListener(loader.activity);
            }
        } else if (loader.launchEntry.operationType == 2) {
            loader.activity.recommendView.setOnClickListener(loader.activity);
        }
    }
}
