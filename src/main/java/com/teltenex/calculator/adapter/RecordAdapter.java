/*
 * Shows RecordEntry records in a RecyclerView using three layouts chosen by each record's type: 3
 * gives a time header row, 4 gives a bottom row, and any other type gives a default entry row. A
 * default row shows the title and amount, an icon, and remarks on the left side when the record
 * type is 0 or on the right side otherwise. Only the side in use is clickable, and it reports its
 * position through RecordClickListener.onRemarkClick. Bottom rows take the height given through
 * setItemHeight.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.RecordDataUtils;
import app.common.StringUtils;
import app.settings.AppPreferences;
import data.model.RecordEntry;

import java.util.List;

/**
 * 记录Adapter
 */

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {


    public List<RecordEntry> records;
    private int selectedPosition;
    public RecordClickListener listener;
    /**
     * The height in pixels applied to bottom rows; it stays 0 until setItemHeight is called.
     */
    private int itemHeight;

    private Context context;


    public RecordAdapter(Context context, List<RecordEntry> records, RecordClickListener listener) {

        this.context = context;
        this.records = records;
        this.listener = listener;

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        RecordEntry record = records.get(position);

        // Maps record type to view type: type 3 gives 1, type 4 gives 2, and types such as 0 or 1
        // give 0.
        switch (record.type) {
            //有时间头部
            case 3:
                return 1;
            case 4:
                return 2;
        }

        return 0;
    }

    public void setItemHeight(int height) {
        itemHeight = height;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                               int viewType) {
        View itemView = null;

        AppPreferences appPreference = new AppPreferences(context);
        appPreference.getThemeIndex(context);

        switch (viewType) {

            // default shares case 0, so an unknown view type still inflates the default layout
            // rather than leaving itemView null.
            default:
            case 0:
                itemView = LayoutInflater.from(context).inflate(R.layout.reocrd_default_layout, parent, false);
                break;

            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.record_localtime_layout, parent, false);
                break;

            case 2:
                itemView = LayoutInflater.from(context).inflate(R.layout.record_bottom_layout, parent, false);
                break;


        }

        return new RecordViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull final RecordViewHolder holder,
                                 int position) {
        RecordEntry record = records.get(position);

        String text = "";

        // The view type is recomputed from the record, so it matches the layout that
        // onCreateViewHolder inflated for this holder.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // The time label is hidden when empty so it takes no space; visibility is set both
                // ways because holders are recycled.
                if (TextUtils.isEmpty(record.recordTime)) {
                    holder.timeText.setVisibility(View.GONE);
                } else {
                    holder.timeText.setVisibility(View.VISIBLE);
                }
                holder.timeText.setText(record.recordTime);

                // For example, a title of Food and an amount of 12 produce "Food 12".
                text = record.expenseTitle + " " + record.expenseAmount;

                String logoString = record.recordLogoString;
                if (!StringUtils.isEmpty(logoString)) {
                    // Strips every "_select" so the plain icon name is looked up; for example,
                    // "food_select" becomes "food".
                    if (logoString.contains("_select")) {
                        logoString = logoString.replace("_select", "");
                    }
                }

                int drawableId = RecordDataUtils.getIconRes(logoString);
                holder.logoView.setImageResource(drawableId);

                if (record.type == 0) {
                    holder.memoText.setText(text);
                    if (TextUtils.isEmpty(record.expenseRemarks)) {
                        holder.remarkTextLeft.setVisibility(View.GONE);
                    } else {
                        holder.remarkTextLeft.setVisibility(View.VISIBLE);
                        holder.remarkTextLeft.setText(record.expenseRemarks);
                    }

                    // The right-side texts are cleared because a recycled holder may still show
                    // another record there.
                    holder.recordText.setText("");

                    holder.remarkText.setText("");

                    // Only the side that shows content accepts taps; the other side is made
                    // unclickable even if it still holds an earlier listener.
                    holder.leftClick.setClickable(true);
                    holder.rightClick.setClickable(false);

                    holder.leftClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reading the position at tap time keeps it correct after items move;
                            // it can be RecyclerView.NO_POSITION (-1) once the row is removed.
                            final int realPosition = holder.getAdapterPosition();
                            listener.onRemarkClick(realPosition);
                        }
                    });


                } else {
                    // This mirrors the left branch: the left texts are cleared so recycled content
                    // does not show beside this record.
                    holder.memoText.setText("");

                    holder.remarkTextLeft.setText("");

                    holder.recordText.setText(text);
                    if (TextUtils.isEmpty(record.expenseRemarks)) {
                        holder.remarkText.setVisibility(View.GONE);
                    } else {
                        holder.remarkText.setVisibility(View.VISIBLE);
                        holder.remarkText.setText(record.expenseRemarks);
                    }

                    holder.leftClick.setClickable(false);
                    holder.rightClick.setClickable(true);

                    holder.rightClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final int realPosition = holder.getAdapterPosition();
                            listener.onRemarkClick(realPosition);
                        }
                    });
                }

                break;

            case 1:
                holder.timeText.setText(record.recordTime);
                break;

            case 2:
                // The row was inflated with its parent, so it has layout params whose height can
                // be overridden here.
                ViewGroup.LayoutParams layoutparams = holder.itemView.getLayoutParams();
                layoutparams.height = itemHeight;
                holder.itemView.setLayoutParams(layoutparams);
                break;
        }


    }

    public interface RecordClickListener {
        void onRemarkClick(int position);
    }


    public class RecordViewHolder extends RecyclerView.ViewHolder {

        public TextView timeText;     //记录时间

        public ImageView logoView;    //记录标志
        public TextView recordText;   //记录
        public TextView memoText;

        public TextView remarkText;   //右方备注
        public TextView remarkTextLeft;   //备注
        public View leftClick;
        public View rightClick;

        public RecordViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null for an id the inflated layout lacks, so the three layouts
            // can share this holder as long as each bind branch only uses views its layout
            // contains.
            timeText = (TextView) itemView.findViewById(R.id.record_time);

            logoView = (ImageView) itemView.findViewById(R.id.record_logo);
            recordText = (TextView) itemView.findViewById(R.id.record_text);
            remarkText = (TextView) itemView.findViewById(R.id.remark_text);
            memoText = (TextView) itemView.findViewById(R.id.memorandum_text);
            remarkTextLeft = itemView.findViewById(R.id.remark_text_left);

            leftClick = itemView.findViewById(R.id.left_click);
            rightClick = itemView.findViewById(R.id.right_click);
        }

    }

}
