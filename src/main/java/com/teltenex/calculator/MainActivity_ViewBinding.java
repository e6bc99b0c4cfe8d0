/*
 * Looks up MainActivity's title bar, pager, indicator, account button and top background by id
 * under a root view and stores them in the activity's fields. The account button's clicks go
 * through a debouncing listener to target.onClick. unbind later nulls every field and detaches
 * that listener. The constructor has to run first, and unbind may be called only once.
 */
package com.teltenex.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.view.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are live; unbind clears it and uses it as a guard.
   */
  private MainActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field is nulled.
   */
  private View accountBtView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    // An untyped lookup is used because the same view is both cast into a field and given a
    // listener; the description string names both for the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.account_bt, "field 'accountBt' and method 'onClick'");
    target.accountBt = Utils.castView(view, R.id.account_bt, "field 'accountBt'", ImageView.class);
    accountBtView = view;
    // The debouncing base class filters rapid repeat clicks before doClick forwards to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tipTopBg = Utils.findRequiredViewAsType(source, R.id.tip_top_bg, "field 'tipTopBg'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.viewPager = null;
    target.magicIndicator = null;
    target.accountBt = null;
    target.tipTopBg = null;

    // Clears the listener, since the anonymous listener captures the activity.
    accountBtView.setOnClickListener(null);
    accountBtView = null;
  }
}
