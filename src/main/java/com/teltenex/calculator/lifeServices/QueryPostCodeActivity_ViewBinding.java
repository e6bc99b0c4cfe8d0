/*
 * Connects QueryPostCodeActivity's annotated fields and its click handler to the views of its
 * content layout, and undoes that on unbind. The constructor finds each required view by id under
 * the source view, casts it into the matching field, and gives the area label and the back image
 * debouncing listeners that forward to onViewClicked. It keeps both clickable views so that unbind
 * can remove their listeners after nulling the activity's fields.
 */
package com.teltenex.calculator.lifeServices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class QueryPostCodeActivity_ViewBinding implements Unbinder {
  private QueryPostCodeActivity target;

  private View viewImgBack;

  private View viewTvShowChooseText;

  /**
   * Roots the lookup at the window's decor view, so it only works after setContentView has
   * inflated the layout.
   */
  @UiThread
  public QueryPostCodeActivity_ViewBinding(QueryPostCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryPostCodeActivity_ViewBinding(final QueryPostCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_show_choose_text, "field 'tvShowChooseText' and method 'onViewClicked'");
    target.tvShowChooseText = Utils.castView(view, R.id.tv_show_choose_text, "field 'tvShowChooseText'", TextView.class);
    viewTvShowChooseText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.postCodeLv = Utils.findRequiredViewAsType(source, R.id.postCode_lv, "field 'postCodeLv'", ListView.class);
    target.linearData = Utils.findRequiredViewAsType(source, R.id.linear_data, "field 'linearData'", LinearLayout.class);
    target.linearImgNull = Utils.findRequiredViewAsType(source, R.id.linear_img_null, "field 'linearImgNull'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryPostCodeActivity target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowChooseText = null;
    target.postCodeLv = null;
    target.linearData = null;
    target.linearImgNull = null;
    target.tvTitle = null;

    viewTvShowChooseText.setOnClickListener(null);
    viewTvShowChooseText = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
