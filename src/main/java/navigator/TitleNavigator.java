/*
 * The content is a FrameLayout with the indicator layer below the title row, and both start at the
 * same origin. notifyDataSetChanged builds both from the adapter. onLayout then gives the
 * indicator the title bounds and replays the last scroll. The host must forward the pager's
 * callbacks to onPageScrolled, onPageSelected and onPageScrollStateChanged. selectedIndex,
 * scrollPosition and scrollOffset keep the pager's state, so a rebuild or relayout brings back the
 * same selection and line position.
 */
package navigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import pager.NavigatorAdapter;
import pager.PagerIndicator;
import pager.PagerTitleView;

/**
 * The tab strip of a MagicIndicator: a row of the adapter's titles with its indicator under them. In adjust mode the
 * titles share the width equally, otherwise each keeps its own width and the row scrolls sideways.
 */
public class TitleNavigator extends HorizontalScrollView {
    private NavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean skimOver;
    private int leftPadding;
    private int rightPadding;
    private final LinearLayout titleContainer;
    private final FrameLayout indicatorContainer;
    private PagerIndicator indicator;
    private int selectedIndex;
    private int scrollPosition;
    private float scrollOffset;

    public TitleNavigator(Context context) {
        super(context);
        // A tab strip shows no scrollbar, even when it scrolls.
        setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        indicatorContainer = new FrameLayout(context);
        // Added first, so it is drawn under the titles. Both layers fill the frame from its
        // origin, which makes title bounds valid in the indicator's coordinates.
        content.addView(indicatorContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        // fillViewport stretches the row to the view's width, which the weighted titles of adjust
        // mode need.
        setFillViewport(adjustMode);
    }

    /** With skim-over, the titles that a long scroll passes over are told too, not only the two at its ends. */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
        // Both padding setters apply both stored values, so setting one side never resets the
        // other.
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
    }

    /**
     * Titles are built at once, so set adjust mode before the adapter.
     */
    public void setAdapter(NavigatorAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    /** Rebuilds the titles and the indicator from the adapter. */
    public void notifyDataSetChanged() {
        // Old views are dropped. indicator stays null when there is no adapter, and then layout
        // and the callbacks skip it.
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        indicator = null;
        if (adapter == null) return;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            PagerTitleView title = adapter.getTitleView(getContext(), i);
            // A title that is not a View is not added, so later titles sit at a lower child index
            // than their adapter index.
            if (title instanceof View) {
                // Width 0 with weight 1 shares the row equally: three titles on 360px get 120px
                // each.
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, lp);
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection inside the new count: 5 with three titles becomes 2. With no titles,
        // min gives -1 and max raises it to 0.
        selectedIndex = Math.max(0, Math.min(selectedIndex, count - 1));
        // The scroll state is reset to rest on the selected title, so the next onLayout puts the
        // indicator under it.
        scrollPosition = selectedIndex;
        scrollOffset = 0;
        for (int i = 0; i < count; i++) {
            PagerTitleView title = titleAt(i);
            if (title == null) continue;
            if (i == selectedIndex) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
        // Forces a layout, so onLayout sends the new title bounds to the indicator.
        requestLayout();
    }

    private PagerTitleView titleAt(int index) {
        View v = titleContainer.getChildAt(index);
        // Gives null for an index past the end or for a child that is not a PagerTitleView.
        return v instanceof PagerTitleView ? (PagerTitleView) v : null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Without an indicator there is nothing to tell, so no bounds are gathered.
        if (indicator == null) return;
        List<Rect> bounds = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            // Child positions are relative to titleContainer, left padding included, and match the
            // indicator's coordinates because both layers start at 0.
            bounds.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        indicator.onPositionDataProvide(bounds);
        // Replays the stored scroll, so after a rebuild or a size change the indicator lands under
        // the current page. Pixels are passed as 0 because they are not kept.
        indicator.onPageScrolled(scrollPosition, scrollOffset, 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            PagerTitleView title = titleAt(i);
            if (title == null) continue;
            // Example: going from page 1 to 2 at offset 0.3, title 1 gets onLeave with 0.3 and
            // title 2 gets onEnter with 0.3. Direction is always sent as left to right.
            if (i == position) {
                title.onLeave(i, count, positionOffset, true);
            } else if (i == position + 1) {
                title.onEnter(i, count, positionOffset, true);
            } else if (skimOver) {
                title.onLeave(i, count, 1f, true);
            }
        }
    }

    public void onPageSelected(int position) {
        int count = titleContainer.getChildCount();
        // Kept so that notifyDataSetChanged can restore this selection.
        selectedIndex = position;
        for (int i = 0; i < count; i++) {
            PagerTitleView title = titleAt(i);
            if (title == null) continue;
            if (i == position) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
        if (indicator != null) indicator.onPageSelected(position);
        View selected = titleContainer.getChildAt(position);
        // In adjust mode every title fits, so the row never scrolls.
        if (selected != null && !adjustMode) {
            // Centres the selected title: left 400, width 100 and a view width of 360 scroll to
            // 400 - 130 = 270. HorizontalScrollView keeps the target within its scroll range.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }
}
