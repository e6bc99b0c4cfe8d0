/*
 * Pushes an ObservableCity's name and code into thirdText and valueText and installs one click
 * listener on eight views. setViewModel registers the city in observed slot 0 straight away, so
 * property notifications from it arrive in onChangeViewModel, which maps them to dirty bits. Each
 * setter and notification accumulates bits under the object's lock and requests a rebind.
 * executeBindings() snapshots and clears the bits, calls only the getters whose bits are set and
 * writes only the affected views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import calculator.data.ObservableCity;

/**
 * Dirty bits: 0x1 when viewModel is replaced or its field 0 changes, 0x2 for clickHandler, 0x4 for
 * field 13 (feeds thirdText), 0x8 for field 11 (feeds valueText), and 0x10 for the full refresh
 * from invalidateAll().
 */
public class IndividualIncomeTaxTwoBindingImpl extends IndividualIncomeTaxTwoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps view ids to slots 11–17. Slots 1–10 are absent here, and they are exactly the views
    // whose tags are cleared and which executeBindings() writes to.
    sViewsWithIds.put(com.teltenex.calculator.R.id.title_layout, 11);
    sViewsWithIds.put(com.teltenex.calculator.R.id.view_top, 12);
    sViewsWithIds.put(com.teltenex.calculator.R.id.guide_view_center, 13);
    sViewsWithIds.put(com.teltenex.calculator.R.id.guide_view_top, 14);
    sViewsWithIds.put(com.teltenex.calculator.R.id.guide_view_top_1, 15);
    sViewsWithIds.put(com.teltenex.calculator.R.id.guide_two, 16);
    sViewsWithIds.put(com.teltenex.calculator.R.id.guide_view_bottom, 17);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * The size 18 must exceed the highest slot, 17, used in sViewsWithIds, because mapBindings
   * indexes the array by slot.
   */
  public IndividualIncomeTaxTwoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  /**
   * Index order must match the base constructor's parameter order; for example slot 10 becomes
   * valueText and slot 9 becomes thirdText.
   */
  private IndividualIncomeTaxTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
    this.titleTextView.setTag(null);
    this.logoImage.setTag(null);
    this.valueText.setTag(null);
    this.leftButton.setTag(null);
    this.leftImage.setTag(null);
    this.rightButton.setTag(null);
    this.rightImage.setTag(null);
    this.firstText.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.secondText.setTag(null);
    this.thirdText.setTag(null);
    setRootTag(root);
    // Overwrites the all-ones start value with 0x10, which passes all four masks in
    // executeBindings(): 0x10 & 0x1d, 0x15, 0x19 and 0x12 each give 0x10, so every bound view is
    // written once.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Ids 12 and 1 match those the two setters pass to notifyPropertyChanged; any other id returns
    // false.
    if (12 == variableId) {
      setClickHandler((android.view.View.OnClickListener) variable);
    }
    else if (1 == variableId) {
      setViewModel((ObservableCity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
    this.clickHandler = ClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable ObservableCity ViewModel) {
    // Registration comes before the field is stored: slot 0 drops its listener on the previous
    // city and listens to the new one, or to nothing when ViewModel is null.
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x1 passes both 0x15 and 0x19, so name and code are both read again.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // The cast relies on slot 0 only ever holding the city registered by setViewModel.
        return onChangeViewModel((ObservableCity) object, fieldId);
    }
    return false;
  }
  /**
   * Maps each reported field to its own bit so only the views that depend on it are redone;
   * fieldId 0 is treated like a new view model and redoes both texts, and unknown ids return false
   * with no rebind.
   */
  private boolean onChangeViewModel(ObservableCity ViewModel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      case 13: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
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
    // Bits are read and cleared together under the lock, so a notification arriving during the
    // pass sets new bits and triggers another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelName = null;
    java.lang.String viewModelCode = null;
    android.view.View.OnClickListener clickHandler = this.clickHandler;
    ObservableCity viewModel = this.viewModel;

    // Example: field 11 sets 0x8; 0x8 & 0x1d is nonzero, 0x8 & 0x15 is 0 so getName() is skipped,
    // and 0x8 & 0x19 is 0x8 so getCode() runs and valueText is updated while thirdText keeps its
    // text.
    if ((dirtyFlags & 0x1dL) != 0) {
        if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.code
                    viewModelCode = viewModel.getCode();
                }
        }
    }
    // Only 0x2 or 0x10 reach here; a null handler removes the listener from all eight views.
    if ((dirtyFlags & 0x12L) != 0) {
      this.titleTextView.setOnClickListener(clickHandler);
      this.logoImage.setOnClickListener(clickHandler);
      this.leftButton.setOnClickListener(clickHandler);
      this.leftImage.setOnClickListener(clickHandler);
      this.rightButton.setOnClickListener(clickHandler);
      this.rightImage.setOnClickListener(clickHandler);
      this.firstText.setOnClickListener(clickHandler);
      this.secondText.setOnClickListener(clickHandler);
    }
    // A null viewModel leaves viewModelCode null, which clears valueText.
    if ((dirtyFlags & 0x19L) != 0) {
      TextViewBindingAdapter.setText(this.valueText, viewModelCode);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      TextViewBindingAdapter.setText(this.thirdText, viewModelName);
    }
  }
  // bit set of bindings that still have to be executed
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
