/*
 * Checks the text of each DateInterval unit: whole calendar months, leap days, a backward span and
 * the flag that counts the end day.
 */
package com.teltenex.calculator.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import model.DateInterval;

import org.junit.Test;

public class DateCalculatorTest {

    private static Date at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are zero-based, so month is taken one-based; clear() zeroes seconds and
        // milliseconds.
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTime();
    }

    @Test
    public void monthsAndYearsCountOnlyWholeCalendarMonths() {
        // Jan 31 plus one month is clamped to Feb 29 in 2024, and one more day reaches Mar 1.
        DateInterval interval = DateCalculator.calculateInterval(at(2024, 1, 31, 0, 0), at(2024, 3, 1, 0, 0), false);
        assertEquals("1个月1天", interval.getMonths());
        // One minute short of 2 years 2 months, so the last month is cut to 29 days; the days come
        // to 365 + 366 + 61 = 792, less that minute gives 791 whole days, exactly 113 weeks.
        interval = DateCalculator.calculateInterval(at(2022, 3, 15, 10, 0), at(2024, 5, 15, 9, 59), false);
        assertEquals("2年1个月29天", interval.getYears());
        assertEquals("113周0天", interval.getWeeks());
    }

    @Test
    public void aBackwardSpanIsNegativeAndTheEndDayCanCount() {
        // Backward by 2 days 30 minutes: 2 × 1440 + 30 = 2910 minutes, and the hours drop the half
        // hour to give 48.
        DateInterval interval = DateCalculator.calculateInterval(at(2024, 3, 1, 12, 0), at(2024, 2, 28, 11, 30), false);
        assertEquals("-2天", interval.getDays());
        assertEquals("-2天0小时30分钟", interval.getDays1());
        assertEquals("-48小时", interval.getHours());
        assertEquals("-2910分钟", interval.getMinutes());
        // With the end day counted, the same span gains a day in size, giving -3.
        assertEquals("-3天", DateCalculator.calculateInterval(at(2024, 3, 1, 12, 0), at(2024, 2, 28, 11, 30), true).getDays());
    }
}
