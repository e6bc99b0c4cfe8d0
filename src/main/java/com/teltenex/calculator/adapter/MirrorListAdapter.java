/*
 * Fills a ListView with one row per SettingItem, showing only its name. Views are recycled through
 * a MirrorViewHolder stored as the row view's tag.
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

public class MirrorListAdapter extends BaseAdapter {


  private List<SettingItem> items;

  private final LayoutInflater inflater;

  public MirrorListAdapter(Context context, List<SettingItem> items) {
    this.items = items;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    // A null list gives zero rows.
    return items != null ? items.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is just the position, so ids change whenever the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // Only a newly inflated row gets a holder attached. A recycled convertView already carries
    // one, which skips the findViewById lookup on each bind.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.universal_mirror_display_item, parent, false);
      convertView.setTag(new MirrorViewHolder(convertView));
    }

    final SettingItem item = items.get(position);
    final MirrorViewHolder holder = (MirrorViewHolder) convertView.getTag();
    holder.label.setText(item.name);

    return convertView;
  }

  public static class MirrorViewHolder {

    public TextView label;

    public MirrorViewHolder(View view) {
      label = (TextView) view.findViewById(R.id.universal_search_mirror_item);
    }
  }

}
