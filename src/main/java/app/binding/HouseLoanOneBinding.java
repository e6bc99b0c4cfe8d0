/*
 * Binds a layout of 44 views to a TenFieldViewModel and one shared click listener, and keeps ten
 * observable string fields of the model shown in ten text views. A long bit mask records what has
 * changed. Bits 0x1 through 0x200 are the ten observable slots, 0x400 is a new view model, 0x800
 * is a new click handler and 0x1000 is a full invalidation. The setters and observable callbacks
 * only set bits and ask for a rebind. executeBindings later takes and clears the mask in one
 * locked step and touches only the views whose bits are set. Each pass also re-registers the
 * listener of every slot it reads, so the fields of a replaced model are watched in place of the
 * old ones.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import app.almanac.TenFieldViewModel;

public class HouseLoanOneBinding extends CarLoanTwoBinding  {

    /**
     * There are no included sub-layouts, so mapBindings gets null for this argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids of untagged views to their index in the bindings array. Slots 19 to 43 are
     * filled this way. Slots 0 to 18 are found by binding tag, and the constructor clears those
     * tags later.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.teltenex.calculator.R.id.guide_view_top, 19);
        viewsWithIds.put(com.teltenex.calculator.R.id.group_type, 20);
        viewsWithIds.put(com.teltenex.calculator.R.id.full_pay, 21);
        viewsWithIds.put(com.teltenex.calculator.R.id.loan_pay, 22);
        viewsWithIds.put(com.teltenex.calculator.R.id.guide_view_one, 23);
        viewsWithIds.put(com.teltenex.calculator.R.id.guide_view_center, 24);
        viewsWithIds.put(com.teltenex.calculator.R.id.group_ratio, 25);
        viewsWithIds.put(com.teltenex.calculator.R.id.ratio_1, 26);
        viewsWithIds.put(com.teltenex.calculator.R.id.ratio_2, 27);
        viewsWithIds.put(com.teltenex.calculator.R.id.ratio_3, 28);
        viewsWithIds.put(com.teltenex.calculator.R.id.ratio_4, 29);
        viewsWithIds.put(com.teltenex.calculator.R.id.ratio_unit, 30);
        viewsWithIds.put(com.teltenex.calculator.R.id.loan_one, 31);
        viewsWithIds.put(com.teltenex.calculator.R.id.group_dur, 32);
        viewsWithIds.put(com.teltenex.calculator.R.id.dur_1, 33);
        viewsWithIds.put(com.teltenex.calculator.R.id.dur_2, 34);
        viewsWithIds.put(com.teltenex.calculator.R.id.dur_3, 35);
        viewsWithIds.put(com.teltenex.calculator.R.id.dur_4, 36);
        viewsWithIds.put(com.teltenex.calculator.R.id.dur_unit, 37);
        viewsWithIds.put(com.teltenex.calculator.R.id.guide_view_bottom, 38);
        viewsWithIds.put(com.teltenex.calculator.R.id.result, 39);
        viewsWithIds.put(com.teltenex.calculator.R.id.guide_line, 40);
        viewsWithIds.put(com.teltenex.calculator.R.id.g1, 41);
        viewsWithIds.put(com.teltenex.calculator.R.id.g2, 42);
        viewsWithIds.put(com.teltenex.calculator.R.id.formula_reset, 43);
    }

    /**
     * Starts with every bit set, and the constructor replaces it with 0x1000 through
     * invalidateAll. Every access in the methods below holds this object's monitor, so setters,
     * observable callbacks and executeBindings never interleave their updates.
     */
    private long dirtyFlags = -1;
    /**
     * Slot 0 of the bindings array, the layout root. It is kept here because it is not among the
     * views handed to the superclass constructor.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Collects the 44 views of the inflated tree into one array and hands it to the private
     * constructor. Views are found by binding tag for slots 0 to 18 and by the id table above for
     * the rest.
     */
    public HouseLoanOneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 44, includes, viewsWithIds));
    }

    /**
     * Passes 10 as the count of observable slots, matching the registration indexes 0 to 9 used in
     * executeBindings. The views follow in the parameter order of the superclass constructor.
     */
    private HouseLoanOneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
                , (TextView) bindings[13]
                , (TextView) bindings[3]
                , (android.widget.RadioButton) bindings[33]
                , (android.widget.RadioButton) bindings[34]
                , (android.widget.RadioButton) bindings[35]
                , (android.widget.RadioButton) bindings[36]
                , (android.widget.RadioButton) bindings[7]
                , (TextView) bindings[37]
                , (android.widget.LinearLayout) bindings[10]
                , (TextView) bindings[2]
                , (android.widget.RadioButton) bindings[21]
                , (TextView) bindings[41]
                , (TextView) bindings[42]
                , (TextView) bindings[43]
                , (RadioGroup) bindings[32]
                , (RadioGroup) bindings[20]
                , (RadioGroup) bindings[25]
                , (android.support.constraint.Guideline) bindings[40]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[12]
                , (View) bindings[31]
                , (android.widget.RadioButton) bindings[22]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (android.widget.RadioButton) bindings[26]
                , (android.widget.RadioButton) bindings[27]
                , (android.widget.RadioButton) bindings[28]
                , (android.widget.RadioButton) bindings[29]
                , (android.widget.RadioButton) bindings[5]
                , (TextView) bindings[30]
                , (android.support.constraint.ConstraintLayout) bindings[39]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[11]
                , (android.widget.ImageView) bindings[9]
                , (TextView) bindings[14]
        );
        // Clears the binding tags that mapBindings read to locate the tagged views, since they are
        // not needed once the views are found. setRootTag below then marks the root as belonging
        // to this binding.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.optionFiveRadio.setTag(null);
        this.valueRow.setTag(null);
        this.captionText.setTag(null);
        this.iconImage.setTag(null);
        this.resultPanel.setTag(null);
        this.detailOneText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailTwoText.setTag(null);
        this.detailThreeText.setTag(null);
        this.optionTwelveRadio.setTag(null);
        this.footerOneText.setTag(null);
        this.footerTwoText.setTag(null);
        this.footerThreeText.setTag(null);
        this.footerFourText.setTag(null);
        this.footerFiveText.setTag(null);
        this.footerImage.setTag(null);
        this.amountText.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first executeBindings fills every text view and
        // every listener.
        invalidateAll();
    }

    /**
     * Reports pending work whenever any dirty bit is set, including for a fresh binding before its
     * first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the mask with 0x1000 instead of OR-ing it in. Every check in executeBindings
     * includes that bit, so earlier bits add nothing and the next pass refreshes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Routes a variable by id: 1 goes to setViewModel and 12 to setClickHandler, the same ids
     * those setters report through notifyPropertyChanged. Any other id returns false and changes
     * nothing. A value of the wrong type for 1 or 12 fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setViewModel((TenFieldViewModel) variable);
            }
            else if (12 == variableId) {
                setClickHandler((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the model, marks bit 0x400 and schedules a rebind. Every inner mask in
     * executeBindings contains 0x400, so the next pass re-reads all ten fields of the new model.
     * With a null model it drops each slot's registration and passes null to each of the ten text
     * views. The click listeners are left alone, because 0x400 is outside 0x1800.
     */
    @Override
    public void setViewModel(@Nullable TenFieldViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Stores the listener and marks only bit 0x800. The next pass then reassigns the eleven click
     * listeners without reading any model field.
     */
    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }


    /**
     * Applies pending changes to the views. The data binding framework runs it after a rebind has
     * been requested.
     */
    @Override
    protected void executeBindings() {
        // Copies the mask and zeroes it under the lock. A change that lands during this pass then
        // sets a fresh bit and its own rebind request instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every value starts as null. A slot whose bit is clear keeps null here, but its setText
        // call below is skipped by the same mask, so the view keeps its old text.
        java.lang.String footerValue = null;
        java.lang.String dateValue = null;
        TenFieldViewModel viewModel = this.viewModel;
        java.lang.String extraValue = null;
        java.lang.String locationValue = null;
        java.lang.String remarkValue = null;
        java.lang.String subtitleValue = null;
        java.lang.String timeValue = null;
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        java.lang.String titleValue = null;
        java.lang.String durationValue = null;
        java.lang.String detailValue = null;

        // 0x17ff covers the ten slot bits, the model bit and full invalidation, but not 0x800, so
        // a change of click handler alone skips all model reads. Each inner mask is 0x1400 plus
        // one slot bit, so a field is read when its own observable fired, when the model was
        // replaced or on full invalidation. Example: the footer observable fires and sets 0x1. 0x1
        // & 0x1401 is nonzero while every other inner mask gives zero, so only footer is read and
        // only footerFourText is updated.
        if ((dirtyFlags & 0x17ffL) != 0) {

            if ((dirtyFlags & 0x1401L) != 0) {
                ObservableField<String> viewModelLiveFooter = null;
                if (viewModel != null) {
                    viewModelLiveFooter = viewModel.footer;
                }
                // Moves slot 0's change listener onto the current footer observable and drops the
                // old one; with a null model the slot is left unregistered. Slots 1 to 9 below
                // follow the same pattern with their own fields.
                updateRegistration(0, viewModelLiveFooter);
                if (viewModelLiveFooter != null) {
                    footerValue = viewModelLiveFooter.get();
                }
            }

            if ((dirtyFlags & 0x1402L) != 0) {
                ObservableField<String> viewModelLiveDate = null;
                if (viewModel != null) {
                    viewModelLiveDate = viewModel.date;
                }
                updateRegistration(1, viewModelLiveDate);
                if (viewModelLiveDate != null) {
                    dateValue = viewModelLiveDate.get();
                }
            }

            if ((dirtyFlags & 0x1404L) != 0) {
                ObservableField<String> viewModelLiveExtra = null;
                if (viewModel != null) {
                    viewModelLiveExtra = viewModel.extra;
                }
                updateRegistration(2, viewModelLiveExtra);
                if (viewModelLiveExtra != null) {
                    extraValue = viewModelLiveExtra.get();
                }
            }

            if ((dirtyFlags & 0x1408L) != 0) {
                ObservableField<String> viewModelLiveLocation = null;
                if (viewModel != null) {
                    viewModelLiveLocation = viewModel.location;
                }
                updateRegistration(3, viewModelLiveLocation);
                if (viewModelLiveLocation != null) {
                    locationValue = viewModelLiveLocation.get();
                }
            }

            if ((dirtyFlags & 0x1410L) != 0) {
                ObservableField<String> viewModelLiveRemark = null;
                if (viewModel != null) {
                    viewModelLiveRemark = viewModel.remark;
                }
                updateRegistration(4, viewModelLiveRemark);
                if (viewModelLiveRemark != null) {
                    remarkValue = viewModelLiveRemark.get();
                }
            }

            if ((dirtyFlags & 0x1420L) != 0) {
                ObservableField<String> viewModelLiveSubtitle = null;
                if (viewModel != null) {
                    viewModelLiveSubtitle = viewModel.subtitle;
                }
                updateRegistration(5, viewModelLiveSubtitle);
                if (viewModelLiveSubtitle != null) {
                    subtitleValue = viewModelLiveSubtitle.get();
                }
            }

            if ((dirtyFlags & 0x1440L) != 0) {
                ObservableField<String> viewModelLiveTime = null;
                if (viewModel != null) {
                    viewModelLiveTime = viewModel.time;
                }
                updateRegistration(6, viewModelLiveTime);
                if (viewModelLiveTime != null) {
                    timeValue = viewModelLiveTime.get();
                }
            }

            if ((dirtyFlags & 0x1480L) != 0) {
                ObservableField<String> viewModelLiveTitle = null;
                if (viewModel != null) {
                    viewModelLiveTitle = viewModel.title;
                }
                updateRegistration(7, viewModelLiveTitle);
                if (viewModelLiveTitle != null) {
                    titleValue = viewModelLiveTitle.get();
                }
            }

            if ((dirtyFlags & 0x1500L) != 0) {
                ObservableField<String> viewModelLiveDuration = null;
                if (viewModel != null) {
                    viewModelLiveDuration = viewModel.duration;
                }
                updateRegistration(8, viewModelLiveDuration);
                if (viewModelLiveDuration != null) {
                    durationValue = viewModelLiveDuration.get();
                }
            }

            if ((dirtyFlags & 0x1600L) != 0) {
                ObservableField<String> viewModelLiveDetail = null;
                if (viewModel != null) {
                    viewModelLiveDetail = viewModel.detail;
                }
                updateRegistration(9, viewModelLiveDetail);
                if (viewModelLiveDetail != null) {
                    detailValue = viewModelLiveDetail.get();
                }
            }

        }

        // Each setText below uses the same mask as the read that produced its value, so a view is
        // written only in a pass where its value was fetched. titleText receives the location
        // field here, and subtitleText receives the title field below.
        if ((dirtyFlags & 0x1408L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, locationValue);
        }

        // 0x1800 means full invalidation or a new handler. One handler, possibly null, is given to
        // all eleven views.
        if ((dirtyFlags & 0x1800L) != 0) {
            this.subtitleText.setOnClickListener(clickHandler);
            this.optionFiveRadio.setOnClickListener(clickHandler);
            this.valueRow.setOnClickListener(clickHandler);
            this.captionText.setOnClickListener(clickHandler);
            this.iconImage.setOnClickListener(clickHandler);
            this.resultPanel.setOnClickListener(clickHandler);
            this.detailOneText.setOnClickListener(clickHandler);
            this.detailTwoText.setOnClickListener(clickHandler);
            this.detailThreeText.setOnClickListener(clickHandler);
            this.optionTwelveRadio.setOnClickListener(clickHandler);
            this.footerImage.setOnClickListener(clickHandler);

        }

        if ((dirtyFlags & 0x1480L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, titleValue);
        }

        if ((dirtyFlags & 0x1402L) != 0) {
            TextViewBindingAdapter.setText(this.detailTwoText, dateValue);
        }
        if ((dirtyFlags & 0x1420L) != 0) {
            TextViewBindingAdapter.setText(this.detailThreeText, subtitleValue);
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            TextViewBindingAdapter.setText(this.footerOneText, extraValue);
        }
        // The detail field goes to footerTwoText and the remark field to footerThreeText.
        if ((dirtyFlags & 0x1600L) != 0) {
            TextViewBindingAdapter.setText(this.footerTwoText, detailValue);
        }
        if ((dirtyFlags & 0x1410L) != 0) {
            TextViewBindingAdapter.setText(this.footerThreeText, remarkValue);
        }

        if ((dirtyFlags & 0x1401L) != 0) {
            TextViewBindingAdapter.setText(this.footerFourText, footerValue);
        }

        if ((dirtyFlags & 0x1440L) != 0) {
            TextViewBindingAdapter.setText(this.footerFiveText, timeValue);
        }

        if ((dirtyFlags & 0x1500L) != 0) {
            // The liveDuration value from bit 0x100 goes to amountText.
            TextViewBindingAdapter.setText(this.amountText, durationValue);
        }

    }

    // dirtyFlag
    //   0x1   :   0
    //   0x2   :   1
    //   0x4   :   2
    //   0x8   :   3
    //  0x10   :   4
    //  0x20   :   5
    //  0x40   :   6
    //  0x80   :   7
    // 0x100   :   8
    // 0x200   :   9
    // 0x400   :   viewModel
    // 0x800   :   clickHandler

    private boolean onChangeModelField0Unused(ObservableField<String> ViewModelSubtitle, int fieldId) {
        // Reacts only to fieldId 0, the id that data binding uses when an ObservableField's value
        // is set as a whole. It sets the bit of slot 0, which executeBindings registers on the
        // footer field, and returns true so the library schedules a rebind. Other ids return false
        // and leave the mask unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField1Unused(ObservableField<String> ViewModelText, int fieldId) {
        // Slot 1 is registered on the date field. Bit 0x2 re-reads it into detailTwoText.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField2Unused(ObservableField<String> ViewModelTitle, int fieldId) {
        // Slot 2 is registered on the extra field. Bit 0x4 re-reads it into footerOneText.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField3Unused(ObservableField<String> ViewModelFooter, int fieldId) {
        // Slot 3 is registered on the location field. Bit 0x8 re-reads it into titleText.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField4Unused(ObservableField<String> ViewModelLiveContent, int fieldId) {
        // Slot 4 is registered on the remark field. Bit 0x10 re-reads it into footerThreeText.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField5Unused(ObservableField<String> ViewModelSubtitle, int fieldId) {
        // Slot 5 is registered on the subtitle field. Bit 0x20 re-reads it into detailThreeText.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField6Unused(ObservableField<String> ViewModelDate, int fieldId) {
        // Slot 6 is registered on the time field. Bit 0x40 re-reads it into footerFiveText.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField7Unused(ObservableField<String> ViewModelDuration, int fieldId) {
        // Slot 7 is registered on the title field. Bit 0x80 re-reads it into subtitleText.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField8Unused(ObservableField<String> ViewModelLocation, int fieldId) {
        // Slot 8 is registered on the duration field. Bit 0x100 re-reads it into amountText.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelField9Unused(ObservableField<String> ViewModelExtra, int fieldId) {
        // Slot 9 is registered on the detail field. Bit 0x200 re-reads it into footerTwoText.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives change callbacks carrying the slot index that was given to updateRegistration, and
     * dispatches to the handler that sets that slot's bit. The casts match the
     * ObservableField<String> locals that each slot is registered with. Indexes outside 0 to 9
     * return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelField0Unused((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModelField1Unused((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeModelField2Unused((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeModelField3Unused((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeModelField4Unused((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeModelField5Unused((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeModelField6Unused((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeModelField7Unused((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeModelField8Unused((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeModelField9Unused((ObservableField<String>) object, fieldId);
        }
        return false;
    }
}
