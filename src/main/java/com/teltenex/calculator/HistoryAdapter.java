/*
 * Adapts a list of HistoryRecord to a ListView with the platform's two-line row layout, showing
 * the equation on the first line and the result on the second. It holds the caller's list itself
 * rather than a copy, so the caller changes the rows by editing that list and notifying the
 * adapter.
 */
package com.teltenex.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import data.HistoryRecord;

/**
 * The simple calculator's history list: one row a calculation, its equation over its result. Both keypad styles show
 * the same rows.
 */
public class HistoryAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<HistoryRecord> records;

    public HistoryAdapter(Context context, List<HistoryRecord> records, int layoutStyle) {
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a row is inflated only when the ListView offers none to reuse, and
        // both lines are set on every call, so a reused row never keeps old text.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        HistoryRecord record = records.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(record.getEquation());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(record.getResult());
        return convertView;
    }
}
