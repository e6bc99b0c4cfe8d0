/*
 * A FrameLayout tab title whose look comes from any inflated layout. It implements PagerTitleView
 * by handing the pager's four callbacks, unchanged, to an optional OnPagerTitleChangeListener. The
 * pager calls the PagerTitleView methods; the caller's listener decides how the inflated views
 * react to selection and to the scroll percentages.
 */
package title;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import pager.PagerTitleView;

/**
 * A tab title made of a layout of its own (setContentView); the caller's listener restyles it on selection.
 */
public class SimplePagerTitleView extends FrameLayout implements PagerTitleView {

    /**
     * Optional. While it is null, every pager callback is dropped.
     */
    private OnPagerTitleChangeListener listener;

    public SimplePagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(int layoutId) {
        // Earlier content is removed first, so calling this again replaces the layout instead of
        // stacking a second one.
        removeAllViews();
        // With attachToRoot set to true, the inflated layout becomes a child of this FrameLayout.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (listener != null) listener.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (listener != null) listener.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent and leftToRight pass through untouched; this view interprets no scroll
        // state itself.
        if (listener != null) listener.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (listener != null) listener.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    /**
     * These four methods mirror the PagerTitleView callbacks one for one, with the same arguments.
     */
    public interface OnPagerTitleChangeListener {

        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}
