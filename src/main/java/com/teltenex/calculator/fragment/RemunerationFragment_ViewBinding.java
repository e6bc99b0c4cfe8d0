/*
 * Binds RemunerationFragment's five widgets by id under the inflated root and routes the calculate
 * button's clicks, through a debouncing listener, to the fragment's OnClick. unbind clears those
 * fields, detaches the listener, and throws if called a second time.
 */
package com.teltenex.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class RemunerationFragment_ViewBinding implements Unbinder {
  private RemunerationFragment target;

  /**
   * Kept so unbind can remove the listener after the fragment's fields are gone.
   */
  private View btnCalcView;

  @UiThread
  public RemunerationFragment_ViewBinding(final RemunerationFragment target, View source) {
    this.target = target;

    View view;
    target.et_gross_pay = Utils.findRequiredViewAsType(source, R.id.et_gross_pay, "field 'et_gross_pay'", EditText.class);
    target.tv_hand_wages = Utils.findRequiredViewAsType(source, R.id.tv_hand_wages, "field 'tv_hand_wages'", TextView.class);
    target.tv_income_tax = Utils.findRequiredViewAsType(source, R.id.tv_income_tax, "field 'tv_income_tax'", TextView.class);
    target.tv_wages = Utils.findRequiredViewAsType(source, R.id.tv_wages, "field 'tv_wages'", TextView.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", LinearLayout.class);
    // The button has no fragment field, so only the view is stored here; a missing id throws with
    // the method name from the description string.
    view = Utils.findRequiredView(source, R.id.btn_calc, "method 'OnClick'");
    btnCalcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemunerationFragment target = this.target;
    // The target is nulled right after this check, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_gross_pay = null;
    target.tv_hand_wages = null;
    target.tv_income_tax = null;
    target.tv_wages = null;
    target.resultLayout = null;

    btnCalcView.setOnClickListener(null);
    btnCalcView = null;
  }
}
