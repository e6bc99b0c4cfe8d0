/*
 * Connects a ScienceFragment to the views of its layout and later disconnects it. The constructor
 * finds each required view by resource id under a root view and stores typed references in the
 * fragment's fields. It also sends clicks and long clicks of the interactive views to the
 * fragment's onViewClicked and onLongClick. Every view that gets a listener is also kept in a
 * private field here, so unbind can later take the listeners off those same views. Build one
 * instance per bind and call unbind on it exactly once; a second call throws.
 */
package com.teltenex.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.view.AutoResizeEditText;

/**
 * Each instance belongs to one fragment and one view tree. Through the Unbinder interface, the
 * holder can release both with a single unbind call without knowing which views were bound.
 */
public class ScienceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and that null then marks the
   * bindings as already cleared.
   */
  private ScienceFragment target;

  /**
   * Each view... field holds a view that received at least one listener, whether or not the
   * fragment also keeps it in a field, so unbind can clear exactly those listeners. Views bound
   * only as fragment fields have no entry here.
   */
  private View viewMem;

  private View viewBtnCopy;

  private View viewConvertTextVeiw;

  private View viewYesornoFrameLayout;

  private View viewTipMask;

  private View viewScienceKeyboardTip;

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

  private View viewInputSwitch;

  /**
   * Held only here: the delete key gets listeners but no fragment field. The del_img image is a
   * different id, bound separately to textDel.
   */
  private View viewBtnDel;

  /**
   * This field and the ones that follow, down to viewBtnShift, hold views that have only click
   * listeners; the fragment gets no field for any of them.
   */
  private View viewBtnDivLayout;

  private View viewBtnMulLayout;

  private View viewBtnSubLayout;

  private View viewBtnEqualLayout;

  private View viewBtnAddLayout;

  private View viewBtnChangeLayout;

  private View viewBtHistory;

  private View viewBtnSetting;

  private View viewBtnShift;

  /**
   * Must run on the main thread, after the layout holding every id below has been inflated under
   * source. Utils.findRequiredView throws IllegalStateException with the quoted description if an
   * id is absent. castView throws if the found view is not the requested class. A layout that
   * lacks any of these ids, or uses another widget type, therefore fails here instead of leaving a
   * null field for later.
   */
  @UiThread
  public ScienceFragment_ViewBinding(final ScienceFragment target, View source) {
    // Stored so unbind can reach the fragment. The listeners below capture the final parameter
    // directly, so each one keeps the fragment reachable until it is removed.
    this.target = target;

    // Reused for each lookup. For every entry the order is the same: the view is found, cast into
    // its fragment field, kept in its view... field, and then given its listeners.
    View view;
    // The quoted text appears only in the exception message when the id is missing or the cast
    // fails, so it names both the field and the handler methods involved.
    view = Utils.findRequiredView(source, R.id.equation_TextVeiw1, "field 'mem' and method 'onViewClicked'");
    target.mem = Utils.castView(view, R.id.equation_TextVeiw1, "field 'mem'", TextView.class);
    viewMem = view;
    // DebouncingOnClickListener calls doClick only while clicks are enabled. It then disables
    // clicks until a task posted to the view re-enables them. The gate is shared by all such
    // listeners, so two taps on different keys before that task runs produce a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view calls this same method, so the fragment must tell keys apart by the id
        // of v, not by which listener fired.
        target.onViewClicked(v);
      }
    });
    // Field-only binding: findRequiredViewAsType does the lookup and the cast in one step and sets
    // no listener. Apart from clearing the field, nothing here needs undoing.
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.equation_TextVeiw2, "field 'inputEditText'", AutoResizeEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btn_copy' and method 'onViewClicked'");
    target.btn_copy = Utils.castView(view, R.id.btn_copy, "field 'btn_copy'", Button.class);
    viewBtnCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Assigned without a cast, so the receiving fragment field must accept a plain View.
    target.recyclerViewLine = Utils.findRequiredView(source, R.id.cn_4, "field 'recyclerViewLine'");
    // Only a long-click listener is set on this text view. A short tap on it reaches no handler
    // from this class.
    view = Utils.findRequiredView(source, R.id.convert_TextVeiw, "field 'convertTextVeiw' and method 'onLongClick'");
    target.convertTextVeiw = Utils.castView(view, R.id.convert_TextVeiw, "field 'convertTextVeiw'", TextView.class);
    viewConvertTextVeiw = view;
    // A plain View.OnLongClickListener is used, so long presses are not debounced and do not pass
    // through the shared click gate.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The fragment's result goes back to the framework. True consumes the press, so no click
        // follows when the finger lifts. False lets the view's click handling run as well, so for
        // keys with both listeners, one press could reach both handlers.
        return target.onLongClick(v);
      }
    });
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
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
    // These images and the cartoon layout are bound as fields only; this class attaches no
    // listener to them.
    target.changeUiTip = Utils.findRequiredViewAsType(source, R.id.change_ui_tip, "field 'changeUiTip'", ImageView.class);
    target.settingTip = Utils.findRequiredViewAsType(source, R.id.setting_tip, "field 'settingTip'", ImageView.class);
    target.historyTip = Utils.findRequiredViewAsType(source, R.id.history_tip, "field 'historyTip'", ImageView.class);
    target.cartoon = Utils.findRequiredViewAsType(source, R.id.cartoon, "field 'cartoon'", LinearLayout.class);
    // The description names both methods because this key gets a click listener and a long-click
    // listener. unbind removes both.
    view = Utils.findRequiredView(source, R.id.btn_pai, "field 'btn_pai', method 'onViewClicked', and method 'onLongClick'");
    target.btn_pai = Utils.castView(view, R.id.btn_pai, "field 'btn_pai'", Button.class);
    viewBtnPai = view;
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
    view = Utils.findRequiredView(source, R.id.btn_e, "field 'btn_e', method 'onViewClicked', and method 'onLongClick'");
    target.btn_e = Utils.castView(view, R.id.btn_e, "field 'btn_e'", Button.class);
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
    target.btn_factorial = Utils.castView(view, R.id.btn_factorial, "field 'btn_factorial'", Button.class);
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
    target.btn_score = Utils.castView(view, R.id.btn_score, "field 'btn_score'", Button.class);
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
    target.btn_sqrt = Utils.castView(view, R.id.btn_sqrt, "field 'btn_sqrt'", Button.class);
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
    // The digit keys from here through btn_three get only a debounced click listener; this class
    // sets no long-click listener on them.
    view = Utils.findRequiredView(source, R.id.btn_seven, "field 'btn_seven' and method 'onViewClicked'");
    target.btn_seven = Utils.castView(view, R.id.btn_seven, "field 'btn_seven'", Button.class);
    viewBtnSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_eight, "field 'btn_eight' and method 'onViewClicked'");
    target.btn_eight = Utils.castView(view, R.id.btn_eight, "field 'btn_eight'", Button.class);
    viewBtnEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nine, "field 'btn_nine' and method 'onViewClicked'");
    target.btn_nine = Utils.castView(view, R.id.btn_nine, "field 'btn_nine'", Button.class);
    viewBtnNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_four, "field 'btn_four' and method 'onViewClicked'");
    target.btn_four = Utils.castView(view, R.id.btn_four, "field 'btn_four'", Button.class);
    viewBtnFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_five, "field 'btn_five' and method 'onViewClicked'");
    target.btn_five = Utils.castView(view, R.id.btn_five, "field 'btn_five'", Button.class);
    viewBtnFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_six, "field 'btn_six' and method 'onViewClicked'");
    target.btn_six = Utils.castView(view, R.id.btn_six, "field 'btn_six'", Button.class);
    viewBtnSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one, "field 'btn_one' and method 'onViewClicked'");
    target.btn_one = Utils.castView(view, R.id.btn_one, "field 'btn_one'", Button.class);
    viewBtnOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two, "field 'btn_two' and method 'onViewClicked'");
    target.btn_two = Utils.castView(view, R.id.btn_two, "field 'btn_two'", Button.class);
    viewBtnTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_three, "field 'btn_three' and method 'onViewClicked'");
    target.btn_three = Utils.castView(view, R.id.btn_three, "field 'btn_three'", Button.class);
    viewBtnThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the pi, e, factorial, score, sqrt and C keys, the percent key gets both a click and a
    // long-click listener.
    view = Utils.findRequiredView(source, R.id.btn_percent, "field 'btn_percent', method 'onViewClicked', and method 'onLongClick'");
    target.btn_percent = Utils.castView(view, R.id.btn_percent, "field 'btn_percent'", Button.class);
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
    target.btn_zero = Utils.castView(view, R.id.btn_zero, "field 'btn_zero'", Button.class);
    viewBtnZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The operator buttons from btn_div to btn_equal are bound as Button fields. The *_layout
    // views further down have different ids and their own click listeners, so onViewClicked sees
    // distinct ids for the two groups.
    view = Utils.findRequiredView(source, R.id.btn_div, "field 'btn_div' and method 'onViewClicked'");
    target.btn_div = Utils.castView(view, R.id.btn_div, "field 'btn_div'", Button.class);
    viewBtnDiv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mul, "field 'btn_mul' and method 'onViewClicked'");
    target.btn_mul = Utils.castView(view, R.id.btn_mul, "field 'btn_mul'", Button.class);
    viewBtnMul = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sub, "field 'btn_sub' and method 'onViewClicked'");
    target.btn_sub = Utils.castView(view, R.id.btn_sub, "field 'btn_sub'", Button.class);
    viewBtnSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onViewClicked'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_equal, "field 'btn_equal' and method 'onViewClicked'");
    target.btn_equal = Utils.castView(view, R.id.btn_equal, "field 'btn_equal'", Button.class);
    viewBtnEqual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The C key also takes both listeners. Whether a long press on it also counts as a click
    // depends on what onLongClick returns.
    view = Utils.findRequiredView(source, R.id.btn_c, "field 'btn_c', method 'onViewClicked', and method 'onLongClick'");
    target.btn_c = Utils.castView(view, R.id.btn_c, "field 'btn_c'", Button.class);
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
    target.btn_registration = Utils.castView(view, R.id.btn_registration, "field 'btn_registration'", Button.class);
    viewBtnRegistration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dot, "field 'btn_dot' and method 'onViewClicked'");
    target.btn_dot = Utils.castView(view, R.id.btn_dot, "field 'btn_dot'", Button.class);
    viewBtnDot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the image is bound here. The btn_del view is bound separately below and gets listeners
    // only.
    target.textDel = Utils.findRequiredViewAsType(source, R.id.del_img, "field 'textDel'", ImageView.class);
    // The description names inputSwitch while the id is change_ui. Error messages for this binding
    // therefore show the field name, not the id name.
    view = Utils.findRequiredView(source, R.id.change_ui, "field 'inputSwitch' and method 'onViewClicked'");
    target.inputSwitch = Utils.castView(view, R.id.change_ui, "field 'inputSwitch'", ImageView.class);
    viewInputSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.status_bar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'status_bar'", FrameLayout.class);
    // The description lists only methods because no fragment field receives this view. After this
    // point it is reachable only through viewBtnDel.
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
    // Listener-only binding: the view is found but not cast, since nothing stores it as a typed
    // field.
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
    // Like the operator layouts, this view is found and given a listener without being exposed to
    // the fragment.
    view = Utils.findRequiredView(source, R.id.btn_change_layout, "method 'onViewClicked'");
    viewBtnChangeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // The lookups run strictly in order. If any of them throws, the fields and listeners bound
    // before it stay assigned, and no instance is returned to call unbind on.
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
    // Copied to a local variable so the field can be cleared first while the rest of the method
    // still reaches the fragment.
    ScienceFragment target = this.target;
    // A null target means unbind has already run. The exception makes a repeated release fail
    // here, before any view... field is dereferenced after being nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work. Even if a later step throws, a repeat call still reports the
    // bindings as cleared.
    this.target = null;

    // Drops the fragment's references to every bound view, so the old view tree can be collected
    // while the fragment lives on. Any fragment code that reads these fields after unbind gets
    // null.
    target.mem = null;
    target.inputEditText = null;
    target.btn_copy = null;
    target.recyclerView = null;
    target.recyclerViewLine = null;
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

    // Listeners are removed because each anonymous listener captures the fragment. A view that
    // outlives this binding would otherwise keep the fragment reachable and could still call into
    // it. For each view, only the listener kinds the constructor set are cleared.
    viewMem.setOnClickListener(null);
    viewMem = null;
    viewBtnCopy.setOnClickListener(null);
    viewBtnCopy = null;
    // Only the long-click listener is cleared here, matching the constructor, which set no click
    // listener on this view.
    viewConvertTextVeiw.setOnLongClickListener(null);
    viewConvertTextVeiw = null;
    viewYesornoFrameLayout.setOnClickListener(null);
    viewYesornoFrameLayout = null;
    viewTipMask.setOnClickListener(null);
    viewTipMask = null;
    viewScienceKeyboardTip.setOnClickListener(null);
    viewScienceKeyboardTip = null;
    // For views that got both kinds of listener, both are removed before the field is nulled.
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
    viewInputSwitch.setOnClickListener(null);
    viewInputSwitch = null;
    // The delete key's listeners are removed even though the fragment had no field for it;
    // viewBtnDel was the only reference kept.
    viewBtnDel.setOnClickListener(null);
    viewBtnDel.setOnLongClickListener(null);
    viewBtnDel = null;
    // The listener-only views are cleared the same way. Skipping any of them would leave a
    // listener holding the fragment.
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
    viewBtnChangeLayout.setOnClickListener(null);
    viewBtnChangeLayout = null;
    viewBtHistory.setOnClickListener(null);
    viewBtHistory = null;
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
    // Last entry. With it, every view... field set in the constructor is null, so this instance
    // holds no views after unbind.
    viewBtnShift.setOnClickListener(null);
    viewBtnShift = null;
  }
}
