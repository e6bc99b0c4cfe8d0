/*
 * Feeds a RecyclerView with a list of ConsumeRecord entries that mixes month header rows and
 * single record rows, taking the row kind from each record's getItemType. onCreateViewHolder
 * inflates the layout for that kind and tags the view with it, and the TaskViewHolder constructor
 * reads the tag to decide which child views to look up. onBindViewHolder then replaces the tag
 * with the adapter position, which a click passes to the registered OnItemClickListener. Record
 * rows show title, time, a signed score and status-dependent colors; header rows show only year
 * and month.
 */
package com.teltenex.calculator.task;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.payment.ConsumeRecord;
import app.payment.NumberFormatUtil;

public class TaskItemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both constants must match the values ConsumeRecord.getItemType returns, because
     * getItemViewType passes that value straight through and the holder constructor tests the tag
     * against 0 literally.
     */
    public static final int TYPE_GROUP = 0;

    public static final int TYPE_ITEM = 1;

    private List<ConsumeRecord> items = new ArrayList<>();

    private final LayoutInflater inflater;
    private Context context;
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private OnItemClickListener listener;

    public TaskItemAdapter2(Context context, List<ConsumeRecord> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TaskViewHolder viewHolder = (TaskViewHolder) holder;
        // Overwrites the view-type tag from onCreateViewHolder, which the holder constructor has
        // already read, with the current position, so onClick reports the position of the latest
        // bind rather than the one at creation.
        holder.itemView.setTag(position);
        ConsumeRecord item = items.get(position);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(item.getTime());
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_ITEM:
                viewHolder.titleText.setText(item.getTitle());
                viewHolder.dateText.setText(dateFormat.format(calendar.getTime()));
                // Exchange and Withdraw records get a minus sign and every other type a plus, so a
                // score of 50 reads -50 for an Exchange and +50 otherwise.
                if (item.getType().equals("Exchange") || item.getType().equals("Withdraw")) {
                    viewHolder.scoreText.setText("-" + item.getScore());
                } else {
                    viewHolder.scoreText.setText("+" + item.getScore());
                }
                // 根据订单状态设置颜色
                if (item.getStatus() == 4) {
                    viewHolder.scoreText.setTextColor(Color.parseColor("#949494"));
                    viewHolder.titleText.setTextColor(Color.parseColor("#949494"));
                    viewHolder.titleLine.setVisibility(View.VISIBLE);
                    viewHolder.scoreLine.setVisibility(View.VISIBLE);
                } else {
                    // Every property set in the status-4 branch is set again here because holders
                    // are recycled; without this, a row bound after a status-4 row would keep its
                    // lines and muted colors.
                    viewHolder.titleLine.setVisibility(View.GONE);
                    viewHolder.scoreLine.setVisibility(View.GONE);
                    viewHolder.titleText.setTextColor(Color.BLACK);
                    if (item.getType().equals("Exchange") || item.getType().equals("Withdraw")) {
                        viewHolder.scoreText.setTextColor(Color.parseColor("#8BC34A"));
                    } else {
                        viewHolder.scoreText.setTextColor(Color.parseColor("#fdb758"));
                    }
                }
                break;
            case TYPE_GROUP:
                // Calendar.MONTH counts from zero, so one is added before padding.
                viewHolder.dateText.setText(calendar.get(Calendar.YEAR) + "-" + NumberFormatUtil.pad(calendar.get(Calendar.MONTH) + 1));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = null;
        switch (viewType) {
            case TYPE_GROUP:
                convertView = inflater.inflate(R.layout.task_detailed_group_item_layout, parent, false);
                break;
            case TYPE_ITEM:
                convertView = inflater.inflate(R.layout.task_detailed_item_layout, parent, false);
                break;
        }
        if (convertView == null) return null;
        // The tag has to be set before the holder is built, since the TaskViewHolder constructor
        // reads it to choose which child views exist.
        convertView.setTag(viewType);
        final TaskViewHolder viewHolder = new TaskViewHolder(convertView);
        return viewHolder;
    }

    /**
     * Only the fields for its row kind are filled: a header holder has just dateText, bound to
     * R.id.date, while a record holder binds dateText to R.id.date_text along with the other four
     * views.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dateText;

        FrameLayout titleLine, scoreLine;

        TextView titleText;

        TextView scoreText;

        public TaskViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            int tag = (int) itemView.getTag();
            if (tag == 0) {
                dateText = (TextView) itemView.findViewById(R.id.date);
            } else {
                titleLine = (FrameLayout) itemView.findViewById(R.id.title_line);
                scoreLine = (FrameLayout) itemView.findViewById(R.id.score_line);
                titleText = (TextView) itemView.findViewById(R.id.title_text);
                dateText = (TextView) itemView.findViewById(R.id.date_text);
                scoreText = (TextView) itemView.findViewById(R.id.score_text);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick((Integer) v.getTag());
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
