/*
 * Declares the typed binding for the activity_tax_exchange_four layout. It holds a fixed set of
 * view references, handed in once through the constructor, plus two bindable variables: a click
 * listener and a DetailViewModel. The static inflate and bind methods are the entry points. Each
 * one resolves to ViewDataBinding.inflateInternal or bind with this layout id, and the overloads
 * without a component fill in DataBindingUtil's default component. The setters are abstract, so a
 * concrete subclass decides how storing a variable schedules a rebind. The getters here only read
 * the protected fields that the subclass writes.
 */
package app.binding;

import android.view.View;

import com.teltenex.calculator.R;

public abstract class TaxExchangeFourBinding extends android.databinding.ViewDataBinding {

    /**
     * Written by the subclass setter, which passes this one listener to every view it wires, so a
     * single listener receives clicks from all of them and must tell them apart by the View
     * argument.
     */
    @android.databinding.Bindable
    protected View.OnClickListener clickListener;
    /**
     * Source of the texts shown in the layout; null is accepted by the setter and leaves every
     * bound text read as null.
     */
    @android.databinding.Bindable
    protected app.almanac.DetailViewModel viewModel;

    /**
     * Each view field below is final and assigned exactly once in the constructor; NonNull tells
     * callers to use it without a null check.
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageView cursor1;
    @android.support.annotation.NonNull
    public final android.widget.ImageView cursor2;
    @android.support.annotation.NonNull
    public final android.widget.ImageView cursor3;
    @android.support.annotation.NonNull
    public final android.widget.TextView industryTradeValue;
    @android.support.annotation.NonNull
    public final android.widget.TextView mainCountry;
    @android.support.annotation.NonNull
    public final android.widget.TextView minorCountry;
    @android.support.annotation.NonNull
    public final android.widget.ImageView nationalRiseImage;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout relativeLayoutOne;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout relativeLayoutTwo;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout relativeLayoutThree;
    @android.support.annotation.NonNull
    public final android.widget.ImageView nationalFlagOne;
    @android.support.annotation.NonNull
    public final android.widget.ImageView nationalFlagThree;
    @android.support.annotation.NonNull
    public final android.widget.ImageView nationalFlagTwo;
    @android.support.annotation.NonNull
    public final android.widget.TextView textView11;
    @android.support.annotation.NonNull
    public final android.widget.TextView textView22;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewA2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewB2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewC2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewJ2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewK2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewL2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewD2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewE2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewF2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewG2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewH2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewI2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewM2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewN2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewO2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewP2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewQ2;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewR2;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Parameters are positional and many share a type, so swapping two ImageView or TextView
     * arguments still compiles but points a field at the wrong view; the subclass's super call
     * must list its views in exactly this order. _localFieldCount sizes the number of observable
     * slots ViewDataBinding keeps for the subclass's updateRegistration calls.
     */
    protected TaxExchangeFourBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView cursor1
        , android.widget.ImageView cursor2
        , android.widget.ImageView cursor3
        , android.widget.TextView industryTradeValue
        , android.widget.TextView mainCountry
        , android.widget.TextView minorCountry
        , android.widget.ImageView nationalRiseImage
        , android.widget.RelativeLayout relativeLayoutOne
        , android.widget.RelativeLayout relativeLayoutTwo
        , android.widget.RelativeLayout relativeLayoutThree
        , android.widget.ImageView nationalFlagOne
        , android.widget.ImageView nationalFlagThree
        , android.widget.ImageView nationalFlagTwo
        , android.widget.TextView textView11
        , android.widget.TextView textView22
        , android.widget.TextView textViewA2
        , android.widget.TextView textViewB2
        , android.widget.TextView textViewC2
        , android.widget.TextView textViewJ2
        , android.widget.TextView textViewK2
        , android.widget.TextView textViewL2
        , android.widget.TextView textViewD2
        , android.widget.TextView textViewE2
        , android.widget.TextView textViewF2
        , android.widget.TextView textViewG2
        , android.widget.TextView textViewH2
        , android.widget.TextView textViewI2
        , android.widget.TextView textViewM2
        , android.widget.TextView textViewN2
        , android.widget.TextView textViewO2
        , android.widget.TextView textViewP2
        , android.widget.TextView textViewQ2
        , android.widget.TextView textViewR2
        , android.widget.TextView tvTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cursor1 = cursor1;
        this.cursor2 = cursor2;
        this.cursor3 = cursor3;
        this.industryTradeValue = industryTradeValue;
        this.mainCountry = mainCountry;
        this.minorCountry = minorCountry;
        this.nationalRiseImage = nationalRiseImage;
        this.relativeLayoutOne = relativeLayoutOne;
        this.relativeLayoutTwo = relativeLayoutTwo;
        this.relativeLayoutThree = relativeLayoutThree;
        this.nationalFlagOne = nationalFlagOne;
        this.nationalFlagThree = nationalFlagThree;
        this.nationalFlagTwo = nationalFlagTwo;
        this.textView11 = textView11;
        this.textView22 = textView22;
        this.textViewA2 = textViewA2;
        this.textViewB2 = textViewB2;
        this.textViewC2 = textViewC2;
        this.textViewJ2 = textViewJ2;
        this.textViewK2 = textViewK2;
        this.textViewL2 = textViewL2;
        this.textViewD2 = textViewD2;
        this.textViewE2 = textViewE2;
        this.textViewF2 = textViewF2;
        this.textViewG2 = textViewG2;
        this.textViewH2 = textViewH2;
        this.textViewI2 = textViewI2;
        this.textViewM2 = textViewM2;
        this.textViewN2 = textViewN2;
        this.textViewO2 = textViewO2;
        this.textViewP2 = textViewP2;
        this.textViewQ2 = textViewQ2;
        this.textViewR2 = textViewR2;
        this.tvTitle = tvTitle;
    }
    /**
     * Abstract so the subclass can set its own dirty bit and request a rebind; assigning the field
     * directly would not refresh any view.
     */
    public abstract void setClickListener(@android.support.annotation.Nullable android.view.View.OnClickListener clickListener);
    /**
     * Returns the last value given to setClickListener, or null before any call.
     */
    @android.support.annotation.Nullable
    public android.view.View.OnClickListener getClickListener() {
        return clickListener;
    }
    /**
     * Same contract as setClickListener, for the model whose getters feed the layout's texts.
     */
    public abstract void setViewModel(@android.support.annotation.Nullable app.almanac.DetailViewModel viewModel);
    /**
     * Returns the model last passed to setViewModel, or null before any call.
     */
    @android.support.annotation.Nullable
    public app.almanac.DetailViewModel getViewModel() {
        return viewModel;
    }
    /**
     * Inflates a fresh activity_tax_exchange_four view tree; as with LayoutInflater, attachToRoot
     * true adds the tree to root, otherwise root only supplies layout parameters.
     */
    @android.support.annotation.NonNull
    public static TaxExchangeFourBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent by delegating with the default component; that overload passes
     * null and false for root and attachToRoot.
     */
    @android.support.annotation.NonNull
    public static TaxExchangeFourBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an already inflated view instead of inflating a new one, using the default component.
     */
    public static TaxExchangeFourBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Variant taking an explicit component; the cast is needed because inflateInternal returns the
     * base ViewDataBinding type.
     */
    @android.support.annotation.NonNull
    @Deprecated
    public static TaxExchangeFourBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        return (TaxExchangeFourBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_tax_exchange_four, root, attachToRoot, bindingComponent);
    }
    /**
     * Same as the four-argument form with root null and attachToRoot false, so the returned tree
     * is detached and the caller must add it to a parent or set it as content.
     */
    @android.support.annotation.NonNull
    @Deprecated
    public static TaxExchangeFourBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        return (TaxExchangeFourBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_tax_exchange_four, null, false, bindingComponent);
    }
    /**
     * Resolves the binding for view through ViewDataBinding's static bind with this layout id,
     * then narrows the result to this type.
     */
    @Deprecated
    public static TaxExchangeFourBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable Object bindingComponent) {
        return (TaxExchangeFourBinding)bind(bindingComponent, view, R.layout.activity_tax_exchange_four);
    }
}
