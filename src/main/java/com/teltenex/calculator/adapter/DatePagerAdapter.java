/*
 * Serves a list of DateViewPagerFragment pages to a FragmentPagerAdapter and takes each tab title
 * from the fragment's getTitle, logging the title each time it is asked for.
 */
package com.teltenex.calculator.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.teltenex.calculator.fragment.DateViewPagerFragment;

import java.util.List;

public class DatePagerAdapter extends FragmentPagerAdapter {

  private List<DateViewPagerFragment> fragments;

  public DatePagerAdapter(FragmentManager fm, List<DateViewPagerFragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public int getCount() {
    // A null list gives zero pages instead of throwing.
    return fragments != null ? fragments.size() : 0;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  @Nullable
  public CharSequence getPageTitle(int position) {
    Log.d("DatePagerAdapter", "adapter getPageTitle"+ fragments.get(position).getTitle());
    // The title is read from the fragment on every call, so it follows any change to the
    // fragment's getTitle result.
    return fragments.get(position).getTitle();
  }

}
