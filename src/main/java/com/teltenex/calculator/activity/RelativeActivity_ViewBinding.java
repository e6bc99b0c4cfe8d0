/*
 * Binds the relative-calculator screen's views into fields of a RelativeActivity and routes taps
 * to it. The constructor looks up each required view under a root view by resource id, checks its
 * type, and stores it in the matching activity field. For fourteen tappable views it also installs
 * a debouncing listener that passes the tapped view to the activity's single onViewClicked
 * handler. Those fourteen views, plus the target, are the only state kept here, so that unbind can
 * later detach the listeners and null the activity's fields; unbind must run once, after
 * construction.
 */
package com.teltenex.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

/**
 * 亲戚计算器界面的视图绑定
 */
public class RelativeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled at the start of unbind. A null value marks the bindings as
     * already cleared, which is how a second unbind is detected.
     */
    private RelativeActivity target;

    /**
     * Each of these fourteen fields holds a view that was given a click listener, kept only so
     * unbind can remove that listener. Views bound without a listener, such as tvResult or the
     * female layouts, need no field here because clearing the activity's field is enough.
     */
    private View viewRelativeBack;
    private View viewFather;
    private View viewMother;
    private View viewHusband;
    private View viewWife;
    private View viewSisterLittle;
    private View viewSisterElder;
    private View viewChildSon;
    private View viewChildGirl;
    private View viewReversal;
    private View viewBroElder;
    private View viewC;
    private View viewDel;
    private View viewBroLittle;

    /**
     * Uses the window's decor view as the search root, so it must be called after the activity's
     * content view is set. Before that the ids are not in the hierarchy and the first required
     * lookup throws.
     */
    @UiThread
    public RelativeActivity_ViewBinding(RelativeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RelativeActivity_ViewBinding(final RelativeActivity target, View source) {
        // Stored before any lookup so that unbind can later find the activity; if a lookup below
        // throws, the object is left half-bound and is not returned to the caller.
        this.target = target;

        // Reused for every tappable view: found as a plain View, cast to the activity field's
        // type, remembered in a field of this class, then given its listener.
        View view;
        // 返回键
        view = Utils.findRequiredView(source, R.id.relative_back, "field 'relativeBack' and method 'onViewClicked'");
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error. castView throws when the found view is not an ImageView,
        // so a type change in the layout must be mirrored here and in the activity field.
        target.relativeBack = Utils.castView(view, R.id.relative_back, "field 'relativeBack'", ImageView.class);
        viewRelativeBack = view;
        // DebouncingOnClickListener collapses rapid repeat taps into one doClick call. The
        // anonymous listener captures target, so the view keeps the activity reachable until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every tappable view calls this same method with itself as the argument, so
                // onViewClicked can only tell the buttons apart through the view it receives.
                target.onViewClicked(v);
            }
        });
        // 关系
        target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
        // 结果
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        // 丈夫
        view = Utils.findRequiredView(source, R.id.btn_husband, "field 'btnHusband' and method 'onViewClicked'");
        // Same lookup, cast, remember and listen sequence as the back view, here with Button as
        // the required type; the eight relative buttons below repeat it unchanged apart from id
        // and field.
        target.btnHusband = Utils.castView(view, R.id.btn_husband, "field 'btnHusband'", Button.class);
        viewHusband = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 妻子
        view = Utils.findRequiredView(source, R.id.btn_wife, "field 'btnWife' and method 'onViewClicked'");
        target.btnWife = Utils.castView(view, R.id.btn_wife, "field 'btnWife'", Button.class);
        viewWife = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 父亲
        view = Utils.findRequiredView(source, R.id.btn_father, "field 'btnFather' and method 'onViewClicked'");
        target.btnFather = Utils.castView(view, R.id.btn_father, "field 'btnFather'", Button.class);
        viewFather = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 母亲
        view = Utils.findRequiredView(source, R.id.btn_mother, "field 'btnMother' and method 'onViewClicked'");
        target.btnMother = Utils.castView(view, R.id.btn_mother, "field 'btnMother'", Button.class);
        viewMother = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 哥哥
        view = Utils.findRequiredView(source, R.id.btn_bro_elder, "field 'btnBroElder' and method 'onViewClicked'");
        target.btnBroElder = Utils.castView(view, R.id.btn_bro_elder, "field 'btnBroElder'", Button.class);
        viewBroElder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 姐姐
        view = Utils.findRequiredView(source, R.id.btn_sister_elder, "field 'btnSisterElder' and method 'onViewClicked'");
        target.btnSisterElder = Utils.castView(view, R.id.btn_sister_elder, "field 'btnSisterElder'", Button.class);
        viewSisterElder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 妹妹
        view = Utils.findRequiredView(source, R.id.btn_sister_little, "field 'btnSisterLittle' and method 'onViewClicked'");
        target.btnSisterLittle = Utils.castView(view, R.id.btn_sister_little, "field 'btnSisterLittle'", Button.class);
        viewSisterLittle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 儿子
        view = Utils.findRequiredView(source, R.id.btn_child_son, "field 'btnChildSon' and method 'onViewClicked'");
        target.btnChildSon = Utils.castView(view, R.id.btn_child_son, "field 'btnChildSon'", Button.class);
        viewChildSon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 女儿
        view = Utils.findRequiredView(source, R.id.btn_child_girl, "field 'btnChildGirl' and method 'onViewClicked'");
        target.btnChildGirl = Utils.castView(view, R.id.btn_child_girl, "field 'btnChildGirl'", Button.class);
        viewChildGirl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 倒置
        view = Utils.findRequiredView(source, R.id.btn_reversal, "field 'btnReversal' and method 'onViewClicked'");
        // The reversal button uses the same handler as the relative buttons; any difference in
        // behaviour comes from onViewClicked, not from this wiring.
        target.btnReversal = Utils.castView(view, R.id.btn_reversal, "field 'btnReversal'", Button.class);
        viewReversal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 删除所有内容
        view = Utils.findRequiredView(source, R.id.btn_c, "field 'btnC' and method 'onViewClicked'");
        // Bound like the relative buttons; its listener is the same single handler, so clearing
        // everything and adding a relative differ only by the view passed in.
        target.btnC = Utils.castView(view, R.id.btn_c, "field 'btnC'", Button.class);
        viewC = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 删除一个字即输入的
        view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
        // Unlike the other keys, btn_del is required to be a RelativeLayout, so the listener sits
        // on the container. Its label is the separate tvDel TextView bound further down, which has
        // no listener of its own.
        target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", RelativeLayout.class);
        viewDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 整体背景
        target.relativeAllBg = Utils.findRequiredViewAsType(source, R.id.relative_all_bg, "field 'relativeAllBg'", RelativeLayout.class);
        // 输入框布局的背景
        target.relativeInputBg = Utils.findRequiredViewAsType(source, R.id.relative_input_bg, "field 'relativeInputBg'", RelativeLayout.class);
        // 弟弟
        view = Utils.findRequiredView(source, R.id.btn_bro_little, "field 'btnBroLittle' and method 'onViewClicked'");
        // Bound after the background layouts rather than next to the other sibling buttons; the
        // order of lookups does not matter as long as every required id exists.
        target.btnBroLittle = Utils.castView(view, R.id.btn_bro_little, "field 'btnBroLittle'", Button.class);
        viewBroLittle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 删除键的文字
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
        // 等于的文字
        target.tvEqual = Utils.findRequiredViewAsType(source, R.id.tv_equal, "field 'tvEqual'", TextView.class);
        // Although the field is named like the RelativeLayout fields, the view is required to be a
        // TextView, so the layout element with this id must stay a TextView or this lookup throws.
        target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relativeTitle'", TextView.class);
        // 背景颜色部分
        target.relativeBg = Utils.findRequiredViewAsType(source, R.id.relative_bg, "field 'relativeBg'", LinearLayout.class);
        // 女人背景1-13
        target.femaleLayout1 = Utils.findRequiredViewAsType(source, R.id.female_layout_1, "field 'femaleLayout1'", FrameLayout.class);
        // The thirteen female layouts are looked up by consecutive ids and have no listeners.
        // Adding one means a new activity field, a lookup here and a matching null in unbind.
        target.femaleLayout2 = Utils.findRequiredViewAsType(source, R.id.female_layout_2, "field 'femaleLayout2'", FrameLayout.class);
        target.femaleLayout3 = Utils.findRequiredViewAsType(source, R.id.female_layout_3, "field 'femaleLayout3'", FrameLayout.class);
        target.femaleLayout4 = Utils.findRequiredViewAsType(source, R.id.female_layout_4, "field 'femaleLayout4'", FrameLayout.class);
        target.femaleLayout5 = Utils.findRequiredViewAsType(source, R.id.female_layout_5, "field 'femaleLayout5'", FrameLayout.class);
        target.femaleLayout6 = Utils.findRequiredViewAsType(source, R.id.female_layout_6, "field 'femaleLayout6'", FrameLayout.class);
        target.femaleLayout7 = Utils.findRequiredViewAsType(source, R.id.female_layout_7, "field 'femaleLayout7'", FrameLayout.class);
        target.femaleLayout8 = Utils.findRequiredViewAsType(source, R.id.female_layout_8, "field 'femaleLayout8'", FrameLayout.class);
        target.femaleLayout9 = Utils.findRequiredViewAsType(source, R.id.female_layout_9, "field 'femaleLayout9'", FrameLayout.class);
        target.femaleLayout10 = Utils.findRequiredViewAsType(source, R.id.female_layout_10, "field 'femaleLayout10'", FrameLayout.class);
        target.femaleLayout11 = Utils.findRequiredViewAsType(source, R.id.female_layout_11, "field 'femaleLayout11'", FrameLayout.class);
        target.femaleLayout12 = Utils.findRequiredViewAsType(source, R.id.female_layout_12, "field 'femaleLayout12'", FrameLayout.class);
        target.femaleLayout13 = Utils.findRequiredViewAsType(source, R.id.female_layout_13, "field 'femaleLayout13'", FrameLayout.class);
        // 按键区背景
        target.keyBg = Utils.findRequiredViewAsType(source, R.id.key_bg, "field 'keyBg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps a handle on the activity so the field can be nulled first while the
        // activity's fields are still cleared below.
        RelativeActivity target = this.target;
        // A second call finds the field already null and throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the activity's references to the views. Activity code that runs
        // after unbind, such as a late callback, sees null here and must check before use.
        target.relativeBack = null;
        target.tvRelation = null;
        target.tvResult = null;
        target.btnHusband = null;
        target.btnWife = null;
        target.btnFather = null;
        target.btnMother = null;
        target.btnBroElder = null;
        target.btnSisterElder = null;
        target.btnSisterLittle = null;
        target.btnChildSon = null;
        target.btnChildGirl = null;
        target.btnReversal = null;
        target.btnC = null;
        target.btnDel = null;
        target.relativeAllBg = null;
        target.relativeInputBg = null;
        target.btnBroLittle = null;
        target.tvDel = null;
        target.tvEqual = null;
        target.relativeTitle = null;
        target.relativeBg = null;
        target.femaleLayout1 = null;
        target.femaleLayout2 = null;
        target.femaleLayout3 = null;
        target.femaleLayout4 = null;
        target.femaleLayout5 = null;
        target.femaleLayout6 = null;
        target.femaleLayout7 = null;
        target.femaleLayout8 = null;
        target.femaleLayout9 = null;
        target.femaleLayout10 = null;
        target.femaleLayout11 = null;
        target.femaleLayout12 = null;
        target.femaleLayout13 = null;
        target.keyBg = null;

        // Removing each listener breaks the chain from the view to the listener to the captured
        // activity. These dereferences rely on the constructor having set all fourteen fields
        // before it returned.
        viewRelativeBack.setOnClickListener(null);
        viewRelativeBack = null;
        viewHusband.setOnClickListener(null);
        viewHusband = null;
        viewWife.setOnClickListener(null);
        viewWife = null;
        viewFather.setOnClickListener(null);
        viewFather = null;
        viewMother.setOnClickListener(null);
        viewMother = null;
        viewBroElder.setOnClickListener(null);
        viewBroElder = null;
        viewSisterElder.setOnClickListener(null);
        viewSisterElder = null;
        viewSisterLittle.setOnClickListener(null);
        viewSisterLittle = null;
        viewChildSon.setOnClickListener(null);
        viewChildSon = null;
        viewChildGirl.setOnClickListener(null);
        viewChildGirl = null;
        viewReversal.setOnClickListener(null);
        viewReversal = null;
        viewC.setOnClickListener(null);
        viewC = null;
        viewDel.setOnClickListener(null);
        viewDel = null;
        // Same detach and null step as the other thirteen; a tappable view bound in the
        // constructor needs its own pair of lines here, or its listener keeps the activity
        // reachable.
        viewBroLittle.setOnClickListener(null);
        viewBroLittle = null;
    }
}
