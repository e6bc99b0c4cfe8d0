/*
 * Binds a CarLoanTwoViewModel's observable fields and a click listener to the views of an inflated
 * layout. The constructor maps the root's views into one slot array, passes typed entries to the
 * superclass, clears their tags and marks everything dirty. The setters and the observable-field
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * zeroes those bits under the lock, re-reads only the affected fields, re-registers listeners on
 * them, and pushes text, checked state and click listeners to the views whose bits are set. After
 * construction, every change to mDirtyFlags happens inside synchronized(this), so changes from
 * other threads build up until the next pass.
 */
package app.binding;

import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import app.almanac.CarLoanTwoViewModel;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CarLoanTwoBindingImpl extends BusinessInsuranceBinding {
    /**
     * Null because this layout includes no other layouts, so mapBindings has no nested bindings to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Pairs view ids with slots in the array that mapBindings returns. Slots 24 to 34 come from
     * this table, while slots 0 to 23 are filled from the views' binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * These bound views have no field in the superclass. The digits in each name give its slot, so
     * mboundView11 is bindings[11] and mboundView0 is the root LinearLayout at bindings[0].
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView22;
    @NonNull
    private final TextView mboundView4;
    // One bit per observed field (0x1..0x40000), then viewModel (0x80000), clickHandler (0x100000) and invalidate-all (0x200000)
    private long mDirtyFlags = -1L;

    static {
        // Runs once at class load, before any instance maps its views. view_top goes to slot 24,
        // which the constructor passes last as a plain View, and the ten price ids fill slots 25
        // to 34, all cast to LinearLayout.
        sViewsWithIds.put(com.teltenex.calculator.R.id.view_top, 24);
        sViewsWithIds.put(com.teltenex.calculator.R.id.price_one, 25);
        sViewsWithIds.put(com.teltenex.calculator.R.id.price_two, 26);
        sViewsWithIds.put(com.teltenex.calculator.R.id.price_three, 27);
        sViewsWithIds.put(com.teltenex.calculator.R.id.price_four, 28);
        sViewsWithIds.put(com.teltenex.calculator.R.id.price_five, 29);
        sViewsWithIds.put(com.teltenex.calculator.R.id.price_six, 30);
        sViewsWithIds.put(com.teltenex.calculator.R.id.price_seven, 31);
        sViewsWithIds.put(com.teltenex.calculator.R.id.price_eight, 32);
        sViewsWithIds.put(com.teltenex.calculator.R.id.price_nine, 33);
        sViewsWithIds.put(com.teltenex.calculator.R.id.price_ten, 34);
    }

    /**
     * mapBindings walks the root into an array of 35 slots (indexes 0 to 34), and the private
     * constructor unpacks that array.
     */
    public CarLoanTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private CarLoanTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 19 is the number of observable fields, matching the ids 0 to 18 that executeBindings
        // registers. Each cast must match the view type at that slot; for example, bindings[19]
        // must be an EditText and bindings[7] a CheckBox, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 19, (ImageView) bindings[1], (LinearLayout) bindings[32], (LinearLayout) bindings[29], (LinearLayout) bindings[28], (LinearLayout) bindings[33], (LinearLayout) bindings[25], (LinearLayout) bindings[31], (LinearLayout) bindings[30], (LinearLayout) bindings[34], (LinearLayout) bindings[27], (LinearLayout) bindings[26], (TextView) bindings[21], (ImageView) bindings[23], (TextView) bindings[3], (ImageView) bindings[5], (TextView) bindings[6], (CheckBox) bindings[7], (TextView) bindings[8], (CheckBox) bindings[9], (TextView) bindings[10], (ImageView) bindings[12], (TextView) bindings[13], (CheckBox) bindings[14], (TextView) bindings[15], (CheckBox) bindings[16], (TextView) bindings[17], (CheckBox) bindings[18], (EditText) bindings[19], (CheckBox) bindings[20], (View) bindings[24]);
        // Once mapBindings has read the layout's binding tags, each bound view's tag is reset to
        // null.
        this.titleText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView22 = (TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.summaryText.setTag(null);
        this.amountText.setTag(null);
        this.rateText.setTag(null);
        this.termGroup.setTag(null);
        this.methodGroup.setTag(null);
        this.result3Check.setTag(null);
        this.guideline.setTag(null);
        this.result4Check.setTag(null);
        this.rightPanel.setTag(null);
        this.topPanel.setTag(null);
        this.bottomPanel.setTag(null);
        this.result6Check.setTag(null);
        this.resultPanel.setTag(null);
        this.result7Check.setTag(null);
        this.optionSevenRadio.setTag(null);
        this.result8Check.setTag(null);
        this.result9Edit.setTag(null);
        this.result9Check.setTag(null);
        // Stores this binding as the root's tag, so a lookup such as
        // DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Marks every part dirty, so the first pass fills every bound view even if neither
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setViewModel((CarLoanTwoViewModel) variable);
        } else if (12 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of OR-ing into them; one bit is enough because every mask
            // in executeBindings contains the invalidate-all bit, so all blocks and all view
            // writes run.
            this.mDirtyFlags = 2097152L;
        }
        // The rebind is requested outside the lock, after the new flag value is already stored.
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable CarLoanTwoViewModel viewModel) {
        // The model is stored before its bit is set, so the pass that requestRebind schedules
        // reads the new model. Passing null is allowed and makes that pass blank every bound text
        // and uncheck every bound box.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 524288L;
        }
        // Notifies listeners on this binding with id 1, the same id that setVariable routes to
        // this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelAmount((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelRate((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelTerm((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelFlagOne((ObservableField) object, fieldId);
            case 5:
                return onChangeViewModelFlagTwo((ObservableField) object, fieldId);
            case 6:
                return onChangeViewModelNote((ObservableField) object, fieldId);
            case 7:
                return onChangeViewModelFlagThree((ObservableField) object, fieldId);
            case 8:
                return onChangeViewModelLabel((ObservableField) object, fieldId);
            case 9:
                return onChangeViewModelValue((ObservableField) object, fieldId);
            case 10:
                return onChangeViewModelPrice((ObservableField) object, fieldId);
            case 11:
                return onChangeViewModelResult((ObservableField) object, fieldId);
            case 12:
                return onChangeViewModelDetail((ObservableField) object, fieldId);
            case 13:
                return onChangeViewModelHeader((ObservableField) object, fieldId);
            case 14:
                return onChangeViewModelFlagFour((ObservableField) object, fieldId);
            case 15:
                return onChangeViewModelFlagFive((ObservableField) object, fieldId);
            case 16:
                return onChangeViewModelFlagSix((ObservableField) object, fieldId);
            case 17:
                return onChangeViewModelSummary((ObservableField) object, fieldId);
            case 18:
                return onChangeViewModelCaption((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        // Only fieldId 0, the id an ObservableField reports for a change of its whole value, marks
        // bit 0. Any other id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAmount(ObservableField<String> viewModelAmount, int fieldId) {
        // Same rule as for local id 0, with bit 1 << 1 = 2 for the field at slot 1.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRate(ObservableField<String> viewModelRate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTerm(ObservableField<String> viewModelTerm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlagOne(ObservableField<Boolean> viewModelFlagOne, int fieldId) {
        // The Boolean fields follow the same rule; here slot 4 sets 16, and executeBindings later
        // unboxes the value.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlagTwo(ObservableField<Boolean> viewModelFlagTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNote(ObservableField<String> viewModelNote, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlagThree(ObservableField<Boolean> viewModelFlagThree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLabel(ObservableField<String> viewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelValue(ObservableField<String> viewModelValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPrice(ObservableField<String> viewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelResult(ObservableField<String> viewModelResult, int fieldId) {
        // Slot 11 maps to 1 << 11 = 2048.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDetail(ObservableField<String> viewModelDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4096;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHeader(ObservableField<String> viewModelHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8192;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlagFour(ObservableField<Boolean> viewModelFlagFour, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16384;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlagFive(ObservableField<Boolean> viewModelFlagFive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32768;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlagSix(ObservableField<Boolean> viewModelFlagSix, int fieldId) {
        // Slot 16 maps to 65536, the bit tested with viewModel and invalidate-all through mask
        // 2686976.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 65536;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSummary(ObservableField<String> viewModelSummary, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 131072;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCaption(ObservableField<String> viewModelCaption, int fieldId) {
        // Slot 18 is the highest field bit, 262144; the next bit up, 524288, belongs to viewModel.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 262144;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 1048576;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the bits in one locked step means a change that arrives mid-pass
        // sets fresh bits, and the next pass handles it instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Both variables are read into locals once, so the whole pass uses one model and one
        // listener even if a setter runs meanwhile.
        CarLoanTwoViewModel carLoanTwoViewModel = this.viewModel;
        View.OnClickListener onClickListener = this.clickHandler;
        String viewModelTitleGet;
        String viewModelAmountGet;
        String viewModelRateGet;
        String viewModelTermGet;
        boolean viewModelFlagOneGet;
        boolean viewModelFlagTwoGet;
        String viewModelNoteGet;
        boolean viewModelFlagThreeGet;
        String viewModelLabelGet;
        String viewModelValueGet;
        String viewModelPriceGet;
        String viewModelResultGet;
        String viewModelDetailGet;
        String viewModelHeaderGet;
        boolean viewModelFlagFourGet;
        boolean viewModelFlagFiveGet;
        boolean viewModelFlagSixGet;
        String viewModelSummaryGet;
        String viewModelCaptionGet;
        // 3145727 is 0x2FFFFF, covering every field bit, viewModel and invalidate-all but not the
        // clickHandler bit. For example, flags of 0x100000 from setClickHandler fail this test and
        // skip every model read.
        if ((3145727 & dirtyFlags) != 0) {
            // 2621441 is 0x280001: invalidate-all, viewModel and bit 0. After setViewModel the
            // flags hold 0x80000, every block's test passes, and all 19 fields are re-read from
            // the new model.
            if ((dirtyFlags & 2621441) != 0) {
                ObservableField<String> viewModelTitle;
                // A null model yields a null field here, and that in turn gives null text.
                if (carLoanTwoViewModel != null) {
                    viewModelTitle = carLoanTwoViewModel.header;
                } else {
                    viewModelTitle = null;
                }
                // updateRegistration ties local id 0 to this field. It drops the listener on
                // whatever was registered under that id before and listens to the new field, or to
                // nothing when the field is null, so onFieldChange case 0 fires only for the
                // current model's field.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                } else {
                    viewModelTitleGet = null;
                }
            } else {
                // Outside its mask the value stays null, but the matching setText below uses the
                // same mask, so the view keeps its current text.
                viewModelTitleGet = null;
            }
            if ((dirtyFlags & 2621442) != 0) {
                ObservableField<String> viewModelAmount;
                if (carLoanTwoViewModel != null) {
                    viewModelAmount = carLoanTwoViewModel.summary;
                } else {
                    viewModelAmount = null;
                }
                updateRegistration(1, viewModelAmount);
                if (viewModelAmount != null) {
                    viewModelAmountGet = viewModelAmount.get();
                } else {
                    viewModelAmountGet = null;
                }
            } else {
                viewModelAmountGet = null;
            }
            if ((dirtyFlags & 2621444) != 0) {
                ObservableField<String> viewModelRate;
                if (carLoanTwoViewModel != null) {
                    viewModelRate = carLoanTwoViewModel.label;
                } else {
                    viewModelRate = null;
                }
                updateRegistration(2, viewModelRate);
                if (viewModelRate != null) {
                    viewModelRateGet = viewModelRate.get();
                } else {
                    viewModelRateGet = null;
                }
            } else {
                viewModelRateGet = null;
            }
            if ((dirtyFlags & 2621448) != 0) {
                ObservableField<String> viewModelTerm;
                if (carLoanTwoViewModel != null) {
                    viewModelTerm = carLoanTwoViewModel.subtitle;
                } else {
                    viewModelTerm = null;
                }
                updateRegistration(3, viewModelTerm);
                if (viewModelTerm != null) {
                    viewModelTermGet = viewModelTerm.get();
                } else {
                    viewModelTermGet = null;
                }
            } else {
                viewModelTermGet = null;
            }
            if ((dirtyFlags & 2621456) != 0) {
                ObservableField<Boolean> viewModelFlagOne;
                if (carLoanTwoViewModel != null) {
                    viewModelFlagOne = carLoanTwoViewModel.visible;
                } else {
                    viewModelFlagOne = null;
                }
                updateRegistration(4, viewModelFlagOne);
                // safeUnbox turns a null Boolean, including one from a missing field or model,
                // into false, so a checked state is never set from null.
                viewModelFlagOneGet = ViewDataBinding.safeUnbox(viewModelFlagOne != null ? viewModelFlagOne.get() : null);
            } else {
                viewModelFlagOneGet = false;
            }
            if ((dirtyFlags & 2621472) != 0) {
                ObservableField<Boolean> viewModelFlagTwo;
                if (carLoanTwoViewModel != null) {
                    viewModelFlagTwo = carLoanTwoViewModel.checked;
                } else {
                    viewModelFlagTwo = null;
                }
                updateRegistration(5, viewModelFlagTwo);
                viewModelFlagTwoGet = ViewDataBinding.safeUnbox(viewModelFlagTwo != null ? viewModelFlagTwo.get() : null);
            } else {
                viewModelFlagTwoGet = false;
            }
            if ((dirtyFlags & 2621504) != 0) {
                ObservableField<String> viewModelNote;
                if (carLoanTwoViewModel != null) {
                    viewModelNote = carLoanTwoViewModel.hint;
                } else {
                    viewModelNote = null;
                }
                updateRegistration(6, viewModelNote);
                if (viewModelNote != null) {
                    viewModelNoteGet = viewModelNote.get();
                } else {
                    viewModelNoteGet = null;
                }
            } else {
                viewModelNoteGet = null;
            }
            if ((dirtyFlags & 2621568) != 0) {
                ObservableField<Boolean> viewModelFlagThree;
                if (carLoanTwoViewModel != null) {
                    viewModelFlagThree = carLoanTwoViewModel.expanded;
                } else {
                    viewModelFlagThree = null;
                }
                updateRegistration(7, viewModelFlagThree);
                viewModelFlagThreeGet = ViewDataBinding.safeUnbox(viewModelFlagThree != null ? viewModelFlagThree.get() : null);
            } else {
                viewModelFlagThreeGet = false;
            }
            if ((dirtyFlags & 2621696) != 0) {
                ObservableField<String> viewModelLabel;
                if (carLoanTwoViewModel != null) {
                    viewModelLabel = carLoanTwoViewModel.extra;
                } else {
                    viewModelLabel = null;
                }
                updateRegistration(8, viewModelLabel);
                if (viewModelLabel != null) {
                    viewModelLabelGet = viewModelLabel.get();
                } else {
                    viewModelLabelGet = null;
                }
            } else {
                viewModelLabelGet = null;
            }
            if ((2621952 & dirtyFlags) != 0) {
                ObservableField<String> viewModelValue;
                if (carLoanTwoViewModel != null) {
                    viewModelValue = carLoanTwoViewModel.description;
                } else {
                    viewModelValue = null;
                }
                updateRegistration(9, viewModelValue);
                if (viewModelValue != null) {
                    viewModelValueGet = viewModelValue.get();
                } else {
                    viewModelValueGet = null;
                }
            } else {
                viewModelValueGet = null;
            }
            if ((2622464 & dirtyFlags) != 0) {
                ObservableField<String> viewModelPrice;
                if (carLoanTwoViewModel != null) {
                    viewModelPrice = carLoanTwoViewModel.footer;
                } else {
                    viewModelPrice = null;
                }
                updateRegistration(10, viewModelPrice);
                if (viewModelPrice != null) {
                    viewModelPriceGet = viewModelPrice.get();
                } else {
                    viewModelPriceGet = null;
                }
            } else {
                viewModelPriceGet = null;
            }
            if ((dirtyFlags & 2623488) != 0) {
                ObservableField<String> viewModelResult;
                if (carLoanTwoViewModel != null) {
                    viewModelResult = carLoanTwoViewModel.iconText;
                } else {
                    viewModelResult = null;
                }
                updateRegistration(11, viewModelResult);
                if (viewModelResult != null) {
                    viewModelResultGet = viewModelResult.get();
                } else {
                    viewModelResultGet = null;
                }
            } else {
                viewModelResultGet = null;
            }
            if ((dirtyFlags & 2625536) != 0) {
                ObservableField<String> viewModelDetail;
                if (carLoanTwoViewModel != null) {
                    viewModelDetail = carLoanTwoViewModel.caption;
                } else {
                    viewModelDetail = null;
                }
                updateRegistration(12, viewModelDetail);
                if (viewModelDetail != null) {
                    viewModelDetailGet = viewModelDetail.get();
                } else {
                    viewModelDetailGet = null;
                }
            } else {
                viewModelDetailGet = null;
            }
            if ((dirtyFlags & 2629632) != 0) {
                ObservableField<String> viewModelHeader;
                if (carLoanTwoViewModel != null) {
                    viewModelHeader = carLoanTwoViewModel.title;
                } else {
                    viewModelHeader = null;
                }
                updateRegistration(13, viewModelHeader);
                if (viewModelHeader != null) {
                    viewModelHeaderGet = viewModelHeader.get();
                } else {
                    viewModelHeaderGet = null;
                }
            } else {
                viewModelHeaderGet = null;
            }
            if ((dirtyFlags & 2637824) != 0) {
                ObservableField<Boolean> viewModelFlagFour;
                if (carLoanTwoViewModel != null) {
                    viewModelFlagFour = carLoanTwoViewModel.enabled;
                } else {
                    viewModelFlagFour = null;
                }
                updateRegistration(14, viewModelFlagFour);
                viewModelFlagFourGet = ViewDataBinding.safeUnbox(viewModelFlagFour != null ? viewModelFlagFour.get() : null);
            } else {
                viewModelFlagFourGet = false;
            }
            if ((dirtyFlags & 2654208) != 0) {
                ObservableField<Boolean> viewModelFlagFive;
                if (carLoanTwoViewModel != null) {
                    viewModelFlagFive = carLoanTwoViewModel.selected;
                } else {
                    viewModelFlagFive = null;
                }
                updateRegistration(15, viewModelFlagFive);
                viewModelFlagFiveGet = ViewDataBinding.safeUnbox(viewModelFlagFive != null ? viewModelFlagFive.get() : null);
            } else {
                viewModelFlagFiveGet = false;
            }
            if ((dirtyFlags & 2686976) != 0) {
                ObservableField<Boolean> viewModelFlagSix;
                if (carLoanTwoViewModel != null) {
                    viewModelFlagSix = carLoanTwoViewModel.focused;
                } else {
                    viewModelFlagSix = null;
                }
                updateRegistration(16, viewModelFlagSix);
                viewModelFlagSixGet = ViewDataBinding.safeUnbox(viewModelFlagSix != null ? viewModelFlagSix.get() : null);
            } else {
                viewModelFlagSixGet = false;
            }
            if ((dirtyFlags & 2752512) != 0) {
                ObservableField<String> viewModelSummary;
                if (carLoanTwoViewModel != null) {
                    viewModelSummary = carLoanTwoViewModel.message;
                } else {
                    viewModelSummary = null;
                }
                updateRegistration(17, viewModelSummary);
                if (viewModelSummary != null) {
                    viewModelSummaryGet = viewModelSummary.get();
                } else {
                    viewModelSummaryGet = null;
                }
            } else {
                viewModelSummaryGet = null;
            }
            if ((dirtyFlags & 2883584) != 0) {
                ObservableField<String> viewModelCaption;
                if (carLoanTwoViewModel != null) {
                    viewModelCaption = carLoanTwoViewModel.tagline;
                } else {
                    viewModelCaption = null;
                }
                updateRegistration(18, viewModelCaption);
                if (viewModelCaption != null) {
                    viewModelCaptionGet = viewModelCaption.get();
                } else {
                    viewModelCaptionGet = null;
                }
            } else {
                viewModelCaptionGet = null;
            }
        } else {
            // Reached only when no field bit, no viewModel bit and no invalidate-all bit is set.
            // These defaults only satisfy definite assignment, and none is written, because every
            // view-write mask below is made of those same bits and so also tests zero.
            viewModelCaptionGet = null;
            viewModelHeaderGet = null;
            viewModelLabelGet = null;
            viewModelSummaryGet = null;
            viewModelDetailGet = null;
            viewModelTermGet = null;
            viewModelFlagFourGet = false;
            viewModelFlagOneGet = false;
            viewModelRateGet = null;
            viewModelNoteGet = null;
            viewModelResultGet = null;
            viewModelAmountGet = null;
            viewModelFlagTwoGet = false;
            viewModelPriceGet = null;
            viewModelFlagFiveGet = false;
            viewModelTitleGet = null;
            viewModelFlagThreeGet = false;
            viewModelValueGet = null;
            viewModelFlagSixGet = false;
        }
        // 3145728 is 0x300000, meaning clickHandler or invalidate-all. The same listener is set on
        // every listed view, so a null handler removes the listener from all of them at once.
        if ((3145728 & dirtyFlags) != 0) {
            this.titleText.setOnClickListener(onClickListener);
            this.summaryText.setOnClickListener(onClickListener);
            this.amountText.setOnClickListener(onClickListener);
            this.rateText.setOnClickListener(onClickListener);
            this.termGroup.setOnClickListener(onClickListener);
            this.methodGroup.setOnClickListener(onClickListener);
            this.guideline.setOnClickListener(onClickListener);
            this.rightPanel.setOnClickListener(onClickListener);
            this.topPanel.setOnClickListener(onClickListener);
            this.bottomPanel.setOnClickListener(onClickListener);
            this.resultPanel.setOnClickListener(onClickListener);
            this.optionSevenRadio.setOnClickListener(onClickListener);
            this.result9Edit.setOnClickListener(onClickListener);
        }
        // Each write reuses the mask of the block that computed its value. For example, 2883584 is
        // 0x2C0000, which is bit 18 plus viewModel and invalidate-all and matches the read of
        // tagline into viewModelCaptionGet.
        if ((dirtyFlags & 2883584) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, viewModelCaptionGet);
        }
        if ((dirtyFlags & 2629632) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelHeaderGet);
        }
        if ((dirtyFlags & 2621696) != 0) {
            TextViewBindingAdapter.setText(this.mboundView22, viewModelLabelGet);
        }
        if ((dirtyFlags & 2621504) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelNoteGet);
        }
        // TextViewBindingAdapter.setText leaves the view untouched when the new text equals the
        // current text, so an unchanged value causes no redundant update.
        if ((dirtyFlags & 2752512) != 0) {
            TextViewBindingAdapter.setText(this.summaryText, viewModelSummaryGet);
        }
        if ((dirtyFlags & 2621448) != 0) {
            TextViewBindingAdapter.setText(this.rateText, viewModelTermGet);
        }
        if ((dirtyFlags & 2625536) != 0) {
            TextViewBindingAdapter.setText(this.methodGroup, viewModelDetailGet);
        }
        if ((dirtyFlags & 2637824) != 0) {
            // CompoundButtonBindingAdapter.setChecked calls setChecked only when the state
            // differs, so an unchanged flag fires no checked-change listener.
            CompoundButtonBindingAdapter.setChecked(this.result3Check, viewModelFlagFourGet);
        }
        if ((dirtyFlags & 2621444) != 0) {
            TextViewBindingAdapter.setText(this.guideline, viewModelRateGet);
        }
        if ((dirtyFlags & 2621456) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.result4Check, viewModelFlagOneGet);
        }
        if ((dirtyFlags & 2623488) != 0) {
            TextViewBindingAdapter.setText(this.rightPanel, viewModelResultGet);
        }
        if ((dirtyFlags & 2621442) != 0) {
            TextViewBindingAdapter.setText(this.bottomPanel, viewModelAmountGet);
        }
        if ((dirtyFlags & 2621472) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.result6Check, viewModelFlagTwoGet);
        }
        if ((dirtyFlags & 2622464) != 0) {
            TextViewBindingAdapter.setText(this.resultPanel, viewModelPriceGet);
        }
        if ((dirtyFlags & 2654208) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.result7Check, viewModelFlagFiveGet);
        }
        if ((dirtyFlags & 2621441) != 0) {
            // Mask 2621441 is shared with the block that read header into viewModelTitleGet, so
            // this text changes only with bit 0, a new model or a full invalidation.
            TextViewBindingAdapter.setText(this.optionSevenRadio, viewModelTitleGet);
        }
        if ((dirtyFlags & 2621568) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.result8Check, viewModelFlagThreeGet);
        }
        if ((dirtyFlags & 2621952) != 0) {
            // result9Edit gets the description text through the same adapter, and the equal-text
            // check leaves an already matching edit field as it is.
            TextViewBindingAdapter.setText(this.result9Edit, viewModelValueGet);
        }
        // The last write: bit 16 (0x10000) plus viewModel and invalidate-all gives 2686976, and
        // the focused value from the model sets result9Check's checked state.
        if ((dirtyFlags & 2686976) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.result9Check, viewModelFlagSixGet);
        }
    }
}
