/*
 * Gives typed access to the views of the activity_tax_exchange_two layout: final references to its
 * image views, text views and row layouts, plus two bindable variables, a DetailViewModel item and
 * a click listener. The setters for those variables are abstract, so a subclass decides how values
 * reach the views. Static inflate methods build the layout through
 * ViewDataBinding.inflateInternal, and bind methods wrap a view that is already inflated; each
 * casts the result to this type. Callers create a binding through one of these factories, then
 * call setItem and setClickListener so the subclass can push values into the views.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.almanac.DetailViewModel;

/**
 * Binding for the activity_tax_exchange_two layout.
 */
public abstract class TaxExchangeTwoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cursorOneView;

  @NonNull
  public final ImageView cursorTwoView;

  @NonNull
  public final ImageView cursorThreeView;

  @NonNull
  public final TextView firstRateText;

  @NonNull
  public final TextView secondRateText;

  @NonNull
  public final TextView thirdRateText;

  @NonNull
  public final ImageView firstFlagIcon;

  @NonNull
  public final RelativeLayout firstRowLayout;

  @NonNull
  public final RelativeLayout secondRowLayout;

  @NonNull
  public final RelativeLayout thirdRowLayout;

  @NonNull
  public final ImageView firstNationalFlag;

  @NonNull
  public final ImageView thirdNationalFlag;

  @NonNull
  public final ImageView secondNationalFlag;

  @NonNull
  public final TextView firstAmountText;

  @NonNull
  public final TextView secondAmountText;

  @NonNull
  public final TextView thirdAmountText;

  @NonNull
  public final TextView fourthAmountText;

  @NonNull
  public final TextView fifthAmountText;

  @NonNull
  public final TextView sixthAmountText;

  @NonNull
  public final TextView firstCodeText;

  @NonNull
  public final TextView secondCodeText;

  @NonNull
  public final TextView thirdCodeText;

  @NonNull
  public final TextView fourthCodeText;

  @NonNull
  public final TextView fifthCodeText;

  @NonNull
  public final TextView sixthCodeText;

  @NonNull
  public final RelativeLayout firstDetailLayout;

  @NonNull
  public final TextView firstDetailText;

  @NonNull
  public final TextView firstLabelText;

  @NonNull
  public final TextView secondLabelText;

  @NonNull
  public final TextView thirdLabelText;

  @NonNull
  public final TextView fourthLabelText;

  @NonNull
  public final TextView fifthLabelText;

  @NonNull
  public final TextView sixthLabelText;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Current item, read by the subclass's binding pass. setItem writes it and also marks it dirty;
   * assigning this field directly would skip the dirty flag, so no rebind would follow.
   */
  @Bindable
  protected DetailViewModel item;

  /**
   * Listener handed to the clickable views. It changes through setClickListener, which marks it
   * dirty so the views receive it on the next pass.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Arguments are positional: the subclass passes its views in exactly this sequence. Many
   * parameters share a type, so reordering them without changing the caller would still compile
   * but wire views to the wrong fields. _localFieldCount is the number of observable fields the
   * binding tracks.
   */
  protected TaxExchangeTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cursorOneView, ImageView cursorTwoView, ImageView cursorThreeView,
      TextView firstRateText, TextView secondRateText, TextView thirdRateText,
      ImageView firstFlagIcon, RelativeLayout firstRowLayout, RelativeLayout secondRowLayout,
      RelativeLayout thirdRowLayout, ImageView firstNationalFlag, ImageView thirdNationalFlag,
      ImageView secondNationalFlag, TextView firstAmountText, TextView secondAmountText,
      TextView thirdAmountText, TextView fourthAmountText, TextView fifthAmountText,
      TextView sixthAmountText, TextView firstCodeText, TextView secondCodeText,
      TextView thirdCodeText, TextView fourthCodeText, TextView fifthCodeText, TextView sixthCodeText,
      RelativeLayout firstDetailLayout, TextView firstDetailText, TextView firstLabelText,
      TextView secondLabelText, TextView thirdLabelText, TextView fourthLabelText,
      TextView fifthLabelText, TextView sixthLabelText, RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cursorOneView = cursorOneView;
    this.cursorTwoView = cursorTwoView;
    this.cursorThreeView = cursorThreeView;
    this.firstRateText = firstRateText;
    this.secondRateText = secondRateText;
    this.thirdRateText = thirdRateText;
    this.firstFlagIcon = firstFlagIcon;
    this.firstRowLayout = firstRowLayout;
    this.secondRowLayout = secondRowLayout;
    this.thirdRowLayout = thirdRowLayout;
    this.firstNationalFlag = firstNationalFlag;
    this.thirdNationalFlag = thirdNationalFlag;
    this.secondNationalFlag = secondNationalFlag;
    this.firstAmountText = firstAmountText;
    this.secondAmountText = secondAmountText;
    this.thirdAmountText = thirdAmountText;
    this.fourthAmountText = fourthAmountText;
    this.fifthAmountText = fifthAmountText;
    this.sixthAmountText = sixthAmountText;
    this.firstCodeText = firstCodeText;
    this.secondCodeText = secondCodeText;
    this.thirdCodeText = thirdCodeText;
    this.fourthCodeText = fourthCodeText;
    this.fifthCodeText = fifthCodeText;
    this.sixthCodeText = sixthCodeText;
    this.firstDetailLayout = firstDetailLayout;
    this.firstDetailText = firstDetailText;
    this.firstLabelText = firstLabelText;
    this.secondLabelText = secondLabelText;
    this.thirdLabelText = thirdLabelText;
    this.fourthLabelText = fourthLabelText;
    this.fifthLabelText = fifthLabelText;
    this.sixthLabelText = sixthLabelText;
    this.titleLayout = titleLayout;
  }

  /**
   * The subclass also registers the item for property-change callbacks. Null is accepted; with a
   * null item the next pass hands null text to the bound views.
   */
  public abstract void setItem(@Nullable DetailViewModel item);

  @Nullable
  public DetailViewModel getItem() {
    // Null until setItem has been called with a non-null item.
    return item;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @NonNull
  public static TaxExchangeTwoBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil. When attachToRoot is true, the
    // inflated layout is added to root, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaxExchangeTwoBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding. The cast depends on that layout
    // resolving to this binding type.
    return (TaxExchangeTwoBinding)ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_tax_exchange_two, root, attachToRoot, component);
  }

  @NonNull
  public static TaxExchangeTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned binding's root view is detached, and the caller
    // is left to place it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaxExchangeTwoBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable Object component) {
    return (TaxExchangeTwoBinding)ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_tax_exchange_two, null, false, component);
  }

  public static TaxExchangeTwoBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaxExchangeTwoBinding bind(@NonNull View view, @Nullable Object component) {
    return (TaxExchangeTwoBinding)ViewDataBinding.bind(component, view, com.teltenex.calculator.R.layout.activity_tax_exchange_two);
  }
}
