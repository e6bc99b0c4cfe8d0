/*
 * Shows a mixed list of lottery reports in which some entries are section titles and the rest are
 * draw results drawn as coloured number balls. getItemViewType treats summary "3" or "4" as a
 * title, and onCreateViewHolder inflates a separate layout for each type but wraps both in the
 * same holder class. onBindViewHolder repeats the same summary test, filling only the title for
 * headers and the name, date, remarks and up to eight balls for results. Each bind tags the row
 * view with its position, which the holder's click handler reads to report taps to the optional
 * listener.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LotteryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    List<HoroscopeReport> data;
    private OnItemClickListener itemClickListener;
    /**
     * Returned by getItemViewType and switched on in onCreateViewHolder, where any other value
     * falls through to the item layout.
     */
    public static final int VIEW_TYPE_TITLE = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public LotteryListAdapter(Context context, List<HoroscopeReport> data) {
        this.context = context;
        this.data = data;
        // With null swapped for an empty list, getItemCount and data.get never meet a null list.
        if(this.data == null){
            this.data = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class LotteryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText;
        public TextView lotteryName;
        public TextView lotteryDate;
        public TextView result1;
        public TextView result2;
        public TextView result3;
        public TextView result4;
        public TextView result5;
        public TextView result6;
        public TextView result7;
        public TextView result8;
        public TextView remarks;

        public LotteryViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            lotteryName = (TextView) view.findViewById(R.id.lottery_name);
            lotteryDate = (TextView) view.findViewById(R.id.lottery_date);
            result1 = (TextView) view.findViewById(R.id.result_1);
            result2 = (TextView) view.findViewById(R.id.result_2);
            result3 = (TextView) view.findViewById(R.id.result_3);
            result4 = (TextView) view.findViewById(R.id.result_4);
            result5 = (TextView) view.findViewById(R.id.result_5);
            result6 = (TextView) view.findViewById(R.id.result_6);
            result7 = (TextView) view.findViewById(R.id.result_7);
            result8 = (TextView) view.findViewById(R.id.result_8);
            remarks = (TextView) view.findViewById(R.id.remarks);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag holds the position set by the latest bind.
            int index = (int) v.getTag();
            // Taps are passed on only when a listener is set and the tagged index is still inside
            // the list.
            if (itemClickListener != null && data.size() > index) {
                itemClickListener.onItemClick(index);
            }
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LotteryViewHolder holder22 = (LotteryViewHolder) holder;
        holder.itemView.setTag(position);
        HoroscopeReport item = data.get(position);

        // Must match the test in getItemViewType, since title rows are bound through titleText
        // alone.
        if("3".equals(item.getSummary())
                || "4".equals(item.getSummary())) {
            holder22.titleText.setText(item.getSubtitle());
        }else {
            // A subtitle "X" with source "105" gives "X  [105期]".
            holder22.lotteryName.setText(item.getSubtitle() + "  [" + item.getSource() + "期]");
            holder22.lotteryDate.setText(item.getDate());
            holder22.remarks.setText(item.getContent());
            String result = item.getTag();
            // A tag with no comma leaves every ball view unchanged from its last bind.
            if (!StringUtils.isEmpty(result) && result.contains(",")) {
                String[] res = result.split(",");
                // The optional balls are hidden first so a recycled row that once showed eight
                // balls shows only as many as this tag holds.
                holder22.result4.setVisibility(View.GONE);
                holder22.result5.setVisibility(View.GONE);
                holder22.result6.setVisibility(View.GONE);
                holder22.result7.setVisibility(View.GONE);
                holder22.result8.setVisibility(View.GONE);
                // For "01,05,12,20,33,07,11", res has seven parts: result1 to result7 get text,
                // result4 to result7 become visible and result8 stays hidden.
                for (int i = 0; i < res.length; i++) {
                    if (i == 0) {
                        holder22.result1.setText(res[i]);
                        // The first three balls are never hidden here and always get the red
                        // background.
                        holder22.result1.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_red_bg));
                    }
                    if (i == 1) {
                        holder22.result2.setText(res[i]);
                        holder22.result2.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_red_bg));
                    }
                    if (i == 2) {
                        holder22.result3.setText(res[i]);
                        holder22.result3.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_red_bg));
                    }
                    if (i == 3) {
                        holder22.result4.setVisibility(View.VISIBLE);
                        holder22.result4.setText(res[i]);
                        holder22.result4.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_red_bg));
                    }
                    if (i == 4) {
                        holder22.result5.setVisibility(View.VISIBLE);
                        holder22.result5.setText(res[i]);
                        holder22.result5.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_red_bg));
                    }
                    if (i == 5) {
                        holder22.result6.setVisibility(View.VISIBLE);
                        holder22.result6.setText(res[i]);
                        holder22.result6.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_red_bg));
                        // The sixth ball starts red and turns blue only when the subtitle contains
                        // the string checked here.
                        if(item.getSubtitle().contains("大乐透")){
                            holder22.result6.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_blue_bg));
                        }
                    }
                    if (i == 6) {
                        holder22.result7.setVisibility(View.VISIBLE);
                        holder22.result7.setText(res[i]);
                        holder22.result7.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_red_bg));
                        // The seventh ball turns blue when the subtitle contains either of the two
                        // strings checked here, so with seven parts it is the only blue ball.
                        if(item.getSubtitle().contains("双色球") || item.getSubtitle().contains("大乐透")){
                            holder22.result7.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_blue_bg));
                        }
                    }
                    if (i == 7) {
                        holder22.result8.setVisibility(View.VISIBLE);
                        holder22.result8.setText(res[i]);
                        // The eighth ball is always blue, and parts past the eighth are ignored.
                        holder22.result8.setBackground(context.getResources().getDrawable(R.drawable.life_lottery_blue_bg));
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same summary values as onBindViewHolder so each row gets the layout its bind
        // step expects.
        HoroscopeReport item = data.get(position);
        if("3".equals(item.getSummary())
                || "4".equals(item.getSummary())) {
            return VIEW_TYPE_TITLE;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                // 标题类型
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.life_lottery_list_title_item_layout, parent, false);
                // 使用标题布局
                break;
            case VIEW_TYPE_ITEM:
            default:
                // 列表项类型
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.life_lottery_list_item_layout, parent, false);
                // 使用原始布局
                break;
        }
        // The tag holds the view type only until onBindViewHolder replaces it with the position.
        view.setTag(viewType);
        return new LotteryViewHolder(view);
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
