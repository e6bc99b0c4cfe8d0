/*
 * Shows the records of one period, day, week, month or year, picked by recordDetailType and
 * recordTimeStart, grouped into day headers that carry that day's income, expense and count.
 * loadRows keeps each day's rows in `groups` and copies headers and rows into `rows`, which is the
 * list the adapter shows. Folding removes a day's rows from `rows` only, and unfolding copies them
 * back in from `groups`. A tap on a record opens ExpenseDialog, whose confirm starts
 * RecordClassifyActivity for editing (request 200) and whose delete removes the record through the
 * DAO. Both paths set result 103 for the caller and rebuild the list, which shows every day
 * expanded again.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.RecordItemAdapter;
import com.teltenex.calculator.utils.RecordDataUtils;
import com.teltenex.calculator.view.ExpenseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.almanac.RecordGroup;
import app.almanac.RecordRow;
import app.data.dao.IntegerKeyExpenseDao;
import data.model.RecordEntry;

/**
 * 记账明细：recordDetailType 98 当天，99 本周，100 本月，101 本年，按天分组，可收起与展开
 */
public class RecordDetailActivity extends Activity implements View.OnClickListener,
        RecordItemAdapter.RecordItemListener, ExpenseDialog.ExpenseDialogListener {
    protected RecyclerView recyclerView;
    protected TextView emptyText;
    protected List<RecordGroup> groups = new ArrayList<>();
    protected List<RecordRow> rows = new ArrayList<>();
    protected RecordItemAdapter adapter;
    private int recordDetailType;
    private long recordTimeStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_record_detail);
        // Missing extras fall back to 98 (the day) and the current time.
        recordDetailType = getIntent().getIntExtra("recordDetailType", 98);
        recordTimeStart = getIntent().getLongExtra("recordTimeStart", System.currentTimeMillis());

        findViewById(R.id.record_detail_return).setOnClickListener(this);
        String[] titles = getResources().getStringArray(R.array.record_detail_titles);
        ((TextView) findViewById(R.id.record_detail_title)).setText(titles[Math.max(0, Math.min(3, recordDetailType - 98))]);
        emptyText = (TextView) findViewById(R.id.record_detail_empty);
        recyclerView = (RecyclerView) findViewById(R.id.record_detail_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordItemAdapter(this, rows, this);
        recyclerView.setAdapter(adapter);
        loadRows();
    }

    /**
     * 按天分组，全部展开
     */
    private void loadRows() {
        groups.clear();
        rows.clear();
        List<RecordEntry> records = RecordDataUtils.filterPeriod(RecordDataUtils.loadEntries(this),
                RecordDataUtils.periodRange(recordDetailType, recordTimeStart));
        String[] weekdays = getResources().getStringArray(R.array.record_weekdays);
        Calendar calendar = Calendar.getInstance();
        RecordGroup group = null;
        // sum[0] is the current day's income and sum[1] its expense; it is replaced with a new
        // array whenever a new day starts.
        double[] sum = new double[2];
        for (RecordEntry entry : records) {
            calendar.setTimeInMillis(entry.datetime);
            String day = (calendar.get(Calendar.MONTH) + 1) + getString(R.string.r_month)
                    + calendar.get(Calendar.DAY_OF_MONTH) + getString(R.string.r_day);
            // A new header starts whenever the month-day label differs from the previous record's,
            // so records of one day share a group only if they come next to each other in the
            // order filterPeriod returns.
            if (group == null || !day.equals(group.item.title)) {
                group = new RecordGroup();
                group.item = new RecordRow();
                group.item.type = 1;
                group.item.title = day;
                // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so index 0 of record_weekdays
                // must be Sunday.
                group.item.subtitle = weekdays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                group.items = new ArrayList<>();
                groups.add(group);
                sum = new double[2];
            }
            double amount = RecordDataUtils.parseAmount(entry);
            // Type 0 counts as income; every other type counts as expense.
            sum[entry.type == 0 ? 0 : 1] += amount;
            // Rewritten after each record, so the header always shows the totals so far: +50 and
            // then −20 and −30 leave income 50 and expense 50.
            group.item.income = "+" + RecordDataUtils.formatAmount(sum[0]);
            group.item.expense = "-" + RecordDataUtils.formatAmount(sum[1]);

            RecordRow row = new RecordRow();
            row.type = 0;
            // The first row of a day gets expandState 0 and every later row of that day gets 1.
            row.expandState = group.items.isEmpty() ? 0 : 1;
            row.logoName = entry.recordLogoString;
            row.labelTitle = entry.expenseTitle;
            row.labelType = getString(entry.type == 0 ? R.string.record_income_fill : R.string.record_expense_fill);
            row.remark = entry.expenseRemarks;
            row.labelCount = (entry.type == 0 ? "+" : "-") + RecordDataUtils.formatAmount(amount);
            row.entry = entry;
            group.items.add(row);
            group.item.countText = group.items.size() + getString(R.string.record_count_unit);
        }
        for (RecordGroup g : groups) {
            rows.add(g.item);
            rows.addAll(g.items);
        }
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUnfoldClick(int position) {
        for (RecordGroup group : groups) {
            if (group.item == rows.get(position)) {
                rows.addAll(position + 1, group.items);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFoldClick(int position) {
        // Removes rows from position until the next header or the end, so position must be a day's
        // first record row; if it points at a header, nothing is removed.
        while (position < rows.size() && rows.get(position).type != 1) {
            rows.remove(position);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // The position goes to the dialog and comes back in onConfirm or onDelete, which read
        // rows.get(position), so rows must not change while the dialog is open.
        new ExpenseDialog(this, 0, this, rows.get(position).entry, position).show();
    }

    /**
     * 编辑这笔记录
     */
    @Override
    public void onConfirm(int position) {
        Intent intent = new Intent(this, RecordClassifyActivity.class);
        // The record travels as JSON made with Gson, along with its position in rows.
        intent.putExtra("expense", new Gson().toJson(rows.get(position).entry));
        intent.putExtra("position", position);
        startActivityForResult(intent, 200);
        overridePendingTransition(R.anim.retech_page_from_bottom, R.anim.retech_page_stay);
    }

    @Override
    public void onDelete(int position) {
        new IntegerKeyExpenseDao(this).delete(rows.get(position).entry);
        // Result 103 tells the caller that the records changed; loadRows then rebuilds every day,
        // all expanded.
        setResult(103);
        loadRows();
    }

    @Override
    public void dismiss() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 202 for request 200 triggers a reload; any other return leaves the list as
        // it is.
        if (requestCode == 200 && resultCode == 202) {
            setResult(103);
            loadRows();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.record_detail_return) {
            onBackPressed();
        }
    }
}
