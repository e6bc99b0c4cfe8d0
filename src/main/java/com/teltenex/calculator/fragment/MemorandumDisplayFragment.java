/*
 * Lists memorandum records stored as a JSON array in MemorandumPreferences, decoding them with
 * Gson into RecordEntry objects shown by MemorandumAdapter, and shows an empty cue when there are
 * none. Stored JSON containing any of the listed single-letter keys is first passed to
 * RecordGrouper.syncRecords and then read again from the store. Adding starts
 * MemorandumClassifyActivity with request 200, and editing starts it with request 205 plus the
 * entry's position. When it returns, a new entry is built from the title, content and date left in
 * the store, the list is sorted, and the whole list is written back as JSON. Deleting from the
 * long-press popup also rewrites the stored list.
 */
package com.teltenex.calculator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.MemorandumClassifyActivity;
import com.teltenex.calculator.adapter.MemorandumAdapter;
import com.teltenex.calculator.utils.RecordGrouper;
import com.teltenex.calculator.view.MemorandumPopup;
import com.google.gson.Gson;

import data.model.RecordEntry;

import app.settings.MemorandumPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.common.StringUtils;

import com.google.gson.reflect.TypeToken;

public class MemorandumDisplayFragment extends Fragment
        implements View.OnClickListener,
        MemorandumAdapter.OnMemorandumItemListener,
        MemorandumPopup.MemorandumListener {

    //记录列表
    protected RecyclerView recyclerView;
    //记录列表适配器
    protected MemorandumAdapter memorandumAdapter;
    //记录集合
    protected ArrayList<RecordEntry> memorandums;
    //记录存储类
    protected MemorandumPreferences memorandumStore;

    protected TextView addButton;
    protected RelativeLayout emptyCue;

    /**
     * Time the last popup was opened by a long press; it starts at 0, so the first long press
     * always passes the 500 ms check.
     */
    private long lastClickTime;

    /**
     * Needs bindViews() first, since it uses recyclerView and emptyCue. An empty store leaves
     * memorandums as the new empty list; otherwise the Gson result replaces it before it is handed
     * to the adapter.
     */
    private void initList() {
        memorandums = new ArrayList<>();

        memorandumStore = MemorandumPreferences.getInstance(getContext());
        String json = memorandumStore.getMemorandumList();
        if (!TextUtils.isEmpty(json)) {
            // 旧格式的数据先转换再读取
            if (!StringUtils.isEmpty(json) && (json.contains("\"a\"")
                    || json.contains("\"g\"") || json.contains("\"j\"")
                    || json.contains("\"i\"") || json.contains("\"c\"")
                    || json.contains("\"v\"") || json.contains("\"f\""))) {
                RecordGrouper.syncRecords(getContext(), json);
                json = memorandumStore.getMemorandumList();
            }
            // TypeToken preserves the generic List<RecordEntry> type, which a plain class literal
            // would lose to erasure.
            Type type = new TypeToken<List<RecordEntry>>() {}.getType();
            Gson gson = new Gson();
            memorandums = gson.fromJson(json, type);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        memorandumAdapter = new MemorandumAdapter(getContext(), memorandums, this);
        recyclerView.setAdapter(memorandumAdapter);
        updateEmptyState();
    }

    private void updateEmptyState() {
        if (memorandums.size() > 0) {
            emptyCue.setVisibility(View.GONE);
        } else {
            emptyCue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds an entry from the saved keys: type 2, the memorandum logo, the title, the text and a
     * date. datetime is expected as yyyy-MM-dd. Only with exactly three parts are year, month and
     * day set, with the month reduced by 1 because Calendar months start at 0, while the time of
     * day stays the current one. Any other form keeps the current moment. A part that is not a
     * number makes Integer.valueOf throw NumberFormatException.
     */
    private RecordEntry buildMemorandum() {
        RecordEntry memorandum = new RecordEntry();
        memorandum.type = 2;//2-memorandum
        Calendar time = Calendar.getInstance();
        memorandum.recordLogo = R.drawable.memorandum_logo;
        memorandum.recordLogoString = "memorandum_logo";
        memorandum.memorandumTitle = memorandumStore.getString("memorandumTitle", "");
        memorandum.memorandumText = memorandumStore.getString("memorandumContent", "");
        String datetime = memorandumStore.getString("datetime", "");
        String date[] = datetime.split("-");
        if(date.length == 3){
            time.set(Calendar.YEAR,Integer.valueOf(date[0]));
            time.set(Calendar.MONTH,Integer.valueOf(date[1]) - 1);
            time.set(Calendar.DAY_OF_MONTH,Integer.valueOf(date[2]));
        }
        memorandum.datetime = time.getTimeInMillis();
        // Adds 1 back to the zero-based month and joins month and day with the r_month and r_day
        // strings.
        memorandum.recordTime = (time.get(Calendar.MONTH) + 1)
                + getString(R.string.r_month)
                + time.get(Calendar.DAY_OF_MONTH)
                + getString(R.string.r_day);
        return memorandum;
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.memorandum_recycler_view);
        addButton = (TextView) view.findViewById(R.id.record_fab);
        emptyCue = (RelativeLayout) view.findViewById(R.id.employ_cue);
        addButton.setOnClickListener(this);
    }

    /**
     * Returns at once until initList() has run. It converts older-format data as initList() does,
     * then refills memorandums in place with clear and addAll, keeping the object that was given
     * to the adapter.
     */
    public void reloadList() {
        if (memorandumStore == null || memorandums == null || memorandumAdapter == null) {
            return;
        }
        String json = memorandumStore.getMemorandumList();
        if (!StringUtils.isEmpty(json) && (json.contains("\"a\"")
                || json.contains("\"g\"") || json.contains("\"j\"")
                || json.contains("\"i\"") || json.contains("\"c\"")
                || json.contains("\"v\"") || json.contains("\"f\""))) {
            RecordGrouper.syncRecords(getContext(), json);
            json = memorandumStore.getMemorandumList();
        }
        memorandums.clear();

        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<RecordEntry>>() {}.getType();
            Gson gson = new Gson();
            ArrayList<RecordEntry> temp = gson.fromJson(json, type);
            memorandums.addAll(temp);
        }
        updateEmptyState();
        memorandumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // Passes the entry as Gson JSON along with its index; the result comes back through
        // onActivityResult with request 205.
        RecordEntry temp = memorandums.get(position);
        Intent intent;
        intent = new Intent(getContext(), MemorandumClassifyActivity.class);
        Gson gson = new Gson();
        intent.putExtra("memorandum", gson.toJson(temp));
        intent.putExtra("position", position);
        startActivityForResult(intent, 205);
        getActivity().overridePendingTransition(R.anim.retech_page_from_bottom, R.anim.retech_page_stay);
    }

    @Override
    public void onItemLongClick(int position) {
        long temp = System.currentTimeMillis();
        // Long presses within 500 ms of the last popup are ignored, so a repeated press cannot
        // open a second popup.
        if (temp - lastClickTime > 500) {
            RecordEntry temp2 = memorandums.get(position);
            MemorandumPopup popup = new MemorandumPopup(getContext(), R.style.commentCustomDialog, this, temp2, position);
            popup.show();
            lastClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPositive(int position) {
        // The popup's positive action opens the same editor as a tap.
        onItemClick(position);
    }

    @Override
    public void onDelete(int position) {
        memorandums.remove(position);
        Gson gson = new Gson();
        // The removal is written to the store before the adapter refreshes.
        memorandumStore.setMemorandumList(gson.toJson(memorandums));
        memorandumAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For edits, a non-negative result code is taken as the index of the entry to replace, and
        // a negative code changes nothing. The replacement is built from the store, so it holds
        // whatever values were saved last.
        if (requestCode == 205) {
            if (resultCode >= 0) {
                RecordEntry temp = buildMemorandum();
                memorandums.set(resultCode, temp);
                Collections.sort(memorandums);
                Gson gson = new Gson();
                memorandumStore.setMemorandumList(gson.toJson(memorandums));
                updateEmptyState();
                memorandumAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 200) {
            // On 201 from an add, legacy-format data is converted first. That branch refills the
            // list the adapter already holds.
            if (resultCode == 201) {
                String json = memorandumStore.getMemorandumList();
                if (!TextUtils.isEmpty(json) && !StringUtils.isEmpty(json) && (json.contains("\"a\"")
                        || json.contains("\"g\"") || json.contains("\"j\"")
                        || json.contains("\"i\"") || json.contains("\"c\"")
                        || json.contains("\"v\"") || json.contains("\"f\""))) {
                    RecordGrouper.syncRecords(getContext(), json);
                    json = memorandumStore.getMemorandumList();

                    Type type = new TypeToken<List<RecordEntry>>() {}.getType();
                    Gson gson = new Gson();
                    ArrayList<RecordEntry> converted = gson.fromJson(json, type);
                    memorandums.clear();
                    memorandums.addAll(converted);
                }

                // The added entry is appended, the list is sorted by RecordEntry's own ordering,
                // and the full list is saved.
                RecordEntry temp = buildMemorandum();
                memorandums.add(temp);
                Collections.sort(memorandums);
                Gson gson = new Gson();
                memorandumStore.setMemorandumList(gson.toJson(memorandums));
                updateEmptyState();
                memorandumAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_fab:
                Intent intent;
                intent = new Intent(getContext(), MemorandumClassifyActivity.class);
                startActivityForResult(intent, 200);
                getActivity().overridePendingTransition(R.anim.retech_page_from_bottom, R.anim.retech_page_stay);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //该方法为fragment创建View(界面)时调用
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_memorandum_display_2, container, false);
        // bindViews() must run before initList(), which uses the bound views.
        bindViews(rootView);
        initList();
        return rootView;
    }
}
