/*
 * Shows a points-account history that loads one calendar month at a time, newest first, and pages
 * further back on a bottom swipe. onCreate binds views, sets up the list and toolbar, then loads
 * the current month. A bottom swipe passes through RefreshTask and LoadPreviousMonthTask, which
 * move the shared startCalendar/endCalendar window back a month and call loadRecords again. Each
 * response is appended to the cache of the type active when its request was sent, and showRecords
 * then rebuilds the adapter's list in place with month-end header rows.
 */
package com.teltenex.calculator.task;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import app.payment.ConsumeRecord;
import app.payment.PaymentApi;
import callback.ConsumeRecordCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.task.swipe2refresh.SwipeDirection;
import com.teltenex.calculator.task.swipe2refresh.SwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreDetailedActivity
        extends Activity
        implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresher)
    SwipeRefreshLayout refresher;

    @BindView(R.id.task_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.title_text)
    TextView title;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    TaskItemAdapter2 adapter;

    /**
     * Shared with the adapter, so it is only cleared and refilled, never reassigned. It holds the
     * filtered rows plus the header rows now on screen.
     */
    List<ConsumeRecord> records = new ArrayList<ConsumeRecord>();
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

    /**
     * Maps each yyyy-MM key to the first record met in that month while showRecords scans its
     * source. Only the record's time is read from it, to place that month's header.
     */
    Map<String, ConsumeRecord> monthFirstRecords = new HashMap<String, ConsumeRecord>();

    /**
     * The one-month request window, with start on the 1st of a month and end one month later.
     * Shared with LoadPreviousMonthTask, which shifts both.
     */
    Calendar startCalendar, endCalendar;

    int scoreType; // 1 收支，2 收入，3 支出
    /**
     * Per-type caches that only grow as responses arrive. Switching types in the toolbar menu
     * redisplays a non-empty cache instead of fetching again.
     */
    List<ConsumeRecord> allRecords = new ArrayList<>();
    List<ConsumeRecord> gainRecords = new ArrayList<>();
    List<ConsumeRecord> consumeRecords = new ArrayList<>();

    /**
     * Set by LoadPreviousMonthTask before a paged load and cleared in either callback once the
     * refresher stops spinning.
     */
    boolean loadingMore = false;

    /**
     * Cursor sent with each request: the id of the last record in the cache being shown, or empty
     * after reloadRecords.
     */
    String lastRecordId = "";

    /**
     * Back-button handler wired by the view binding; it closes the screen with the same exit
     * animation as the hardware back key.
     */
    @OnClick(R.id.back_bt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
        }
    }

    private void setupViews() {
        adapter = new TaskItemAdapter2(this, records);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        refresher.setDirection(SwipeDirection.BOTTOM);
        refresher.setColorSchemeColors(Color.parseColor("#71a7f8"), Color.parseColor("#71a7f8"));
        refresher.setOnRefreshListener(this);

        // Type 3, and any value other than 1, hides the toolbar, so its type-switching menu can be
        // reached only when the screen opens in mode 1.
        if (scoreType == 3) {
            title.setText("积分消费记录");
            mToolbar.setVisibility(View.GONE);
        } else if(scoreType == 1){
            title.setText("账户明细");
            mToolbar.setVisibility(View.VISIBLE);
        } else {
            mToolbar.setVisibility(View.GONE);
            title.setText("获得积分记录");
        }

        mToolbar.inflateMenu(R.menu.task_menu_layout);
        mToolbar.setOverflowIcon(getResources().getDrawable(R.drawable.task_menu_icon));
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                // Each item sets the type and title, then reuses that type's cache and restores
                // the cursor from its last record, or starts a fresh current-month load if the
                // cache is empty.
                if(id == R.id.menu_consume_score){
                    scoreType = 3;
                    title.setText("积分消费记录");

                    if(consumeRecords == null || consumeRecords.size() == 0){
                        reloadRecords();
                    } else {
                        lastRecordId = consumeRecords.get(consumeRecords.size() - 1).getId();
                        showRecords(consumeRecords);
                    }
                    return true;
                } else if(id == R.id.menu_gain_score){
                    scoreType = 2;
                    title.setText("获得积分记录");

                    if(gainRecords == null || gainRecords.size() == 0){
                        reloadRecords();
                    } else {
                        lastRecordId = gainRecords.get(gainRecords.size() - 1).getId();
                        showRecords(gainRecords);
                    }
                    return true;
                } else if(id == R.id.menu_all_score){
                    scoreType = 1;
                    title.setText("账户明细");
                    if(allRecords == null || allRecords.size() == 0){
                        reloadRecords();
                    } else {
                        lastRecordId = allRecords.get(allRecords.size() - 1).getId();
                        showRecords(allRecords);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.task_account_detailed_layout);
        ButterKnife.bind(this);

        // A missing extra defaults to type 1, the all-records view.
        scoreType = getIntent().getIntExtra("score_type", 1);
        setupViews();

        reloadRecords();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets the window to the current month, empties the cursor and blanks the list before
     * loading. For example, when opened on the 17th, start becomes the 1st of this month and end
     * the 1st of next month; the time of day is kept, but only the date is formatted.
     */
    private void reloadRecords() {
        startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar = (Calendar) startCalendar.clone();
        endCalendar.add(Calendar.MONTH, 1);
        lastRecordId = "";

        records.clear();
        adapter.notifyDataSetChanged();
        loadRecords(startCalendar, endCalendar);
    }

    @Override
    public void onRefresh(SwipeDirection direction) {
        // new Handler() posts to the calling thread's looper. After 2000 ms RefreshTask runs and
        // forwards the work to the UI thread in any case.
        new Handler().postDelayed(new RefreshTask(this, direction), 2000);
    }

    /**
     * Requests records between the two formatted dates, after lastRecordId, for the current type.
     * Rows from a successful call go into the cache of the type captured at call time. A null or
     * empty result shows a toast instead. Either callback stops the refresher if it is spinning.
     */
    final void loadRecords(Calendar startCalendar, Calendar endCalendar) {
        PaymentApi api = new PaymentApi(this);

        final int requestType = scoreType;
        api.loadConsumeRecords(dayFormat.format(startCalendar.getTime()),
                dayFormat.format(endCalendar.getTime()), lastRecordId, scoreType, new ConsumeRecordCallback() {

                    @Override
                    public void onSuccess(List<ConsumeRecord> records) {
                        if (records != null && records.size() > 0) {
                            ConsumeRecord lastRecord = records.get(records.size() - 1);

                            // The type is taken from when the request was sent. If the type is
                            // switched while a request is pending, the result goes into the cache
                            // of the requested type and is neither shown nor used as the cursor.
                            if(requestType == 3){
                                consumeRecords.addAll(records);
                                if(requestType == scoreType){
                                    lastRecordId = lastRecord.getId();
                                    showRecords(consumeRecords);
                                }
                            } else if(requestType == 1){
                                allRecords.addAll(records);
                                if(requestType == scoreType){
                                    lastRecordId = lastRecord.getId();
                                    showRecords(allRecords);
                                }
                            } else{
                                // Reached for type 2 and for any value other than 1 or 3.
                                gainRecords.addAll(records);
                                if(requestType == scoreType){
                                    lastRecordId = lastRecord.getId();
                                    showRecords(gainRecords);
                                }
                            }
                        } else {
                            // A spinning refresher means this was a paged load, so the message
                            // says there are no more records rather than no records.
                            if(refresher.isRefreshing()){
                                Toast.makeText(ScoreDetailedActivity.this, "暂无更多记录", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ScoreDetailedActivity.this, "暂无记录", Toast.LENGTH_LONG).show();
                            }
                        }
                        // Only paged loads start the spinner, so only they need it stopped and
                        // loadingMore cleared.
                        if (refresher.isRefreshing()) {
                            loadingMore = false;
                            refresher.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // On failure nothing is cached or shown; only the spinner and loadingMore
                        // are reset.
                        if (refresher.isRefreshing()) {
                            loadingMore = false;
                            refresher.setRefreshing(false);
                        }
                    }
                });
    }

    // 按当前类型筛选记录，为每个月添加一条月末分组项，再按时间降序排列
    public void showRecords(List<ConsumeRecord> srcRecords) {
        // Called with one of the three caches. The source is only read, in its stored order, so
        // the first record met in each month is the one kept in monthFirstRecords.
        records.clear();
        monthFirstRecords.clear();

        // Type 2 keeps records whose type is neither Exchange nor Withdraw and skips nulls.
        if(scoreType == 2){
            for(int i = 0; i < srcRecords.size(); i++){
                ConsumeRecord scoreRecord = srcRecords.get(i);
                if(scoreRecord != null && !"Exchange".equals(scoreRecord.type) && !"Withdraw".equals(scoreRecord.type)){
                    String month = monthFormat.format(scoreRecord.getTime());

                    if (!monthFirstRecords.containsKey(month)) {
                        monthFirstRecords.put(month, scoreRecord);
                    }


                    records.add(scoreRecord);
                }
            }
        } else if(scoreType == 3){
            for(int i = 0; i < srcRecords.size(); i++){
                ConsumeRecord scoreRecord = srcRecords.get(i);
                // Type 3 keeps Exchange and Withdraw records plus any record with status 0, so a
                // status-0 record of another type appears under both types 2 and 3.
                if(scoreRecord != null && ("Exchange".equals(scoreRecord.type) || "Withdraw".equals(scoreRecord.type) || scoreRecord.getStatus() == 0)){
                    String month = monthFormat.format(scoreRecord.getTime());

                    if (!monthFirstRecords.containsKey(month)) {
                        monthFirstRecords.put(month, scoreRecord);
                    }


                    records.add(scoreRecord);
                }
            }
        } else{
            // Any other type shows every record unfiltered.
            for (int i = 0; i < srcRecords.size(); i++) {
                ConsumeRecord record = srcRecords.get(i);
                String month = monthFormat.format(record.getTime());

                if (!monthFirstRecords.containsKey(month)) {
                    monthFirstRecords.put(month, record);
                }

                records.add(record);
            }
        }
        // An empty filtered result shows a toast, worded by whether a paged load is spinning, and
        // leaves the list empty.
        if (records == null || records.size() == 0) {
            if(refresher.isRefreshing()){
                Toast.makeText(ScoreDetailedActivity.this, "暂无更多记录", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ScoreDetailedActivity.this, "暂无记录", Toast.LENGTH_LONG).show();
            }
        } else {
            // Adds one header row for each month present, stamped at the last millisecond of that
            // month so it sorts above every real record of the month.
            if (monthFirstRecords != null && monthFirstRecords.size() > 0) {
                for (Map.Entry<String, ConsumeRecord> entry : monthFirstRecords.entrySet()) {
                    String yearMonth = entry.getKey();
                    ConsumeRecord record = entry.getValue();
                    ConsumeRecord dateRecord = new ConsumeRecord();

                    Calendar c1 = Calendar.getInstance();
                    c1.setTimeInMillis(record.getTime());
                    // For a record in a 30-day month, lastDay is 30, so the header time is day 30
                    // at 23:59:59.999 in the default time zone.
                    int lastDay = c1.getActualMaximum(Calendar.DAY_OF_MONTH);
                    c1.set(Calendar.DAY_OF_MONTH, lastDay);
                    c1.set(Calendar.HOUR_OF_DAY, 23);
                    c1.set(Calendar.MINUTE, 59);
                    c1.set(Calendar.SECOND, 59);
                    c1.set(Calendar.MILLISECOND, 999);

                    dateRecord.setTime(c1.getTimeInMillis());
                    // Header rows carry only a time and status 0.
                    dateRecord.setStatus(0);

                    records.add(dateRecord);
                }
            }

            // Sorting after the headers are added puts each header directly above its month's
            // records.
            sortByTimeDescending(records);
        }

        adapter.notifyDataSetChanged();
    }

    // 按照 time 降序排列（时间大的在前面）
    private void sortByTimeDescending(List<ConsumeRecord> records) {
        // Collections.sort is stable, so records with equal times keep their input order; a null
        // on either side compares as equal.
        Collections.sort(records, new Comparator<ConsumeRecord>() {
            @Override
            public int compare(ConsumeRecord r1, ConsumeRecord r2) {
                if(r1 == null || r2 == null){
                    return 0;
                }
                // 如果 r1 的 time 大于 r2 的 time，则返回 -1 表示 r1 在前面
                if (r1.getTime() > r2.getTime()) {
                    return -1;
                } else if (r1.getTime() < r2.getTime()) {
                    // 如果 r1 的 time 小于 r2 的 time，则返回 1 表示 r2 在前面
                    return 1;
                } else {
                    // r1 和 r2 的 time 相等，则返回 0 表示顺序不变
                    return 0;
                }
            }
        });
    }

}
