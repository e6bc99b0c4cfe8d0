/*
 * Shows ClassifyItem entries as fixed-width cells, each one fifth of the screen width, in a
 * RecyclerView laid out by a GridLayoutManager. Selection lives in the items themselves:
 * selectByName and clearSelection change the flags, getSelectedItem reads them back, and
 * onBindViewHolder draws each item as selected or not. Taps go to the listener as adapter
 * positions. Flag changes show only after the list is re-bound.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.RecordDataUtils;
import data.model.ClassifyItem;

import java.util.List;

public class ExpenseClassifyAdapter extends RecyclerView.Adapter<ExpenseClassifyAdapter.ExpenseClassifyViewHolder> {
    private List<ClassifyItem> items;
    private Context context;
    private OnExpenseClassifyClickListener listener;

    /**
     * Title colour for unselected items. Changing it affects items bound afterwards.
     */
    public int defaultTextColor = Color.BLACK;
    private int itemWidth = 0;

    /**
     * Returns the first selected item in list order, or null when none is selected or the list is
     * null.
     */
    public ClassifyItem getSelectedItem() {
        if(items != null) {
            for(ClassifyItem item : items) {
                if(item.isSelected()) {
                    return item;
                }
            }
        }
        return null;
    }

    public ExpenseClassifyAdapter(Context context, List<ClassifyItem> items, OnExpenseClassifyClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        defaultTextColor = Color.BLACK;
        // itemWidth starts at 0, so this runs once per adapter. For example, a 1080-pixel-wide
        // screen gives 216 pixels per cell.
        if(itemWidth <= 0) {
            itemWidth = Math.round(context.getResources().getDisplayMetrics().widthPixels / 5f);
        }
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final ExpenseClassifyViewHolder holder, int position) {
        // Margins are set through GridLayoutManager.LayoutParams, so the RecyclerView must use a
        // GridLayoutManager or these casts throw ClassCastException.
        ClassifyItem item = items.get(position);
        // For the last item at position p, r = (p+1)%10 + 1 and c = r/2, and a c of 1 to 4 gives a
        // right margin of 5-c cells. With 7 items, p = 6 gives r = 8, c = 4 and one itemWidth;
        // with 3 items, p = 2 gives r = 4, c = 2 and three itemWidths. With 10 items, c = 0 and no
        // margin is set.
        if(position == getItemCount() - 1) {
            int r = (position + 1) % 10;
            r += 1;
            int c = r / 2;
            if(c > 0 && c < 5) {
                ((GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setMargins(0, 0, itemWidth * (5 - c), 0);
            }
        }
        else if(position == getItemCount() - 2) {
            // The second-to-last item uses the same formula only at an even position. For example,
            // 8 items give p = 6, r = 8, c = 4 and one itemWidth. At an odd position its margin is
            // cleared.
            if(position % 2 == 0) {
                int r = (position + 1) % 10;
                r += 1;
                int c = r / 2;
                if(c > 0 && c < 5) {
                    ((GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setMargins(0, 0, itemWidth * (5 - c), 0);
                }
            }
            else {
                ((GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
        }
        else {
            ((GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
        holder.titleView.setText(item.getName());
        // Selected items show the check icon and their own colour; unselected ones show the main
        // icon. Both branches set all three views, so a recycled holder shows no stale state.
        if(item.isSelected()) {
            holder.mainIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.checkIcon.setImageResource(RecordDataUtils.getIconRes(item.getSelectedIcon()));
            holder.titleView.setTextColor(item.getColor());
        }
        else {
            holder.mainIcon.setImageResource(RecordDataUtils.getIconRes(item.getIcon()));
            holder.checkIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.titleView.setTextColor(defaultTextColor);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it follows moved items. The listener is
                // called without a null check, so the constructor needs a non-null one.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public ExpenseClassifyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.expense_classify_item_layout, viewGroup, false);
        ExpenseClassifyViewHolder holder = new ExpenseClassifyViewHolder(view);
        holder.itemView.measure(0, 0);
        // The width is forced to itemWidth so that five cells span the screen width.
        holder.itemView.getLayoutParams().width = itemWidth;
        return holder;
    }

    /**
     * Only clears flags. The adapter is not notified, so the caller must refresh the list for the
     * change to show.
     */
    public void clearSelection() {
        if(items != null) {
            for(ClassifyItem item : items) {
                if(item.isSelected()) {
                    item.setSelected(false);
                }
            }
        }
    }

    /**
     * Marks only the first item whose name equals name and leaves other flags set, so calling
     * clearSelection first gives a single selection. With no match and fallbackToFirst, item 0 is
     * selected; on an empty list, get(0) throws IndexOutOfBoundsException.
     */
    public void selectByName(String name, boolean fallbackToFirst) {
        if(items != null) {
            boolean marked = false;
            for(ClassifyItem item : items) {
                if(item.getName().equals(name)) {
                    item.setSelected(true);
                    marked = true;
                    break;
                }
            }
            if(!marked && fallbackToFirst) {
                items.get(0).setSelected(true);
            }
        }
    }

    public class ExpenseClassifyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mainIcon;
        public ImageView checkIcon;
        public TextView titleView;

        public ExpenseClassifyViewHolder(View itemView) {
            super(itemView);
            mainIcon = (ImageView) itemView.findViewById(R.id.classify_main);
            checkIcon = (ImageView) itemView.findViewById(R.id.classify_check);
            titleView = (TextView) itemView.findViewById(R.id.classify_title);
        }
    }

    public interface OnExpenseClassifyClickListener {
        void onItemClick(int position);
    }
}
