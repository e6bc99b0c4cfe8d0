/*
 * Checks conversion between solar dates and lunar dates through LunarCalendar and LunarConverter,
 * and the day counting of DateUtils. LunarCalendar reports months from zero, while getMonthName
 * and lunarToSolar count them from one, and lunarToSolar marks a leap month as month + 12. The
 * date cases sit at the boundaries of the conversion: the eve and first day of a new year, a leap
 * month and its ordinary twin, the ends of the table, and a gap that crosses midnight.
 */
package com.teltenex.calculator.datepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class LunarCalendarTest {

    private static LunarCalendar lunar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at zero, hence month - 1; noon fixes the hour, minutes and
        // seconds, so the current time of day does not carry over.
        calendar.set(year, month - 1, day, 12, 0, 0);
        return new LunarCalendar(calendar);
    }

    @Test
    public void springFestivalIsTheFirstDayOfTheFirstMonthAndTheEveTheLastOfTheOldYear() {
        LunarCalendar newYear = lunar(2024, 2, 10);
        assertEquals(2024, newYear.getYear());
        // Month 0 is the first lunar month, and day 1 is the new year.
        assertEquals(0, newYear.getMonth());
        assertEquals(1, newYear.getDay());
        assertFalse(newYear.isLeapMonth());
        assertEquals("甲辰", LunarCalendar.getGanZhi(newYear.getYear()));

        LunarCalendar eve = lunar(2024, 2, 9);
        assertEquals(2023, eve.getYear());
        assertEquals(11, eve.getMonth());
        assertEquals(30, eve.getDay());
        // getMonthName takes a month counted from one, so the zero-based 11 is passed as 12, the
        // last month of the year.
        assertEquals("腊月", LunarCalendar.getMonthName(eve.getMonth() + 1, false));
        assertEquals("三十", LunarCalendar.getDayName(eve.getDay()));
        assertEquals("廿九", LunarCalendar.getDayName(29));
    }

    @Test
    public void aLeapMonthFollowsItsOrdinaryMonthAndConvertsBack() {
        // 2023 has a leap second month of 29 days; 2024 has none, which is reported as 0.
        assertEquals(2, LunarCalendar.getLeapMonth(2023));
        assertEquals(0, LunarCalendar.getLeapMonth(2024));
        assertEquals(29, LunarCalendar.getLeapMonthDays(2023));
        assertEquals("闰二月", LunarCalendar.getMonthName(2, true));

        // 22 March 2023 is day 1 of the leap second month, with the same month number 1 as the
        // ordinary month.
        LunarCalendar leap = lunar(2023, 3, 22);
        assertEquals(1, leap.getMonth());
        assertEquals(1, leap.getDay());
        assertTrue(leap.isLeapMonth());
        // 20 February 2023 is day 1 of the ordinary second month, so only isLeapMonth tells the
        // two apart.
        LunarCalendar ordinary = lunar(2023, 2, 20);
        assertEquals(1, ordinary.getMonth());
        assertEquals(1, ordinary.getDay());
        assertFalse(ordinary.isLeapMonth());

        // the leap month goes as month + 12
        assertArrayEquals(new int[]{2023, 3, 22}, LunarConverter.lunarToSolar(2023, 14, 1));
        // Without the + 12 offset, month 2 is the ordinary second month.
        assertArrayEquals(new int[]{2023, 2, 20}, LunarConverter.lunarToSolar(2023, 2, 1));
        // The third month starts 29 days after the leap month begins, on 20 April.
        assertArrayEquals(new int[]{2023, 4, 20}, LunarConverter.lunarToSolar(2023, 3, 1));
    }

    @Test
    public void theTableSpansTheCenturiesBothWays() {
        // The conversion works at both ends of the range, from the lunar new year of 1900 to that
        // of 2100.
        assertArrayEquals(new int[]{1900, 1, 31}, LunarConverter.lunarToSolar(1900, 1, 1));
        assertArrayEquals(new int[]{2100, 2, 9}, LunarConverter.lunarToSolar(2100, 1, 1));
        // The last day of 2100 is still within lunar 2100, on the first day of its last month.
        LunarCalendar late = lunar(2100, 12, 31);
        assertEquals(2100, late.getYear());
        assertEquals(11, late.getMonth());
        assertEquals(1, late.getDay());
    }

    @Test
    public void daysBetweenCountsCalendarDaysNotHours() {
        Calendar evening = Calendar.getInstance();
        // Calendar month 1 is February; 2024 is a leap year, so the 29th lies between this date
        // and 1 March.
        evening.set(2024, 1, 28, 23, 30);
        Calendar morning = Calendar.getInstance();
        morning.set(2024, 2, 1, 0, 10);
        // The result counts dates, not hours: only about 24 hours 40 minutes pass, yet the gap
        // from the 28th to the 1st is 2 days, and it is negative when the order is reversed.
        assertEquals(2, DateUtils.daysBetween(evening, morning));
        assertEquals(-2, DateUtils.daysBetween(morning, evening));
    }
}
