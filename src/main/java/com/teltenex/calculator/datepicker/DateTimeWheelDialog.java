/*
 * Bottom-anchored dialog that lets the user pick a date, in the solar or the lunar calendar, plus
 * an optional hour and minute, using year, month, day, hour and minute wheels. The constructors
 * feed initDialog, which stores the starting values in fields, builds the window and buttons, and
 * calls setDateTime to fill the wheels. As the user scrolls, the wheel listeners rebuild the day
 * list (and, in lunar mode, the month list) and refresh the weekday label. getYear, getMonth and
 * getDay read the wheels back as solar values, converting lunar selections through LunarConverter.
 * The positive button copies the wheels into the fields and notifies the callback, while
 * cancelling or the negative button reloads the stored fields into the wheels; an hour or minute
 * below zero marks an all-day pick.
 */
package com.teltenex.calculator.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.AppPreferences;

import com.teltenex.calculator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 日程时间对话框
 */
public class DateTimeWheelDialog extends Dialog implements android.content.DialogInterface.OnCancelListener {
    /** 是否是开始时间 */
    private boolean isStartTime = true;

    /**
     * When true, setDateTime turns off scrolling on all five wheels instead of enabling it.
     */
    private boolean isScrollDisabled = false;

    /**
     * Returns this so the call can be chained onto a constructor; the callback is only invoked
     * from the positive button.
     */
    public DateTimeWheelDialog setCallback(OnDateSelectedListener callback) {
        this.callback = callback;
        return this;
    }

    private OnDateSelectedListener callback;

    /**
     * Runs on back press or outside touch (both cancel the dialog). It reloads the last stored
     * values into the wheels, dropping any unconfirmed scrolling, and does not notify the
     * callback.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (hour >= 0 && minute >= 0) {
            isAllDay = false;
        } else {
            isAllDay = true;
        }
        setDateTime(year, month, day, hour, minute);
        dismiss();
    }

    /**
     * True when the stored hour or minute is negative. setDateTime reads it to hide the time
     * wheels, and getCalendar reads it to fall back to 9:00.
     */
    private boolean isAllDay;

    public boolean isAllDay() {
        return isAllDay;
    }

    public boolean isScrollDisabled() {
        return isScrollDisabled;
    }

    public boolean isSolarMode() {
        return isSolarMode;
    }

    /**
     * Returns -1 while the wheel is hidden, which matches the -1 that the constructors and
     * setAllDay use for an all-day pick.
     */
    public int getHour() {
        if (hourWheel.getVisibility() == View.VISIBLE) {
            return hourWheel.getCurrentItem();
        } else {
            return -1;
        }
    }

    public int getMinute() {
        if (minuteWheel.getVisibility() == View.VISIBLE) {
            return minuteWheel.getCurrentItem();
        } else {
            return -1;
        }
    }

    /**
     * In solar mode the wheel index is already Calendar's zero-based month.
     */
    public int getMonth() {
        if (isSolarMode) {
            return monthWheel.getCurrentItem();
        } else {
            // With leap month 4, the wheel lists 1,2,3,4,leap 4,5…12. Wheel index 4 gives item 5,
            // which drops to 4 and becomes 16, the leap fourth month; index 5 gives 6, which drops
            // to the ordinary fifth month.
            int item = monthWheel.getCurrentItem() + 1;
            int leapMonth = LunarCalendar.getLeapMonth(yearWheel.getCurrentItem() + MIN_YEAR);
            // 闰月之后的序号减一，闰月本身用月份加12表示
            if (leapMonth > 0 && leapMonth < item) {
                item -= 1;
                if (item == leapMonth) {
                    item += 12;
                }
            }
            // The converter's result is read as year, month, day at indices 0, 1, 2. Subtracting 1
            // turns its month into Calendar's zero-based month.
            return LunarConverter.lunarToSolar(yearWheel.getCurrentItem() + MIN_YEAR, item, dayWheel.getCurrentItem() + 1)[1] - 1;
        }
    }

    /**
     * Calendar.getInstance carries the current milliseconds and set() does not clear them, so they
     * are zeroed explicitly. All-day picks get 09:00:00.
     */
    public Calendar getCalendar() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND, 0);
        if (isAllDay) {
            c.set(getYear(), getMonth(), getDay(), 9, 0, 0);
        } else {
            c.set(getYear(), getMonth(), getDay(), getHour(), getMinute(), 0);
        }
        return c;
    }

    /**
     * Set only by the Calendar-based constructor, from AppPreferences; a value of 1 makes
     * initDialog also colour the negative button.
     */
    int themeColor;

    /**
     * Returns whatever updateWeekText last wrote: the today label or a short weekday name.
     */
    public String getWeekText() {
        return weekText3.getText().toString();
    }

    /**
     * Invoked once, after the positive button has stored the wheel values and dismissed the
     * dialog.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(DateTimeWheelDialog dialog);
    }

    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView yearWheel;
    private WheelView monthWheel;

    /**
     * These views belong to this dialog instance.
     */
    private TextView weekText1;
    private TextView weekText2;
    private TextView weekText3;
    private TextView weekText4;
    private TextView weekText5;
    private LinearLayout weekLayout;
    private WheelView dayWheel;
    /**
     * MIN_YEAR is the offset between a year-wheel index and a year, so 1901..2049 gives 149 wheel
     * items.
     */
    private static int MIN_YEAR = 1901;
    private static int MAX_YEAR = 2049;
    /**
     * These fields hold the last confirmed values: month is zero-based, and hour and minute are -1
     * for an all-day pick. Cancelling restores them.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private boolean isSolarMode;
    /**
     * The text colour of the weekday and the buttons, which the colour constructor passes in; the
     * other constructors keep the wheels' own value colour.
     */
    int scrollDuration = 0xff333333;

    /**
     * A lunar selection can convert into the following solar year, since late lunar months fall in
     * January or February.
     */
    public int getYear() {
        if (isSolarMode) {
            return yearWheel.getCurrentItem() + MIN_YEAR;
        } else {
            int item = monthWheel.getCurrentItem() + 1;
            int leapMonth = LunarCalendar.getLeapMonth(yearWheel.getCurrentItem() + MIN_YEAR);
            // 闰月之后的序号减一，闰月本身用月份加12表示
            if (leapMonth > 0 && leapMonth < item) {
                item -= 1;
                if (item == leapMonth) {
                    item += 12;
                }
            }
            return LunarConverter.lunarToSolar(yearWheel.getCurrentItem() + MIN_YEAR, item, dayWheel.getCurrentItem() + 1)[0];
        }

    }

    public DateTimeWheelDialog(Context context, boolean isSolarMode, int year, int month, int day, int hour, int minute, boolean isStartTime) {
        super(context);
        initDialog(isSolarMode, year, month, day, hour, minute, isStartTime);
    }

    /**
     * themeColor and scrollDuration are assigned before initDialog because initDialog reads both
     * to colour the views; the other constructors leave them at their defaults.
     */
    public DateTimeWheelDialog(Context context, boolean isSolarMode, boolean isAllDay, Calendar c, boolean isStartTime, int scrollDuration) {
        super(context);

        themeColor = new AppPreferences(context).getThemeIndex(context);
        this.scrollDuration = scrollDuration;

        if (isAllDay) {
            // An all-day pick passes -1 for hour and minute, which initDialog turns into isAllDay.
            initDialog(isSolarMode, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), -1, -1, isStartTime);
        } else {
            initDialog(isSolarMode, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), isStartTime);
        }
    }

    /**
     * Same as the first constructor, but always titled as a start time.
     */
    public DateTimeWheelDialog(Context context, boolean isSolarMode, int year, int month, int day, int hour, int minute) {
        super(context);
        initDialog(isSolarMode, year, month, day, hour, minute, true);
    }

    /**
     * Only the year, month and date fields are compared, so the time of day that both Calendar
     * instances carry does not matter.
     */
    private void updateWeekText() {
        int year = getYear();
        int month = getMonth();
        int day = getDay();

        Calendar c = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.set(year, month, day);

        if (c2.get(Calendar.YEAR) == c.get(Calendar.YEAR) && c2.get(Calendar.MONTH) == c.get(Calendar.MONTH) && c2.get(Calendar.DATE) == c.get(Calendar.DATE)) {
            weekText3.setText("今天");
        } else {
            weekText3.setText(DateUtils.getShortWeekName(c2.get(Calendar.DAY_OF_WEEK)));
        }
    }

    /**
     * Shared by every constructor: it stores the starting values, sets up the window and buttons,
     * then fills the wheels.
     */
    private void initDialog(boolean isSolarMode, int year, int month, int day, int hour, int minute, boolean isStartTime) {
        this.setCanceledOnTouchOutside(true);
        this.setOnCancelListener(this);
        this.isStartTime = isStartTime;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.isSolarMode = isSolarMode;

        if (hour >= 0 && minute >= 0) {
            isAllDay = false;
        } else {
            isAllDay = true;
        }
        // Android requires requestWindowFeature before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.picker_date_time_allday_layout);
        Window w = getWindow();
        w.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        weekText1 = (TextView) findViewById(R.id.week_text1);
        weekText2 = (TextView) findViewById(R.id.week_text2);
        weekText3 = (TextView) findViewById(R.id.week_text3);
        weekText4 = (TextView) findViewById(R.id.week_text4);
        weekText5 = (TextView) findViewById(R.id.week_text5);
        weekLayout = (LinearLayout) findViewById(R.id.week_layout);
        TextView titleView = (TextView) findViewById(R.id.title);
        if (isStartTime) {
            titleView.setText("设置开始时间");
        } else {
            titleView.setText("设置结束时间");
        }
        // The button and weekday colours come from scrollDuration.
        weekText3.setTextColor(scrollDuration);
        ((TextView) findViewById(R.id.positive_button)).setTextColor(scrollDuration);
        if (themeColor == 1) {
            ((TextView) findViewById(R.id.negative_button)).setTextColor(scrollDuration);
        }

        weekLayout.setVisibility(View.VISIBLE);

        // negative button
        findViewById(R.id.negative_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reloads the stored fields into the wheels, discarding whatever was scrolled,
                // then closes without a callback.
                if (DateTimeWheelDialog.this.hour >= 0 && DateTimeWheelDialog.this.minute >= 0) {
                    isAllDay = false;
                } else {
                    isAllDay = true;
                }
                setDateTime(DateTimeWheelDialog.this.year, DateTimeWheelDialog.this.month, DateTimeWheelDialog.this.day, DateTimeWheelDialog.this.hour, DateTimeWheelDialog.this.minute);

                dismiss();
            }

        });

        // positive button
        findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The wheel values become the stored fields before dismiss, so a later cancel
                // restores this selection rather than the original one.
                DateTimeWheelDialog.this.year = getYear();
                DateTimeWheelDialog.this.month = getMonth();
                DateTimeWheelDialog.this.day = getDay();
                DateTimeWheelDialog.this.hour = getHour();
                DateTimeWheelDialog.this.minute = getMinute();

                dismiss();
                if (callback != null) {
                    callback.onDateSelected(DateTimeWheelDialog.this);
                }
            }

        });
        setDateTime(year, month, day, hour, minute);
    }

    /**
     * month is zero-based as in Calendar. The lunar date is derived from this solar date, and each
     * call looks up the wheels again and replaces their adapters.
     */
    public void setDateTime(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        LunarCalendar lunar = new LunarCalendar(calendar);
        // Month numbers with 31 and 30 days; February matches neither list and falls to the
        // leap-year test.
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);
        yearWheel = (WheelView) findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1;
        numericWheelAdapter1 = new NumericWheelAdapter(MIN_YEAR, MAX_YEAR);
        yearWheel.setAdapter(numericWheelAdapter1);
        yearWheel.setCyclic(false);
        if (isSolarMode) {
            // For example, 2024 maps to wheel index 123.
            yearWheel.setCurrentItem(year - MIN_YEAR);
        } else {
            yearWheel.setCurrentItem(lunar.getYear() - MIN_YEAR);
        }
        // month
        monthWheel = (WheelView) findViewById(R.id.month);
        if (isSolarMode) {
            NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
            monthWheel.setAdapter(numericWheelAdapter2);
            monthWheel.setCurrentItem(month);
        } else {
            monthWheel.setAdapter(new ArrayWheelAdapter<String>(getMonthNames(lunar.getYear())));
            // This converts the lunar month into a wheel position and moves it one further when
            // the month is the leap month or comes after it, skipping the inserted leap entry.
            int curMonth = lunar.getMonth() + 1;
            if (curMonth > LunarCalendar.getLeapMonth(lunar.getYear()) && LunarCalendar.getLeapMonth(lunar.getYear()) > 0 || lunar.isLeapMonth()) {
                curMonth++;
            }
            monthWheel.setCurrentItem(curMonth - 1);
        }
        monthWheel.setCyclic(true);
        // day
        dayWheel = (WheelView) findViewById(R.id.day);
        dayWheel.setCyclic(true);
        // For example, month 1 (February) in 2024 is in neither list and 2024 % 4 == 0, so the
        // wheel gets 29 days; in 2023 it gets 28.
        if (isSolarMode) {
            // 判断大小月及是否闰年,用来确定"日"的数据
            if (list_big.contains(String.valueOf(month + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (list_little.contains(String.valueOf(month + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                // 闰年
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                else
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            }
            dayWheel.setCurrentItem(day - 1);
        } else {
            // The month-wheel position is passed as is; getDayNames accounts for the inserted leap
            // entry.
            dayWheel.setAdapter(new ArrayWheelAdapter<String>(getDayNames(yearWheel.getCurrentItem() + MIN_YEAR, monthWheel.getCurrentItem() + 1)));
            dayWheel.setCurrentItem(lunar.getDay() - 1);
        }

        updateWeekText();

        // time
        hourWheel = (WheelView) findViewById(R.id.hour);
        minuteWheel = (WheelView) findViewById(R.id.min);
        // Only a timed pick shows and fills the time wheels; when they are hidden, getHour and
        // getMinute return -1.
        if (!isAllDay) {
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);
            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
            hourWheel.setCyclic(true);
            hourWheel.setCurrentItem(hour);
            minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
            minuteWheel.setCyclic(true);
            minuteWheel.setCurrentItem(minute);
        } else {
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);
            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
        }
        // On a year change the day list is rebuilt, since February's length and the lunar month
        // layout depend on the year.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int n_year = newValue + MIN_YEAR;
                if (isSolarMode) {
                    if (list_big.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                    } else if (list_little.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                    } else {
                        if ((n_year % 4 == 0 && n_year % 100 != 0) || n_year % 400 == 0) {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                        } else {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                        }
                    }
                } else {
                    // The lunar month list can shrink from 13 entries to 12 when the new year has
                    // no leap month.
                    monthWheel.setAdapter(new ArrayWheelAdapter<String>(getMonthNames(n_year)));
                    dayWheel.setAdapter(new ArrayWheelAdapter<String>(getDayNames(n_year, monthWheel.getCurrentItem() + 1)));
                }
                // For example, a wheel on index 12 in a 13-month year moves to 11 when the new
                // year has only 12 months.
                if (monthWheel.getCurrentItem() >= monthWheel.getAdapter().getItemsCount()) {
                    monthWheel.setCurrentItem(monthWheel.getAdapter().getItemsCount() - 1, true);
                }
                int dayIndex = dayWheel.getCurrentItem();
                int maxIndex = dayWheel.getAdapter().getItemsCount() - 1;
                updateWeekText();
            }
        };
        yearWheel.addChangingListener(listener);
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // n_month is the one-based wheel position; in lunar mode it may point at the leap
                // entry, which getDayNames handles.
                int n_month = newValue + 1;
                if (isSolarMode) {
                    if (list_big.contains(String.valueOf(n_month))) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                    } else if (list_little.contains(String.valueOf(n_month))) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                    } else {
                        if (((yearWheel.getCurrentItem() + MIN_YEAR) % 4 == 0 && (yearWheel.getCurrentItem() + MIN_YEAR) % 100 != 0) || (yearWheel.getCurrentItem() + MIN_YEAR) % 400 == 0)
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                        else
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                } else {
                    dayWheel.setAdapter(new ArrayWheelAdapter<String>(getDayNames(yearWheel.getCurrentItem() + MIN_YEAR, n_month)));
                }
                int dayIndex = dayWheel.getCurrentItem();
                int maxIndex = dayWheel.getAdapter().getItemsCount() - 1;
                updateWeekText();
            }
        };
        monthWheel.addChangingListener(wheelListener_month);
        // A day change cannot alter the list sizes, so only the weekday label is refreshed.
        OnWheelChangedListener dayChangeListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateWeekText();
            }
        };
        dayWheel.addChangingListener(dayChangeListener);

        // 根据是否禁止滚动设置各滚轮
        if (isScrollDisabled) {
            // All five wheels get the same setting, including the hour and minute wheels when they
            // are hidden for an all-day pick.
            yearWheel.setIsScroll(false);
            monthWheel.setIsScroll(false);
            dayWheel.setIsScroll(false);
            hourWheel.setIsScroll(false);
            minuteWheel.setIsScroll(false);
            yearWheel.scroll(1, 0);
            monthWheel.scroll(1, 0);
            dayWheel.scroll(1, 0);
            hourWheel.scroll(1, 0);
            minuteWheel.scroll(1, 0);

        } else {
            yearWheel.setIsScroll(true);
            monthWheel.setIsScroll(true);
            dayWheel.setIsScroll(true);
            hourWheel.setIsScroll(true);
            minuteWheel.setIsScroll(true);
            // scrollDuration, the same value initDialog uses as a text colour, is passed here as
            // the second scroll argument.
            yearWheel.scroll(0, scrollDuration);
            monthWheel.scroll(0, scrollDuration);
            dayWheel.scroll(0, scrollDuration);
            hourWheel.scroll(0, scrollDuration);
            minuteWheel.scroll(0, scrollDuration);
        }
    }

    /**
     * Returns 12 names, or 13 when the year has a leap month, with the leap name placed right
     * after its month; "月" is stripped from every name. With leap month 4 the list runs
     * 1,2,3,4,leap 4,5…12.
     */
    private String[] getMonthNames(int n_year) {
        List<String> list = new ArrayList<String>();
        int leapMonth = LunarCalendar.getLeapMonth(n_year);
        for (int i = 1; i <= 12; i++) {
            list.add(LunarCalendar.getMonthName(i, false).replaceAll("月", ""));
            if (i == leapMonth) {
                list.add(LunarCalendar.getMonthName(i, true).replaceAll("月", ""));
            }
        }
        String[] nameStrings = new String[list.size()];
        list.toArray(nameStrings);
        return nameStrings;
    }

    /**
     * n_month is a wheel position. With leap month 4, position 5 is the leap month and uses
     * getLeapMonthDays, while position 6 drops to month 5.
     */
    private String[] getDayNames(int n_year, int n_month) {
        List<String> list = new ArrayList<String>();
        int leapMonth = LunarCalendar.getLeapMonth(n_year);
        int maxDays;
        if (leapMonth != 0 && n_month == leapMonth + 1) {
            maxDays = LunarCalendar.getLeapMonthDays(n_year);
        } else {
            if (leapMonth != 0 && n_month > leapMonth) {
                n_month--;
            }
            maxDays = LunarCalendar.getMonthDays(n_year, n_month);
        }
        for (int i = 1; i <= maxDays; i++) {
            list.add(LunarCalendar.getDayName(i));
        }
        String[] nameStrings = new String[list.size()];
        list.toArray(nameStrings);
        return nameStrings;
    }

    /**
     * In lunar mode the day comes from the same converter call as getYear and getMonth, so all
     * three agree.
     */
    public int getDay() {
        if (isSolarMode) {
            return dayWheel.getCurrentItem() + 1;
        } else {
            int item = monthWheel.getCurrentItem() + 1;
            int leapMonth = LunarCalendar.getLeapMonth(yearWheel.getCurrentItem() + MIN_YEAR);
            // 闰月之后的序号减一，闰月本身用月份加12表示
            if (leapMonth > 0 && leapMonth < item) {
                item -= 1;
                if (item == leapMonth) {
                    item += 12;
                }
            }
            return LunarConverter.lunarToSolar(yearWheel.getCurrentItem() + MIN_YEAR, item, dayWheel.getCurrentItem() + 1)[2];
        }
    }

    /**
     * The current values are read before the flag changes, because getHour and getMinute depend on
     * wheel visibility, which setDateTime then changes.
     */
    public void setAllDay(boolean isAllDay) {
        int preYear = getYear();
        int preMonth = getMonth();
        int preDay = getDay();
        int preHour = getHour();
        int preMinute = getMinute();
        this.isAllDay = isAllDay;
        if (!this.isAllDay) {// allday to timed
            // The Calendar keeps the current time of day, so the new time is the next whole hour;
            // for example, at 14:35 it becomes 15:00.
            Calendar c = Calendar.getInstance();
            c.set(preYear, preMonth, preDay);
            c.add(Calendar.HOUR_OF_DAY, 1);
            setDateTime(preYear, preMonth, preDay, c.get(Calendar.HOUR_OF_DAY), 0);
        } else {// timed to allday
            // An end time moves to the following day, with Calendar handling rollover, for example
            // 31 January becomes 1 February; a start time keeps its date.
            if (!isStartTime) {
                Calendar c = Calendar.getInstance();
                c.set(preYear, preMonth, preDay);
                c.add(Calendar.DATE, 1);
                setDateTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), -1, -1);
            } else {
                setDateTime(preYear, preMonth, preDay, -1, -1);
            }
        }
    }


}
