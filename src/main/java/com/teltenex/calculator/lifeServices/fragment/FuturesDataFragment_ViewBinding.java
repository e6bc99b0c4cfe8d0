/*
 * Fills FuturesDataFragment's two view fields from the views with ids id_hrecyclerview and
 * no_data_layout, requiring both to exist with the expected types. unbind sets them back to null.
 */
package com.teltenex.calculator.lifeServices.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.view.HRecyclerView;

public class FuturesDataFragment_ViewBinding implements Unbinder {
  private FuturesDataFragment target;

  @UiThread
  public FuturesDataFragment_ViewBinding(FuturesDataFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_hrecyclerview, "field 'mRecyclerView'", HRecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuturesDataFragment target = this.target;
    // The target is set to null before the fields are cleared, so unbinding twice throws
    // IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.noDataLayout = null;
  }
}
