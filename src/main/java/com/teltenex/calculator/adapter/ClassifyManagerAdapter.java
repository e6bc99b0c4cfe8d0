/*
 * Lists classification items for reordering and deletion, switching every row between a drag
 * handle and a delete button according to the edit-mode flag. Row actions go out through
 * ClassifyActionListener, and touching the handle asks the host to start a drag. The resulting
 * onItemMove swaps both the list entries and their sortOrder values, then saves the two items
 * through the DAO that listType selects. listType defaults to 0, which sends those updates to
 * StringKeyExpenseDao until setType changes it.
 */
package com.teltenex.calculator.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.RecordDataUtils;
import com.teltenex.calculator.utils.ItemMoveCallback;

import app.data.dao.StringKeyConvertingDao;
import app.data.dao.StringKeyExpenseDao;
import data.model.ClassifyItem;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class ClassifyManagerAdapter extends RecyclerView.Adapter<ClassifyManagerAdapter.ClassifyViewHolder> implements ItemMoveCallback.OnItemMoveListener {

    /**
     * The caller's list is reordered in place, and a null list gives zero rows.
     */
    private List<ClassifyItem> items;
    private boolean deleteMode;
    private Activity activity;
    private ClassifyActionListener listener;
    /**
     * A value of 1 selects StringKeyConvertingDao in onItemMove; any other value selects
     * StringKeyExpenseDao.
     */
    private int listType;

    public ClassifyManagerAdapter(Activity activity, List<ClassifyItem> items, ClassifyActionListener actionListener) {
        this.activity = activity;
        this.items = items;
        this.listener = actionListener;
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setType(int listType) {
        this.listType = listType;
    }

    @NonNull
    @Override
    public ClassifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.classify_manager_view, parent, false);

        return new ClassifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ClassifyViewHolder holder, int position) {
        // The tag holds the position at bind time and may be stale after a move until the row is
        // rebound; the view holder's click reads the current adapter position instead.
        holder.itemView.setTag(position);


        ClassifyItem item = items.get(position);

        holder.icon.setImageResource(RecordDataUtils.getIconRes(item.getIcon()));
        holder.nameText.setText(item.getName());
        // Each branch both sets and clears listeners, so a holder rebound after a mode switch
        // keeps no handler from the other mode.
        if (deleteMode) {
            holder.moveButton.setVisibility(View.INVISIBLE);
            holder.moveButton.setOnTouchListener(null);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time instead of capturing the bound one, so the
                    // index stays correct after drags.
                    listener.onDeleteClick(holder.getAdapterPosition());
                }
            });
        } else {
            holder.moveButton.setVisibility(View.VISIBLE);
            holder.moveButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        listener.onStartDrag(holder);
                    }

                    // Returning false leaves the touch unconsumed, so other handlers still receive
                    // it.
                    return false;
                }
            });
            holder.deleteButton.setVisibility(View.INVISIBLE);
            holder.deleteButton.setOnClickListener(null);
        }


    }

    public boolean isEditMode() {
        return deleteMode;
    }

    public void setEditMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // Every row is rebound so the handle and the delete button swap visibility.
        notifyDataSetChanged();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        final ClassifyItem fromItem = items.get(fromPosition);
        final ClassifyItem toItem = items.get(toPosition);
        // The two items trade sortOrder values before the list swap, so list order and sortOrder
        // stay in step. Example: from at index 2 with sortOrder 5 and to at index 3 with sortOrder
        // 7 end with the moved item at index 3 holding 7 and the other at index 2 holding 5.
        int sortOrder = fromItem.getSortOrder();
        fromItem.setSortOrder(toItem.getSortOrder());
        toItem.setSortOrder(sortOrder);
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (listType == 1) {
            final StringKeyConvertingDao dao = new StringKeyConvertingDao(activity);
            // Both updates run in one batch, and a new DAO is created on every move.
            dao.runBatch(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dao.update(fromItem);
                    dao.update(toItem);
                    return null;
                }
            });
        } else {
            final StringKeyExpenseDao dao = new StringKeyExpenseDao(activity);
            dao.runBatch(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dao.update(fromItem);
                    dao.update(toItem);
                    return null;
                }
            });
        }

        // Result code 223 is set on every move, even when a later move puts the items back.
        activity.setResult(223);
    }


    public interface ClassifyActionListener {
        void onStartDrag(RecyclerView.ViewHolder holder);

        void onItemClick(int position);

        void onDeleteClick(int position);
    }


    class ClassifyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView nameText;
        public TextView deleteButton;
        public ImageView moveButton;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.manager_icon);
            nameText = (TextView) itemView.findViewById(R.id.manager_text);
            deleteButton = (TextView) itemView.findViewById(R.id.manager_delete);
            moveButton = (ImageView) itemView.findViewById(R.id.manager_move);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // NO_POSITION occurs while a row is being removed or its layout is still pending, so
            // those taps are dropped.
            int index = getAdapterPosition();
            if (listener != null && index != RecyclerView.NO_POSITION) {
                listener.onItemClick(index);
            }
        }
    }
}
