/*
 * Wires ZodiacPairingActivity's fields and click handling to views in its layout, in the
 * ButterKnife binding style. The constructor finds seven views by id, casts each to its declared
 * type and writes it into the activity's fields. It then attaches debounced click listeners to the
 * back image and the pairing button, and both call the activity's single onViewClicked. unbind
 * reverses this: it nulls those fields and detaches both listeners, and it can succeed only once
 * per binding.
 */
package com.teltenex.calculator.lifeServices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class ZodiacPairingActivity_ViewBinding implements Unbinder {
  private ZodiacPairingActivity target;

  private View viewImgBack;

  private View viewZodiacPairing;

  @UiThread
  public ZodiacPairingActivity_ViewBinding(ZodiacPairingActivity target) {
    // Uses the activity window's decor view as the root, so ids are searched across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZodiacPairingActivity_ViewBinding(final ZodiacPairingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so the layout must hold all seven ids.
    target.tvPairingQuery = Utils.findRequiredViewAsType(source, R.id.tv_pairing_query, "field 'tvPairingQuery'", TextView.class);
    target.tvPairingResult = Utils.findRequiredViewAsType(source, R.id.tv_pairing_result, "field 'tvPairingResult'", TextView.class);
    target.maleChoose = Utils.findRequiredViewAsType(source, R.id.male_choose, "field 'maleChoose'", Spinner.class);
    target.femaleChoose = Utils.findRequiredViewAsType(source, R.id.female_choose, "field 'femaleChoose'", Spinner.class);
    target.linearData = Utils.findRequiredViewAsType(source, R.id.linear_data, "field 'linearData'", LinearLayout.class);
    target.linearImgNull = Utils.findRequiredViewAsType(source, R.id.linear_img_null, "field 'linearImgNull'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // The debouncing listener filters out rapid repeat taps before onViewClicked runs.
    // onViewClicked tells the back image and the button apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zodiac_pairing, "method 'onViewClicked'");
    viewZodiacPairing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZodiacPairingActivity target = this.target;
    // target is cleared before the fields are nulled, so a second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPairingQuery = null;
    target.tvPairingResult = null;
    target.maleChoose = null;
    target.femaleChoose = null;
    target.linearData = null;
    target.linearImgNull = null;
    target.tvTitle = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewZodiacPairing.setOnClickListener(null);
    viewZodiacPairing = null;
  }
}
