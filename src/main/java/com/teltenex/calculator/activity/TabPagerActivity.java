/*
 * Base for screens of pages under a tab strip: a subclass calls showPages once from onCreate with
 * a title and an adapter, and gets back the pager, already wired to the tabs.
 */
package com.teltenex.calculator.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.tablayout.SlidingTabLayout;
import com.teltenex.calculator.view.NoScrollViewPager;

/**
 * A screen of pages under a tab strip (activity_unit_conversion: back button, title, tab strip and pager); the tabs
 * show the pages' titles, the selected one in the skin's colour and the others in black.
 */
public abstract class TabPagerActivity extends FragmentActivity {

    /**
     * Sets the content view itself, so a subclass must call it before looking up any view of
     * activity_unit_conversion.
     */
    NoScrollViewPager showPages(int title, PagerAdapter pages) {
        setContentView(R.layout.activity_unit_conversion);
        findViewById(R.id.conversion_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        NoScrollViewPager viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        // A limit equal to the page count keeps every page alive; with three pages, moving between
        // tabs never destroys a page or what was typed on it.
        viewPager.setOffscreenPageLimit(pages.getCount());
        viewPager.setAdapter(pages);
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        tabLayout.setTextSelectColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
        tabLayout.setTextUnselectColor(Color.BLACK);
        // Called after setAdapter, so the pager already has its pages and titles when the tab
        // strip is built.
        tabLayout.setViewPager(viewPager);
        return viewPager;
    }
}
