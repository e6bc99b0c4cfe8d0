/*
 * Pages a list of UnitConversionBaseFragment through a FragmentPagerAdapter and uses each
 * fragment's getCategoryTitle as its tab title.
 */
package com.teltenex.calculator.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teltenex.calculator.fragment.UnitConversionBaseFragment;

import java.util.List;

public class UnitConversionPagerAdapter extends FragmentPagerAdapter {

    private List<UnitConversionBaseFragment> fragments;

    public UnitConversionPagerAdapter(FragmentManager fm, List<UnitConversionBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so neither getItem nor getPageTitle is called.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // The title is read from the fragment each time it is asked for.
        return fragments.get(position).getCategoryTitle();
    }
}
