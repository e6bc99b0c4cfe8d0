/*
 * Fills a withdrawal row holder's three view fields from its item view and clears them on unbind.
 * No listeners are set here; the holder registers its own click handling. A second unbind throws
 * because the stored holder is nulled on the first.
 */
package com.teltenex.calculator.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class CashWithdrawalItemAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private CashWithdrawalItemAdapter.TaskViewHolder holder;

  @UiThread
  public CashWithdrawalItemAdapter$TaskViewHolder_ViewBinding(CashWithdrawalItemAdapter.TaskViewHolder holder,
      View source) {
    this.holder = holder;

    // Every lookup throws if the row layout lacks the id or the view has a different type, so the
    // row layout and these holder fields must change together.
    holder.numText = Utils.findRequiredViewAsType(source, R.id.num_text, "field 'numText'", TextView.class);
    holder.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'", TextView.class);
    holder.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashWithdrawalItemAdapter.TaskViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.numText = null;
    holder.scoreText = null;
    holder.itemLayout = null;
  }
}
