/*
 * Binds MoreLifeActivity's recycler view field and routes debounced clicks on the back view to its
 * onClick; unbind clears both and throws if it is called a second time.
 */
package com.teltenex.calculator.lifeServices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;

public class MoreLifeActivity_ViewBinding implements Unbinder {

    private MoreLifeActivity target;
    private View backButton;

    @UiThread public MoreLifeActivity_ViewBinding(MoreLifeActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public MoreLifeActivity_ViewBinding(final MoreLifeActivity target, View source) {
        this.target = target;

        // Throws an exception naming mRecyclerView if the id is missing or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

        backButton = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
        backButton.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });

    }

    @Override @CallSuper public void unbind() {
        MoreLifeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;

        // Detaching the listener drops the anonymous class that holds the activity.
        backButton.setOnClickListener(null);
        backButton = null;

    }

}
