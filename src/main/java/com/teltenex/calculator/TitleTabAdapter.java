/*
 * Supplies the title bar with one view a page from a shared title list. Each view inflates
 * titleLayout, shows its title in the title_text child, and recolours that text when the navigator
 * reports it selected or deselected. The colours are resource ids, resolved through the context at
 * each change. A tap calls setCurrentItem on the pager, so tabs and pages match only if the titles
 * and the pager's pages come in the same order.
 */
package com.teltenex.calculator;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import pager.NavigatorAdapter;
import pager.PagerTitleView;
import title.SimplePagerTitleView;

/**
 * The tabs of a title bar over a pager: one title view a page (titleLayout, whose title_text takes the selected or the
 * deselected colour), and a tap on it shows its page at once. The host gives the indicator.
 */
public abstract class TitleTabAdapter extends NavigatorAdapter {
    private final ViewPager viewPager;
    /**
     * The caller's list, read on every call, so its size at the time of the call is the tab count.
     */
    private final List<String> titles;
    private final int titleLayout;
    /**
     * Colour resource ids rather than colour values; ContextCompat.getColor turns them into
     * colours each time a tab changes state.
     */
    private final int selectedColor;
    private final int deselectedColor;

    public TitleTabAdapter(ViewPager viewPager, List<String> titles, int titleLayout, int selectedColor,
                           int deselectedColor) {
        this.viewPager = viewPager;
        this.titles = titles;
        this.titleLayout = titleLayout;
        this.selectedColor = selectedColor;
        this.deselectedColor = deselectedColor;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public PagerTitleView getTitleView(final Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setContentView(titleLayout);
        // titleLayout must contain a TextView with the id title_text, or the setText below fails
        // on null.
        final TextView text = (TextView) titleView.findViewById(R.id.title_text);
        text.setText(titles.get(index));
        titleView.setOnPagerTitleChangeListener(new SimplePagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // The colour changes only on selection and deselection; the progress callbacks
                // below are empty, so the colour switches at once instead of blending during a
                // swipe.
                text.setTextColor(ContextCompat.getColor(context, selectedColor));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                text.setTextColor(ContextCompat.getColor(context, deselectedColor));
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false switches pages without smooth scrolling, as MainActivity's selectTab also
                // does.
                viewPager.setCurrentItem(index, false);
            }
        });
        return titleView;
    }
}
