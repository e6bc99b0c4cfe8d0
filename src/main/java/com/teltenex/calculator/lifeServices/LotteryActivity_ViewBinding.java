/*
 * Binds LotteryActivity's four view fields from its layout and routes clicks on the calculator
 * link and the back button to the activity's onClick. unbind clears the fields and both listeners,
 * and it throws if called a second time.
 */
package com.teltenex.calculator.lifeServices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class LotteryActivity_ViewBinding implements Unbinder {
    private LotteryActivity target;

    /**
     * Refer to the two clicked views and are kept only so that unbind can detach their listeners.
     */
    private View view2131297255;
    private View view2131296406;

    @UiThread
    public LotteryActivity_ViewBinding(LotteryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LotteryActivity_ViewBinding(final LotteryActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // lottery_cal is both a field and a click source. It is looked up once as a plain View,
        // cast to TextView for the field, and that same View receives the listener.
        view = Utils.findRequiredView(source, R.id.lottery_cal, "field 'lotteryCal' and method 'onClick'");
        target.lotteryCal = Utils.castView(view, R.id.lottery_cal, "field 'lotteryCal'", TextView.class);
        view2131297255 = view;
        // Debouncing drops a click that arrives before the previous one has been handled, so a
        // double tap opens the calculator once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
        view2131296406 = view;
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
        // A second call throws because target is already null.
        LotteryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.lotteryCal = null;
        target.noDataLayout = null;
        target.tvTitle = null;

        // The listeners capture target, so they are removed before the references are dropped.
        view2131297255.setOnClickListener(null);
        view2131297255 = null;
        view2131296406.setOnClickListener(null);
        view2131296406 = null;
    }
}
