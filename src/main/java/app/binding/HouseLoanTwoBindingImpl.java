/*
 * Concrete binding for activity_house_loan_two. It finds 26 views, shows the StringModel's
 * observable text in the result view and gives nine views the same click listener. Changes are
 * tracked in a four-bit mask: 0x1 when the text observable fires, 0x2 for a new model, 0x4 for a
 * new click handler and 0x8 for a full invalidation. Setters and the observable callback only set
 * bits and request a rebind. executeBindings takes and clears the mask and updates only the views
 * whose bits are set.
 */
package app.binding;

import com.teltenex.calculator.R;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapters.TextAdapter;
import app.almanac.StringModel;

public class HouseLoanTwoBindingImpl extends HouseLoanTwoBinding  {

    /**
     * There are no included sub-layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 10 to 25 are looked up by layout id. Slots 0 to 9 come from binding tags, which the
     * constructor clears afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.title, 10);
        viewsWithIds.put(com.teltenex.calculator.R.id.guide_view_top, 11);
        viewsWithIds.put(com.teltenex.calculator.R.id.group_type, 12);
        viewsWithIds.put(com.teltenex.calculator.R.id.business, 13);
        viewsWithIds.put(com.teltenex.calculator.R.id.fund, 14);
        viewsWithIds.put(com.teltenex.calculator.R.id.combination, 15);
        viewsWithIds.put(com.teltenex.calculator.R.id.guide_view_center, 16);
        viewsWithIds.put(com.teltenex.calculator.R.id.content_one, 17);
        viewsWithIds.put(com.teltenex.calculator.R.id.business_unit, 18);
        viewsWithIds.put(com.teltenex.calculator.R.id.loan_one, 19);
        viewsWithIds.put(com.teltenex.calculator.R.id.content_two, 20);
        viewsWithIds.put(com.teltenex.calculator.R.id.guide_view_bottom, 21);
        viewsWithIds.put(com.teltenex.calculator.R.id.guide_view_bottom_one, 22);
        viewsWithIds.put(com.teltenex.calculator.R.id.content_three, 23);
        viewsWithIds.put(com.teltenex.calculator.R.id.loan_two, 24);
        viewsWithIds.put(com.teltenex.calculator.R.id.content_four, 25);
    }

    /**
     * Starts with every bit set, and the constructor narrows it to 0x8 through invalidateAll.
     * Every access below holds this object's monitor.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout2;

    /**
     * 26 is the size of the view array, one more than the highest slot index, 25.
     */
    public HouseLoanTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, includes, viewsWithIds));
    }

    /**
     * Passes 1 observable slot, because only the model's text field is registered.
     */
    private HouseLoanTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.RadioButton) bindings[13]
                , (android.widget.ImageView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[18]
                , (android.widget.RadioButton) bindings[15]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.RadioButton) bindings[14]
                , (android.widget.ImageView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (android.widget.RadioGroup) bindings[12]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.Button) bindings[9]
                , (android.widget.ImageView) bindings[1]
                , (View) bindings[19]
                , (View) bindings[24]
                , (TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[10]
        );
        // Clears the binding tags of slots 1 to 9, and of the root below, once lookup is done.
        // setRootTag then ties the root view to this binding.
        this.businessImage.setTag(null);
        this.titleText.setTag(null);
        this.headerText.setTag(null);
        this.fundImage.setTag(null);
        this.fundLabel.setTag(null);
        this.fundUnitText.setTag(null);
        this.confirmButton.setTag(null);
        this.backImage.setTag(null);
        this.rootLayout2 = (RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.resultText.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first pass sets the text and all nine listeners.
        invalidateAll();
    }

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
     * 0x8 appears in both masks in executeBindings, so the next pass re-reads the text and resets
     * every listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Id 1 goes to setViewModel and id 12 to setClickHandler; other ids return false. A value of
     * the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setViewModel((StringModel) variable);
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
     * Marks 0x2. The next pass reads the new model's text field and moves the slot 0 registration
     * to it, or drops it for a null model.
     */
    @Override
    public void setViewModel(@Nullable StringModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Marks 0x4 only, so the next pass reassigns the nine listeners without reading the text.
     */
    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        // Copies and zeroes the mask under the lock, so a change arriving mid-pass sets a new bit
        // and is handled by a later rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTextLiveData = null;
        StringModel viewModel = this.viewModel;
        android.view.View.OnClickListener clickHandler = this.clickHandler;

        // 0xb is 0x8 | 0x2 | 0x1, so the text is fetched on full invalidation, on a new model or
        // when the text observable fires. Example: setClickHandler alone leaves 0x4. 0x4 & 0xb is
        // zero, so there is no read and no registration change. 0x4 & 0xc is nonzero, so the
        // listeners are set.
        if ((dirtyFlags & 0xbL) != 0) {
            ObservableField<java.lang.String> viewModelText = null;
            if (viewModel != null) {
                viewModelText = viewModel.text;
            }
            // Moves slot 0's listener onto the current text observable, or leaves the slot
            // unregistered when the model is null.
            updateRegistration(0, viewModelText);
            if (viewModelText != null) {
                viewModelTextLiveData = viewModelText.get();
            }
        }

        // 0xc is 0x8 | 0x4. The handler, even when null, is passed unchanged to all nine views.
        if ((dirtyFlags & 0xcL) != 0) {
            this.businessImage.setOnClickListener(clickHandler);
            this.titleText.setOnClickListener(clickHandler);
            this.headerText.setOnClickListener(clickHandler);
            this.fundImage.setOnClickListener(clickHandler);
            this.fundLabel.setOnClickListener(clickHandler);
            this.fundUnitText.setOnClickListener(clickHandler);
            this.confirmButton.setOnClickListener(clickHandler);
            this.backImage.setOnClickListener(clickHandler);
            this.resultText.setOnClickListener(clickHandler);
        }

        // Uses the same mask as the read above, so resultText is written only in a pass that
        // fetched its value. With a null model or a null field, null is passed to TextAdapter.
        if ((dirtyFlags & 0xbL) != 0) {
            TextAdapter.setText(this.resultText, viewModelTextLiveData);
        }

    }

    /**
     * Handles callbacks for slot 0. fieldId 0, which data binding sends when the whole value is
     * set, marks 0x1 and returns true so the library schedules a rebind. Other ids return false.
     */
    private boolean onChangeModelField0(ObservableField<java.lang.String> ViewModelTextLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only slot 0 exists, so any other index returns false without touching the mask.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelField0((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
}
