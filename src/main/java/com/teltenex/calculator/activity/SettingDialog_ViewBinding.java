/*
 * Connects SettingDialog's inflated layout to its annotated fields and click handler. The
 * constructor finds each required view, assigns the three switch image views to the dialog's
 * fields, and routes clicks from all nine views to the dialog's single onClick through debouncing
 * listeners. unbind reverses this by clearing the fields and detaching every listener, and it may
 * run only once.
 */
package com.teltenex.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class SettingDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target marks the bindings as already cleared.
   */
  private SettingDialog target;

  /**
   * View references are kept only so unbind can detach their click listeners.
   */
  private View voiceView;

  private View returnView;

  private View shakeView;

  private View thousandthView;

  private View themeManagerView;

  private View customFunctionView;

  private View algorithmManagerView;

  private View dataBackupsView;

  private View serviceSupportView;

  @UiThread
  public SettingDialog_ViewBinding(SettingDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the given description, if the id is missing from the layout.
    // castView checks that the view is an ImageView before the field is assigned.
    view = Utils.findRequiredView(source, R.id.btn_voice, "field 'btn_voice' and method 'onClick'");
    target.btn_voice = Utils.castView(view, R.id.btn_voice, "field 'btn_voice'", ImageView.class);
    voiceView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the dialog's
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shake, "field 'btn_shake' and method 'onClick'");
    target.btn_shake = Utils.castView(view, R.id.btn_shake, "field 'btn_shake'", ImageView.class);
    shakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_thousandth, "field 'btn_thousandth' and method 'onClick'");
    target.btn_thousandth = Utils.castView(view, R.id.btn_thousandth, "field 'btn_thousandth'", ImageView.class);
    thousandthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining six views are bound for clicks only and set no field in the dialog.
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_manager_layout, "method 'onClick'");
    themeManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_function, "method 'onClick'");
    customFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.algorithm_manager, "method 'onClick'");
    algorithmManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_backups, "method 'onClick'");
    dataBackupsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_support, "method 'onClick'");
    serviceSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingDialog target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dialog fields are cleared first, then each stored view loses its listener and reference, so
    // the views no longer hold the dialog.
    target.btn_voice = null;
    target.btn_shake = null;
    target.btn_thousandth = null;

    voiceView.setOnClickListener(null);
    voiceView = null;
    shakeView.setOnClickListener(null);
    shakeView = null;
    thousandthView.setOnClickListener(null);
    thousandthView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    themeManagerView.setOnClickListener(null);
    themeManagerView = null;
    customFunctionView.setOnClickListener(null);
    customFunctionView = null;
    algorithmManagerView.setOnClickListener(null);
    algorithmManagerView = null;
    dataBackupsView.setOnClickListener(null);
    dataBackupsView = null;
    serviceSupportView.setOnClickListener(null);
    serviceSupportView = null;
  }
}
