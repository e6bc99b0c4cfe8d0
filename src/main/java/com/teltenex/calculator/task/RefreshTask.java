/*
 * Carries the activity and swipe direction from the delayed refresh callback and, when run, hands
 * a LoadPreviousMonthTask to the activity's UI thread.
 */
package com.teltenex.calculator.task;

import com.teltenex.calculator.task.swipe2refresh.SwipeDirection;

class RefreshTask implements Runnable {
    final ScoreDetailedActivity activity;
    final SwipeDirection direction;

    RefreshTask(ScoreDetailedActivity activity, SwipeDirection direction) {
        this.activity = activity;
        this.direction = direction;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LoadPreviousMonthTask(this));
    }
}
