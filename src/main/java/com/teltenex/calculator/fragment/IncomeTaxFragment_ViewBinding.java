/*
 * Connects an IncomeTaxFragment to its inflated layout. The constructor looks up each widget by
 * resource id under the given root view and stores it in a field of the fragment. It also hooks
 * ten clickable views to the fragment's single onClick handler. Views that carry a click listener
 * are also kept in this object's own fields, because unbind needs them after the fragment's fields
 * are cleared. unbind may be called at most once; a second call throws.
 */
package com.teltenex.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

/**
 * Holds the fragment and the listener-bearing views only between construction and unbind;
 * afterwards both the fragment's widget fields and these references are null.
 */
public class IncomeTaxFragment_ViewBinding implements Unbinder {
  private IncomeTaxFragment target;

  /**
   * Each of these ten fields keeps a view that received a click listener, including the five rows
   * with no matching fragment field, so unbind can detach the listener.
   */
  private View rbAllJiaonaView;

  private View rbBufenJiaonaView;

  private View periodsLayoutView;

  private View monthlyPaymentView;

  private View yearPaymentView;

  private View rlPayCityView;

  private View rlPayItemView;

  private View rlKouchuView;

  private View rlSaxBeginView;

  private View btnCalcView;

  /**
   * Must run on the UI thread because it touches views. A missing id or a wrong widget type makes
   * the ButterKnife lookup throw, and the quoted description string names the field or method in
   * that error.
   */
  @UiThread
  public IncomeTaxFragment_ViewBinding(final IncomeTaxFragment target, View source) {
    this.target = target;

    View view;
    // Plain field bindings come first: each looks up the id under source and casts it to the
    // declared widget type in one step, with no listener attached.
    target.editGrossPay = Utils.findRequiredViewAsType(source, R.id.et_gross_pay, "field 'editGrossPay'", EditText.class);
    target.et_shebao_jishu = Utils.findRequiredViewAsType(source, R.id.et_shebao_jishu, "field 'et_shebao_jishu'", EditText.class);
    target.et_gjj_jishu = Utils.findRequiredViewAsType(source, R.id.et_gjj_jishu, "field 'et_gjj_jishu'", EditText.class);
    target.itemDetail = Utils.findRequiredViewAsType(source, R.id.ll_item_detail, "field 'itemDetail'", LinearLayout.class);
    target.jishuDetail = Utils.findRequiredViewAsType(source, R.id.ll_jishu_detail, "field 'jishuDetail'", LinearLayout.class);
    target.et_personal_yanglao = Utils.findRequiredViewAsType(source, R.id.et_personal_yanglao, "field 'et_personal_yanglao'", EditText.class);
    target.et_unit_yanglao = Utils.findRequiredViewAsType(source, R.id.et_unit_yanglao, "field 'et_unit_yanglao'", EditText.class);
    target.et_personal_yiliao = Utils.findRequiredViewAsType(source, R.id.et_personal_yiliao, "field 'et_personal_yiliao'", EditText.class);
    target.et_unit_yiliao = Utils.findRequiredViewAsType(source, R.id.et_unit_yiliao, "field 'et_unit_yiliao'", EditText.class);
    target.et_personal_shiye = Utils.findRequiredViewAsType(source, R.id.et_personal_shiye, "field 'et_personal_shiye'", EditText.class);
    target.et_unit_shiye = Utils.findRequiredViewAsType(source, R.id.et_unit_shiye, "field 'et_unit_shiye'", EditText.class);
    target.et_personal_gongshang = Utils.findRequiredViewAsType(source, R.id.et_personal_gongshang, "field 'et_personal_gongshang'", EditText.class);
    target.et_unit_gongshang = Utils.findRequiredViewAsType(source, R.id.et_unit_gongshang, "field 'et_unit_gongshang'", EditText.class);
    target.et_personal_shengyu = Utils.findRequiredViewAsType(source, R.id.et_personal_shengyu, "field 'et_personal_shengyu'", EditText.class);
    target.et_unit_shengyu = Utils.findRequiredViewAsType(source, R.id.et_unit_shengyu, "field 'et_unit_shengyu'", EditText.class);
    target.et_personal_gongjijin = Utils.findRequiredViewAsType(source, R.id.et_personal_gongjijin, "field 'et_personal_gongjijin'", EditText.class);
    target.et_unit_gongjijin = Utils.findRequiredViewAsType(source, R.id.et_unit_gongjijin, "field 'et_unit_gongjijin'", EditText.class);
    target.tv_deduction_count = Utils.findRequiredViewAsType(source, R.id.tv_deduction_count, "field 'tv_deduction_count'", TextView.class);
    target.tv_sax_begin = Utils.findRequiredViewAsType(source, R.id.tv_sax_begin, "field 'tv_sax_begin'", TextView.class);
    target.tv_pay_city = Utils.findRequiredViewAsType(source, R.id.tv_pay_city, "field 'tv_pay_city'", TextView.class);
    // For views that are both a field and a click target, the view is fetched once untyped, cast
    // for the fragment field, then remembered here for listener removal. The description mentions
    // both uses, so a lookup failure reports each.
    view = Utils.findRequiredView(source, R.id.rb_all_jiaona, "field 'rb_all_jiaona' and method 'onClick'");
    target.rb_all_jiaona = Utils.castView(view, R.id.rb_all_jiaona, "field 'rb_all_jiaona'", TextView.class);
    rbAllJiaonaView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run, so a fast double tap calls onClick once. Every listener here forwards the clicked
    // view, so the fragment tells sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_bufen_jiaona, "field 'rb_bufen_jiaona' and method 'onClick'");
    target.rb_bufen_jiaona = Utils.castView(view, R.id.rb_bufen_jiaona, "field 'rb_bufen_jiaona'", TextView.class);
    rbBufenJiaonaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // periodsLayout is cast to RelativeLayout and the click lands on the whole container; its
    // count text is bound separately below without a listener.
    view = Utils.findRequiredView(source, R.id.periods_layout, "field 'periodsLayout' and method 'onClick'");
    target.periodsLayout = Utils.castView(view, R.id.periods_layout, "field 'periodsLayout'", RelativeLayout.class);
    periodsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.periodsCountText = Utils.findRequiredViewAsType(source, R.id.periods_count, "field 'periodsCountText'", TextView.class);
    // The monthly and yearly payment text views are themselves click targets, so each is kept in
    // its own field for unbind like the views above.
    view = Utils.findRequiredView(source, R.id.monthly_payment, "field 'monthlyPaymentText' and method 'onClick'");
    target.monthlyPaymentText = Utils.castView(view, R.id.monthly_payment, "field 'monthlyPaymentText'", TextView.class);
    monthlyPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.year_payment, "field 'yearPaymentText' and method 'onClick'");
    target.yearPaymentText = Utils.castView(view, R.id.year_payment, "field 'yearPaymentText'", TextView.class);
    yearPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the five views are click targets only. The fragment has no field for them, so
    // the cast step is skipped and the description string names just the method.
    view = Utils.findRequiredView(source, R.id.rl_pay_city, "method 'onClick'");
    rlPayCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_item, "method 'onClick'");
    rlPayItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kouchu, "method 'onClick'");
    rlKouchuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sax_begin, "method 'onClick'");
    rlSaxBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_calc, "method 'onClick'");
    btnCalcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeTaxFragment target = this.target;
    // Reading target into a local and nulling the field before any clearing means a repeated
    // unbind throws IllegalStateException rather than acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 26 widget fields set in the constructor are cleared, whether or not they had a listener.
    target.editGrossPay = null;
    target.et_shebao_jishu = null;
    target.et_gjj_jishu = null;
    target.itemDetail = null;
    target.jishuDetail = null;
    target.et_personal_yanglao = null;
    target.et_unit_yanglao = null;
    target.et_personal_yiliao = null;
    target.et_unit_yiliao = null;
    target.et_personal_shiye = null;
    target.et_unit_shiye = null;
    target.et_personal_gongshang = null;
    target.et_unit_gongshang = null;
    target.et_personal_shengyu = null;
    target.et_unit_shengyu = null;
    target.et_personal_gongjijin = null;
    target.et_unit_gongjijin = null;
    target.tv_deduction_count = null;
    target.tv_sax_begin = null;
    target.tv_pay_city = null;
    target.rb_all_jiaona = null;
    target.rb_bufen_jiaona = null;
    target.periodsLayout = null;
    target.periodsCountText = null;
    target.monthlyPaymentText = null;
    target.yearPaymentText = null;

    // Listeners are removed through this object's own view references, since the fragment fields
    // were already nulled above and five of the click targets were never stored in the fragment.
    rbAllJiaonaView.setOnClickListener(null);
    rbAllJiaonaView = null;
    rbBufenJiaonaView.setOnClickListener(null);
    rbBufenJiaonaView = null;
    periodsLayoutView.setOnClickListener(null);
    periodsLayoutView = null;
    monthlyPaymentView.setOnClickListener(null);
    monthlyPaymentView = null;
    yearPaymentView.setOnClickListener(null);
    yearPaymentView = null;
    rlPayCityView.setOnClickListener(null);
    rlPayCityView = null;
    rlPayItemView.setOnClickListener(null);
    rlPayItemView = null;
    rlKouchuView.setOnClickListener(null);
    rlKouchuView = null;
    rlSaxBeginView.setOnClickListener(null);
    rlSaxBeginView = null;
    btnCalcView.setOnClickListener(null);
    btnCalcView = null;
  }
}
