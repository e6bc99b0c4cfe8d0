/*
 * Binds PostCodeListAdapter.ViewHolder's title, description and image fields to views found by id
 * under the row view. Each lookup throws IllegalStateException if the id is missing or the view
 * has another type. unbind clears target first and then nulls the three fields, so calling it a
 * second time throws.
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

public class PostCodeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostCodeListAdapter.ViewHolder target;

  @UiThread
  public PostCodeListAdapter$ViewHolder_ViewBinding(PostCodeListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCodeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDes = null;
    target.tvImg = null;
  }
}
