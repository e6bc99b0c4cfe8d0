/*
 * Shows selectable ClassifyItem cells, each one fifth of the screen wide, and reports taps to an
 * OnItemClickListener by adapter position. Selection lives in each item's own selected flag.
 * onBindViewHolder draws a selected item with its check icon and colored title, and an unselected
 * item with its plain icon. getSelectedItem, clearSelection and selectItem read and write that
 * flag without notifying the adapter, so callers refresh the views themselves.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.RecordDataUtils;

import data.model.ClassifyItem;

import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ClassifyViewHolder>{
    private List<ClassifyItem> items;
    private OnItemClickListener listener;
    private Context context;
    /**
     * Title color for unselected items; it is public, so callers can change it before the next
     * bind.
     */
    public int unselectedTextColor = Color.BLACK;

    /**
     * Cell width in pixels, set once in the constructor and applied to every cell.
     */
    private int itemWidth = 0;

    @NonNull
    @Override
    public ClassifyAdapter.ClassifyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ClassifyViewHolder holder = new ClassifyViewHolder(LayoutInflater.from(context).inflate(R.layout.expense_classify_item_layout, viewGroup, false));
        holder.itemView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        // Forces every cell to itemWidth, whatever width the layout file gives.
        holder.itemView.getLayoutParams().width = itemWidth;
        return holder;
    }

    public ClassifyAdapter(Context c, List<ClassifyItem> list, OnItemClickListener listener) {
        this.context = c;
        this.items = list;
        this.listener = listener;
        unselectedTextColor = Color.BLACK;

        // The field starts at 0, so this always runs; a 1080-pixel-wide screen gives itemWidth
        // 216.
        if (itemWidth <= 0) {
            //获得屏幕宽度
            DisplayMetrics dm = c.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            itemWidth = Math.round(screenWidth / (float) 5);
        }

    }

    /**
     * Returns the first selected item in list order, or null when none is selected or the list is
     * null.
     */
    public ClassifyItem getSelectedItem() {
        if (items != null) {
            for (ClassifyItem item : items) {
                if (item.isSelected()) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final ClassifyViewHolder holder, int i) {
        final ClassifyItem data = items.get(i);
        // For the last item, row = ((i + 1) % 10 + 1) / 2, and the right margin is itemWidth × (5
        // − row). With 7 items, i = 6 gives row 4 and a margin of one cell. With 3 items, i = 2
        // gives row 2 and a margin of three cells. A count that is a multiple of ten gives row 0,
        // and no margin is set here.
        if (i == getItemCount() - 1) {
            int row = ((i + 1) % 10 + 1)/2;
            if (row > 0 && row < 5) {
                GridLayoutManager.LayoutParams itemParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                itemParams.setMargins(0, 0, itemWidth * (5 - row), 0);
            }
        } else if (i == getItemCount() - 2) {
            if (i % 2 == 0) {
                int row = ((i + 1) % 10 + 1) / 2;
                if (row > 0 && row < 5) {
                    GridLayoutManager.LayoutParams itemParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                    itemParams.setMargins(0, 0, itemWidth * (5 - row), 0);
                }
            } else {
                GridLayoutManager.LayoutParams itemParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                itemParams.setMargins(0, 0, 0, 0);
            }
        } else {
            // Holders are reused across positions, so every other cell resets its margins to zero.
            GridLayoutManager.LayoutParams itemParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            itemParams.setMargins(0, 0, 0, 0);
        }

        holder.titleText.setText(data.getTitle());
        if (data.isSelected()) {
            holder.mainImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.checkImage.setImageResource(RecordDataUtils.getIconRes(data.getSelectedIcon()));
            holder.titleText.setTextColor(data.getSelectedColor());
        } else {
            holder.mainImage.setImageResource(RecordDataUtils.getIconRes(data.getUnselectedIcon()));
            holder.checkImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            holder.titleText.setTextColor(unselectedTextColor);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than at bind time.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public class ClassifyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mainImage;
        public ImageView checkImage;
        public TextView titleText;

        public ClassifyViewHolder(View view) {
            super(view);
            mainImage = view.findViewById(R.id.classify_main);
            checkImage = view.findViewById(R.id.classify_check);
            titleText = view.findViewById(R.id.classify_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void clearSelection() {
        if (items == null) {
            return;
        }

        for (ClassifyItem item : items) {
            if (item.isSelected()) {
                item.setSelected(false);
            }
        }
    }

    /**
     * Selects only the first item whose title equals name and leaves any other selection set. If
     * nothing matches and isDefault is true, the first item is selected instead, which throws on
     * an empty list.
     */
    public void selectItem(String name, boolean isDefault) {
        if (items == null) {
            return;
        }

        boolean updated = false;
        for (ClassifyItem item : items) {
            if (item.getTitle().equals(name)) {
                updated = true;
                item.setSelected(true);
                break;
            }
        }
        if (!updated && isDefault) {
            ClassifyItem item = items.get(0);
            item.setSelected(true);
        }
    }
}
