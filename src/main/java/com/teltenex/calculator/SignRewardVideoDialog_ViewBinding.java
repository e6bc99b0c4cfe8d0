/*
 * Butter Knife binding for the sign dialog: it looks up the three text views and the layout under
 * the given root, by default the decor view, and assigns them to the dialog's fields. The
 * normal_sign and video_sign buttons get DebouncingOnClickListener instances that forward to the
 * dialog's onClick, which suppresses rapid repeat clicks. Both button views are kept here so that
 * unbind can detach those listeners later.
 */
package com.teltenex.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignRewardVideoDialog_ViewBinding implements Unbinder {
  private SignRewardVideoDialog target;

  private View normalSignView;
  private View videoSignView;

  @UiThread
  public SignRewardVideoDialog_ViewBinding(SignRewardVideoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignRewardVideoDialog_ViewBinding(final SignRewardVideoDialog target, View source) {
    this.target = target;

    target.descText = Utils.findRequiredViewAsType(source, R.id.desc_text, "field 'descText'", TextView.class);
    target.descText1 = Utils.findRequiredViewAsType(source, R.id.desc_text1, "field 'descText1'", TextView.class);
    target.descText2 = Utils.findRequiredViewAsType(source, R.id.desc_text_num, "field 'descText2'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    View view;
    // Required lookups throw when the id is not found under the root, so both buttons must exist
    // in the inflated content.
    view = Utils.findRequiredView(source, R.id.normal_sign, "method 'onClick'");
    normalSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_sign, "method 'onClick'");
    videoSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignRewardVideoDialog target = this.target;
    // Unbinding twice throws; the field and listener references are cleared only on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descText = null;
    target.descText1 = null;
    target.descText2 = null;
    target.layout = null;

    // Removing the click listeners stops the buttons from calling back into the dialog after
    // unbind.
    normalSignView.setOnClickListener(null);
    normalSignView = null;
    videoSignView.setOnClickListener(null);
    videoSignView = null;
  }
}
