/*
 * Concrete binding for activity_tax_exchange_four. It copies nine string properties of a
 * CurrencyExchangeModel into text views and attaches one shared click listener to twenty-one
 * views. The constructor takes the slot array from ViewDataBinding.mapBindings, hands the views to
 * the parent constructor and calls invalidateAll. Setters, model change callbacks and
 * invalidateAll only set bits in mDirtyFlags under a lock and ask for a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose bits are set; the flag
 * mapping comment at the end of the class lists each bit.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.teltenex.calculator.R;

import adapters.TextBindingAdapter;
import calculator.data.CurrencyExchangeModel;

public class TaxExchangeFourBindingImpl extends TaxExchangeFourBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slot indices for views that carry an id but no binding; mapBindings
     * stores each such view in that slot of its result array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 28 to 34 hold the title, the three flags and the three cursors; the constructor
        // reads them back by these indices, e.g. slot 29 becomes flagOne and slot 30 becomes
        // cursor1.
        sViewsWithIds.put(R.id.tv_title, 28);
        sViewsWithIds.put(R.id.national_flag_one, 29);
        sViewsWithIds.put(R.id.cursor_1, 30);
        sViewsWithIds.put(R.id.national_flag_two, 31);
        sViewsWithIds.put(R.id.cursor_2, 32);
        sViewsWithIds.put(R.id.national_flag_three, 33);
        sViewsWithIds.put(R.id.cursor_3, 34);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * 35 is the size of the slot array: slots 0 to 27 hold the root and the views that have
     * bindings, and slots 28 to 34 hold the id-only views registered above.
     */
    public TaxExchangeFourBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot in the parent's parameter order, which differs from slot order: labelOne
     * comes from slot 5, resultOne from slot 3 and titleText from slot 28. The 1 passed on is the
     * number of tracked observables, which is the model at local field 0.
     */
    private TaxExchangeFourBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[28]
            );
        // Clears the view tags that located each bound view; the id-only views in slots 28 to 34
        // are not touched.
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.icon.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rowOne.setTag(null);
        this.rowTwo.setTag(null);
        this.rowThree.setTag(null);
        this.rateOne.setTag(null);
        this.rateTwo.setTag(null);
        this.rateThree.setTag(null);
        this.amountOne.setTag(null);
        this.amountTwo.setTag(null);
        this.amountThree.setTag(null);
        this.unitOne.setTag(null);
        this.unitTwo.setTag(null);
        this.unitThree.setTag(null);
        this.symbolOne.setTag(null);
        this.symbolTwo.setTag(null);
        this.symbolThree.setTag(null);
        this.hintOne.setTag(null);
        this.hintTwo.setTag(null);
        this.resultOne.setTag(null);
        this.resultTwo.setTag(null);
        this.resultThree.setTag(null);
        this.resultFour.setTag(null);
        this.resultFive.setTag(null);
        this.resultSix.setTag(null);
        // Stores this binding as the root's tag, which is how a later bind call on the same root
        // finds it.
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: bit 11 alone matches every mask in executeBindings,
                // so any other pending bit would add nothing.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a setter before its rebind has
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 routes to setModel and 12 to setClickHandler, the same ids those setters pass to
     * notifyPropertyChanged. A value of the wrong type throws ClassCastException; an unknown id
     * returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
                setModel((CurrencyExchangeModel) variable);
        }
        else if (12 == variableId) {
                setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CurrencyExchangeModel Model) {
        // Moves change tracking from the previous model to this one at local field 0, so its later
        // property changes arrive in onFieldChange; null just drops the old registration.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its model variable changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        // No updateRegistration here because the listener is not observed; only bit 1 is set, and
        // executeBindings then reassigns it to all twenty-one views.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((CurrencyExchangeModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns the model's property id into one dirty bit and returns true so the base class
     * schedules a rebind. fieldId 0 means the whole object changed and sets bit 0, which every
     * text mask includes. An unmatched id returns false and leaves the views as they are.
     */
    private boolean onChangeModel(CurrencyExchangeModel ModelObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving during this pass sets a
        // bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelValueOne = null;
        java.lang.String modelValueTwo = null;
        java.lang.String modelAmountFour = null;
        java.lang.String modelAmountOne = null;
        java.lang.String modelAmountTwo = null;
        java.lang.String modelAmountFive = null;
        java.lang.String modelAmountThree = null;
        CurrencyExchangeModel model = this.model;
        java.lang.String modelAmountSix = null;
        java.lang.String modelAmountMiddle = null;
        android.view.View.OnClickListener clickHandler = this.clickHandler;

        // 0xffd is every bit except bit 1, so a click handler change alone skips all model reads.
        // When model is null, every string stays null and the text views receive null.
        if ((dirtyFlags & 0xffdL) != 0) {


                // Each mask is bit 0 (new model), plus bit 11 (invalidate all), plus one property
                // bit; e.g. 0x809 = 0x800 + 0x8 + 0x1, so valueOne is read on a new model, after
                // invalidateAll, or when bit 3 alone is set.
                if ((dirtyFlags & 0x809L) != 0) {
                        if (model != null) {
                            // read model.valueOne
                            modelValueOne = model.getValueOne();
                        }
                }
                if ((dirtyFlags & 0x805L) != 0) {
                        if (model != null) {
                            // read model.valueTwo
                            modelValueTwo = model.getValueTwo();
                        }
                }
                if ((dirtyFlags & 0x841L) != 0) {
                        if (model != null) {
                            // read model.amountFour
                            modelAmountFour = model.getAmountFour();
                        }
                }
                if ((dirtyFlags & 0x821L) != 0) {
                        if (model != null) {
                            // read model.amountOne
                            modelAmountOne = model.getAmountOne();
                        }
                }
                if ((dirtyFlags & 0x901L) != 0) {
                        if (model != null) {
                            // read model.amountTwo
                            modelAmountTwo = model.getAmountTwo();
                        }
                }
                if ((dirtyFlags & 0xa01L) != 0) {
                        if (model != null) {
                            // read model.amountFive
                            modelAmountFive = model.getAmountFive();
                        }
                }
                if ((dirtyFlags & 0x881L) != 0) {
                        if (model != null) {
                            // read model.amountThree
                            modelAmountThree = model.getAmountThree();
                        }
                }
                if ((dirtyFlags & 0x811L) != 0) {
                        if (model != null) {
                            // read model.amountSix
                            modelAmountSix = model.getAmountSix();
                        }
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                        if (model != null) {
                            // read model.amountMiddle
                            modelAmountMiddle = model.getAmountMiddle();
                        }
                }
        }
        // 0x802 is bit 11 plus bit 1. The listener goes onto these views on the first pass and
        // after each setClickHandler, null included; the flags, cursors, title and result views
        // get none.
        if ((dirtyFlags & 0x802L) != 0) {
            this.labelOne.setOnClickListener(clickHandler);
            this.labelTwo.setOnClickListener(clickHandler);
            this.labelThree.setOnClickListener(clickHandler);
            this.icon.setOnClickListener(clickHandler);
            this.rowOne.setOnClickListener(clickHandler);
            this.rowTwo.setOnClickListener(clickHandler);
            this.rowThree.setOnClickListener(clickHandler);
            this.rateOne.setOnClickListener(clickHandler);
            this.rateTwo.setOnClickListener(clickHandler);
            this.rateThree.setOnClickListener(clickHandler);
            this.amountOne.setOnClickListener(clickHandler);
            this.amountTwo.setOnClickListener(clickHandler);
            this.amountThree.setOnClickListener(clickHandler);
            this.unitOne.setOnClickListener(clickHandler);
            this.unitTwo.setOnClickListener(clickHandler);
            this.unitThree.setOnClickListener(clickHandler);
            this.symbolOne.setOnClickListener(clickHandler);
            this.symbolTwo.setOnClickListener(clickHandler);
            this.symbolThree.setOnClickListener(clickHandler);
            this.hintOne.setOnClickListener(clickHandler);
            this.hintTwo.setOnClickListener(clickHandler);
        }
        // Each setText uses the same mask as the read that fills its string, so a view is written
        // only when its value was just read; e.g. with only bit 4 set, only labelOne changes, to
        // model.getAmountSix().
        if ((dirtyFlags & 0x811L) != 0) {
            TextBindingAdapter.setText(this.labelOne, modelAmountSix);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            TextBindingAdapter.setText(this.labelTwo, modelAmountThree);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            TextBindingAdapter.setText(this.labelThree, modelAmountMiddle);
        }
        // The pairing is crossed: resultOne shows valueTwo and resultTwo shows valueOne.
        if ((dirtyFlags & 0x805L) != 0) {
            TextBindingAdapter.setText(this.resultOne, modelValueTwo);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            TextBindingAdapter.setText(this.resultTwo, modelValueOne);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            TextBindingAdapter.setText(this.resultThree, modelAmountOne);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            TextBindingAdapter.setText(this.resultFour, modelAmountFour);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            TextBindingAdapter.setText(this.resultFive, modelAmountTwo);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            TextBindingAdapter.setText(this.resultSix, modelAmountFive);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): model.valueTwo
        flag 3 (0x8L): model.valueOne
        flag 4 (0x10L): model.amountSix
        flag 5 (0x20L): model.amountOne
        flag 6 (0x40L): model.amountFour
        flag 7 (0x80L): model.amountThree
        flag 8 (0x100L): model.amountTwo
        flag 9 (0x200L): model.amountFive
        flag 10 (0x400L): model.amountMiddle
        flag 11 (0x800L): invalidate all
    flag mapping end*/
}
