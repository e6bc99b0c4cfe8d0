/*
 * The direction field picks the touch path. TOP hands every event to the superclass, while BOTTOM
 * keeps the down position in downY between onInterceptTouchEvent and onTouchEvent and refreshes on
 * a release far enough above it.
 */
package com.teltenex.calculator.task.swipe2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The support library's pull-to-refresh layout, reporting the edge it was pulled from. TOP is the
 * support layout's own pull down; with BOTTOM, pulling up once the content can scroll no further
 * down starts a refresh from BOTTOM.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipeDirection direction);
    }

    private SwipeDirection direction = SwipeDirection.TOP;
    private OnRefreshListener listener;
    private final int touchSlop;
    /**
     * -1 means no usable down position; otherwise it holds the y of the last ACTION_DOWN.
     */
    private float downY = -1;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        this.listener = listener;
        // The superclass reports only its own pull, which runs only in TOP mode, so this wrapper
        // always passes TOP.
        super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SwipeDirection.TOP);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (direction == SwipeDirection.TOP) {
            return super.onInterceptTouchEvent(ev);
        }
        View content = getChildAt(getChildCount() - 1);
        // The last child is taken as the content. While it can still scroll down, or a refresh is
        // running, the gesture is left to it and the down position is dropped.
        if (!isEnabled() || isRefreshing() || content.canScrollVertically(1)) {
            downY = -1;
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // Intercepts a move once it is more than touchSlop above the down point: with downY 800
        // and slop 16, y 790 stays with the child and y 780 is taken.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= 0 && downY - ev.getY() > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (direction == SwipeDirection.TOP) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0 && downY - ev.getY() > touchSlop) {
            downY = -1;
            // The spinner stays until the caller ends the refresh, and until then isRefreshing
            // keeps interception off.
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh(SwipeDirection.BOTTOM);
            }
        }
        // Returns true for every BOTTOM event, claiming the rest of the gesture so its up arrives
        // here.
        return true;
    }
}
