/*
 * Wires ScoreDetailedActivity's view fields and back-button click to the inflated layout; this is
 * the class ButterKnife.bind creates for the activity. The one-argument constructor searches the
 * window's decor view. The two-argument constructor looks up each required id, assigns it to the
 * matching field, and routes back_bt clicks through a debouncing listener to onClick. unbind nulls
 * the fields and removes the listener so the activity no longer holds the views, and a second call
 * throws.
 */
package com.teltenex.calculator.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;
import com.teltenex.calculator.task.swipe2refresh.SwipeRefreshLayout;

public class ScoreDetailedActivity_ViewBinding implements Unbinder {
  private ScoreDetailedActivity target;

  private View backButton;

  @UiThread
  public ScoreDetailedActivity_ViewBinding(ScoreDetailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreDetailedActivity_ViewBinding(final ScoreDetailedActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if an id is missing from the layout, so every one of these ids must
    // exist; the quoted text names the field in that error.
    target.refresher = Utils.findRequiredViewAsType(source, R.id.refresher, "field 'refresher'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreDetailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresher = null;
    target.mRecyclerView = null;
    target.title = null;
    target.mToolbar = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
