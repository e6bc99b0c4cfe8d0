/*
 * Declares the typed binding for the activity_car_loan_two layout: it keeps one final reference
 * per view of that layout and two bindable variables, a TenFieldViewModel and a click listener.
 * Every static inflate and bind overload funnels into ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that single layout resource and casts the result to this type. Which
 * concrete object comes back therefore depends on the binding class the data binding library
 * registers for the layout. Callers read the two variables through the getters here, while both
 * setters are abstract, so storing a value and refreshing views happen in a subclass.
 */
package app.binding;

import app.almanac.TenFieldViewModel;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public abstract class CarLoanTwoBinding extends ViewDataBinding {
    @Bindable
    protected TenFieldViewModel viewModel;
    /**
     * Follows the same pattern as viewModel: null until setClickHandler runs in a subclass, and
     * getClickHandler only returns it.
     */
    @Bindable
    protected View.OnClickListener clickHandler;
    /**
     * Each view field is final and is assigned exactly once in the constructor from the view the
     * layout produced, so a holder may keep these references for as long as it keeps the binding.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RadioButton optionOneRadio;
    @NonNull
    public final RadioButton optionTwoRadio;
    @NonNull
    public final RadioButton optionThreeRadio;
    @NonNull
    public final RadioButton optionFourRadio;
    @NonNull
    public final RadioButton optionFiveRadio;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final LinearLayout valueRow;
    @NonNull
    public final TextView valueLabel;
    @NonNull
    public final RadioButton optionSixRadio;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView rateText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final RadioGroup termGroup;
    @NonNull
    public final RadioGroup methodGroup;
    @NonNull
    public final RadioGroup typeGroup;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final LinearLayout topPanel;
    @NonNull
    public final LinearLayout bottomPanel;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout resultPanel;
    @NonNull
    public final View dividerView;
    @NonNull
    public final RadioButton optionSevenRadio;
    @NonNull
    public final TextView detailOneText;
    @NonNull
    public final TextView detailTwoText;
    @NonNull
    public final TextView detailThreeText;
    @NonNull
    public final RadioButton optionEightRadio;
    @NonNull
    public final RadioButton optionNineRadio;
    @NonNull
    public final RadioButton optionTenRadio;
    @NonNull
    public final RadioButton optionElevenRadio;
    @NonNull
    public final RadioButton optionTwelveRadio;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView footerOneText;
    @NonNull
    public final TextView footerTwoText;
    @NonNull
    public final TextView footerThreeText;
    @NonNull
    public final TextView footerFourText;
    @NonNull
    public final ImageView footerImage;
    @NonNull
    public final TextView footerFiveText;

    /**
     * Hands the binding component, root view and count of observable fields to ViewDataBinding,
     * then stores each view argument in the field of the same stem. A caller must pass the views
     * in this exact parameter order, because nothing beyond the declared parameter types checks
     * which view lands in which field.
     */
    protected CarLoanTwoBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText2, TextView subtitleText2, RadioButton optionOneRadio2, RadioButton optionTwoRadio2, RadioButton optionThreeRadio2, RadioButton optionFourRadio2, RadioButton optionFiveRadio2, TextView labelText2, LinearLayout valueRow2, TextView valueLabel2, RadioButton optionSixRadio2, TextView amountText2, TextView rateText2, TextView captionText2, RadioGroup termGroup2, RadioGroup methodGroup2, RadioGroup typeGroup2, Guideline guideline2, LinearLayout leftPanel2, LinearLayout rightPanel2, LinearLayout topPanel2, LinearLayout bottomPanel2, ImageView iconImage2, LinearLayout resultPanel2, View dividerView2, RadioButton optionSevenRadio2, TextView detailOneText2, TextView detailTwoText2, TextView detailThreeText2, RadioButton optionEightRadio2, RadioButton optionNineRadio2, RadioButton optionTenRadio2, RadioButton optionElevenRadio2, RadioButton optionTwelveRadio2, TextView summaryText2, ConstraintLayout containerLayout2, TextView headerText2, TextView footerOneText2, TextView footerTwoText2, TextView footerThreeText2, TextView footerFourText2, ImageView footerImage2, TextView footerFiveText2) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
        this.optionOneRadio = optionOneRadio2;
        this.optionTwoRadio = optionTwoRadio2;
        this.optionThreeRadio = optionThreeRadio2;
        this.optionFourRadio = optionFourRadio2;
        this.optionFiveRadio = optionFiveRadio2;
        this.labelText = labelText2;
        this.valueRow = valueRow2;
        this.valueLabel = valueLabel2;
        this.optionSixRadio = optionSixRadio2;
        this.amountText = amountText2;
        this.rateText = rateText2;
        this.captionText = captionText2;
        this.termGroup = termGroup2;
        this.methodGroup = methodGroup2;
        this.typeGroup = typeGroup2;
        this.guideline = guideline2;
        this.leftPanel = leftPanel2;
        this.rightPanel = rightPanel2;
        this.topPanel = topPanel2;
        this.bottomPanel = bottomPanel2;
        this.iconImage = iconImage2;
        this.resultPanel = resultPanel2;
        this.dividerView = dividerView2;
        this.optionSevenRadio = optionSevenRadio2;
        this.detailOneText = detailOneText2;
        this.detailTwoText = detailTwoText2;
        this.detailThreeText = detailThreeText2;
        this.optionEightRadio = optionEightRadio2;
        this.optionNineRadio = optionNineRadio2;
        this.optionTenRadio = optionTenRadio2;
        this.optionElevenRadio = optionElevenRadio2;
        this.optionTwelveRadio = optionTwelveRadio2;
        this.summaryText = summaryText2;
        this.containerLayout = containerLayout2;
        this.headerText = headerText2;
        this.footerOneText = footerOneText2;
        this.footerTwoText = footerTwoText2;
        this.footerThreeText = footerThreeText2;
        this.footerFourText = footerFourText2;
        this.footerImage = footerImage2;
        this.footerFiveText = footerFiveText2;
    }

    /**
     * Uses the default DataBindingComponent. root and attachToRoot mean what they mean for
     * LayoutInflater.inflate; for example, a null root with false returns a binding over a
     * detached view tree.
     */
    @NonNull
    public static CarLoanTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Always inflates detached: it delegates to the component overload, which passes a null parent
     * and attachToRoot false.
     */
    @NonNull
    public static CarLoanTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller supply the binding component. The cast holds only if the binding built for
     * activity_car_loan_two is a CarLoanTwoBinding; otherwise it throws ClassCastException.
     */
    @Deprecated
    @NonNull
    public static CarLoanTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CarLoanTwoBinding) ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_car_loan_two, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static CarLoanTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent with attachToRoot false means the inflated root is not added to any
        // ViewGroup.
        return (CarLoanTwoBinding) ViewDataBinding.inflateInternal(inflater, com.teltenex.calculator.R.layout.activity_car_loan_two, null, false, component);
    }

    /**
     * Binds a view tree that is already inflated from this layout, using the default component.
     */
    public static CarLoanTwoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarLoanTwoBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here selects which binding class the library creates for the view,
        // and the result is cast to this type.
        return (CarLoanTwoBinding) ViewDataBinding.bind(component, view, com.teltenex.calculator.R.layout.activity_car_loan_two);
    }

    @Nullable
    public View.OnClickListener getClickHandler() {
        return this.clickHandler;
    }

    /**
     * Abstract, so storing the listener and getting it onto the views is left to a subclass.
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener onClickListener);

    @Nullable
    public TenFieldViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Abstract like setClickHandler; a subclass decides how the model's values reach the views.
     */
    public abstract void setViewModel(@Nullable TenFieldViewModel tenFieldViewModel);
}
