/*
 * Binds DreamGirdAdapter.ViewHolder's icon and text fields to views found by id under the given
 * row view. It throws IllegalStateException if either view is missing or has another type. unbind
 * clears target first and then nulls both fields, so calling it a second time throws instead of
 * running again.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class DreamGirdAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DreamGirdAdapter.ViewHolder target;

  @UiThread
  public DreamGirdAdapter$ViewHolder_ViewBinding(DreamGirdAdapter.ViewHolder target, View source) {
    this.target = target;

    target.dreamTypeIcon = Utils.findRequiredViewAsType(source, R.id.dream_type_icon, "field 'dreamTypeIcon'", ImageView.class);
    target.dreamTypeText = Utils.findRequiredViewAsType(source, R.id.dream_type_text, "field 'dreamTypeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamGirdAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dreamTypeIcon = null;
    target.dreamTypeText = null;
  }
}
