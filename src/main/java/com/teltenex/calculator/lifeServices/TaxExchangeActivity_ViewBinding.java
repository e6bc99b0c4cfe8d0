/*
 * Connects TaxExchangeActivity.tvTitle to the tv_title view for ButterKnife, and clears that field
 * again on unbind.
 */
package com.teltenex.calculator.lifeServices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class TaxExchangeActivity_ViewBinding implements Unbinder {
    private TaxExchangeActivity activity;

    @UiThread
    public TaxExchangeActivity_ViewBinding(TaxExchangeActivity activity) {
        // Views are looked up under the window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public TaxExchangeActivity_ViewBinding(TaxExchangeActivity target, View source) {
        activity = target;

        // Fails with an exception if tv_title is missing or is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        TaxExchangeActivity target = activity;
        // A second unbind throws, because the first one sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.tvTitle = null;
    }
}
