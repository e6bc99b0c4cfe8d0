/*
 * Feeds a ListView with SettingItem entries of two kinds. Items whose enabled field is true use
 * the alphabet layout, show their description and cannot be selected; the rest use the regular
 * layout and show their name. getItemViewType decides the kind, and isEnabled, getViewTypeCount
 * and getView all follow from it.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenex.calculator.R;

import app.almanac.SettingItem;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private Context context;
    private List<SettingItem> items;

    public SearchResultAdapter(Context context, List<SettingItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each position instead of treating every
        // row as clickable.
        return false;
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
        // With two types, ListView keeps separate recycled views per type, so the convertView
        // passed to getView comes from the same layout as position needs.
        return 2;
    }

    // type 0 is an alphabet header row, type 1 a regular entry
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).enabled) {
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // This inverts enabled: an item with enabled true has type 0 and is reported as not
        // enabled.
        return getItemViewType(position) != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Only a newly inflated view gets a holder; a recycled view keeps the tag it was given
        // when inflated.
        if (view == null) {
            if (getItemViewType(position) == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.universal_search_item_alphabet, parent, false);
            }else {
                view = LayoutInflater.from(context).inflate(R.layout.universal_search_item, parent, false);
            }
            view.setTag(new SearchItemHolder(view));
        }

        SearchItemHolder holder = (SearchItemHolder) view.getTag();
        SettingItem item = items.get(position);
        // Each row kind fills only one of the two text views, although the holder looks up both
        // ids in either layout.
        if (item.enabled) {
            holder.idView.setText(item.description);
        }else {
            holder.textView.setText(item.name);
        }

        return view;
    }

    public static class SearchItemHolder {
        public TextView textView;
        public TextView idView;

        public SearchItemHolder(View view) {
            this.idView = view.findViewById(R.id.universal_search_item_id);
            this.textView = view.findViewById(R.id.universal_search_item_text);
        }
    }
}
