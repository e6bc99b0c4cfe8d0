/*
 * Shows a bookkeeping summary screen: each refresh loads all record entries and writes the current
 * month and day numbers, the month's expense and income totals, and the recent, week, month and
 * year summaries into text views. bindViews must run before updateViews, which returns early while
 * dateText is still null. Tapping a summary row opens a detail screen with a type code and the
 * refresh time, and the add button opens a classification screen. When either screen returns with
 * its expected result code, reload recomputes every figure; the calendar set by the last refresh
 * is also what onClick sends.
 */
package com.teltenex.calculator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.RecordClassifyActivity;
import com.teltenex.calculator.activity.RecordDetailActivity;
import com.teltenex.calculator.utils.RecordDataUtils;
import com.teltenex.calculator.utils.CalculatorUtils;

import java.util.Calendar;
import java.util.List;

import data.model.RecordEntry;

public class RecordDisplayFragment extends Fragment implements View.OnClickListener {
    View rootView;
    private TextView dateText, expenseText, incomeText;
    private Calendar calendar;
    private TextView daySubtitle, daySubtitleAmount, dayIncome, dayExpense, weekSubtitle, weekIncome, weekExpense;
    private TextView monthSubtitle, monthIncome, monthExpense, yearSubtitle, yearIncome, yearExpense, dayDetailText;
    private LinearLayout subLayout;
    /**
     * Holds the entries loaded by the latest updateViews; reload clears it and updateViews then
     * replaces it.
     */
    protected List<RecordEntry> records;

    /**
     * Recomputes every displayed figure from freshly loaded entries, so a call before onCreateView
     * has bound the views does nothing.
     */
    private void updateViews() {
        if (dateText == null) {
            return;
        }
        records = RecordDataUtils.loadEntries(getContext());  //all记账数据
        // A new Calendar on each refresh means totals and the time sent by onClick both use the
        // moment of the latest refresh.
        calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so January reads 0 and is shown as "1".
        String m = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        dateText.setText(m);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        dayDetailText.setText(day);
        // 统计当月
        final float[] monthSum = RecordDataUtils.monthTotals(records, calendar.getTimeInMillis());
        // Slot 0 of monthTotals is shown as expense and slot 1 as income.
        expenseText.setText(CalculatorUtils.formatGrouped(monthSum[0]));
        incomeText.setText(CalculatorUtils.formatGrouped(monthSum[1]));
        // 统计最近
        String[] dayData = RecordDataUtils.summarizeRecent(getContext(), records, calendar);
        daySubtitle.setText(dayData[0]);
        daySubtitleAmount.setText(dayData[1]);
        dayIncome.setText("+" + dayData[2]);
        dayExpense.setText("-" + dayData[3]);

        // 统计本周
        String[] weekData = RecordDataUtils.summarizeWeek(getContext(), records, calendar);
        weekSubtitle.setText(weekData[0]);
        weekIncome.setText("+" + weekData[1]);
        weekExpense.setText("-" + weekData[2]);

        // 统计本月
        String[] monthData = RecordDataUtils.summarizeMonth(getContext(), records, calendar);
        monthSubtitle.setText(monthData[0]);
        monthIncome.setText("+" + monthData[1]);
        monthExpense.setText("-" + monthData[2]);

        // 统计本年
        String[] yearData = RecordDataUtils.summarizeYear(getContext(), records, calendar);
        yearSubtitle.setText(yearData[0]);
        yearIncome.setText("+" + yearData[1]);
        yearExpense.setText("-" + yearData[2]);

        // 动态调整宽度，使金额完整显示
        daySubtitleAmount.post(() -> {
            int subLayoutWidth = subLayout.getMeasuredWidth();
            // Each width is the drawn text width rounded, plus one pixel of slack.
            int subTextWidth = Math.round(daySubtitle.getPaint().measureText(daySubtitle.getText().toString())) + 1;
            int amWidth = Math.round(daySubtitleAmount.getPaint().measureText(daySubtitleAmount.getText().toString())) + 1;
            // The amount keeps its full width and the subtitle gets what is left, floored at zero;
            // with a 300 px layout, a 200 px subtitle and a 150 px amount, the sum 350 overflows
            // and the subtitle is cut to 150 px.
            if (subTextWidth + amWidth > subLayoutWidth) {
                int newSubTxtWidth = subLayoutWidth - amWidth;
                if (newSubTxtWidth < 0)
                    newSubTxtWidth = 0;
                android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) daySubtitle.getLayoutParams();
                lp.width = newSubTxtWidth;
                daySubtitle.setLayoutParams(lp);
                lp = (android.widget.LinearLayout.LayoutParams) daySubtitleAmount.getLayoutParams();
                lp.width = amWidth;
                daySubtitleAmount.setLayoutParams(lp);
            } else {  // 恢复初始值
                // Resetting both to WRAP_CONTENT undoes a squeeze left by an earlier refresh whose
                // text was longer.
                android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) daySubtitle.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                daySubtitle.setLayoutParams(lp);
                lp = (android.widget.LinearLayout.LayoutParams) daySubtitleAmount.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                daySubtitleAmount.setLayoutParams(lp);
            }
        });
    }

    /**
     * Registers this fragment as click handler for the four summary rows and the add button, then
     * caches every text view that updateViews writes.
     */
    private void bindViews(View view) {
        view.findViewById(R.id.record_day).setOnClickListener(this);
        view.findViewById(R.id.record_week).setOnClickListener(this);
        view.findViewById(R.id.record_month).setOnClickListener(this);
        view.findViewById(R.id.record_year).setOnClickListener(this);
        view.findViewById(R.id.record_fab).setOnClickListener(this);
        dateText = (TextView) view.findViewById(R.id.expense_date);
        expenseText = (TextView) view.findViewById(R.id.expense_text);
        incomeText = (TextView) view.findViewById(R.id.income_text);
        dayDetailText = (TextView) view.findViewById(R.id.record_day_detail_text);
        subLayout = (LinearLayout) view.findViewById(R.id.record_sub_layout);
        daySubtitle = (TextView) view.findViewById(R.id.record_day_subtitle);
        daySubtitleAmount = (TextView) view.findViewById(R.id.record_day_subtitle_amount);
        dayIncome = (TextView) view.findViewById(R.id.record_day_income);
        dayExpense = (TextView) view.findViewById(R.id.record_day_expense);
        weekSubtitle = (TextView) view.findViewById(R.id.record_week_subtitle);
        weekIncome = (TextView) view.findViewById(R.id.record_week_income);
        weekExpense = (TextView) view.findViewById(R.id.record_week_expense);
        monthSubtitle = (TextView) view.findViewById(R.id.record_month_subtitle);
        monthIncome = (TextView) view.findViewById(R.id.record_month_income);
        monthExpense = (TextView) view.findViewById(R.id.record_month_expense);
        yearSubtitle = (TextView) view.findViewById(R.id.record_year_subtitle);
        yearIncome = (TextView) view.findViewById(R.id.record_year_income);
        yearExpense = (TextView) view.findViewById(R.id.record_year_expense);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated from the fragment's context rather than the passed inflater;
        // binding precedes updateViews because updateViews returns early until dateText is set.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_record_display_2, container, false);
        bindViews(rootView);
        updateViews();
        return rootView;
    }

    /**
     * Called after a returning screen and by the parent fragment; clearing records first leaves
     * nothing stale before updateViews loads them again.
     */
    public void reload() {
        if (records != null)
            records.clear();
        updateViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 comes from the add button and request 102 from the detail rows; only the
        // matching result codes 202 and 103 reload, so any other result leaves the figures as they
        // were.
        if (requestCode == 200 && resultCode == 202) {
            reload();
        } else if (requestCode == 102 && resultCode == 103) {
            reload();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The four rows differ only in recordDetailType: 98 day, 99 week, 100 month, 101 year;
        // each sends the last refresh time as recordTimeStart under request 102.
        switch (v.getId()) {
            case R.id.record_year:
                intent = new Intent(getContext(), RecordDetailActivity.class);
                intent.putExtra("recordDetailType", 101);
                intent.putExtra("recordTimeStart", calendar.getTimeInMillis());
                startActivityForResult(intent, 102);
                // The transition is set right after starting the activity so it applies to that
                // launch.
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.record_month:
                intent = new Intent(getContext(), RecordDetailActivity.class);
                intent.putExtra("recordDetailType", 100);
                intent.putExtra("recordTimeStart", calendar.getTimeInMillis());
                startActivityForResult(intent, 102);
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.record_week:
                intent = new Intent(getContext(), RecordDetailActivity.class);
                intent.putExtra("recordDetailType", 99);
                intent.putExtra("recordTimeStart", calendar.getTimeInMillis());
                startActivityForResult(intent, 102);
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.record_day:
                intent = new Intent(getContext(), RecordDetailActivity.class);
                intent.putExtra("recordDetailType", 98);
                intent.putExtra("recordTimeStart", calendar.getTimeInMillis());
                startActivityForResult(intent, 102);
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.record_fab:
                // The add button uses request 200, which onActivityResult pairs with result 202,
                // and slides the new screen in from the bottom.
                intent = new Intent(getContext(), RecordClassifyActivity.class);
                startActivityForResult(intent, 200);
                getActivity().overridePendingTransition(R.anim.retech_page_from_bottom, R.anim.retech_page_stay);
                break;
        }
    }
}
