/*
 * Fills a ListView with two kinds of Option rows, chosen by each Option's selected flag. A
 * selected Option uses the alphabet layout, shows its value and is disabled. An unselected Option
 * uses the plain item layout, shows its name and stays clickable. Declaring two view types keeps
 * the recycled views of each layout apart, so a convertView always matches the row's type.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenex.calculator.R;

import calculator.data.Option;

import java.util.List;

public class UniversalSearchAdapter extends BaseAdapter {
    private Context context;
    private List<Option> items;

    public UniversalSearchAdapter(Context mContext, List<Option> items) {
        this.context = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two types, indices 0 and 1, as returned by getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).selected) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The layout is only picked when a view is inflated; a recycled convertView already
            // has the right layout because ListView recycles views per type.
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.universal_search_item_alphabet, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.universal_search_item, parent, false);
            }
            view.setTag(new UniversalSearchViewHolder(view));
        }
        UniversalSearchViewHolder holder = (UniversalSearchViewHolder) view.getTag();
        Option item = items.get(position);
        // The holder looks up both ids for either layout, but only the field for this row's kind
        // is written.
        if (item.selected) {
            holder.idText.setText(item.value);
        } else {
            holder.titleText.setText(item.name);
        }
        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int viewType = getItemViewType(position);
        // Selected rows (type 0) are disabled, so they cannot be clicked.
        return viewType != 0;
    }

    public static class UniversalSearchViewHolder {
        public TextView idText;
        public TextView titleText;

        public UniversalSearchViewHolder(View itemView) {
            idText = (TextView) itemView.findViewById(R.id.universal_search_item_id);
            titleText = (TextView) itemView.findViewById(R.id.universal_search_item_text);
        }
    }
}
