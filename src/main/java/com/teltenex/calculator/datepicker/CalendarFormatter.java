/*
 * Converts the solar Calendar to a lunar date once, in the constructor. Each format call joins the
 * year's stem-branch, the month name and the day name from that stored date.
 */
package com.teltenex.calculator.datepicker;

import java.util.Calendar;

/**
 * The lunar date of a solar day as the date tools show it, for example 甲辰年正月初一 (a leap
 * month reads 闰二月).
 */
public class CalendarFormatter {
    private LunarCalendar lunarCalendar;

    public CalendarFormatter(Calendar calendar) {
        this.lunarCalendar = new LunarCalendar(calendar);
    }

    public String format() {
        // getMonth is 0-based, while getMonthName takes 1 to 12, so one is added.
        return LunarCalendar.getGanZhi(lunarCalendar.getYear()) + "年"
                + LunarCalendar.getMonthName(lunarCalendar.getMonth() + 1, lunarCalendar.isLeapMonth())
                + LunarCalendar.getDayName(lunarCalendar.getDay());
    }
}
