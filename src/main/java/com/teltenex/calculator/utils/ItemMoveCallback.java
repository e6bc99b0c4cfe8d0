/*
 * An ItemTouchHelper callback that allows only vertical dragging of RecyclerView rows, with
 * swiping disabled. Each move reports its adapter positions to OnItemMoveListener. The dragged row
 * is tinted light gray while held and cleared once released.
 */
package com.teltenex.calculator.utils;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private OnItemMoveListener listener;

    public ItemMoveCallback(OnItemMoveListener listener) {
        this.listener = listener;
    }

    /**
     * Flag 3 is UP | DOWN in ItemTouchHelper, and 0 means no swipe directions.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //只需要上下移动
        return makeMovementFlags(3, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // The listener must reorder its data and notify the adapter. Returning true tells
        // ItemTouchHelper the move took effect, so it keeps tracking from the new position.
        listener.onItemMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging does not start on a long press, so it has to be started elsewhere, for example
        // with ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 不支持滑动删除
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        //拖拽时改变被拖住item的背景色
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Colour 0 is transparent, which replaces whatever background the row had before it was
        // dragged.
        super.clearView(recyclerView, viewHolder);
        // 恢复
        viewHolder.itemView.setBackgroundColor(0);
    }

    public interface OnItemMoveListener {
        /**
         * Receives the adapter positions before and after each single step of a drag.
         */
        void onItemMove(int before, int after);
    }
}
