/*
 * Concrete binding for activity_tax_exchange_four that copies text from a DetailViewModel into
 * nine TextViews and attaches one click listener to a set of views. All state is one bit mask,
 * mDirtyFlags. Setters and observable callbacks OR bits into it, and executeBindings swaps it to
 * zero under the lock. The snapshot then decides which getters run and which views are written.
 * Bit 0x1 stands for the whole model, 0x2 for the listener, 0x4 to 0x400 for single model
 * properties, and 0x800 for a full refresh. The model sits in observable slot 0, so its change
 * notifications arrive through onFieldChange.
 */
package app.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.teltenex.calculator.R;

public class TaxExchangeFourBindingImpl extends TaxExchangeFourBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that carry an id but no binding tag.
     */
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // For example R.id.tv_title lands in slot 28, which the private constructor casts into
        // tvTitle.
        sViewsWithIds.put(R.id.tv_title, 28);
        sViewsWithIds.put(R.id.national_flag_one, 29);
        sViewsWithIds.put(R.id.cursor_1, 30);
        sViewsWithIds.put(R.id.national_flag_two, 31);
        sViewsWithIds.put(R.id.cursor_2, 32);
        sViewsWithIds.put(R.id.national_flag_three, 33);
        sViewsWithIds.put(R.id.cursor_3, 34);
    }
    // views
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout mRootLayout;

    /**
     * mapBindings walks root and fills an array of 35 slots, indices 0 to 34 as read below. Adding
     * a mapped view means growing this size together with sViewsWithIds and the casts.
     */
    public TaxExchangeFourBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array; slot 0 is the root and the rest are cast into the base
     * class's view fields.
     */
    private TaxExchangeFourBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches the single observable slot 0 used for the view model. Each
        // cast pulls one slot from bindings in the order of the base constructor's parameter list.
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
        // Clears the tag each bound view carried in the layout, which mapBindings has already used
        // to place it in its slot.
        this.industryTradeValue.setTag(null);
        this.mainCountry.setTag(null);
        this.minorCountry.setTag(null);
        this.nationalRiseImage.setTag(null);
        // The root is kept only here, since the base class has no field for it.
        this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.relativeLayoutOne.setTag(null);
        this.relativeLayoutTwo.setTag(null);
        this.relativeLayoutThree.setTag(null);
        this.textView11.setTag(null);
        this.textView22.setTag(null);
        this.textViewA2.setTag(null);
        this.textViewB2.setTag(null);
        this.textViewC2.setTag(null);
        this.textViewJ2.setTag(null);
        this.textViewK2.setTag(null);
        this.textViewL2.setTag(null);
        this.textViewD2.setTag(null);
        this.textViewE2.setTag(null);
        this.textViewF2.setTag(null);
        this.textViewG2.setTag(null);
        this.textViewH2.setTag(null);
        this.textViewI2.setTag(null);
        this.textViewM2.setTag(null);
        this.textViewN2.setTag(null);
        this.textViewO2.setTag(null);
        this.textViewP2.setTag(null);
        this.textViewQ2.setTag(null);
        this.textViewR2.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Starts with a full refresh so the first executeBindings reads every getter and wires the
        // listener.
        invalidateAll();
    }

    /**
     * Replaces the mask with only 0x800 rather than OR-ing it in, discarding the all-ones initial
     * value. Every mask tested in executeBindings contains 0x800, so this one bit forces all reads
     * and writes. For example, 0x800 & 0x802 is nonzero, so listeners are set even when none was
     * supplied, which passes null.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, that is, between a setter or change callback and the next
     * executeBindings; reads the mask under the same lock the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry when the variable id is only known at runtime. Id 1 is the id setViewModel
     * announces through notifyPropertyChanged, and id 12 is the one setClickListener announces.
     * Any other id returns false and changes nothing. A value of the wrong type fails at the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((app.almanac.DetailViewModel) variable);
        }
        else if (12 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Called when a registered observable reports a change; only slot 0 exists here, so every
     * other slot id returns false. The result tells ViewDataBinding whether to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.almanac.DetailViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id reported by the model into one dirty bit. Id 0 sets 0x1, which every
     * text mask contains, so all nine texts refresh. Each other listed id sets a single bit.
     * Unlisted ids return false, so no rebind is scheduled.
     */
    private boolean onChangeViewModel(app.almanac.DetailViewModel ViewModel, int fieldId) {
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
            // Example: id 9 sets 0x400, which only mask 0xc01 tests, so the next pass calls only
            // getLink and writes only minorCountry.
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * updateRegistration moves the slot-0 listener from the previous model to the new one, so
     * notifications from the old model stop reaching this binding. Setting 0x1 makes the next pass
     * read every getter and rewrite all nine texts.
     */
    @Override
    public void setViewModel(@android.support.annotation.Nullable app.almanac.DetailViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change of variable id 1 to anyone observing this binding itself.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * The listener is not observed, so nothing is registered. Bit 0x2 is tested only by mask
     * 0x802, so this reattaches listeners without calling any model getter.
     */
    @Override
    public void setClickListener(@android.support.annotation.Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Applies pending changes to the views; each step is chosen from the snapshot of dirty bits.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so a change arriving during the pass
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so the whole pass works on one model and one
        // listener even if a setter runs meanwhile.
        app.almanac.DetailViewModel viewModel = this.viewModel;
        java.lang.String viewModelCategory = null;
        java.lang.String viewModelName = null;
        java.lang.String viewModelLink = null;
        java.lang.String viewModelAuthor = null;
        java.lang.String viewModelImage = null;
        java.lang.String viewModelPublisher = null;
        java.lang.String viewModelDate = null;
        java.lang.String viewModelTags = null;
        java.lang.String viewModelSummary = null;
        android.view.View.OnClickListener clickListener = this.clickListener;

        // 0xffd is every bit except 0x2, so a listener-only change skips all getter calls.
        if ((dirtyFlags & 0xffdL) != 0) {
            // Each getter runs only when its own property bit, the model bit 0x1 or the refresh
            // bit 0x800 is set; with a null model the local stays null.
            if ((dirtyFlags & 0x809L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.category
                        viewModelCategory = viewModel.getCategory();
                    }
            }
            if ((dirtyFlags & 0x805L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
            }
            if ((dirtyFlags & 0x841L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.author
                        viewModelAuthor = viewModel.getAuthor();
                    }
            }
            // The image URL is shown as plain text in textViewO2, not loaded into an image view.
            if ((dirtyFlags & 0x821L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.image
                        viewModelImage = viewModel.getImageUrl();
                    }
            }
            if ((dirtyFlags & 0x901L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.publisher
                        viewModelPublisher = viewModel.getPublisher();
                    }
            }
            if ((dirtyFlags & 0xa01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.date
                        viewModelDate = viewModel.getDate();
                    }
            }
            if ((dirtyFlags & 0x881L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tags
                        viewModelTags = viewModel.getTags();
                    }
            }
            if ((dirtyFlags & 0x811L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.summary
                        viewModelSummary = viewModel.getSummary();
                    }
            }
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.link
                        viewModelLink = viewModel.getLink();
                    }
            }
        }
        // Example: after only setClickListener the snapshot is 0x2; 0x2 & 0x802 is nonzero, so all
        // these views receive the listener, while 0x2 gives zero against every text mask, so no
        // text is touched.
        if ((dirtyFlags & 0x802L) != 0) {

            this.industryTradeValue.setOnClickListener(clickListener);
            this.mainCountry.setOnClickListener(clickListener);
            this.minorCountry.setOnClickListener(clickListener);
            this.nationalRiseImage.setOnClickListener(clickListener);
            this.relativeLayoutOne.setOnClickListener(clickListener);
            this.relativeLayoutTwo.setOnClickListener(clickListener);
            this.relativeLayoutThree.setOnClickListener(clickListener);
            this.textView11.setOnClickListener(clickListener);
            this.textView22.setOnClickListener(clickListener);
            this.textViewA2.setOnClickListener(clickListener);
            this.textViewB2.setOnClickListener(clickListener);
            this.textViewC2.setOnClickListener(clickListener);
            this.textViewJ2.setOnClickListener(clickListener);
            this.textViewK2.setOnClickListener(clickListener);
            this.textViewL2.setOnClickListener(clickListener);
            this.textViewD2.setOnClickListener(clickListener);
            this.textViewE2.setOnClickListener(clickListener);
            this.textViewF2.setOnClickListener(clickListener);
            this.textViewG2.setOnClickListener(clickListener);
            this.textViewH2.setOnClickListener(clickListener);
            this.textViewI2.setOnClickListener(clickListener);
        }
        // Each write uses the same mask as its read above, so a view is written only when its
        // local was just read; a null model writes null.
        if ((dirtyFlags & 0x811L) != 0) {

            TextViewBindingAdapter.setText(this.industryTradeValue, viewModelSummary);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            TextViewBindingAdapter.setText(this.mainCountry, viewModelTags);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            TextViewBindingAdapter.setText(this.minorCountry, viewModelLink);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            TextViewBindingAdapter.setText(this.textViewM2, viewModelName);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            TextViewBindingAdapter.setText(this.textViewN2, viewModelCategory);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            TextViewBindingAdapter.setText(this.textViewO2, viewModelImage);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            TextViewBindingAdapter.setText(this.textViewP2, viewModelAuthor);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            TextViewBindingAdapter.setText(this.textViewQ2, viewModelPublisher);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            TextViewBindingAdapter.setText(this.textViewR2, viewModelDate);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): viewModel.name
        flag 3 (0x8L): viewModel.category
        flag 4 (0x10L): viewModel.summary
        flag 5 (0x20L): viewModel.image
        flag 6 (0x40L): viewModel.author
        flag 7 (0x80L): viewModel.tags
        flag 8 (0x100L): viewModel.publisher
        flag 9 (0x200L): viewModel.date
        flag 10 (0x400L): viewModel.link
        flag 11 (0x800L): null
    flag mapping end*/
}
