/*
 * Concrete binding that fills eight TextViews from eight ObservableField<String> members of an
 * EightFieldViewModel and attaches one click listener to a set of views. It extends
 * SubsistenceExpenseTwoBinding, which supplies most view fields and the subsistenceItem and
 * clickListener fields. Each ObservableField gets its own observable slot, 0 to 7, registered
 * during executeBindings, so a later set on one field marks one dirty bit and updates one view.
 * Bits 0x1 to 0x80 stand for those fields, 0x100 for the item, 0x200 for the listener and 0x400
 * for a full refresh.
 */
package app.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.teltenex.calculator.R;

public class TitlePriceBinding extends SubsistenceExpenseTwoBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no binding tag are placed by id into slots 12 to 18.
     */
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // For example R.id.title_layout fills slot 12, which the private constructor passes to the
        // base class as a RelativeLayout.
        sViewsWithIds.put(R.id.title_layout, 12);
        sViewsWithIds.put(R.id.price_one, 13);
        sViewsWithIds.put(R.id.price_two, 14);
        sViewsWithIds.put(R.id.price_three, 15);
        sViewsWithIds.put(R.id.price_four, 16);
        sViewsWithIds.put(R.id.price_five, 17);
        sViewsWithIds.put(R.id.price_six, 18);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mRootLayout;
    /**
     * These three TextViews and the root have no field in the base class, so they are held
     * privately; they are read from slots 0, 2, 6 and 9.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView mTextTwo;
    @android.support.annotation.NonNull
    private final android.widget.TextView mTextSix;
    @android.support.annotation.NonNull
    private final android.widget.TextView mTextNine;

    /**
     * mapBindings fills 19 slots, indices 0 to 18, matching the highest index read below.
     */
    public TitlePriceBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array and hands the views the base class declares to its
     * constructor.
     */
    private TitlePriceBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 8 reserves observable slots 0 to 7, one per ObservableField registered
        // in executeBindings. Casts are positional and must match the base constructor; the six
        // LinearLayout parameters take slots 17, 16, 13, 18, 15 and 14 in that order.
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag each bound view carried in the layout, which mapBindings has already used
        // to place it in its slot.
        this.iconImage.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTextTwo = (android.widget.TextView) bindings[2];
        this.mTextTwo.setTag(null);
        this.mTextSix = (android.widget.TextView) bindings[6];
        this.mTextSix.setTag(null);
        this.mTextNine = (android.widget.TextView) bindings[9];
        this.mTextNine.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);
        this.arrowImage.setTag(null);
        this.closeImage.setTag(null);
        this.totalText.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Starts with a full refresh so the first pass registers every field and wires the
        // listener.
        invalidateAll();
    }

    /**
     * Replaces the all-ones initial mask with 0x400, which every mask in executeBindings contains.
     * For example, 0x400 & 0x501 and 0x400 & 0x600 are both nonzero, so the next pass reads and
     * registers all eight fields and reattaches the listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, that is, between a setter or field change and the next
     * executeBindings.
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
     * Id 1 maps to the item and id 12 to the listener, matching the ids the two setters announce
     * through notifyPropertyChanged. Other ids return false without side effects, and a value of
     * the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setSubsistenceItem((app.almanac.EightFieldViewModel) variable);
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
     * localFieldId is the slot given to updateRegistration: 0 time, 1 date, 2 extra, 3 duration, 4
     * title, 5 subtitle, 6 location, 7 detail. Ids outside 0 to 7 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFieldZero((android.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeFieldOne((android.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeFieldTwo((android.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeFieldThree((android.databinding.ObservableField) object, fieldId);
            case 4 :
                return onChangeFieldFour((android.databinding.ObservableField) object, fieldId);
            case 5 :
                return onChangeFieldFive((android.databinding.ObservableField) object, fieldId);
            case 6 :
                return onChangeFieldSix((android.databinding.ObservableField) object, fieldId);
            case 7 :
                return onChangeFieldSeven((android.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to field id 0, the id an ObservableField reports when its value is
     * set. It ORs the bit for its slot, where slot n sets 1 << n; any other field id returns false
     * and schedules nothing.
     */
    private boolean onChangeFieldZero(android.databinding.ObservableField<String> FieldZero, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldOne(android.databinding.ObservableField<String> FieldOne, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldTwo(android.databinding.ObservableField<String> FieldTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldThree(android.databinding.ObservableField<String> FieldThree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldFour(android.databinding.ObservableField<String> FieldFour, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldFive(android.databinding.ObservableField<String> FieldFive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFieldSix(android.databinding.ObservableField<String> FieldSix, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: calling set on detail reaches here with field id 0 and sets 0x80. The next pass
     * tests 0x580, re-reads only detail and writes it to mTextNine.
     */
    private boolean onChangeFieldSeven(android.databinding.ObservableField<String> FieldSeven, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * The item itself is not registered; only its fields are. Replacing it sets 0x100, which every
     * field mask contains, so the next pass re-reads all eight fields and moves each slot's
     * registration to the new item's fields. With a null item each slot is registered with null,
     * which drops its listener, and every text becomes null.
     */
    @Override
    public void setSubsistenceItem(@android.support.annotation.Nullable app.almanac.EightFieldViewModel SubsistenceItem) {
        this.subsistenceItem = SubsistenceItem;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x200 appears only in mask 0x600, so this reattaches the listener to the eight views
     * without reading any field.
     */
    @Override
    public void setClickListener(@android.support.annotation.Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Applies pending changes; it also re-registers each field it reads, so it is where
     * observation of the item's fields is kept current.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so a change arriving during the pass
        // sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, so a null item or a null field leaves its text null.
        java.lang.String fieldSixFieldZero = null;
        java.lang.String fieldThreeFieldOne = null;
        java.lang.String fieldFiveFieldTwo = null;
        java.lang.String fieldOneFieldThree = null;
        java.lang.String fieldZeroFieldFour = null;
        app.almanac.EightFieldViewModel subsistenceItem = this.subsistenceItem;
        java.lang.String fieldThreeFieldSix = null;
        java.lang.String fieldSevenFieldSeven = null;
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String fieldTwoFieldEight = null;

        // 0x5ff covers the field bits, the item bit and the refresh bit but not 0x200, so a
        // listener-only change skips all reads.
        if ((dirtyFlags & 0x5ffL) != 0) {
            // For each field the pass reads the ObservableField from the item, registers it in its
            // slot even when null, and then reads its value. Replacing a field object inside the
            // item without calling set is not seen until the item is set again or invalidateAll
            // runs.
            if ((dirtyFlags & 0x501L) != 0) {
                    android.databinding.ObservableField<java.lang.String> subsistenceItemTime = null;

                    if (subsistenceItem != null) {
                        // read subsistenceItem.time
                        subsistenceItemTime = subsistenceItem.time;
                    }
                    // Swaps slot 0's listener to this field object; registering the same object
                    // again keeps a single registration.
                    updateRegistration(0, subsistenceItemTime);


                    if (subsistenceItemTime != null) {
                        // read subsistenceItem.time.get()
                        fieldZeroFieldFour = subsistenceItemTime.get();
                    }
            }
            if ((dirtyFlags & 0x502L) != 0) {
                    android.databinding.ObservableField<java.lang.String> subsistenceItemDate = null;

                    if (subsistenceItem != null) {
                        // read subsistenceItem.date
                        subsistenceItemDate = subsistenceItem.date;
                    }
                    updateRegistration(1, subsistenceItemDate);


                    if (subsistenceItemDate != null) {
                        // read subsistenceItem.date.get()
                        fieldFiveFieldTwo = subsistenceItemDate.get();
                    }
            }
            if ((dirtyFlags & 0x504L) != 0) {
                    android.databinding.ObservableField<java.lang.String> subsistenceItemExtra = null;

                    if (subsistenceItem != null) {
                        // read subsistenceItem.extra
                        subsistenceItemExtra = subsistenceItem.extra;
                    }
                    updateRegistration(2, subsistenceItemExtra);


                    if (subsistenceItemExtra != null) {
                        // read subsistenceItem.extra.get()
                        fieldTwoFieldEight = subsistenceItemExtra.get();
                    }
            }
            if ((dirtyFlags & 0x508L) != 0) {
                    android.databinding.ObservableField<java.lang.String> subsistenceItemDuration = null;

                    if (subsistenceItem != null) {
                        // read subsistenceItem.duration
                        subsistenceItemDuration = subsistenceItem.duration;
                    }
                    updateRegistration(3, subsistenceItemDuration);


                    if (subsistenceItemDuration != null) {
                        // read subsistenceItem.duration.get()
                        fieldSixFieldZero = subsistenceItemDuration.get();
                    }
            }
            if ((dirtyFlags & 0x510L) != 0) {
                    android.databinding.ObservableField<java.lang.String> subsistenceItemTitle = null;

                    if (subsistenceItem != null) {
                        // read subsistenceItem.title
                        subsistenceItemTitle = subsistenceItem.title;
                    }
                    updateRegistration(4, subsistenceItemTitle);


                    if (subsistenceItemTitle != null) {
                        // read subsistenceItem.title.get()
                        fieldOneFieldThree = subsistenceItemTitle.get();
                    }
            }
            if ((dirtyFlags & 0x520L) != 0) {
                    android.databinding.ObservableField<java.lang.String> subsistenceItemSubtitle = null;

                    if (subsistenceItem != null) {
                        // read subsistenceItem.subtitle
                        subsistenceItemSubtitle = subsistenceItem.subtitle;
                    }
                    updateRegistration(5, subsistenceItemSubtitle);


                    if (subsistenceItemSubtitle != null) {
                        // read subsistenceItem.subtitle.get()
                        fieldThreeFieldOne = subsistenceItemSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0x540L) != 0) {
                    android.databinding.ObservableField<java.lang.String> subsistenceItemLocation = null;

                    if (subsistenceItem != null) {
                        // read subsistenceItem.location
                        subsistenceItemLocation = subsistenceItem.location;
                    }
                    updateRegistration(6, subsistenceItemLocation);


                    if (subsistenceItemLocation != null) {
                        // read subsistenceItem.location.get()
                        fieldSevenFieldSeven = subsistenceItemLocation.get();
                    }
            }
            if ((dirtyFlags & 0x580L) != 0) {
                    android.databinding.ObservableField<java.lang.String> subsistenceItemDetail = null;

                    if (subsistenceItem != null) {
                        // read subsistenceItem.detail
                        subsistenceItemDetail = subsistenceItem.detail;
                    }
                    updateRegistration(7, subsistenceItemDetail);


                    if (subsistenceItemDetail != null) {
                        // read subsistenceItem.detail.get()
                        fieldThreeFieldSix = subsistenceItemDetail.get();
                    }
            }
        }
        // Example: after setClickListener the snapshot is 0x200; 0x200 & 0x600 is nonzero here,
        // while 0x200 & 0x5ff was zero above, so only listeners change.
        if ((dirtyFlags & 0x600L) != 0) {

            this.iconImage.setOnClickListener(clickListener);
            this.titleText.setOnClickListener(clickListener);
            this.subtitleText.setOnClickListener(clickListener);
            this.valueText.setOnClickListener(clickListener);
            this.unitText.setOnClickListener(clickListener);
            this.arrowImage.setOnClickListener(clickListener);
            this.closeImage.setOnClickListener(clickListener);
            this.totalText.setOnClickListener(clickListener);
        }
        // Each write uses its read's mask, so the local holds a value just read. Mapping: title to
        // mTextTwo, location to mTextSix, detail to mTextNine, duration to titleText, extra to
        // subtitleText, subtitle to valueText, date to unitText, time to totalText.
        if ((dirtyFlags & 0x510L) != 0) {

            TextViewBindingAdapter.setText(this.mTextTwo, fieldOneFieldThree);
        }
        if ((dirtyFlags & 0x540L) != 0) {

            TextViewBindingAdapter.setText(this.mTextSix, fieldSevenFieldSeven);
        }
        if ((dirtyFlags & 0x580L) != 0) {

            TextViewBindingAdapter.setText(this.mTextNine, fieldThreeFieldSix);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, fieldSixFieldZero);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, fieldTwoFieldEight);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            TextViewBindingAdapter.setText(this.valueText, fieldThreeFieldOne);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            TextViewBindingAdapter.setText(this.unitText, fieldFiveFieldTwo);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            TextViewBindingAdapter.setText(this.totalText, fieldZeroFieldFour);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subsistenceItem.time
        flag 1 (0x2L): subsistenceItem.date
        flag 2 (0x4L): subsistenceItem.extra
        flag 3 (0x8L): subsistenceItem.duration
        flag 4 (0x10L): subsistenceItem.title
        flag 5 (0x20L): subsistenceItem.subtitle
        flag 6 (0x40L): subsistenceItem.location
        flag 7 (0x80L): subsistenceItem.detail
        flag 8 (0x100L): subsistenceItem
        flag 9 (0x200L): clickListener
        flag 10 (0x400L): null
    flag mapping end*/
}
