/*
 * Shows RecordEntry memos in a RecyclerView, one memorandum_list_2 row each, with the memo title,
 * the memo text and a formatted date. Taps and long taps are forwarded to the
 * OnMemorandumItemListener given to the constructor, which is required because it is called
 * without a null check. A null list counts as empty.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenex.calculator.R;
import data.model.RecordEntry;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MemorandumAdapter extends RecyclerView.Adapter<MemorandumAdapter.MemorandumViewHolder> {

    private Context context;
    private List<RecordEntry> memos;
    private OnMemorandumItemListener listener;

    public MemorandumAdapter(Context context, List<RecordEntry> memos,
                             OnMemorandumItemListener listener) {
        this.context = context;
        this.memos = memos;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return memos != null ? memos.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final MemorandumViewHolder holder,
                                 int position) {
        RecordEntry memorandum = memos.get(position);
        //个人备忘录
        holder.titleText.setText(memorandum.memorandumTitle);
        holder.contentText.setText(memorandum.memorandumText);

        long datetime = memorandum.datetime;

        // The pattern gives a four-digit year, then a two-digit month and a two-digit day,
        // separated by slashes; a new formatter is built on every bind.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        // The long is boxed, and DateFormat treats a Number as milliseconds since the epoch.
        String timeString = formatter.format(datetime);
        holder.timeText.setText(timeString);

        //设置监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured, so it follows moves; it
                // can be RecyclerView.NO_POSITION (-1), for example after the row is removed.
                int position = holder.getAdapterPosition();

                listener.onItemClick(position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(holder.getAdapterPosition());
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });

    }

    @NonNull
    @Override
    public MemorandumViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                   int viewType) {

        return new MemorandumViewHolder(LayoutInflater.from(context).inflate(R.layout.memorandum_list_2, parent, false));

    }

    public class MemorandumViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView contentText;
        public TextView timeText;

        public MemorandumViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.memorandum_title);
            contentText = (TextView) itemView.findViewById(R.id.memorandum_content);
            timeText = (TextView) itemView.findViewById(R.id.memorandum_time);
        }
    }

    public interface OnMemorandumItemListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
