/*
 * Lays out LifeApp entries in which those whose app type is "title_type" become section headers
 * and all others become icon-and-name tiles. getItemViewType picks the kind per position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Both kinds share
 * ServiceViewHolder, where views missing from a layout simply stay null and are not touched for
 * that kind. The bound position is stored as the row's tag so a click can be mapped back to its
 * entry and passed to the registered listener.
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

public class LifeServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null after construction, since a null argument is replaced by an empty ArrayList.
     */
    List<LifeApp> items;
    private final Context context;
    private OnItemClickListener listener;
    /**
     * Header rows; TYPE_ITEM covers every other app type.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;

    public LifeServiceAdapter(Context context, List<LifeApp> items) {
        this.context = context;
        this.items = items;
        if (this.items == null) this.items = new ArrayList<>();
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every entry needs a non-null app type, because equals is called on it here and again
        // when binding.
        if (items.get(position).getAppType().equals("title_type")) {
            return TYPE_TITLE;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
        // Replaces the viewType tag set in onCreateViewHolder; onClick reads this tag back as the
        // position.
        holder.itemView.setTag(position);
        LifeApp appInfo = items.get(position);

        if (appInfo.getAppType().equals("title_type")) {
            viewHolder.title.setText(appInfo.getName());
        } else {
            String name = appInfo.getName();
            String id = appInfo.getId();
            // Turns a literal backslash followed by n into a real line break, so a name stored as
            // "Bus\nRoutes" with a literal backslash shows on two lines.
            viewHolder.name.setText(name.replace("\\n", "\n"));
            // An empty or null id leaves the icon view as it was; the id "more" uses the bundled
            // drawable instead of loading a remote icon.
            if (!StringUtils.isEmpty(id)) {
                if (id.equals("more")) {
                    viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.life_img_more));
                } else {
                    // When the icon URL cannot be loaded, Glide shows life_head_portrait in its
                    // place.
                    Glide.with(context).load(appInfo.getIcon())
                            .apply(RequestOptions.errorOf(R.drawable.life_head_portrait))
                            .into(viewHolder.icon);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType != TYPE_TITLE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.life_services_item_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.life_services_title_layout, parent, false);
        }
        view.setTag(viewType);
        return new ServiceViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, LifeApp localApp);
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView name;
        public TextView title;

        public ServiceViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title_text);
            name = (TextView) view.findViewById(R.id.name);
            icon = (ImageView) view.findViewById(R.id.icon);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The tag holds the position saved at bind time; the size check drops clicks whose
            // position is past the end of the current list.
            final int position = (int) v.getTag();
            if (listener != null && items.size() > position) {
                listener.onItemClick(position, items.get(position));
            }
        }
    }

}
