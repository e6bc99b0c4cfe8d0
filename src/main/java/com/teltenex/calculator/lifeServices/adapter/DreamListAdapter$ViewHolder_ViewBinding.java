/*
 * Binds DreamListAdapter.ViewHolder's title and description fields to views found by id under the
 * row view. Each lookup throws IllegalStateException if the id is missing or the view is not a
 * TextView. unbind clears target first and then nulls both fields, so calling it a second time
 * throws.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class DreamListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DreamListAdapter.ViewHolder target;

  @UiThread
  public DreamListAdapter$ViewHolder_ViewBinding(DreamListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDes = null;
  }
}
