/*
 * Shows DayEntry items in a RecyclerView with two row layouts: an entry whose position field is
 * 233 gets the TYPE_FULL layout, and every other entry gets the TYPE_BRIEF one. onCreateViewHolder
 * stores the view type as a keyed tag before building HistoryViewHolder, whose constructor reads
 * that tag to decide which views to look up. Binding fills in the title, subtitle and detail of
 * the entry's DayInfo when the result view exists, or only the entry key otherwise. Clicks, long
 * clicks and remarks taps go by position to the optional HistoryItemListener.
 */
package com.teltenex.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;
import app.almanac.DayEntry;
import app.almanac.DayInfo;

import java.util.List;

/**
 * 计算器数据适配器
 */

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are both the view types and the keyed tag stored under R.id.tag_history that
     * the holder constructor reads back.
     */
    public static final int TYPE_FULL = 0;
    public static final int TYPE_BRIEF = 1;

    private List<DayEntry> items;
    private Context context;
    private final LayoutInflater inflater;
    private HistoryItemListener listener;

    public HistoryAdapter(Context context, List<DayEntry> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;

    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters here, items has no null check, so the list must be non-null.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        DayEntry dayEntry = items.get(position);
        if (dayEntry.position == 233) {
            return TYPE_FULL;
        }

        return TYPE_BRIEF;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
        // This replaces the plain tag, which held the holder since creation, with the bound
        // position that both click handlers cast back to Integer.
        holder.itemView.setTag(position);
        // Only the holder constructor's else branch looks up resultText, so a non-null result view
        // marks a row built with the remarks views; other rows show just the entry key.
        if (historyViewHolder.resultText != null) {
            DayEntry dayEntry = items.get(position);
            DayInfo info = dayEntry.info;
            historyViewHolder.equationText.setText(info.getTitle());
            historyViewHolder.resultText.setText(info.getSubtitle());
            historyViewHolder.remarksText.setText(info.getDetail());
            historyViewHolder.remarksLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the one captured at bind time, and it stays in use until the
                        // row is bound again.
                        listener.onRemarksClick(position);
                    }
                }
            });

        } else {
            DayEntry bottomEntry = items.get(position);
            historyViewHolder.equationText.setText(bottomEntry.key);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        HistoryViewHolder historyViewHolder = null;
        switch (viewType) {
            case TYPE_FULL: {
                view = inflater.inflate(R.layout.listview_item_2_2, parent, false);
                // The keyed tag must be set before the holder is built, because its constructor
                // unboxes it and a missing tag would throw.
                view.setTag(R.id.tag_history, viewType);
                historyViewHolder = new HistoryViewHolder(view);
                view.setTag(historyViewHolder);
                break;
            }

            case TYPE_BRIEF: {
                view = inflater.inflate(R.layout.listview_item_brief, parent, false);
                view.setTag(R.id.tag_history, viewType);
                historyViewHolder = new HistoryViewHolder(view);
                view.setTag(historyViewHolder);
                break;
            }

        }
        // Only reached for a view type other than the two constants, which getItemViewType never
        // returns.
        if (view == null) {
            return null;
        }
        return historyViewHolder;

    }


    public interface HistoryItemListener {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void onRemarksClick(int position);
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView equationText;
        TextView resultText;
        TextView remarksText;
        RelativeLayout remarksLayout;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            int type = (int) itemView.getTag(R.id.tag_history);
            if (type == TYPE_FULL) {
                equationText = (TextView) itemView.findViewById(R.id.tv_equation);
            } else {
                equationText = (TextView) itemView.findViewById(R.id.tv_equation);
                resultText = (TextView) itemView.findViewById(R.id.tv_result);
                remarksText = (TextView) itemView.findViewById(R.id.tv_remarks);
                remarksLayout = (RelativeLayout) itemView.findViewById(R.id.remarks_layout);
            }
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick((Integer) v.getTag());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick((Integer) v.getTag());
            }
            // Returning true consumes the long press, so no click is delivered for it.
            return true;
        }
    }

    public void setListener(HistoryItemListener listener) {
        this.listener = listener;
    }
}
