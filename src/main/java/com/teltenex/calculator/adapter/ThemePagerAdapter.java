/*
 * Pages through a list of prebuilt views. instantiateItem adds the view to the container and
 * returns the view itself as the page key, isViewFromObject compares by identity, and destroyItem
 * removes the view at that position.
 */
package com.teltenex.calculator.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ThemePagerAdapter extends PagerAdapter {

  private ArrayList<View> views;

  public ThemePagerAdapter(ArrayList<View> views) {
    this.views = views;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    // The view is looked up by position instead of using the key object; both are the same view
    // here.
    container.removeView(views.get(position));
  }

  @Override
  public int getCount() {
    // A null list gives zero pages.
    return views != null ? views.size() : 0;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  @Override
  public @NonNull Object instantiateItem(@NonNull ViewGroup container, int position) {
    container.addView(views.get(position));
    return views.get(position);
  }

}
