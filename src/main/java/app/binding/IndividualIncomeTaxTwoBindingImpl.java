/*
 * Concrete binding for activity_individual_income_tax_two that keeps the item's two strings and
 * the click listener in step with the views. Setters and observed field changes set bits in
 * mDirtyFlags and request a rebind; executeBindings takes and clears those bits, then writes only
 * the views whose bits were set. The id table covers slots 11 to 17, which take no bound value;
 * slots 0 to 10 are the root and the ten bound views, each of which has its tag cleared in the
 * constructor.
 */
package app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import app.almanac.TextViewModel;

public class IndividualIncomeTaxTwoBindingImpl extends IndividualIncomeTaxTwoBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only views with no bound value appear here, at slots 11 to 17.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        viewsWithIds.put(com.teltenex.calculator.R.id.title_layout, 11);
        viewsWithIds.put(com.teltenex.calculator.R.id.view_top, 12);
        viewsWithIds.put(com.teltenex.calculator.R.id.guide_view_center, 13);
        viewsWithIds.put(com.teltenex.calculator.R.id.guide_view_top, 14);
        viewsWithIds.put(com.teltenex.calculator.R.id.guide_view_top_1, 15);
        viewsWithIds.put(com.teltenex.calculator.R.id.guide_two, 16);
        viewsWithIds.put(com.teltenex.calculator.R.id.guide_view_bottom, 17);
    }
    /**
     * The root view, held only by this class because the parent constructor takes no root
     * argument.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public IndividualIncomeTaxTwoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: 0 to 10 for the root and bound views, 11 to 17 for the table's ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }
    private IndividualIncomeTaxTwoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observable slot that setItem registers the item
        // in.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.view.View) bindings[12]
            );
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.valueText.setTag(null);
        this.leftButton.setTag(null);
        this.leftIcon.setTag(null);
        this.rightButton.setTag(null);
        this.rightIcon.setTag(null);
        this.labelText.setTag(null);
        // Assigned after super because it is this class's own field, not one the parent
        // constructor sets.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintText.setTag(null);
        this.resultText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone meets every mask in executeBindings, so the next pass rewrites both
                // texts and all eight listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (1 == variableId) {
            setItem((TextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // requestRebind then schedules executeBindings, where bit 0x2 reapplies the listener.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable TextViewModel Item) {
        // Moves observation from any previous item to the new one in local slot 0, so its field
        // changes reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 is in both text masks, so a new item refreshes valueText and resultText but
            // not the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((TextViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(TextViewModel Item, int fieldId) {
        // Returning true reports a relevant change; any field id other than 0, 13 or 11 returns
        // false and leaves the flags unchanged.
        switch (fieldId) {
            // Field id 0 marks the whole item as changed, so both texts are refreshed.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Bit 0x4 is in mask 0x15 only: a change of field 13 rereads getName into resultText
            // and leaves valueText and the listeners alone.
            case 13: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Bit 0x8 is in mask 0x19 only, so a change of field 11 rereads getRemark into
            // valueText.
            case 11: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, so a setter that runs during this pass sets fresh
        // bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String androidStringsIndividualAdjustmentAnnualHintTextString = null;
        java.lang.String androidStringsIndividualAdjustmentAnnualResultTextString = null;
        TextViewModel item = this.item;

        // 0x1d joins every bit that needs the item's strings, skipping both reads when only the
        // listener changed.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                    // With a null item both strings stay null and are still passed to the views
                    // below.
                    if (item != null) {
                        androidStringsIndividualAdjustmentAnnualResultTextString = item.getName();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (item != null) {
                        androidStringsIndividualAdjustmentAnnualHintTextString = item.getRemark();
                    }
            }
        }
        // 0x12 means the listener changed or everything was invalidated. hintText gets only the
        // listener; its text is never bound.
        if ((dirtyFlags & 0x12L) != 0) {
            this.titleText.setOnClickListener(clickListener);
            this.iconImage.setOnClickListener(clickListener);
            this.leftButton.setOnClickListener(clickListener);
            this.leftIcon.setOnClickListener(clickListener);
            this.rightButton.setOnClickListener(clickListener);
            this.rightIcon.setOnClickListener(clickListener);
            this.labelText.setOnClickListener(clickListener);
            this.hintText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The string from getRemark goes to valueText, not to hintText.
            adapters.TextBindings.setText(this.valueText, androidStringsIndividualAdjustmentAnnualHintTextString);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            adapters.TextBindings.setText(this.resultText, androidStringsIndividualAdjustmentAnnualResultTextString);
        }
    }
    /* dirty flags:
        0x1L: item
        0x2L: clickListener
        0x4L: item field 13
        0x8L: item field 11
        0x10L: invalidate all
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
