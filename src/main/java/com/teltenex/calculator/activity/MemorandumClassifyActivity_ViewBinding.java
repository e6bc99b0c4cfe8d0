/*
 * ButterKnife binding for MemorandumClassifyActivity. It looks up only layout_bg, failing at bind
 * time if it is missing, and assigns it to frameLayout; the activity finds its other views with
 * findViewById. The one-argument constructor uses the window's decor view as the lookup root.
 */
package com.teltenex.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class MemorandumClassifyActivity_ViewBinding implements Unbinder {
    private MemorandumClassifyActivity target;

    @UiThread
    public MemorandumClassifyActivity_ViewBinding(MemorandumClassifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemorandumClassifyActivity_ViewBinding(MemorandumClassifyActivity target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first call nulls target.
        MemorandumClassifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.frameLayout = null;
    }
}
