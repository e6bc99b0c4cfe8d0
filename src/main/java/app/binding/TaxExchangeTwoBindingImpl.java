/*
 * Binds the activity_tax_exchange_two views to a DetailViewModel and a click listener, tracked by
 * a bitmask of dirty flags. The constructor maps the layout into a 35-slot array, hands the views
 * to the base class, then calls invalidateAll so the first pass writes everything. setItem,
 * setClickListener and property callbacks from the observed item (through onFieldChange and
 * onChangeItem) each OR a bit into mDirtyFlags and request a rebind. executeBindings takes and
 * clears the flags under the lock. It rereads only the item getters whose bits are set and writes
 * texts and listeners to the views those bits cover.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import app.almanac.DetailViewModel;

/**
 * Every read and write of mDirtyFlags below happens inside synchronized(this), so a setter and a
 * binding pass cannot lose each other's bits.
 */
public class TaxExchangeTwoBindingImpl extends TaxExchangeTwoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to slots 28–34 of the bindings array: the title layout, the three national
    // flags and the three cursors. These views are found by id rather than by binding tag. Slot 0
    // is the root, and slots 1–27 hold the views that receive values.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.teltenex.calculator.R.id.title_layout, 28);
    sViewsWithIds.put(com.teltenex.calculator.R.id.national_flag_one, 29);
    sViewsWithIds.put(com.teltenex.calculator.R.id.cursor_1, 30);
    sViewsWithIds.put(com.teltenex.calculator.R.id.national_flag_two, 31);
    sViewsWithIds.put(com.teltenex.calculator.R.id.cursor_2, 32);
    sViewsWithIds.put(com.teltenex.calculator.R.id.national_flag_three, 33);
    sViewsWithIds.put(com.teltenex.calculator.R.id.cursor_3, 34);
  }

  /**
   * Slot 0 of the bindings array, used here only to clear its tag.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  public TaxExchangeTwoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills an array of 35 slots, numbered 0–34, before the private
    // constructor runs. The count must cover the highest slot used, 34.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
  }
  private TaxExchangeTwoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 matches the single observed field, the item, at local id 0. Slot
    // numbers follow the layout, not field names. For example, firstAmountText is slot 24 while
    // thirdAmountText is slot 21, and cursorOneView is slot 30.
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
        , (android.widget.RelativeLayout) bindings[27]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.RelativeLayout) bindings[28]
        );
    // Clears the binding tag that mapping used to find each bound view, leaving the tag free.
    // Views found by id are not cleared here.
    this.firstRateText.setTag(null);
    this.secondRateText.setTag(null);
    this.thirdRateText.setTag(null);
    this.firstFlagIcon.setTag(null);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstRowLayout.setTag(null);
    this.secondRowLayout.setTag(null);
    this.thirdRowLayout.setTag(null);
    this.firstAmountText.setTag(null);
    this.secondAmountText.setTag(null);
    this.thirdAmountText.setTag(null);
    this.fourthAmountText.setTag(null);
    this.fifthAmountText.setTag(null);
    this.sixthAmountText.setTag(null);
    this.firstCodeText.setTag(null);
    this.secondCodeText.setTag(null);
    this.thirdCodeText.setTag(null);
    this.fourthCodeText.setTag(null);
    this.fifthCodeText.setTag(null);
    this.sixthCodeText.setTag(null);
    this.firstDetailLayout.setTag(null);
    this.firstDetailText.setTag(null);
    this.firstLabelText.setTag(null);
    this.secondLabelText.setTag(null);
    this.thirdLabelText.setTag(null);
    this.fourthLabelText.setTag(null);
    this.fifthLabelText.setTag(null);
    this.sixthLabelText.setTag(null);
    // Stores this binding on the root view so DataBindingUtil can return it for that view later.
    setRootTag(root);
    // Replaces the all-ones start value with the invalidate bit, so the first executeBindings
    // writes every text and the listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. 0x800 is inside every mask in executeBindings, so this one bit
        // refreshes all views and any bits pending before it are redundant.
        mDirtyFlags = 0x800L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction until a binding pass clears the flags, and again after any later
    // setter or property change.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  // variable ids: 1 = item, 12 = clickListener
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // An unknown id returns false and changes nothing. A known id with an object of the wrong type
    // throws ClassCastException from the cast.
    boolean variableSet = true;
      if (1 == variableId) {
        setItem((app.almanac.DetailViewModel) variable);
      }
      else if (12 == variableId) {
        setClickListener((android.view.View.OnClickListener) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable DetailViewModel Item) {
    // updateRegistration moves the property listener from the previous item to this one under
    // local id 0. That is the id onFieldChange later receives.
    updateRegistration(0, Item);
    this.item = Item;
    synchronized(this) {
      // Bit 0x1 makes every item getter reread, since each item mask includes it.
      mDirtyFlags |= 0x1L;
    }
    // Id 1 matches the item case in setVariable; observers of this binding are told the item
    // changed.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized(this) {
      // 0x2 is left out of 0xffd, so a listener change alone skips all item reads and only
      // reattaches listeners.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the item, is observed. Any other id returns false, so no rebind follows.
    switch (localFieldId) {
      case 0 :
        return onChangeItem((app.almanac.DetailViewModel) object, fieldId);
    }
    return false;
  }
  // Marks the dirty flag that belongs to the changed property id of the item
  private boolean onChangeItem(DetailViewModel Item, int fieldId) {
    // Id 0 means every property changed and sets the whole-item bit. Other ids set one bit each: 2
    // for name, 3 for category, 10 for summary, 4 for imageUrl, 5 for author, 8 for tags, 6 for
    // publisher, 7 for date, 9 for link. Returning true requests a rebind. Any unlisted id returns false and
    // changes nothing.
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
    // The copy and reset happen under the lock. A setter that runs during this pass therefore sets
    // fresh bits and requests a new rebind, rather than having its bits wiped when the pass ends.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Local names differ from the getters that fill them: itemTags gets category, itemSummary gets
    // name, itemTags1 summary, itemTags2 imageUrl, itemTags3 author, itemLink1 tags, itemLink2
    // publisher, itemLink3 date, itemLink4 link.
    java.lang.String itemTags = null;
    java.lang.String itemSummary = null;
    java.lang.String itemTags3 = null;
    java.lang.String itemTags2 = null;
    java.lang.String itemTags1 = null;
    // The item and listener are read once, so the whole pass works from one snapshot of each.
    app.almanac.DetailViewModel item = this.item;
    java.lang.String itemLink1 = null;
    java.lang.String itemLink3 = null;
    java.lang.String itemLink4 = null;
    java.lang.String itemLink2 = null;
    android.view.View.OnClickListener clickListener = this.clickListener;

    // 0xffd covers every bit but 0x2. With a null item every getter is skipped, and the texts
    // below receive null.
    if ((dirtyFlags & 0xffdL) != 0) {
      // Each mask combines the invalidate bit, the whole-item bit and one property bit. For
      // example, 0x881 is 0x800 | 0x80 | 0x1, so tags is reread on invalidate, on a new item, or
      // on a tags change only.
      if ((dirtyFlags & 0x881L) != 0) {
            if (item != null) {
              // read item.tags
              itemLink1 = item.getTags();
            }
      }
      if ((dirtyFlags & 0xa01L) != 0) {
            if (item != null) {
              // read item.date
              itemLink3 = item.getDate();
            }
      }
      if ((dirtyFlags & 0xc01L) != 0) {
            if (item != null) {
              // read item.link
              itemLink4 = item.getLink();
            }
      }
      if ((dirtyFlags & 0x901L) != 0) {
            if (item != null) {
              // read item.publisher
              itemLink2 = item.getPublisher();
            }
      }
      if ((dirtyFlags & 0x809L) != 0) {
            if (item != null) {
              // read item.category
              itemTags = item.getCategory();
            }
      }
      if ((dirtyFlags & 0x805L) != 0) {
            if (item != null) {
              // read item.name
              itemSummary = item.getName();
            }
      }
      if ((dirtyFlags & 0x841L) != 0) {
            if (item != null) {
              // read item.author
              itemTags3 = item.getAuthor();
            }
      }
      if ((dirtyFlags & 0x821L) != 0) {
            if (item != null) {
              // read item.imageUrl
              itemTags2 = item.getImageUrl();
            }
      }
      if ((dirtyFlags & 0x811L) != 0) {
            if (item != null) {
              // read item.summary
              itemTags1 = item.getSummary();
            }
      }
    }
    if ((dirtyFlags & 0x802L) != 0) {
      // Reattached on invalidate or on a new listener (0x802); a null listener is passed through
      // as null. The label texts, flags, cursors and title get no listener here.
      this.firstRateText.setOnClickListener(clickListener);
      this.secondRateText.setOnClickListener(clickListener);
      this.thirdRateText.setOnClickListener(clickListener);
      this.firstFlagIcon.setOnClickListener(clickListener);
      this.firstRowLayout.setOnClickListener(clickListener);
      this.secondRowLayout.setOnClickListener(clickListener);
      this.thirdRowLayout.setOnClickListener(clickListener);
      this.firstAmountText.setOnClickListener(clickListener);
      this.secondAmountText.setOnClickListener(clickListener);
      this.thirdAmountText.setOnClickListener(clickListener);
      this.fourthAmountText.setOnClickListener(clickListener);
      this.fifthAmountText.setOnClickListener(clickListener);
      this.sixthAmountText.setOnClickListener(clickListener);
      this.firstCodeText.setOnClickListener(clickListener);
      this.secondCodeText.setOnClickListener(clickListener);
      this.thirdCodeText.setOnClickListener(clickListener);
      this.fourthCodeText.setOnClickListener(clickListener);
      this.fifthCodeText.setOnClickListener(clickListener);
      this.sixthCodeText.setOnClickListener(clickListener);
      this.firstDetailLayout.setOnClickListener(clickListener);
      this.firstDetailText.setOnClickListener(clickListener);
    }
    // Text goes through TextViewBindingAdapter rather than TextView.setText. Each text uses the same
    // mask as the getter that fills it, so a view is only written when its value was read in this
    // pass.
    if ((dirtyFlags & 0x811L) != 0) {
      // The rate texts show summary, tags and link. The label texts below show name, category,
      // imageUrl, author, publisher and date.
      TextViewBindingAdapter.setText(this.firstRateText, itemTags1);
    }
    if ((dirtyFlags & 0x881L) != 0) {
      // A tags change alone leaves flags 0x80. Of the text masks only 0x881 matches, so this is
      // the only text rewritten.
      TextViewBindingAdapter.setText(this.secondRateText, itemLink1);
    }
    if ((dirtyFlags & 0xc01L) != 0) {
      TextViewBindingAdapter.setText(this.thirdRateText, itemLink4);
    }
    if ((dirtyFlags & 0x805L) != 0) {
      TextViewBindingAdapter.setText(this.firstLabelText, itemSummary);
    }
    if ((dirtyFlags & 0x809L) != 0) {
      TextViewBindingAdapter.setText(this.secondLabelText, itemTags);
    }
    if ((dirtyFlags & 0x821L) != 0) {
      TextViewBindingAdapter.setText(this.thirdLabelText, itemTags2);
    }
    if ((dirtyFlags & 0x841L) != 0) {
      TextViewBindingAdapter.setText(this.fourthLabelText, itemTags3);
    }
    if ((dirtyFlags & 0x901L) != 0) {
      TextViewBindingAdapter.setText(this.fifthLabelText, itemLink2);
    }
    if ((dirtyFlags & 0xa01L) != 0) {
      TextViewBindingAdapter.setText(this.sixthLabelText, itemLink3);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): clickListener
      flag 2 (0x4L): item.name
      flag 3 (0x8L): item.category
      flag 4 (0x10L): item.summary
      flag 5 (0x20L): item.imageUrl
      flag 6 (0x40L): item.author
      flag 7 (0x80L): item.tags
      flag 8 (0x100L): item.publisher
      flag 9 (0x200L): item.date
      flag 10 (0x400L): item.link
      flag 11 (0x800L): invalidate all
    flag mapping end*/
}
