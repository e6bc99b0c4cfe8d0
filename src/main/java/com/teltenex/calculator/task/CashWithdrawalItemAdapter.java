/*
 * Shows a list of withdrawal options, each row with a title and a price line ending in a unit
 * string, styled according to each item's selected flag. Taps are reported as adapter positions
 * through an optional listener. Selection state lives in the items rather than in the adapter, so
 * changing it takes an update to the list followed by a notify call. The list passed to the
 * constructor is the one used, by reference.
 */
package com.teltenex.calculator.task;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenex.calculator.R;

import app.payment.CashWithdrawalItem;

import java.util.ArrayList;
import java.util.List;

public class CashWithdrawalItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Replaced by the constructor argument; getItemCount fails if a null list is passed.
     */
    private List<CashWithdrawalItem> items = new ArrayList<CashWithdrawalItem>();
    private Context context;

    private OnItemClickListener itemClickListener;
    String unit;           //单位

    public CashWithdrawalItemAdapter(Context context,List<CashWithdrawalItem> items,String unit) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.unit = unit;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TaskViewHolder viewHolder = (TaskViewHolder) holder;
        // Overwrites the view-type tag set at creation. From here on the tag holds the bound
        // position, which onClick reads back.
        holder.itemView.setTag(position);

        final CashWithdrawalItem item = items.get(position);
        // A null entry returns before any view is set, so a recycled row keeps whatever it last
        // showed.
        if(item == null)
            return;
        viewHolder.numText.setText(item.title);
        viewHolder.scoreText.setText("售价:"+item.price+unit);
        // Both branches set every color and the background, which recycled rows need so they don't
        // keep a previous row's look.
        if(item.selected){
            viewHolder.numText.setTextColor(Color.parseColor("#FD6E06"));
            viewHolder.scoreText.setTextColor(Color.parseColor("#FD6E06"));
            viewHolder.itemLayout.setBackgroundResource(R.drawable.task_cash_item_selected);
        }else{
            viewHolder.numText.setTextColor(Color.parseColor("#000000"));
            viewHolder.scoreText.setTextColor(Color.parseColor("#7b7b7b"));
            viewHolder.itemLayout.setBackgroundResource(R.drawable.task_cash_select);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.task_cash_item_layout, parent, false);
        // The tag is set before the holder is built because the holder's constructor unboxes it as
        // an Integer; a missing tag would throw there.
        v.setTag(viewType);
        TaskViewHolder viewHolder = new TaskViewHolder(v);
        return viewHolder;
    }

    class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.num_text)
        TextView numText;
        @BindView(R.id.score_text)
        TextView scoreText;

        public TaskViewHolder(View v) {
            super(v);
            int type = (Integer) v.getTag();
            ButterKnife.bind(this, v);
           // The whole row is the click target, so a tap anywhere on it reports that row.
           v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the position stored at the last bind; for example, a row bound at position 3
            // reports 3.
            if(itemClickListener != null){
                itemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    }

    /**
     * Only one listener is kept. A new call replaces it, and null stops reporting.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
