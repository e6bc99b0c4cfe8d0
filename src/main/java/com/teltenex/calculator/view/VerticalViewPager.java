/*
 * A ViewPager that pages vertically by swapping touch axes: each event's y is scaled onto the x
 * range and x onto the y range before the horizontal paging logic sees it. The constructor turns
 * off overscroll and, by reflection, replaces a field declared in ViewPager with a
 * DurationScroller given a 400 duration. If the reflection fails, the error is printed and the
 * default is kept.
 */
package com.teltenex.calculator.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

public class VerticalViewPager extends ViewPager{
    public VerticalViewPager(@NonNull Context context) {
        this(context,null);
    }

    public VerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        /**
         * 设置ViewPager的滑动速度
         */

        try{
            Field mScroller = ViewPager.class.getDeclaredField("j");
            mScroller.setAccessible(true);
            DurationScroller durationScroller = new DurationScroller(getContext(),new DecelerateInterpolator());
            durationScroller.setDuration(400);
            mScroller.set(this,durationScroller);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    private MotionEvent swapAxes(MotionEvent event){
        int width = getWidth();
        int height = getHeight();
        // Scales rather than swaps raw values, so any point stays inside the view: on 1080 x 1920,
        // (100, 960) becomes (540, 177.8), and a second call maps it back to (100, 960).
        float x = event.getY()/height*width;
        float y = event.getX()/width*height;
        event.setLocation(x,y);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The event is changed in place, not copied.
        boolean intercept = super.onInterceptTouchEvent(swapAxes(ev));
        // Swapping again restores the original coordinates, so when the pager does not intercept,
        // children receive the event with the axes they expect.
        swapAxes(ev);
        return intercept;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not swapped back, because the event is consumed by the pager itself.
        return super.onTouchEvent(swapAxes(ev));
    }
}
