/*
 * Shows a list of AppInfo entries as RecyclerView rows, each with an icon and a status button, and
 * reports row clicks to a ThemeSelectListener. onBindViewHolder picks the icon source and the
 * button's text and look from each entry's label, path, system, hidden and enabled fields.
 * selectTheme sets the system flag on exactly one entry and redraws every row, so the next bind
 * shows the new state.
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
import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.SkinManager;

import calculator.data.AppInfo;

import app.common.StringUtils;

import java.util.List;

public class ThemeAdapter2 extends RecyclerView.Adapter<ThemeAdapter2.ThemeViewHolder> {
    public interface ThemeSelectListener{
        void onThemeSelected(int position);
        void onThemeDownload(int position);
    }

    private Context context;
    /**
     * The caller's list is kept by reference, and selectTheme writes system flags into these same
     * AppInfo objects, so the caller sees the change.
     */
    private List<AppInfo> themes;
    private ThemeSelectListener listener;

    private static final int VIEW_TYPE_THEME = 1;
    private static final int VIEW_TYPE_DOWNLOAD = 2;

    class ThemeViewHolder extends RecyclerView.ViewHolder{
        public ImageView iconView;
        public ImageView checkView;
        public TextView textView;
        public View descView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView)itemView.findViewById(R.id.theme_icon);
            checkView = (ImageView)itemView.findViewById(R.id.theme_check);
            textView = (TextView)itemView.findViewById(R.id.theme_text);
            descView = itemView.findViewById(R.id.des_text);
        }
    }

    public ThemeAdapter2(Context context, List<AppInfo> themes, ThemeSelectListener listener) {
        this.context = context;
        this.themes = themes;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        if (themes != null){
            return themes.size();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final ThemeViewHolder holder, int position) {
        AppInfo info = themes.get(position);
        // Clears the image left by a recycled holder, so the old icon does not show while Glide
        // loads or when a background resource is used instead.
        holder.iconView.setImageDrawable(null);
        if (!StringUtils.isEmpty(info.label)) {
            // A non-empty label is loaded with Glide as the icon; otherwise the path chooses
            // between two bundled backgrounds.
            Glide.with(context).load(info.label).e(R.drawable.theme_loading).into(holder.iconView);
        } else if (!StringUtils.isEmpty(info.path) && info.path.equals("free_blue_skin.skin")){
            holder.iconView.setBackgroundResource(R.drawable.free_blue_skin);
        }else {
            holder.iconView.setBackgroundResource(R.drawable.theme_jianyue);
        }

        // A system entry shows th_29 if hidden and th_31 otherwise, with fixed button styling.
        // Other entries take their look from the skin, and hidden wins over enabled: an entry with
        // both set still shows th_29.
        if (info.system){
            if(info.hidden){
                holder.textView.setText(context.getString(R.string.th_29));
            }else{
                holder.textView.setText(context.getString(R.string.th_31));
            }
            holder.textView.setBackgroundResource(R.drawable.button_selector);
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.textView.setBackground(SkinManager.getInstance().getDrawable("theme_button_selector", R.drawable.theme_button_selector));
            holder.textView.setTextColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
            if(info.hidden){
                holder.textView.setText(context.getString(R.string.th_29));
            }else if(info.enabled) {
                holder.textView.setText(context.getString(R.string.th_27));
            }else{
                holder.textView.setText(context.getString(R.string.th_28));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the click happens instead of capturing the bound one, so
                // the index stays right after rows move without a rebind.
                listener.onThemeSelected(holder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_THEME){
            return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.theme_layout, parent, false));

        }else {
            return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.theme_download_layout, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the download type for every position, so onCreateViewHolder inflates
        // theme_download_layout for all rows.
        return VIEW_TYPE_DOWNLOAD;
    }

    public void selectTheme(int position){
        if (themes != null){
            for (AppInfo theme : themes) {
                theme.system = false;
            }
            // Throws on an empty list or an out-of-range position, after every flag has already
            // been cleared.
            themes.get(position).system = true;
            // Rebinds all rows, because the row that was flagged before changes too.
            notifyDataSetChanged();
        }
    }
}
