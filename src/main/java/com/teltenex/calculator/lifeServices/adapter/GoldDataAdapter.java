/*
 * Shows EventInfo records as RecyclerView rows through BaseRecyclerAdapter, which receives the
 * context, list and layout id and calls convert once per bound row. convert writes nine event
 * fields into the row's text views: code, title, date, time, location, summary, level, category
 * and tag. It then attaches the listener passed to the constructor.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.content.Context;

import com.teltenex.calculator.R;

import app.almanac.model.EventInfo;

import java.util.List;

public class GoldDataAdapter extends BaseRecyclerAdapter<EventInfo> {

    /**
     * Given unchanged to every row in convert; it is only assigned in the constructor.
     */
    private CommonViewHolder.OnItemClickListener listener;

    public GoldDataAdapter(Context context, List<EventInfo> data, int layoutId, CommonViewHolder.OnItemClickListener listener) {
        super(context, data, layoutId);

        this.listener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, EventInfo model) {
        holder.setText(R.id.id_name, model.getCode())
                .setText(R.id.id_tv_latestpri, model.getTitle())
                .setText(R.id.id_tv_openpri, model.getDate())
                .setText(R.id.id_tv_maxpri, model.getTime())
                .setText(R.id.id_tv_minpri, model.getLocation())
                .setText(R.id.id_tv_limit, model.getSummary())
                .setText(R.id.id_tv_yespri, model.getLevel())
                .setText(R.id.id_tv_totalvol, model.getCategory())
                .setText(R.id.id_tv_time, model.getTag())
                .setItemListener(listener);
    }
}
