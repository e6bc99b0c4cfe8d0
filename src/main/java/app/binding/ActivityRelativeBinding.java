/*
 * Holds typed references to the views of the activity_relative layout and a bindable click
 * listener, and offers static factories that build or attach an instance. The inflate overloads
 * pass that layout resource to ViewDataBinding.inflateInternal and cast the result, and the bind
 * overloads do the same for an existing view through ViewDataBinding.bind. Each overload without a
 * binding component passes DataBindingUtil.getDefaultComponent() and delegates to a deprecated
 * overload that takes one. A concrete subclass supplies every view through the protected
 * constructor and implements setClickListener.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ActivityRelativeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBroElder;

  @NonNull
  public final Button btnBroLittle;

  @NonNull
  public final Button btnC;

  @NonNull
  public final Button btnChildGirl;

  @NonNull
  public final Button btnChildSon;

  /**
   * A RelativeLayout, not a Button like the fields around it; ActivityRelativeBindingImpl fills it
   * from the slot that the view id btn_del maps to.
   */
  @NonNull
  public final RelativeLayout delLayout;

  @NonNull
  public final Button btnFather;

  @NonNull
  public final Button btnHusband;

  @NonNull
  public final Button btnMother;

  @NonNull
  public final Button btnReversal;

  @NonNull
  public final Button btnSisterElder;

  @NonNull
  public final Button btnSisterLittle;

  @NonNull
  public final Button btnWife;

  @NonNull
  public final FrameLayout femaleLayout1;

  @NonNull
  public final FrameLayout femaleLayout10;

  @NonNull
  public final FrameLayout femaleLayout11;

  @NonNull
  public final FrameLayout femaleLayout12;

  @NonNull
  public final FrameLayout femaleLayout13;

  @NonNull
  public final FrameLayout femaleLayout2;

  @NonNull
  public final FrameLayout femaleLayout3;

  @NonNull
  public final FrameLayout femaleLayout4;

  @NonNull
  public final FrameLayout femaleLayout5;

  @NonNull
  public final FrameLayout femaleLayout6;

  @NonNull
  public final FrameLayout femaleLayout7;

  @NonNull
  public final FrameLayout femaleLayout8;

  @NonNull
  public final FrameLayout femaleLayout9;

  @NonNull
  public final LinearLayout keyBg;

  @NonNull
  public final RelativeLayout layoutTitle;

  /**
   * The layout's root view; ActivityRelativeBindingImpl fills it from slot 0 of the mapped views.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final RelativeLayout inputBgRelative;

  @NonNull
  public final TextView titleRelative;

  @NonNull
  public final TextView delText;

  @NonNull
  public final TextView equalText;

  @NonNull
  public final TextView relationText;

  @NonNull
  public final TextView resultText;

  /**
   * Only stored here: nothing in this class applies it to a view, and getClickListener returns
   * whatever setClickListener last assigned.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * The view arguments are assigned to fields by position, and many share a type, so a caller that
   * swaps two Buttons or two FrameLayouts still compiles but wires each field to the other view.
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivityRelativeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBroElder, Button btnBroLittle, Button btnC, Button btnChildGirl, Button btnChildSon,
      RelativeLayout delLayout, Button btnFather, Button btnHusband, Button btnMother,
      Button btnReversal, Button btnSisterElder, Button btnSisterLittle, Button btnWife,
      FrameLayout femaleLayout1, FrameLayout femaleLayout10, FrameLayout femaleLayout11,
      FrameLayout femaleLayout12, FrameLayout femaleLayout13, FrameLayout femaleLayout2,
      FrameLayout femaleLayout3, FrameLayout femaleLayout4, FrameLayout femaleLayout5,
      FrameLayout femaleLayout6, FrameLayout femaleLayout7, FrameLayout femaleLayout8,
      FrameLayout femaleLayout9, LinearLayout keyBg, RelativeLayout layoutTitle,
      RelativeLayout rootLayout, ImageView backImage, LinearLayout bgLayout,
      RelativeLayout inputBgRelative, TextView titleRelative, TextView delText, TextView equalText,
      TextView relationText, TextView resultText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBroElder = btnBroElder;
    this.btnBroLittle = btnBroLittle;
    this.btnC = btnC;
    this.btnChildGirl = btnChildGirl;
    this.btnChildSon = btnChildSon;
    this.delLayout = delLayout;
    this.btnFather = btnFather;
    this.btnHusband = btnHusband;
    this.btnMother = btnMother;
    this.btnReversal = btnReversal;
    this.btnSisterElder = btnSisterElder;
    this.btnSisterLittle = btnSisterLittle;
    this.btnWife = btnWife;
    this.femaleLayout1 = femaleLayout1;
    this.femaleLayout10 = femaleLayout10;
    this.femaleLayout11 = femaleLayout11;
    this.femaleLayout12 = femaleLayout12;
    this.femaleLayout13 = femaleLayout13;
    this.femaleLayout2 = femaleLayout2;
    this.femaleLayout3 = femaleLayout3;
    this.femaleLayout4 = femaleLayout4;
    this.femaleLayout5 = femaleLayout5;
    this.femaleLayout6 = femaleLayout6;
    this.femaleLayout7 = femaleLayout7;
    this.femaleLayout8 = femaleLayout8;
    this.femaleLayout9 = femaleLayout9;
    this.keyBg = keyBg;
    this.layoutTitle = layoutTitle;
    this.rootLayout = rootLayout;
    this.backImage = backImage;
    this.bgLayout = bgLayout;
    this.inputBgRelative = inputBgRelative;
    this.titleRelative = titleRelative;
    this.delText = delText;
    this.equalText = equalText;
    this.relationText = relationText;
    this.resultText = resultText;
  }

  /**
   * Implemented by the subclass, which decides whether assigning a listener also schedules a
   * rebind.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  /**
   * Inflates activity_relative under root, attaching only when attachToRoot is true; the cast
   * assumes the library returns the binding built for that layout.
   */
  @Deprecated
  @NonNull
  public static ActivityRelativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityRelativeBinding)ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_relative, root, attachToRoot, bindingComponent);
  }

  /**
   * Goes through the two-argument overload, so the result has no parent and is not attached.
   */
  @NonNull
  public static ActivityRelativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ActivityRelativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityRelativeBinding)ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_relative, null, false, bindingComponent);
  }

  /**
   * Delegates to the deprecated four-argument form with the default binding component.
   */
  @NonNull
  public static ActivityRelativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view tree already inflated from activity_relative instead of inflating a new one.
   */
  @Deprecated
  public static ActivityRelativeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityRelativeBinding)ViewDataBinding.bind(bindingComponent, view, com.teltenex.calculator.R.layout.activity_relative);
  }

  /**
   * Uses the default binding component, as the non-deprecated inflate overloads do.
   */
  public static ActivityRelativeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
