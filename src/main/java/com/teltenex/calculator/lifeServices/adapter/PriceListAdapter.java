/*
 * Recycler adapter that fills each row from one DetailInfo, writing ten of its text getters into
 * ten TextViews of the given layout. That layout must also hold the id_move_layout that
 * BaseRecyclerAdapter scrolls.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.content.Context;

import com.teltenex.calculator.R;

import app.almanac.model.DetailInfo;

import java.util.List;

public class PriceListAdapter extends BaseRecyclerAdapter<DetailInfo> {

    private CommonViewHolder.OnItemClickListener itemListener;

    public PriceListAdapter(Context context, List<DetailInfo> data, int layoutId, CommonViewHolder.OnItemClickListener listener) {
        super(context, data, layoutId);
        itemListener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, DetailInfo item) {
        // Every bind hands the same listener to the holder, so a tap on any row reaches it with
        // that row's position. A null listener leaves taps unreported.
        holder.setText(R.id.id_name, item.getTitle())
                .setText(R.id.id_tv_midpri, item.getSubtitle())
                .setText(R.id.id_tv_buypri, item.getType())
                .setText(R.id.id_tv_sellpri, item.getDescription())
                .setText(R.id.id_tv_maxpri, item.getDetail())
                .setText(R.id.id_tv_minpri, item.getContent())
                .setText(R.id.id_tv_todayopen, item.getRemark())
                .setText(R.id.id_tv_closeyes, item.getTag())
                .setText(R.id.id_tv_quantpri, item.getStatus())
                .setText(R.id.id_tv_time, item.getValue())
                .setItemListener(itemListener)
        ;

    }
}
