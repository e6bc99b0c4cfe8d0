/*
 * Binds an AgeCalculatorActivity to its layout. The constructor looks up each required view under
 * a root view and assigns fourteen of them to the activity's fields. Clicks on four views (the
 * date text, back button, picker icon and query button) go to the activity's single onClick
 * method. Those four views are also kept here so unbind can detach their listeners. unbind clears
 * the fields and listeners, must follow the constructor, and can succeed only once per binding.
 */
package com.teltenex.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class AgeCalculatorActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; it is null after unbind, which is how a second unbind is
   * detected.
   */
  private AgeCalculatorActivity target;

  /**
   * The clickable views are held so unbind can remove the listeners attached to them; the back,
   * picker and query views have no field on the activity, so these fields are the only references
   * to them here.
   */
  private View dateTextView;

  private View backButtonView;

  private View pickerIconView;

  private View queryButtonView;

  @UiThread
  public AgeCalculatorActivity_ViewBinding(AgeCalculatorActivity target) {
    // Uses the window's decor view as the search root, so every ID is looked up in the whole
    // activity content; the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgeCalculatorActivity_ViewBinding(AgeCalculatorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent, putting this description in its message; the
    // same view both fills dateText and gets a click listener.
    view = Utils.findRequiredView(source, R.id.date_text, "field 'dateText' and method 'onClick'");
    target.dateText = Utils.castView(view, R.id.date_text, "field 'dateText'", TextView.class);
    dateTextView = view;
    // Every debounced listener forwards to the one onClick, so the activity must tell the views
    // apart by their IDs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", LinearLayout.class);
    target.ageText = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'ageText'", TextView.class);
    target.nominalAgeText = Utils.findRequiredViewAsType(source, R.id.nominal_age_text, "field 'nominalAgeText'", TextView.class);
    target.chineseHoroscopeText = Utils.findRequiredViewAsType(source, R.id.chinese_horoscope_text, "field 'chineseHoroscopeText'", TextView.class);
    target.constellationText = Utils.findRequiredViewAsType(source, R.id.constellation_text, "field 'constellationText'", TextView.class);
    target.solarDateText = Utils.findRequiredViewAsType(source, R.id.solar_date_text, "field 'solarDateText'", TextView.class);
    target.lunarDateText = Utils.findRequiredViewAsType(source, R.id.lunar_date_text, "field 'lunarDateText'", TextView.class);
    target.countDayText = Utils.findRequiredViewAsType(source, R.id.count_day_text, "field 'countDayText'", TextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.nextBirthday = Utils.findRequiredViewAsType(source, R.id.next_birthday, "field 'nextBirthday'", TextView.class);
    target.nextBirthdayText = Utils.findRequiredViewAsType(source, R.id.next_birthday_text, "field 'nextBirthdayText'", TextView.class);
    target.nextBirthdayDate = Utils.findRequiredViewAsType(source, R.id.next_birthday_date, "field 'nextBirthdayDate'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.picker_icon, "method 'onClick'");
    pickerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.query_bt, "method 'onClick'");
    queryButtonView = view;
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
    AgeCalculatorActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks this binding as used, so any later unbind call fails the check above.
    this.target = null;

    target.dateText = null;
    target.resultLayout = null;
    target.ageText = null;
    target.nominalAgeText = null;
    target.chineseHoroscopeText = null;
    target.constellationText = null;
    target.solarDateText = null;
    target.lunarDateText = null;
    target.countDayText = null;
    target.progressText = null;
    target.nextBirthday = null;
    target.nextBirthdayText = null;
    target.nextBirthdayDate = null;
    target.line = null;

    // Removing each listener drops the anonymous class that holds the activity, so these views no
    // longer keep it reachable through the binding.
    dateTextView.setOnClickListener(null);
    dateTextView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    pickerIconView.setOnClickListener(null);
    pickerIconView = null;
    queryButtonView.setOnClickListener(null);
    queryButtonView = null;
  }
}
