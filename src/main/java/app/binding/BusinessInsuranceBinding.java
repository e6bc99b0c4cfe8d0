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
 * 10 of a car purchase. The field names are the ones CarLoanTwoBindingImpl writes to; each comment
 * names the view's id in the layout.
 */
public abstract class BusinessInsuranceBinding extends ViewDataBinding {
    @Bindable
    protected CarLoanTwoViewModel viewModel;
    @Bindable
    protected View.OnClickListener clickHandler;
    /** individual_tax: the back button. */
    @NonNull
    public final ImageView titleText;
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
    /** result_3_check */
    @NonNull
    public final CheckBox typeGroup;
    /** result_4 */
    @NonNull
    public final TextView guideline;
    /** result_4_check */
    @NonNull
    public final CheckBox leftPanel;
    /** result_5 */
    @NonNull
    public final TextView rightPanel;
    /** result_5_choose */
    @NonNull
    public final ImageView topPanel;
    /** result_6 */
    @NonNull
    public final TextView bottomPanel;
    /** result_6_check */
    @NonNull
    public final CheckBox iconImage;
    /** result_7 */
    @NonNull
    public final TextView resultPanel;
    /** result_7_check */
    @NonNull
    public final CheckBox dividerView;
    /** result_8 */
    @NonNull
    public final TextView optionSevenRadio;
    /** result_8_check */
    @NonNull
    public final CheckBox detailOneText;
    /** result_9: the only item typed in directly. */
    @NonNull
    public final EditText detailTwoText;
    /** result_9_check */
    @NonNull
    public final CheckBox detailThreeText;
    @NonNull
    public final View viewTop;

    protected BusinessInsuranceBinding(Object bindingComponent, View root, int localFieldCount, ImageView titleText, LinearLayout priceEight, LinearLayout priceFive, LinearLayout priceFour, LinearLayout priceNine, LinearLayout priceOne, LinearLayout priceSeven, LinearLayout priceSix, LinearLayout priceTen, LinearLayout priceThree, LinearLayout priceTwo, TextView summaryText, ImageView amountText, TextView rateText, ImageView termGroup, TextView methodGroup, CheckBox typeGroup, TextView guideline, CheckBox leftPanel, TextView rightPanel, ImageView topPanel, TextView bottomPanel, CheckBox iconImage, TextView resultPanel, CheckBox dividerView, TextView optionSevenRadio, CheckBox detailOneText, EditText detailTwoText, CheckBox detailThreeText, View viewTop) {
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
        this.typeGroup = typeGroup;
        this.guideline = guideline;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.iconImage = iconImage;
        this.resultPanel = resultPanel;
        this.dividerView = dividerView;
        this.optionSevenRadio = optionSevenRadio;
        this.detailOneText = detailOneText;
        this.detailTwoText = detailTwoText;
        this.detailThreeText = detailThreeText;
        this.viewTop = viewTop;
    }

    public abstract void setViewModel(@Nullable CarLoanTwoViewModel viewModel);

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
