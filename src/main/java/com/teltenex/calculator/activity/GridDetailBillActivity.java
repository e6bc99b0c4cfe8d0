/*
 * Lists the records of one category inside a month or year period, grouped by day, and lets each
 * one be edited or deleted. loadBills fills two lists: records holds the matching entries, and
 * bills holds the rows the adapter shows, each day header followed by that day's bills. Bill rows
 * carry the record's uniqueId, so clicks are mapped back through findRecord. Editing goes to
 * RecordClassifyActivity with request 200, and a 202 result reloads everything; deleting removes
 * the record from storage and from both lists.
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
import com.teltenex.calculator.adapter.BillDetailAdapter;
import com.teltenex.calculator.utils.RecordDataUtils;
import com.teltenex.calculator.view.ExpenseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.almanac.BillItem;
import app.data.dao.IntegerKeyExpenseDao;
import data.model.RecordEntry;

/**
 * 报表中一个分类在所选时段的账单：extra dateTime 时段开始，type 208 为一个月、其余为一年，
 * tailTitle 分类名称，detailType 214 支出、215 收入、216 全部
 */
public class GridDetailBillActivity extends Activity implements View.OnClickListener,
        BillDetailAdapter.BillClickListener, ExpenseDialog.ExpenseDialogListener {
    protected List<BillItem> bills = new ArrayList<>();
    protected List<RecordEntry> records = new ArrayList<>();
    protected BillDetailAdapter adapter;
    private String tailTitle;
    private int detailType;
    /**
     * The period bounds from RecordDataUtils.periodRange, passed on to filterPeriod in loadBills.
     */
    private long[] range;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_grid_detail_bill);
        Intent intent = getIntent();
        tailTitle = intent.getStringExtra("tailTitle");
        detailType = intent.getIntExtra("detailType", 214);
        // Type 208 asks periodRange for code 100 and any other type for 101; a missing dateTime
        // uses the current time.
        range = RecordDataUtils.periodRange(intent.getIntExtra("type", 208) == 208 ? 100 : 101,
                intent.getLongExtra("dateTime", System.currentTimeMillis()));

        findViewById(R.id.bill_return).setOnClickListener(this);
        ((TextView) findViewById(R.id.bill_head_title)).setText(tailTitle);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.bill_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BillDetailAdapter(this, bills, this);
        recyclerView.setAdapter(adapter);
        loadBills();
    }

    private void loadBills() {
        bills.clear();
        records.clear();
        for (RecordEntry entry : RecordDataUtils.filterPeriod(RecordDataUtils.loadEntries(this), range)) {
            if (entry.expenseTitle != null && entry.expenseTitle.equals(tailTitle)
                    && (detailType == 216 || (detailType == 215) == (entry.type == 0))) {
                records.add(entry);
            }
        }
        Calendar calendar = Calendar.getInstance();
        BillItem head = null;
        int count = 0;
        for (RecordEntry entry : records) {
            calendar.setTimeInMillis(entry.datetime);
            String day = calendar.get(Calendar.YEAR) + getString(R.string.record_year_unit)
                    + (calendar.get(Calendar.MONTH) + 1) + getString(R.string.r_month)
                    + calendar.get(Calendar.DAY_OF_MONTH) + getString(R.string.r_day);
            // A new header starts whenever the day text differs from the previous entry's, so
            // headers follow the order loadEntries and filterPeriod return. The same day, split by
            // another day, would get two headers.
            if (head == null || !day.equals(head.time)) {
                head = new BillItem();
                head.type = 217;
                head.time = day;
                bills.add(head);
                count = 0;
            }
            // The header's count is rewritten for each entry, so after three bills on one day it
            // reads 3 followed by the count unit.
            head.count = ++count + getString(R.string.record_count_unit);
            BillItem bill = new BillItem();
            bill.type = 218;
            bill.id = entry.uniqueId;
            bill.logo = entry.recordLogoString;
            bill.title = entry.expenseTitle;
            // Type 0 shows a plus sign and all other types a minus sign.
            bill.amount = (entry.type == 0 ? "+" : "-") + RecordDataUtils.formatAmount(RecordDataUtils.parseAmount(entry));
            bill.memo = entry.expenseRemarks;
            bills.add(bill);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear search by uniqueId; returns null when the id is not among the loaded records.
     */
    private RecordEntry findRecord(int id) {
        for (RecordEntry entry : records) {
            if (entry.uniqueId == id) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public void onBillClick(int position, int id) {
        RecordEntry entry = findRecord(id);
        // An id that is not among the records opens no dialog.
        if (entry != null) {
            new ExpenseDialog(this, 0, this, entry, position).show();
        }
    }

    /**
     * 编辑这笔账单
     */
    @Override
    public void onConfirm(int position) {
        Intent intent = new Intent(this, RecordClassifyActivity.class);
        // The record is sent as JSON; position is looked up in bills, so it must point at a bill
        // row, not a header.
        intent.putExtra("expense", new Gson().toJson(findRecord(bills.get(position).id)));
        intent.putExtra("position", position);
        startActivityForResult(intent, 200);
        overridePendingTransition(R.anim.retech_page_from_bottom, R.anim.retech_page_stay);
    }

    @Override
    public void onDelete(int position) {
        RecordEntry entry = findRecord(bills.get(position).id);
        // Removed from storage through a fresh IntegerKeyExpenseDao first, then from records, then
        // from the adapter's rows.
        new IntegerKeyExpenseDao(this).delete(entry);
        records.remove(entry);
        adapter.removeBillItem(position);
    }

    /**
     * Nothing to do when the dialog closes.
     */
    @Override
    public void dismiss() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == 202) {
            loadBills();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.retech_page_stay, R.anim.retech_page_to_bottom);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bill_return) {
            onBackPressed();
        }
    }
}
