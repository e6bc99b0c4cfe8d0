/*
 * Shows a list of numeric option strings, each with a unit suffix picked by its value, and records
 * which row the user taps. onBindViewHolder stores each row's position as the item view's tag. The
 * holder's click handler reads that tag back, updates selectedPosition, refreshes every row, then
 * reports the tap to the registered listener. A tap changes nothing unless setOnItemClickListener
 * has been called first.
 */
package com.teltenex.calculator.lifeServices.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.StringUtils;

import com.teltenex.calculator.R;

public class BetNumberAdapter extends RecyclerView.Adapter<BetNumberAdapter.BetNumberViewHolder>{
    private Activity activity;
    String[] numbers;
    /**
     * Starts at the defaultPosition passed to the constructor and changes only through a click
     * while a listener is set.
     */
    private int selectedPosition = 0;

    public BetNumberAdapter(Activity activity, int defaultPosition, String[] numbers){
        this.activity = activity;
        this.selectedPosition = defaultPosition;
        this.numbers = numbers;
    }
    @Override
    public BetNumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(activity).inflate(R.layout.life_settint_bet_item_layout, parent,false);
        return new BetNumberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BetNumberViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);

        // Entries that StringUtils reports as empty skip the text update; any other entry must
        // parse as an int or parseInt throws NumberFormatException.
        if(!StringUtils.isEmpty(numbers[position])){
            // The threshold is strict: "60" shows as "60期", while "50" and "5" show as "50个" and
            // "5个".
            if(Integer.parseInt(numbers[position]) > 50){
                viewHolder.numText.setText(numbers[position]+"期");
            }else {
                viewHolder.numText.setText(numbers[position]+"个");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list rather than a NullPointerException on length.
        if(numbers == null){
            return 0;
        }
        return numbers.length;
    }

    class BetNumberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView numText;
        public ImageView icon;
        public FrameLayout lineFrame;

        public BetNumberViewHolder(View itemView) {
            super(itemView);
            this.numText = itemView.findViewById(R.id.num_text);
            this.icon = itemView.findViewById(R.id.icon);
            this.lineFrame = itemView.findViewById(R.id.line);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag was set to the bound position in onBindViewHolder, so this is the row index
            // the view currently shows.
            int index = (int) v.getTag();
            if (itemClickListener != null) {
                selectedPosition = index;
                // All rows are rebound after the selection moves, and only then does the listener
                // get the same index.
                notifyDataSetChanged();
                itemClickListener.onItemClick(v, index);
            }
        }
    }

    //列表点击改变事件监听
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //为列表条目设置点击事件监听器的公共方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private OnItemClickListener itemClickListener;
}
