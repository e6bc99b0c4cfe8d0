/*
 * Fills a fixed nine-row, five-column RecyclerView table: row 0 is a header and rows 1 to 8 each
 * show one row array, with a fixed background colour per row. The rows shown never depend on the
 * chosen standard. The standard passed to the constructor only picks currentTable, and its length
 * decides which row clicks reach the listener. Each bind stores the row position in the item
 * view's tag, and the holder's click handler reads that tag back, so setListener can be called at
 * any time and takes effect on the next click.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;

public class BmiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Category array chosen by the constructor. Its only use here is as the click bound in
     * onClick, so its length (8 for WHO, 5 for china or japan, 7 otherwise) sets how many leading
     * rows are clickable.
     */
    private String[] currentTable;
    private Context context;
    /**
     * Null until setListener is called; clicks are dropped while it is null.
     */
    private OnBmiItemClickListener listener;

    /**
     * Keys accepted by the constructor. Matching uses equals, so it is exact and case-sensitive,
     * and any other value falls through to the singapore table.
     */
    public static final String STANDARD_WHO = "WHO";
    public static final String STANDARD_CHINA = "china";
    public static final String STANDARD_JAPAN = "japan";
    public static final String STANDARD_SINGAPORE = "singapore";

    /**
     * Range boundaries as strings, ascending from "0". The inner values are the upper ends of the
     * matching ranges entries (WHO: 16.4, 18.4, 24.9, ...), and the last is the lower end of the
     * top range, e.g. "40" for ">= 40.0".
     */
    public static final String[] WHO_BMI_LIMITS = new String[]{"0", "16.4", "18.4", "24.9", "29.9", "34.9", "39.9", "40"};
    public static final String[] CHINA_BMI_LIMITS = new String[]{"0", "18.4", "23.9", "27.9", "28"};
    public static final String[] JAPAN_BMI_LIMITS = new String[]{"0", "18.4", "22.9", "24.9", "25"};
    public static final String[] SINGAPORE_BMI_LIMITS = new String[]{"0", "14.9", "18.4", "22.9", "27.5", "40", "40.1"};

    /**
     * The field initializers below run before this body, so the category arrays are already filled
     * when assigned even though they are declared later. A null standard throws
     * NullPointerException from equals.
     */
    public BmiAdapter(Context context, String standard) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if(standard.equals(STANDARD_WHO)){
            currentTable = whoCategories;
        } else if(standard.equals(STANDARD_CHINA)){
            currentTable = chinaCategories;
        } else if(standard.equals(STANDARD_JAPAN)){
            currentTable = japanCategories;
        } else {
            currentTable = singaporeCategories;
        }
    }

    /**
     * Each categories array pairs index by index with its ranges array. Index 0 is a column label
     * and the rest are rows, so the lengths match (8, 5, 5 and 7).
     */
    String[] whoCategories = {"\u5206\u7c7b", "\u6781\u7626", "\u504f\u7626", "\u6b63\u5e38",
            "\u8fc7\u91cd", "1\u7c7b\u80a5\u80d6", "2\u7c7b\u80a5\u80d6", "3\u7c7b\u80a5\u80d6"};
    String[] whoRanges = {"BMI \u8303\u56f4", "<= 16.4", "16.5 ~ 18.4", "18.5 ~ 24.9", "25.0 ~ 29.9", "30.0 ~ 34.9", "35.0 ~ 39.9", ">= 40.0"};

    String[] chinaCategories = {"\u5206\u7c7b", "\u504f\u7626", "\u6b63\u5e38", "\u8fc7\u91cd", "\u80a5\u80d6"};
    String[] chinaRanges = {"BMI \u8303\u56f4", "<= 18.4", "18.5 ~ 23.9", "24.0 ~ 27.9", ">= 28.0"};
    
    String[] japanCategories = {"\u5206\u7c7b", "\u504f\u7626", "\u6b63\u5e38", "\u8fc7\u91cd", "\u80a5\u80d6"};
    String[] japanRanges = {"BMI \u8303\u56f4", "<= 18.4", "18.5 ~ 22.9", "23.0 ~ 24.9", ">= 25"};

    String[] singaporeCategories = {"\u5206\u7c7b", "\u6781\u7626", "\u504f\u7626", "\u6b63\u5e38",
            "\u8fc7\u91cd", "\u80a5\u80d6", "\u975e\u5e38\u80a5\u80d6"};
    String[] singaporeRanges = {"BMI \u8303\u56f4", "<= 14.9", "15.0 ~ 18.4", "18.5 ~ 22.9", "23.0 ~ 27.5", "27.6 ~ 40", ">= 40.1"};
    /**
     * Same ranges as singaporeRanges without the label entry (six items), with the second-highest
     * range written as "27.6 ~ 40.0".
     */
    String[] singaporeRangeValues = {"<= 14.9", "15.0 ~ 18.4", "18.5 ~ 22.9", "23.0 ~ 27.5", "27.6 ~ 40.0", ">= 40.1"};

    /**
     * The header and each comparison row hold five cells, one per TextView column: a row label,
     * then values in the header's column order. "- -" fills a cell with no value for that row.
     */
    String[] standardComparisonHeader = {"\u5206\u7c7b", "WHO\u6807\u51c6", "\u4e2d\u56fd\u6807\u51c6", "\u65e5\u672c\u6807\u51c6", "\u65b0\u52a0\u5761\u6807\u51c6"};
    String[] comparisonExtremeThin = {"\u6781\u7626", "\u2264 16.4", "- -", "- -", "\u2264 14.9"};
    String[] comparisonThin = {"\u504f\u7626", "16.5 ~ 18.4", "\u2264 18.4", "\u2264 18.4", "15 ~ 18.4"};
    String[] comparisonNormal = {"\u6b63\u5e38", "18.5 ~ 24.9", "18.5 ~ 23.9", "18.5 ~ 22.9", "18.5 ~ 22.9"};
    String[] comparisonOverweight = {"\u504f\u91cd", "25 ~ 29.9", "24 ~ 27.9", "23 ~ 24.9", "23 ~ 27.5"};
    String[] comparisonObese = {"\u80a5\u80d6", "- -", "\u2265 28", "\u2265 25", "27.6 ~ 40"};
    String[] comparisonObeseClass1 = {"1\u7c7b\u80a5\u80d6", "30 ~ 34.9", "- -", "- -", "- -"};
    String[] comparisonObeseClass2 = {"2\u7c7b\u80a5\u80d6", "35 ~ 39", "- -", "- -", "- -"};
    String[] comparisonObeseClass3 = {"3\u7c7b\u80a5\u80d6", "\u2265 40", "- -", "- -", "\u2265 40.1"};

    /**
     * Maps the position straight to a fixed row array: 0 is the header and 1 to 8 are comparison
     * rows. Every branch sets all five texts and the background, so a recycled holder never keeps
     * a previous row's content; getItemCount keeps positions within 0..8.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BmiViewHolder h = (BmiViewHolder)holder;
        // onClick reads this tag. Writing it at bind time keeps it current when a holder is reused
        // for another row.
        holder.itemView.setTag(position);
        // Sizes are reset first because row 2 shrinks the first column to 11, and a recycled
        // holder would otherwise keep that size.
        h.columnText0.setTextSize(12);
        h.columnText1.setTextSize(12);
        h.columnText2.setTextSize(12);
        h.columnText3.setTextSize(12);
        h.columnText4.setTextSize(12);
        if(position == 0) {
            h.columnText0.setTextSize(12);
            h.columnText1.setTextSize(12);
            h.columnText2.setTextSize(12);
            h.columnText3.setTextSize(12);
            h.columnText4.setTextSize(12);
            h.columnText0.setText(standardComparisonHeader[0]);
            h.columnText1.setText(standardComparisonHeader[1]);
            h.columnText2.setText(standardComparisonHeader[2]);
            h.columnText3.setText(standardComparisonHeader[3]);
            h.columnText4.setText(standardComparisonHeader[4]);
            h.itemLayout.setBackgroundColor(Color.parseColor("#c3c5cf"));
        }
        else if(position == 1) {
            h.columnText0.setTextSize(12);
            h.columnText0.setText(comparisonExtremeThin[0]);
            h.columnText1.setText(comparisonExtremeThin[1]);
            h.columnText2.setText(comparisonExtremeThin[2]);
            h.columnText3.setText(comparisonExtremeThin[3]);
            h.columnText4.setText(comparisonExtremeThin[4]);
            h.itemLayout.setBackgroundColor(Color.parseColor("#d5ebe5"));
        }
        else if(position == 2) {
            // Only this row uses a smaller first-column size.
            h.columnText0.setTextSize(11);
            h.columnText0.setText(comparisonThin[0]);
            h.columnText1.setText(comparisonThin[1]);
            h.columnText2.setText(comparisonThin[2]);
            h.columnText3.setText(comparisonThin[3]);
            h.columnText4.setText(comparisonThin[4]);
            h.itemLayout.setBackgroundColor(Color.parseColor("#93e3e3"));
        }
        else if(position == 3) {
            h.columnText0.setTextSize(12);
            h.columnText0.setText(comparisonNormal[0]);
            h.columnText1.setText(comparisonNormal[1]);
            h.columnText2.setText(comparisonNormal[2]);
            h.columnText3.setText(comparisonNormal[3]);
            h.columnText4.setText(comparisonNormal[4]);
            h.itemLayout.setBackgroundColor(Color.parseColor("#50df8d"));
        }
        else if(position == 4) {
            h.columnText0.setTextSize(12);
            h.columnText0.setText(comparisonOverweight[0]);
            h.columnText1.setText(comparisonOverweight[1]);
            h.columnText2.setText(comparisonOverweight[2]);
            h.columnText3.setText(comparisonOverweight[3]);
            h.columnText4.setText(comparisonOverweight[4]);
            h.itemLayout.setBackgroundColor(Color.parseColor("#ffe75e"));
        }
        else if(position == 5) {
            h.columnText0.setTextSize(12);
            h.columnText0.setText(comparisonObese[0]);
            h.columnText1.setText(comparisonObese[1]);
            h.columnText2.setText(comparisonObese[2]);
            h.columnText3.setText(comparisonObese[3]);
            h.columnText4.setText(comparisonObese[4]);
            h.itemLayout.setBackgroundColor(Color.parseColor("#ffbd2c"));
        }
        else if(position == 6) {
            h.columnText0.setTextSize(12);
            h.columnText0.setText(comparisonObeseClass1[0]);
            h.columnText1.setText(comparisonObeseClass1[1]);
            h.columnText2.setText(comparisonObeseClass1[2]);
            h.columnText3.setText(comparisonObeseClass1[3]);
            h.columnText4.setText(comparisonObeseClass1[4]);
            h.itemLayout.setBackgroundColor(Color.parseColor("#ff952c"));
        }
        else if(position == 7) {
            h.columnText0.setTextSize(12);
            h.columnText0.setText(comparisonObeseClass2[0]);
            h.columnText1.setText(comparisonObeseClass2[1]);
            h.columnText2.setText(comparisonObeseClass2[2]);
            h.columnText3.setText(comparisonObeseClass2[3]);
            h.columnText4.setText(comparisonObeseClass2[4]);
            h.itemLayout.setBackgroundColor(Color.parseColor("#ff5c3c"));
        }
        else if(position == 8) {
            h.columnText0.setTextSize(12);
            h.columnText0.setText(comparisonObeseClass3[0]);
            h.columnText1.setText(comparisonObeseClass3[1]);
            h.columnText2.setText(comparisonObeseClass3[2]);
            h.columnText3.setText(comparisonObeseClass3[3]);
            h.columnText4.setText(comparisonObeseClass3[4]);
            h.itemLayout.setBackgroundColor(Color.parseColor("#e53232"));
        }
    }

    /**
     * The second argument is the view type, which is 0 here because getItemViewType is not
     * overridden. It is stored as the tag before the holder is built because the holder
     * constructor unboxes the tag and would throw on null.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position){
        View view = inflater.inflate(R.layout.bmi_item_layout, parent, false);
        view.setTag(position);
        return new BmiViewHolder(view);
    }

    /**
     * Caches the row layout and the five column TextViews, and handles taps on the whole row.
     */
    class BmiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        LinearLayout itemLayout;
        TextView columnText0;
        TextView columnText1;
        TextView columnText2;
        TextView columnText3;
        TextView columnText4;

        public BmiViewHolder(View view) {
            super(view);
            int position = (int)view.getTag();
            itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            columnText0 = (TextView) view.findViewById(R.id.text);
            columnText1 = (TextView) view.findViewById(R.id.text1);
            columnText2 = (TextView) view.findViewById(R.id.text2);
            columnText3 = (TextView) view.findViewById(R.id.text3);
            columnText4 = (TextView) view.findViewById(R.id.text4);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the adapter position written by onBindViewHolder.
            int position = (int) v.getTag();
            if(listener != null) {
                // 防错
                if(currentTable.length <= position) {
                    // Example: with the china table (length 5), taps on rows 5 to 8 end here and
                    // never reach the listener; with WHO (length 8), only row 8 does.
                    return;
                }
                listener.onItemClick(position);

            }
        }
    }

    /**
     * Replaces any earlier listener; null turns click forwarding off.
     */
    public void setListener(OnBmiItemClickListener l) {
        this.listener = l;
    }

    public interface OnBmiItemClickListener {
        void onItemClick(int pos);
    }

    @Override
    public int getItemCount() {
        // Fixed at nine: one header row plus eight comparison rows, matching the branches in
        // onBindViewHolder.
        return 9;
    }
}
