/*
 * Shows one row per DailyFortune with a city label and four price columns, filled straight from
 * the item's getters in fixed order. onBindViewHolder tags each row view with its position so the
 * holder's click handler can report the tapped index. Taps reach the caller only after
 * setOnItemClickListener has set a listener, and only while the index is inside the list. A null
 * list is replaced by an empty one in the constructor.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.almanac.model.DailyFortune;

import com.teltenex.calculator.R;

import java.util.ArrayList;
import java.util.List;

public class OilPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    List<DailyFortune> data;
    private OnItemClickListener itemClickListener;

    public OilPriceAdapter(Context context, List<DailyFortune> data) {
        this.context = context;
        this.data = data;
        if(this.data == null){
            // After this the list is never null, so getItemCount and onBindViewHolder can skip
            // null checks.
            this.data = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class OilPriceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView oilPriceCity;
        public TextView oilPrice92;
        public TextView oilPrice95;
        public TextView oilPrice98;
        public TextView oilPrice0;

        public OilPriceViewHolder(View view) {
            super(view);
            oilPriceCity = view.findViewById(R.id.oil_price_city);
            oilPrice92 = view.findViewById(R.id.oil_price_92h);
            oilPrice95 = view.findViewById(R.id.oil_price_95h);
            oilPrice98 = view.findViewById(R.id.oil_price_98h);
            oilPrice0 = view.findViewById(R.id.oil_price_0h);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the position stored by the latest bind.
            int index = (int) v.getTag();
            // Guards against a listener being unset and against an index left over from a longer
            // list.
            if (itemClickListener != null && data.size() > index) {
                itemClickListener.onItemClick(index);
            }
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OilPriceViewHolder holder22 = (OilPriceViewHolder) holder;
        holder.itemView.setTag(position);
        DailyFortune item = data.get(position);
        // The column mapping is fixed: name to city, code to 92, fortune to 95, luck to 98 and tip
        // to 0.
        holder22.oilPriceCity.setText(item.getName());
        holder22.oilPrice92.setText(item.getCode());
        holder22.oilPrice95.setText(item.getFortune());
        holder22.oilPrice98.setText(item.getLuck());
        holder22.oilPrice0.setText(item.getTip());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 使用原始布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.life_oil_price_item_layout, parent, false);
        // Replaced by the position during binding, which is what the click handler expects.
        view.setTag(viewType);
        return new OilPriceViewHolder(view);
    }

    //列表点击改变事件监听
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //为列表条目设置点击事件监听器的公共方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
