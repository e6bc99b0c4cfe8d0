/*
 * Connects SignInShareActivity to its layout. The constructor finds each required view by id under
 * a root view, casts it, and stores it in a field of the activity. It also wires the five buttons
 * to the activity's onClick through debouncing listeners. The button views are kept so that unbind
 * can detach their listeners. unbind then sets every field to null, and a second call fails
 * because target is already null.
 */
package com.teltenex.calculator.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class SignInShareActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null means the bindings were already released.
   */
  private SignInShareActivity target;

  private View backBtView;

  private View shareSinaView;

  private View shareQqView;

  private View shareWxCircleView;

  private View shareWxView;

  @UiThread
  public SignInShareActivity_ViewBinding(SignInShareActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInShareActivity_ViewBinding(final SignInShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view has another type; the
    // description string names the field in that error.
    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.head_portrait, "field 'headPortrait'", ImageView.class);
    target.vipDecorate = Utils.findRequiredViewAsType(source, R.id.vip_decorate, "field 'vipDecorate'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'nickName'", TextView.class);
    target.signInText = Utils.findRequiredViewAsType(source, R.id.sign_in_text, "field 'signInText'", TextView.class);
    target.dayNum = Utils.findRequiredViewAsType(source, R.id.day_num, "field 'dayNum'", TextView.class);
    target.accumulateDayNum = Utils.findRequiredViewAsType(source, R.id.accumulate_day_num, "field 'accumulateDayNum'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    target.taskShareLayout = Utils.findRequiredViewAsType(source, R.id.task_share_layout, "field 'taskShareLayout'", LinearLayout.class);
    target.taskHeadPortrait = Utils.findRequiredViewAsType(source, R.id.task_head_portrait, "field 'taskHeadPortrait'", ImageView.class);
    target.taskNickName = Utils.findRequiredViewAsType(source, R.id.task_account_name, "field 'taskNickName'", TextView.class);
    target.taskDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'taskDesc'", TextView.class);
    // Each button is kept in its own field and sends clicks to onClick, which switches on the view
    // id; the debouncing listener filters rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    backBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx, "method 'onClick'");
    shareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx_circle, "method 'onClick'");
    shareWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'onClick'");
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sina, "method 'onClick'");
    shareSinaView = view;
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
    SignInShareActivity target = this.target;
    // Makes a second unbind fail loudly instead of running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above holds even if a later line throws.
    this.target = null;

    target.headPortrait = null;
    target.vipDecorate = null;
    target.nickName = null;
    target.signInText = null;
    target.dayNum = null;
    target.accumulateDayNum = null;
    target.shareLayout = null;
    target.taskShareLayout = null;
    target.taskHeadPortrait = null;
    target.taskNickName = null;
    target.taskDesc = null;

    // Removing the listeners stops the views from holding the activity through their click
    // handlers.
    backBtView.setOnClickListener(null);
    backBtView = null;
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareWxCircleView.setOnClickListener(null);
    shareWxCircleView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareSinaView.setOnClickListener(null);
    shareSinaView = null;
  }
}
