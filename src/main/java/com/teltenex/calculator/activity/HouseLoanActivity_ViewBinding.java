/*
 * Wires HouseLoanActivity to its layout. The constructor looks up fifteen views into the
 * activity's fields and puts one debouncing listener on each of seven clickable views, all
 * forwarding to target.OnClick, which tells them apart by view id. unbind undoes both, clearing
 * the fields and the listeners, and may be called only once per binding.
 */
package com.teltenex.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

/**
 * Binds the rate and amount fields of HouseLoanActivity and sends the clicks of the rate-mode,
 * sign, term and rate-table views to its OnClick. Every view is required.
 */
public class HouseLoanActivity_ViewBinding implements Unbinder {
    /**
     * The order here fixes each view's index in clickViews; both arrays have the same length.
     */
    private static final int[] CLICK_IDS = {R.id.rb_lpr, R.id.rb_normal, R.id.rb_lpr_add, R.id.rb_reduce, R.id.mortgage_number, R.id.mortgage_arrow, R.id.rate_text};
    private HouseLoanActivity target;
    /**
     * Kept so that unbind can remove the listeners set here.
     */
    private final View[] clickViews = new View[CLICK_IDS.length];

    @UiThread
    public HouseLoanActivity_ViewBinding(HouseLoanActivity target) {
        // Using the decor view as the root searches the whole window, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HouseLoanActivity_ViewBinding(final HouseLoanActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field when a view is
        // missing or of another type, so a layout without any of these ids fails at bind time.
        target.etLprRate = Utils.findRequiredViewAsType(source, R.id.et_lpr_rate, "field 'etLprRate'", EditText.class);
        target.etLprPoint = Utils.findRequiredViewAsType(source, R.id.et_lpr_point, "field 'etLprPoint'", EditText.class);
        target.businessLoan = Utils.findRequiredViewAsType(source, R.id.business_loan, "field 'businessLoan'", EditText.class);
        target.etNormalRate = Utils.findRequiredViewAsType(source, R.id.et_normal_rate, "field 'etNormalRate'", EditText.class);
        target.etNormalRateMultiple = Utils.findRequiredViewAsType(source, R.id.et_normal_rate_multiple, "field 'etNormalRateMultiple'", EditText.class);
        target.fundLoan = Utils.findRequiredViewAsType(source, R.id.fund_loan, "field 'fundLoan'", EditText.class);
        target.fundTax = Utils.findRequiredViewAsType(source, R.id.fund_tax, "field 'fundTax'", EditText.class);
        target.rbLpr = Utils.findRequiredViewAsType(source, R.id.rb_lpr, "field 'rbLpr'", TextView.class);
        target.rbNormal = Utils.findRequiredViewAsType(source, R.id.rb_normal, "field 'rbNormal'", TextView.class);
        target.rbReduce = Utils.findRequiredViewAsType(source, R.id.rb_reduce, "field 'rbReduce'", TextView.class);
        target.rbLprAdd = Utils.findRequiredViewAsType(source, R.id.rb_lpr_add, "field 'rbLprAdd'", TextView.class);
        target.lprLayout = Utils.findRequiredViewAsType(source, R.id.ll_lpr, "field 'lprLayout'", LinearLayout.class);
        target.normalLayout = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'normalLayout'", LinearLayout.class);
        target.rateLayout = Utils.findRequiredViewAsType(source, R.id.rate_layout, "field 'rateLayout'", LinearLayout.class);
        target.gjjRateLayout = Utils.findRequiredViewAsType(source, R.id.gjj_rate_layout, "field 'gjjRateLayout'", LinearLayout.class);
        for (int i = 0; i < CLICK_IDS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'OnClick'");
            // DebouncingOnClickListener ignores clicks that arrive before the main thread has
            // processed the previous one, so a fast double tap runs OnClick once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.OnClick(view);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        HouseLoanActivity target = this.target;
        // A second unbind throws, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etLprRate = null;
        target.etLprPoint = null;
        target.businessLoan = null;
        target.etNormalRate = null;
        target.etNormalRateMultiple = null;
        target.fundLoan = null;
        target.fundTax = null;
        target.rbLpr = null;
        target.rbNormal = null;
        target.rbReduce = null;
        target.rbLprAdd = null;
        target.lprLayout = null;
        target.normalLayout = null;
        target.rateLayout = null;
        target.gjjRateLayout = null;
        for (int i = 0; i < clickViews.length; i++) {
            // Listeners are removed before the references are dropped, so the views no longer call
            // into the activity.
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
