/*
 * Connects a SimpleFragment to the widgets of its inflated layout and later disconnects them. The
 * constructor looks up each widget by id under the given root view and stores eight of them in the
 * fragment's fields. It attaches 25 click listeners that all forward to the fragment's single
 * onViewClicked and one long-click listener that forwards to onLongClick. It keeps its own
 * reference to every view that received a listener, so that unbind can detach those listeners and
 * drop the references. The constructor must run before any binding is used, and unbind may run
 * only once per instance.
 */
package com.teltenex.calculator;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.view.SpaceEditText;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class SimpleFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; unbind uses it as the flag that tells whether
     * it has already run.
     */
    public SimpleFragment fragment;
    /**
     * Each View field below holds a widget that received a listener, kept only so unbind can
     * remove that listener later; 26 fields for 25 click targets plus one long-click target.
     */
    public View memView;
    public View voiceView;
    public View copyView;
    public View convertView;
    public View yesornoView;
    public View shiftView;
    public View recordView;
    public View percentView;
    public View divView;
    public View sevenView;
    public View nineView;
    public View mulView;
    public View fourView;
    public View fiveView;
    public View sixView;
    public View oneView;
    public View twoView;
    public View threeView;
    public View addView;
    public View equalView;
    public View zeroView;
    public View dotView;
    public View clearView;
    public View delView;
    public View eightView;
    public View subView;

    /**
     * Each required lookup throws if the id is absent under source, and each cast throws if the
     * widget has the wrong class, so a layout that lacks any of these ids fails here rather than
     * on a later click. The string argument is only the description used in that error message.
     */
    @UiThread
    public SimpleFragment_ViewBinding(SimpleFragment fragment, View source) {
        this.fragment = fragment;
        // For the views that carry both a field and a listener, the view is found once and reused
        // for the cast, the field, the stored reference and the listener, so all four refer to the
        // same widget.
        View view = Utils.findRequiredView(source, R.id.equation_TextVeiw1, "field 'mem' and method 'onViewClicked'");
        fragment.mem = Utils.castView(view, R.id.equation_TextVeiw1, "field 'mem'", TextView.class);
        memView = view;
        // The debouncing listener drops a click that arrives too soon after a previous one, so a
        // fast double tap reaches onViewClicked once. Every click target passes through the same
        // method, which must tell the buttons apart by the id of the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // equationTextVeiw2, popupWindow and tipText are only stored in fields and get no listener
        // here, so they have no View field of their own and unbind only clears the fragment
        // fields.
        fragment.equationTextVeiw2 = Utils.findRequiredViewAsType(source, R.id.equation_TextVeiw2, "field 'equationTextVeiw2'", SpaceEditText.class);
        fragment.popupWindow = Utils.findRequiredViewAsType(source, R.id.popup_window, "field 'popupWindow'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'onViewClicked'");
        fragment.btnVoice = Utils.castView(view2, R.id.btn_voice, "field 'btnVoice'", Button.class);
        voiceView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onViewClicked'");
        fragment.btnCopy = Utils.castView(view3, R.id.btn_copy, "field 'btnCopy'", Button.class);
        copyView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // This is the only widget bound to onLongClick instead of onViewClicked, and unbind
        // therefore clears its long-click listener instead of a click listener.
        View view4 = Utils.findRequiredView(source, R.id.convert_TextVeiw, "field 'convertTextVeiw' and method 'onLongClick'");
        fragment.convertTextVeiw = Utils.castView(view4, R.id.convert_TextVeiw, "field 'convertTextVeiw'", TextView.class);
        convertView = view4;
        // A plain long-click listener is used, with no debouncing, so every long press reaches the
        // fragment.
        view4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The returned boolean goes back to Android; true marks the long press as
                // consumed, so no ordinary click follows it.
                return fragment.onLongClick(v);
            }
        });
        // tipText is fetched and cast in one call because it needs no listener and no stored View
        // reference.
        fragment.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
        View view5 = Utils.findRequiredView(source, R.id.yesorno_frameLayout, "field 'yesornoFrameLayout' and method 'onViewClicked'");
        fragment.yesornoFrameLayout = Utils.castView(view5, R.id.yesorno_frameLayout, "field 'yesornoFrameLayout'", RelativeLayout.class);
        yesornoView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // From here on, each button gets only a click listener and a stored reference and never a
        // fragment field; the description string accordingly names just the method.
        View view6 = Utils.findRequiredView(source, R.id.bt_shift, "method 'onViewClicked'");
        shiftView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.bt_record, "method 'onViewClicked'");
        recordView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.btn_percent, "method 'onViewClicked'");
        percentView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.btn_div, "method 'onViewClicked'");
        divView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.btn_seven, "method 'onViewClicked'");
        sevenView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.btn_nine, "method 'onViewClicked'");
        nineView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.btn_mul, "method 'onViewClicked'");
        mulView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.btn_four, "method 'onViewClicked'");
        fourView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.btn_five, "method 'onViewClicked'");
        fiveView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view15 = Utils.findRequiredView(source, R.id.btn_six, "method 'onViewClicked'");
        sixView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view16 = Utils.findRequiredView(source, R.id.btn_one, "method 'onViewClicked'");
        oneView = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view17 = Utils.findRequiredView(source, R.id.btn_two, "method 'onViewClicked'");
        twoView = view17;
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view18 = Utils.findRequiredView(source, R.id.btn_three, "method 'onViewClicked'");
        threeView = view18;
        view18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view19 = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
        addView = view19;
        view19.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // Equal goes through the same onViewClicked as the digits and operators, so evaluation is
        // chosen inside the fragment by view id, not by a separate handler.
        View view20 = Utils.findRequiredView(source, R.id.btn_equal, "method 'onViewClicked'");
        equalView = view20;
        view20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view21 = Utils.findRequiredView(source, R.id.btn_zero, "method 'onViewClicked'");
        zeroView = view21;
        view21.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view22 = Utils.findRequiredView(source, R.id.btn_dot, "method 'onViewClicked'");
        dotView = view22;
        view22.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // Clear is stored as clearView, unlike the other buttons whose field names follow their
        // ids.
        View view23 = Utils.findRequiredView(source, R.id.btn_c, "method 'onViewClicked'");
        clearView = view23;
        view23.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view24 = Utils.findRequiredView(source, R.id.btn_del, "method 'onViewClicked'");
        delView = view24;
        view24.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view25 = Utils.findRequiredView(source, R.id.btn_eight, "method 'onViewClicked'");
        eightView = view25;
        view25.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View view26 = Utils.findRequiredView(source, R.id.btn_sub, "method 'onViewClicked'");
        subView = view26;
        view26.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version so that the fragment fields and
     * listeners are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The fragment is copied to a local and the field is set to null before any other step. A
        // second call then finds null and throws, instead of calling setOnClickListener on view
        // references that are already null.
        SimpleFragment simpleFragment = fragment;
        if (simpleFragment != null) {
            fragment = null;
            // Only the eight fields that the constructor assigned on the fragment are cleared; the
            // buttons bound to listeners alone left no fragment field to clear.
            simpleFragment.mem = null;
            simpleFragment.equationTextVeiw2 = null;
            simpleFragment.popupWindow = null;
            simpleFragment.btnVoice = null;
            simpleFragment.btnCopy = null;
            simpleFragment.convertTextVeiw = null;
            simpleFragment.tipText = null;
            simpleFragment.yesornoFrameLayout = null;
            // Removing each listener drops the anonymous listener's reference to the fragment from
            // the widget. Nulling the stored View afterwards releases this object's own hold on
            // the widget.
            memView.setOnClickListener(null);
            memView = null;
            voiceView.setOnClickListener(null);
            voiceView = null;
            copyView.setOnClickListener(null);
            copyView = null;
            // Uses setOnLongClickListener to match how this view was bound in the constructor; a
            // click listener was never set on it.
            convertView.setOnLongClickListener(null);
            convertView = null;
            yesornoView.setOnClickListener(null);
            yesornoView = null;
            shiftView.setOnClickListener(null);
            shiftView = null;
            recordView.setOnClickListener(null);
            recordView = null;
            percentView.setOnClickListener(null);
            percentView = null;
            divView.setOnClickListener(null);
            divView = null;
            sevenView.setOnClickListener(null);
            sevenView = null;
            nineView.setOnClickListener(null);
            nineView = null;
            mulView.setOnClickListener(null);
            mulView = null;
            fourView.setOnClickListener(null);
            fourView = null;
            fiveView.setOnClickListener(null);
            fiveView = null;
            sixView.setOnClickListener(null);
            sixView = null;
            oneView.setOnClickListener(null);
            oneView = null;
            twoView.setOnClickListener(null);
            twoView = null;
            threeView.setOnClickListener(null);
            threeView = null;
            addView.setOnClickListener(null);
            addView = null;
            equalView.setOnClickListener(null);
            equalView = null;
            zeroView.setOnClickListener(null);
            zeroView = null;
            dotView.setOnClickListener(null);
            dotView = null;
            clearView.setOnClickListener(null);
            clearView = null;
            delView.setOnClickListener(null);
            delView = null;
            eightView.setOnClickListener(null);
            eightView = null;
            subView.setOnClickListener(null);
            subView = null;
            // The early return skips the throw below, so it is reached only when the fragment
            // field was already null on entry.
            return;
        }
        // Reached when unbind is called a second time on the same instance, or on an instance
        // whose fragment field was set to null from outside.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
