/*
 * Shows LifeApp entries as icon-and-name tiles in one layout, with setItems trimming a list and
 * appending a "more" tile. In onBindViewHolder the id "more" selects a bundled drawable, while
 * other non-empty ids load their icon URL through Glide. Each row's position is kept as its tag so
 * a click reaches NewsItemClickListener with both the position and its LifeApp.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltenex.calculator.R;

import app.almanac.model.LifeApp;
import app.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The initial empty list is replaced by whatever the constructor receives, and setItems
     * replaces it again.
     */
    List<LifeApp> items = new ArrayList<>();
    private NewsItemClickListener listener ;
    private final Context context;

    public NewsListAdapter(Context context, List<LifeApp> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final NewsViewHolder viewHolder = (NewsViewHolder) holder;
        holder.itemView.setTag(position);
        LifeApp appInfo = items.get(position) ;
        String name = appInfo.getName();
        // A literal backslash followed by n in the name becomes a real line break.
        viewHolder.name.setText(name.replace("\\n","\n"));
        String id = appInfo.getId() ;
        // An empty or null id leaves the icon view as it was last bound.
        if(!StringUtils.isEmpty(id)) {
            if(id.equals("more")){
                viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.life_img_more));
            }else{
                Glide.with(context).load(appInfo.getIcon())
                        .apply(RequestOptions.errorOf(R.drawable.life_head_portrait))
                        .into(viewHolder.icon);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.life_services_item_layout, parent, false);
        view.setTag(viewType);
        return new NewsViewHolder(view);
    }

    /**
     * Keeps at most seven items; a shorter list is kept whole.
     * subList is a view, so the add below also inserts into the list passed in, if that list
     * allows adding.
     */
    public void setItems(List<LifeApp> items) {
        //只展示前7个，然后再添加一个"更多"模块
        this.items = items.subList(0,Math.min(7, items.size())) ;
        // The appended tile has the id "more", so binding shows the life_img_more drawable instead
        // of loading an icon. For example, ten items become seven plus this tile, and three become
        // four.
        LifeApp lifeApp = new LifeApp();
        lifeApp.setId("more");
        lifeApp.setName("更多");
        lifeApp.setAppType("MORE");
        lifeApp.setIcon("");
        this.items.add(lifeApp) ;
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView name;

        public NewsViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The tag set in onBindViewHolder gives the position, and clicks past the end of the
            // list are ignored.
            final int position = (int) v.getTag();
            if (listener != null && items.size() > position) {
                listener.onItemClick(position, items.get(position));
            }
        }
    }

    public void setOnItemClickListener(NewsItemClickListener listener) {
        this.listener = listener;
    }

    public interface NewsItemClickListener {
        /**
         * After setItems, a click on the last tile delivers the appended "more" entry.
         */
        void onItemClick(int position, LifeApp localApp);
    }
}
