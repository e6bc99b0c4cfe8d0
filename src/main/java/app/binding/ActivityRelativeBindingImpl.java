/*
 * Concrete binding for activity_relative that fills the parent's view fields from the array
 * mapBindings builds. The static table gives each of 36 view ids a slot from 1 to 36, slot 0 holds
 * the root, and the private constructor casts each slot to the type the parent expects. The layout
 * has no bound expressions, so executeBindings only clears the dirty flags and the stored click
 * listener is never applied to a view here. Dirty state is one long guarded by synchronizing on
 * this.
 */
package app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityRelativeBindingImpl extends ActivityRelativeBinding  {

    /**
     * No included layouts, so mapBindings resolves only views in this layout itself.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps a resource id to its slot in the bindings array; for example btn_bro_elder goes to slot
     * 22, which the constructor casts to Button and passes as btnBroElder.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        viewsWithIds.put(com.teltenex.calculator.R.id.layout_title, 1);
        viewsWithIds.put(com.teltenex.calculator.R.id.relative_back, 2);
        viewsWithIds.put(com.teltenex.calculator.R.id.relative_title, 3);
        viewsWithIds.put(com.teltenex.calculator.R.id.relative_input_bg, 4);
        viewsWithIds.put(com.teltenex.calculator.R.id.tv_relation, 5);
        viewsWithIds.put(com.teltenex.calculator.R.id.tv_result, 6);
        viewsWithIds.put(com.teltenex.calculator.R.id.key_bg, 7);
        viewsWithIds.put(com.teltenex.calculator.R.id.relative_bg, 8);
        viewsWithIds.put(com.teltenex.calculator.R.id.btn_husband, 9);
        viewsWithIds.put(com.teltenex.calculator.R.id.female_layout_1, 10);
        viewsWithIds.put(com.teltenex.calculator.R.id.btn_wife, 11);
        viewsWithIds.put(com.teltenex.calculator.R.id.female_layout_2, 12);
        viewsWithIds.put(com.teltenex.calculator.R.id.btn_del, 13);
        viewsWithIds.put(com.teltenex.calculator.R.id.tv_del, 14);
        viewsWithIds.put(com.teltenex.calculator.R.id.female_layout_3, 15);
        viewsWithIds.put(com.teltenex.calculator.R.id.btn_c, 16);
        viewsWithIds.put(com.teltenex.calculator.R.id.female_layout_4, 17);
        viewsWithIds.put(com.teltenex.calculator.R.id.btn_father, 18);
        viewsWithIds.put(com.teltenex.calculator.R.id.female_layout_5, 19);
        viewsWithIds.put(com.teltenex.calculator.R.id.btn_mother, 20);
        viewsWithIds.put(com.teltenex.calculator.R.id.female_layout_6, 21);
        viewsWithIds.put(com.teltenex.calculator.R.id.btn_bro_elder, 22);
        viewsWithIds.put(com.teltenex.calculator.R.id.female_layout_7, 23);
        viewsWithIds.put(com.teltenex.calculator.R.id.btn_bro_little, 24);
        viewsWithIds.put(com.teltenex.calculator.R.id.female_layout_8, 25);
        viewsWithIds.put(com.teltenex.calculator.R.id.btn_sister_elder, 26);
        viewsWithIds.put(com.teltenex.calculator.R.id.female_layout_9, 27);
        viewsWithIds.put(com.teltenex.calculator.R.id.btn_sister_little, 28);
        viewsWithIds.put(com.teltenex.calculator.R.id.female_layout_10, 29);
        viewsWithIds.put(com.teltenex.calculator.R.id.btn_child_son, 30);
        viewsWithIds.put(com.teltenex.calculator.R.id.female_layout_11, 31);
        viewsWithIds.put(com.teltenex.calculator.R.id.btn_child_girl, 32);
        viewsWithIds.put(com.teltenex.calculator.R.id.female_layout_12, 33);
        viewsWithIds.put(com.teltenex.calculator.R.id.btn_reversal, 34);
        viewsWithIds.put(com.teltenex.calculator.R.id.female_layout_13, 35);
        viewsWithIds.put(com.teltenex.calculator.R.id.tv_equal, 36);
    }

    public ActivityRelativeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 slots: the root at 0 plus the 36 ids in the table. Adding an id means changing this
        // count, the table and the constructor's casts together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, includes, viewsWithIds));
    }
    private ActivityRelativeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable objects are registered, which is why onFieldChange
        // has no cases.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[32]
            , (android.widget.Button) bindings[30]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[34]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.FrameLayout) bindings[33]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set when the field initializes; the constructor's invalidateAll overwrites it with
     * 0x2, and executeBindings later resets it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
