/*
 * Lists themes as rows that each show an image loaded with Glide from the item's subtitle field
 * and a name taken from its url field, with a marker on the row at selectedPosition. Taps go to
 * OnThemeActionListener with the holder's current adapter position, and the owner decides what a
 * selection means and calls setSelectedPosition.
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

import java.util.List;

import app.common.StringUtils;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    /**
     * Index of the row that shows the selected marker; it starts at the first row.
     */
    int selectedPosition = 0;
    private Context context;
    private List<ItemModel> themes;
    private OnThemeActionListener listener;

    public ThemeAdapter(Context context, List<ItemModel> themes, OnThemeActionListener listener) {
        this.context = context;
        this.themes = themes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return themes != null ? themes.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, so all holders share one layout.
        return TYPE_TWO;
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        ItemModel theme = themes.get(position);
        // A non-empty subtitle is used as the image source and loaded with full disk caching and a
        // loading placeholder; otherwise a bundled default image is shown.
        if (!StringUtils.isEmpty(theme.subtitle)) {
            Glide.with(context).load(theme.subtitle).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.theme_loading)).into(holder.iconView);
        } else {
            holder.iconView.setImageResource(R.drawable.theme_jianyue);
        }
        holder.nameView.setText(theme.url);
        // Visibility is set in both branches because holders are recycled and may still show the
        // marker from an earlier row.
        if (position == selectedPosition) {
            holder.selectedView.setVisibility(View.VISIBLE);
            holder.selectedView.setBackgroundResource(R.drawable.theme_selected);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the tap happens rather than at bind time, so it
                // stays correct if rows move after binding.
                listener.onThemeClick(holder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.start_theme_download_layout, parent, false);
        view.setTag(viewType);
        return new ThemeViewHolder(view);
    }

    /**
     * Only stores the index; nothing is redrawn until the affected rows are rebound, for example
     * after the caller issues a notify call.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface OnThemeActionListener {
        void onThemeClick(int position);
        void onThemeLongClick(int position);
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public ImageView selectedView;
        public TextView nameView;

        public ThemeViewHolder(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.theme_icon);
            selectedView = (ImageView) v.findViewById(R.id.theme_selected);
            nameView = (TextView) v.findViewById(R.id.theme_text);
        }
    }
}
