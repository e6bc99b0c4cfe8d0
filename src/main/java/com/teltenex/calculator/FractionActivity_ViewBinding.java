/*
 * Connects a FractionActivity to the views of a layout tree. The constructor looks up each
 * required view by resource id and stores many of them in the activity's fields. It also attaches
 * a click listener to the interactive views, and every one of those listeners forwards to the
 * activity's single onClick(View) method. Views that carry listeners are also kept in this
 * object's own fields, because unbind needs them to detach those listeners. Construction must
 * happen on the UI thread once the layout exists; unbind reverses both steps and may run only once
 * per instance.
 */
package com.teltenex.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder so the owner can release all bindings through one call; the
 * activity is held only between construction and unbind.
 */
public class FractionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; non-null from construction until unbind sets it to null, and that null is
   * the marker unbind checks to reject a second call.
   */
  private FractionActivity target;

  /**
   * Each view field below holds a view that received a click listener, whether or not the activity
   * also keeps it, so unbind can clear the listener on exactly the views that got one.
   */
  private View viewStep;

  private View viewBtnC;

  private View viewBtnAS;

  private View viewBtn1;

  private View viewBtn2;

  private View viewBtn3;

  private View viewBtn4;

  private View viewBtn5;

  private View viewBtn6;

  private View viewBtn7;

  private View viewBtn8;

  private View viewBtn9;

  private View viewBtn0;

  private View viewBtnD;

  private View viewFractionGuide;

  /**
   * From viewBtnZ1 down to viewSetting the views are bound only for clicks and never copied into
   * the activity, so these fields are the only references this class keeps to them.
   */
  private View viewBtnZ1;

  private View viewBtnZ2;

  private View viewBtnZ3;

  private View viewBtnZ4;

  private View viewBtnZ5;

  private View viewBtnZ6;

  private View viewBtnZ7;

  private View viewBtnZ8;

  private View viewBtnZ9;

  private View viewBtnZ0;

  private View viewBtnZD;

  private View viewBtnM1;

  private View viewBtnM2;

  private View viewBtnM3;

  private View viewBtnM4;

  private View viewBtnM5;

  private View viewBtnM6;

  private View viewBtnM7;

  private View viewBtnM8;

  private View viewBtnM9;

  private View viewBtnM0;

  private View viewBtnMD;

  private View viewBtnAdd;

  private View viewBtnSub;

  private View viewBtnMult;

  private View viewBtnDiv;

  private View viewBtnEqualLayout;

  private View viewHistory;

  private View viewSetting;

  /**
   * Annotated for the UI thread, since view lookup and listener setup touch the view hierarchy.
   * source is the root searched for each id, and target receives the found views. A missing id or
   * a view of another type stops construction with an exception whose message includes the quoted
   * description, such as "field 'tvResult'", naming the member that could not be bound.
   */
  @UiThread
  public FractionActivity_ViewBinding(final FractionActivity target, View source) {
    // Stored first so unbind can later reach the activity; the listeners below capture the final
    // parameter target directly, not this field, so they keep calling the activity until unbind
    // removes them from their views.
    this.target = target;

    // Reused as scratch for each lookup that needs both a cast field and a listener, so every such
    // block assigns it before using it.
    View view;
    // Display-only lookups: findRequiredViewAsType finds and casts in one step and attaches no
    // listener, so unbind only has to null the activity field for these views.
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    target.tvInitNum = Utils.findRequiredViewAsType(source, R.id.tv_init_num, "field 'tvInitNum'", TextView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    target.tvEqual = Utils.findRequiredViewAsType(source, R.id.tv_equal, "field 'tvEqual'", TextView.class);
    // For views that are both stored and clickable the lookup and the cast are split:
    // findRequiredView returns the plain View, castView narrows it for the activity's field, and
    // the same uncast reference is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.step_bt, "field 'ivStep' and method 'onClick'");
    target.ivStep = Utils.castView(view, R.id.step_bt, "field 'ivStep'", ImageView.class);
    // Kept here because unbind detaches the listener through this reference after it has already
    // nulled the activity's ivStep field.
    viewStep = view;
    // ButterKnife's debouncing listener ignores further clicks until a reset posted after the
    // earlier click has run. That block is shared by all such listeners, so a quick second tap on
    // any bound button may be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick with the clicked view, so the
        // activity must tell the buttons apart from that view argument alone.
        target.onClick(v);
      }
    });
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hsRootView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    // status_bar and guide_status_bar are cast to FrameLayout, so the layout must declare those
    // ids with a FrameLayout or a subclass, or construction fails.
    target.status_bar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'status_bar'", FrameLayout.class);
    target.guide_status_bar = Utils.findRequiredViewAsType(source, R.id.guide_status_bar, "field 'guide_status_bar'", FrameLayout.class);
    // Keypad keys from btnC through btn0 follow one pattern: each is stored in the activity as a
    // TextView and wired to onClick.
    view = Utils.findRequiredView(source, R.id.btnC, "field 'btnC' and method 'onClick'");
    target.btnC = Utils.castView(view, R.id.btnC, "field 'btnC'", TextView.class);
    viewBtnC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAS, "field 'btnAS' and method 'onClick'");
    target.btnAS = Utils.castView(view, R.id.btnAS, "field 'btnAS'", TextView.class);
    viewBtnAS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
    viewBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onClick'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", TextView.class);
    viewBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onClick'");
    target.btn4 = Utils.castView(view, R.id.btn4, "field 'btn4'", TextView.class);
    viewBtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn5, "field 'btn5' and method 'onClick'");
    target.btn5 = Utils.castView(view, R.id.btn5, "field 'btn5'", TextView.class);
    viewBtn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn6, "field 'btn6' and method 'onClick'");
    target.btn6 = Utils.castView(view, R.id.btn6, "field 'btn6'", TextView.class);
    viewBtn6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn7, "field 'btn7' and method 'onClick'");
    target.btn7 = Utils.castView(view, R.id.btn7, "field 'btn7'", TextView.class);
    viewBtn7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn8, "field 'btn8' and method 'onClick'");
    target.btn8 = Utils.castView(view, R.id.btn8, "field 'btn8'", TextView.class);
    viewBtn8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn9, "field 'btn9' and method 'onClick'");
    target.btn9 = Utils.castView(view, R.id.btn9, "field 'btn9'", TextView.class);
    viewBtn9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn0, "field 'btn0' and method 'onClick'");
    target.btn0 = Utils.castView(view, R.id.btn0, "field 'btn0'", TextView.class);
    viewBtn0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnD differs from the other keypad keys because it is bound as a LinearLayout, so the
    // activity field and the layout element for this id must both match that type rather than
    // TextView.
    view = Utils.findRequiredView(source, R.id.btnD, "field 'btnD' and method 'onClick'");
    target.btnD = Utils.castView(view, R.id.btnD, "field 'btnD'", LinearLayout.class);
    viewBtnD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // num0 to num9 and numDel, like den0 to den9 and denDel below, are only stored; this class
    // attaches no listener to any of them.
    target.num0 = Utils.findRequiredViewAsType(source, R.id.num_0, "field 'num0'", TextView.class);
    target.num1 = Utils.findRequiredViewAsType(source, R.id.num_1, "field 'num1'", TextView.class);
    target.num2 = Utils.findRequiredViewAsType(source, R.id.num_2, "field 'num2'", TextView.class);
    target.num3 = Utils.findRequiredViewAsType(source, R.id.num_3, "field 'num3'", TextView.class);
    target.num4 = Utils.findRequiredViewAsType(source, R.id.num_4, "field 'num4'", TextView.class);
    target.num5 = Utils.findRequiredViewAsType(source, R.id.num_5, "field 'num5'", TextView.class);
    target.num6 = Utils.findRequiredViewAsType(source, R.id.num_6, "field 'num6'", TextView.class);
    target.num7 = Utils.findRequiredViewAsType(source, R.id.num_7, "field 'num7'", TextView.class);
    target.num8 = Utils.findRequiredViewAsType(source, R.id.num_8, "field 'num8'", TextView.class);
    target.num9 = Utils.findRequiredViewAsType(source, R.id.num_9, "field 'num9'", TextView.class);
    // numDel, like denDel and btnDel, is an ImageView while its siblings are TextViews; changing a
    // widget type in the layout requires changing the class passed here.
    target.numDel = Utils.findRequiredViewAsType(source, R.id.num_del, "field 'numDel'", ImageView.class);
    target.den0 = Utils.findRequiredViewAsType(source, R.id.den_0, "field 'den0'", TextView.class);
    target.den1 = Utils.findRequiredViewAsType(source, R.id.den_1, "field 'den1'", TextView.class);
    target.den2 = Utils.findRequiredViewAsType(source, R.id.den_2, "field 'den2'", TextView.class);
    target.den3 = Utils.findRequiredViewAsType(source, R.id.den_3, "field 'den3'", TextView.class);
    target.den4 = Utils.findRequiredViewAsType(source, R.id.den_4, "field 'den4'", TextView.class);
    target.den5 = Utils.findRequiredViewAsType(source, R.id.den_5, "field 'den5'", TextView.class);
    target.den6 = Utils.findRequiredViewAsType(source, R.id.den_6, "field 'den6'", TextView.class);
    target.den7 = Utils.findRequiredViewAsType(source, R.id.den_7, "field 'den7'", TextView.class);
    target.den8 = Utils.findRequiredViewAsType(source, R.id.den_8, "field 'den8'", TextView.class);
    target.den9 = Utils.findRequiredViewAsType(source, R.id.den_9, "field 'den9'", TextView.class);
    target.denDel = Utils.findRequiredViewAsType(source, R.id.den_del, "field 'denDel'", ImageView.class);
    // The four operator labels, btnEqual and btnDel are also stored without listeners. The
    // clickable operator keys are the separate btnAdd, btnSub, btnMult and btnDiv ids bound
    // further down, and equals is clicked through btn_equal_layout.
    target.add_tv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'add_tv'", TextView.class);
    target.mult_tv = Utils.findRequiredViewAsType(source, R.id.mult_tv, "field 'mult_tv'", TextView.class);
    target.div_tv = Utils.findRequiredViewAsType(source, R.id.div_tv, "field 'div_tv'", TextView.class);
    target.sub_tv = Utils.findRequiredViewAsType(source, R.id.sub_tv, "field 'sub_tv'", TextView.class);
    target.btnEqual = Utils.findRequiredViewAsType(source, R.id.btnEqual, "field 'btnEqual'", TextView.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", ImageView.class);
    // fractionGuideLayout is both stored and clickable, so it uses the split lookup-and-cast
    // pattern. unbind cleans it up twice: once as the activity field and once through
    // viewFractionGuide.
    view = Utils.findRequiredView(source, R.id.fraction_guide_layout, "field 'fractionGuideLayout' and method 'onClick'");
    target.fractionGuideLayout = Utils.castView(view, R.id.fraction_guide_layout, "field 'fractionGuideLayout'", LinearLayout.class);
    viewFractionGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on views are looked up only to attach listeners. The description mentions just the
    // method and no cast is made, so any View subclass with these ids is accepted.
    view = Utils.findRequiredView(source, R.id.btnZ1, "method 'onClick'");
    viewBtnZ1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ2, "method 'onClick'");
    viewBtnZ2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ3, "method 'onClick'");
    viewBtnZ3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ4, "method 'onClick'");
    viewBtnZ4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ5, "method 'onClick'");
    viewBtnZ5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ6, "method 'onClick'");
    viewBtnZ6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ7, "method 'onClick'");
    viewBtnZ7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ8, "method 'onClick'");
    viewBtnZ8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ9, "method 'onClick'");
    viewBtnZ9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ0, "method 'onClick'");
    viewBtnZ0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZD, "method 'onClick'");
    viewBtnZD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnM1 through btnMD repeat the btnZ pattern for a second group of ids; every one is
    // required, so removing any of them from the layout makes construction fail.
    view = Utils.findRequiredView(source, R.id.btnM1, "method 'onClick'");
    viewBtnM1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM2, "method 'onClick'");
    viewBtnM2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM3, "method 'onClick'");
    viewBtnM3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM4, "method 'onClick'");
    viewBtnM4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM5, "method 'onClick'");
    viewBtnM5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM6, "method 'onClick'");
    viewBtnM6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM7, "method 'onClick'");
    viewBtnM7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM8, "method 'onClick'");
    viewBtnM8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM9, "method 'onClick'");
    viewBtnM9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM0, "method 'onClick'");
    viewBtnM0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMD, "method 'onClick'");
    viewBtnMD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The activity has no field for the operator keys, so it can react to them only through the
    // view passed to onClick.
    view = Utils.findRequiredView(source, R.id.btnAdd, "method 'onClick'");
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSub, "method 'onClick'");
    viewBtnSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMult, "method 'onClick'");
    viewBtnMult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDiv, "method 'onClick'");
    viewBtnDiv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The equals action is listened for on btn_equal_layout, not on btnEqual, which is bound above
    // without a listener.
    view = Utils.findRequiredView(source, R.id.btn_equal_layout, "method 'onClick'");
    viewBtnEqualLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // history_bt and setting_bt are the last required views; as with every other lookup, a layout
    // lacking them raises an exception here instead of leaving a button silently unbound.
    view = Utils.findRequiredView(source, R.id.history_bt, "method 'onClick'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_bt, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FractionActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException, so callers must
    // unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets below so the binding is marked released up front; the following
    // lines write through the local copy instead.
    this.target = null;

    // Resets every activity field set in the constructor, in the same order. A field added to the
    // constructor needs a matching reset here, or the activity keeps a reference to a view from
    // the old layout.
    target.tvResult = null;
    target.tvInitNum = null;
    target.tvSymbol = null;
    target.tvEqual = null;
    target.ivStep = null;
    target.horizontalScrollView = null;
    target.inputLayout = null;
    target.status_bar = null;
    target.guide_status_bar = null;
    target.btnC = null;
    target.btnAS = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.btn7 = null;
    target.btn8 = null;
    target.btn9 = null;
    target.btn0 = null;
    target.btnD = null;
    target.num0 = null;
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;
    target.num4 = null;
    target.num5 = null;
    target.num6 = null;
    target.num7 = null;
    target.num8 = null;
    target.num9 = null;
    target.numDel = null;
    target.den0 = null;
    target.den1 = null;
    target.den2 = null;
    target.den3 = null;
    target.den4 = null;
    target.den5 = null;
    target.den6 = null;
    target.den7 = null;
    target.den8 = null;
    target.den9 = null;
    target.denDel = null;
    target.add_tv = null;
    target.mult_tv = null;
    target.div_tv = null;
    target.sub_tv = null;
    target.btnEqual = null;
    target.btnDel = null;
    target.fractionGuideLayout = null;

    // Listener removal uses this class's own view fields, not the activity's, because many
    // clickable views have no activity field and the ones that do were just nulled above.
    viewStep.setOnClickListener(null);
    viewStep = null;
    viewBtnC.setOnClickListener(null);
    viewBtnC = null;
    viewBtnAS.setOnClickListener(null);
    viewBtnAS = null;
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewBtn3.setOnClickListener(null);
    viewBtn3 = null;
    viewBtn4.setOnClickListener(null);
    viewBtn4 = null;
    viewBtn5.setOnClickListener(null);
    viewBtn5 = null;
    viewBtn6.setOnClickListener(null);
    viewBtn6 = null;
    viewBtn7.setOnClickListener(null);
    viewBtn7 = null;
    viewBtn8.setOnClickListener(null);
    viewBtn8 = null;
    viewBtn9.setOnClickListener(null);
    viewBtn9 = null;
    viewBtn0.setOnClickListener(null);
    viewBtn0 = null;
    viewBtnD.setOnClickListener(null);
    viewBtnD = null;
    viewFractionGuide.setOnClickListener(null);
    viewFractionGuide = null;
    viewBtnZ1.setOnClickListener(null);
    viewBtnZ1 = null;
    viewBtnZ2.setOnClickListener(null);
    viewBtnZ2 = null;
    viewBtnZ3.setOnClickListener(null);
    viewBtnZ3 = null;
    viewBtnZ4.setOnClickListener(null);
    viewBtnZ4 = null;
    viewBtnZ5.setOnClickListener(null);
    viewBtnZ5 = null;
    viewBtnZ6.setOnClickListener(null);
    viewBtnZ6 = null;
    viewBtnZ7.setOnClickListener(null);
    viewBtnZ7 = null;
    viewBtnZ8.setOnClickListener(null);
    viewBtnZ8 = null;
    viewBtnZ9.setOnClickListener(null);
    viewBtnZ9 = null;
    viewBtnZ0.setOnClickListener(null);
    viewBtnZ0 = null;
    viewBtnZD.setOnClickListener(null);
    viewBtnZD = null;
    viewBtnM1.setOnClickListener(null);
    viewBtnM1 = null;
    viewBtnM2.setOnClickListener(null);
    viewBtnM2 = null;
    viewBtnM3.setOnClickListener(null);
    viewBtnM3 = null;
    viewBtnM4.setOnClickListener(null);
    viewBtnM4 = null;
    viewBtnM5.setOnClickListener(null);
    viewBtnM5 = null;
    viewBtnM6.setOnClickListener(null);
    viewBtnM6 = null;
    viewBtnM7.setOnClickListener(null);
    viewBtnM7 = null;
    viewBtnM8.setOnClickListener(null);
    viewBtnM8 = null;
    viewBtnM9.setOnClickListener(null);
    viewBtnM9 = null;
    viewBtnM0.setOnClickListener(null);
    viewBtnM0 = null;
    viewBtnMD.setOnClickListener(null);
    viewBtnMD = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnSub.setOnClickListener(null);
    viewBtnSub = null;
    viewBtnMult.setOnClickListener(null);
    viewBtnMult = null;
    viewBtnDiv.setOnClickListener(null);
    viewBtnDiv = null;
    viewBtnEqualLayout.setOnClickListener(null);
    viewBtnEqualLayout = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    // viewSetting is the last listener field. Every field declared at the top must be cleared in
    // this sequence, since a view left out keeps its listener and, through the captured target,
    // the activity.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
