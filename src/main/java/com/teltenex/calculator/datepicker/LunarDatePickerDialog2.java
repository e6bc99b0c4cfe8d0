/*
 * A bottom-anchored date picker dialog with year, month and day wheels that show either Gregorian
 * numbers (when lunarMode is true) or lunar month and day names from LunarCalendar (when it is
 * false). setDate rebuilds all three wheel adapters from a Gregorian date and attaches change
 * listeners that resize the month and day wheels and refresh a five-day weekday strip. getYear,
 * getMonth and getDay always return a Gregorian date; with lunar names showing, they decode the
 * wheel positions and convert them through LunarConverter.lunarToSolar. Each constructor sets its
 * option fields before calling initView, which inflates the layout, wires the toggle, deadline,
 * cancel and confirm buttons, and ends with setDate. Callers get results through the two listener
 * interfaces, which receive the dialog itself to query.
 */
package com.teltenex.calculator.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ToastUtil;

import com.teltenex.calculator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择对话框, 支持公历与农历切换
 */
public class LunarDatePickerDialog2 extends Dialog{

    /**
     * Bounds of the year wheel: wheel index i stands for year minYear + i, so 1901 is index 0 and
     * 2048 is index 147.
     */
    private static int minYear = 1901;
    private static int maxYear = 2048;
    Context context;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private boolean lunarMode;
    private boolean yearVisible;
    private boolean leapEnabled = true;
    private boolean limitToToday;
    private boolean showDeadLine = false;
    private OnDateConfirmListener confirmListener;
    private OnDeadLineSelectedListener deadLineListener;
    /**
     * Read by initView and by every setDate, so constructors must assign it before calling
     * initView.
     */
    int textColor = 0xff333333;
    /**
     * These view references are static, so all instances share them and each initView call
     * repoints them at the most recently built dialog's views.
     */
    private static LinearLayout weekLayout;
    private static TextView weekText1;
    private static TextView weekText2;
    private static TextView weekText3;
    private static TextView weekText4;
    private static TextView weekText5;

    /**
     * The month argument is 0-based, as in Calendar; a year above 2048 turns lunarMode off
     * whatever was passed.
     */
    public LunarDatePickerDialog2(Context context, boolean lunar, int year, int month, int day) {
        super(context);
        this.context = context;
        yearVisible = true;
        initView(year > 2048 ? false : lunar, year, month, day);
        View yearLayout = findViewById(R.id.year_select_layout);
        yearLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the weekday strip around the Gregorian date read back from the wheels: slot 3 is that
     * date, or 今天 when it matches the current date; slots 1 and 2 are the two days before, and 4
     * and 5 the two after.
     */
    private void updateWeekTexts() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();

        Calendar currentCalendar = Calendar.getInstance();
        Calendar selectedCalendar = Calendar.getInstance();
        // getMonth is already 0-based, which is what Calendar.set expects; the time fields keep
        // the current time, but only year, month and day are compared.
        selectedCalendar.set(year, month, day);

        boolean isToday = selectedCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && selectedCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)
                && selectedCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH);

        if (isToday) {
            weekText3.setText("今天");
        } else {
            weekText3.setText(DateUtils.getShortWeekName(selectedCalendar.get(Calendar.DAY_OF_WEEK)));
        }

        // Works on a clone so selectedCalendar stays unchanged for the forward walk; Calendar.add
        // rolls over month and year ends, so March 1 yields the last two days of February.
        Calendar calendar = (Calendar) selectedCalendar.clone();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        weekText2.setText(DateUtils.getShortWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        weekText1.setText(DateUtils.getShortWeekName(calendar.get(Calendar.DAY_OF_WEEK)));

        calendar = (Calendar) selectedCalendar.clone();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        weekText4.setText(DateUtils.getShortWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        weekText5.setText(DateUtils.getShortWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
    }

    /**
     * 开启强制限制当前日期的功能
     */
    public void enableDateLimit() {
        // Read only by the positive button handler, which then rejects dates later than now.
        this.limitToToday = true;
    }

    public void hideLunarSelect() {
        RelativeLayout lunarLayout = (RelativeLayout) findViewById(R.id.lunar_select_layout);
        lunarLayout.setVisibility(View.GONE);
    }

    /**
     * Returns a 0-based Gregorian month. With numeric wheels that is the wheel index itself; with
     * lunar names, the slot is decoded to a lunar month and converted.
     */
    public int getMonth() {
        if (lunarMode) {
            return monthWheel.getCurrentItem();
        } else {
            int month = monthWheel.getCurrentItem() + 1;
            // 如果允许闰月的话, 就做闰月的处理, 然后进行计算就可以了
            if (leapEnabled && yearVisible) {
                // The leap shift applies only when the year is visible, matching buildMonthNames,
                // which adds no leap slot when it is hidden.
                int leapMonth = LunarCalendar.getLeapMonth(minYear + yearWheel.getCurrentItem());
                // Example with leap month 4 (slots 1,2,3,4,leap 4,5…): index 4 gives month 5, then
                // 4, which equals leapMonth, so 16 is passed; index 5 gives 6, then 5, a regular
                // month.
                if(leapMonth > 0 && month > leapMonth) {
                    month--;
                    if(month == leapMonth) {
                        month += 12;
                    }
                }
            }
            // The three getters read lunarToSolar's result as {year, 1-based month, day}; the
            // minus one restores the Calendar convention.
            int[] lunarDate = LunarConverter.lunarToSolar(minYear + yearWheel.getCurrentItem(), month,
                    dayWheel.getCurrentItem() + 1);
            return lunarDate[1] - 1;
        }
    }

    /**
     * Raw wheel value with no conversion, so with lunar names showing it is the lunar day number,
     * not the Gregorian one.
     */
    public int getSelectedDay() {
        return dayWheel.getCurrentItem() + 1;
    }

    /**
     * @return 返回月的Index, 如果有闰月的话就没转化为实际的月了, 得出农历月份一定要getMonth
     */
    public int getMonthIndex() {
        return monthWheel.getCurrentItem();
    }

    /**
     * Only five fields are set, so seconds and milliseconds keep the current time's values.
     */
    public Calendar getCalendar() {
        // 需要把农历的时间转为公历, 全部用公历来算
        Calendar c = Calendar.getInstance();
        c.set(getYear(), getMonth(), getDay(), 0, 0);
        return c;
    }

    /**
     * Repeats getMonth's slot decoding. Each getter calls lunarToSolar on its own, so the three
     * copies must stay identical or they will disagree.
     */
    public int getYear() {
        if (lunarMode) {
            return minYear + yearWheel.getCurrentItem();
        } else {
            // 同getMonth
            int month = monthWheel.getCurrentItem() + 1;
            if (leapEnabled && yearVisible) {
                int leapMonth = LunarCalendar.getLeapMonth(minYear + yearWheel.getCurrentItem());
                if(leapMonth > 0 && month > leapMonth) {
                    month--;
                    if(month == leapMonth) {
                        month += 12;
                    }
                }
            }
            int[] lunarDate = LunarConverter.lunarToSolar(minYear + yearWheel.getCurrentItem(), month,
                    dayWheel.getCurrentItem() + 1);
            return lunarDate[0];
        }
    }

    public boolean isYearHidden() {
        return !yearVisible;
    }

    public boolean isLunar() {
        return lunarMode;
    }

    /**
     * Returns this so the setters can be chained after construction.
     */
    public LunarDatePickerDialog2 setConfirmListener(OnDateConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public LunarDatePickerDialog2 setDeadLineListener(OnDeadLineSelectedListener deadLineListener) {
        this.deadLineListener = deadLineListener;
        return this;
    }

    /**
     * year, month and day are captured by the cancel handler so it can restore the starting date.
     */
    private void initView(boolean lunar, final int year, final int month, final int day, boolean...booleen) {
        lunarMode = lunar;
        // Android requires window features to be requested before setContentView; the reverse
        // order throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.picker_date_layout);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        weekText1 = (TextView) findViewById(R.id.week_text1);
        weekText2 = (TextView) findViewById(R.id.week_text2);
        weekText3 = (TextView) findViewById(R.id.week_text3);
        weekText4 = (TextView) findViewById(R.id.week_text4);
        weekText5 = (TextView) findViewById(R.id.week_text5);
        weekLayout = (LinearLayout) findViewById(R.id.week_layout);
        // textColor is the wheels' own value colour unless the colour constructor set another.
        weekText3.setTextColor(textColor);
        // showDeadLine picks one of two layouts: the deadline row gets a handler and the lunar
        // toggle is hidden, or the toggle is wired and the deadline row hidden.
        if (showDeadLine) {
            ViewGroup deadlineLayout = (ViewGroup) findViewById(R.id.dead_line_select_layout);
            deadlineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses before notifying, so the listener sees a closed dialog whose
                    // wheels still hold the selection.
                    dismiss();
                    if (deadLineListener != null) {
                        deadLineListener.onDeadLineSelected(LunarDatePickerDialog2.this);
                    }
                }
            });
            ViewGroup lunarSelectLayout = (ViewGroup) findViewById(R.id.lunar_select_layout);
            lunarSelectLayout.setVisibility(View.GONE);
        } else {
            // 新增一个农历和阳历的化切换的按钮
            ViewGroup lunarSelectLayout = (ViewGroup) findViewById(R.id.lunar_select_layout);
            final ImageView lunarCheckBox = (ImageView) lunarSelectLayout.findViewById(R.id.box);
            // The icon starts from the initial mode and is flipped by the click handler below.
            if(lunarMode) {
                lunarCheckBox.setImageResource(R.drawable.picker_box);
            } else {
                lunarCheckBox.setImageResource(R.drawable.picker_box_checked);
            }
            lunarSelectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 转变UI, 并且统一换回到公历的数据
                    int newYear = getYear();
                    int newMonth = getMonth();
                    int newDay = getDay();
                    lunarMode = !lunarMode;
                    ImageView checkBox = (ImageView) v.findViewById(R.id.box);
                    if(lunarMode) {
                        checkBox.setImageResource(R.drawable.picker_box);
                    } else {
                        checkBox.setImageResource(R.drawable.picker_box_checked);
                    }
                    setDate(newYear, newMonth, newDay);
                }
            });
            ViewGroup deadlineLayout = (ViewGroup) findViewById(R.id.dead_line_select_layout);
            deadlineLayout.setVisibility(View.GONE);
        }

        // 两个按钮的处理
        findViewById(R.id.negative_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the constructor's mode and date before closing, so a dialog shown again
                // starts from them rather than from the abandoned selection.
                lunarMode = lunar;
                setDate(year, month, day);
                dismiss();
            }
        });
        findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A date of today passes, since getCalendar sets it to 00:00 and that is earlier
                // than the current time.
                if (limitToToday) {
                    Calendar today = Calendar.getInstance();
                    Calendar selectCalendar = getCalendar();
                    if (selectCalendar.getTimeInMillis() > today.getTimeInMillis()) {
                        ToastUtil.showToast(getContext(), "选择日期不能超过今天");
                    } else {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                // The listener is notified in both branches, including when the toast is shown and
                // the dialog stays open.
                if (confirmListener != null) {
                    confirmListener.onDateConfirmed(LunarDatePickerDialog2.this);
                }
            }
        });

        // Runs last, after the layout is inflated and the flags are set, because setDate looks up
        // the wheels and reads yearVisible, leapEnabled and textColor.
        setDate(year, month, day);
    }

    /**
     * Sets textColor before initView so the wheels and centre weekday label use it; the year
     * selection layout is shown.
     */
    public LunarDatePickerDialog2(Context context, boolean showYear, boolean lunar, int year, int month, int day, int color, boolean...booleen) {
        super(context);
        this.context = context;
        yearVisible = showYear;
        this.textColor = color;
        initView(lunar, year, month, day, booleen);
        View yearLayout = findViewById(R.id.year_select_layout);
        yearLayout.setVisibility(View.VISIBLE);

    }

    /**
     * leapEnabled is set before initView so the first month list already includes or omits the
     * leap slot.
     */
    public LunarDatePickerDialog2(Context context, boolean showYear, boolean lunar, int year, int month, int day, boolean showLeapMonth) {
        super(context);
        this.context = context;
        yearVisible = showYear;
        leapEnabled = showLeapMonth;
        initView(lunar, year, month, day);
        View yearLayout = findViewById(R.id.year_select_layout);
        yearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * showDeadLine must be set before initView, which decides there between the deadline row and
     * the lunar toggle.
     */
    public LunarDatePickerDialog2(Context context, boolean showYear, boolean lunar, int year, int month, int day, boolean showLeapMonth, boolean showDeadLine) {
        super(context);
        this.context = context;
        yearVisible = showYear;
        leapEnabled = showLeapMonth;
        this.showDeadLine = showDeadLine;
        initView(lunar, year, month, day);
        View yearLayout = findViewById(R.id.year_select_layout);
        yearLayout.setVisibility(View.GONE);
    }

    /**
     * Takes a Gregorian date with a 0-based month, rebuilds every wheel adapter in the current
     * mode, and attaches a change listener to each wheel.
     */
    public void setDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        // Provides the lunar year, month and day used whenever lunarMode is false.
        LunarCalendar lunarCalendar = new LunarCalendar(calendar);

        // Gregorian 31-day and 30-day month numbers as strings; February is in neither list and
        // falls to the leap-year test.
        String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
        String[] months_little = { "4", "6", "9", "11" };

        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        yearWheel = (WheelView) findViewById(R.id.year);
        if(!yearVisible) {
            yearWheel.setVisibility(View.GONE);
        } else{
            yearWheel.setVisibility(View.VISIBLE);
        }
        yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        yearWheel.setCyclic(false);
        if (lunarMode) {
            yearWheel.setCurrentItem(year - minYear);
        } else {
            // With lunar names showing, the wheel holds the lunar year from lunarCalendar, not the
            // year argument.
            yearWheel.setCurrentItem(lunarCalendar.getYear() - minYear);
        }

        monthWheel = (WheelView) findViewById(R.id.month);
        if (lunarMode) {
            monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
            // The 0-based month argument maps straight to the wheel index.
            monthWheel.setCurrentItem(month);
        } else {
            monthWheel.setAdapter(new ArrayWheelAdapter<String>(buildMonthNames(lunarCalendar.getYear())));
            // Example with leap month 4: lunar month 6 gives monthIndex 6, which is past 4, so it
            // becomes 7 and selects index 6, the slot after 1,2,3,4,leap 4,5.
            int monthIndex = lunarCalendar.getMonth() + 1;
            // 闰月插入作为一个月份index, 其后的索引后移一位
            if(leapEnabled && yearVisible && (monthIndex > LunarCalendar.getLeapMonth(lunarCalendar.getYear()) && LunarCalendar.getLeapMonth(lunarCalendar.getYear()) > 0
                    || lunarCalendar.isLeapMonth())) {
                monthIndex++;
            }
            monthWheel.setCurrentItem(monthIndex - 1);
        }
        // Month and day wheels wrap around; the year wheel does not, because its range has fixed
        // ends.
        monthWheel.setCyclic(true);

        dayWheel = (WheelView) findViewById(R.id.day);
        dayWheel.setCyclic(true);
        if (lunarMode) {
            // Converts the 0-based month to the 1-based numbers in list_big and list_little.
            int monthInt = month + 1;
            if (list_big.contains(String.valueOf(monthInt))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (list_little.contains(String.valueOf(monthInt))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                // Gregorian leap rule: 2024 gives 29 days and 2023 gives 28; 2000 is divisible by
                // 400 and gets 29.
                if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                } else {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
            dayWheel.setCurrentItem(day - 1);
        } else {
            // 0-base
            dayWheel.setAdapter(new ArrayWheelAdapter<String>(buildDayNames(yearWheel.getCurrentItem() + minYear, monthWheel.getCurrentItem() + 1)));
            dayWheel.setCurrentItem(lunarCalendar.getDay() - 1);
        }
        yearWheel.setTextColor(0, textColor);
        monthWheel.setTextColor(0, textColor);
        dayWheel.setTextColor(0, textColor);

        updateWeekTexts();
        // Fires on year changes; newValue is the new year index, so newYear is a calendar year.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int newYear = newValue + minYear;
                if (lunarMode) {
                    if (list_big.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                    } else if (list_little.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                    } else {
                        // Only February depends on the year, so the month lists decide the other
                        // months first.
                        if(((newYear % 4 == 0) && (newYear % 100 != 0))
                                || (newYear % 400 == 0)) {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                        } else {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                        }
                    }
                } else {
                    // The month list is rebuilt because years with a leap month have 13 slots and
                    // others 12.
                    monthWheel.setAdapter(new ArrayWheelAdapter<String>(buildMonthNames(newYear)));
                    dayWheel.setAdapter(new ArrayWheelAdapter<String>(buildDayNames(newYear, monthWheel.getCurrentItem() + 1)));
                }

                // Moving from a 13-slot year at index 12 to a 12-slot year would leave the wheel
                // past the end, so it is pulled back to index 11.
                if(monthWheel.getCurrentItem() >= monthWheel.getAdapter().getItemsCount()) {
                    monthWheel.setCurrentItem(monthWheel.getAdapter().getItemsCount() - 1, true);
                }

                dayWheel.getCurrentItem();
                dayWheel.getAdapter().getItemsCount();
                updateWeekTexts();
            }
        };
        yearWheel.addChangingListener(listener);
        OnWheelChangedListener listener2 = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the 0-based month index; adding one gives the month number or slot
                // number used below.
                int monthIndex = newValue + 1;
                if (lunarMode) {
                    if (list_big.contains(String.valueOf(monthIndex))) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                    } else if (list_little.contains(String.valueOf(monthIndex))) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                    } else {
                        if (((yearWheel.getCurrentItem() + minYear) % 4 == 0
                                && (yearWheel.getCurrentItem() + minYear) % 100 != 0)
                                || (yearWheel.getCurrentItem() + minYear) % 400 == 0) {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                        } else {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                        }
                    }
                } else {
                    dayWheel.setAdapter(new ArrayWheelAdapter<String>(buildDayNames(yearWheel.getCurrentItem() + minYear, monthIndex)));
                }
                dayWheel.getCurrentItem();
                dayWheel.getAdapter().getItemsCount();
                updateWeekTexts();
            }
        };
        monthWheel.addChangingListener(listener2);
        // Day changes only move the selected date, so only the weekday strip needs refreshing.
        OnWheelChangedListener listener3 = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateWeekTexts();
            }
        };
        dayWheel.addChangingListener(listener3);
    }

    /**
     * Builds 12 lunar month names and inserts the leap name right after its regular month, giving
     * 13 entries; with leap month 4 the order is 1,2,3,4,leap 4,5…12.
     */
    private String[] buildMonthNames(int year) {
        List<String> monthNames = new ArrayList<String>();
        int leapMonth = LunarCalendar.getLeapMonth(year);
        // With the year hidden, no leap slot is inserted, which matches the getters skipping the
        // leap shift in that case.
        if(!yearVisible) {
            leapMonth = 0;
        }
        for(int i = 1; i <= 12; i++) {
            monthNames.add(LunarCalendar.getMonthName(i, false));
            if(leapEnabled) {
                if( i == leapMonth) {
                    monthNames.add(LunarCalendar.getMonthName(i, true));
                }
            }
        }
        String[] m = new String[monthNames.size()];
        monthNames.toArray(m);
        return m;
    }

    /**
     * month is the 1-based wheel slot, not the lunar month; with leap month 4, slot 5 is the leap
     * month and slot 6 is month 5.
     */
    private String[] buildDayNames(int year, int month) {
        List<String> dayNames = new ArrayList<String>();
        int leapMonth = LunarCalendar.getLeapMonth(year);
        if(!yearVisible) {
            leapMonth = 0;
        }
        int days = 0;
        // 从month1-12开始, 需要考虑是否为闰月
        if (leapEnabled && leapMonth!= 0 && month == leapMonth + 1) {
            days = LunarCalendar.getLeapMonthDays(year);
        } else {
            int realMonth = month;
            // Slots past the leap month are shifted back one to get the real month number; this
            // runs only when leapEnabled, as buildMonthNames otherwise adds no leap slot.
            if(leapEnabled && leapMonth != 0 && realMonth > leapMonth) {
                realMonth--;
            }
            // Every other slot uses the length of the regular month it maps to.
            days = LunarCalendar.getMonthDays(year, realMonth);
        }
        for(int i = 1; i <= days; i++) {
            dayNames.add(LunarCalendar.getDayName(i));
        }
        String[] d = new String[dayNames.size()];
        dayNames.toArray(d);
        return d;
    }

    /**
     * Returns the Gregorian day of month: the wheel value when the wheels are numeric, otherwise
     * the day from the same decoding and conversion as getMonth.
     */
    public int getDay() {
        if (lunarMode) {
            return dayWheel.getCurrentItem() + 1;
        } else {
            int month = monthWheel.getCurrentItem() + 1;
            if (leapEnabled && yearVisible) {
                int leapMonth = LunarCalendar.getLeapMonth(minYear + yearWheel.getCurrentItem());
                if(leapMonth > 0 && month > leapMonth) {
                    month--;
                    if(month == leapMonth) {
                        month += 12;
                    }
                }
            }
            // 需要把农历的时间转为公历
            int[] lunarDate = LunarConverter.lunarToSolar(minYear + yearWheel.getCurrentItem(), month,
                    dayWheel.getCurrentItem() + 1);
            return lunarDate[2];
        }
    }

    /**
     * Receives the dialog itself, so the handler can read the selection through the getters.
     */
    public interface OnDeadLineSelectedListener {
        void onDeadLineSelected(LunarDatePickerDialog2 dateWheel);
    }

    /**
     * Called from the confirm button with the dialog, whether or not the date limit rejected the
     * selection.
     */
    public interface OnDateConfirmListener {
        void onDateConfirmed(LunarDatePickerDialog2 dateWheel);
    }
}
