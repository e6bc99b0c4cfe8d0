/*
 * Lists prize tiers from a report, one row per ReportItem, showing its name, value and label plus
 * an optional requirement in brackets. onBindViewHolder tags each row view with its position, and
 * the holder's click handler reads that tag to report taps to the listener set through
 * setOnItemClickListener. A null list given to the constructor becomes an empty one, so the list
 * is never null afterwards.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.almanac.model.HoroscopeReport;
import app.common.StringUtils;

import com.teltenex.calculator.R;

import java.util.ArrayList;
import java.util.List;

public class LotteryResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    List<HoroscopeReport.ReportItem> data;
    private OnItemClickListener itemClickListener;

    public LotteryResultAdapter(Context context, List<HoroscopeReport.ReportItem> data) {
        this.context = context;
        this.data = data;
        if(this.data == null){
            // Keeps getItemCount and data.get from failing on a null list.
            this.data = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView prizeName;
        public TextView prizeNum;
        public TextView prizeAmount;
        public TextView prizeRequire;

        public ResultViewHolder(View view) {
            super(view);
            prizeName = view.findViewById(R.id.prize_name);
            prizeNum = view.findViewById(R.id.prize_num);
            prizeAmount = view.findViewById(R.id.prize_amount);
            prizeRequire = view.findViewById(R.id.prize_require);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the position from the latest bind; before any bind it would hold the view
            // type set in onCreateViewHolder.
            int index = (int) v.getTag();
            // The size check skips a tagged index that no longer fits a shortened list.
            if (itemClickListener != null && data.size() > index) {
                itemClickListener.onItemClick(index);
            }
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResultViewHolder holder22 = (ResultViewHolder) holder;
        holder.itemView.setTag(position);
        HoroscopeReport.ReportItem item = data.get(position);
        holder22.prizeName.setText(item.getName());
        holder22.prizeNum.setText(item.getValue());
        holder22.prizeAmount.setText(item.getLabel());
        // An icon value of "3+1" shows as "(3+1)"; an empty one hides the view.
        if(!StringUtils.isEmpty(item.getIcon())){
            holder22.prizeRequire.setVisibility(View.VISIBLE);
            holder22.prizeRequire.setText("("+item.getIcon()+")");
        }else {
            // Hiding it here matters because holders are reused, and a row without an icon would
            // otherwise keep a previous row's bracketed text.
            holder22.prizeRequire.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 使用原始布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.life_lottery_result_item_layout, parent, false);
        // Overwritten by the position in onBindViewHolder before the row can be clicked.
        view.setTag(viewType);
        return new ResultViewHolder(view);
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
