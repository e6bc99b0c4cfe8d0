/*
 * Binder that ButterKnife uses for TaskView: it looks up the required RecyclerView in the source
 * view, stores it in mRecyclerView, and clears it again on unbind.
 */
package com.teltenex.calculator.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class TaskView_ViewBinding implements Unbinder {
  private TaskView taskView;

  @UiThread
  public TaskView_ViewBinding(TaskView target) {
    this(target, target);
  }

  @UiThread
  public TaskView_ViewBinding(TaskView target, View source) {
    this.taskView = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskView target = this.taskView;
    // A second unbind throws because the first one nulls taskView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.taskView = null;

    target.mRecyclerView = null;
  }
}
