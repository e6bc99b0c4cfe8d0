/*
 * Connects the exchange mall activity's three view fields and routes the back, record and rules
 * buttons to its onClick, then reverses this in unbind. The one-argument constructor looks views
 * up under the window decor view, so the content view must already be set. Click views are kept
 * here because the activity has no fields for them and unbind must detach their listeners. unbind
 * may run only once.
 */
package com.teltenex.calculator.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class IntegralExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind throws.
   */
  private IntegralExchangeActivity activity;

  private View backView;

  private View exchangeRecordView;

  private View mallRulesView;

  @UiThread
  public IntegralExchangeActivity_ViewBinding(IntegralExchangeActivity activity) {
    // Uses the decor view, the root of everything the activity inflated.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public IntegralExchangeActivity_ViewBinding(final IntegralExchangeActivity activity, View source) {
    this.activity = activity;

    View view;
    // Each lookup throws if the id is missing or the view has a different type. The message names
    // the field.
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    activity.name = Utils.findRequiredViewAsType(source, R.id.my_integral, "field 'name'", TextView.class);
    activity.scoreeText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    backView = view;
    // Each listener passes the tapped view to activity.onClick, which switches on its id. The
    // debouncing base class collapses rapid repeat taps.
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
    view = Utils.findRequiredView(source, R.id.mall_rules_bt, "method 'onClick'");
    mallRulesView = view;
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
    IntegralExchangeActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first means a repeated call fails at the check above.
    this.activity = null;

    activity.mRecyclerView = null;
    activity.name = null;
    activity.scoreeText = null;

    // Detaching each listener before dropping the reference means the views no longer hold
    // listeners that reference the activity.
    backView.setOnClickListener(null);
    backView = null;
    exchangeRecordView.setOnClickListener(null);
    exchangeRecordView = null;
    mallRulesView.setOnClickListener(null);
    mallRulesView = null;
  }
}
