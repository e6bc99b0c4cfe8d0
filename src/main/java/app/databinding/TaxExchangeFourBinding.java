/*
 * Declares the typed view holder for the activity_tax_exchange_four layout. It has one final field
 * for each view the layout exposes, plus two bindable variables: a CurrencyExchangeModel and a
 * click listener. The static inflate and bind methods hand the layout resource to ViewDataBinding,
 * which builds the concrete subclass and passes every located view into the protected constructor.
 * Callers then assign the variables through setModel and setClickHandler. Those setters are
 * abstract so the subclass can record which values changed and schedule a rebind, while the
 * getters read the protected fields directly.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;

import calculator.data.CurrencyExchangeModel;

public abstract class TaxExchangeFourBinding extends ViewDataBinding {
    /**
     * Last model passed to setModel; the subclass writes this field before marking it dirty, so
     * getModel returns the new value even before the views are refreshed.
     */
    @Bindable
    protected CurrencyExchangeModel model;

    /**
     * Listener the subclass attaches to the clickable views on the next binding pass; null is
     * accepted and passed on to setOnClickListener as it is.
     */
    @Bindable
    protected View.OnClickListener clickHandler;
    @NonNull
    public final ImageView cursor1;
    @NonNull
    public final ImageView cursor2;
    @NonNull
    public final ImageView cursor3;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout rowOne;
    @NonNull
    public final RelativeLayout rowTwo;
    @NonNull
    public final RelativeLayout rowThree;
    /**
     * flagThree is declared and taken by the constructor before flagTwo, so any caller of the
     * constructor must pass the third flag ahead of the second.
     */
    @NonNull
    public final ImageView flagOne;
    @NonNull
    public final ImageView flagThree;
    @NonNull
    public final ImageView flagTwo;
    @NonNull
    public final TextView rateOne;
    @NonNull
    public final TextView rateTwo;
    @NonNull
    public final TextView rateThree;
    @NonNull
    public final TextView amountOne;
    @NonNull
    public final TextView amountTwo;
    @NonNull
    public final TextView amountThree;
    @NonNull
    public final TextView unitOne;
    @NonNull
    public final TextView unitTwo;
    @NonNull
    public final TextView unitThree;
    @NonNull
    public final TextView symbolOne;
    @NonNull
    public final TextView symbolTwo;
    @NonNull
    public final TextView symbolThree;
    @NonNull
    public final TextView hintOne;
    @NonNull
    public final TextView hintTwo;
    @NonNull
    public final TextView resultOne;
    @NonNull
    public final TextView resultTwo;
    @NonNull
    public final TextView resultThree;
    @NonNull
    public final TextView resultFour;
    @NonNull
    public final TextView resultFive;
    @NonNull
    public final TextView resultSix;
    @NonNull
    public final TextView titleText;
    /**
     * Stores the views the subclass has already located; _localFieldCount goes to ViewDataBinding
     * and sets how many observable objects this binding can register for change tracking.
     */
    protected TaxExchangeFourBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView cursor1, ImageView cursor2, ImageView cursor3, TextView labelOne, TextView labelTwo
        , TextView labelThree, ImageView icon, RelativeLayout rowOne, RelativeLayout rowTwo
        , RelativeLayout rowThree, ImageView flagOne, ImageView flagThree, ImageView flagTwo
        , TextView rateOne, TextView rateTwo, TextView rateThree, TextView amountOne, TextView amountTwo
        , TextView amountThree, TextView unitOne, TextView unitTwo, TextView unitThree, TextView symbolOne
        , TextView symbolTwo, TextView symbolThree, TextView hintOne, TextView hintTwo, TextView resultOne
        , TextView resultTwo, TextView resultThree, TextView resultFour, TextView resultFive, TextView resultSix
        , TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cursor1 = cursor1;
        this.cursor2 = cursor2;
        this.cursor3 = cursor3;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.icon = icon;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.flagOne = flagOne;
        this.flagThree = flagThree;
        this.flagTwo = flagTwo;
        this.rateOne = rateOne;
        this.rateTwo = rateTwo;
        this.rateThree = rateThree;
        this.amountOne = amountOne;
        this.amountTwo = amountTwo;
        this.amountThree = amountThree;
        this.unitOne = unitOne;
        this.unitTwo = unitTwo;
        this.unitThree = unitThree;
        this.symbolOne = symbolOne;
        this.symbolTwo = symbolTwo;
        this.symbolThree = symbolThree;
        this.hintOne = hintOne;
        this.hintTwo = hintTwo;
        this.resultOne = resultOne;
        this.resultTwo = resultTwo;
        this.resultThree = resultThree;
        this.resultFour = resultFour;
        this.resultFive = resultFive;
        this.resultSix = resultSix;
        this.titleText = titleText;
    }

    /**
     * Uses the app-wide default binding component; with attachToRoot true the inflated view is
     * added to root, otherwise root only supplies layout parameters.
     */
    @NonNull
    public static TaxExchangeFourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
     * tree itself.
     */
    @NonNull
    public static TaxExchangeFourBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view tree already inflated from this layout instead of inflating a new one, using
     * the default component.
     */
    public static TaxExchangeFourBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Left to the subclass so that assignment also moves change tracking to the new model and
     * queues a rebind; writing the field directly would skip both.
     */
    public abstract void setModel(@Nullable CurrencyExchangeModel model);
    @Nullable
    public CurrencyExchangeModel getModel() {
        return this.model;
    }

    /**
     * Left to the subclass so that a new listener marks its dirty bit and queues a rebind that
     * reattaches it.
     */
    public abstract void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler);
    @Nullable
    public android.view.View.OnClickListener getClickHandler() {
        return this.clickHandler;
    }

    /**
     * Every inflate path ends here; inflateInternal inflates R.layout.activity_tax_exchange_four
     * and returns the binding built for it, cast to this type.
     */
    @Deprecated
    @NonNull
    public static TaxExchangeFourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (TaxExchangeFourBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_tax_exchange_four, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static TaxExchangeFourBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (TaxExchangeFourBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_tax_exchange_four, null, false, bindingComponent);
    }
    @Deprecated
    public static TaxExchangeFourBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds by layout id rather than inflating, so the view passed in must come from
        // activity_tax_exchange_four.
        return (TaxExchangeFourBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_tax_exchange_four);
    }
}
