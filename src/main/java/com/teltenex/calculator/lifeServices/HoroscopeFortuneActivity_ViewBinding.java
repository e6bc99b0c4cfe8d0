/*
 * Binds HoroscopeFortuneActivity's annotated view fields by id and wires the back image to
 * onViewClicked through a debouncing listener. unbind clears those fields and the listener, and it
 * can run only once.
 */
package com.teltenex.calculator.lifeServices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;
import com.teltenex.calculator.tablayout.SlidingTabLayout;

public class HoroscopeFortuneActivity_ViewBinding implements Unbinder {
  private HoroscopeFortuneActivity target;

  private View backView;

  @UiThread
  public HoroscopeFortuneActivity_ViewBinding(HoroscopeFortuneActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HoroscopeFortuneActivity_ViewBinding(final HoroscopeFortuneActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change surfaces when the activity is created.
    target.imgHoroscope = Utils.findRequiredViewAsType(source, R.id.img_horoscope, "field 'imgHoroscope'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.horoscopeChoose = Utils.findRequiredViewAsType(source, R.id.horoscope_choose, "field 'horoscopeChoose'", Spinner.class);
    target.horoscopeTablayout = Utils.findRequiredViewAsType(source, R.id.horoscope_tablayout, "field 'horoscopeTablayout'", SlidingTabLayout.class);
    target.horoscopeViewpager = Utils.findRequiredViewAsType(source, R.id.horoscope_viewpager, "field 'horoscopeViewpager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // Kept so that unbind can remove the click listener later.
    backView = view;
    // The debouncing listener ignores a second click that arrives while the previous one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HoroscopeFortuneActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHoroscope = null;
    target.tvDate = null;
    target.horoscopeChoose = null;
    target.horoscopeTablayout = null;
    target.horoscopeViewpager = null;
    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
