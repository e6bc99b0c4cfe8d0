/*
 * A GridLayoutManager whose constructors and onMeasure pass every argument straight to the
 * superclass, so it measures and lays out exactly as GridLayoutManager does.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class AutoGridLayoutManager extends GridLayoutManager {

    private int minColumnWidth = 0;

    private int maxColumnWidth = 0;

    /**
     * Used when the manager is named in an XML layout; the superclass reads the span count and
     * orientation from attrs.
     */
    public AutoGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    public AutoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AutoGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
