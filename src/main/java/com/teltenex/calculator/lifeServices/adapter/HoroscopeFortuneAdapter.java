/*
 * Pager adapter over a list of HoroscoFortuneFragment pages, one per position, that titles each
 * tab with that fragment's getPeriod value. FragmentPagerAdapter calls getItem only when it holds
 * no fragment for a position yet, so changing the list later does not replace pages already
 * created.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teltenex.calculator.lifeServices.HoroscoFortuneFragment;

import java.util.List;

public class HoroscopeFortuneAdapter extends FragmentPagerAdapter {

  private List<HoroscoFortuneFragment> fragments;

  public HoroscopeFortuneAdapter(FragmentManager fm, List<HoroscoFortuneFragment> entrys) {
    super(fm);
    this.fragments = entrys;
  }


  @Override
  public int getCount() {
    return fragments != null ? fragments.size() : 0;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return fragments.get(position).getPeriod();
  }
}
