/*
 * List adapter that shows each PostCodeItem in the dream list row layout,
 * life_dream_listview_item, with its title and description filled in and the row's image hidden.
 * It inflates only when no recycled row is passed, and it binds a fresh ViewHolder through
 * ButterKnife on each getView call. A null list counts as empty, and ids are positions.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.PostCodeItem;

import java.util.List;

public class PostCodeListAdapter extends BaseAdapter {

    List<PostCodeItem> items;
    private LayoutInflater inflater;

    public PostCodeListAdapter(List<PostCodeItem> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.life_dream_listview_item, null);
        }
        PostCodeItem item = (PostCodeItem) getItem(i);
        ViewHolder holder = new ViewHolder(convertView);
        holder.tvTitle.setText(item.getTitle());
        // Lets the description wrap over several lines, so a long entry is not kept to a single
        // line.
        holder.tvDes.setSingleLine(false);
        holder.tvDes.setText(item.getDescription());
        // GONE rather than INVISIBLE, so the image also takes up no space in the row.
        holder.tvImg.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_img)
        ImageView tvImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
