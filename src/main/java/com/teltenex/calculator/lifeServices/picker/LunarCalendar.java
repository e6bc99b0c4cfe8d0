/*
 * Converts a solar date into text for its lunar year, month, day and stem-branch year by building
 * a Calendar and wrapping it in LunarDate. Every method redoes that conversion from its three
 * arguments, so the methods share no state.
 */
package com.teltenex.calculator.lifeServices.picker;

import android.content.Context;

import java.util.Calendar;

/**
 * The lunar year, month and day of a solar date (month 1 to 12) as text for the almanac header,
 * on the lunar calendar of LunarDate.
 */
public class LunarCalendar {

    /**
     * The context is not used.
     */
    public LunarCalendar(Context context) {
    }

    private static LunarDate lunarDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, so month 1 becomes 0; the time of day stays that of the
        // moment the Calendar was created.
        calendar.set(year, month - 1, day);
        return new LunarDate(calendar);
    }

    public static String getLunarYear(int year, int month, int day) {
        // The year comes from the lunar date, so it can differ from the solar year passed in.
        return String.valueOf(lunarDate(year, month, day).getYear());
    }

    /**
     * The lunar month as a number, with 闰 before a leap month.
     */
    public String getLunarMonth(int year, int month, int day) {
        LunarDate lunarDate = lunarDate(year, month, day);
        // getMonth is read as counting from 0, so 1 is added before it is shown.
        return (lunarDate.isLeap() ? "闰" : "") + (lunarDate.getMonth() + 1);
    }

    public String getLunarDay(int year, int month, int day) {
        return String.valueOf(lunarDate(year, month, day).getDay());
    }

    /**
     * The stem-branch (干支) name of the lunar year, 甲辰 for 2024.
     */
    public static String getGanZhiYear(int year, int month, int day) {
        return LunarDate.getGanZhi(lunarDate(year, month, day).getYear());
    }
}
