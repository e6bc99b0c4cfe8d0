/*
 * Declares the view references and bindable variables for the activity_house_loan_two layout, plus
 * static entry points that inflate that layout or attach to one already inflated. Callers get an
 * instance from inflate(...) or bind(...), which return the concrete subclass the data binding
 * runtime picks for the layout. They then supply a view model and a click handler through the
 * abstract setters. The subclass resolves every view once in its constructor and hands them here,
 * so the public fields stay fixed for the binding's lifetime and can be used without findViewById.
 */
package app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import calculator.data.ObservableHolder;

public abstract class HouseLoanTwoBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton businessRadioButton;

  @NonNull
  public final EditText businessLoanEdit;

  @NonNull
  public final TextView businessUnitText;

  @NonNull
  public final RadioButton combinationRadioButton;

  @NonNull
  public final LinearLayout contentOneLayout;

  @NonNull
  public final LinearLayout contentTwoLayout;

  @NonNull
  public final EditText lprPointEdit;

  @NonNull
  public final EditText lprRateEdit;

  @NonNull
  public final EditText normalRateEdit;

  @NonNull
  public final EditText normalRateMultipleEdit;

  @NonNull
  public final RadioButton fundRadioButton;

  /**
   * One of three views, with confirmButton and actionImage, that receive clickHandler, so a single
   * listener must tell them apart by the clicked view.
   */
  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final EditText fundLoanEdit;

  @NonNull
  public final EditText fundTaxEdit;

  @NonNull
  public final View gjjLineView;

  @NonNull
  public final LinearLayout gjjRateLayout;

  @NonNull
  public final RadioGroup groupTypeGroup;

  @NonNull
  public final RelativeLayout guideViewBottom;

  @NonNull
  public final LinearLayout guideViewCenter;

  @NonNull
  public final LinearLayout guideViewTop;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final LinearLayout llLpr;

  @NonNull
  public final LinearLayout llLprRate;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final LinearLayout llNormalRate;

  @NonNull
  public final View loanOneView;

  @NonNull
  public final ImageView mortgageArrow;

  /**
   * The subclass's executeBindings() writes the view model's title here whenever the title bits
   * are dirty, so text set by hand is replaced on the next such pass.
   */
  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView pointUnit;

  @NonNull
  public final LinearLayout rateLayout;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView rateUnit;

  @NonNull
  public final TextView rbLpr;

  @NonNull
  public final TextView rbLprAdd;

  @NonNull
  public final TextView rbNormal;

  @NonNull
  public final TextView rbReduce;

  @NonNull
  public final RelativeLayout rgLprMethod;

  @NonNull
  public final RelativeLayout rgRateMethod;

  /**
   * Mapped from the view with id title; no binding expression writes to it, unlike headerText,
   * which shows the title.
   */
  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Assigned only through setViewModel so that the dirty bit and rebind go with it; writing the
   * field directly would leave the views stale until some other change forces a pass.
   */
  @Bindable
  protected ObservableHolder viewModel;

  /**
   * Installed on guideImage, confirmButton and actionImage at the next pass after setClickHandler;
   * null removes their listeners.
   */
  @Bindable
  protected View.OnClickListener clickHandler;

  /**
   * Arguments are positional and several share a type, so swapping two EditTexts or LinearLayouts
   * would still compile but wire each field to the wrong view; the subclass supplies them from its
   * mapped slot array.
   */
  protected HouseLoanTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton businessRadioButton, EditText businessLoanEdit, TextView businessUnitText,
      RadioButton combinationRadioButton, LinearLayout contentOneLayout,
      LinearLayout contentTwoLayout, EditText lprPointEdit, EditText lprRateEdit,
      EditText normalRateEdit, EditText normalRateMultipleEdit, RadioButton fundRadioButton,
      ImageView guideImage, EditText fundLoanEdit, EditText fundTaxEdit, View gjjLineView,
      LinearLayout gjjRateLayout, RadioGroup groupTypeGroup, RelativeLayout guideViewBottom,
      LinearLayout guideViewCenter, LinearLayout guideViewTop, Button confirmButton,
      ImageView actionImage, LinearLayout llLpr, LinearLayout llLprRate, LinearLayout llNormal,
      LinearLayout llNormalRate, View loanOneView, ImageView mortgageArrow, TextView headerText,
      TextView pointUnit, LinearLayout rateLayout, TextView rateText, TextView rateUnit,
      TextView rbLpr, TextView rbLprAdd, TextView rbNormal, TextView rbReduce,
      RelativeLayout rgLprMethod, RelativeLayout rgRateMethod, RelativeLayout titleLayout) {
    // HouseLoanTwoBindingImpl passes 1 here, matching its single slot 0 handled in
    // onFieldChange.
    super(_bindingComponent, _root, _localFieldCount);
    this.businessRadioButton = businessRadioButton;
    this.businessLoanEdit = businessLoanEdit;
    this.businessUnitText = businessUnitText;
    this.combinationRadioButton = combinationRadioButton;
    this.contentOneLayout = contentOneLayout;
    this.contentTwoLayout = contentTwoLayout;
    this.lprPointEdit = lprPointEdit;
    this.lprRateEdit = lprRateEdit;
    this.normalRateEdit = normalRateEdit;
    this.normalRateMultipleEdit = normalRateMultipleEdit;
    this.fundRadioButton = fundRadioButton;
    this.guideImage = guideImage;
    this.fundLoanEdit = fundLoanEdit;
    this.fundTaxEdit = fundTaxEdit;
    this.gjjLineView = gjjLineView;
    this.gjjRateLayout = gjjRateLayout;
    this.groupTypeGroup = groupTypeGroup;
    this.guideViewBottom = guideViewBottom;
    this.guideViewCenter = guideViewCenter;
    this.guideViewTop = guideViewTop;
    this.confirmButton = confirmButton;
    this.actionImage = actionImage;
    this.llLpr = llLpr;
    this.llLprRate = llLprRate;
    this.llNormal = llNormal;
    this.llNormalRate = llNormalRate;
    this.loanOneView = loanOneView;
    this.mortgageArrow = mortgageArrow;
    this.headerText = headerText;
    this.pointUnit = pointUnit;
    this.rateLayout = rateLayout;
    this.rateText = rateText;
    this.rateUnit = rateUnit;
    this.rbLpr = rbLpr;
    this.rbLprAdd = rbLprAdd;
    this.rbNormal = rbNormal;
    this.rbReduce = rbReduce;
    this.rgLprMethod = rgLprMethod;
    this.rgRateMethod = rgRateMethod;
    this.titleLayout = titleLayout;
  }

  public abstract void setViewModel(@Nullable ObservableHolder viewModel);

  /**
   * Returns what was last passed to setViewModel, possibly null; nothing resets it when the views
   * are rebound.
   */
  @Nullable
  public ObservableHolder getViewModel() {
    return viewModel;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    return clickHandler;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot false, root only supplies
   * layout parameters and the caller adds getRoot() itself.
   */
  @NonNull
  public static HouseLoanTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only while activity_house_loan_two maps to a subclass of this type, since
   * inflateInternal picks the concrete class from the layout resource.
   */
  @Deprecated
  @NonNull
  public static HouseLoanTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (HouseLoanTwoBinding)ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_house_loan_two, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root has no parent layout
   * parameters until the caller places it, for example with setContentView.
   */
  @NonNull
  public static HouseLoanTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HouseLoanTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (HouseLoanTwoBinding)ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_house_loan_two, null, false, bindingComponent);
  }

  /**
   * Wraps a view tree already inflated from activity_house_loan_two rather than creating one,
   * using the same default component as inflate.
   */
  public static HouseLoanTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HouseLoanTwoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (HouseLoanTwoBinding)ViewDataBinding.bind(bindingComponent, view, com.teltenex.calculator.R.layout.activity_house_loan_two);
  }
}
