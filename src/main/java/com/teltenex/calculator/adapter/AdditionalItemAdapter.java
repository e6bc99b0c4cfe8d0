/*
 * Backs a RecyclerView with a flat list of items that mixes group header rows (view type 0) and
 * child rows (any other view type). A header shows title, description, total price, a check mark
 * and a fold arrow. A child row shows its name, price and check state, but only while its item is
 * expanded. Row clicks are passed to the OnItemActionListener. A child click then redraws the
 * whole list from the shared items list. onCreateViewHolder stores the view type in the view's
 * tag, and the holder reads it to decide which child views to look up.
 */
package com.teltenex.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.SkinManager;

import calculator.data.AdditionalItem;

import java.util.List;

public class AdditionalItemAdapter extends RecyclerView.Adapter<AdditionalItemAdapter.AdditionalViewHolder> {
    private Context context;
    private List<AdditionalItem> items;
    /**
     * Receives header and child row clicks; the click handlers call it without a null check.
     */
    private OnItemActionListener listener;

    public interface OnItemActionListener {
        void onItemChecked(int id, int groupId);

        void onGroupClicked(int position, int id);
    }

    public AdditionalItemAdapter(Context context, List<AdditionalItem> items, OnItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        AdditionalItem item = items.get(position);
        // The item itself decides its layout: 0 selects the header layout, and every other value
        // selects the child layout.
        return item.getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull AdditionalViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final AdditionalItem item = items.get(position);
        if (item.getViewType() == 0) {
            holder.titleText.setText(item.getTitle());
            holder.descText.setText(item.getDesc());
            // A zero total is shown as blank text rather than "0".
            if (item.getTotalPrice() != 0) {
                holder.totalPriceText.setText(item.getTotalPrice() + "");
            } else {
                holder.totalPriceText.setText("");
            }
            // A selectedIndex of -1 draws the group as unchecked; any other value draws it as
            // checked.
            if (item.getSelectedIndex() != -1) {
                holder.titleCheckbox.setBackground(SkinManager.getInstance().getDrawable("circle_check_shape", R.drawable.circle_check_shape));
            } else {
                holder.titleCheckbox.setBackground(SkinManager.getInstance().getDrawable("circle_uncheck_shape", R.drawable.circle_uncheck_shape));
            }
            if (item.isExpanded()) {
                holder.arrowRight.setImageResource(R.drawable.record_detail_unfold_black);
            } else {
                holder.arrowRight.setImageResource(R.drawable.record_detail_fold_black);
            }
            // The listener is replaced on every bind and keeps the position passed to this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onGroupClicked(position, item.getId());
                }
            });
        } else if (item.isExpanded()) {
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.itemText.setText(item.getItemName());
            // The price is concatenated with a fixed suffix, so a price of 30 is shown as "30/月".
            holder.itemPriceText.setText(item.getItemPrice() + "/月");
            if (item.isChecked()) {
                holder.checkbox.setBackground(SkinManager.getInstance().getDrawable("circle_check_shape", R.drawable.circle_check_shape));
            } else {
                holder.checkbox.setBackground(SkinManager.getInstance().getDrawable("circle_uncheck_shape", R.drawable.circle_uncheck_shape));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemChecked(item.getId(), item.getParentId());
                    // Rebinds every row after the listener runs, so check marks, totals and
                    // expansion reflect the current state of the items.
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.itemLayout.setVisibility(View.GONE);
        }
    }

    @Override
    @NonNull
    public AdditionalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        if (viewType == 0) {
            v = LayoutInflater.from(context).inflate(R.layout.additional_top_layout, parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.additional_item_layout, parent, false);
        }
        if (v != null) {
            // The tag has to be set before the holder is built, because the holder's constructor
            // casts it back to pick the ids to look up.
            v.setTag(viewType);
        }
        return new AdditionalViewHolder(v);
    }

    /**
     * Only the fields for the inflated layout get assigned; the other group stays null, so bind
     * code may touch only the fields that match the item's view type.
     */
    class AdditionalViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView descText;
        TextView totalPriceText;
        ImageView arrowRight;
        ImageView titleCheckbox;

        RelativeLayout itemLayout;
        ImageView checkbox;
        TextView itemText;
        TextView itemPriceText;

        public AdditionalViewHolder(@NonNull View itemView) {
            super(itemView);

            int viewType = (int) itemView.getTag();
            if (viewType == 0) {
                titleText = (TextView) itemView.findViewById(R.id.title_text);
                descText = (TextView) itemView.findViewById(R.id.desc_text);
                totalPriceText = (TextView) itemView.findViewById(R.id.total_price_text);
                arrowRight = (ImageView) itemView.findViewById(R.id.arrow_right);
                titleCheckbox = (ImageView) itemView.findViewById(R.id.title_checkbox);
            } else {
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
                checkbox = (ImageView) itemView.findViewById(R.id.checkbox);
                itemText = (TextView) itemView.findViewById(R.id.item_text);
                itemPriceText = (TextView) itemView.findViewById(R.id.item_price_text);
            }
        }
    }
}
