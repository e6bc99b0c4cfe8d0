/*
 * Shows a horizontally scrolling grid in whole pages, each one view width wide, snaps to a page
 * after each drag, and keeps a PageIndicatorView in step. onScrolled adds every scroll step to
 * totalScrollX, and adds it to dragDistance only while dragging. When scrolling goes idle after a
 * drag, onScrollStateChanged picks the target page from those sums and swipeThreshold, scrolls the
 * remaining distance, and updates the indicator. setIndicator must be called before setAdapter,
 * because setAdapter runs updatePages, which computes the page count from the adapter's item count
 * and the grid size and then calls the indicator.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class PageRecyclerView extends RecyclerView {
    private Context context = null;                                   // 上下文
    private Adapter adapter = null;                                   // 网格适配器
    private float dragDistance = 0.0f;                                // 在拖动的方向和距离，如果是负数表示向左拖动，正数表示向右拖动
    /**
     * Tracks the horizontal offset as the sum of all dx values, including those from the snap
     * scrolls started here.
     */
    private float totalScrollX = 0.0f;                                // 总滚动长度的累加值
    private int spanCount = 1;                                        // 网格跨度数
    private int rowCount  = 2;                                        // 每页另一方向的格数
    private int pageCount = 0;                                        // 总页数
    /**
     * Kept 1-based; the indicator receives currentPage - 1 because its circles are 0-based.
     */
    private int currentPage = 1;                                      // 当前页（1,2,3,...）
    private int swipeThreshold;                                       // 划动到多远就能停留
    private PageIndicatorView indicator = null;                       // 页面指示器
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;                        // 当前滚动的状态

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public PageRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * 完成一些初始化的工作
     *
     * @param context 上下文
     */
    private void init(Context context) {
        this.context = context;

        // Built with the default spanCount of 1; setGridSize replaces this manager with one built
        // from the new span.
        this.setLayoutManager(new AutoGridLayoutManager(this.context, spanCount, LinearLayoutManager.HORIZONTAL, false));

        // 拖动到边界后禁用阴影
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * 设置每个页面显示的网格是多少
     *
     * @param spanCount 网格跨度数
     * @param rowCount 每页另一方向的格数
     */
    public void setGridSize(int spanCount, int rowCount) {
        // Non-positive arguments keep the old value, so setGridSize(0, 3) changes only rowCount.
        // Nothing here recomputes pageCount; that waits for the next updatePages call.
        this.spanCount = (spanCount > 0 ? spanCount : this.spanCount);
        this.rowCount = (rowCount > 0 ? rowCount : this.rowCount);
        this.setLayoutManager(new AutoGridLayoutManager(this.context, this.spanCount, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * 测量控件的尺寸
     *
     * @param widthMeasureSpec  宽度尺寸
     * @param heightMeasureSpec 高度尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on every measure; for example, a width of 1080 gives 360.
        swipeThreshold = this.getMeasuredWidth() / 3;
    }

    /**
     * 当滚动时
     *
     * @param newState 新的状态值
     */
    @Override
    public void onScrollStateChanged(int newState) {
        switch (newState) {
            case SCROLL_STATE_IDLE:  // 不滚动
                // 拖动停止后向左或向右滚动到相应的位置，将dragDistance等于0表示仅仅是翻页指示器更新，而没有拖动
                if (dragDistance != 0.0f) {
                    // The snap scroll below reports SETTLING and then IDLE again, but by then
                    // dragDistance is zero, so that second idle does nothing.
                    scrollState = SCROLL_STATE_IDLE;
                    // Example for this branch, with width 1000 and threshold 333: totalScrollX of
                    // 1700 gives ceil(1.7) = 2, and 2000 - 1700 = 300 is under 333, so the page
                    // becomes 3 and the view returns to offset 2000.
                    if (dragDistance < 0) {  // 左移
                        // 先算出总共应该停留在第几页
                        currentPage = (int)Math.ceil(totalScrollX / this.getWidth());

                        // 再判断拖动的距离是否大于一定比例，如果大于则继续向左移动
                        if (currentPage * this.getWidth() - totalScrollX < swipeThreshold) {
                            currentPage++;
                        }
                    } else {  // 右移
                        // 先算出总共应该停留在第几页
                        currentPage = (int)Math.ceil(totalScrollX / this.getWidth()) + 1;

                        // 如果不是最后一页，再判断拖动的距离是否大于一定比例，如果大于则继续向左移动
                        if (currentPage <= pageCount) {
                            // Example with width 1000 and threshold 333: totalScrollX of 1300
                            // gives ceil(1.3) + 1 = 3, and 1300 - 1000 = 300 is under 333, so the
                            // page drops back to 2.
                            if (totalScrollX - ((currentPage - 2) * this.getWidth()) < swipeThreshold) {
                                currentPage--;
                            }
                        } else {  // 如果已经是最后一页，则不能再拖动，否则会划出一段空白
                            // Past the last page the target is clamped to pageCount.
                            currentPage = pageCount;
                        }
                    }

                    // Page p begins at offset (p - 1) * width; page 2 with totalScrollX 1300 gives
                    // dx = 1000 - 1300 = -300.
                    int dx = (int)((currentPage - 1) * this.getWidth() - totalScrollX);
                    this.smoothScrollBy(dx, 0);    // 让控件滚动到相应的位置

                    // 设置当前页的指示器
                    indicator.setSelectedPage(currentPage - 1);

                    dragDistance = 0.0f;
                }
                break;
            case SCROLL_STATE_DRAGGING:  // 滚动状态
                // Only in this state does onScrolled add to dragDistance; a fling after a drag
                // arrives as SETTLING and counts only toward totalScrollX.
                scrollState = SCROLL_STATE_DRAGGING;
                break;
            case SCROLL_STATE_SETTLING:  // 动画状态
                scrollState = SCROLL_STATE_SETTLING;
                break;
        }
        super.onScrollStateChanged(newState);
    }

    /**
     * 当滚动完成后触发
     *
     * @param dx 水平变化值
     * @param dy 垂直变化值
     */
    @Override
    public void onScrolled(int dx, int dy) {
        // Every step counts here, whatever the state, so totalScrollX also follows flings and
        // programmatic scrolls.
        totalScrollX += dx;

        // 只有拖动时才进行累加
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragDistance += dx;
        }

        super.onScrolled(dx, dy);
    }

    /**
     * 当适配器赋值时，重新计算页数，因为它需要知道网格中的元素有多少个
     *
     * @param adapter 适配器
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;

        // Requires a non-null adapter and an indicator that has already been set.
        updatePages();
    }

    /**
     * 设置指示器
     */
    public void setIndicator(PageIndicatorView indicator) {
        this.indicator = indicator;
    }

    /**
     * 更新页数
     */
    public void updatePages() {
        // 计算页数并更新页面指示器父控件中的小圆点指示器个数
        int pageCount = (int)Math.ceil(adapter.getItemCount() / (double)(spanCount * rowCount));
        // Example: 25 items with spanCount 4 and rowCount 2 gives ceil(25 / 8.0) = 4 pages. When
        // the count is unchanged, the indicator is left untouched.
        if (pageCount != this.pageCount) {
            indicator.setPageCount(pageCount);

            // 需要更新指示器选中位置
            if (currentPage > pageCount) {
                // Runs when the page count has shrunk below the current page; dragDistance is
                // cleared so the idle state after this scroll does not trigger a snap.
                dragDistance = 0.0f;
                currentPage = pageCount;
                // The scroll is relative, so it covers the distance from the tracked offset to
                // the new page; its onScrolled callbacks then bring totalScrollX to the new offset.
                int dx = (int)((currentPage - 1) * this.getWidth() - totalScrollX);

                // 自动显示到最后一页
                this.smoothScrollBy(dx, 0);
            }
            // setPageCount has just reselected circle 0, so the current page is reapplied to the
            // indicator here.
            indicator.setSelectedPage(currentPage - 1);

            this.pageCount = pageCount;
        }
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs 属性
     */
    public PageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs 属性
     * @param defStyle 默认风格
     */
    public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }
}
