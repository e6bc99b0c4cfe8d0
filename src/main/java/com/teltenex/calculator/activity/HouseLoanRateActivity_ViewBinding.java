/*
 * Looks up one required view and keeps it so that unbind can detach its listener; a second unbind
 * throws.
 */
package com.teltenex.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

/**
 * Sends the back button's click of HouseLoanRateActivity to its OnClick.
 */
public class HouseLoanRateActivity_ViewBinding implements Unbinder {
    private HouseLoanRateActivity target;
    private View backBtView;

    @UiThread
    public HouseLoanRateActivity_ViewBinding(HouseLoanRateActivity target) {
        // Searches the whole window from the decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HouseLoanRateActivity_ViewBinding(final HouseLoanRateActivity target, View source) {
        this.target = target;
        // Throws IllegalStateException at bind time if the layout has no back_bt view.
        backBtView = Utils.findRequiredView(source, R.id.back_bt, "method 'OnClick'");
        backBtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        backBtView.setOnClickListener(null);
        backBtView = null;
    }
}
