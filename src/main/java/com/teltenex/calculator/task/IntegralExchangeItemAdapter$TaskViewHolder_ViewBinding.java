/*
 * Fills an exchange row holder's title, score, button and image fields from the row view and
 * clears them in unbind. Button listeners are set on each bind in the adapter, not here. A second
 * unbind throws because the stored holder is nulled first.
 */
package com.teltenex.calculator.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class IntegralExchangeItemAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private IntegralExchangeItemAdapter.TaskViewHolder holder;

  @UiThread
  public IntegralExchangeItemAdapter$TaskViewHolder_ViewBinding(IntegralExchangeItemAdapter.TaskViewHolder holder,
      View source) {
    this.holder = holder;

    // Every lookup throws if the row layout lacks the id or the view has a different type, so the
    // row layout and these holder fields must stay in step.
    holder.title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
    holder.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'", TextView.class);
    holder.exchangeBt = Utils.findRequiredViewAsType(source, R.id.exchange_bt, "field 'exchangeBt'", TextView.class);
    holder.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralExchangeItemAdapter.TaskViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Marks the binding cleared before the fields are touched.
    this.holder = null;

    holder.title = null;
    holder.scoreText = null;
    holder.exchangeBt = null;
    holder.img = null;
  }
}
