/*
 * Binds a list of AlmanacDay records into RecyclerView rows through BaseRecyclerAdapter, which is
 * given the context, list and layout id and calls convert for each bound row. convert copies
 * fourteen almanac values into the row's text views. These are the lunar month and day, the solar
 * date, fortunes, ganzhi year, month and day, zodiac and the remaining almanac getters. It then
 * hands the row the click listener given at construction.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.content.Context;

import com.teltenex.calculator.R;

import app.almanac.model.AlmanacDay;

import java.util.List;

public class FuturesAdapter extends BaseRecyclerAdapter<AlmanacDay> {

    /**
     * Set once in the constructor and passed to every row in convert, so all rows share one
     * listener.
     */
    private CommonViewHolder.OnItemClickListener listener;

    public FuturesAdapter(Context context, List<AlmanacDay> data, int layoutId, CommonViewHolder.OnItemClickListener listener) {
        super(context, data, layoutId);

        this.listener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, AlmanacDay model) {
        // Each setText returns the holder, which lets the fourteen fields and the listener be
        // chained in one statement.
        holder.setText(R.id.id_name, model.getLunarMonth())
                .setText(R.id.id_tv_latestpri, model.getLunarDay())
                .setText(R.id.id_tv_change, model.getSolarDate())
                .setText(R.id.id_tv_maxpri, model.getDayFortune())
                .setText(R.id.id_tv_minpri, model.getHourFortune())
                .setText(R.id.id_tv_buypri, model.getGanzhiYear())
                .setText(R.id.id_tv_buyvol, model.getGanzhiMonth())
                .setText(R.id.id_tv_sellpri, model.getGanzhiDay())
                .setText(R.id.id_tv_sellvol, model.getZodiac())
                .setText(R.id.id_tv_open, model.getJianChu())
                .setText(R.id.id_tv_lastclear, model.getPengzu())
                .setText(R.id.id_tv_position, model.getChongsha())
                .setText(R.id.id_tv_zengcang, model.getXingxiu())
                .setText(R.id.id_tv_time, model.getWuxing())
                .setItemListener(listener);
    }
}
