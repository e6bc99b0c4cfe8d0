/*
 * Carries the activity and swipe direction from a delayed refresh and runs a LoadMoreRunnable with
 * them through runOnUiThread, so the paging state is changed on the main thread.
 */
package com.teltenex.calculator.lifeServices;

import com.teltenex.calculator.task.swipe2refresh.SwipeDirection;

class RefreshRunnable implements Runnable {
    final NewDreamActivity activity;
    final SwipeDirection direction;

    RefreshRunnable(NewDreamActivity activity, SwipeDirection direction) {
        this.activity = activity;
        this.direction = direction;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LoadMoreRunnable(RefreshRunnable.this));
    }
}
