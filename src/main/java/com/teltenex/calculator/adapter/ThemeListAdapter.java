/*
 * Lists themes from ItemModel entries, each with a preview image and a button-style label whose
 * text and colours follow the entry's selected, locked and enabled flags. Selection is stored on
 * the items themselves: setSelectedPosition clears every item's selected flag, sets one, and
 * redraws the list. Unselected buttons get their drawable and text colour from SkinManager, while
 * the selected one uses fixed app resources. Taps pass the holder's current adapter position to
 * the listener.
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
import com.bumptech.glide.request.RequestOptions;
import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.SkinManager;

import app.almanac.ItemModel;
import app.common.StringUtils;

import java.util.List;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeListViewHolder> {

    private List<ItemModel> themes;
    private Context context;
    private OnThemeClickListener listener;
    private static final int VIEW_TYPE_THEME = 1;
    private static final int VIEW_TYPE_DOWNLOAD = 2;

    public interface OnThemeClickListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    class ThemeListViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon, check;
        public TextView text;
        public View description;

        public ThemeListViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.theme_icon);
            check = itemView.findViewById(R.id.theme_check);
            text = itemView.findViewById(R.id.theme_text);
            description = itemView.findViewById(R.id.des_text);
        }
    }

    public ThemeListAdapter(Context context, List<ItemModel> themes, OnThemeClickListener listener) {
        this.context = context;
        this.themes = themes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return themes != null ? themes.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeListAdapter.ThemeListViewHolder holder, int position) {
        ItemModel skin = themes.get(position);
        // A non-empty subtitle loads as an image through Glide, and an empty one uses the built-in
        // image. The fallback sets the background and clears any earlier loaded image from a
        // recycled view.
        if(!StringUtils.isEmpty(skin.subtitle)) {
            Glide.with(context).load(skin.subtitle).apply(RequestOptions.placeholderOf(R.drawable.theme_loading)).into(holder.icon);
        } else {
            // Clearing the Glide request first stops a load started for this view's previous item
            // from landing on it after the fallback is set.
            Glide.with(context).clear(holder.icon);
            holder.icon.setImageDrawable(null);
            holder.icon.setBackgroundResource(R.drawable.theme_jianyue);
        }
        // Label states: selected and unlocked shows th_31; locked shows th_29 whether selected or
        // not; unselected and unlocked shows th_27 when enabled, else th_28.
        if(skin.selected) {
            if(!skin.locked) {
                holder.text.setText(context.getString(R.string.th_31));
            } else {
                holder.text.setText(context.getString(R.string.th_29));
            }
            holder.text.setBackgroundResource(R.drawable.button_selector);
            holder.text.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Looked up through SkinManager by name together with a built-in resource id, unlike
            // the selected branch, which uses fixed resources.
            holder.text.setBackground(SkinManager.getInstance().getDrawable("theme_button_selector",  R.drawable.theme_button_selector));
            holder.text.setTextColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
            if(!skin.locked) {
                if(skin.enabled) {
                    holder.text.setText(context.getString(R.string.th_27));
                } else {
                    holder.text.setText(context.getString(R.string.th_28));
                }
            } else {
                holder.text.setText(context.getString(R.string.th_29));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it matches the row's current
                // place; it is RecyclerView.NO_POSITION (-1) while a layout is pending or the row
                // is being removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public @NonNull ThemeListAdapter.ThemeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        // getItemViewType returns VIEW_TYPE_DOWNLOAD for every position, so rows are inflated from
        // theme_download_layout; theme_layout is used only for viewType 1.
        if(viewType == VIEW_TYPE_THEME) {
            itemView = LayoutInflater.from(context).inflate(R.layout.theme_layout, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.theme_download_layout, parent, false);
        }
        return new ThemeListAdapter.ThemeListViewHolder(itemView);
    }

    public void setSelectedPosition(int position) {
        // A null list is ignored; otherwise position must lie in 0 to size-1, or themes.get throws
        // IndexOutOfBoundsException.
        if(themes != null) {
            for(ItemModel item : themes) {
                item.selected = false;
            }
            themes.get(position).selected = true;
            // A full refresh is used because both the old and the new selected rows change; moving
            // from index 0 to 3, for example, rebinds every row, not just those two.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DOWNLOAD;
    }
}
