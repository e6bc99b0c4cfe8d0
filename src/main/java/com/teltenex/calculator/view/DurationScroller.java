/*
 * A Scroller that runs every scroll for the same length of time, 1200 ms by default or whatever
 * setDuration last stored, no matter what duration a caller asks for.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 以固定时长执行滚动的Scroller
 */
public class DurationScroller extends Scroller {
    int duration = 1200;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Both overloads route to the five-argument super call with the field's value, so the duration
     * argument passed here is ignored.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
