/*
 * Pager adapter that serves fragments from a caller-supplied list and tells the pager to rebuild
 * every page on each data change.
 */
package com.teltenex.calculator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;

    public FragPagerAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments) {
        super(supportFragmentManager);
        this.fragmentManager = supportFragmentManager;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo maps a position beyond the list back into it, so position 5 in a three-item
        // list gives index 2.
        return fragments.get(position % fragments.size());
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {

        // Uses the fragment's hash code as its id, which FragmentPagerAdapter uses to tag and find
        // its fragment, so a fragment moved in the list keeps its id.
        return fragments.get(position).hashCode();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as gone makes notifyDataSetChanged rebuild all visible pages.
        return POSITION_NONE;
    }

}
