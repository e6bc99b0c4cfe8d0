/*
 * Declares the typed binding for the activity_house_loan_two layout. It holds public final
 * references to 25 of the layout's views, a bindable StringModel and click listener, and static
 * factories. inflate builds a fresh view tree from the layout, while bind wraps a tree that is
 * already inflated. Both go through the data binding library, which builds the concrete binding,
 * and both cast the result to this type. The two abstract setters are implemented by that concrete
 * class, which turns a new value into a rebind.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.almanac.StringModel;

public abstract class HouseLoanTwoBinding extends ViewDataBinding {
    @Bindable
    protected StringModel viewModel;
    @Bindable
    protected View.OnClickListener clickHandler;
    /**
     * Each view field is set once in the constructor and never reassigned. The views come from the
     * array that the concrete binding builds from the inflated layout.
     */
    @NonNull
    public final RadioButton businessRadio;
    @NonNull
    public final ImageView businessImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView businessUnitText;
    @NonNull
    public final RadioButton combinationRadio;
    @NonNull
    public final LinearLayout contentFourLayout;
    @NonNull
    public final LinearLayout contentOneLayout;
    @NonNull
    public final LinearLayout contentThreeLayout;
    @NonNull
    public final LinearLayout contentTwoLayout;
    @NonNull
    public final RadioButton fundRadio;
    @NonNull
    public final ImageView fundImage;
    @NonNull
    public final TextView fundLabel;
    @NonNull
    public final TextView fundUnitText;
    @NonNull
    public final RadioGroup groupType;
    @NonNull
    public final LinearLayout guideBottomLayout;
    @NonNull
    public final LinearLayout guideBottomOneLayout;
    @NonNull
    public final LinearLayout guideCenterLayout;
    @NonNull
    public final LinearLayout guideTopLayout;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final View loanOneDivider;
    @NonNull
    public final View loanTwoDivider;
    @NonNull
    public final TextView resultText;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Stores the views given by the concrete binding in parameter order. _localFieldCount tells
     * the base class how many observable slots the concrete binding will register.
     */
    protected HouseLoanTwoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton businessRadio, ImageView businessImage, TextView titleText, TextView headerText
        , TextView businessUnitText, RadioButton combinationRadio, LinearLayout contentFourLayout
        , LinearLayout contentOneLayout, LinearLayout contentThreeLayout
        , LinearLayout contentTwoLayout, RadioButton fundRadio, ImageView fundImage, TextView fundLabel
        , TextView fundUnitText, RadioGroup groupType, LinearLayout guideBottomLayout
        , LinearLayout guideBottomOneLayout, LinearLayout guideCenterLayout
        , LinearLayout guideTopLayout, Button confirmButton, ImageView backImage
        , View loanOneDivider, View loanTwoDivider, TextView resultText, RelativeLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.businessRadio = businessRadio;
        this.businessImage = businessImage;
        this.titleText = titleText;
        this.headerText = headerText;
        this.businessUnitText = businessUnitText;
        this.combinationRadio = combinationRadio;
        this.contentFourLayout = contentFourLayout;
        this.contentOneLayout = contentOneLayout;
        this.contentThreeLayout = contentThreeLayout;
        this.contentTwoLayout = contentTwoLayout;
        this.fundRadio = fundRadio;
        this.fundImage = fundImage;
        this.fundLabel = fundLabel;
        this.fundUnitText = fundUnitText;
        this.groupType = groupType;
        this.guideBottomLayout = guideBottomLayout;
        this.guideBottomOneLayout = guideBottomOneLayout;
        this.guideCenterLayout = guideCenterLayout;
        this.guideTopLayout = guideTopLayout;
        this.confirmButton = confirmButton;
        this.backImage = backImage;
        this.loanOneDivider = loanOneDivider;
        this.loanTwoDivider = loanTwoDivider;
        this.resultText = resultText;
        this.rootLayout = rootLayout;
    }
    /**
     * The implementation stores the model and schedules a rebind. The getters below only return
     * the stored fields and trigger nothing.
     */
    public abstract void setViewModel(@Nullable StringModel viewModel);
    @Nullable
    public View.OnClickListener getClickHandler() {
        return clickHandler;
    }
    @Nullable
    public StringModel getViewModel() {
        return viewModel;
    }
    /**
     * Uses the default binding component from DataBindingUtil. attachToRoot decides whether the
     * new tree is added to root.
     */
    @NonNull
    public static HouseLoanTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates activity_house_loan_two through the library with an explicit component and casts
     * the result to this binding type.
     */
    @Deprecated
    @NonNull
    public static HouseLoanTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (HouseLoanTwoBinding)ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_house_loan_two, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so no parent's layout params are applied to
     * the root view.
     */
    @NonNull
    public static HouseLoanTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static HouseLoanTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (HouseLoanTwoBinding)ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_house_loan_two, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from activity_house_loan_two instead of creating a new one.
     */
    public static HouseLoanTwoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HouseLoanTwoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (HouseLoanTwoBinding)ViewDataBinding.bind(bindingComponent, view, com.teltenex.calculator.R.layout.activity_house_loan_two);
    }
    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
