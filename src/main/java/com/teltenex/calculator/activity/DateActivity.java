/*
 * Builds four date-tool fragments and hands them, with the page title string, to TabPagerActivity
 * through showPages.
 */
package com.teltenex.calculator.activity;

import android.os.Bundle;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.DatePagerAdapter;
import com.teltenex.calculator.fragment.DateViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The date tools: one DateViewPagerFragment a page (world time, interval, date plus or minus an
 * offset, solar/lunar: the tool hub's order) under a tab strip; the "position" extra picks the
 * first page shown.
 */
public class DateActivity extends TabPagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of this array is the page order, so the position extra indexes into it: 0
        // opens the unit_date_title_4 page.
        int[] titles = {R.string.unit_date_title_4, R.string.unit_date_title_1, R.string.unit_date_title_3, R.string.unit_date_title_2};
        List<DateViewPagerFragment> fragments = new ArrayList<>();
        for (int title : titles) {
            fragments.add(new DateViewPagerFragment(this).setTitle(getString(title)));
        }
        // A missing position extra opens the first page; any value given must lie between 0 and 3.
        showPages(R.string.date_tools_title, new DatePagerAdapter(getSupportFragmentManager(), fragments))
                .setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
