/*
 * Shows downloadable themes from ItemModel entries. Each row gets a preview image that Glide loads
 * from the entry's subtitle, a label taken from its url field, and a check mark if it matches
 * selectedPosition. Taps pass the holder's current adapter position to the listener.
 * getItemViewType returns VIEW_TYPE_DOWNLOAD for every position, and every row is inflated from
 * start_theme_download_layout.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teltenex.calculator.R;

import app.almanac.ItemModel;
import app.common.StringUtils;

import java.util.List;

public class ThemeDownloadAdapter extends RecyclerView.Adapter<ThemeDownloadAdapter.ThemeDownloadViewHolder> {

    private List<ItemModel> themes;
    private Context context;
    private ThemeDownloadAdapter.OnItemClickListener listener;
    private static final int VIEW_TYPE_THEME = 1;
    private static final int VIEW_TYPE_DOWNLOAD = 2;
    /**
     * Index of the row that shows the check mark; starts at the first row.
     */
    int selectedPosition = 0;

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    class ThemeDownloadViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon, selectedIcon;
        public TextView text;

        public ThemeDownloadViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.theme_icon);
            selectedIcon = itemView.findViewById(R.id.theme_selected);
            text = itemView.findViewById(R.id.theme_text);
        }
    }

    public ThemeDownloadAdapter(Context context, List<ItemModel> themes, ThemeDownloadAdapter.OnItemClickListener listener) {
        this.context = context;
        this.themes = themes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return themes != null ? themes.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeDownloadAdapter.ThemeDownloadViewHolder holder, int position) {
        ItemModel skin = themes.get(position);
        if(!StringUtils.isEmpty(skin.subtitle)) {
            // DiskCacheStrategy.ALL keeps both the fetched source and the resized image on disk,
            // and theme_loading shows until the load finishes.
            Glide.with(context).load(skin.subtitle).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.theme_loading)).into(holder.icon);
        } else {
            // An empty subtitle falls back to the built-in preview image.
            holder.icon.setImageResource(R.drawable.theme_jianyue);
        }
        holder.text.setText(skin.url);
        // Both branches set visibility, so a recycled holder never keeps a check mark from its
        // previous row.
        if(position == selectedPosition) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.selectedIcon.setBackgroundResource(R.drawable.theme_selected);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than bind time, so the listener
                // gets the row's current index even after items move; it is
                // RecyclerView.NO_POSITION (-1) while a layout is pending.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public @NonNull ThemeDownloadAdapter.ThemeDownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.start_theme_download_layout, parent, false);
        // Tags the row view with its view type, which here is always VIEW_TYPE_DOWNLOAD (2).
        itemView.setTag(viewType);
        return new ThemeDownloadAdapter.ThemeDownloadViewHolder(itemView);
    }

    public void setSelectedPosition(int position) {
        // Only stores the index, with no notify call, so the check mark moves only once rows are
        // bound again, for example after the caller calls notifyDataSetChanged.
        selectedPosition = position;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DOWNLOAD;
    }
}
