/*
 * Shows the saved bookkeeping records in a RecyclerView, under a header with one month's income
 * and expense totals, and passes adding and editing to other activities. setupRecordList loads the
 * records into the expenses list. The adapter, the scroll listener, the summary code and the
 * result handlers all read or change that list in place. As the list scrolls, the header follows
 * the month of the first visible record, and currentMonthMillis holds the month on display. Adding
 * returns through request code 200 and reloads the list; editing returns through 203, rebuilds the
 * record from MemorandumPreferences, saves it and re-sorts; deleting from the record dialog
 * removes it from both the list and the DAO.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.ExpenseClassifyActivity;
import com.teltenex.calculator.activity.RecordClassifyActivity;
import com.teltenex.calculator.adapter.RecordAdapter;
import com.teltenex.calculator.utils.RecordDataUtils;
import com.teltenex.calculator.utils.ThemeHelper;
import com.teltenex.calculator.view.ExpenseDialog;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.data.dao.IntegerKeyExpenseDao;
import app.settings.AppPreferences;
import app.settings.MemorandumPreferences;

import data.model.RecordEntry;

/**
 * Serves as its own listener for the add button, record-row remark clicks and the record dialog's
 * edit and delete callbacks.
 */
public class ExpenseDisplayFragment extends Fragment implements View.OnClickListener, RecordAdapter.RecordClickListener, ExpenseDialog.ExpenseDialogListener {

    public TextView incomeDateView;
    public TextView incomeTextView;
    public TextView expenseDateView;
    public TextView expenseTextView;
    public RecyclerView recordRecyclerView;
    public ImageView recordFab;
    public TextView employCueView;

    public RecordAdapter expenseAdapter;
    public LinearLayoutManager layoutManager;

    public MemorandumPreferences preferences;

    public List<RecordEntry> expenses;

    /**
     * Timestamp whose year and month the header totals currently show; the scroll check compares
     * against it, and the edit and delete handlers recompute for it.
     */
    public long currentMonthMillis;
    /**
     * Time of the last dialog opened by onRemarkClick, used to ignore repeat taps within 500 ms.
     */
    public long lastClickTime;


    /**
     * 滚动时记账总额更新
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // Time of the last summary check; onScrolled uses it to throttle checks, and 0 lets the
        // next scroll check at once.
        public long lastScrollTime = 0;

        // Works out which month the header should show from the scroll position, and recomputes
        // only when that month differs from currentMonthMillis.
        private void checkSummaryUpdate(RecyclerView recyclerView){
            if(recyclerView.canScrollVertically(-1)){
                if(expenses.size() > 0){
                    RecordEntry currExpenseRecord = expenses.get(layoutManager.findFirstVisibleItemPosition());
                    // A first visible entry of type 3 sends the header to the current month; type
                    // 4 takes its date from the entry second from the end of the list.
                    if(currExpenseRecord.type == 3){
                        updateSummary(false, System.currentTimeMillis());
                        return;
                    }else if(currExpenseRecord.type == 4){
                        currExpenseRecord = expenses.get(expenses.size() - 2);
                    }

                    Calendar currRecordCalendar = Calendar.getInstance();
                    currRecordCalendar.setTimeInMillis(currExpenseRecord.datetime);
                    Calendar currCalendar = Calendar.getInstance();
                    currCalendar.setTimeInMillis(currentMonthMillis);
                    // Compares year as well as month, so the same month in another year still
                    // triggers a recompute.
                    if(currRecordCalendar.get(Calendar.YEAR) != currCalendar.get(Calendar.YEAR) ||
                            currRecordCalendar.get(Calendar.MONTH) != currCalendar.get(Calendar.MONTH)){
                        updateSummary(false, currExpenseRecord.datetime);
                    }
                }else{
                    // With the list empty, the init path of updateSummary shows zeros for the
                    // current month.
                    updateSummary(true, currentMonthMillis);
                }

            }else{
                // At the very top of the list, the header is reset to the month of the present
                // time.
                updateSummary(false, System.currentTimeMillis());
            }

            lastScrollTime = System.currentTimeMillis();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The add button is hidden while the list moves and shown again once scrolling stops;
            // then a final check runs.
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                checkSummaryUpdate(recyclerView);
                recordFab.setVisibility(View.VISIBLE);
                // Clearing the timestamp lets the first onScrolled of the next gesture check at
                // once.
                lastScrollTime = 0;
            }else{
                recordFab.setVisibility(View.INVISIBLE);
            }
        }

        // Checks at most once per 200 ms while scrolling, except when the list can no longer
        // scroll down, so the last rows still update the header.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //防止滑动时不及时
            if(System.currentTimeMillis() - lastScrollTime > 200L){
                checkSummaryUpdate(recyclerView);
            }
            //解决最后一条不触发更新问题
            else if(!recyclerView.canScrollVertically(1)){
                checkSummaryUpdate(recyclerView);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        int layoutStyle = new AppPreferences(getContext()).getThemeIndex(getContext());
        // Style values 0 to 3 pick a fixed layout; any other value uses the fifth layout, which
        // ThemeHelper.applyPanelColors also styles at runtime.
        if(layoutStyle == 0){
            root = inflater.inflate(R.layout.fragment_expense_display, container, false);
        }else if(layoutStyle == 1){
            root = inflater.inflate(R.layout.fragment_expense_display_2, container, false);
        }else if(layoutStyle == 2){
            root = inflater.inflate(R.layout.fragment_expense_display_3, container, false);
        }else if(layoutStyle == 3){
            root = inflater.inflate(R.layout.fragment_expense_display_4, container, false);
        }else{
           root = inflater.inflate(R.layout.fragment_expense_display_5, container, false);
            ThemeHelper.applyPanelColors(getContext(),
                    root.findViewById(R.id.record_line),
                    (TextView) root.findViewById(R.id.income_date),
                    (TextView) root.findViewById(R.id.expense_date),
                    (TextView) root.findViewById(R.id.income_text),
                    (TextView) root.findViewById(R.id.expense_text),
                    root.findViewById(R.id.middle_view),
                    (TextView) root.findViewById(R.id.employ_cue),
                    (ImageView) root.findViewById(R.id.record_fab));
        }

        // Must run before setupRecordList, which uses the RecyclerView and empty-hint view found
        // here.
        bindViews(root);
        setupRecordList();

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加记录返回结果处理
        if(requestCode == 200){
            if(resultCode == 202){
                // The entry screen has stored the new record itself, so the list is reloaded.
                reloadRecords();
                updateSummary(false, currentMonthMillis);

                StatService.onEvent(getContext(), "记账添加成功","记账添加成功");
            }
        }
        //修改记录返回结果处理
        else if(requestCode == 203){
            // For this request, any non-negative result code is taken as the list index of the
            // edited record, the index that onConfirm passed as the position extra.
            if(resultCode >= 0){
                // The edit screen leaves the edited values in MemorandumPreferences; they are read
                // back here and saved with the same uniqueId.
                RecordEntry expenseRecord = buildRecordFromPrefs();
                IntegerKeyExpenseDao expenseDao = new IntegerKeyExpenseDao(getContext());
                expenseDao.update(expenseRecord);
                expenses.set(resultCode, expenseRecord);
                // The edited date may move the record, so the list is re-sorted by RecordEntry's
                // natural order before the adapter is notified.
                Collections.sort(expenses);
                updateEmptyHint();
                expenseAdapter.notifyDataSetChanged();
                updateSummary(false, currentMonthMillis);

                StatService.onEvent(getContext(), "记账修改成功","记账修改成功");
            }
        }
    }

    @Override
    public void onClick(View view) {
        //记账按钮点击事件
        if(view.getId() == R.id.record_fab){
            Intent intent = new Intent(getContext(), RecordClassifyActivity.class);
            startActivityForResult(intent, 200);
            getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);

            StatService.onEvent(getContext(), "记账按钮","记账按钮");
        }
    }

    @Override
    public void onRemarkClick(int pos) {
        // Ignores taps within 500 ms of the last opened dialog, and out-of-range positions, so one
        // record dialog opens per tap.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            if (expenses == null || pos < 0 || expenses.size() <= pos) {
                return;
            }
            RecordEntry record = expenses.get(pos);
            ExpenseDialog dialog = new ExpenseDialog(getContext(), R.style.commentCustomDialog, this, record, pos);
            dialog.show();
            lastClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onConfirm(int pos) {
        //修改记录
        RecordEntry expenseRecord = expenses.get(pos);
        // The record is sent as JSON along with its position, which comes back as the result code
        // handled under request 203.
        String exp = new Gson().toJson(expenseRecord);
        Intent intent = new Intent(getContext(), ExpenseClassifyActivity.class);
        intent.putExtra("expense", exp);
        intent.putExtra("position", pos);
        startActivityForResult(intent, 203);
        getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    /**
     * Removes the entry at pos from the list and deletes it through the DAO, then refreshes the
     * empty hint, the rows and the current month's totals.
     */
    @Override
    public void onDelete(int pos) {
        //删除记录
        RecordEntry expenseRecord = expenses.remove(pos);
        IntegerKeyExpenseDao expenseDao = new IntegerKeyExpenseDao(getContext());
        expenseDao.delete(expenseRecord);
        updateEmptyHint();
        expenseAdapter.notifyDataSetChanged();
        updateSummary(false, currentMonthMillis);
        StatService.onEvent(getContext(), "删除记账条目","删除记账条目");
    }

    @Override
    public void dismiss() {
    }

    //设置顶部数量金额文本显示
    private void showSummaryTexts(Calendar calendar, float[] data){
        // Calendar.MONTH counts from 0, so one is added: for March it gives 2, and 3 is shown
        // before the label.
        String currDateText = (calendar.get(Calendar.MONTH) + 1) + getString(R.string.r_r_income);
        incomeDateView.setText(currDateText);
        // monthTotals puts expense at index 0 and income at index 1.
        incomeTextView.setText(RecordDataUtils.formatAmount(data[1]));

        currDateText = (calendar.get(Calendar.MONTH) + 1) + getString(R.string.r_r_give);
        expenseDateView.setText(currDateText);
        expenseTextView.setText(RecordDataUtils.formatAmount(data[0]));
    }

    // 更新记账总额显示
    private void updateSummary(boolean isInit, long selectedDate){
        // The init path takes its month from the first list entry, or from the present time when
        // the list is empty, and shows zeros in that case.
        if(isInit) {
            if (expenses.size() > 0) {
                float[] data = RecordDataUtils.monthTotals(expenses, expenses.get(0).datetime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(expenses.get(0).datetime);
                showSummaryTexts(calendar, data);
                currentMonthMillis = expenses.get(0).datetime;
            }else{
                Calendar calendar = Calendar.getInstance();
                float[] zero = {0, 0};
                showSummaryTexts(calendar, zero);
                currentMonthMillis = calendar.getTimeInMillis();
            }
        }else{
            // The month is taken from selectedDate, so any timestamp inside the month gives the
            // same totals.
            float[] data = RecordDataUtils.monthTotals(expenses, selectedDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(selectedDate);
            showSummaryTexts(calendar, data);
            currentMonthMillis = selectedDate;
        }
    }

    private void bindViews(View root){
        incomeDateView = (TextView) root.findViewById(R.id.income_date);
        incomeTextView = (TextView) root.findViewById(R.id.income_text);
        expenseDateView = (TextView) root.findViewById(R.id.expense_date);
        expenseTextView = (TextView) root.findViewById(R.id.expense_text);
        recordRecyclerView = (RecyclerView) root.findViewById(R.id.record_recycler_view);
        recordFab = (ImageView) root.findViewById(R.id.record_fab);
        employCueView = (TextView) root.findViewById(R.id.employ_cue);

        recordFab.setOnClickListener(this);
    }

    // 从偏好设置构建一条记账记录
    private RecordEntry buildRecordFromPrefs(){

        RecordEntry expenseRecord = new RecordEntry();

        Calendar calendar = Calendar.getInstance();
        // Every field comes from the keys the edit screen writes; missing string keys fall back to
        // an empty string.
        int recordId = preferences.getInt("uniqueId", 0);
        String logoId = preferences.getString("recordLogo", "");
        String logoName = preferences.getString("recordLogoString", "");
        String expenseTitle = preferences.getString("expenseTitle", "");
        String logoColor = preferences.getString("colorSelect", "");
        String expenseAmount = preferences.getString("expenseAmount", "");
        String expenseDate = preferences.getString("datetime", "");
        String expenseRemarks = preferences.getString("expenseRemarks", "");
        String recordType = preferences.getString("currentType", "");

        // The date is read as year-month-day; the month is 1-based, so 5 becomes Calendar.MONTH 4.
        // Any other shape keeps today's date.
        String[] split = expenseDate.split("-");
        if(split.length == 3){
            calendar.set(Calendar.YEAR, Integer.valueOf(split[0]));
            calendar.set(Calendar.MONTH, Integer.valueOf(split[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(split[2]));
        }

        expenseRecord.uniqueId = recordId;
        // Only the date fields are set, so the time of day is the current clock time.
        expenseRecord.datetime = calendar.getTimeInMillis();
        expenseRecord.recordTime = (calendar.get(Calendar.MONTH) + 1) + getString(R.string.r_month) + calendar.get(Calendar.DAY_OF_MONTH) + getString(R.string.r_day);
        // recordLogo and colorSelect need integer text, since Integer.parseInt throws
        // NumberFormatException on anything else.
        expenseRecord.recordLogo = Integer.parseInt(logoId);
        expenseRecord.recordLogoString = logoName;
        expenseRecord.expenseTitle = expenseTitle;
        expenseRecord.colorSelect = Integer.parseInt(logoColor);
        expenseRecord.expenseAmount = expenseAmount;
        expenseRecord.expenseRemarks = expenseRemarks;
        // An empty stored type defaults to 1.
        expenseRecord.type = TextUtils.isEmpty(recordType) ? 1 : Integer.parseInt(recordType);

        return expenseRecord;
    }

    // 重新加载记录并刷新
    public void reloadRecords(){
        // Does nothing until setupRecordList has run, so calls made before the view exists are
        // ignored.
        if(preferences == null || expenses == null || expenseAdapter == null){
            return;
        }
        // Refills the existing list object rather than replacing it, so the list passed to the
        // adapter still holds the current records.
        expenses.clear();
        expenses.addAll(RecordDataUtils.loadEntries(getContext()));
        updateEmptyHint();
        expenseAdapter.notifyDataSetChanged();
    }

    // 控制空状态提示显示
    private void updateEmptyHint(){
        if(expenses != null && expenses.size() > 0){
            employCueView.setVisibility(View.GONE);
        }else{
            employCueView.setVisibility(View.VISIBLE);
        }
    }

    //初始化记录列表
    private void setupRecordList(){
        expenses = new ArrayList<>();
        preferences = MemorandumPreferences.getInstance(getContext());
        // The loaded list replaces the empty one just created; this is the object given to the
        // adapter below.
        expenses = RecordDataUtils.loadEntries(getContext());

        updateEmptyHint();

        expenseAdapter = new RecordAdapter(getContext(),expenses, this);

        layoutManager = new LinearLayoutManager(getContext());
        recordRecyclerView.setLayoutManager(layoutManager);
        recordRecyclerView.setAdapter(expenseAdapter);

        // The header starts on the present month, even when the newest record is in another month.
        updateSummary(false, System.currentTimeMillis());
        recordRecyclerView.addOnScrollListener(scrollListener);

        // Posting defers the height read until after layout, when the RecyclerView has a measured
        // height to give the adapter.
        recordRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int height = recordRecyclerView.getMeasuredHeight();
                expenseAdapter.setItemHeight(height);
                expenseAdapter.notifyDataSetChanged();
            }
        });
    }

    // 格式化金额
    private String formatAmount(double num) {
        // Gives exactly two decimals, rounded half up, with no grouping: 1234.5 becomes 1234.50,
        // with the decimal separator of the default locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        nf.setGroupingUsed(false);//去除千分位分隔符
        return nf.format(num);
    }
}
