/*
 * Wires the cash withdrawal screen's views to the activity's fields and routes five clickable
 * views to the activity's single onClick handler, then undoes all of it in unbind. The
 * two-argument constructor looks views up under a given root. The one-argument form uses the
 * window's decor view, so the content view must already be set. Click targets are also kept in
 * fields here, because unbind needs them to detach listeners. unbind may run only once per
 * binding.
 */
package com.teltenex.calculator.task;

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

public class CashWithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * The bound target. It becomes null after unbind, which is how a second unbind is detected.
   */
  private CashWithdrawalActivity activity;

  /**
   * Click-target views are held only so unbind can remove their listeners. The back, rules and
   * record buttons have no field on the activity at all.
   */
  private View wxPayView;

  private View aliPayView;

  private View backView;

  private View mallRulesView;

  private View exchangeRecordView;

  @UiThread
  public CashWithdrawalActivity_ViewBinding(CashWithdrawalActivity activity) {
    // The decor view is the root of the whole window, so lookups reach everything setContentView
    // inflated.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CashWithdrawalActivity_ViewBinding(final CashWithdrawalActivity activity, View source) {
    this.activity = activity;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view has a different type.
    // A layout change that drops a view therefore fails at bind time rather than later as a null.
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    activity.name = Utils.findRequiredViewAsType(source, R.id.my_integral, "field 'name'", TextView.class);
    activity.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'", TextView.class);
    activity.withdrawScoreText = Utils.findRequiredViewAsType(source, R.id.withdraw_score_text, "field 'withdrawScoreText'", TextView.class);
    activity.psText = Utils.findRequiredViewAsType(source, R.id.ps_text, "field 'psText'", TextView.class);
    // wx_pay is both a field and a click target, so it is found once untyped, then cast into the
    // field, then given a listener.
    view = Utils.findRequiredView(source, R.id.wx_pay, "field 'wxPay' and method 'onClick'");
    activity.wxPay = Utils.castView(view, R.id.wx_pay, "field 'wxPay'", TextView.class);
    wxPayView = view;
    // All five listeners forward to the same activity.onClick, which has to tell them apart by
    // view id. The debouncing base class collapses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay, "field 'aliPay' and method 'onClick'");
    activity.aliPay = Utils.castView(view, R.id.ali_pay, "field 'aliPay'", TextView.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.withdrawalLayout = Utils.findRequiredViewAsType(source, R.id.withdrawal_layout, "field 'withdrawalLayout'", RelativeLayout.class);
    // These three buttons get only a listener; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_rules_bt, "method 'onClick'");
    mallRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_record, "method 'onClick'");
    exchangeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the stored target first marks the binding cleared, so a second call reaches the
    // throw above.
    CashWithdrawalActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mRecyclerView = null;
    activity.name = null;
    activity.scoreText = null;
    activity.withdrawScoreText = null;
    activity.psText = null;
    activity.wxPay = null;
    activity.aliPay = null;
    activity.withdrawalLayout = null;

    // Detaching each listener before dropping the reference means the views no longer hold the
    // anonymous listeners that reference the activity.
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    backView.setOnClickListener(null);
    backView = null;
    mallRulesView.setOnClickListener(null);
    mallRulesView = null;
    exchangeRecordView.setOnClickListener(null);
    exchangeRecordView = null;
  }
}
