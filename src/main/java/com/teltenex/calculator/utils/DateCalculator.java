/*
 * Turns two date-times into the span strings the date tools show, and names a date by its weekday.
 * calculateInterval puts the two dates in order, counts the minutes between them, then finds the
 * whole calendar months within that span and the days left over. Every figure is built from the
 * one minute count, so the figures agree with each other.
 */
package com.teltenex.calculator.utils;

import com.teltenex.calculator.datepicker.DateUtils;

import java.util.Calendar;
import java.util.Date;

import model.DateInterval;

/**
 * The date tools' arithmetic: the span between two date-times in days, weeks, months, years,
 * hours and minutes, and the day label (今天 or 周一...) of a date.
 */
public class DateCalculator {

    /**
     * With includeEndDate the end day counts too, so the span is one day longer.
     */
    public static DateInterval calculateInterval(Date begin, Date end, boolean includeEndDate) {
        String sign = "";
        // A reversed pair is swapped and every string gets a leading minus, so the counting below
        // always runs forward.
        if (end.before(begin)) {
            Date swap = begin;
            begin = end;
            end = swap;
            sign = "-";
        }
        Calendar from = Calendar.getInstance();
        from.setTime(begin);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        if (includeEndDate) {
            to.add(Calendar.DATE, 1);
        }
        long totalMinutes = minutesBetween(from, to);
        // Only whole days are counted here; the leftover hours and minutes are shown separately.
        // For example, 1500 minutes give 1天1小时0分钟, and 10 days give 1周3天.
        long days = totalMinutes / 1440;
        int months = wholeMonths(from, to);
        Calendar afterMonths = (Calendar) from.clone();
        afterMonths.add(Calendar.MONTH, months);
        // Counts the days left after the whole months, starting from from plus those months: 15
        // Jan to 20 Mar gives 2个月5天.
        long restDays = (totalMinutes - minutesBetween(from, afterMonths)) / 1440;

        return new DateInterval(sign + days + "天",
                sign + days + "天" + (totalMinutes % 1440 / 60) + "小时" + (totalMinutes % 60) + "分钟",
                sign + (days / 7) + "周" + (days % 7) + "天",
                sign + months + "个月" + restDays + "天",
                sign + (months / 12) + "年" + (months % 12) + "个月" + restDays + "天",
                sign + (totalMinutes / 60) + "小时",
                sign + totalMinutes + "分钟");
    }

    /**
     * The most whole calendar months that fit from one date-time to a later one.
     */
    private static int wholeMonths(Calendar from, Calendar to) {
        // A first guess from the year and month fields alone.
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        Calendar step = (Calendar) from.clone();
        step.add(Calendar.MONTH, months);
        // When the guess overshoots, the count drops by one month: 15 Jan to 10 Mar guesses 2, but
        // 15 Jan plus 2 months is 15 Mar, past the end, so the result is 1.
        if (months > 0 && minutesBetween(step, to) < 0) {
            months--;
        }
        return months;
    }

    /**
     * Whole minutes of wall-clock time, so a daylight-saving change does not lose an hour.
     */
    private static long minutesBetween(Calendar from, Calendar to) {
        // The day difference times 1440, plus the difference in minute of day; seconds and
        // milliseconds are ignored.
        return DateUtils.daysBetween(from, to) * 1440L
                + (to.get(Calendar.HOUR_OF_DAY) * 60 + to.get(Calendar.MINUTE))
                - (from.get(Calendar.HOUR_OF_DAY) * 60 + from.get(Calendar.MINUTE));
    }

    /**
     * 今天 for today's date, else the short weekday name (周一 ...).
     */
    public static String getDayLabel(Calendar calendar) {
        // Compares with the current moment, so the label depends on when it is called.
        if (DateUtils.daysBetween(calendar, Calendar.getInstance()) == 0) {
            return "今天";
        }
        return DateUtils.getShortWeekName(calendar.get(Calendar.DAY_OF_WEEK));
    }
}
