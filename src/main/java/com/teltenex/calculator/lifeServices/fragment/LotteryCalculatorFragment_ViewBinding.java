/*
 * Connects a lottery calculator fragment to the views of its inflated layout and sends clicks on
 * six of those views to the fragment's single onClick method. The constructor looks up each view
 * by id in source and stores it in the matching fragment field, cast to that field's type. Twelve
 * views are display-only, five are both fields and click targets, and lottery_cal is a click
 * target only. unbind reverses all of this and must be called at most once.
 */
package com.teltenex.calculator.lifeServices.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class LotteryCalculatorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are already cleared.
   */
  private LotteryCalculatorFragment target;

  /**
   * Held here as a plain View, alongside the cast TextView in the fragment, so unbind can still
   * detach the listener after the fragment field is nulled.
   */
  private View betRedBallNumView;

  private View betBlueBallNumView;

  private View hitRedBallNumView;

  private View hitBlueBallNumView;

  private View lotteryNoView;

  private View lotteryCalView;

  /**
   * Each Utils lookup throws if the id is absent from source or the view has the wrong type, so a
   * layout missing any of these ids fails here rather than later with a null field. The quoted
   * description only feeds that error message.
   */
  @UiThread
  public LotteryCalculatorFragment_ViewBinding(final LotteryCalculatorFragment target,
      View source) {
    this.target = target;

    View view;
    target.prizeLayout = Utils.findRequiredViewAsType(source, R.id.prize_layout, "field 'prizeLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.result1 = Utils.findRequiredViewAsType(source, R.id.result_1, "field 'result1'", TextView.class);
    target.result2 = Utils.findRequiredViewAsType(source, R.id.result_2, "field 'result2'", TextView.class);
    target.result3 = Utils.findRequiredViewAsType(source, R.id.result_3, "field 'result3'", TextView.class);
    target.result4 = Utils.findRequiredViewAsType(source, R.id.result_4, "field 'result4'", TextView.class);
    target.result5 = Utils.findRequiredViewAsType(source, R.id.result_5, "field 'result5'", TextView.class);
    target.result6 = Utils.findRequiredViewAsType(source, R.id.result_6, "field 'result6'", TextView.class);
    target.result7 = Utils.findRequiredViewAsType(source, R.id.result_7, "field 'result7'", TextView.class);
    target.betNumAndMoney = Utils.findRequiredViewAsType(source, R.id.bet_num_and_money, "field 'betNumAndMoney'", TextView.class);
    target.prizeMoneyText = Utils.findRequiredViewAsType(source, R.id.prize_money_text, "field 'prizeMoneyText'", TextView.class);
    target.prizeMoney = Utils.findRequiredViewAsType(source, R.id.prize_money, "field 'prizeMoney'", TextView.class);
    // Finding and casting are separate steps because the same view is needed both as a TextView
    // for the field and as a plain View for the listener. The description names both uses so a
    // lookup failure points at the field and the handler.
    view = Utils.findRequiredView(source, R.id.bet_red_ball_num, "field 'betRedBallNum' and method 'onClick'");
    target.betRedBallNum = Utils.castView(view, R.id.bet_red_ball_num, "field 'betRedBallNum'", TextView.class);
    betRedBallNumView = view;
    // Every listener forwards to the same onClick, so the fragment has to tell the six sources
    // apart by the id of v. The debouncing base class drops clicks that arrive too quickly after
    // another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bet_blue_ball_num, "field 'betBlueBallNum' and method 'onClick'");
    target.betBlueBallNum = Utils.castView(view, R.id.bet_blue_ball_num, "field 'betBlueBallNum'", TextView.class);
    betBlueBallNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hit_red_ball_num, "field 'hitRedBallNum' and method 'onClick'");
    target.hitRedBallNum = Utils.castView(view, R.id.hit_red_ball_num, "field 'hitRedBallNum'", TextView.class);
    hitRedBallNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hit_blue_ball_num, "field 'hitBlueBallNum' and method 'onClick'");
    target.hitBlueBallNum = Utils.castView(view, R.id.hit_blue_ball_num, "field 'hitBlueBallNum'", TextView.class);
    hitBlueBallNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottery_no, "field 'lotteryNo' and method 'onClick'");
    target.lotteryNo = Utils.castView(view, R.id.lottery_no, "field 'lotteryNo'", TextView.class);
    lotteryNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No fragment field is bound for lottery_cal, so only the listener and the local reference for
    // unbind are kept.
    view = Utils.findRequiredView(source, R.id.lottery_cal, "method 'onClick'");
    lotteryCalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * CallSuper requires any overriding subclass to call this method too.
   */
  @Override
  @CallSuper
  public void unbind() {
    LotteryCalculatorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw at the check above instead of
    // nulling fields again.
    this.target = null;

    target.prizeLayout = null;
    target.mRecyclerView = null;
    target.result1 = null;
    target.result2 = null;
    target.result3 = null;
    target.result4 = null;
    target.result5 = null;
    target.result6 = null;
    target.result7 = null;
    target.betNumAndMoney = null;
    target.prizeMoneyText = null;
    target.prizeMoney = null;
    target.betRedBallNum = null;
    target.betBlueBallNum = null;
    target.hitRedBallNum = null;
    target.hitBlueBallNum = null;
    target.lotteryNo = null;

    // Removing each listener drops the anonymous listener's hold on the fragment through its
    // captured target.
    betRedBallNumView.setOnClickListener(null);
    betRedBallNumView = null;
    betBlueBallNumView.setOnClickListener(null);
    betBlueBallNumView = null;
    hitRedBallNumView.setOnClickListener(null);
    hitRedBallNumView = null;
    hitBlueBallNumView.setOnClickListener(null);
    hitBlueBallNumView = null;
    lotteryNoView.setOnClickListener(null);
    lotteryNoView = null;
    lotteryCalView.setOnClickListener(null);
    lotteryCalView = null;
  }
}
