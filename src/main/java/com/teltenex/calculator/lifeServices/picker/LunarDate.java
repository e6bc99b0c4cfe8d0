/*
 * Exposes the lunar-calendar methods of datepicker.LunarCalendar under the names the picker and
 * almanac code use, and adds nothing of its own.
 */
package com.teltenex.calculator.lifeServices.picker;

import com.teltenex.calculator.datepicker.LunarCalendar;

import java.util.Calendar;

/**
 * The lunar date of a solar day for the almanac and its picker: the lunar calendar of
 * datepicker.LunarCalendar under the names these files use.
 */
public class LunarDate extends LunarCalendar {

    public LunarDate(Calendar calendar) {
        super(calendar);
    }

    public boolean isLeap() {
        return isLeapMonth();
    }

    /**
     * The name of month 1 to 12 (正月 ... 腊月), with 闰 when this date is in the leap month.
     */
    public String getMonthText(int month) {
        return getMonthName(month, isLeapMonth());
    }

    public static String getDayText(int day) {
        return getDayName(day);
    }
}
