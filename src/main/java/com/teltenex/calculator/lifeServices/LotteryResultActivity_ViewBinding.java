/*
 * Wires a LotteryResultActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields and routes clicks on the back and lottery_cal views to the
 * activity's onClick, and unbind later reverses all of it. The binding keeps the target and both
 * click views so that unbind can clear them. It must run after the activity's content view is set,
 * since every lookup searches the view tree that already exists.
 */
package com.teltenex.calculator.lifeServices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class LotteryResultActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind; null marks the binding as already cleared.
     */
    private LotteryResultActivity target;
    /**
     * Both click views are kept so that unbind can detach the listeners attached to them.
     */
    private View backButton;
    private View calButton;

    @UiThread public LotteryResultActivity_ViewBinding(LotteryResultActivity target) {
        // Searches the whole window's decor view, so every id below must appear somewhere in the
        // activity's current content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public LotteryResultActivity_ViewBinding(final LotteryResultActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field from its description string when the id
        // is missing or the view is not of the given class, so a layout change surfaces at bind
        // time rather than as a later null field.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.lotteryName = Utils.findRequiredViewAsType(source, R.id.lottery_name, "field 'lotteryName'", TextView.class);
        target.lotteryDate = Utils.findRequiredViewAsType(source, R.id.lottery_date, "field 'lotteryDate'", TextView.class);
        target.lotterySaleAmount = Utils.findRequiredViewAsType(source, R.id.lottery_sale_amount, "field 'lotterySaleAmount'", TextView.class);
        target.lotteryPoolAmount = Utils.findRequiredViewAsType(source, R.id.lottery_pool_amount, "field 'lotteryPoolAmount'", TextView.class);
        target.result1 = Utils.findRequiredViewAsType(source, R.id.result_1, "field 'result1'", TextView.class);
        target.result2 = Utils.findRequiredViewAsType(source, R.id.result_2, "field 'result2'", TextView.class);
        target.result3 = Utils.findRequiredViewAsType(source, R.id.result_3, "field 'result3'", TextView.class);
        target.result4 = Utils.findRequiredViewAsType(source, R.id.result_4, "field 'result4'", TextView.class);
        target.result5 = Utils.findRequiredViewAsType(source, R.id.result_5, "field 'result5'", TextView.class);
        target.result6 = Utils.findRequiredViewAsType(source, R.id.result_6, "field 'result6'", TextView.class);
        target.result7 = Utils.findRequiredViewAsType(source, R.id.result_7, "field 'result7'", TextView.class);
        target.result8 = Utils.findRequiredViewAsType(source, R.id.result_8, "field 'result8'", TextView.class);
        target.lotteryExdate = Utils.findRequiredViewAsType(source, R.id.lottery_exdate, "field 'lotteryExdate'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);

        backButton = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
        // The debouncing listener drops clicks that arrive before a previous one has been handled,
        // so a double tap calls onClick once; both buttons pass the clicked view through, which is
        // the only thing distinguishing them here.
        backButton.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });

        calButton = Utils.findRequiredView(source, R.id.lottery_cal, "method 'onClick'");
        calButton.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });

    }

    @Override @CallSuper public void unbind() {
        LotteryResultActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently succeeding.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind hit the check above.
        this.target = null;

        // Nulling the activity's view fields lets the views be released while the activity object
        // lives on.
        target.titleText = null;
        target.mRecyclerView = null;
        target.lotteryName = null;
        target.lotteryDate = null;
        target.lotterySaleAmount = null;
        target.lotteryPoolAmount = null;
        target.result1 = null;
        target.result2 = null;
        target.result3 = null;
        target.result4 = null;
        target.result5 = null;
        target.result6 = null;
        target.result7 = null;
        target.result8 = null;
        target.lotteryExdate = null;
        target.scrollView = null;
        target.noDataLayout = null;

        // Removing the listeners drops the anonymous classes that hold a reference to the
        // activity.
        backButton.setOnClickListener(null);
        backButton = null;

        calButton.setOnClickListener(null);
        calButton = null;

    }

}
