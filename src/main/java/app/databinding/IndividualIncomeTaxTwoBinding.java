/*
 * Declares the views and bindable variables of the activity_individual_income_tax_two layout, plus
 * static inflate and bind helpers that return its concrete binding. Those helpers create the
 * instance, the subclass fills the public view fields once from its constructor, and the caller
 * then supplies an ObservableCity view model and a click handler. Unlike the house-loan binding,
 * the view model itself is observed, so changes reported by the city object refresh the two text
 * views tied to it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import calculator.data.ObservableCity;

public abstract class IndividualIncomeTaxTwoBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RelativeLayout guideTwoLayout;

  @NonNull
  public final LinearLayout guideViewBottom;

  @NonNull
  public final RelativeLayout guideViewCenterLayout;

  @NonNull
  public final LinearLayout guideViewTopLayout;

  @NonNull
  public final LinearLayout guideViewTop1Layout;

  /**
   * Shows the city's code; the subclass rewrites it when the view model is replaced or reports
   * field 0 or 11.
   */
  @NonNull
  public final TextView valueText;

  /**
   * One of eight views sharing clickHandler; valueText and thirdText only carry text and get no
   * listener.
   */
  @NonNull
  public final Button leftButton;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Shows the city's name; rewritten when the view model is replaced or reports field 0 or 13.
   */
  @NonNull
  public final TextView thirdText;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final View viewTop;

  /**
   * The subclass setter registers the city for change notifications as well as storing it, so
   * assigning this field directly would skip both the registration and the rebind.
   */
  @Bindable
  protected ObservableCity viewModel;

  @Bindable
  protected View.OnClickListener clickHandler;

  /**
   * Arguments are positional with repeated types, so their order must match the subclass's slot
   * casts exactly.
   */
  protected IndividualIncomeTaxTwoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleTextView, ImageView logoImage,
      RelativeLayout guideTwoLayout, LinearLayout guideViewBottom,
      RelativeLayout guideViewCenterLayout, LinearLayout guideViewTopLayout,
      LinearLayout guideViewTop1Layout, TextView valueText, Button leftButton, ImageView leftImage,
      Button rightButton, ImageView rightImage, TextView firstText, TextView secondText,
      TextView thirdText, RelativeLayout titleLayout, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.logoImage = logoImage;
    this.guideTwoLayout = guideTwoLayout;
    this.guideViewBottom = guideViewBottom;
    this.guideViewCenterLayout = guideViewCenterLayout;
    this.guideViewTopLayout = guideViewTopLayout;
    this.guideViewTop1Layout = guideViewTop1Layout;
    this.valueText = valueText;
    this.leftButton = leftButton;
    this.leftImage = leftImage;
    this.rightButton = rightButton;
    this.rightImage = rightImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.titleLayout = titleLayout;
    this.viewTop = viewTop;
  }

  public abstract void setViewModel(@Nullable ObservableCity viewModel);

  /**
   * Returns the last city passed to setViewModel, or null before one is set.
   */
  @Nullable
  public ObservableCity getViewModel() {
    return viewModel;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @Nullable
  public View.OnClickListener getClickHandler() {
    return clickHandler;
  }

  /**
   * Uses DataBindingUtil's default component; with attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static IndividualIncomeTaxTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only while activity_individual_income_tax_two maps to a subclass of this type.
   */
  @Deprecated
  @NonNull
  public static IndividualIncomeTaxTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (IndividualIncomeTaxTwoBinding)ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_individual_income_tax_two, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the caller must place getRoot() in a view hierarchy itself.
   */
  @NonNull
  public static IndividualIncomeTaxTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IndividualIncomeTaxTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (IndividualIncomeTaxTwoBinding)ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_individual_income_tax_two, null, false, bindingComponent);
  }

  /**
   * Wraps a view tree already inflated from activity_individual_income_tax_two instead of
   * inflating a new one.
   */
  public static IndividualIncomeTaxTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IndividualIncomeTaxTwoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (IndividualIncomeTaxTwoBinding)ViewDataBinding.bind(bindingComponent, view, com.teltenex.calculator.R.layout.activity_individual_income_tax_two);
  }
}
