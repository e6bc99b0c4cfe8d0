/*
 * Binds the popup's mRecyclerView field to the view with id recycler_view and clears it on unbind.
 * With no source view given, it searches the popup window's decor view. unbind may run only once;
 * a second call throws.
 */
package com.teltenex.calculator.lifeServices.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class SettingBetPopup_ViewBinding implements Unbinder {
  private SettingBetPopup target;

  @UiThread
  public SettingBetPopup_ViewBinding(SettingBetPopup target) {
    // Searches the whole window hierarchy, so the view must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingBetPopup_ViewBinding(SettingBetPopup target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is not a RecyclerView, rather than
    // leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingBetPopup target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
