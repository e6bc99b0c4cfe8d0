/*
 * Connects a StandardFragment to the views of its inflated layout and routes their touch events
 * back to it. The constructor looks up each view by resource id inside the given source view and
 * stores the typed view in a field of the fragment. For views that react to input it also installs
 * a click listener that calls the fragment's onViewClicked and, on some keys, a long-click
 * listener that calls its onLongClick. Views that get a listener are also kept in this object's
 * own fields so that unbind can reach them later. The expected order is one constructor call on
 * the UI thread, then at most one unbind call, which nulls the fragment's view fields and removes
 * every listener the constructor installed.
 */
package com.teltenex.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.view.AutoResizeEditText;

/**
 * Implements the Unbinder contract, so the owner can hold this object as an Unbinder and call
 * unbind when the views go away; the binding keeps no state besides the target and the views that
 * carry listeners.
 */
public class StandardFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the looked-up views and the forwarded events; it is set once in the
     * constructor and cleared by unbind, and its being null is what marks the binding as already
     * released.
     */
    private StandardFragment target;

    /**
     * Each of these fields holds a view on which the constructor installed at least one listener,
     * so that unbind can reach that view again to remove it; views bound only to a fragment field,
     * such as the input edit text or the tip images, have no entry here because nothing needs
     * detaching from them.
     */
    private View viewResultText;
    private View viewBtnCopy;
    private View viewConvertText;
    private View viewYesornoFrameLayout;
    private View viewTipMask;
    private View viewScienceKeyboardTip;
    private View viewBtnChangeLayout;
    private View viewBtnPai;
    private View viewBtnE;
    private View viewBtnFactorial;
    private View viewBtnScore;
    private View viewBtnSqrt;
    private View viewBtnSeven;
    private View viewBtnEight;
    private View viewBtnNine;
    private View viewBtnFour;
    private View viewBtnFive;
    private View viewBtnSix;
    private View viewBtnOne;
    private View viewBtnTwo;
    private View viewBtnThree;
    private View viewBtnPercent;
    private View viewBtnZero;
    private View viewBtnDiv;
    private View viewBtnMul;
    private View viewBtnSub;
    private View viewBtnAdd;
    private View viewBtnEqual;
    private View viewBtnC;
    private View viewBtnRegistration;
    private View viewBtnDot;
    private View viewChangeUi;
    private View viewBtnDel;
    private View viewBtnDivLayout;
    private View viewBtnMulLayout;
    private View viewBtnSubLayout;
    private View viewBtnEqualLayout;
    private View viewBtnAddLayout;
    private View viewBtHistory;
    private View viewBtnSetting;
    private View viewBtnShift;

    /**
     * Must run on the UI thread, since it calls setOnClickListener and setOnLongClickListener on
     * live views. Each lookup searches the source view's hierarchy by id; if an id is missing or a
     * view has a different type than the field expects, the ButterKnife helper throws, and the
     * description string passed with it names the field or method that needed the view. A failure
     * midway leaves the fragment fields and listeners set by earlier lookups in place, because
     * nothing here rolls them back.
     */
    @UiThread
    public StandardFragment_ViewBinding(final StandardFragment target, View source) {
        // Stored before any lookup so that unbind can later find the fragment; the listeners below
        // do not read this field but capture the final constructor parameter directly.
        this.target = target;

        // One local is reused for every view that needs both a field and a listener, so its value
        // is only meaningful until the next lookup overwrites it.
        View view;
        // The result text is looked up once as a plain View, then castView checks it against
        // TextView for the field; the same reference also goes into viewResultText and receives
        // the listener, so the field and the listener sit on one object.
        view = Utils.findRequiredView(source, R.id.result_text, "field 'resultText' and method 'onViewClicked'");
        target.resultText = Utils.castView(view, R.id.result_text, "field 'resultText'", TextView.class);
        viewResultText = view;
        // The debouncing wrapper receives Android's click callback and calls doClick only for
        // clicks it does not filter out as rapid repeats; every click bound in this class ends in
        // the same onViewClicked, so the fragment must tell keys apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The input field needs no listener, so findRequiredViewAsType does the lookup and the
        // type check in one call and no reference is kept here; unbind only nulls the fragment's
        // field for it.
        target.inputEditText = Utils.findRequiredViewAsType(source, R.id.input_editview, "field 'inputEditText'", AutoResizeEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btn_copy' and method 'onViewClicked'");
        target.btn_copy = Utils.castView(view, R.id.btn_copy, "field 'btn_copy'", TextView.class);
        viewBtnCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Unlike the other bound text views, this one gets only a long-click listener and no click
        // listener, so a short tap on it is not forwarded to the fragment.
        view = Utils.findRequiredView(source, R.id.convert_TextVeiw, "field 'convertTextVeiw' and method 'onLongClick'");
        target.convertTextVeiw = Utils.castView(view, R.id.convert_TextVeiw, "field 'convertTextVeiw'", TextView.class);
        viewConvertText = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The fragment's boolean is handed back to Android unchanged: true consumes the
                // long press, false leaves it unhandled.
                return target.onLongClick(v);
            }
        });
        // tipText and countDown are bound as fields only; the fragment can change them, but taps
        // on them are not reported.
        target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
        // The yesorno_frameLayout view is stored as a FrameLayout field and also made clickable
        // through its listener; the cast fails if the layout declares it as some other type.
        view = Utils.findRequiredView(source, R.id.yesorno_frameLayout, "field 'yesornoFrameLayout' and method 'onViewClicked'");
        target.yesornoFrameLayout = Utils.castView(view, R.id.yesorno_frameLayout, "field 'yesornoFrameLayout'", FrameLayout.class);
        viewYesornoFrameLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.countDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'countDown'", TextView.class);
        // The tip mask is a LinearLayout with its own click listener, so a tap anywhere on it
        // reaches onViewClicked with this layout as the view argument.
        view = Utils.findRequiredView(source, R.id.tip_mask, "field 'tipMask' and method 'onViewClicked'");
        target.tipMask = Utils.castView(view, R.id.tip_mask, "field 'tipMask'", LinearLayout.class);
        viewTipMask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.science_keyboard_tip, "field 'scienceKeyboardTip' and method 'onViewClicked'");
        target.scienceKeyboardTip = Utils.castView(view, R.id.science_keyboard_tip, "field 'scienceKeyboardTip'", LinearLayout.class);
        viewScienceKeyboardTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three tip images and the cartoon layout are only stored; none of them gets a
        // listener, which is why unbind nulls their fields but touches them in no other way.
        target.changeUiTip = Utils.findRequiredViewAsType(source, R.id.change_ui_tip, "field 'changeUiTip'", ImageView.class);
        target.settingTip = Utils.findRequiredViewAsType(source, R.id.setting_tip, "field 'settingTip'", ImageView.class);
        target.historyTip = Utils.findRequiredViewAsType(source, R.id.history_tip, "field 'historyTip'", ImageView.class);
        target.cartoon = Utils.findRequiredViewAsType(source, R.id.cartoon, "field 'cartoon'", LinearLayout.class);
        // The view with id btn_change_layout is stored in the fragment field btnVoiceSwitch, so
        // code that searches for either name must expect the other; onViewClicked receives this
        // same view.
        view = Utils.findRequiredView(source, R.id.btn_change_layout, "field 'btnVoiceSwitch' and method 'onViewClicked'");
        target.btnVoiceSwitch = Utils.castView(view, R.id.btn_change_layout, "field 'btnVoiceSwitch'", TextView.class);
        viewBtnChangeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // First of the keys that carry two listeners: a short tap goes through the debounced click
        // path and a long press through the plain long-click path, and both reach the fragment
        // with the same view.
        view = Utils.findRequiredView(source, R.id.btn_pai, "field 'btn_pai', method 'onViewClicked', and method 'onLongClick'");
        target.btn_pai = Utils.castView(view, R.id.btn_pai, "field 'btn_pai'", TextView.class);
        viewBtnPai = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The long-click listener is a plain View.OnLongClickListener without debouncing, so every
        // recognized long press is forwarded, and whether a click also follows on release depends
        // on the boolean the fragment returns.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick(v);
            }
        });
        // btn_e, btn_factorial, btn_score and btn_sqrt repeat the pattern of btn_pai exactly;
        // adding a key of this kind needs the fragment field, the private View field and both
        // listener removals in unbind kept in step.
        view = Utils.findRequiredView(source, R.id.btn_e, "field 'btn_e', method 'onViewClicked', and method 'onLongClick'");
        target.btn_e = Utils.castView(view, R.id.btn_e, "field 'btn_e'", TextView.class);
        viewBtnE = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_factorial, "field 'btn_factorial', method 'onViewClicked', and method 'onLongClick'");
        target.btn_factorial = Utils.castView(view, R.id.btn_factorial, "field 'btn_factorial'", TextView.class);
        viewBtnFactorial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_score, "field 'btn_score', method 'onViewClicked', and method 'onLongClick'");
        target.btn_score = Utils.castView(view, R.id.btn_score, "field 'btn_score'", TextView.class);
        viewBtnScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sqrt, "field 'btn_sqrt', method 'onViewClicked', and method 'onLongClick'");
        target.btn_sqrt = Utils.castView(view, R.id.btn_sqrt, "field 'btn_sqrt'", TextView.class);
        viewBtnSqrt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick(v);
            }
        });
        // The digit keys from here on get only a click listener, so a long press on them is not
        // reported to the fragment.
        view = Utils.findRequiredView(source, R.id.btn_seven, "field 'btn_seven' and method 'onViewClicked'");
        target.btn_seven = Utils.castView(view, R.id.btn_seven, "field 'btn_seven'", TextView.class);
        viewBtnSeven = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_eight, "field 'btn_eight' and method 'onViewClicked'");
        target.btn_eight = Utils.castView(view, R.id.btn_eight, "field 'btn_eight'", TextView.class);
        viewBtnEight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_nine, "field 'btn_nine' and method 'onViewClicked'");
        target.btn_nine = Utils.castView(view, R.id.btn_nine, "field 'btn_nine'", TextView.class);
        viewBtnNine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_four, "field 'btn_four' and method 'onViewClicked'");
        target.btn_four = Utils.castView(view, R.id.btn_four, "field 'btn_four'", TextView.class);
        viewBtnFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_five, "field 'btn_five' and method 'onViewClicked'");
        target.btn_five = Utils.castView(view, R.id.btn_five, "field 'btn_five'", TextView.class);
        viewBtnFive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_six, "field 'btn_six' and method 'onViewClicked'");
        target.btn_six = Utils.castView(view, R.id.btn_six, "field 'btn_six'", TextView.class);
        viewBtnSix = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_one, "field 'btn_one' and method 'onViewClicked'");
        target.btn_one = Utils.castView(view, R.id.btn_one, "field 'btn_one'", TextView.class);
        viewBtnOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_two, "field 'btn_two' and method 'onViewClicked'");
        target.btn_two = Utils.castView(view, R.id.btn_two, "field 'btn_two'", TextView.class);
        viewBtnTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_three, "field 'btn_three' and method 'onViewClicked'");
        target.btn_three = Utils.castView(view, R.id.btn_three, "field 'btn_three'", TextView.class);
        viewBtnThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_percent, like the keys above the digits, also forwards long presses; it is the only
        // key between the digits and btn_div that does.
        view = Utils.findRequiredView(source, R.id.btn_percent, "field 'btn_percent', method 'onViewClicked', and method 'onLongClick'");
        target.btn_percent = Utils.castView(view, R.id.btn_percent, "field 'btn_percent'", TextView.class);
        viewBtnPercent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_zero, "field 'btn_zero' and method 'onViewClicked'");
        target.btn_zero = Utils.castView(view, R.id.btn_zero, "field 'btn_zero'", TextView.class);
        viewBtnZero = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The division, multiplication, subtraction, addition and equals keys take only clicks
        // here; the views with ids btn_div_layout and so on, bound further down, receive separate
        // click listeners, so onViewClicked can be called with either view.
        view = Utils.findRequiredView(source, R.id.btn_div, "field 'btn_div' and method 'onViewClicked'");
        target.btn_div = Utils.castView(view, R.id.btn_div, "field 'btn_div'", TextView.class);
        viewBtnDiv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mul, "field 'btn_mul' and method 'onViewClicked'");
        target.btn_mul = Utils.castView(view, R.id.btn_mul, "field 'btn_mul'", TextView.class);
        viewBtnMul = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sub, "field 'btn_sub' and method 'onViewClicked'");
        target.btn_sub = Utils.castView(view, R.id.btn_sub, "field 'btn_sub'", TextView.class);
        viewBtnSub = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onViewClicked'");
        target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", TextView.class);
        viewBtnAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_equal, "field 'btn_equal' and method 'onViewClicked'");
        target.btn_equal = Utils.castView(view, R.id.btn_equal, "field 'btn_equal'", TextView.class);
        viewBtnEqual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_c forwards both taps and long presses, like btn_pai and the keys after it.
        view = Utils.findRequiredView(source, R.id.btn_c, "field 'btn_c', method 'onViewClicked', and method 'onLongClick'");
        target.btn_c = Utils.castView(view, R.id.btn_c, "field 'btn_c'", TextView.class);
        viewBtnC = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_registration, "field 'btn_registration' and method 'onViewClicked'");
        target.btn_registration = Utils.castView(view, R.id.btn_registration, "field 'btn_registration'", TextView.class);
        viewBtnRegistration = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dot, "field 'btn_dot' and method 'onViewClicked'");
        target.btn_dot = Utils.castView(view, R.id.btn_dot, "field 'btn_dot'", TextView.class);
        viewBtnDot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The image with id del_img is bound to textDel without any listener; taps on the delete
        // key are handled through btn_del below instead, which has no fragment field.
        target.textDel = Utils.findRequiredViewAsType(source, R.id.del_img, "field 'textDel'", ImageView.class);
        // The view with id change_ui is stored as inputSwitch, and its click goes to the same
        // onViewClicked as every other key.
        view = Utils.findRequiredView(source, R.id.change_ui, "field 'inputSwitch' and method 'onViewClicked'");
        target.inputSwitch = Utils.castView(view, R.id.change_ui, "field 'inputSwitch'", ImageView.class);
        viewChangeUi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // status_bar is only stored so the fragment can reach it; it reports no events.
        target.status_bar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'status_bar'", FrameLayout.class);
        // From here on the views have no fragment field: the lookup still fails if the id is
        // absent, but the fragment meets these views only as the argument passed to onViewClicked
        // or onLongClick, and the private field is their only reference in this class.
        view = Utils.findRequiredView(source, R.id.btn_del, "method 'onViewClicked' and method 'onLongClick'");
        viewBtnDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick(v);
            }
        });
        // btn_div_layout, btn_mul_layout, btn_sub_layout, btn_equal_layout and btn_add_layout each
        // carry a click listener of their own, separate from the one on the matching btn_div,
        // btn_mul, btn_sub, btn_equal or btn_add view bound earlier.
        view = Utils.findRequiredView(source, R.id.btn_div_layout, "method 'onViewClicked'");
        viewBtnDivLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mul_layout, "method 'onViewClicked'");
        viewBtnMulLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sub_layout, "method 'onViewClicked'");
        viewBtnSubLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_equal_layout, "method 'onViewClicked'");
        viewBtnEqualLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_layout, "method 'onViewClicked'");
        viewBtnAddLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // bt_history, btn_setting and btn_shift follow the same click-only pattern, also without
        // fragment fields.
        view = Utils.findRequiredView(source, R.id.bt_history, "method 'onViewClicked'");
        viewBtHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onViewClicked'");
        viewBtnSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last lookup; an exception anywhere up to here aborts the constructor, so the caller
        // never receives a binding to unbind.
        view = Utils.findRequiredView(source, R.id.btn_shift, "method 'onViewClicked'");
        viewBtnShift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The fragment is read into a local before the field is cleared, so the rest of the method
        // can still null its view fields after this binding has marked itself released.
        StandardFragment target = this.target;
        // A second call finds the field already null and throws instead of silently doing nothing,
        // so an owner that unbinds twice finds out at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before anything else means that a call which fails later in this
        // method still counts as done, and a repeat call throws at the guard above.
        this.target = null;

        // Nulling the fragment's view fields stops the fragment from holding on to views of a
        // layout that is being torn down; fragment code that runs after unbind has to check these
        // fields before using them.
        target.resultText = null;
        target.inputEditText = null;
        target.btn_copy = null;
        target.convertTextVeiw = null;
        target.tipText = null;
        target.yesornoFrameLayout = null;
        target.countDown = null;
        target.tipMask = null;
        target.scienceKeyboardTip = null;
        target.changeUiTip = null;
        target.settingTip = null;
        target.historyTip = null;
        target.cartoon = null;
        target.btnVoiceSwitch = null;
        target.btn_pai = null;
        target.btn_e = null;
        target.btn_factorial = null;
        target.btn_score = null;
        target.btn_sqrt = null;
        target.btn_seven = null;
        target.btn_eight = null;
        target.btn_nine = null;
        target.btn_four = null;
        target.btn_five = null;
        target.btn_six = null;
        target.btn_one = null;
        target.btn_two = null;
        target.btn_three = null;
        target.btn_percent = null;
        target.btn_zero = null;
        target.btn_div = null;
        target.btn_mul = null;
        target.btn_sub = null;
        target.btn_add = null;
        target.btn_equal = null;
        target.btn_c = null;
        target.btn_registration = null;
        target.btn_dot = null;
        target.textDel = null;
        target.inputSwitch = null;
        target.status_bar = null;

        // Listeners are removed explicitly because each anonymous listener captured the fragment
        // through the final constructor parameter, so clearing this.target alone would leave views
        // able to call into the fragment. Each view reference is nulled right after its listeners
        // are removed.
        viewResultText.setOnClickListener(null);
        viewResultText = null;
        viewBtnCopy.setOnClickListener(null);
        viewBtnCopy = null;
        // This view only ever had a long-click listener, so only that one is cleared; the removal
        // calls mirror exactly what the constructor installed on each view.
        viewConvertText.setOnLongClickListener(null);
        viewConvertText = null;
        viewYesornoFrameLayout.setOnClickListener(null);
        viewYesornoFrameLayout = null;
        viewTipMask.setOnClickListener(null);
        viewTipMask = null;
        viewScienceKeyboardTip.setOnClickListener(null);
        viewScienceKeyboardTip = null;
        viewBtnChangeLayout.setOnClickListener(null);
        viewBtnChangeLayout = null;
        // Keys that got both listeners need both removed; clearing just the click listener would
        // keep long presses reaching the fragment.
        viewBtnPai.setOnClickListener(null);
        viewBtnPai.setOnLongClickListener(null);
        viewBtnPai = null;
        viewBtnE.setOnClickListener(null);
        viewBtnE.setOnLongClickListener(null);
        viewBtnE = null;
        viewBtnFactorial.setOnClickListener(null);
        viewBtnFactorial.setOnLongClickListener(null);
        viewBtnFactorial = null;
        viewBtnScore.setOnClickListener(null);
        viewBtnScore.setOnLongClickListener(null);
        viewBtnScore = null;
        viewBtnSqrt.setOnClickListener(null);
        viewBtnSqrt.setOnLongClickListener(null);
        viewBtnSqrt = null;
        viewBtnSeven.setOnClickListener(null);
        viewBtnSeven = null;
        viewBtnEight.setOnClickListener(null);
        viewBtnEight = null;
        viewBtnNine.setOnClickListener(null);
        viewBtnNine = null;
        viewBtnFour.setOnClickListener(null);
        viewBtnFour = null;
        viewBtnFive.setOnClickListener(null);
        viewBtnFive = null;
        viewBtnSix.setOnClickListener(null);
        viewBtnSix = null;
        viewBtnOne.setOnClickListener(null);
        viewBtnOne = null;
        viewBtnTwo.setOnClickListener(null);
        viewBtnTwo = null;
        viewBtnThree.setOnClickListener(null);
        viewBtnThree = null;
        viewBtnPercent.setOnClickListener(null);
        viewBtnPercent.setOnLongClickListener(null);
        viewBtnPercent = null;
        viewBtnZero.setOnClickListener(null);
        viewBtnZero = null;
        viewBtnDiv.setOnClickListener(null);
        viewBtnDiv = null;
        viewBtnMul.setOnClickListener(null);
        viewBtnMul = null;
        viewBtnSub.setOnClickListener(null);
        viewBtnSub = null;
        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
        viewBtnEqual.setOnClickListener(null);
        viewBtnEqual = null;
        viewBtnC.setOnClickListener(null);
        viewBtnC.setOnLongClickListener(null);
        viewBtnC = null;
        viewBtnRegistration.setOnClickListener(null);
        viewBtnRegistration = null;
        viewBtnDot.setOnClickListener(null);
        viewBtnDot = null;
        viewChangeUi.setOnClickListener(null);
        viewChangeUi = null;
        // btn_del had both listeners and no fragment field, so this is the only place where its
        // bindings are undone.
        viewBtnDel.setOnClickListener(null);
        viewBtnDel.setOnLongClickListener(null);
        viewBtnDel = null;
        // The layout views and the history, setting and shift views are cleared the same way;
        // since these private fields are their only references here, skipping one would leave its
        // click listener attached.
        viewBtnDivLayout.setOnClickListener(null);
        viewBtnDivLayout = null;
        viewBtnMulLayout.setOnClickListener(null);
        viewBtnMulLayout = null;
        viewBtnSubLayout.setOnClickListener(null);
        viewBtnSubLayout = null;
        viewBtnEqualLayout.setOnClickListener(null);
        viewBtnEqualLayout = null;
        viewBtnAddLayout.setOnClickListener(null);
        viewBtnAddLayout = null;
        viewBtHistory.setOnClickListener(null);
        viewBtHistory = null;
        viewBtnSetting.setOnClickListener(null);
        viewBtnSetting = null;
        // Last removal; the views carry no order dependency among themselves, but each setter call
        // must come before the field it uses is nulled, or that call would throw a
        // NullPointerException.
        viewBtnShift.setOnClickListener(null);
        viewBtnShift = null;
    }
}
