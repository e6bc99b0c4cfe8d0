/*
 * Loads the month before the current window when a bottom swipe fires, first marking a load in
 * progress and showing the spinner; other swipe directions do nothing.
 */
package com.teltenex.calculator.task;

import com.teltenex.calculator.task.swipe2refresh.SwipeDirection;

import java.util.Calendar;

class LoadPreviousMonthTask implements Runnable {
    final RefreshTask task;

    LoadPreviousMonthTask(RefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.direction == SwipeDirection.BOTTOM) {// 底部刷新时加载上一个月的记录
            task.activity.loadingMore = true;
            task.activity.refresher.setRefreshing(true);

            task.activity.startCalendar.add(Calendar.MONTH, -1);
            // Rebuilding end from start keeps the window exactly one month wide.
            task.activity.endCalendar = (Calendar) task.activity.startCalendar.clone();
            task.activity.endCalendar.add(Calendar.MONTH, 1);
            task.activity.loadRecords(task.activity.startCalendar, task.activity.endCalendar);
        }
    }
}
