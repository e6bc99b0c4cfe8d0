/*
 * Binds yearLayout and yearText into the fragment and sends debounced clicks on the year layout to
 * its onClick. unbind clears those fields and the click listener, and a second unbind throws.
 */
package com.teltenex.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class ExpenseGridFragment_ViewBinding implements Unbinder {
  private ExpenseGridFragment target;

  private View yearLayoutView;

  @UiThread
  public ExpenseGridFragment_ViewBinding(final ExpenseGridFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.year_layout, "field 'yearLayout' and method 'onClick'");
    target.yearLayout = Utils.castView(view, R.id.year_layout, "field 'yearLayout'", RelativeLayout.class);
    yearLayoutView = view;
    // Debouncing drops clicks that arrive in quick succession, so one tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.yearText = Utils.findRequiredViewAsType(source, R.id.year_text, "field 'yearText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenseGridFragment target = this.target;
    // The target is nulled first, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearLayout = null;
    target.yearText = null;

    yearLayoutView.setOnClickListener(null);
    yearLayoutView = null;
  }
}
