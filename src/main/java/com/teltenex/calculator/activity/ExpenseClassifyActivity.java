/*
 * Edits one income or expense record that arrives as JSON. The screen shows the record's category,
 * amount, day and remarks, and lets the user pick another category from a paged grid, type the
 * amount on an in-layout calculator keypad and choose a day. On completion the edited values are
 * written to MemorandumPreferences, and the record's list position goes back as the result code.
 * onCreate must run bindViews and then loadClassifyList before it fills the fields, because those
 * two create the views and the date object. The keypad inserts and deletes at the amount field's
 * cursor, and on API level 28 and lower a layout listener hides the keypad while the soft keyboard
 * is up.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.calculator.datepicker.LunarDatePickerDialog2;
import com.teltenex.calculator.utils.BillStorage;
import com.teltenex.calculator.utils.CalculatorPopup;
import com.teltenex.calculator.utils.CalculatorUtils;
import com.teltenex.calculator.utils.ScreenUtils;
import com.teltenex.calculator.utils.ThemeHelper;

import com.google.gson.Gson;
import com.teltenex.calculator.R;
import com.teltenex.calculator.view.PageIndicatorView;
import com.teltenex.calculator.view.PageRecyclerView;

import com.teltenex.calculator.adapter.ClassifyAdapter;
import com.teltenex.calculator.adapter.ClassifyPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.settings.AppPreferences;
import app.settings.MemorandumPreferences;

import data.model.ClassifyItem;
import data.model.RecordEntry;

import app.common.StringUtils;

/**
 * 消费类别选择
 */
public class ExpenseClassifyActivity extends Activity implements View.OnClickListener, ClassifyAdapter.OnItemClickListener {

    /**
     * 选中类别的背景区域
     */
    public LinearLayout selectLayout;
    /**
     * 支出-收入
     */
    public TextView itemText;
    /**
     * 支出-收入金额
     */
    public EditText amountEdit;
    /**
     * 备注
     */
    public EditText remarksEdit;
    /**
     * 支出-收入消费时间
     */
    public TextView timeText;
    /**
     * 支出-收入标题
     */
    public TextView dailyTitle;

    /**
     * Record being edited, parsed from the "expense" extra; its uniqueId is written back on save
     * and its title decides which category starts selected.
     */
    public RecordEntry expense;
    /**
     * List position from the "position" extra, -1 when the extra is absent; saveRecord hands it
     * back as the result code.
     */
    public int position;
    /**
     * 1表示支出，否则为收入
     */
    public int type;
    /**
     * Created in loadClassifyList and then set to the record time in onCreate; the date picker
     * opens on its day.
     */
    public Date date;
    /**
     * 支出-收入项目列表
     */
    public List<ClassifyItem> classifyList;
    /**
     * Paged adapter over classifyList that tracks the selected category; saveRecord reads that
     * selection.
     */
    public ClassifyPagerAdapter adapter;
    public PageRecyclerView recyclerView;
    /**
     * Container of the custom keypad; the keyboard check toggles its visibility.
     */
    public View keyboard;
    // 按键
    public View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Digits, the dot and the four operators all insert at the cursor, so the field can
            // hold an expression such as 12+3×2 until it is evaluated.
            switch (view.getId()) {
                case R.id.btn_one:
                    appendText("1");
                    break;
                case R.id.btn_two:
                    appendText("2");
                    break;
                case R.id.btn_three:
                    appendText("3");
                    break;
                case R.id.btn_four:
                    appendText("4");
                    break;
                case R.id.btn_five:
                    appendText("5");
                    break;
                case R.id.btn_six:
                    appendText("6");
                    break;
                case R.id.btn_seven:
                    appendText("7");
                    break;
                case R.id.btn_eight:
                    appendText("8");
                    break;
                case R.id.btn_nine:
                    appendText("9");
                    break;
                case R.id.btn_zero:
                    appendText("0");
                    break;
                case R.id.btn_dot:
                    appendText(".");
                    break;
                case R.id.btn_del:
                    // Acts as a backspace at the cursor; at position 0 nothing is removed.
                    deleteAt(cursorPos());
                    break;
                case R.id.btn_c:
                    setCursor(0);
                    amountEdit.setText("");
                    break;
                case R.id.btn_equal:
                    // The expression is evaluated and kept only when the result is non-empty and
                    // made of digits, dots, E/e and minus signs; it then replaces the field with
                    // the cursor at its end, otherwise a format toast is shown.
                    String expression = CalculatorUtils.calculate(ExpenseClassifyActivity.this, amountEdit.getText().toString(), false);
                    if (!StringUtils.isEmpty(expression) && isValidAmount(expression)) {
                        amountEdit.setText(expression);
                        setCursor(expression.length());
                    } else {
                        Toast.makeText(ExpenseClassifyActivity.this, getString(R.string.r_format_expense), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_add:
                    appendText("+");
                    break;
                case R.id.btn_sub:
                    appendText("-");
                    break;
                case R.id.btn_mul:
                    appendText("×");
                    break;
                case R.id.btn_div:
                    appendText("÷");
                    break;
                case R.id.btn_complete:
                    // saveRecord repeats the same evaluation and validation before storing
                    // anything.
                    saveRecord();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences layoutUtils = new AppPreferences(this);
        int layout = layoutUtils.getThemeIndex(this);
        switch (layout) {
            case 0:
                setContentView(R.layout.activity_expense_classify);
                break;
            case 1:
                setContentView(R.layout.activity_expense_classify_2);
                break;
            case 2:
                setContentView(R.layout.activity_expense_classify_3);
                break;
            case 3:
                setContentView(R.layout.activity_expense_classify_4);
                break;
            default:
                // Styles above 3 reuse the fourth layout.
                setContentView(R.layout.activity_expense_classify_4);
                break;
        }

        Intent intent = getIntent();
        String expenseJson = intent.getStringExtra("expense");
        position = intent.getIntExtra("position", -1);
        // type, title, amount, datetime and remarks used below all come from this parsed record.
        expense = new Gson().fromJson(expenseJson, RecordEntry.class);
        type = expense.type;
        // Order matters: bindViews creates the views loadClassifyList uses, and loadClassifyList
        // creates date, which is set a few lines down.
        bindViews();
        loadClassifyList();
        itemText.setText(expense.expenseTitle);
        amountEdit.setText(expense.expenseAmount);
        // Cursor goes after the existing amount so keypad input continues from its end.
        setCursor(expense.expenseAmount.length());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // datetime is used as epoch milliseconds and shown with the yyyy-MM-dd pattern in the
        // China locale.
        date.setTime(expense.datetime);
        String dateTime = sdf.format(date);
        timeText.setText(dateTime);
        remarksEdit.setText(expense.expenseRemarks);
        if (type == 1) {
            dailyTitle.setText(getString(R.string.record_expense_tab));
        } else {
            dailyTitle.setText(getString(R.string.record_income_tab));
        }
        // Leaving with back keeps result code -1; saveRecord replaces it with position.
        setResult(-1);
    }

    /**
     * 点击插入一个字符
     *
     * @param content
     */
    private void appendText(String content) {
        insertText(content);
    }

    /**
     * 添加内容到输入框
     *
     * @param content
     */
    private void insertText(String content) {
        // Inserts at the cursor when it lies inside the text, otherwise appends; e.g. with "12"
        // and the cursor at 1, "+" gives "1+2", while a cursor at 2 (the end) or -1 (no selection)
        // appends to give "12+".
        int index = cursorPos();
        if (index >= 0 && index < amountText().length()) {
            amountEdit.getEditableText().insert(index, content);
        } else {
            amountEdit.append(content);
        }
    }

    /**
     * 获取输入框中的内容
     *
     * @return
     */
    private String amountText() {
        return amountEdit.getText().toString();
    }

    /**
     * 设置光标
     *
     * @param index
     */
    private void setCursor(int index) {
        amountEdit.setSelection(index);
    }

    /**
     * 获取光标位置
     *
     * @return
     */
    private int cursorPos() {
        return amountEdit.getSelectionStart();
    }

    /**
     * Deletes the single character before index; index 0 or -1 leaves the text unchanged.
     */
    private void deleteAt(int index) {
        if (index > 0) {
            amountEdit.getText().delete(index - 1, index);
        }
    }

    /**
     * The soft keyboard counts as shown when the root height minus this view's height exceeds the
     * content area's top plus the status bar height; e.g. root 2000, view 1200, top 60 plus status
     * bar 70 gives 800 > 130, so shown.
     */
    private boolean isKeyboardVisible(View rootView) {
        int rootHeight = rootView.getRootView().getHeight();
        int visibleHeight = rootView.getHeight();
        int top = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() + ScreenUtils.getStatusBarHeight(this);
        return (rootHeight - visibleHeight) > top;
    }

    /**
     * Runs after the listener's delay and sets the keypad INVISIBLE while the soft keyboard is
     * shown and VISIBLE otherwise; it reaches the activity through the listener it holds.
     */
    private static class KeyboardCheckTask implements Runnable {
        private final KeyboardListener listener;

        KeyboardCheckTask(KeyboardListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (isKeyboardShown(listener.activity, listener.view)) {
                listener.activity.keyboard.setVisibility(View.INVISIBLE);
            } else {
                listener.activity.keyboard.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Chooses the category source by type (1 loads item categories, anything else tag categories),
     * sorts it, builds the paged adapter and preselects the category whose title matches the
     * record.
     */
    private void loadClassifyList() {
        if (type == 1) {
            classifyList = BillStorage.loadItemClassifies(this);
        } else {
            classifyList = BillStorage.loadTagClassifies(this);
        }

        Collections.sort(classifyList);
        recyclerView.setIndicator((PageIndicatorView) findViewById(R.id.indicator));
        recyclerView.setGridSize(1, 1);
        adapter = new ClassifyPagerAdapter(this, classifyList, this);
        // Selection is cleared first, then selectItem looks up the record's title; when select[0]
        // is 1, select[1] is used as the highlight background color.
        adapter.clearSelection();
        int[] select = adapter.selectItem(expense.expenseTitle, false);
        if (select[0] == 1) {
            selectLayout.setBackgroundColor(select[1]);
        }
        recyclerView.setAdapter(adapter);

        // date starts as the current time; onCreate then sets it to the record time, and the date
        // picker opens on it.
        date = new Date();
        // Keyboard tracking is attached only on API level 28 and lower.
        if (Build.VERSION.SDK_INT <= 28) {
            addLayoutListener();
        }
    }

    /**
     * Opens the picker on date's year, month and day with the theme's dark color; the confirmed
     * day is written only to timeText, whose text saveRecord later stores as the datetime string.
     */
    private void showDatePicker() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        LunarDatePickerDialog2 customDatePicker = new LunarDatePickerDialog2(this, true, true, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), ThemeHelper.getBlackColor(new AppPreferences(this).getThemeIndex(this), this));
        customDatePicker.setConfirmListener(new LunarDatePickerDialog2.OnDateConfirmListener() {
            @Override
            public void onDateConfirmed(LunarDatePickerDialog2 dialog) {
                timeText.setText(sdf.format(dialog.getCalendar().getTime()));
            }
        });
        // 不允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(false);
        // Only the day is picked, and no day after today.
        customDatePicker.hideLunarSelect();
        customDatePicker.enableDateLimit();
        customDatePicker.show();
    }

    private void bindViews() {
        itemText = (TextView) findViewById(R.id.expense_item);
        selectLayout = (LinearLayout) findViewById(R.id.expense_select);
        amountEdit = (EditText) findViewById(R.id.expense_amount);
        recyclerView = (PageRecyclerView) findViewById(R.id.expense_recycler_view);
        timeText = (TextView) findViewById(R.id.expense_time);
        remarksEdit = (EditText) findViewById(R.id.expense_remarks);

        // The time field and the back button go to this activity's onClick, while every calculator
        // key shares keyClickListener.
        timeText.setOnClickListener(this);
        findViewById(R.id.btn_complete).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_c).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_del).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_div).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_seven).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_eight).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_nine).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_mul).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_four).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_five).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_six).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_sub).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_one).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_two).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_three).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_add).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_zero).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_dot).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_equal).setOnClickListener(keyClickListener);
        CalculatorPopup.disableSoftKeyboard(amountEdit);

        findViewById(R.id.btn_back).setOnClickListener(this);
        keyboard = findViewById(R.id.key_bord);
        dailyTitle = (TextView) findViewById(R.id.daily_title);
    }

    /**
     * Emptiness is checked on the amount field, not on the argument; otherwise the argument passes
     * only if it has no character other than digits, '.', 'E', 'e' or '-', e.g. "-1.5E3" passes
     * and "12+3" fails on the '+'.
     */
    private boolean isValidAmount(String amount) {
        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
            return false;
        }
        Matcher matcherErr;
        try {
            Pattern patternErr = Pattern.compile("[^\\d.Ee\\-]+");
            matcherErr = patternErr.matcher(amount);
        } catch (Exception e) {
            return false;
        }
        return !matcherErr.find();
    }

    /**
     * Static bridge so the static KeyboardCheckTask can call the instance check.
     */
    private static boolean isKeyboardShown(ExpenseClassifyActivity activity, View rootView) {
        return activity.isKeyboardVisible(rootView);
    }

    /**
     * Every global layout pass posts its own KeyboardCheckTask on the content view 150 ms later,
     * so the heights are measured after the layout change rather than during it.
     */
    private static final class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final ExpenseClassifyActivity activity;
        private final View view;

        KeyboardListener(ExpenseClassifyActivity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            view.postDelayed(new KeyboardCheckTask(this), 150);
        }
    }

    /**
     * Listens on the window's content view, the same view whose height isKeyboardVisible compares
     * with the root view.
     */
    private void addLayoutListener() {
        final View view = getWindow().getDecorView().findViewById(android.R.id.content);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardListener(this, view));
    }

    /**
     * 保存消费数据
     */
    private void saveRecord() {
        // Saves only when the expression evaluates to a valid amount and a category is selected;
        // otherwise a toast explains and the screen stays open.
        String amount = CalculatorUtils.calculate(this, amountEdit.getText().toString(), false);
        if (StringUtils.isEmpty(amount) || !isValidAmount(amount)) {
            Toast.makeText(ExpenseClassifyActivity.this, getString(R.string.r_format_expense), Toast.LENGTH_SHORT).show();
            return;
        }
        ClassifyItem selectItem = adapter.getSelectedItem();
        if (selectItem != null) {
            // The edited values go to preferences as strings, the id as an int; the caller gets
            // only the list position as the result code.
            MemorandumPreferences expenseSp = MemorandumPreferences.getInstance(this);
            expenseSp.putInt("uniqueId", expense.uniqueId);
            expenseSp.putString("expenseTitle", itemText.getText().toString());
            expenseSp.putString("expenseAmount", amount);
            expenseSp.putString("recordLogo", String.valueOf(selectItem.getLogo()));
            expenseSp.putString("recordLogoString", selectItem.getLogoString());
            expenseSp.putString("colorSelect", String.valueOf(selectItem.getColor()));
            expenseSp.putString("datetime", timeText.getText().toString());
            expenseSp.putString("expenseRemarks", remarksEdit.getText().toString());
            expenseSp.putString("currentType", String.valueOf(type));
            // The caller gets only the position here and has to read the edited values from
            // preferences under the keys above.
            setResult(position);
            finish();
        } else {
            Toast.makeText(ExpenseClassifyActivity.this, getString(R.string.classify_icon), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The last position opens the category manager for this type with request code 222 instead
        // of being selected; any other position sets the title, the highlight color and the
        // selected flag.
        int listSize = classifyList.size();
        if (classifyList != null && position >= 0 && listSize > position) {
            if (position == listSize - 1) {
                Intent addIntent = new Intent(ExpenseClassifyActivity.this, ClassifyManagerActivity.class);
                addIntent.putExtra("classify", type);
                startActivityForResult(addIntent, 222);
                // 自定义动画
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            } else {
                // 科目
                ClassifyItem itemsInfo = classifyList.get(position);
                itemText.setText(itemsInfo.getTitle());
                selectLayout.setBackgroundColor(itemsInfo.getColor());
                // Clearing before setSelected leaves just the clicked category marked.
                adapter.clearSelection();
                itemsInfo.setSelected(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 223 from the manager with request 222 reloads the categories; any other
        // result leaves the list as it is.
        if (requestCode == 222 && resultCode == 223) {
            // 清空数据
            classifyList.clear();
            if (type == 1) {
                classifyList.addAll(BillStorage.loadItemClassifies(this));
            } else {
                classifyList.addAll(BillStorage.loadTagClassifies(this));
            }
            Collections.sort(classifyList);
            adapter.clearSelection();
            // Reselects by the title now shown, so the choice carries over the reload when a
            // category with that title is still present.
            int[] select = adapter.selectItem(String.valueOf(itemText.getText()), false);
            if (select[0] == 1) {
                selectLayout.setBackgroundColor(select[1]);
            }
            // Pages are recomputed before the adapter is notified, since the reload can change the
            // item count.
            recyclerView.updatePages();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // finish comes first, then overridePendingTransition sets the exit animation for that
        // finish.
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the time field are handled here; any other id is ignored.
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.expense_time:
                showDatePicker();
                break;
        }
    }
}
