/*
 * Screen for entering one income or expense record: on-screen keypad buttons edit an arithmetic
 * amount expression, a paged grid of classification items picks the category, a date dialog sets
 * the day, and completing either adds a new RecordEntry or updates an existing one through
 * IntegerKeyExpenseDao. onCreateView reads the arguments, then runs initViews, setupClassifyView
 * and fillExpense in that order; fillExpense depends on the adapter and selectedDate that
 * setupClassifyView creates. classifyList is refilled in place whenever the income/expense type
 * switches or the classification manager returns, and the pager and adapter are then refreshed. On
 * Android 9 and below, a global layout listener schedules a keyboard check after every layout
 * pass.
 */
package com.teltenex.calculator.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.ClassifyManagerActivity;
import com.teltenex.calculator.adapter.ClassifyAdapter;
import com.teltenex.calculator.adapter.ClassifyPagerAdapter;
import com.teltenex.calculator.datepicker.LunarDatePickerDialog2;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.CalculatorPopup;
import com.teltenex.calculator.utils.BillStorage;
import com.teltenex.calculator.utils.ThemeHelper;
import com.teltenex.calculator.utils.CalculatorUtils;
import com.teltenex.calculator.utils.ScreenUtils;
import com.teltenex.calculator.view.PageIndicatorView;
import com.teltenex.calculator.view.PageRecyclerView;
import com.google.gson.Gson;

import app.settings.AppPreferences;

import app.data.dao.IntegerKeyExpenseDao;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import data.model.ClassifyItem;
import data.model.RecordEntry;

import app.common.StringUtils;

public class ExpenseFragment extends Fragment implements ClassifyAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Stays null for a new record; when the arguments carry a serialized record it is parsed here,
     * and saveRecord then updates that record instead of adding one.
     */
    RecordEntry expenseRecord = null;
    /**
     * Filled from the "expense" argument in onCreateView and parsed with Gson only when non-empty.
     */
    String expenseJson = "";  //支出记录序列化
    protected TextView itemText, timeText;
    protected EditText amountEdit, remarksEdit;
    protected LinearLayout selectLayout;
    protected View rootView, keyboardView;
    protected PageRecyclerView pageRecycler;
    protected ClassifyPagerAdapter classifyAdapter;
    protected List<ClassifyItem> classifyList;
    protected Date selectedDate;
    /**
     * Chooses which BillStorage list is loaded and which error toast saveExpense shows; it becomes
     * 1 when there are no arguments or the "classify" key is absent.
     */
    private int classifyType;  //0:收入，1:支出  --支出分类item
    /**
     * Both the equals key and saveExpense reject results at or above this value, so 100000000
     * itself is refused while 99999999.5 is accepted.
     */
    private final int  maxAmount = 100000000; //限制记录金额出现上限  超过上限金额不被记录

    public ExpenseFragment() {
    }

    /**
     * Digits, the dot and the four operator symbols are inserted at the cursor as plain text; the
     * amount stays an unevaluated expression until equals or complete runs it through
     * CalculatorUtils.calculate.
     */
    private View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_one:
                    appendInput("1");
                    break;
                case R.id.btn_two:
                    appendInput("2");
                    break;
                case R.id.btn_three:
                    appendInput("3");
                    break;
                case R.id.btn_four:
                    appendInput("4");
                    break;
                case R.id.btn_five:
                    appendInput("5");
                    break;
                case R.id.btn_six:
                    appendInput("6");
                    break;
                case R.id.btn_seven:
                    appendInput("7");
                    break;
                case R.id.btn_eight:
                    appendInput("8");
                    break;
                case R.id.btn_nine:
                    appendInput("9");
                    break;
                case R.id.btn_zero:
                    appendInput("0");
                    break;
                case R.id.btn_dot:
                    appendInput(".");
                    break;
                case R.id.btn_div:
                    appendInput("÷");
                    break;
                case R.id.btn_mul:
                    appendInput("×");
                    break;
                case R.id.btn_sub:
                    appendInput("-");
                    break;
                case R.id.btn_add:
                    appendInput("+");
                    break;
                case R.id.btn_complete:
                    //存储此笔支出记录
                    saveExpense();
                    break;
                case R.id.btn_c:
                    // The cursor is moved to 0 before clearing, and position 0 is valid for text
                    // of any length.
                    setCursorPosition(0);
                    amountEdit.setText("");
                    break;
                case R.id.btn_equal:
                    // The expression is evaluated once inside isAmountValid and again here to get
                    // the result; an empty result leaves the field unchanged.
                    if (isAmountValid(getActivity())) {
                        String amount = CalculatorUtils.calculate(getActivity(), amountEdit.getText().toString(),false);
                        if (StringUtils.isEmpty(amount)) {
                            return;
                        }
                        // For example "50000000×2" evaluates to 100000000, which hits the limit,
                        // so a toast is shown and the typed expression is kept.
                        if (Double.parseDouble(amount) >= maxAmount) {
                            Toast.makeText(getContext(), getString(R.string.record_max),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        amountEdit.setText(amount);
                        // Moving the cursor to the end makes the next key append after the result
                        // instead of landing at an old position.
                        setCursorPosition(amountEdit.getText().length());
                    } else {
                        Toast.makeText(getContext(), getString(R.string.r_format_expense),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_del:
                    // Deletes the character just before the cursor; at position 0 nothing happens.
                    deleteInputAt(getCursorPosition());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * TextView reports -1 when there is no selection, and insertInput treats that as "append at
     * end".
     */
    private int getCursorPosition() {
        return amountEdit.getSelectionStart();
    }

    private String getAmountText() {
        return amountEdit.getText().toString();
    }
    /**
     * Loads and sorts the classifications for the current type, preselects the first one, attaches
     * the pager adapter, and shows today's date in the time label.
     */
    private void setupClassifyView() {
        if (classifyType == 1){
            classifyList = BillStorage.loadItemClassifies(this.getContext());
        }else {
            classifyList= BillStorage.loadTagClassifies(this.getContext());
        }
        // Sorts by ClassifyItem's own ordering, so the order shown on the pages follows compareTo
        // and not storage order.
        Collections.sort(classifyList);
        //默认选中第一项
        if (classifyList.size() > 1) {
            classifyList.get(0).setSelected(true);
            itemText.setText(classifyList.get(0).getName());
            selectLayout.setBackgroundColor(classifyList.get(0).getColor());
        } else {
            itemText.setText("");
        }
        pageRecycler.setIndicator((PageIndicatorView) rootView.findViewById(R.id.indicator));
        pageRecycler.setGridSize(1, 1);
        classifyAdapter = new ClassifyPagerAdapter(getContext(), classifyList, this);
        pageRecycler.setAdapter(classifyAdapter);

        // selectedDate must exist before fillExpense runs, because fillExpense only calls setTime
        // on it.
        selectedDate = new Date();
        // The label uses yyyy-MM-dd because saveRecord later splits this text on "-" to rebuild
        // the date.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String timeText = timeFormat.format(selectedDate);
        this.timeText.setText(timeText);

        // 检测键盘显示状态，用以控制键盘布局显示(仅针对 Android 9 及以下)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            observeKeyboardVisibility();
        }

    }

    /**
     * 显示日期选择
     */
    private void showDatePicker() {
        // The dialog opens on today's date; its dark colour comes from the saved theme index.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int index =new AppPreferences(getContext()).getThemeIndex(getContext());
        LunarDatePickerDialog2 datePickerDialog = new LunarDatePickerDialog2(getActivity(), true, true, year, month, day, ThemeHelper.getBlackColor(index,getActivity()));
        datePickerDialog.hideLunarSelect();
        datePickerDialog.enableDateLimit();
        datePickerDialog.setConfirmListener(new LunarDatePickerDialog2.OnDateConfirmListener() {
            @Override
            public void onDateConfirmed(LunarDatePickerDialog2 dialog) {
                // selectedDate takes the confirmed date, but the label changes only when that date
                // is not after the current time; saveRecord reads the label, so the saved day is
                // the one displayed.
                selectedDate = dialog.getCalendar().getTime();
                String dateStr = simpleDateFormat.format(selectedDate);
                Calendar calendar =Calendar.getInstance();
                if (selectedDate.getTime()<= calendar.getTimeInMillis()){
                    timeText.setText(dateStr);
                }

            }
        });
        datePickerDialog.show();
    }




    /**
     * Binds the views, routes every keypad button to keyClickListener and the date label to this
     * fragment's onClick, and applies the skinned cursor drawable to the remarks field.
     */
    private void initViews() {
        itemText = rootView.findViewById(R.id.expense_item);
        selectLayout = rootView.findViewById(R.id.expense_select);
        amountEdit = rootView.findViewById(R.id.expense_amount);
        pageRecycler = rootView.findViewById(R.id.expense_recycler_view);
        timeText = rootView.findViewById(R.id.expense_time);
        remarksEdit = rootView.findViewById(R.id.expense_remarks);
        timeText.setOnClickListener(this);
        // 绑定键盘点击事件
        rootView.findViewById(R.id.btn_complete).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.btn_c).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.btn_del).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.btn_div).setOnClickListener(keyClickListener);

        rootView.findViewById(R.id.btn_seven).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.btn_eight).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.btn_nine).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.btn_mul).setOnClickListener(keyClickListener);

        rootView.findViewById(R.id.btn_four).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.btn_five).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.btn_six).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.btn_sub).setOnClickListener(keyClickListener);

        rootView.findViewById(R.id.btn_one).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.btn_two).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.btn_three).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.btn_add).setOnClickListener(keyClickListener);

        rootView.findViewById(R.id.btn_zero).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.btn_dot).setOnClickListener(keyClickListener);
        rootView.findViewById(R.id.btn_equal).setOnClickListener(keyClickListener);

        // The amount field is edited only through the keypad buttons bound above.
        CalculatorPopup.disableSoftKeyboard(amountEdit);
        keyboardView = rootView.findViewById(R.id.key_bord);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //Android 10 及以上使用公开接口设置光标，以下通过反射私有属性mCursorDrawableRes设置
            remarksEdit.setTextCursorDrawable(SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
        } else {
            // Any exception from the reflective write is swallowed, so on failure the remarks
            // field keeps its default cursor.
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(remarksEdit,SkinManager.getInstance().getDrawable("cursor_drawable", R.drawable.cursor_drawable));
            } catch (Exception ignored) {

            }
        }
    }


    /**
     * 插入索引位置 而不是追加
     */
    private void appendInput(String input) {
        // Every keypad symbol passes through here to insertInput.
        insertInput(input);
    }
    /**
     * For example text "12+3" with the cursor at 3 removes "+" and leaves "123".
     */
    private void deleteInputAt(int position) {
        if (position > 0){
            amountEdit.getText().delete(position - 1, position);
        }
    }

    private void setCursorPosition(int position) {
        amountEdit.setSelection(position);
    }

    /**
     * Checks run in this order: a category name is shown, the expression is valid, the result is
     * above zero, the adapter has a selected item, and the result is below maxAmount; only then is
     * the record stored, result code 202 set and back navigation triggered.
     */
    private void saveExpense() {
        if (!TextUtils.isEmpty(itemText.getText())) {
            if (isAmountValid(getActivity())) {
                String expenseAmount = CalculatorUtils.calculate(getActivity(), amountEdit.getText().toString(),false);
                // A result such as "0" or "-3" fails this test and shows the format toast, the
                // same one used for an invalid expression.
                boolean isGreaterThanZero = !StringUtils.isEmpty(expenseAmount) && Float.parseFloat(expenseAmount) > 0;
                if (isGreaterThanZero) {
                    ClassifyItem selectedItem = classifyAdapter.getSelectedItem();
                    if (selectedItem != null) {
                        if (Double.parseDouble(expenseAmount) >= maxAmount) {
                            Toast.makeText(getContext(), getString(R.string.record_max),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        saveRecord(selectedItem, expenseAmount);
                        //通知其他界面更新数据
                        getActivity().setResult(202);
                        getActivity().onBackPressed();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.classify_icon),
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getContext(), getString(R.string.r_format_expense),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.r_format_expense),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // The message depends on whether the screen is in expense or income mode.
            String handerText = classifyType == 1 ? getString(R.string.classify_error_1) : getString(R.string.classify_error_2);
            Toast.makeText(getContext(), handerText, Toast.LENGTH_SHORT).show();
        }
    }

    private void observeKeyboardVisibility() {
        // The listener is attached to the activity's content view, and that view is also what
        // KeyboardLayoutListener posts its delayed check to.
        final View decorView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, decorView));
    }

    /**
     * Static class holding explicit references to the fragment and the content view; each global
     * layout pass posts a KeyboardCheckTask to run 150 ms later.
     */
    static class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final ExpenseFragment fragment;
        final View view;

        KeyboardLayoutListener(ExpenseFragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            view.postDelayed(new KeyboardCheckTask(this), 150);
        }
    }
    @Override
    public void onItemClick(int i) {
        int size = classifyList.size();
        List<ClassifyItem> list = classifyList;
        // Out-of-range indexes are ignored.
        if (list != null && i >= 0 && size > i) {
            //点击最后一项进入分类管理
            if (i == (size - 1)) {
                Intent intent = new Intent(getContext(), ClassifyManagerActivity.class);
                intent.putExtra("classify", classifyType);
                startActivityForResult(intent, 222);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            } else {  //反选已选中item,选中续选item
                ClassifyItem classifyItem = list.get(i);
                itemText.setText(classifyItem.getName());
                selectLayout.setBackgroundColor(classifyItem.getColor());
                //清空已选项并选中当前项
                classifyAdapter.clearSelection();
                classifyItem.setSelected(true);
                classifyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing when the type is unchanged; otherwise the list is refilled in place, sorted the
     * same way as in setupClassifyView, and the pager's pages and the adapter are refreshed.
     */
    public void switchClassifyType(int type) {
        if (classifyType == type){
            return;
        }
        classifyList.clear();
        if (type == 1){
            classifyList.addAll(BillStorage.loadItemClassifies(this.getContext()));
            classifyType =1;
        }else {
            classifyList.addAll(BillStorage.loadTagClassifies(this.getContext()));
            classifyType =0;
        }
        Collections.sort(classifyList);
        pageRecycler.updatePages();
        classifyAdapter.notifyDataSetChanged();
    }

    @Override
    /**
     * 当item变化时，页面跟随变化
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 223 result from the manager reloads the list; afterwards the item matching the
        // displayed name is reselected, so the current choice survives edits and reordering.
        if (requestCode == 222 && resultCode == 223) {
            classifyList.clear();
            if (classifyType == 1){
                classifyList.addAll(BillStorage.loadItemClassifies(this.getContext()));
            }else {
                classifyList.addAll(BillStorage.loadTagClassifies(this.getContext()));
            }
            Collections.sort(classifyList);
            classifyAdapter.selectItem(itemText.getText().toString(), false);
            pageRecycler.updatePages();
            classifyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.expense_time){
            showDatePicker();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments the screen starts as a new expense entry.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to 1 (expense) when the key is missing.
            classifyType = bundle.getInt("classify",1);
            expenseJson = bundle.getString("expense");
            if (!StringUtils.isEmpty(expenseJson)) {
                expenseRecord = new Gson().fromJson(expenseJson, RecordEntry.class);
            }
        }else {
            classifyType = 1;
        }


        rootView = inflater.inflate(R.layout.fragment_expense, container, false);

        initViews();

        setupClassifyView();

        //(可选择)填入支出记录
        fillExpense(expenseRecord);
        return rootView;
    }

    /**
     * For example text "12" with the cursor at 1 and input "+" gives "1+2"; with the cursor at 2
     * (the length) or -1 the input is appended, giving "12+".
     */
    private void insertInput(String input) {
        int position = getCursorPosition();
        if (position >= 0 && position < getAmountText().length()) {
            amountEdit.getEditableText().insert(position, input);
        } else {
            amountEdit.append(input);
        }
    }

    /**
     * 填入用户此次点击item支出记录(如果有)
     */
    public void fillExpense(RecordEntry fillExpense) {
        if (fillExpense != null) {
            //支出item名称、位置反填
            itemText.setText(fillExpense.expenseTitle);
            classifyAdapter.clearSelection();
            // The category is matched by its title, so the adapter selection follows whichever
            // item has the stored name.
            classifyAdapter.selectItem(fillExpense.expenseTitle, false);
            amountEdit.setText(fillExpense.expenseAmount);
            setCursorPosition(fillExpense.expenseAmount.length());
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // datetime holds epoch milliseconds, the same value saveRecord writes.
            selectedDate.setTime(fillExpense.datetime);
            String time = timeFormat.format(selectedDate);
            timeText.setText(time);
            remarksEdit.setText(fillExpense.expenseRemarks);
        }
    }

    /**
     * Compares the root view height minus the given view's height with the content top plus the
     * status bar height; for instance root 2000, view 1200 gives 800, and with top 0 and status
     * bar 60 it reports shown. It returns false when the fragment has no activity or window.
     */
    boolean isKeyboardShown(View rootView) {
        Activity activity = this.getActivity();
        Window window = activity!=null? activity.getWindow():null;
        if (rootView != null && activity != null && window!= null){
            int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
            int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
            return heightDiff > contentViewTop + ScreenUtils.getStatusBarHeight(this.getContext());
        }else {
            return false;
        }
    }

    /**
     * Builds a RecordEntry from the selected item and the screen fields; only year, month and day
     * come from the date label, while the time of day stays at the moment of saving.
     */
    private void saveRecord(ClassifyItem classifyItem, String expenseAmount) {
        RecordEntry recordEntry = new RecordEntry();
        Calendar calendar = Calendar.getInstance();
        String recordLogo = String.valueOf(classifyItem.getLogo());
        String recordLogoString = classifyItem.getLogoString();
        String expenseTitle = itemText.getText().toString();
        String colorSelect = String.valueOf(classifyItem.getColor());
        String timeText = this.timeText.getText().toString();
        String expenseRemarks = remarksEdit.getText().toString();

        // 解析日期
        String[] dateParts = timeText.split("-");
        // A label that does not split into exactly three parts leaves today's date on the
        // calendar.
        if (dateParts.length == 3) {
            calendar.set(Calendar.YEAR, Integer.valueOf(dateParts[0]));
            // The text month 3 becomes Calendar month 2.
            calendar.set(Calendar.MONTH, Integer.valueOf(dateParts[1]) - 1); // 月份从 0 开始
            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateParts[2]));
        }
        recordEntry.datetime = calendar.getTimeInMillis();
        // recordTime joins the one-based month and the day with localized suffixes, e.g. 3, the
        // month string, 7 and the day string.
        recordEntry.recordTime = (calendar.get(Calendar.MONTH) + 1) + getString(R.string.r_month) + calendar.get(Calendar.DAY_OF_MONTH) + getString(R.string.r_day);
        // Logo and colour are turned into strings and parsed back, which yields the same int
        // values.
        recordEntry.recordLogo = Integer.parseInt(recordLogo);
        recordEntry.recordLogoString = recordLogoString;
        recordEntry.expenseTitle = expenseTitle;
        recordEntry.colorSelect = Integer.parseInt(colorSelect);
        recordEntry.expenseAmount = expenseAmount;
        recordEntry.expenseRemarks = expenseRemarks;
        if (TextUtils.isEmpty(String.valueOf(classifyType))) {
            recordEntry.type = 1;  //类型为空时默认填入支出记录
        } else {
            recordEntry.type = classifyType;  //本地填入  0:收入  1:支出
        }
        if (expenseRecord != null) {
            // Copying uniqueId lets the update target the stored row of the record being edited.
            recordEntry.uniqueId = expenseRecord.uniqueId;
            new IntegerKeyExpenseDao(getActivity()).update(recordEntry); //不为空则是修改数据库里已有的支出记录
        } else {
            new IntegerKeyExpenseDao(getActivity()).add(recordEntry);
        }
    }
    /**
     * 用以判断金额是否是有效数字
     */
    private boolean isAmountValid(Activity context) {
        String amount = amountEdit.getText().toString();
        // 检查空字符串
        if (TextUtils.isEmpty(amount)) {
            return false;
        }
        try {
            amount = CalculatorUtils.calculate(context, amount,false);
            // 匹配非法字符
            Pattern pattern = Pattern.compile("[^\\d.Ee\\-]+");
            Matcher matcher = pattern.matcher(amount);
            boolean matches = matcher.find();
            return !matches;
        } catch (Exception exception) {
            return false;
        }
    }
}
