/*
 * Butter Knife binding that finds the required magic_indicator view under the given root, by
 * default the window's decor view, and stores it in the activity's magicIndicator field; unbind
 * clears that field.
 */
package com.teltenex.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenex.calculator.view.magicindicator.MagicIndicator;

public class SettingThemeActivity_ViewBinding implements Unbinder {
  private SettingThemeActivity target;

  @UiThread
  public SettingThemeActivity_ViewBinding(SettingThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingThemeActivity_ViewBinding(SettingThemeActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingThemeActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
  }
}
