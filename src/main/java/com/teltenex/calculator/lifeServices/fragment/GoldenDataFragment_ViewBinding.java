/*
 * Fills the fragment's two view fields by looking up their ids in the inflated view, and clears
 * them again on unbind. The fragment reference is dropped on the first unbind, so a second call
 * throws IllegalStateException.
 */
package com.teltenex.calculator.lifeServices.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.view.HRecyclerView;

public class GoldenDataFragment_ViewBinding implements Unbinder {
    private GoldenDataFragment fragment;

    @UiThread
    public GoldenDataFragment_ViewBinding(GoldenDataFragment fragment, View view) {
        this.fragment = fragment;
        // findRequiredViewAsType fails when the id is missing from the layout or the view has a
        // different type.
        fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.id_hrecyclerview, "field 'mRecyclerView'", HRecyclerView.class);
        fragment.noDataLayout = Utils.findRequiredViewAsType(view, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoldenDataFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.mRecyclerView = null;
        fragment.noDataLayout = null;
    }
}
