/*
 * Wires HoroscopePairingActivity's view fields and its two click handlers to views found under a
 * root view, and undoes this in unbind. The constructor assigns each bound field from a required
 * lookup by id. It then attaches click listeners that forward to onViewClicked and keeps those two
 * views so that unbind can detach them.
 */
package com.teltenex.calculator.lifeServices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class HoroscopePairingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a null value marks the binding as already released.
   */
  private HoroscopePairingActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View viewImgBack;

  private View viewBtnHoroscopePairing;

  @UiThread
  public HoroscopePairingActivity_ViewBinding(HoroscopePairingActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HoroscopePairingActivity_ViewBinding(final HoroscopePairingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type, rather than leaving the field null.
    target.maleChoose = Utils.findRequiredViewAsType(source, R.id.male_choose, "field 'maleChoose'", Spinner.class);
    target.femaleChoose = Utils.findRequiredViewAsType(source, R.id.female_choose, "field 'femaleChoose'", Spinner.class);
    target.tvPairingQuery = Utils.findRequiredViewAsType(source, R.id.tv_pairing_query, "field 'tvPairingQuery'", TextView.class);
    target.tvPairingIndex = Utils.findRequiredViewAsType(source, R.id.tv_pairing_index, "field 'tvPairingIndex'", TextView.class);
    target.tvPairingWeight = Utils.findRequiredViewAsType(source, R.id.tv_pairing_weight, "field 'tvPairingWeight'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvLoveSuggest = Utils.findRequiredViewAsType(source, R.id.tv_love_suggest, "field 'tvLoveSuggest'", TextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tvNotes'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.linearImgNull = Utils.findRequiredViewAsType(source, R.id.linear_img_null, "field 'linearImgNull'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_horoscope_pairing, "method 'onViewClicked'");
    viewBtnHoroscopePairing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HoroscopePairingActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.maleChoose = null;
    target.femaleChoose = null;
    target.tvPairingQuery = null;
    target.tvPairingIndex = null;
    target.tvPairingWeight = null;
    target.tvResult = null;
    target.tvLoveSuggest = null;
    target.tvNotes = null;
    target.scrollView = null;
    target.linearImgNull = null;
    target.tvTitle = null;

    // The anonymous listeners capture target, so they are detached to stop these views from
    // keeping the activity reachable.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtnHoroscopePairing.setOnClickListener(null);
    viewBtnHoroscopePairing = null;
  }
}
