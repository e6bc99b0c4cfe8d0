/*
 * Sets AccountGoldFragment's two view fields from the views with ids id_hrecyclerview and
 * no_data_layout, and clears them again on unbind. The constructor requires both views to exist
 * with the expected types.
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

public class AccountGoldFragment_ViewBinding implements Unbinder {
  private AccountGoldFragment target;

  @UiThread
  public AccountGoldFragment_ViewBinding(AccountGoldFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_hrecyclerview, "field 'mRecyclerView'", HRecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountGoldFragment target = this.target;
    // Because the target is set to null before the fields are cleared, a second unbind call fails
    // here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.noDataLayout = null;
  }
}
