/*
 * Connects MyFragment to its layout: six views go into its fields, and thirteen views forward
 * clicks to its single onClick method, passing the clicked view. This binding also keeps each
 * clickable view in a private field so unbind can detach its listener; ten of them are kept only
 * for that. unbind works just once, and afterwards the fragment's bound fields are null again.
 */
package com.teltenex.calculator.fragment;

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
import com.teltenex.calculator.task.TaskView;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Views that carry a click listener. The first three are also stored in fragment fields, while
   * the other ten are reached only through these fields.
   */
  private View scoreTextView;
  private View scoreUnitNameView;
  private View scoreTipView;
  private View signInButton;
  private View useInstructionsView;
  private View privacyPolicyView;
  private View praiseButton;
  private View checkUpdateView;
  private View accountInfoView;
  private View userProtocolView;
  private View backButton;
  private View fackLayout;
  private View adSettingLayout;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target) {
    // Binds against the decor view of the target's window, so every id is searched across the
    // whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names both the field and
    // the method so the error shows what needed the view. castView then checks the type
    // separately.
    view = Utils.findRequiredView(source, R.id.score_text, "field 'scoreText' and method 'onClick'");
    target.scoreText = Utils.castView(view, R.id.score_text, "field 'scoreText'", TextView.class);
    scoreTextView = view;
    // DebouncingOnClickListener drops further clicks on debounced views until the current frame
    // has been posted, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // taskView and the two life-services views get no listener, so this binding keeps no private
    // field for them.
    target.taskView = Utils.findRequiredViewAsType(source, R.id.task_view, "field 'taskView'", TaskView.class);
    view = Utils.findRequiredView(source, R.id.score_unit_name, "field 'scoreUnitName' and method 'onClick'");
    target.scoreUnitName = Utils.castView(view, R.id.score_unit_name, "field 'scoreUnitName'", TextView.class);
    scoreUnitNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_text_tip, "field 'scoreTip' and method 'onClick'");
    target.scoreTip = Utils.castView(view, R.id.score_text_tip, "field 'scoreTip'", TextView.class);
    scoreTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lifeServicesLayout = Utils.findRequiredViewAsType(source, R.id.life_services_layout, "field 'lifeServicesLayout'", RelativeLayout.class);
    target.lifeServicesRecycler = Utils.findRequiredViewAsType(source, R.id.life_services_recycler, "field 'lifeServicesRecycler'", RecyclerView.class);
    // From here on the views only receive clicks. onClick gets the view itself, so it must tell
    // these apart from that argument alone.
    view = Utils.findRequiredView(source, R.id.sign_in_bt, "method 'onClick'");
    signInButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_instructions, "method 'onClick'");
    useInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_praise, "method 'onClick'");
    praiseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'onClick'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_info, "method 'onClick'");
    accountInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_protocol, "method 'onClick'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fack_layout, "method 'onClick'");
    fackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_setting_layout, "method 'onClick'");
    adSettingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's fields, then removes each listener before dropping its view. The
   * anonymous listeners capture target, so removing them stops the views from holding the
   * fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Nulling target first makes any second call fail here instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreText = null;
    target.taskView = null;
    target.scoreUnitName = null;
    target.scoreTip = null;
    target.lifeServicesLayout = null;
    target.lifeServicesRecycler = null;

    scoreTextView.setOnClickListener(null);
    scoreTextView = null;
    scoreUnitNameView.setOnClickListener(null);
    scoreUnitNameView = null;
    scoreTipView.setOnClickListener(null);
    scoreTipView = null;
    signInButton.setOnClickListener(null);
    signInButton = null;
    useInstructionsView.setOnClickListener(null);
    useInstructionsView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    praiseButton.setOnClickListener(null);
    praiseButton = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    accountInfoView.setOnClickListener(null);
    accountInfoView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    backButton.setOnClickListener(null);
    backButton = null;
    fackLayout.setOnClickListener(null);
    fackLayout = null;
    adSettingLayout.setOnClickListener(null);
    adSettingLayout = null;
  }
}
