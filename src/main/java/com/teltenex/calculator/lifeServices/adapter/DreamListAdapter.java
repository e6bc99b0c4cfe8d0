/*
 * List adapter showing each DreamInfo as a row with a title over a description, inflated from
 * life_dream_listview_item when no recycled row is passed. Each getView call creates a new
 * ViewHolder, which binds tvTitle and tvDes through ButterKnife, then copies the item's title and
 * description into them. A null list counts as empty, and item ids are simply positions.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.DreamInfo;

import java.util.List;

public class DreamListAdapter extends BaseAdapter {

    private List<DreamInfo> dreams;
    private LayoutInflater inflater;

    public DreamListAdapter(List<DreamInfo> dreams, Context context) {
        this.dreams = dreams;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dreams == null ? 0 : dreams.size();
    }

    @Override
    public Object getItem(int i) {
        // Expects 0 <= i < getCount(); outside that range, List.get throws
        // IndexOutOfBoundsException.
        return dreams.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.life_dream_listview_item, null);
        }
        DreamInfo dreamInfo = (DreamInfo) getItem(i);
        ViewHolder holder = new ViewHolder(convertView);
        holder.tvTitle.setText(dreamInfo.getTitle());
        holder.tvDes.setText(dreamInfo.getDescription());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_des)
        TextView tvDes;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
