package app.almanac;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class BirthdayCalculatorTest {

    private static int daysToNextBirthday(String mode, int year, int month, int day) {
        Calendar today = Calendar.getInstance();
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
        assertEquals(0, daysToNextBirthday(BirthInfo.MODE_SOLAR, 1990, Calendar.DECEMBER, 14));
        assertEquals(364, daysToNextBirthday(BirthInfo.MODE_SOLAR, 1990, Calendar.DECEMBER, 13));
        assertEquals(442, daysToNextBirthday(BirthInfo.MODE_SOLAR, 2000, Calendar.FEBRUARY, 29));
    }
}
