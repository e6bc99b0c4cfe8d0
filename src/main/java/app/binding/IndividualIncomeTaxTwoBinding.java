/*
 * Holds typed references to 17 views of the activity_individual_income_tax_two layout plus two
 * bindable values, a TextViewModel item and a click listener. The subclass implements both setters
 * and pushes their values into the views; the getters here return what was last stored. Static
 * inflate and bind factories pass that layout resource to ViewDataBinding and cast the result, and
 * overloads without a component use the default one.
 */
package app.binding;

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

import app.almanac.TextViewModel;

public abstract class IndividualIncomeTaxTwoBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout guideTwoLayout;

  @NonNull
  public final LinearLayout guideBottomLayout;

  @NonNull
  public final RelativeLayout guideCenterLayout;

  @NonNull
  public final LinearLayout guideTopLayout;

  @NonNull
  public final LinearLayout guideTopOneLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Declared as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View topView;

  /**
   * Set through setItem; the subclass reads getName and getRemark from it when rebinding and
   * observes it for field changes.
   */
  @Bindable
  protected TextViewModel item;

  /**
   * The subclass attaches it to eight of these views whenever it changes.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Views are assigned by position, and several TextViews, LinearLayouts and ImageViews sit next
   * to each other, so the argument order must match the subclass exactly.
   */
  protected IndividualIncomeTaxTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView iconImage, RelativeLayout guideTwoLayout,
      LinearLayout guideBottomLayout, RelativeLayout guideCenterLayout,
      LinearLayout guideTopLayout, LinearLayout guideTopOneLayout, TextView valueText,
      Button leftButton, ImageView leftIcon, Button rightButton, ImageView rightIcon,
      TextView labelText, TextView hintText, TextView resultText, RelativeLayout titleLayout,
      View topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.guideTwoLayout = guideTwoLayout;
    this.guideBottomLayout = guideBottomLayout;
    this.guideCenterLayout = guideCenterLayout;
    this.guideTopLayout = guideTopLayout;
    this.guideTopOneLayout = guideTopOneLayout;
    this.valueText = valueText;
    this.leftButton = leftButton;
    this.leftIcon = leftIcon;
    this.rightButton = rightButton;
    this.rightIcon = rightIcon;
    this.labelText = labelText;
    this.hintText = hintText;
    this.resultText = resultText;
    this.titleLayout = titleLayout;
    this.topView = topView;
  }

  /**
   * Implemented by the subclass, which also registers the item for change notifications.
   */
  public abstract void setItem(@Nullable TextViewModel item);

  @Nullable
  public TextViewModel getItem() {
    return item;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @Deprecated
  @NonNull
  public static IndividualIncomeTaxTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Casts the inflated binding; attachToRoot only has an effect when root is non-null.
    return (IndividualIncomeTaxTwoBinding)ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_individual_income_tax_two, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IndividualIncomeTaxTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves through the two-argument overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IndividualIncomeTaxTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (IndividualIncomeTaxTwoBinding)ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_individual_income_tax_two, null, false, bindingComponent);
  }

  @NonNull
  public static IndividualIncomeTaxTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IndividualIncomeTaxTwoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Attaches to views already inflated from this layout instead of creating new ones.
    return (IndividualIncomeTaxTwoBinding)ViewDataBinding.bind(bindingComponent, view, com.teltenex.calculator.R.layout.activity_individual_income_tax_two);
  }

  public static IndividualIncomeTaxTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
