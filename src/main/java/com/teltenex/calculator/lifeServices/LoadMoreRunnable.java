/*
 * Advances the dream list to its next page after a bottom swipe, reading and changing the paging
 * fields of the activity reached through its RefreshRunnable.
 */
package com.teltenex.calculator.lifeServices;

import android.util.Log;
import android.widget.Toast;

import com.teltenex.calculator.task.swipe2refresh.SwipeDirection;

class LoadMoreRunnable implements Runnable {
    final RefreshRunnable refreshRunnable;

    LoadMoreRunnable(RefreshRunnable refreshRunnable) {
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void run() {
        // Only a bottom swipe pages; any other direction does nothing.
        if (refreshRunnable.direction == SwipeDirection.BOTTOM) {
            refreshRunnable.activity.start += refreshRunnable.activity.pageSize;
            Log.d("zxr","onRefresh start==="+ refreshRunnable.activity.start);
            // Past the last result it stops the spinner, shows a short toast and skips the
            // request; with total 45 and pageSize 20, start goes to 20 and 40, which both load,
            // then 60 stops, and every later swipe stops too.
            if (refreshRunnable.activity.start >= refreshRunnable.activity.total) {
                if (refreshRunnable.activity.swipeRefreshLayout.isRefreshing()) {
                    refreshRunnable.activity.swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(refreshRunnable.activity, "\u6682\u65e0\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
                return;
            }
            refreshRunnable.activity.swipeRefreshLayout.setRefreshing(true);
            refreshRunnable.activity.loadDreams();
        }
    }
}
