/*
 * Binds LotteryCalculatorActivity's pager and tab indicator and sends back-button clicks to its
 * onClick. unbind clears both fields and removes the listener, and it throws if called twice.
 */
package com.teltenex.calculator.lifeServices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;
import com.teltenex.calculator.view.magicindicator.MagicIndicator;

public class LotteryCalculatorActivity_ViewBinding implements Unbinder {
    private LotteryCalculatorActivity target;

    private View view2131296406;

    /**
     * Searches the window's decor view, so setContentView must have run first.
     */
    @UiThread
    public LotteryCalculatorActivity_ViewBinding(LotteryCalculatorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LotteryCalculatorActivity_ViewBinding(final LotteryCalculatorActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
        view2131296406 = view;
        // The debouncing listener ignores a repeat tap that arrives before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LotteryCalculatorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.magicIndicator = null;

        // The listener captures target, so it is removed before the reference is dropped.
        view2131296406.setOnClickListener(null);
        view2131296406 = null;
    }
}
