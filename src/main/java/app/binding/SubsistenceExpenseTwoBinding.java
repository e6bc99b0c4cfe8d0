/*
 * Holds typed references to 15 views of the activity_subsistence_expense_two layout together with
 * two bindable values, an EightFieldViewModel named subsistenceItem and a click listener. A
 * subclass supplies the views through the protected constructor and implements both setters, while
 * the getters return the stored values. Static inflate and bind factories pass that layout
 * resource to ViewDataBinding and cast the result; overloads without a binding component use
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.almanac.EightFieldViewModel;

public abstract class SubsistenceExpenseTwoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final LinearLayout layoutFive;

  @NonNull
  public final LinearLayout layoutSix;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RelativeLayout footerRelative;

  @NonNull
  public final TextView totalText;

  /**
   * Written only by a subclass's setSubsistenceItem; null until then.
   */
  @Bindable
  protected EightFieldViewModel subsistenceItem;

  /**
   * Null until a subclass's setClickListener assigns it.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Views are assigned by position, and six LinearLayouts follow one another, so a subclass that
   * swaps two of them still compiles but misplaces the fields.
   */
  protected SubsistenceExpenseTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView titleText, TextView subtitleText, LinearLayout layoutOne,
      LinearLayout layoutTwo, LinearLayout layoutThree, LinearLayout layoutFour,
      LinearLayout layoutFive, LinearLayout layoutSix, TextView valueText, TextView unitText,
      ImageView arrowImage, ImageView closeImage, RelativeLayout footerRelative,
      TextView totalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
    this.valueText = valueText;
    this.unitText = unitText;
    this.arrowImage = arrowImage;
    this.closeImage = closeImage;
    this.footerRelative = footerRelative;
    this.totalText = totalText;
  }

  /**
   * Abstract: whether setting the item rebinds any view depends on the subclass.
   */
  public abstract void setSubsistenceItem(@Nullable EightFieldViewModel subsistenceItem);

  @Nullable
  public EightFieldViewModel getSubsistenceItem() {
    return subsistenceItem;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @Deprecated
  @NonNull
  public static SubsistenceExpenseTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Attaches the inflated layout to root only when attachToRoot is true and root is non-null.
    return (SubsistenceExpenseTwoBinding)ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_subsistence_expense_two, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SubsistenceExpenseTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the deprecated two-argument form and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubsistenceExpenseTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the returned root is detached.
    return (SubsistenceExpenseTwoBinding)ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_subsistence_expense_two, null, false, bindingComponent);
  }

  @NonNull
  public static SubsistenceExpenseTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice, adding the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubsistenceExpenseTwoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an existing view tree from this layout rather than inflating a new one.
    return (SubsistenceExpenseTwoBinding)ViewDataBinding.bind(bindingComponent, view, com.teltenex.calculator.R.layout.activity_subsistence_expense_two);
  }

  public static SubsistenceExpenseTwoBinding bind(@NonNull View view) {
    // Default-component form of the deprecated bind above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
