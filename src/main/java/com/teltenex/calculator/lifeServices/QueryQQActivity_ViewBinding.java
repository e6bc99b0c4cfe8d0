/*
 * Links QueryQQActivity's annotated fields and its click handler to the views of its content
 * layout, and undoes that on unbind. The constructor looks up each required view by id under the
 * source view and casts it to the field's type, failing if the view is missing or has the wrong
 * type. The back image and the query button get debouncing listeners that forward to
 * onViewClicked. Both views are kept so that unbind can remove those listeners.
 */
package com.teltenex.calculator.lifeServices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class QueryQQActivity_ViewBinding implements Unbinder {
  private QueryQQActivity target;

  private View viewImgBack;

  private View viewBtnQueryQq;

  @UiThread
  public QueryQQActivity_ViewBinding(QueryQQActivity target) {
    // Roots the lookup at the window's decor view, so the layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryQQActivity_ViewBinding(final QueryQQActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // processed, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etQqNumber = Utils.findRequiredViewAsType(source, R.id.et_qq_number, "field 'etQqNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_query_qq, "field 'btnQueryQq' and method 'onViewClicked'");
    target.btnQueryQq = Utils.castView(view, R.id.btn_query_qq, "field 'btnQueryQq'", Button.class);
    viewBtnQueryQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.qqTvTestResult = Utils.findRequiredViewAsType(source, R.id.qq_tv_test_result, "field 'qqTvTestResult'", TextView.class);
    target.qqTvResultAnalyze = Utils.findRequiredViewAsType(source, R.id.qq_tv_result_analyze, "field 'qqTvResultAnalyze'", TextView.class);
    target.linearData = Utils.findRequiredViewAsType(source, R.id.linear_data, "field 'linearData'", LinearLayout.class);
    target.linearImgNull = Utils.findRequiredViewAsType(source, R.id.linear_img_null, "field 'linearImgNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryQQActivity target = this.target;
    // Throws on a repeated unbind, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.etQqNumber = null;
    target.btnQueryQq = null;
    target.qqTvTestResult = null;
    target.qqTvResultAnalyze = null;
    target.linearData = null;
    target.linearImgNull = null;

    // Listeners are removed through the views the constructor kept, since the activity's own
    // fields for them were just nulled.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtnQueryQq.setOnClickListener(null);
    viewBtnQueryQq = null;
  }
}
