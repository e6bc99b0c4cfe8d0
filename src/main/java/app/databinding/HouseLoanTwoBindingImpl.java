/*
 * Binds a title string and one shared click listener onto the views of activity_house_loan_two.
 * The constructor locates all 41 view slots in one scan, clears the binding tags and requests a
 * full bind. Setters and observable changes mark bits in mDirtyFlags under the object's lock and
 * request a rebind. executeBindings() later takes and clears those bits in one step and updates
 * only the views whose bits are set. Observation follows the title field read from the view model
 * during the last pass, re-registered in slot 0 each time the title is recomputed.
 */
package app.databinding;

import com.teltenex.calculator.R;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import calculator.data.ObservableHolder;

/**
 * Concrete binding with these dirty bits: 0x1 when the title field changes, 0x2 when viewModel is
 * replaced, 0x4 when clickHandler is replaced, and 0x8 for the full refresh requested by invalidateAll().
 */
public class HouseLoanTwoBindingImpl extends HouseLoanTwoBinding {

  /**
   * The layout has no included sub-layouts, so mapBindings gets null for them.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps layout view ids to slots 5 to 40; slots 0 to 4 (root, actionImage, guideImage,
   * headerText, confirmButton) are found through binding tags and are the views whose tags the
   * constructor clears.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 5);
    sViewsWithIds.put(com.teltenex.calculator.R.id.rate_text, 6);
    sViewsWithIds.put(com.teltenex.calculator.R.id.guide_view_top, 7);
    sViewsWithIds.put(com.teltenex.calculator.R.id.group_type, 8);
    sViewsWithIds.put(com.teltenex.calculator.R.id.business, 9);
    sViewsWithIds.put(com.teltenex.calculator.R.id.fund, 10);
    sViewsWithIds.put(com.teltenex.calculator.R.id.combination, 11);
    sViewsWithIds.put(com.teltenex.calculator.R.id.guide_view_center, 12);
    sViewsWithIds.put(com.teltenex.calculator.R.id.content_two, 13);
    sViewsWithIds.put(com.teltenex.calculator.R.id.fund_loan, 14);
    sViewsWithIds.put(com.teltenex.calculator.R.id.gjj_line, 15);
    sViewsWithIds.put(com.teltenex.calculator.R.id.gjj_rate_layout, 16);
    sViewsWithIds.put(com.teltenex.calculator.R.id.fund_tax, 17);
    sViewsWithIds.put(com.teltenex.calculator.R.id.loanOne, 18);
    sViewsWithIds.put(com.teltenex.calculator.R.id.content_one, 19);
    sViewsWithIds.put(com.teltenex.calculator.R.id.business_loan, 20);
    sViewsWithIds.put(com.teltenex.calculator.R.id.business_unit, 21);
    sViewsWithIds.put(com.teltenex.calculator.R.id.rate_layout, 22);
    sViewsWithIds.put(com.teltenex.calculator.R.id.rg_rate_mothod, 23);
    sViewsWithIds.put(com.teltenex.calculator.R.id.rb_lpr, 24);
    sViewsWithIds.put(com.teltenex.calculator.R.id.rb_normal, 25);
    sViewsWithIds.put(com.teltenex.calculator.R.id.ll_lpr, 26);
    sViewsWithIds.put(com.teltenex.calculator.R.id.ll_lpr_rate, 27);
    sViewsWithIds.put(com.teltenex.calculator.R.id.et_lpr_rate, 28);
    sViewsWithIds.put(com.teltenex.calculator.R.id.rate_unit, 29);
    sViewsWithIds.put(com.teltenex.calculator.R.id.rg_lpr_method, 30);
    sViewsWithIds.put(com.teltenex.calculator.R.id.rb_lpr_add, 31);
    sViewsWithIds.put(com.teltenex.calculator.R.id.rb_reduce, 32);
    sViewsWithIds.put(com.teltenex.calculator.R.id.et_lpr_point, 33);
    sViewsWithIds.put(com.teltenex.calculator.R.id.point_unit, 34);
    sViewsWithIds.put(com.teltenex.calculator.R.id.ll_normal, 35);
    sViewsWithIds.put(com.teltenex.calculator.R.id.ll_normal_rate, 36);
    sViewsWithIds.put(com.teltenex.calculator.R.id.et_normal_rate, 37);
    sViewsWithIds.put(com.teltenex.calculator.R.id.et_normal_rate_multiple, 38);
    sViewsWithIds.put(com.teltenex.calculator.R.id.guide_view_bottom, 39);
    sViewsWithIds.put(com.teltenex.calculator.R.id.mortgage_arrow, 40);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * mapBindings walks root once and fills an array of 41 entries indexed by slot, so the size must
   * exceed the highest slot, 40, used in sViewsWithIds.
   */
  public HouseLoanTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
  }
  /**
   * Each array entry is cast to the view type the base constructor expects at that position, so
   * the index order here must match the parameter order there.
   */
  private HouseLoanTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There is one observed slot, and slot 0 is viewModel.value.
    super(bindingComponent, root, 1
        , (android.widget.RadioButton) bindings[9]
        , (android.widget.EditText) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.RadioButton) bindings[11]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.EditText) bindings[33]
        , (android.widget.EditText) bindings[28]
        , (android.widget.EditText) bindings[37]
        , (android.widget.EditText) bindings[38]
        , (android.widget.RadioButton) bindings[10]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.EditText) bindings[14]
        , (android.widget.EditText) bindings[17]
        , (android.view.View) bindings[15]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.RadioGroup) bindings[8]
        , (android.widget.RelativeLayout) bindings[39]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.Button) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.LinearLayout) bindings[35]
        , (android.widget.LinearLayout) bindings[36]
        , (android.view.View) bindings[18]
        , (android.widget.ImageView) bindings[40]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[34]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[32]
        , (android.widget.RelativeLayout) bindings[30]
        , (android.widget.RelativeLayout) bindings[23]
        , (android.widget.RelativeLayout) bindings[5]
        );
    // These views were located through binding tags set in the layout; clearing the tags after
    // mapping leaves each tag free for other use.
    this.guideImage.setTag(null);
    this.confirmButton.setTag(null);
    this.actionImage.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.headerText.setTag(null);
    setRootTag(root);
    // Queues the first full pass, so nothing is bound into the views until executeBindings() runs.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is an assignment, not an OR, so earlier bits are replaced by 0x8. That bit alone
      // falls in both 0xb and 0xc, so one pass in executeBindings() redoes everything.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true while any change still waits for executeBindings().
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Ids 1 and 12 match the ids the two setters pass to notifyPropertyChanged; any other id
    // returns false, and a value of the wrong type throws ClassCastException from the cast.
    if (1 == variableId) {
      setViewModel((ObservableHolder) variable);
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
   * Only the holder is stored here; its value field is read and registered for changes in the next
   * executeBindings(), and a different ObservableField later assigned to value is only picked up
   * by a pass that has 0x1, 0x2 or 0x8 set.
   */
  @Override
  public void setViewModel(@Nullable ObservableHolder ViewModel) {
    // The field is stored before the bit is raised, so an executeBindings() pass that sees 0x2 also sees the new
    // value.
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies callbacks registered on this binding under the same id that setVariable maps to
    // this setter.
    notifyPropertyChanged(1);
    // Bits accumulate with OR, so several setter calls before the scheduled pass are applied
    // together by one executeBindings().
    super.requestRebind();
  }
  @Override
  public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
    this.clickHandler = ClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 always holds an ObservableField<String>, so this unchecked cast holds only while
        // executeBindings() keeps passing the title in slot 0.
        return onChangeViewModelTitle((ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, which ObservableField uses for a change of its value, sets 0x1; other ids
   * return false and cause no rebind.
   */
  private boolean onChangeViewModelTitle(ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reading and zeroing the bits in one locked step means a change that lands during the pass
    // sets fresh bits and gets its own pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitleGet = null;
    ObservableHolder viewModel = this.viewModel;
    android.view.View.OnClickListener clickHandler = this.clickHandler;

    // Example: a title change sets 0x1; 0x1 & 0xb is 1, so the title is read again and the header
    // updated, while 0x1 & 0xc is 0 and the listeners are left alone. A new clickHandler sets 0x4,
    // which passes only the 0xc test.
    if ((dirtyFlags & 0xbL) != 0) {
        ObservableField<java.lang.String> viewModelTitle = null;
        if (viewModel != null) {
          // read viewModel.value
          viewModelTitle = viewModel.value;
        }
        // Moves slot 0's listener to the field read now and drops the one on the previous field,
        // so an old view model's title stops triggering rebinds; with null, slot 0 is simply left
        // empty.
        updateRegistration(0, viewModelTitle);
        if (viewModelTitle != null) {
          viewModelTitleGet = viewModelTitle.get();
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // A null handler clears the listener on all three views.
      this.guideImage.setOnClickListener(clickHandler);
      this.confirmButton.setOnClickListener(clickHandler);
      this.actionImage.setOnClickListener(clickHandler);
    }
    if ((dirtyFlags & 0xbL) != 0) {
      // A null viewModel, value or title leaves viewModelTitleGet null, which clears the header
      // text.
      TextViewBindingAdapter.setText(this.headerText, viewModelTitleGet);
    }
  }
  // bit set of bindings that still have to be executed
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
