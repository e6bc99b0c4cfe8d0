/*
 * Renders a list of hour entries, each row filling four text views from one HourFortune, with two
 * line views shown only on the first row. A null list passed to the constructor is replaced by an
 * empty one, so counting and binding never see null. onCreateViewHolder tags each inflated view
 * with its view type before building the holder, because the holder's constructor unboxes that
 * tag; binding later overwrites the tag with the row position.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.almanac.model.Almanac;

import com.teltenex.calculator.R;

import java.util.ArrayList;
import java.util.List;

public class DayEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Almanac.HourFortune> hours;
    private LayoutInflater inflater;
    private Context context;

    public DayEventAdapter(Context context, List<Almanac.HourFortune> hourFortunes){
        this.context = context;
        this.hours = hourFortunes;
        this.inflater = LayoutInflater.from(context);
        // Replacing null with an empty list lets onBindViewHolder call hours.get without a null
        // check.
        if(this.hours == null){
            this.hours = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        if(hours != null){
            return hours.size();
        }
        return 0;
    }

    class HourViewHolder extends RecyclerView.ViewHolder{
        TextView hourText;
        TextView desText;
        TextView yiText;
        TextView jiText;
        FrameLayout leftLine;
        FrameLayout firstLine;

        public HourViewHolder(View itemView) {
            super(itemView);
            // Unboxing needs a non-null Integer tag; onCreateViewHolder sets it just before
            // calling this constructor, so that order must be kept. The value is not read again.
            int index = (int) itemView.getTag();
            leftLine = itemView.findViewById(R.id.left_line);
            firstLine = itemView.findViewById(R.id.first_line);
            hourText = itemView.findViewById(R.id.hour_text);
            desText = itemView.findViewById(R.id.des_text);
            yiText = itemView.findViewById(R.id.yi_text);
            jiText = itemView.findViewById(R.id.ji_text);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds HourViewHolder.
        HourViewHolder holder22 = (HourViewHolder) holder;
        holder.itemView.setTag(position);
        Almanac.HourFortune hourFortune = hours.get(position);
        holder22.hourText.setText(hourFortune.getHours());
        holder22.desText.setText(hourFortune.getDes());
        holder22.yiText.setText(hourFortune.getYi());
        holder22.jiText.setText(hourFortune.getJi());
        // Both branches set visibility on every bind, so a recycled first-row view does not carry
        // its visible lines into a later row.
        if(position == 0){
            holder22.leftLine.setVisibility(View.VISIBLE);
            holder22.firstLine.setVisibility(View.VISIBLE);
        }else {
            holder22.leftLine.setVisibility(View.GONE);
            holder22.firstLine.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.life_huangli_shichen_item_layout, parent, false);
        // Has to run before the holder is constructed, since HourViewHolder reads this tag at
        // once.
        view.setTag(viewType);
        return new HourViewHolder(view);
    }
}
