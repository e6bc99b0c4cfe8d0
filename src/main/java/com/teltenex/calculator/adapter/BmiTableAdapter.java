/*
 * Renders a fixed nine-row BMI comparison table: a header row followed by eight category rows,
 * each with a label cell and one cell per standard (WHO, China, Japan, Singapore) on its own
 * background colour. Cell text comes from the hard-coded row arrays whatever standard is chosen.
 * The constructor's bmiLevel only picks which category array becomes labels, and the length of
 * labels decides which rows report taps. Each view is tagged with its view type in
 * onCreateViewHolder and then with its bound position. BmiViewHolder reads that tag to pass a row
 * index to the optional OnBmiItemClickListener.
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

public class BmiTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String WHO = "WHO";
    public static final String CHINA = "china";
    public static final String JAPAN = "japan";
    public static final String SINGAPORE = "singapore";
    public static final String[] WHO_BMI_BOUNDARIES = new String[]{"0", "16.4", "18.4", "24.9", "29.9", "34.9", "39.9", "40"};
    public static final String[] CHINA_BMI_BOUNDARIES = new String[]{"0", "18.4", "23.9", "27.9", "28"};
    public static final String[] JAPAN_BMI_BOUNDARIES = new String[]{"0", "18.4", "22.9", "24.9", "25"};
    public static final String[] SINGAPORE_BMI_BOUNDARIES = new String[]{"0", "14.9", "18.4", "22.9", "27.5", "40", "40.1"};

    /**
     * Each category and range array starts with a column heading at index 0, and every later index
     * holds one category. The length of the chosen category array sets how many rows can be
     * clicked.
     */
    String[] whoCategories = new String[]{"分类", "极瘦", "偏瘦", "正常", "过重", "1类肥胖", "2类肥胖", "3类肥胖"},
            whoRanges = new String[]{"BMI 范围", "<= 16.4", "16.5 ~ 18.4", "18.5 ~ 24.9", "25.0 ~ 29.9", "30.0 ~ 34.9", "35.0 ~ 39.9", ">= 40.0"},

    chinaCategories = new String[]{"分类", "偏瘦", "正常", "过重", "肥胖"},
            chinaRanges = new String[]{"BMI 范围", "<= 18.4", "18.5 ~ 23.9", "24.0 ~ 27.9", ">= 28.0"},

    japanCategories = new String[]{"分类", "偏瘦", "正常", "过重", "肥胖"},
            japanRanges = new String[]{"BMI 范围", "<= 18.4", "18.5 ~ 22.9", "23.0 ~ 24.9", ">= 25"},

    singaporeCategories = new String[]{"分类", "极瘦", "偏瘦", "正常", "过重", "肥胖", "非常肥胖"},
            singaporeRanges = new String[]{"BMI 范围", "<= 14.9", "15.0 ~ 18.4", "18.5 ~ 22.9", "23.0 ~ 27.5", "27.6 ~ 40", ">= 40.1"},
            singaporeRangesShort = new String[]{"<= 14.9", "15.0 ~ 18.4", "18.5 ~ 22.9", "23.0 ~ 27.5", "27.6 ~ 40.0", ">= 40.1"};

    /**
     * Each row array holds five cells in column order: label, WHO, China, Japan, Singapore. "- -"
     * marks a category that a standard does not define.
     */
    String[] standardNames = new String[]{"分类", "WHO标准", "中国标准", "日本标准", "新加坡标准"};
    String[] underweightRow = new String[]{"极瘦", "≤ 16.4", "- -", "- -", "≤ 14.9"};
    String[] thinRow = new String[]{"偏瘦", "16.5 ~ 18.4", "≤ 18.4", "≤ 18.4", "15 ~ 18.4"};
    String[] normalRow = new String[]{"正常", "18.5 ~ 24.9", "18.5 ~ 23.9", "18.5 ~ 22.9", "18.5 ~ 22.9"};
    String[] overweightRow = new String[]{"偏重", "25 ~ 29.9", "24 ~ 27.9", "23 ~ 24.9", "23 ~ 27.5"};
    String[] obeseRow = new String[]{"肥胖", "- -", "≥ 28", "≥ 25", "27.6 ~ 40"};
    String[] obeseClass1Row = new String[]{"1类肥胖", "30 ~ 34.9", "- -", "- -", "- -"};
    String[] obeseClass2Row = new String[]{"2类肥胖", "35 ~ 39", "- -", "- -", "- -"};
    String[] obeseClass3Row = new String[]{"3类肥胖", "≥ 40", "- -", "- -", "≥ 40.1"};
    private final LayoutInflater inflater;
    private Context context;

    private String[] labels;


    public BmiTableAdapter(Context context, String bmiLevel) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        // Any value other than WHO, CHINA or JAPAN, including SINGAPORE, selects the Singapore
        // categories; a null bmiLevel throws a NullPointerException here.
        if (bmiLevel.equals(WHO)) {
            this.labels = whoCategories;
        } else if (bmiLevel.equals(CHINA)) {
            this.labels = chinaCategories;
        } else if (bmiLevel.equals(JAPAN)) {
            this.labels = japanCategories;
        } else {
            this.labels = singaporeCategories;
        }

    }

    class BmiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout itemLayout;
        TextView cellText;
        TextView cellText1;
        TextView cellText2;
        TextView cellText3;
        TextView cellText4;

        public BmiViewHolder(View itemView) {
            super(itemView);
            // Casting the tag requires the view to carry an Integer tag before this holder is
            // built, which onCreateViewHolder sets.
            int viewType = (int) itemView.getTag();
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            cellText = (TextView) itemView.findViewById(R.id.text);
            cellText1 = (TextView) itemView.findViewById(R.id.text1);
            cellText2 = (TextView) itemView.findViewById(R.id.text2);
            cellText3 = (TextView) itemView.findViewById(R.id.text3);
            cellText4 = (TextView) itemView.findViewById(R.id.text4);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the position written by onBindViewHolder. Rows at or past the chosen
            // labels length ignore taps: WHO has 8 labels, so rows 0–7 report, while China and
            // Japan have 5, so only rows 0–4 do.
            int index = (int) v.getTag();
            if (listener != null && labels.length > index) {
                listener.onItemClick(index);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BmiViewHolder viewHolder = (BmiViewHolder) holder;
        holder.itemView.setTag(position);
        // All five cells go back to 12 sp on every bind because row 2 shrinks its label to 11 sp,
        // and a reused holder would otherwise carry that size into another row.
        viewHolder.cellText.setTextSize(12);
        viewHolder.cellText1.setTextSize(12);
        viewHolder.cellText2.setTextSize(12);
        viewHolder.cellText3.setTextSize(12);
        viewHolder.cellText4.setTextSize(12);
        // The position picks the row array and colour directly; branches 0 to 8 cover every
        // position getItemCount allows.
        if (position == 0) {


            viewHolder.cellText.setTextSize(12);
            viewHolder.cellText1.setTextSize(12);
            viewHolder.cellText2.setTextSize(12);
            viewHolder.cellText3.setTextSize(12);
            viewHolder.cellText4.setTextSize(12);
            viewHolder.cellText.setText(standardNames[0]);
            viewHolder.cellText1.setText(standardNames[1]);
            viewHolder.cellText2.setText(standardNames[2]);
            viewHolder.cellText3.setText(standardNames[3]);
            viewHolder.cellText4.setText(standardNames[4]);
            // Color.parseColor throws on a malformed string, so each colour literal must remain a
            // valid #rrggbb value.
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#c3c5cf"));
        } else if (position == 1) {

            viewHolder.cellText.setTextSize(12);
            viewHolder.cellText.setText(underweightRow[0]);
            viewHolder.cellText1.setText(underweightRow[1]);
            viewHolder.cellText2.setText(underweightRow[2]);
            viewHolder.cellText3.setText(underweightRow[3]);
            viewHolder.cellText4.setText(underweightRow[4]);
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#d5ebe5"));
        } else if (position == 2) {
            // The thin row's label cell uses 11 sp instead of 12.
            viewHolder.cellText.setTextSize(11);
            viewHolder.cellText.setText(thinRow[0]);
            viewHolder.cellText1.setText(thinRow[1]);
            viewHolder.cellText2.setText(thinRow[2]);
            viewHolder.cellText3.setText(thinRow[3]);
            viewHolder.cellText4.setText(thinRow[4]);
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#93e3e3"));

        } else if (position == 3) {

            viewHolder.cellText.setTextSize(12);
            viewHolder.cellText.setText(normalRow[0]);
            viewHolder.cellText1.setText(normalRow[1]);
            viewHolder.cellText2.setText(normalRow[2]);
            viewHolder.cellText3.setText(normalRow[3]);
            viewHolder.cellText4.setText(normalRow[4]);
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#50df8d"));
        } else if (position == 4) {
            viewHolder.cellText.setTextSize(12);
            viewHolder.cellText.setText(overweightRow[0]);
            viewHolder.cellText1.setText(overweightRow[1]);
            viewHolder.cellText2.setText(overweightRow[2]);
            viewHolder.cellText3.setText(overweightRow[3]);
            viewHolder.cellText4.setText(overweightRow[4]);
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#ffe75e"));
        } else if (position == 5) {

            viewHolder.cellText.setTextSize(12);
            viewHolder.cellText.setText(obeseRow[0]);
            viewHolder.cellText1.setText(obeseRow[1]);
            viewHolder.cellText2.setText(obeseRow[2]);
            viewHolder.cellText3.setText(obeseRow[3]);
            viewHolder.cellText4.setText(obeseRow[4]);
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#ffbd2c"));
        } else if (position == 6) {
            viewHolder.cellText.setTextSize(12);
            viewHolder.cellText.setText(obeseClass1Row[0]);
            viewHolder.cellText1.setText(obeseClass1Row[1]);
            viewHolder.cellText2.setText(obeseClass1Row[2]);
            viewHolder.cellText3.setText(obeseClass1Row[3]);
            viewHolder.cellText4.setText(obeseClass1Row[4]);
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#ff952c"));

        } else if (position == 7) {

            viewHolder.cellText.setTextSize(12);
            viewHolder.cellText.setText(obeseClass2Row[0]);
            viewHolder.cellText1.setText(obeseClass2Row[1]);
            viewHolder.cellText2.setText(obeseClass2Row[2]);
            viewHolder.cellText3.setText(obeseClass2Row[3]);
            viewHolder.cellText4.setText(obeseClass2Row[4]);
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#ff5c3c"));
        } else if (position == 8) {
            viewHolder.cellText.setTextSize(12);
            viewHolder.cellText.setText(obeseClass3Row[0]);
            viewHolder.cellText1.setText(obeseClass3Row[1]);
            viewHolder.cellText2.setText(obeseClass3Row[2]);
            viewHolder.cellText3.setText(obeseClass3Row[3]);
            viewHolder.cellText4.setText(obeseClass3Row[4]);
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#e53232"));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bmi_item_layout, parent, false);
        view.setTag(viewType);
        return new BmiViewHolder(view);
    }


    public interface OnBmiItemClickListener {
        public void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // Fixed at nine, one header plus eight category rows, matching the last branch, position
        // 8, in onBindViewHolder.
        return 9;
    }

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnBmiItemClickListener listener;

    public void setOnItemClickListener(OnBmiItemClickListener listener) {
        this.listener = listener;
    }

}
