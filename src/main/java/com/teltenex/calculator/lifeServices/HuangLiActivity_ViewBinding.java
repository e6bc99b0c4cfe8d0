/*
 * Looks up each view that HuangLiActivity needs in the source view and stores it in the activity's
 * fields. Five views get debouncing click listeners that all forward to target.onClick. unbind
 * reverses this: it removes the listeners, drops the source and nulls every field, and it may run
 * only once. When views are added or removed, the assignments here and the nulling in unbind must
 * change together.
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

/**
 * Binds the views of HuangLiActivity and sends the back, today, previous, next and date-title clicks to onClick.
 */
public class HuangLiActivity_ViewBinding implements Unbinder {
    /**
     * The views whose clicks reach target.onClick. unbind uses the same ids to clear the
     * listeners, so one list serves both.
     */
    private static final int[] CLICK_IDS = {R.id.back_bt, R.id.back_today, R.id.left_bt, R.id.right_bt, R.id.date_title};
    private HuangLiActivity target;
    private View source;

    @UiThread
    public HuangLiActivity_ViewBinding(HuangLiActivity target) {
        // Without a given source, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HuangLiActivity_ViewBinding(final HuangLiActivity target, View source) {
        this.target = target;
        this.source = source;
        // Each lookup passes the text naming its field, for the error raised when a required view
        // is missing or of another type.
        target.dateTitle = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'dateTitle'", TextView.class);
        target.lunarYear = Utils.findRequiredViewAsType(source, R.id.lunar_year, "field 'lunarYear'", TextView.class);
        target.luanrMonthDayText = Utils.findRequiredViewAsType(source, R.id.luanr_month_day_text, "field 'luanrMonthDayText'", TextView.class);
        target.weekText = Utils.findRequiredViewAsType(source, R.id.week_text, "field 'weekText'", TextView.class);
        target.backToday = Utils.findRequiredViewAsType(source, R.id.back_today, "field 'backToday'", TextView.class);
        target.yiText = Utils.findRequiredViewAsType(source, R.id.yi_text, "field 'yiText'", TextView.class);
        target.jiText = Utils.findRequiredViewAsType(source, R.id.ji_text, "field 'jiText'", TextView.class);
        target.xiongsheneTxt = Utils.findRequiredViewAsType(source, R.id.xiongshen_text, "field 'xiongsheneTxt'", TextView.class);
        target.jishenText = Utils.findRequiredViewAsType(source, R.id.jishen_text, "field 'jishenText'", TextView.class);
        target.wuhangText = Utils.findRequiredViewAsType(source, R.id.wuhang_text, "field 'wuhangText'", TextView.class);
        target.pzuText = Utils.findRequiredViewAsType(source, R.id.pzu_text, "field 'pzuText'", TextView.class);
        target.chongshaText = Utils.findRequiredViewAsType(source, R.id.chongsha_text, "field 'chongshaText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.lunarMonth = Utils.findRequiredViewAsType(source, R.id.lunar_month_text, "field 'lunarMonth'", TextView.class);
        target.lunarDay = Utils.findRequiredViewAsType(source, R.id.lunar_day_text, "field 'lunarDay'", TextView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
        target.yiJiLayout = Utils.findRequiredViewAsType(source, R.id.yi_ji_taisheng_layout, "field 'yiJiLayout'", RelativeLayout.class);
        target.shiChenLayout = Utils.findRequiredViewAsType(source, R.id.shi_chen_layout, "field 'shiChenLayout'", RelativeLayout.class);
        for (int id : CLICK_IDS) {
            // All five ids get the same kind of listener. The clicked view is passed on, so
            // onClick tells them apart by id.
            Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The listeners keep the activity reachable until unbind clears them.
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        HuangLiActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        for (int id : CLICK_IDS) {
            // source is still set here and is cleared only after this loop, since removing the
            // listeners needs it.
            source.findViewById(id).setOnClickListener(null);
        }
        source = null;
        // Every bound field is nulled so that the activity keeps no views after unbind.
        target.dateTitle = null;
        target.lunarYear = null;
        target.luanrMonthDayText = null;
        target.weekText = null;
        target.backToday = null;
        target.yiText = null;
        target.jiText = null;
        target.xiongsheneTxt = null;
        target.jishenText = null;
        target.wuhangText = null;
        target.pzuText = null;
        target.chongshaText = null;
        target.mRecyclerView = null;
        target.lunarMonth = null;
        target.lunarDay = null;
        target.noDataLayout = null;
        target.yiJiLayout = null;
        target.shiChenLayout = null;
    }
}
