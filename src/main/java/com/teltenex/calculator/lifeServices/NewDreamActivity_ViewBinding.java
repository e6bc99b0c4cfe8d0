/*
 * Connects NewDreamActivity's view fields to the views of its layout and routes clicks on three of
 * those views to the activity's onViewClicked. The constructor looks each view up by id and
 * assigns it straight into the activity's field. It then attaches one debouncing click listener to
 * each clickable view, and unbind undoes both steps. A binding is built after the layout is set
 * and can be unbound only once.
 */
package com.teltenex.calculator.lifeServices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;
import com.teltenex.calculator.task.swipe2refresh.SwipeRefreshLayout;

/**
 * Binds the views of NewDreamActivity and sends the back, 解梦 and psychology clicks to onViewClicked.
 */
public class NewDreamActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private NewDreamActivity target;
    /**
     * Kept so that unbind removes exactly the listeners this binding attached.
     */
    private View[] clickViews;

    @UiThread
    public NewDreamActivity_ViewBinding(NewDreamActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set or the
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewDreamActivity_ViewBinding(final NewDreamActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or the view has another type. A layout change that drops one of these ids
        // therefore fails at bind time rather than later with a null field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
        target.btnOneiromancy = Utils.findRequiredViewAsType(source, R.id.btn_oneiromancy, "field 'btnOneiromancy'", Button.class);
        target.frameParse = Utils.findRequiredViewAsType(source, R.id.frame_parse, "field 'frameParse'", RelativeLayout.class);
        target.tvDreamTitle = Utils.findRequiredViewAsType(source, R.id.tv_dream_title, "field 'tvDreamTitle'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.dreamLv = Utils.findRequiredViewAsType(source, R.id.dream_lv, "field 'dreamLv'", ListView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.linearImgNull = Utils.findRequiredViewAsType(source, R.id.linear_img_null, "field 'linearImgNull'", LinearLayout.class);
        target.etDream = Utils.findRequiredViewAsType(source, R.id.et_dream, "field 'etDream'", EditText.class);
        target.relativePsychologyParse = Utils.findRequiredViewAsType(source, R.id.relative_psychology_parse, "field 'relativePsychologyParse'", RelativeLayout.class);
        target.linearPsychologyParse = Utils.findRequiredViewAsType(source, R.id.linear_psychology_parse, "field 'linearPsychologyParse'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.relativeDreamParse = Utils.findRequiredViewAsType(source, R.id.relative_dream_parse, "field 'relativeDreamParse'", RelativeLayout.class);
        // Only the back button, the 解梦 button and the psychology panel get click listeners; the
        // other views are bound as plain fields.
        clickViews = new View[]{target.imgBack, target.btnOneiromancy, target.linearPsychologyParse};
        for (View view : clickViews) {
            // The debouncing listener drops a click that comes too soon after another, so a double
            // tap calls onViewClicked only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        NewDreamActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeat call throws instead of working on fields that
        // are already null.
        this.target = null;
        // Listeners are removed before the fields are nulled, so the views no longer hold a
        // reference back to the activity.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
        target.tvTitle = null;
        target.tvImg = null;
        target.btnOneiromancy = null;
        target.frameParse = null;
        target.tvDreamTitle = null;
        target.tvDes = null;
        target.dreamLv = null;
        target.swipeRefreshLayout = null;
        target.imgBack = null;
        target.linearImgNull = null;
        target.etDream = null;
        target.relativePsychologyParse = null;
        target.linearPsychologyParse = null;
        target.scrollView = null;
        target.relativeDreamParse = null;
    }
}
