/*
 * ButterKnife binding for RecordClassifyActivity. The constructor finds each required view in
 * source and assigns the activity's six view fields. It also attaches debouncing click listeners
 * to both tab layouts and the back button, and these forward to the activity's onClick. References
 * to those three clicked views are kept so unbind can detach their listeners. A missing view, or
 * one of the wrong type, makes the lookup fail at bind time.
 */
package com.teltenex.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class RecordClassifyActivity_ViewBinding implements Unbinder {
    private RecordClassifyActivity target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View expenseLayoutView;
    private View memorandumLayoutView;
    private View backButtonView;

    @UiThread
    public RecordClassifyActivity_ViewBinding(RecordClassifyActivity target) {
        // Views are looked up from the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordClassifyActivity_ViewBinding(final RecordClassifyActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.expense_layout, "field 'expenseLayout' and method 'onClick'");
        target.expenseLayout = Utils.castView(view, R.id.expense_layout, "field 'expenseLayout'", RelativeLayout.class);
        expenseLayoutView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable runnable has run on
        // the main thread, so rapid repeated taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.memorandum_layout, "field 'memorandumLayout' and method 'onClick'");
        target.memorandumLayout = Utils.castView(view, R.id.memorandum_layout, "field 'memorandumLayout'", RelativeLayout.class);
        memorandumLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.expenseText = Utils.findRequiredViewAsType(source, R.id.expense_text, "field 'expenseText'", TextView.class);
        target.memorandumText = Utils.findRequiredViewAsType(source, R.id.memorandum_text, "field 'memorandumText'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'frameLayout'", FrameLayout.class);
        // btn_back has no field in the activity; it is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws, because the first call nulls target. After the first call the
        // fields are nulled and the listeners removed, so the activity no longer holds these
        // views.
        RecordClassifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.expenseLayout = null;
        target.memorandumLayout = null;
        target.expenseText = null;
        target.memorandumText = null;
        target.viewPager = null;
        target.frameLayout = null;

        expenseLayoutView.setOnClickListener(null);
        expenseLayoutView = null;
        memorandumLayoutView.setOnClickListener(null);
        memorandumLayoutView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
