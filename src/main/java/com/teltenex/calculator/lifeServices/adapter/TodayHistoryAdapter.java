/*
 * Shows one row per EventInfo, binding its title and date text, and reports taps by position.
 * onBindViewHolder tags each row view with its position, and the holder's click handler reads that
 * tag to call the listener set through setOnItemClickListener. A null list given to the
 * constructor is replaced by an empty one, so counting and binding never see null.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.almanac.model.EventInfo;

import com.teltenex.calculator.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for rows that show a title and a date per EventInfo.
 */
public class TodayHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    List<EventInfo> data;
    private OnItemClickListener itemClickListener;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日");

    public TodayHistoryAdapter(Context context, List<EventInfo> data) {
        this.context = context;
        this.data = data;
        if(this.data == null){
            // Lets getItemCount return data.size() without a null check.
            this.data = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class TodayHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dateText;
        public TextView titleText;
        public TextView desText;

        public TodayHistoryViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.date_text);
            titleText = view.findViewById(R.id.title_text);
            desText = view.findViewById(R.id.des_text);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the position written by the latest bind.
            int index = (int) v.getTag();
            // The call is skipped when no listener is set or the tagged index no longer fits the
            // list.
            if (itemClickListener != null && data.size() > index) {
                itemClickListener.onItemClick(index);
            }
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TodayHistoryViewHolder holder22 = (TodayHistoryViewHolder) holder;
        holder.itemView.setTag(position);
        EventInfo item = data.get(position);

        holder22.titleText.setText(item.getTitle());
        // The date is shown exactly as the item's string, without passing through dateFormat.
        holder22.dateText.setText(item.getDate());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // 使用原始布局
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.life_today_history_item_layout, parent, false);
      // Replaced by the position in onBindViewHolder before any click can read it.
      view.setTag(viewType);
      return new TodayHistoryViewHolder(view);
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
