/*
 * Shows records as a grouped, collapsible list: rows with type 1 are group headers carrying title,
 * subtitle, count, income and expense text, and every other row is a detail entry belonging to the
 * header above it. getItemViewType passes each row's type to onCreateViewHolder, which picks the
 * header or detail layout, and onBindViewHolder then fills it. A header counts as collapsed when
 * it is the last row or is directly followed by another header. Taps are reported through
 * OnRecordActionListener by adapter position, and the caller changes the list and refreshes the
 * adapter.
 */
package com.teltenex.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.BillStorage;

import calculator.data.DisplayItem;

import java.util.List;

import app.common.StringUtils;

public class RecordDetailAdapter extends RecyclerView.Adapter<RecordDetailAdapter.RecordDetailViewHolder> {
    private Context context;
    /**
     * Flat list of headers and details in display order; the adapter only reads it, and a null
     * list shows no rows.
     */
    private List<DisplayItem> items;
    private OnRecordActionListener listener;

    public RecordDetailAdapter(Context context, List<DisplayItem> items, OnRecordActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored on the item doubles as the view type, so 1 selects the header layout and
        // any other value selects the detail layout.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordDetailViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {
        DisplayItem item = items.get(position);
        if (item.type == 1) {
            holder.titleView.setText(item.headerTitle);
            holder.subtitleView.setText(item.headerSubtitle);
            holder.countView.setText(item.count);
            holder.incomeView.setText(item.income);
            holder.expenseView.setText(item.expense);
            // Last row: the header has no details beneath it, so it shows the unfold icon and a
            // tap asks to expand it. Testing this case first keeps the position + 1 lookup below
            // in range.
            if (position == items.size() - 1) {
                holder.spreadView.setImageResource(R.drawable.record_detail_unfold_black);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onExpand(position);
                    }
                });
            } else if (items.get(position + 1).type == 1) {
                holder.spreadView.setImageResource(R.drawable.record_detail_unfold_black);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onExpand(position);
                    }
                });
            } else {
                // Details follow, so the group is open; a tap sends onCollapse the index of the
                // first detail row. Example: a header at 3 with details at 4 and 5 reports 4.
                holder.spreadView.setImageResource(R.drawable.record_detail_fold_black);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCollapse(position + 1);
                    }
                });
            }
        } else {
            // The background depends on cornerStyle and on whether the group ends at this row,
            // meaning the next row is a header or there is no next row. With cornerStyle 0, a
            // group end gets gray_shape_corner and any other row gets gray_shape_up_corner.
            if (item.cornerStyle == 0) {
                if (position + 1 < items.size()) {
                    if (items.get(position + 1).type == 1) {
                        holder.itemLayout.setBackgroundResource(R.drawable.gray_shape_corner);
                    } else {
                        holder.itemLayout.setBackgroundResource(R.drawable.gray_shape_up_corner);
                    }
                } else {
                    holder.itemLayout.setBackgroundResource(R.drawable.gray_shape_corner);
                }
            } else {
                // Any other cornerStyle gets gray_shape_down_corner at a group end and the plain
                // theme background colour in the middle of a group.
                if (position + 1 < items.size()) {
                    if (items.get(position + 1).type == 1) {
                        holder.itemLayout.setBackgroundResource(R.drawable.gray_shape_down_corner);
                    } else {
                        holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white_theme_bg_color));
                    }
                } else {
                    holder.itemLayout.setBackgroundResource(R.drawable.gray_shape_down_corner);
                }
            }
            String iconName = item.iconName;
            // Icon names may carry a _select suffix; it is dropped so the BillStorage lookup
            // resolves the plain icon, and only non-empty names are inspected.
            if (!StringUtils.isEmpty(iconName) && iconName.contains("_select")) {
                iconName = iconName.replace("_select", "");
            }
            holder.logoView.setImageResource(BillStorage.getIconResId(iconName));
            holder.titleLabel.setText(item.title);
            holder.typeView.setText(item.typeName);
            holder.remarkView.setText(item.remark);
            holder.countLabel.setText(item.countText);
            // Detail taps report the position this row was bound at.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });

            // The count text gets one ARGB colour for most rows and the other only when the type
            // name equals the record_income_fill string.
            String income_fill = context.getString(R.string.record_income_fill);
            if (!income_fill.equals(item.typeName)) {
                holder.countLabel.setTextColor(0xff229969);
            } else {
                holder.countLabel.setTextColor(0xffd33c23);
            }
        }
    }

    @NonNull
    @Override
    public RecordDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // View type 1 inflates the header layout; every other type inflates the detail layout.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.record_detail_top_layout, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.record_detail_bottom_layout, parent, false);
        }
        return new RecordDetailViewHolder(view);
    }

    /**
     * Callbacks for expanding or collapsing a header and for tapping a detail, each receiving an
     * adapter position.
     */
    public interface OnRecordActionListener {
        void onExpand(int position);

        void onCollapse(int position);

        void onItemClick(int position);
    }

    /**
     * One holder class serves both layouts and looks up every id in whichever layout was inflated;
     * each bind branch touches only the views its own row type uses.
     */
    class RecordDetailViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView countView;
        TextView incomeView;
        TextView expenseView;
        ImageView logoView;
        TextView typeView;
        TextView remarkView;

        TextView titleLabel;
        TextView countLabel;
        ImageView spreadView;
        ConstraintLayout itemLayout;

        public RecordDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.record_title);
            subtitleView = (TextView) itemView.findViewById(R.id.record_subtitle);
            countView = (TextView) itemView.findViewById(R.id.record_count);
            incomeView = (TextView) itemView.findViewById(R.id.record_income);
            expenseView = (TextView) itemView.findViewById(R.id.record_expense);
            logoView = (ImageView) itemView.findViewById(R.id.record_logo);
            typeView = (TextView) itemView.findViewById(R.id.record_title_type);
            remarkView = (TextView) itemView.findViewById(R.id.record_remark);
            // titleLabel and countLabel are the same views as titleView and countView, because
            // detail rows reuse the record_title and record_count ids.
            titleLabel = titleView;
            countLabel = countView;
            spreadView = (ImageView) itemView.findViewById(R.id.record_spread);
            itemLayout = (ConstraintLayout) itemView.findViewById(R.id.item_layout);
        }
    }
}
