/*
 * Shows stored memorandums in a RecyclerView and keeps them in MemorandumPreferences as one JSON
 * array. loadMemorandums parses the array into memorandums, and the adapter is built on that same
 * list. Each later change saves the array again and calls notifyDataSetChanged. A tap opens
 * MemorandumClassifyActivity for that entry, and a long press opens MemorandumPopup with the entry
 * and its index. When the editor returns, the result code is the index to replace, and the edited
 * fields are read from the preference keys the editor wrote.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.MemorandumAdapter;
import com.teltenex.calculator.view.MemorandumPopup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import data.model.RecordEntry;

import app.settings.MemorandumPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 备忘录列表页面
 */
public class MemorandumListActivity extends Activity implements MemorandumAdapter.OnMemorandumItemListener,
        MemorandumPopup.MemorandumListener, View.OnClickListener {

    protected View emptyView;
    protected RecyclerView recyclerView;
    protected MemorandumAdapter adapter;
    protected MemorandumPreferences preferences;
    /**
     * Created in loadMemorandums and changed in place afterwards by onDelete and onActivityResult.
     */
    protected ArrayList<RecordEntry> memorandums;

    /**
     * Rebuilds a type 2 entry from the three keys saved by MemorandumClassifyActivity. Only year,
     * month and day come from the stored label, so the time of day is the current one.
     */
    private RecordEntry buildMemorandumFromForm() {
        RecordEntry recordEntity = new RecordEntry();
        recordEntity.type = 2;
        Calendar calendar = Calendar.getInstance();
        recordEntity.recordLogo = R.drawable.memorandum_logo;
        recordEntity.recordLogoString = "memorandum_logo";
        recordEntity.memorandumTitle = preferences.getString("memorandumTitle", "");
        recordEntity.memorandumText = preferences.getString("memorandumContent", "");

        String dateTime = preferences.getString("datetime", "");
        String[] spiltDateTime = dateTime.split("-");
        // For example, parts Y, "07" and "15" set MONTH to 6, because Calendar months start at 0,
        // and the day to 15. Any other split, such as the empty default, keeps today.
        if (spiltDateTime.length == 3) {
            calendar.set(Calendar.YEAR, Integer.valueOf(spiltDateTime[0]));
            calendar.set(Calendar.MONTH, Integer.valueOf(spiltDateTime[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(spiltDateTime[2]));
        }

        recordEntity.datetime = calendar.getTimeInMillis();
        // Display text is the month plus one, then R.string.r_month, then the day, then
        // R.string.r_day. MONTH 6 and day 15 give 7, the label, 15 and the label.
        recordEntity.recordTime = (calendar.get(Calendar.MONTH) + 1) + getString(R.string.r_month) + calendar.get(Calendar.DAY_OF_MONTH) + getString(R.string.r_day);
        return recordEntity;
    }

    private void loadMemorandums() {
        memorandums = new ArrayList<>();
        preferences = MemorandumPreferences.getInstance(this);
        String memorandumJson = preferences.getMemorandumList();
        // With no stored JSON the list stays empty rather than null, so the adapter and
        // updateEmptyView still work.
        if (!TextUtils.isEmpty(memorandumJson)) {
            Gson gson = new Gson();
            memorandums = gson.fromJson(memorandumJson, new TypeToken<List<RecordEntry>>() {
            }.getType());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemorandumAdapter(this, memorandums, this);
        recyclerView.setAdapter(adapter);
        updateEmptyView();
    }

    private void initViews() {
        emptyView = findViewById(R.id.data_reminder);
        recyclerView = findViewById(R.id.memorandum_recycler_view);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onPositive(int position) {
        // Serializes the entry to JSON for the editor and passes its index. Request code 205 is
        // the code onActivityResult checks.
        RecordEntry recordEntity = memorandums.get(position);
        Intent intent = new Intent(this, MemorandumClassifyActivity.class);
        Gson gson = new Gson();
        intent.putExtra("memorandum", gson.toJson(recordEntity));
        intent.putExtra("position", position);
        startActivityForResult(intent, 205);
        overridePendingTransition(R.anim.retech_page_from_bottom, R.anim.retech_page_stay);
    }

    @Override
    public void onItemClick(int position) {
        onPositive(position);
    }

    @Override
    public void onItemLongClick(int position) {
        RecordEntry recordEntity = memorandums.get(position);
        // The popup receives this activity as listener, with the entry and its index.
        MemorandumPopup popup = new MemorandumPopup(MemorandumListActivity.this, R.style.commentCustomDialog, this, recordEntity, position);
        popup.show();
    }

    @Override
    public void onDelete(int position) {
        // Removal shifts later indices down by one. The list is saved before the view refreshes.
        memorandums.remove(position);
        preferences.setMemorandumList(new Gson().toJson(memorandums));
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 编辑页以被编辑条目的位置作为结果码返回
        if (requestCode == 205 && resultCode >= 0) {
            RecordEntry recordEntity = buildMemorandumFromForm();
            // Replaces the entry at the returned index in place, so the list size is unchanged
            // before sorting.
            memorandums.set(resultCode, recordEntity);
            // Sorting relies on RecordEntry being Comparable, and it runs before saving so that
            // the stored order matches the displayed order.
            Collections.sort(memorandums);
            preferences.setMemorandumList(new Gson().toJson(memorandums));
            updateEmptyView();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Leaves with the enter_activity/return_activity transition, not the bottom slide the
        // editor uses.
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_memorandum_list);
        // initViews must run first, because loadMemorandums uses recyclerView and emptyView.
        initViews();
        loadMemorandums();
    }

    /**
     * Shows the placeholder only when the list has no entries.
     */
    private void updateEmptyView() {
        if (memorandums.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

    }
}
