/*
 * Reverses LunarCalendar's conversion. It adds up, from the same table, the lengths of every lunar
 * year and month before the given date. That count is added to the first lunar new year's epoch
 * day and read back through a UTC calendar.
 */
package com.teltenex.calculator.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Turns a lunar date into the solar date of the same day, on the table of LunarCalendar.
 */
public class LunarConverter {

    /**
     * month is 1 to 12, or the leap month plus 12 for the leap month itself (16 is the leap fourth
     * month); returns the solar year, month (1 to 12) and day.
     */
    public static int[] lunarToSolar(int year, int month, int day) {
        boolean leap = month > 12;
        if (leap) {
            month -= 12;
        }
        int leapMonth = LunarCalendar.getLeapMonth(year);
        long offset = 0;
        for (int y = LunarCalendar.FIRST_YEAR; y < year; y++) {
            offset += LunarCalendar.getYearDays(y);
        }
        // Each ordinary month before the target counts, plus the leap month when it follows one of
        // them. For example, target month 6 in a year whose leap month is 4 adds months 1 to 5 and
        // the leap fourth.
        for (int m = 1; m < month; m++) {
            offset += LunarCalendar.getMonthDays(year, m);
            if (m == leapMonth) {
                offset += LunarCalendar.getLeapMonthDays(year);
            }
        }
        // Before the leap month comes its ordinary namesake, so that month's length is added. A
        // leap flag on a month that is not the year's leap month is ignored, giving the ordinary
        // month.
        if (leap && month == leapMonth) {
            offset += LunarCalendar.getMonthDays(year, month);
        }
        offset += day - 1;
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Epoch days times 86400000 give midnight UTC. Reading it back in UTC yields exactly that
        // date.
        utc.setTimeInMillis((LunarCalendar.FIRST_DAY + offset) * 86400000L);
        return new int[]{utc.get(Calendar.YEAR), utc.get(Calendar.MONTH) + 1, utc.get(Calendar.DAY_OF_MONTH)};
    }
}
