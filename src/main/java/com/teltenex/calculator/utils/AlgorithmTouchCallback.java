/*
 * ItemTouchHelper asks getMovementFlags which ways a row may be dragged, and onMove whether it may
 * land on another. The callback checks the target in the shared items list and leaves the actual
 * reordering to ItemMoveListener.
 */
package com.teltenex.calculator.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

import app.almanac.AlgorithmItem;

/**
 * Dragging in the formula manager: a key on the keypad (an enabled row) can be moved among the
 * other enabled rows; the drag starts from the adapter's long press.
 */
public class AlgorithmTouchCallback extends ItemTouchHelper.Callback {

    public interface ItemMoveListener {
        void onItemMove(int from, int to);
    }

    private final ItemMoveListener listener;
    private final List<AlgorithmItem> items;

    public AlgorithmTouchCallback(ItemMoveListener listener, List<AlgorithmItem> items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A grid can drag in four directions, a list only up and down; the swipe flags are 0.
        int drag = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int target = to.getAdapterPosition();
        // Returning false makes ItemTouchHelper keep the row where it was; a target outside the
        // list, or one not ROW_ENABLED, is refused.
        if (target < 0 || target >= items.size() || items.get(target).code != CustomFunctionStore.ROW_ENABLED) {
            return false;
        }
        listener.onItemMove(from.getAdapterPosition(), target);
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // ItemTouchHelper starts no drag by itself; one must be begun through startDrag.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
