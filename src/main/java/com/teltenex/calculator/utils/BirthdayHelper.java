/*
 * The day count comes from BirthdayCalculator, measured from the current Calendar.
 * ageAtNextBirthday and weekdayName both add such a day count to today and read the resulting
 * date.
 */
package com.teltenex.calculator.utils;

import android.content.Context;

import com.teltenex.calculator.R;
import com.teltenex.calculator.datepicker.DateUtils;
import com.teltenex.calculator.datepicker.LunarCalendar;

import app.almanac.BirthInfo;
import app.almanac.BirthdayCalculator;

import java.util.Calendar;

/**
 * The birthday figures of the age screen: the birth date as text, the next birthday (in days from
 * today, by BirthdayCalculator) and the age reached on it. Months are 0-based; a lunar date is in
 * lunar years, months and days.
 */
public class BirthdayHelper {

    /**
     * 1990年05月20日 for a solar date, 1990年四月廿六 for a lunar one.
     */
    public static String formatBirthdayDate(Context context, int year, int month, int day, boolean lunar) {
        if (lunar) {
            // month is 0-based, so month + 1 is passed for both the lunar month name and the solar
            // number.
            return context.getString(R.string.age_lunar_format, year, LunarCalendar.getMonthName(month + 1, false), LunarCalendar.getDayName(day));
        }
        return context.getString(R.string.age_solar_format, year, month + 1, day);
    }

    /**
     * Whole days from today to the next birthday, 0 when it is today.
     */
    public static int daysUntilNextOccurrence(Context context, BirthInfo birthInfo) {
        return new BirthdayCalculator(context, Calendar.getInstance(), birthInfo).getRemainingDays();
    }

    /**
     * The age on the next birthday (today's, when it is today): its year less the birth year, both
     * lunar for a lunar birthday.
     */
    public static int ageAtNextBirthday(Context context, int year, int month, int day, boolean solar) {
        // The flag here is solar, where formatBirthdayDate takes lunar; false selects the lunar
        // mode.
        BirthInfo birthInfo = new BirthInfo();
        birthInfo.setYear(year);
        birthInfo.setMonth(month);
        birthInfo.setDay(day);
        birthInfo.setMode(solar ? BirthInfo.MODE_SOLAR : BirthInfo.MODE_LUNAR);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DATE, daysUntilNextOccurrence(context, birthInfo));
        // A lunar birthday uses the lunar year of that day, which can differ from its solar year
        // near the new year. When the next birthday falls 30 years after the birth year, the
        // result is 30.
        int nextYear = solar ? next.get(Calendar.YEAR) : new LunarCalendar(next).getYear();
        return nextYear - year;
    }

    /**
     * The weekday (星期一 ...) of the day that many days from today.
     */
    public static String weekdayName(Context context, int days) {
        Calendar calendar = Calendar.getInstance();
        // A negative count moves back from today.
        calendar.add(Calendar.DATE, days);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is passed to DateUtils as is.
        return DateUtils.getWeekName(calendar.get(Calendar.DAY_OF_WEEK));
    }
}
