/*
 * Connects AdSettingActivity's fields and click handling to its layout. The constructor looks up
 * each view, casts it into the activity's fields, and gives the three clickable views debouncing
 * listeners that all forward to the activity's onClick. unbind reverses this, nulling the fields
 * and detaching the listeners, and may run only once per binding.
 */
package com.teltenex.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class AdSettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used as the sign that bindings are still live; a second unbind finds
     * it null and throws.
     */
    private AdSettingActivity target;
    /**
     * The clickable views are kept here so unbind can detach their listeners after the activity's
     * fields are nulled; back_bt has no field on the activity.
     */
    private View switchBtnView;
    private View switchBtn1View;
    private View backBtView;

    @UiThread
    public AdSettingActivity_ViewBinding(AdSettingActivity adSettingActivity) {
        // With no view given, lookups start from the window's decor view, so setContentView must
        // already have run.
        this(adSettingActivity, adSettingActivity.getWindow().getDecorView());
    }

    @CallSuper
    public void unbind() {
        AdSettingActivity adSettingActivity = this.target;
        if (adSettingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        adSettingActivity.switchBtn = null;
        adSettingActivity.switchBtn1 = null;
        adSettingActivity.appInfoLayout = null;
        adSettingActivity.appInfoText = null;
        adSettingActivity.titleText = null;
        this.switchBtnView.setOnClickListener(null);
        this.switchBtnView = null;
        this.switchBtn1View.setOnClickListener(null);
        this.switchBtn1View = null;
        this.backBtView.setOnClickListener(null);
        this.backBtView = null;
    }

    @UiThread
    public AdSettingActivity_ViewBinding(final AdSettingActivity adSettingActivity, View view) {
        this.target = adSettingActivity;
        // findRequiredView throws with the given description when the id is not in the layout, so
        // a renamed or removed view fails at bind time.
        View findRequiredView = Utils.findRequiredView(view, R.id.switch_btn, "field 'switchBtn' and method 'onClick'");
        adSettingActivity.switchBtn = (ImageView) Utils.castView(findRequiredView, R.id.switch_btn, "field 'switchBtn'", ImageView.class);
        this.switchBtnView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                adSettingActivity.onClick(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.switch_btn1, "field 'switchBtn1' and method 'onClick'");
        adSettingActivity.switchBtn1 = (ImageView) Utils.castView(findRequiredView2, R.id.switch_btn1, "field 'switchBtn1'", ImageView.class);
        this.switchBtn1View = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                adSettingActivity.onClick(view);
            }
        });
        adSettingActivity.appInfoLayout = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.app_info_layout, "field 'appInfoLayout'", RelativeLayout.class);
        adSettingActivity.appInfoText = (TextView) Utils.findRequiredViewAsType(view, R.id.app_info_text, "field 'appInfoText'", TextView.class);
        adSettingActivity.titleText = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'titleText'", TextView.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.back_bt, "method 'onClick'");
        this.backBtView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                adSettingActivity.onClick(view);
            }
        });
    }
}
