/*
 * Checks BirthdayCalculator.getRemainingDays against fixed "today" dates for solar and lunar
 * birthdays. Each case builds a BirthInfo with a mode, year, 0-based month and day. It passes a
 * null first argument and the chosen Calendar, then compares the day count.
 */
package app.almanac;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class BirthdayCalculatorTest {

    /**
     * month is 0-based here, as the Calendar constants are. In lunar mode, 0 means the first lunar
     * month.
     */
    private static int daysToNextBirthday(String mode, int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        // Today is fixed at 2026-12-14 12:00 so the expected counts do not depend on the run date.
        today.set(2026, Calendar.DECEMBER, 14, 12, 0, 0);
        BirthInfo birthInfo = new BirthInfo();
        birthInfo.setMode(mode);
        birthInfo.setYear(year);
        birthInfo.setMonth(month);
        birthInfo.setDay(day);
        return new BirthdayCalculator(null, today, birthInfo).getRemainingDays();
    }

    @Test
    public void aLunarBirthdayFallsOnItsLunarDateOfTheComingYear() {
        // 正月初一 of lunar 2027 is 2027-02-06.
        assertEquals(54, daysToNextBirthday(BirthInfo.MODE_LUNAR, 1990, 0, 1));
    }

    @Test
    public void solarBirthdaysComeThisYearOrNextAndALeapDayWaitsForALeapYear() {
        // A birthday that falls on today counts as 0 days, not a year away.
        assertEquals(0, daysToNextBirthday(BirthInfo.MODE_SOLAR, 1990, Calendar.DECEMBER, 14));
        // December 13 has passed, so the next one is 2027-12-13, 365 − 1 = 364 days on.
        assertEquals(364, daysToNextBirthday(BirthInfo.MODE_SOLAR, 1990, Calendar.DECEMBER, 13));
        // 2027 is not a leap year, so the wait runs to 2028-02-29: 365 days to 2027-12-14, plus 17
        // + 31 + 29 = 77, which gives 442.
        assertEquals(442, daysToNextBirthday(BirthInfo.MODE_SOLAR, 2000, Calendar.FEBRUARY, 29));
    }

    @Test
    public void aLunarBirthdayInJanuaryFallsInTheLeapMonthOfTheLunarYearStillRunning() {
        // 2034-01-01 is still in lunar 2033, whose leap 11th month starts 2033-12-22, so 闰十一月十五
        // is 2034-01-05, four days on (the regular 十一月十五, 2033-12-06, has passed).
        Calendar today = Calendar.getInstance();
        today.set(2034, Calendar.JANUARY, 1, 12, 0, 0);
        BirthInfo birthInfo = new BirthInfo();
        birthInfo.setMode(BirthInfo.MODE_LUNAR);
        birthInfo.setYear(1990);
        // 10 is the eleventh lunar month, because months are 0-based.
        birthInfo.setMonth(10);
        birthInfo.setDay(15);
        assertEquals(4, new BirthdayCalculator(null, today, birthInfo).getRemainingDays());
    }
}
