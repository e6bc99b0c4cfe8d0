package com.teltenex.calculator.task.swipe2refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support library's pull-to-refresh layout, reporting the edge it was pulled from. The
 * support layout pulls from the top only, so a refresh comes from TOP, and another direction turns
 * pulling off.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipeDirection direction);
    }

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(SwipeDirection direction) {
        setEnabled(direction == SwipeDirection.TOP);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SwipeDirection.TOP);
            }
        });
    }
}
