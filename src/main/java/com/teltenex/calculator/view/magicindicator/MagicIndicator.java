/*
 * Hosts one navigator view and forwards the three page-change callbacks to it. ViewPagerHelper
 * calls these methods from a ViewPager listener.
 */
package com.teltenex.calculator.view.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import navigator.TitleNavigator;

/**
 * A tab bar over a ViewPager: it shows its navigator (the tab strip) and hands the pager's scrolling to it
 * (ViewPagerHelper.bind joins the two).
 */
public class MagicIndicator extends FrameLayout {
    private TitleNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(TitleNavigator navigator) {
        // Removes the previous navigator first, so only one is attached at a time; passing null
        // leaves the indicator empty.
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Each callback does nothing until a navigator is set, so page events before setNavigator
        // are simply dropped.
        if (navigator != null) navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        if (navigator != null) navigator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) navigator.onPageScrollStateChanged(state);
    }
}
