/*
 * Looks up by resource id the seven views MoreToolFragment uses, stores them in its fields, and
 * clears those fields again on unbind. Each lookup throws if the id is missing or the view has
 * another type, and the quoted field name goes into that error. unbind works only once: it drops
 * the stored target first, so a second call throws IllegalStateException.
 */
package com.teltenex.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class MoreToolFragment_ViewBinding implements Unbinder {
  private MoreToolFragment target;

  @UiThread
  public MoreToolFragment_ViewBinding(MoreToolFragment target, View source) {
    this.target = target;

    // Each lookup stands alone, but the first missing view aborts the constructor, leaving the
    // later fields unset.
    target.layout = Utils.findRequiredViewAsType(source, R.id.more_tool_layout, "field 'layout'", RelativeLayout.class);
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'titleBg'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.status_bar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'status_bar'", FrameLayout.class);
    target.downArrow = Utils.findRequiredViewAsType(source, R.id.down_arrow, "field 'downArrow'", ImageView.class);
    target.upArrow = Utils.findRequiredViewAsType(source, R.id.up_arrow, "field 'upArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreToolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.titleBg = null;
    target.titleLayout = null;
    target.mRecyclerView = null;
    target.status_bar = null;
    target.downArrow = null;
    target.upArrow = null;
  }
}
