/*
 * Dialog whose year, month and day wheels edit a date that getYear, getMonth, getDay and
 * getCalendar report as Gregorian year, 0-based month and day. With the lunar flag set, the wheels
 * hold Gregorian numbers that are returned as they are. Otherwise setDate turns the starting date
 * into a LunarDate and the wheels show its month and day names, with an extra leap-month slot when
 * leapEnabled and yearVisible are set; the getters then map positions back through
 * LunarConverter.lunarToSolar. Constructors set the flags, then initViews builds the layout and
 * calls setDate, and wheel listeners rebuild dependent adapters and refresh the weekday labels.
 */
package com.teltenex.calculator.lifeServices.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.datepicker.ArrayWheelAdapter;
import com.teltenex.calculator.datepicker.LunarConverter;
import com.teltenex.calculator.datepicker.NumericWheelAdapter;
import com.teltenex.calculator.datepicker.OnWheelChangedListener;
import com.teltenex.calculator.datepicker.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择对话框，支持公历与农历日期选择。
 */
public class DatePickerDialog extends Dialog {

    /**
     * Year wheel bounds: every getter and listener adds MIN_YEAR to the year wheel's index and
     * setDate subtracts it, so 1901..2048 gives 148 items and item 0 is 1901.
     */
    private static int MIN_YEAR = 1901;
    private static int MAX_YEAR = 2048;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    /**
     * Static, so every instance shares them; each initViews call rebinds them to the newest
     * dialog's views, and updateWeekLabels writes through them.
     */
    private static TextView weekText1;
    private static TextView weekText2;
    private static TextView weekText3;
    private static TextView weekText4;
    private static TextView weekText5;

    private static LinearLayout weekLayout;

    private OnDateSelectListener positiveListener;
    private OnDeadLineSelectListener deadLineListener;
    /**
     * When true, the wheels hold a Gregorian year, month and day and the getters return them
     * directly; when false, they hold a lunar date that the getters convert to Gregorian. The
     * cancel button restores the value passed to initViews.
     */
    private boolean lunar;
    /**
     * Gates both the year wheel's visibility and the leap-month slot: when false, getMonthNames
     * and getDayNames treat the year as having no leap month and the getters skip the slot
     * mapping.
     */
    private boolean yearVisible;
    /**
     * When false, the month wheel never gets a leap-month item, so wheel positions 1..12 equal the
     * lunar months.
     */
    private boolean leapEnabled = true;
    /**
     * Read only inside initViews, so a constructor must assign it before calling initViews; it
     * decides whether the deadline row gets a click handler.
     */
    private boolean deadLineEnabled = false;
    Context context;

    /**
     * Always shows the year wheel. A year above MAX_YEAR switches to direct Gregorian mode before
     * initViews reads the flag, and afterwards the year selection row is hidden.
     */
    public DatePickerDialog(Context context, boolean lunar, int y, int m, int d) {

        super(context);
        this.context = context;

        this.yearVisible = true;
        if (y > MAX_YEAR)
            lunar = false; // 超出年份范围时强制关闭该模式
        initViews(lunar, y, m, d);
        findViewById(R.id.year_select_layout).setVisibility(View.GONE);
    }

    /**
     * 更新所选日期前后的星期标签
     */
    private void updateWeekLabels() {
        // The getters return Gregorian values in both modes, so the labels follow the real
        // calendar day whichever mode the wheels are in.
        int y = this.getYear();
        int m = this.getMonth();
        int d = this.getDay();

        Calendar cCalendar = Calendar.getInstance();
        Calendar mCalendar = Calendar.getInstance();
        // Month is 0-based, as Calendar expects; Calendar's default lenient mode rolls an
        // out-of-range day into the next month instead of failing.
        mCalendar.set(y, m, d);
        // Only year, month and date are compared with the current moment, so the time of day plays
        // no part; a match shows 今天 in place of the weekday.
        if (mCalendar.get(Calendar.YEAR) == cCalendar.get(Calendar.YEAR)
                && mCalendar.get(Calendar.MONTH) == cCalendar.get(Calendar.MONTH)
                && mCalendar.get(Calendar.DATE) == cCalendar.get(Calendar.DATE)) {
            weekText3.setText("今天");
        } else {
            int week = mCalendar.get(Calendar.DAY_OF_WEEK);
            weekText3.setText(DateTextUtils.getWeekdayName(week));
        }

        // Clones keep mCalendar fixed while each copy steps one day per add, giving the two
        // preceding days for labels 2 and 1 and, below, the two following days for labels 4 and 5;
        // Calendar.add carries across month and year boundaries.
        Calendar fCalendar = (Calendar) mCalendar.clone();
        fCalendar.add(Calendar.DAY_OF_MONTH, -1);
        int weekF1 = fCalendar.get(Calendar.DAY_OF_WEEK);
        weekText2.setText(DateTextUtils.getWeekdayName(weekF1));
        fCalendar.add(Calendar.DAY_OF_MONTH, -1);
        int weekF2 = fCalendar.get(Calendar.DAY_OF_WEEK);
        weekText1.setText(DateTextUtils.getWeekdayName(weekF2));


        Calendar nCalendar = (Calendar) mCalendar.clone();
        nCalendar.add(Calendar.DAY_OF_MONTH, 1);
        int weekN1 = nCalendar.get(Calendar.DAY_OF_WEEK);
        weekText4.setText(DateTextUtils.getWeekdayName(weekN1));
        nCalendar.add(Calendar.DAY_OF_MONTH, 1);
        int weekN2 = nCalendar.get(Calendar.DAY_OF_WEEK);
        weekText5.setText(DateTextUtils.getWeekdayName(weekN2));

    }

    public boolean isLunar() {

        return lunar;
    }

    /**
     * 取得月份，0-下标
     */
    public int getMonth() {

        // In direct mode the wheel index already equals the 0-based month Calendar uses.
        if (lunar)
            return monthWheel.getCurrentItem(); //直接取得月份的下标

        // Turns the 1-based wheel position into the month code lunarToSolar takes, where a leap
        // month is its base month plus 12. With a leap month after month 4, positions 1-4 stay
        // 1-4, position 5 becomes 4 and then 16, and position 6 becomes 5. Element [1] of the
        // result is 1-based, hence the final minus one.
        int m = monthWheel.getCurrentItem() + 1;
        // 需要實體月份轉成我们定義的月份
        if (leapEnabled && yearVisible) {
            int realMonth = LunarDate.getLeapMonth(yearWheel.getCurrentItem() + MIN_YEAR);
            if (realMonth > 0 && m > realMonth) { // 如果有閏月，則月與閏月須多減一
                m--;
                if (m == realMonth)
                    m += 12; // 我们定義的閏月要比月多12，所以減後若剛好相等，需要再加回去
            }
        }

        // 农历转公历后，直接取出公历月份，月这里是从1开始的
        return LunarConverter.lunarToSolar(yearWheel.getCurrentItem() + MIN_YEAR, m,
                dayWheel.getCurrentItem() + 1)[1] - 1;
    }

    public int getWheelDay() {

        return dayWheel.getCurrentItem() + 1;
    }

    public int getMonthIndex() {

        return monthWheel.getCurrentItem();
    }

    /**
     * The five-argument Calendar.set zeroes hour and minute but leaves seconds and milliseconds at
     * the current instant's values.
     */
    public Calendar getCalendar() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(this.getYear(), this.getMonth(), this.getDay(), 0, 0);
        return calendar;
    }

    /**
     * Uses the same position-to-month mapping as getMonth and reads element [0] of the same
     * conversion, so in lunar mode the result can differ from the number shown on the year wheel.
     */
    public int getYear() {

        if (lunar)
            return yearWheel.getCurrentItem() + MIN_YEAR;

        int m = monthWheel.getCurrentItem() + 1;
        // 需要實體月份轉成我们定義的月份
        if (leapEnabled && yearVisible) {
            int realMonth = LunarDate.getLeapMonth(yearWheel.getCurrentItem() + MIN_YEAR);
            if (realMonth > 0 && m > realMonth) { // 如果有閏月，則月與閏月須多減一
                m--;
                if (m == realMonth)
                    m += 12; // 我们定義的閏月要比月多12，所以減後若剛好相等，需要再加回去
            }
        }
        return LunarConverter.lunarToSolar(yearWheel.getCurrentItem() + MIN_YEAR, m,
                dayWheel.getCurrentItem() + 1)[0];
    }

    public boolean isYearHidden() {

        return !yearVisible;
    }

    public DatePickerDialog setPositiveListener(OnDateSelectListener listener) {

        positiveListener = listener;
        return this;
    }

    public DatePickerDialog setDeadLineListener(OnDeadLineSelectListener deadLineListener) {

        this.deadLineListener = deadLineListener;
        return this;
    }

    /**
     * 初始化界面
     */
    private void initViews(boolean isLunar, final int y, final int m, final int d) {

        // Assigned first because setDate, called at the end, picks adapters and positions through
        // isLunar().
        this.lunar = isLunar;

        // Android requires window features to be requested before setContentView; the following
        // lines give the window a transparent background, full width and bottom gravity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.life_picker_date_layout);
        final Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;

        weekText1 = (TextView) findViewById(R.id.week_text1);
        weekText2 = (TextView) findViewById(R.id.week_text2);
        weekText3 = (TextView) findViewById(R.id.week_text3);
        weekText4 = (TextView) findViewById(R.id.week_text4);
        weekText5 = (TextView) findViewById(R.id.week_text5);

        weekLayout = (LinearLayout) findViewById(R.id.week_layout);

        weekLayout.setVisibility(View.GONE);

        // Takes effect only if the constructor assigned deadLineEnabled before initViews. In both
        // branches the lunar selection row is hidden.
        if (deadLineEnabled) {
            ViewGroup valueLayout = (ViewGroup) findViewById(R.id.dead_line_select_layout);
            valueLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The dialog dismisses before the callback runs, and the listener gets the
                    // dialog itself so it can read the chosen values.
                    dismiss();
                    if (deadLineListener != null) {
                        deadLineListener.onDeadLineSelected(DatePickerDialog.this);
                    }
                }
            });
            ViewGroup lunarLayout = (ViewGroup) findViewById(R.id.lunar_select_layout);
            lunarLayout.setVisibility(View.GONE);
        } else {
            ViewGroup lunarLayout = (ViewGroup) findViewById(R.id.lunar_select_layout);
            ImageView lunarBox = (ImageView) lunarLayout.findViewById(R.id.box);
            lunarLayout.setVisibility(View.GONE);
            ViewGroup deadLineLayout = (ViewGroup) findViewById(R.id.dead_line_select_layout);
            deadLineLayout.setVisibility(View.GONE);
        }
        ViewGroup yearLayout = (ViewGroup) findViewById(R.id.year_select_layout);
        ImageView yearBox = (ImageView) yearLayout.findViewById(R.id.box1);

        // Captured so the cancel button can restore the starting mode even if lunar is changed
        // later.
        final boolean fLunar = isLunar; // 由于按钮要用到这个变量，所以复制给final
        findViewById(R.id.negative_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancelling resets the mode and the wheels to the constructor's date, so getters
                // called after dismissal report the starting date rather than the scrolled one.
                lunar = fLunar;
                setDate(y, m, d);
                dismiss();
            }
        });
        findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The listener receives the dialog and reads the selection through getYear,
                // getMonth, getDay or getCalendar; with no listener set, the click only dismisses.
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onDateSelected(DatePickerDialog.this);
                }
            }
        });
        // Wheels are filled last, once the content view exists, because setDate looks the wheel
        // views up in it.
        setDate(y, m, d);
    }

    public DatePickerDialog(Context context, boolean yearHidden, boolean isLunar, int y, int m,
                            int d) {

        super(context);
        this.context = context;
        // The yearHidden argument is stored as yearVisible as given, so passing true shows the
        // year wheel and enables leap-month slots.
        this.yearVisible = yearHidden;
        initViews(isLunar, y, m, d);
        findViewById(R.id.year_select_layout).setVisibility(View.GONE);
    }

    public DatePickerDialog(Context context, boolean yearHidden, boolean isLunar, int y, int m,
                            int d, boolean leapEnabled) {

        super(context);
        this.context = context;
        this.yearVisible = yearHidden;
        this.leapEnabled = leapEnabled;
        initViews(isLunar, y, m, d);
        // Only this constructor leaves the year selection row visible; the other constructors hide
        // it.
        findViewById(R.id.year_select_layout).setVisibility(View.VISIBLE);
    }

    public DatePickerDialog(Context context, boolean yearHidden, boolean isLunar, int y, int m,
                            int d, boolean leapEnabled, boolean deadLineEnabled) {

        super(context);
        this.context = context;
        this.yearVisible = yearHidden;
        this.leapEnabled = leapEnabled;
        // Assigned before initViews, the only place this flag is read.
        this.deadLineEnabled = deadLineEnabled;
        initViews(isLunar, y, m, d);
        findViewById(R.id.year_select_layout).setVisibility(View.GONE);
    }

    /**
     * @param y 公历
     * @param m 0~11
     */
    public void setDate(final int y, final int m, final int d) {

        // The Gregorian y, m, d are converted once into a LunarDate that positions the lunar-mode
        // wheels; direct mode uses y, m and d as given.
        Calendar calendar = Calendar.getInstance();
        calendar.set(y, m, d);
        LunarDate lunarDate = new LunarDate(calendar);

        // Gregorian month lengths keyed by 1-based month number and compared as strings; month 2
        // is in neither list and falls through to the leap-year test.
        final String[] longMonthArr = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] shortMonthArr = {"4", "6", "9", "11"};
        final List<String> longMonth = Arrays.asList(longMonthArr);
        final List<String> shortMonth = Arrays.asList(shortMonthArr);

        // year
        yearWheel = (WheelView) findViewById(R.id.year);
        if (yearVisible)
            yearWheel.setVisibility(View.VISIBLE);
        else
            yearWheel.setVisibility(View.GONE);

        // NumericWheelAdapter here is the imported datepicker class, because a single-type import
        // takes precedence over the same-package class. The year wheel is rebuilt and repositioned
        // on every setDate call.
        yearWheel.setAdapter(new NumericWheelAdapter(MIN_YEAR, MAX_YEAR));
        yearWheel.setCyclic(false);
        // Direct mode positions the wheel on the Gregorian year, lunar mode on the year held by
        // the LunarDate.
        if (isLunar())
            yearWheel.setCurrentItem(y - MIN_YEAR);
        else
            yearWheel.setCurrentItem(lunarDate.getYear() - MIN_YEAR);

        // month
        // 农历月，每年12个月，若有閏月則为13个月

        monthWheel = (WheelView) findViewById(R.id.month);

        if (isLunar()) {
            // m is already 0-based, which matches item indexes of a 1..12 adapter.
            monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
            monthWheel.setCurrentItem(m);
        } else {
            monthWheel.setAdapter(new ArrayWheelAdapter<String>(getMonthNames(lunarDate.getYear())));
            // The leap month itself and every later month move one slot down the list. With a leap
            // month after month 4, ordinary month 6 (getMonth 5) gives 6, then 7, so item 6; the
            // leap 4th month gives 4, then 5, so item 4, which is the leap-name slot.
            int month = lunarDate.getMonth() + 1;
            if (leapEnabled && yearVisible && (month > LunarDate.getLeapMonth(lunarDate.getYear()) && LunarDate.getLeapMonth(lunarDate.getYear()) > 0
                    || lunarDate.isLeap()))
                month++;

            monthWheel.setCurrentItem(month - 1);
        }
        // The month wheel wraps around; the year wheel does not.
        monthWheel.setCyclic(true);

        // day
        dayWheel = (WheelView) findViewById(R.id.day);
        dayWheel.setCyclic(true);
        if (isLunar()) {
            // Direct mode picks 31, 30, or 28/29 days by Gregorian rules. For m=1 the string "2"
            // is in neither list, and y=2000 gives 29 because 2000 divides by 400, while 1900
            // gives 28.
            if (longMonth.contains(String.valueOf(m + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (shortMonth.contains(String.valueOf(m + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                if (y % 4 == 0 && y % 100 != 0 || y % 400 == 0)
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                else
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            }
            dayWheel.setCurrentItem(d - 1);
        } else {
            // Reads year and month from the wheels just positioned, so getDayNames receives the
            // 1-based slot position, including any leap slot.
            dayWheel.setAdapter(new ArrayWheelAdapter<String>(getDayNames(yearWheel.getCurrentItem()
                            + MIN_YEAR, monthWheel.getCurrentItem() + 1)));
            dayWheel.setCurrentItem(lunarDate.getDay() - 1);
        }

        // 添加星期几
        updateWeekLabels();

        // In direct mode a year change only alters February's length. In lunar mode the month list
        // is rebuilt because the leap-month slot depends on the year, and the day list follows the
        // new year and slot.
        OnWheelChangedListener yearListener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                int year_num = newValue + MIN_YEAR;
                if (lunar) {
                    if (longMonth.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                    } else if (shortMonth.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                    } else {
                        if (year_num % 4 == 0 && year_num % 100 != 0 || year_num % 400 == 0)
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                        else
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                } else {
                    monthWheel.setAdapter(new ArrayWheelAdapter<String>(getMonthNames(year_num)));
                    dayWheel.setAdapter(
                            new ArrayWheelAdapter<String>(getDayNames(year_num, monthWheel.getCurrentItem() + 1)));
                }
                // A 13-slot year can give way to a 12-slot year, so a current index of 12 is
                // pulled back to 11, the last item.
                int month_num = monthWheel.getCurrentItem();
                if (month_num >= monthWheel.getAdapter().getItemsCount()) {
                    monthWheel.setCurrentItem(monthWheel.getAdapter().getItemsCount() - 1, true);
                }
                int day_num = dayWheel.getCurrentItem();
                int max_day = dayWheel.getAdapter().getItemsCount();
                updateWeekLabels();

            }
        };
        yearWheel.addChangingListener(yearListener);

        // A month change rebuilds only the day list; the year stays as selected.
        OnWheelChangedListener monthListener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {


                // In lunar mode month_num is the 1-based slot position, which getDayNames resolves
                // against the year's leap month.
                int month_num = newValue + 1;
                if (lunar) {
                    if (longMonth.contains(String.valueOf(month_num))) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                    } else if (shortMonth.contains(String.valueOf(month_num))) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                    } else {
                        if ((yearWheel.getCurrentItem() + MIN_YEAR) % 4 == 0 && (yearWheel.getCurrentItem() + MIN_YEAR) % 100 != 0
                                || (yearWheel.getCurrentItem() + MIN_YEAR) % 400 == 0)
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                        else
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                } else {
                    dayWheel.setAdapter(
                            new ArrayWheelAdapter<String>(getDayNames(yearWheel.getCurrentItem() + MIN_YEAR, month_num)));
                }
                int day_num = dayWheel.getCurrentItem();
                int max_day = dayWheel.getAdapter().getItemsCount();

                updateWeekLabels();
            }
        };
        monthWheel.addChangingListener(monthListener);

        // A day change alters nothing except the weekday labels.
        OnWheelChangedListener dayListener = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {


                updateWeekLabels();
            }

        };
        dayWheel.addChangingListener(dayListener);

    }

    /**
     * Builds 12 names, or 13 when leapEnabled and yearVisible are set and getLeapMonth is nonzero.
     * The leap name goes right after its base month, so leap month 4 yields slots 1, 2, 3, 4, leap
     * 4, 5, …, 12.
     */
    private String[] getMonthNames(int y) {

        List<String> list = new ArrayList<String>();
        int m = LunarDate.getLeapMonth(y);
        if (!yearVisible)
            m = 0;
        for (int i = 1; i <= 12; i++) {
            list.add(LunarDate.getMonthName(i, false));
            if (leapEnabled && i == m) {
                list.add(LunarDate.getMonthName(i, true));
            }
        }
        String[] str = new String[list.size()];
        list.toArray(str);
        return str;
    }

    /**
     * m is a month-wheel slot: the slot just after the leap month is the leap month and takes
     * getLeapMonthDays, and later slots step back one to reach their real month. With leap month
     * 4, m=5 uses the leap length and m=6 asks getMonthDays for month 5.
     */
    private String[] getDayNames(int y, int m) {

        List<String> list = new ArrayList<String>();
        int leapMonth = LunarDate.getLeapMonth(y);
        if (!yearVisible)
            leapMonth = 0;
        int dayNum = leapEnabled && leapMonth != 0 && m == leapMonth + 1
                ? LunarDate.getLeapMonthDays(y)
                : LunarDate.getMonthDays(y, leapEnabled && leapMonth != 0 && m > leapMonth ? m - 1 : m);
        for (int i = 1; i <= dayNum; i++) {
            list.add(LunarDate.getDayName(i));
        }
        String[] str = new String[list.size()];
        list.toArray(str);
        return str;
    }

    /**
     * 取得日期
     */
    public int getDay() {

        // Direct mode returns the wheel day as is. Lunar mode applies getMonth's slot mapping and
        // takes element [2] of the conversion, so the result is the Gregorian day of month, not
        // the lunar day shown on the wheel.
        if (lunar)
            return dayWheel.getCurrentItem() + 1; //直接取得日期

        // 取得月份
        int m = monthWheel.getCurrentItem() + 1;
        if (leapEnabled && yearVisible) {
            // 需要實體月份轉成我们定義的月份
            int realMonth = LunarDate.getLeapMonth(yearWheel.getCurrentItem() + MIN_YEAR);
            if (realMonth > 0 && m > realMonth) { // 如果有閏月，則月與閏月須多減一
                m--;
                if (m == realMonth)
                    m += 12; // 我们定義的閏月要比月多12，所以減後若剛好相等，需要再加回去
            }
        }

        // 农历转公历后，直接取出公历日期，日这里是从1开始的
        return LunarConverter.lunarToSolar(yearWheel.getCurrentItem() + MIN_YEAR, m,
                dayWheel.getCurrentItem() + 1)[2];
    }

    /**
     * Fired by the confirm button after the dialog has dismissed itself.
     */
    public interface OnDateSelectListener {

        void onDateSelected(DatePickerDialog dialog);
    }

    /**
     * Fired by the deadline row, which is wired only when deadLineEnabled was set before
     * initViews.
     */
    public interface OnDeadLineSelectListener {

        void onDeadLineSelected(DatePickerDialog dialog);
    }
}
