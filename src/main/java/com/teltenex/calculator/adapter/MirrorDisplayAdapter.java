/*
 * Fills a ListView with one text row per Option, showing the Option's name. Each row reuses a
 * recycled view when the list supplies one and caches its TextView in a holder stored in the
 * view's tag.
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

public class MirrorDisplayAdapter extends BaseAdapter {
    private List<Option> items;

    private final LayoutInflater inflater;

    public MirrorDisplayAdapter(Context context, List<Option> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A holder is created only for newly inflated views, so every recycled view already
        // carries one in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.universal_mirror_display_item, parent, false);
            view.setTag(new MirrorViewHolder(view));
        }
        MirrorViewHolder holder = (MirrorViewHolder) view.getTag();
        holder.mirrorItemText.setText(items.get(position).name);

        return view;
    }

    public static class MirrorViewHolder {
        public TextView mirrorItemText;

        public MirrorViewHolder(View view) {
            mirrorItemText = (TextView) view.findViewById(R.id.universal_search_mirror_item);
        }
    }
}
