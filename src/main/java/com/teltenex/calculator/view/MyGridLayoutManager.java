/*
 * Wraps the grid layout manager with a switch that can turn off vertical scrolling and otherwise
 * keeps the parent's behaviour; every constructor passes straight through to the parent.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class MyGridLayoutManager extends GridLayoutManager {
    /**
     * Starts true, so vertical scrolling follows the parent until setScrollEnabled(false) is
     * called.
     */
    private boolean scrollEnabled = true;

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold: turning the switch off blocks vertical scrolling, but turning
        // it on cannot make a horizontal grid scroll vertically.
        return scrollEnabled && super.canScrollVertically();
    }

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
