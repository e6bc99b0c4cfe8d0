/*
 * Binds the date fragment's layout to its fields with Butter Knife. The constructor finds each
 * view by id in the source hierarchy and casts it to the field's widget type. It stores the view
 * in the matching field of the fragment. Seven clickable views also get debouncing click listeners
 * that forward to the fragment's onViewClicked, and this object keeps its own reference to each of
 * those seven. unbind() then clears the fragment's fields and detaches those listeners, and works
 * exactly once per binding.
 */
package com.teltenex.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class DateViewPagerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind(), and that null is the guard that makes
   * a second unbind() throw.
   */
  private DateViewPagerFragment target;

  /**
   * Raw reference to a view that has a click listener. It is kept here, apart from the fragment's
   * field, so unbind() can still reach the view after that field has been nulled.
   */
  private View linearLayoutBeginTimeView;

  private View linearEndTimeView;

  private View dateTvChooseTypeView;

  private View imgChooseTypeView;

  private View linearLayoutCountryView;

  /**
   * Unlike the other clickable views, this button's listener calls the no-argument
   * onViewClicked().
   */
  private View btnCalculationResultView;

  /**
   * Last of the seven views with click listeners. unbind() clears all seven.
   */
  private View containSwitchView;

  /**
   * Must run on the UI thread. Lookups run top to bottom, and Butter Knife's findRequired* calls
   * throw IllegalStateException when an id is absent from source. A failure part-way leaves
   * earlier fields set and earlier listeners attached on the fragment.
   */
  @UiThread
  public DateViewPagerFragment_ViewBinding(final DateViewPagerFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the view is missing or has
    // the wrong type.
    target.tvBegin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'tvBegin'", TextView.class);
    target.dateTvBeginTime = Utils.findRequiredViewAsType(source, R.id.date_tv_beginTime, "field 'dateTvBeginTime'", TextView.class);
    // Lookup and cast are split here because the untyped view is still needed for the listener.
    // The description names both the field and the method so a missing view can be traced to
    // either.
    view = Utils.findRequiredView(source, R.id.linearLayout_beginTime, "field 'linearLayoutBeginTime' and method 'onViewClicked'");
    target.linearLayoutBeginTime = Utils.castView(view, R.id.linearLayout_beginTime, "field 'linearLayoutBeginTime'", LinearLayout.class);
    // Stored so unbind() can remove the listener set just below.
    linearLayoutBeginTimeView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled. The
    // anonymous class captures the constructor parameter target, not the field. Nulling the field
    // therefore does not stop clicks, which is why unbind() must detach the listener itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed along, so one handler can serve several views and tell them
        // apart.
        target.onViewClicked(v);
      }
    });
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.dateTvEndTime = Utils.findRequiredViewAsType(source, R.id.date_tv_endTime, "field 'dateTvEndTime'", TextView.class);
    target.dateTvImg = Utils.findRequiredViewAsType(source, R.id.date_tv_img, "field 'dateTvImg'", ImageView.class);
    // Same find, cast, store and listen sequence as the begin-time row, for the end-time row.
    view = Utils.findRequiredView(source, R.id.linear_end_time, "field 'linearEndTime' and method 'onViewClicked'");
    target.linearEndTime = Utils.castView(view, R.id.linear_end_time, "field 'linearEndTime'", LinearLayout.class);
    linearEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCalculation = Utils.findRequiredViewAsType(source, R.id.tv_calculation, "field 'tvCalculation'", TextView.class);
    // Input field with no listener here, so only a typed lookup is needed.
    target.dateEtInput = Utils.findRequiredViewAsType(source, R.id.date_et_input, "field 'dateEtInput'", EditText.class);
    // A TextView that is also clickable, so it follows the find, cast and listen path rather than
    // findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.date_tv_choose_type, "field 'dateTvChooseType' and method 'onViewClicked'");
    target.dateTvChooseType = Utils.castView(view, R.id.date_tv_choose_type, "field 'dateTvChooseType'", TextView.class);
    dateTvChooseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ImageView beside the type text gets the same handler, so tapping either one calls
    // onViewClicked with its own view.
    view = Utils.findRequiredView(source, R.id.img_choose_type, "field 'imgChooseType' and method 'onViewClicked'");
    target.imgChooseType = Utils.castView(view, R.id.img_choose_type, "field 'imgChooseType'", ImageView.class);
    imgChooseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Result and interval display views follow. None have listeners, so each is a single typed
    // lookup.
    target.tvShowCalculationResult = Utils.findRequiredViewAsType(source, R.id.tv_show_calculation_result, "field 'tvShowCalculationResult'", TextView.class);
    target.linearDateCalculation = Utils.findRequiredViewAsType(source, R.id.linear_date_calculation, "field 'linearDateCalculation'", LinearLayout.class);
    target.dateTvDay = Utils.findRequiredViewAsType(source, R.id.date_tv_day, "field 'dateTvDay'", TextView.class);
    target.dateTvDay1 = Utils.findRequiredViewAsType(source, R.id.date_tv_day1, "field 'dateTvDay1'", TextView.class);
    target.dateTvWeek = Utils.findRequiredViewAsType(source, R.id.date_tv_week, "field 'dateTvWeek'", TextView.class);
    target.dateTvMonth = Utils.findRequiredViewAsType(source, R.id.date_tv_month, "field 'dateTvMonth'", TextView.class);
    target.dateTvYear = Utils.findRequiredViewAsType(source, R.id.date_tv_year, "field 'dateTvYear'", TextView.class);
    target.dateTvHour = Utils.findRequiredViewAsType(source, R.id.date_tv_hour, "field 'dateTvHour'", TextView.class);
    target.dateTvMinute = Utils.findRequiredViewAsType(source, R.id.date_tv_minute, "field 'dateTvMinute'", TextView.class);
    target.dateInterval = Utils.findRequiredViewAsType(source, R.id.date_interval, "field 'dateInterval'", LinearLayout.class);
    target.tvOtherCountry = Utils.findRequiredViewAsType(source, R.id.tv_other_country, "field 'tvOtherCountry'", TextView.class);
    // The country row is clickable and forwards to the same handler as the time and type views.
    view = Utils.findRequiredView(source, R.id.linearLayout_country, "field 'linearLayoutCountry' and method 'onViewClicked'");
    target.linearLayoutCountry = Utils.castView(view, R.id.linearLayout_country, "field 'linearLayoutCountry'", LinearLayout.class);
    linearLayoutCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dateTvStandardTime = Utils.findRequiredViewAsType(source, R.id.date_tv_standardTime, "field 'dateTvStandardTime'", TextView.class);
    target.dateTvDst = Utils.findRequiredViewAsType(source, R.id.date_tv_dst, "field 'dateTvDst'", TextView.class);
    target.dateWorldTime = Utils.findRequiredViewAsType(source, R.id.date_world_time, "field 'dateWorldTime'", LinearLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", LinearLayout.class);
    // Cast to Button. A mismatch between this type and the layout's widget throws during binding,
    // not when the button is clicked.
    view = Utils.findRequiredView(source, R.id.btn_calculation_result, "field 'btnCalculationResult' and method 'onViewClicked'");
    target.btnCalculationResult = Utils.castView(view, R.id.btn_calculation_result, "field 'btnCalculationResult'", Button.class);
    btnCalculationResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not forwarded, so the fragment's no-argument overload must not
        // depend on which view fired it.
        target.onViewClicked();
      }
    });
    target.tvCurrentCountry = Utils.findRequiredViewAsType(source, R.id.tv_current_country, "field 'tvCurrentCountry'", TextView.class);
    target.dateTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.date_tv_currentTime, "field 'dateTvCurrentTime'", TextView.class);
    target.linearDst = Utils.findRequiredViewAsType(source, R.id.linear_dst, "field 'linearDst'", LinearLayout.class);
    // Clickable ImageView. Its clicks also reach onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.contain_switch, "field 'containSwitch' and method 'onViewClicked'");
    target.containSwitch = Utils.castView(view, R.id.contain_switch, "field 'containSwitch'", ImageView.class);
    containSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Remaining bindings are display-only, with no listeners. The FrameLayout fields named view3
    // to view13 are bound by their own ids like any other view.
    target.linearContainEndTime = Utils.findRequiredViewAsType(source, R.id.linear_contain_end_time, "field 'linearContainEndTime'", LinearLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.linearResult = Utils.findRequiredViewAsType(source, R.id.linear_result, "field 'linearResult'", LinearLayout.class);
    target.tvContainEndDate = Utils.findRequiredViewAsType(source, R.id.tv_contain_endDate, "field 'tvContainEndDate'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view3'", FrameLayout.class);
    target.tvDay1 = Utils.findRequiredViewAsType(source, R.id.tv_day1, "field 'tvDay1'", TextView.class);
    target.view4 = Utils.findRequiredViewAsType(source, R.id.view4, "field 'view4'", FrameLayout.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.view5 = Utils.findRequiredViewAsType(source, R.id.view5, "field 'view5'", FrameLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.view6 = Utils.findRequiredViewAsType(source, R.id.view6, "field 'view6'", FrameLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.view8 = Utils.findRequiredViewAsType(source, R.id.view8, "field 'view8'", FrameLayout.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.view9 = Utils.findRequiredViewAsType(source, R.id.view9, "field 'view9'", FrameLayout.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.view11 = Utils.findRequiredViewAsType(source, R.id.view11, "field 'view11'", FrameLayout.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.view12 = Utils.findRequiredViewAsType(source, R.id.view12, "field 'view12'", FrameLayout.class);
    target.tvStandardTime = Utils.findRequiredViewAsType(source, R.id.tv_standardTime, "field 'tvStandardTime'", TextView.class);
    target.view13 = Utils.findRequiredViewAsType(source, R.id.view13, "field 'view13'", FrameLayout.class);
    target.tvDst = Utils.findRequiredViewAsType(source, R.id.tv_dst, "field 'tvDst'", TextView.class);
    target.linearIntervalDays = Utils.findRequiredViewAsType(source, R.id.linear_interval_days, "field 'linearIntervalDays'", LinearLayout.class);
    // Final binding. Only after this line is the fragment fully bound with all seven listeners
    // attached.
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local because the field is cleared next, while the fragment's
    // fields still need nulling through this reference.
    DateViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeat call fails at the guard above even if a later
    // step throws.
    this.target = null;

    // Nulls every fragment field the constructor assigned, in the same order, so the fragment
    // stops holding references to the old view hierarchy.
    target.tvBegin = null;
    target.dateTvBeginTime = null;
    target.linearLayoutBeginTime = null;
    target.tvEnd = null;
    target.dateTvEndTime = null;
    target.dateTvImg = null;
    target.linearEndTime = null;
    target.tvCalculation = null;
    target.dateEtInput = null;
    target.dateTvChooseType = null;
    target.imgChooseType = null;
    target.tvShowCalculationResult = null;
    target.linearDateCalculation = null;
    target.dateTvDay = null;
    target.dateTvDay1 = null;
    target.dateTvWeek = null;
    target.dateTvMonth = null;
    target.dateTvYear = null;
    target.dateTvHour = null;
    target.dateTvMinute = null;
    target.dateInterval = null;
    target.tvOtherCountry = null;
    target.linearLayoutCountry = null;
    target.dateTvStandardTime = null;
    target.dateTvDst = null;
    target.dateWorldTime = null;
    target.date = null;
    target.btnCalculationResult = null;
    target.tvCurrentCountry = null;
    target.dateTvCurrentTime = null;
    target.linearDst = null;
    target.containSwitch = null;
    target.linearContainEndTime = null;
    target.img1 = null;
    target.tvResult = null;
    target.linearResult = null;
    target.tvContainEndDate = null;
    target.tvDay = null;
    target.view3 = null;
    target.tvDay1 = null;
    target.view4 = null;
    target.tvWeek = null;
    target.view5 = null;
    target.tvMonth = null;
    target.view6 = null;
    target.tvYear = null;
    target.view8 = null;
    target.tvHour = null;
    target.view9 = null;
    target.tvMinute = null;
    target.view11 = null;
    target.img2 = null;
    target.view12 = null;
    target.tvStandardTime = null;
    target.view13 = null;
    target.tvDst = null;
    target.linearIntervalDays = null;
    target.tvLabel1 = null;

    // Each listener holds the fragment through its captured target. Each one is removed and its
    // stored view reference dropped, so the views no longer point back at the fragment.
    linearLayoutBeginTimeView.setOnClickListener(null);
    linearLayoutBeginTimeView = null;
    linearEndTimeView.setOnClickListener(null);
    linearEndTimeView = null;
    dateTvChooseTypeView.setOnClickListener(null);
    dateTvChooseTypeView = null;
    imgChooseTypeView.setOnClickListener(null);
    imgChooseTypeView = null;
    linearLayoutCountryView.setOnClickListener(null);
    linearLayoutCountryView = null;
    btnCalculationResultView.setOnClickListener(null);
    btnCalculationResultView = null;
    // Last listener detached. After this the binding holds no views and no target.
    containSwitchView.setOnClickListener(null);
    containSwitchView = null;
  }
}
