/*
 * Supplies a ViewPager with fragments from a list the caller passes in, titling the first page
 * with one string resource and every other page with another.
 */
package com.teltenex.calculator.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teltenex.calculator.R;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private Context context;

    public MyPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, which keeps getItem, which has no null check, from
        // being asked for a page.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only position 0 gets the first title; positions 1 and up share the second, so with three
        // pages the second title appears twice.
        return position == 0 ? context.getString(R.string.house_result_tax) : context.getString(R.string.house_result_principal);
    }
}
