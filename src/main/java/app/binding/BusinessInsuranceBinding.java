/*
 * Abstract data-binding base for the commercial-insurance form. The constructor stores every view
 * of the inflated layout in a final field, and a subclass supplies setViewModel and
 * setClickHandler, which carry the two bindable variables. Rows priceOne to priceTen are
 * containers. Each result_N text pairs with either a choose ImageView or a CheckBox, and item 9
 * also has an EditText. Field names often do not follow the view ids or view types, so when
 * wiring, go by the id comments rather than the names.
 */
package app.binding;

import app.almanac.CarLoanTwoViewModel;
import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for the activity_business_insurance_two layout: the commercial insurance items 2 to
 * 10 of a car purchase. The other field names are the ones CarLoanTwoBindingImpl writes to; each
 * comment names the view's id in the layout.
 */
public abstract class BusinessInsuranceBinding extends ViewDataBinding {
    /**
     * Binding variable that the layout's expressions read. Its value arrives through the abstract
     * setViewModel, which accepts null.
     */
    @Bindable
    protected CarLoanTwoViewModel viewModel;
    /**
     * Binding variable for a click listener, delivered through setClickHandler, which also accepts
     * null.
     */
    @Bindable
    protected View.OnClickListener clickHandler;
    /** individual_tax: the back button. */
    @NonNull
    public final ImageView titleText;
    /**
     * The ten price* rows are LinearLayouts without id comments. Like every field here, each is a
     * final reference fixed at construction.
     */
    @NonNull
    public final LinearLayout priceEight;
    @NonNull
    public final LinearLayout priceFive;
    @NonNull
    public final LinearLayout priceFour;
    @NonNull
    public final LinearLayout priceNine;
    @NonNull
    public final LinearLayout priceOne;
    @NonNull
    public final LinearLayout priceSeven;
    @NonNull
    public final LinearLayout priceSix;
    @NonNull
    public final LinearLayout priceTen;
    @NonNull
    public final LinearLayout priceThree;
    @NonNull
    public final LinearLayout priceTwo;
    /** result_10 */
    @NonNull
    public final TextView summaryText;
    /** result_10_choose */
    @NonNull
    public final ImageView amountText;
    /** result_2 */
    @NonNull
    public final TextView rateText;
    /** result_2_choose */
    @NonNull
    public final ImageView termGroup;
    /** result_3 */
    @NonNull
    public final TextView methodGroup;
    /**
     * CheckBox paired with result_3 (methodGroup). Items 4, 6, 7, 8 and 9 use the same
     * text-plus-CheckBox pairing, while items 2, 5 and 10 pair their text with a choose ImageView
     * instead.
     */
    @NonNull
    public final CheckBox result3Check;
    /** result_4 */
    @NonNull
    public final TextView guideline;
    @NonNull
    public final CheckBox result4Check;
    /** result_5 */
    @NonNull
    public final TextView rightPanel;
    /** result_5_choose */
    @NonNull
    public final ImageView topPanel;
    /** result_6 */
    @NonNull
    public final TextView bottomPanel;
    @NonNull
    public final CheckBox result6Check;
    /** result_7 */
    @NonNull
    public final TextView resultPanel;
    @NonNull
    public final CheckBox result7Check;
    /** result_8 */
    @NonNull
    public final TextView optionSevenRadio;
    @NonNull
    public final CheckBox result8Check;
    /**
     * The only EditText among the fields. It sits beside result9Check for item 9.
     */
    @NonNull
    public final EditText result9Edit;
    @NonNull
    public final CheckBox result9Check;
    /**
     * Typed as a plain View, so any view class in the layout can fill it.
     */
    @NonNull
    public final View viewTop;

    /**
     * The parameter order must match what the subclass passes. Two neighbours of the same type can
     * be swapped and still compile, but each would then hold the wrong view. bindingComponent,
     * root and localFieldCount go straight to ViewDataBinding.
     */
    protected BusinessInsuranceBinding(Object bindingComponent, View root, int localFieldCount, ImageView titleText, LinearLayout priceEight, LinearLayout priceFive, LinearLayout priceFour, LinearLayout priceNine, LinearLayout priceOne, LinearLayout priceSeven, LinearLayout priceSix, LinearLayout priceTen, LinearLayout priceThree, LinearLayout priceTwo, TextView summaryText, ImageView amountText, TextView rateText, ImageView termGroup, TextView methodGroup, CheckBox result3Check, TextView guideline, CheckBox result4Check, TextView rightPanel, ImageView topPanel, TextView bottomPanel, CheckBox result6Check, TextView resultPanel, CheckBox result7Check, TextView optionSevenRadio, CheckBox result8Check, EditText result9Edit, CheckBox result9Check, View viewTop) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.priceEight = priceEight;
        this.priceFive = priceFive;
        this.priceFour = priceFour;
        this.priceNine = priceNine;
        this.priceOne = priceOne;
        this.priceSeven = priceSeven;
        this.priceSix = priceSix;
        this.priceTen = priceTen;
        this.priceThree = priceThree;
        this.priceTwo = priceTwo;
        this.summaryText = summaryText;
        this.amountText = amountText;
        this.rateText = rateText;
        this.termGroup = termGroup;
        this.methodGroup = methodGroup;
        this.result3Check = result3Check;
        this.guideline = guideline;
        this.result4Check = result4Check;
        this.rightPanel = rightPanel;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.result6Check = result6Check;
        this.resultPanel = resultPanel;
        this.result7Check = result7Check;
        this.optionSevenRadio = optionSevenRadio;
        this.result8Check = result8Check;
        this.result9Edit = result9Edit;
        this.result9Check = result9Check;
        this.viewTop = viewTop;
    }

    public abstract void setViewModel(@Nullable CarLoanTwoViewModel viewModel);

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
