/*
 * Shows RecordRow items in a RecyclerView as groups: a row of type 1 is a group header using
 * record_detail_top_layout, and any other type is a detail row using record_detail_bottom_layout.
 * A header counts as expanded when the next row is a detail row; its tap then asks
 * RecordItemListener to fold starting at that next position, and otherwise asks to unfold it.
 * Detail rows choose their background from their own expandState and the type of the row below,
 * and report taps through onItemClick. The listener is called without a null check, so it is
 * required.
 */
package com.teltenex.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.RecordDataUtils;
import app.almanac.RecordRow;
import app.common.StringUtils;

import java.util.List;

public class RecordItemAdapter extends RecyclerView.Adapter<RecordItemAdapter.RecordDetailViewHolder> {

    private Context context;

    private List<RecordRow> records;

    private RecordItemListener listener;

    public RecordItemAdapter(Context context, List<RecordRow> records,
                             RecordItemListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        RecordRow row = records.get(position);
        // The row type is passed through unchanged as the view type, so onCreateViewHolder sees it
        // too.
        return row.type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordDetailViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        RecordRow recordRow = records.get(position);
        String logoString = "";
        if (recordRow.type == 1) {
            //top
            holder.titleText.setText(recordRow.title);
            holder.subtitleText.setText(recordRow.subtitle);
            holder.countText.setText(recordRow.countText);
            holder.incomeText.setText(recordRow.income);
            holder.expenseText.setText(recordRow.expense);
            // The last header has nothing below it, so it shows the unfold icon.
            if (position == records.size() - 1) {
                //最后一项之下
                holder.spreadIcon.setImageResource(R.drawable.record_detail_unfold_black);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time is passed, and it stays in use until
                        // the row is bound again.
                        listener.onUnfoldClick(position);
                    }
                });
            } else {
                int nextPosition = position + 1;

                // For example, headers at 2 and 3 make row 2 unfold on tap, while a header at 3
                // followed by a detail row at 4 shows the fold icon and calls onFoldClick(4).
                if (records.get(nextPosition).type == 1) {
                    //与下一项是top
                    holder.spreadIcon.setImageResource(R.drawable.record_detail_unfold_black);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onUnfoldClick(position);
                        }
                    });
                } else {
                    //与下一项是detail
                    holder.spreadIcon.setImageResource(R.drawable.record_detail_fold_black);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onFoldClick(nextPosition);
                        }
                    });
                }
            }

        } else {
            //记账列表
            if (recordRow.expandState == 0) {
                //收缩
                int nextPosition = position + 1;
                // With expandState 0, a row followed by a header or by nothing gets
                // gray_shape_corner, and a row followed by a detail row gets gray_shape_up_corner.
                if (nextPosition < records.size()) {
                    RecordRow nextRecordRow = records.get(nextPosition);
                    if (nextRecordRow.type == 1) {
                        //与所点的下一位是top
                        holder.itemLayout.setBackgroundResource(R.drawable.gray_shape_corner);
                    } else {
                        //与所点的下一位是detail
                        holder.itemLayout.setBackgroundResource(R.drawable.gray_shape_up_corner);
                    }
                } else {
                    holder.itemLayout.setBackgroundResource(R.drawable.gray_shape_corner);
                }
            } else {
                //展开
                int nextPosition = position + 1;
                // With any other expandState, a row followed by a header or by nothing gets
                // gray_shape_down_corner, and a row followed by a detail row gets a plain theme
                // background color.
                if (nextPosition < records.size()) {
                    RecordRow nextRecordRow = records.get(nextPosition);
                    if (nextRecordRow.type == 1) {
                        //与所点的下一位是top
                        holder.itemLayout.setBackgroundResource(R.drawable.gray_shape_down_corner);
                    } else {
                        //与所点的下一位是detail
                        holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white_theme_bg_color));
                    }
                } else {
                    holder.itemLayout.setBackgroundResource(R.drawable.gray_shape_down_corner);
                }

            }

            // Uses the same "_select" stripping as the record list: "food_select" becomes the icon
            // name "food".
            logoString = recordRow.logoName;

            if (!StringUtils.isEmpty(logoString)) {
                if (logoString.contains("_select")) {
                    logoString = logoString.replace("_select", "");
                }
            }
            int drawableId = RecordDataUtils.getIconRes(logoString);
            holder.logoView.setImageResource(drawableId);

            holder.titleLabel.setText(recordRow.labelTitle);
            holder.titleTypeText.setText(recordRow.labelType);
            holder.remarkText.setText(recordRow.remark);
            holder.countLabel.setText(recordRow.labelCount);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });

            // A row whose labelType equals the record_income_fill string gets the second opaque
            // color; every other row, including one with a null labelType, gets the first.
            if (!context.getString(R.string.record_income_fill).equals(recordRow.labelType)) {
                holder.countLabel.setTextColor(0xff229969);
            } else {
                holder.countLabel.setTextColor(0xffD33C23);
            }
        }

    }

    @NonNull
    @Override
    public RecordDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                     int viewType) {
        View view = null;
        // Only type 1 gets the header layout; any other value falls back to the detail layout.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.record_detail_top_layout, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.record_detail_bottom_layout, parent, false);
        }

        return new RecordDetailViewHolder(view);
    }

    class RecordDetailViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;
        TextView countText;
        TextView incomeText;
        TextView expenseText;
        ImageView logoView;
        TextView titleTypeText;
        TextView remarkText;
        TextView titleLabel;
        TextView countLabel;
        ImageView spreadIcon;
        ConstraintLayout itemLayout;

        public RecordDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.record_title);
            subtitleText = itemView.findViewById(R.id.record_subtitle);
            countText = itemView.findViewById(R.id.record_count);
            incomeText = itemView.findViewById(R.id.record_income);
            expenseText = itemView.findViewById(R.id.record_expense);
            logoView = itemView.findViewById(R.id.record_logo);
            titleTypeText = itemView.findViewById(R.id.record_title_type);
            remarkText = itemView.findViewById(R.id.record_remark);
            // titleLabel and countLabel are the same views as titleText and countText, so detail
            // rows write record_title and record_count through these names.
            titleLabel = titleText;
            countLabel = countText;
            spreadIcon = itemView.findViewById(R.id.record_spread);

            // itemLayout is used only by detail rows.
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    public interface RecordItemListener {
        void onUnfoldClick(int position);

        void onFoldClick(int position);

        void onItemClick(int position);
    }
}
