/*
 * A horizontally scrolling strip of text tabs kept in step with a ViewPager. setViewPager builds
 * one TextView per page inside a single LinearLayout child and registers this view as the pager's
 * page listener. onPageSelected then updates currentTab, recolours the tabs and scrolls the chosen
 * tab to the middle. onDraw paints the indicator under whichever tab currentTab names.
 * setViewPager must run after the pager has its adapter.
 */
package com.teltenex.calculator.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs over a ViewPager, one per page titled by the adapter's page title. The
 * selected tab is drawn in the select colour with an indicator line under it; a tap on a tab opens
 * its page, at once when snapOnTabClick is set, else with the pager's scroll.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * The scroll view's only child; a tab's index equals its child index, which currentTab relies
     * on.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;
    private ViewPager viewPager;
    /**
     * Index of the highlighted tab, changed only by setViewPager and onPageSelected, so it follows
     * page selections rather than a swipe in progress.
     */
    private int currentTab;
    private boolean snapOnTabClick;
    private int textSelectColor = 0xFFFFFFFF;
    private int textUnselectColor = 0xAAFFFFFF;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab row stretch to the full width when the tabs are narrower than the view.
        setFillViewport(true);
        // Needed because a container view otherwise skips onDraw, and the indicator is drawn
        // there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        tabPadding = dp(14);
        indicatorPaint.setColor(0xFFFFFFFF);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing the listener first keeps repeated calls from registering it twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem animates only when snapOnTabClick is false; either way,
                    // onPageSelected then moves the highlight.
                    SlidingTabLayout.this.viewPager.setCurrentItem(position, !snapOnTabClick);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The highlight starts on the pager's current page instead of tab 0.
        currentTab = viewPager.getCurrentItem();
        updateTabStyles();
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // The line is drawn along the bottom edge and inset by the tab padding, so it spans
            // about the width of the title text. When currentTab has no tab, as before
            // setViewPager, nothing is drawn.
            canvas.drawRect(tab.getLeft() + tabPadding, getHeight() - indicatorHeight,
                    tab.getRight() - tabPadding, getHeight(), indicatorPaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: with the view 400 px wide and a 100 px tab at 300 px, the scroll
            // goes to 300 - (400 - 100) / 2 = 150, which puts the tab at 150 to 250 on screen.
            // Out-of-range scroll positions are clamped by the scroll view.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * Left empty, so the indicator jumps when a page is selected instead of sliding with the
     * swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
