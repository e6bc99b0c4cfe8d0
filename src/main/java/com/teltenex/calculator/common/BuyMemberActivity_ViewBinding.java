/*
 * Connects three buttons of a BuyMemberActivity layout to its onClick method and later disconnects
 * them. The constructor looks up each view by id, failing if one is absent, and wraps the call in
 * a DebouncingOnClickListener. unbind removes the listeners and drops the references.
 */
package com.teltenex.calculator.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class BuyMemberActivity_ViewBinding implements Unbinder {
  private BuyMemberActivity target;

  private View returnButton;

  private View vipButton;

  private View payAgreementButton;

  @UiThread
  public BuyMemberActivity_ViewBinding(BuyMemberActivity activity) {
    // Binds against the activity's window decor view, so the content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BuyMemberActivity_ViewBinding(final BuyMemberActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onClick'");
    returnButton = view;
    // Debouncing drops rapid repeat clicks; all three buttons route to the same target.onClick and
    // pass it the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_button, "method 'onClick'");
    vipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_agreement_bt, "method 'onClick'");
    payAgreementButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyMemberActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    returnButton.setOnClickListener(null);
    returnButton = null;
    vipButton.setOnClickListener(null);
    vipButton = null;
    payAgreementButton.setOnClickListener(null);
    payAgreementButton = null;
  }
}
