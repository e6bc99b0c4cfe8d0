/*
 * Lists HoroscopeReport.ReportItem entries as prize-table rows showing prize name, count (value),
 * single bonus (label), requirement (icon) and a computed total amount. onBindViewHolder first
 * resets the row to a zero total in grey. Then, when the count is a positive number, it writes
 * count times bonus and switches the three figures to the highlight color. Rows carry their
 * position as a tag so the holder can report clicks to PrizeItemClickListener.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenex.calculator.R;

import app.almanac.model.HoroscopeReport;
import app.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LotteryPrizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null after construction, since a null argument is replaced by an empty ArrayList.
     */
    List<HoroscopeReport.ReportItem> items ;
    private final Context context;
    private PrizeItemClickListener listener ;

    public LotteryPrizeAdapter(Context context, List<HoroscopeReport.ReportItem> items) {
        this.context = context;
        this.items = items;
        if(this.items == null) this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final LotteryCalculatorViewHolder viewHolder = (LotteryCalculatorViewHolder) holder;
        holder.itemView.setTag(position);
        HoroscopeReport.ReportItem placeInfo = items.get(position) ;

        viewHolder.prizeName.setText(placeInfo.getName());
        viewHolder.prizeNum.setText(placeInfo.getValue());
        viewHolder.singleBonus.setText(placeInfo.getLabel());
        // Reset before the check below so a recycled row that showed a winning total falls back to
        // "0" in grey.
        viewHolder.prizeAmount.setText("0");
        viewHolder.prizeRequire.setText(placeInfo.getIcon());
        viewHolder.prizeAmount.setTextColor(context.getResources().getColor(R.color.color_7e7e7e));
        viewHolder.prizeNum.setTextColor(context.getResources().getColor(R.color.color_7e7e7e));
        viewHolder.singleBonus.setTextColor(context.getResources().getColor(R.color.color_7e7e7e));

        String num = placeInfo.getValue() ;
        // A non-empty value must parse as an int, or parseInt throws NumberFormatException, and
        // "0" or a negative count keeps the grey zero row. Otherwise the label has its commas
        // stripped and must parse too. For example, value "2" with label "5,000" gives 2 × 5000 =
        // "10000".
        if(!StringUtils.isEmpty(num) && Integer.parseInt(num) > 0){
            //数量不为空，则颜色需要改变
            viewHolder.prizeAmount.setText(String.valueOf(Integer.parseInt(num) * Integer.parseInt(placeInfo.getLabel().replace(",","")))) ;
            // The total, count and bonus switch color together so a winning row stands out as a
            // whole.
            viewHolder.prizeAmount.setTextColor(context.getResources().getColor(R.color.lottery_name_color));
            viewHolder.prizeNum.setTextColor(context.getResources().getColor(R.color.lottery_name_color));
            viewHolder.singleBonus.setTextColor(context.getResources().getColor(R.color.lottery_name_color));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.life_lottery_calculator_item_layout, parent, false);
        // The viewType tag is replaced by the position in onBindViewHolder, which is what onClick
        // reads.
        view.setTag(viewType);
        return new LotteryCalculatorViewHolder(view);
    }

    public class LotteryCalculatorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView prizeName ;
        public TextView prizeNum ;
        public TextView prizeAmount ;
        public TextView  prizeRequire;
        public TextView singleBonus ;

        public LotteryCalculatorViewHolder(View view) {
            super(view);
            prizeName = (TextView) view.findViewById(R.id.prize_name);
            prizeNum = (TextView) view.findViewById(R.id.prize_num);
            prizeAmount = (TextView) view.findViewById(R.id.prize_amount);
            prizeRequire = (TextView) view.findViewById(R.id.prize_require);
            singleBonus = (TextView) view.findViewById(R.id.single_bonus);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Reads the position saved at bind time and ignores clicks past the end of the list.
            final int position = (int) v.getTag();
            if (listener != null && items.size() > position) {
                listener.onItemClick(position);
            }
        }
    }

    public void setOnItemClickListener(PrizeItemClickListener listener) {
        this.listener = listener;
    }

    public interface PrizeItemClickListener {
        /**
         * Receives only the position, not the ReportItem.
         */
        void onItemClick(int position);
    }
}
