/*
 * Pages a given list of fragments through a FragmentPagerAdapter, with no page titles.
 */
package com.teltenex.calculator.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class RecordViewPager extends FragmentPagerAdapter{

    private List<Fragment> fragments;

    public RecordViewPager(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for one.
        return fragments != null ? fragments.size() : 0;
    }
}
