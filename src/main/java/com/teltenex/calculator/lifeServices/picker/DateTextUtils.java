/*
 * Static helpers for date strings laid out as yyyy-MM-dd HH:mm:ss: fixed-offset parsers, builders
 * of that layout from a Calendar or a LunarDate, and weekday label tables indexed 1..7 like
 * Calendar.DAY_OF_WEEK. The range functions place a date against a start and end LunarDate. They
 * return 0 before the range and 32 after it; inside, they return a day position when the date
 * falls in the start or end month they check, otherwise -1. The values 0 and 32 sit just outside a
 * 1..31 day index.
 */
package com.teltenex.calculator.lifeServices.picker;

import android.content.Context;

import com.teltenex.calculator.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期文本工具类，提供日期时间的解析、格式化和显示服务。
 */
public class DateTextUtils {

    /**
     * Input longer than five characters is cut to the text between the first space and the last
     * colon, and then a one-digit hour and a one-digit minute are zero-padded: "8:05:00" after a
     * date gives "8:05" and then "08:05", and "8:5" becomes "08:5" and then "08:05".
     */
    public static final String normalizeTime(String time) {
        if (time.length() > 5) {
            int begin = time.indexOf(" ", 0) + 1;
            int end = time.lastIndexOf(":");
            time = time.substring(begin, end);
        }
        if (time.indexOf(":", 0) == 1) {
            time = "0" + time;
        }
        if (time.length() - time.indexOf(":", 0) == 2) {
            time =
                    time.substring(0, time.indexOf(":", 0) + 1)
                            + "0"
                            + time.substring(time.indexOf(":", 0) + 1);
        }
        return time;
    }

    /**
     * Index 1 is Sunday, as in Calendar.DAY_OF_WEEK; 0 gives the bare prefix, and values outside
     * 0..7 throw ArrayIndexOutOfBoundsException.
     */
    public static final String getWeekLabel(int week) {
        String weekstring = "星期";
        String[] weekdays = new String[]{"", "日", "一", "二", "三", "四", "五", "六"};
        return weekstring + weekdays[week];
    }

    public static final String twoDigits(int n) {
        return (n < 10) ? "0" + n : "" + n;
    }

    /**
     * These parsers read fixed offsets of yyyy-MM-dd HH:mm:ss (year 0-4, month 5-7, day 8-10, hour
     * 11-13, minute 14-16) and throw on shorter or non-numeric text.
     */
    public static final int getHour(String time) {
        return Integer.parseInt(time.substring(11, 13));
    }

    public static final int getMinute(String time) {
        return Integer.parseInt(time.substring(14, 16));
    }

    public static final int getMonth(String time) {
        return Integer.parseInt(time.substring(5, 7));
    }

    public static final int getYear(String time) {
        return Integer.parseInt(time.substring(0, 4));
    }

    /**
     * Commas are kept, the digit '1' maps to 7, and any other character c maps to the number c -
     * '1', so "1,2,7" becomes "7,1,6"; null gives an empty string.
     */
    public static final String toWeekCodes(String weekdayString) {
        String ss = "";
        if (weekdayString == null) {
            return "";
        }
        for (int i = 0; i < weekdayString.length(); i++) {
            if (weekdayString.charAt(i) == ',') {
                ss = ss + ",";
                continue;
            }
            if (weekdayString.charAt(i) == '1') {
                ss = ss + "7";
                continue;
            }
            ss = ss + (weekdayString.charAt(i) - '1');
        }
        return ss;
    }

    /**
     * 转换成中文星期几
     */
    public static String toWeekNames(String str) {
        String result = "";
        if (str == null) {
            return "";
        }
        String[] weekdays = new String[8];
        weekdays[0] = "";
        weekdays[1] = "日";
        weekdays[2] = "一";
        weekdays[3] = "二";
        weekdays[4] = "三";
        weekdays[5] = "四";
        weekdays[6] = "五";
        weekdays[7] = "六";
        // The index advances by two per pass and reads only even positions, so input must
        // alternate a digit with one separator: "1,3" reads '1' and '3' and yields "日,二", and
        // digits above 7 throw.
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) result = result + ",";
            result = result + weekdays[str.charAt(i) - 0x30];
            i++;
        }
        return result;
    }

    public static final int getDayOfMonth(String time) {
        return Integer.parseInt(time.substring(8, 10));
    }

    /**
     * Compares month*100+day only, ignoring years. When the start is month index 11, non-December
     * dates and the end value get 10000 added so a range across the new year stays ordered: end
     * month 1, day 10 gives em 10110, and a month 1, day 5 date gives 10105. In the end's month
     * the result counts back from days: days 30, end day 20 and date day 15 give 25.
     */
    public static final int getSolarRangeIndex(String solarDateTime, LunarDate startDate,
                                               LunarDate endDate, int days) {
        long sm = getMonth(solarDateTime) * 100 + getDayOfMonth(solarDateTime);
        if (startDate.getMonth() == 11 && getMonth(solarDateTime) != 12) {
            sm += 10000;
        }
        long em = (endDate.getMonth() + 1) * 100 + endDate.getDay();
        if (startDate.getMonth() == 11) em += 10000;
        if (sm > em)
            return 32;
        if (sm < (startDate.getMonth() + 1) * 100 + startDate.getDay())
            return 0;
        if (solarDateTime.contains("-" + twoDigits(endDate.getMonth() + 1) + "-"))
            return days - (endDate.getDay() - getDayOfMonth(solarDateTime));
        else
            return -1;
    }

    /**
     * 通过日期字符串计算出所在日期的小标
     */
    public static final int getLunarRangeIndex(String lunarDateTime, LunarDate stardDate,
                                               LunarDate endDate, int days) {

        // Packs dates as yyyyMMdd numbers, adding 1 to the 0-based LunarDate months. In the
        // start's year and month the result is day - startDay + 1, so start day 10 and date day 12
        // give 3; the start month is tested before the end month.
        long sm = getYear(lunarDateTime) * 10000 + getMonth(lunarDateTime) * 100
                + getDayOfMonth(lunarDateTime);
        long em = endDate.getYear() * 10000 + (endDate.getMonth() + 1) * 100 + endDate.getDay();
        if (sm > em)
            return 32;
        sm = stardDate.getYear() * 10000 + (stardDate.getMonth() + 1) * 100 + stardDate.getDay();
        if (sm > (getYear(lunarDateTime) * 10000 + getMonth(lunarDateTime) * 100 + getDayOfMonth(lunarDateTime)))
            return 0;
        if (lunarDateTime.contains(stardDate.getYear() + "-" + twoDigits(stardDate.getMonth() + 1) + "-"))//如果与起始日期同年同月
            return getDayOfMonth(lunarDateTime) - stardDate.getDay() + 1;
        else if (lunarDateTime.contains(endDate.getYear() + "-" + twoDigits(endDate.getMonth() + 1) + "-"))//如果与结束日期同年同月
            return days - (endDate.getDay() - getDayOfMonth(lunarDateTime));
        else
            return -1;
    }

    /**
     * Produces the layout the parsers above expect, with the time fixed at midnight.
     */
    public static final String toDateTimeString(Calendar calendar) {
        return calendar.get(Calendar.YEAR) + "-" + twoDigits(calendar.get(Calendar.MONTH) + 1) + "-"
                + twoDigits(calendar.get(Calendar.DAY_OF_MONTH)) + " 00:00:00";
    }

    /**
     * LunarDate months are 0-based, so 1 is added before padding.
     */
    public static final String toLunarDateString(LunarDate lunarDate) {
        return lunarDate.getYear() + "-" + twoDigits(lunarDate.getMonth() + 1) + "-"
                + twoDigits(lunarDate.getDay()) + " 00:00:00";
    }

    /**
     * Same 1..7 indexing as getWeekLabel, with index 1 taking R.string.seven.
     */
    public static final String getLocalizedWeekday(Context context, int week) {
        String[] weekdays = new String[8];
        weekdays[0] = "";
        weekdays[1] = context.getResources().getString(R.string.seven);
        weekdays[2] = context.getResources().getString(R.string.one);
        weekdays[3] = context.getResources().getString(R.string.two);
        weekdays[4] = context.getResources().getString(R.string.three);
        weekdays[5] = context.getResources().getString(R.string.four);
        weekdays[6] = context.getResources().getString(R.string.five);
        weekdays[7] = context.getResources().getString(R.string.six);
        return weekdays[week];
    }

    /**
     * 通过星期几的数字计算出星期的汉字描述
     */
    public static final String getWeekdayName(int week) {
        // Same table as getWeekLabel with a shorter prefix; DatePickerDialog passes
        // Calendar.DAY_OF_WEEK values here.
        String weekstring = "周";
        String[] weekdays = new String[]{"", "日", "一", "二", "三", "四", "五", "六"};
        return weekstring + weekdays[week];
    }

    /**
     * Compares year*100+month with the current month: earlier gives 0, later gives 32, and the
     * same month returns the day of month, 1..31.
     */
    public static final int getMonthRangeIndex(String solarDateTime, int curMonth, int curYear) {
        if (getYear(solarDateTime) * 100 + getMonth(solarDateTime) < curYear * 100 + curMonth)
            return 0;
        if (getYear(solarDateTime) * 100 + getMonth(solarDateTime) > curYear * 100 + curMonth)
            return 32;
        return Integer.parseInt(solarDateTime.substring(8, 10));
    }

    /**
     * 通过日期字符串计算出所在日期的小标
     */
    public static final int getRangeIndex(String solarDateTime, LunarDate stardDate,
                                          LunarDate endDate, int days) {

        // Same yyyyMMdd scheme as getLunarRangeIndex, but the before-start test runs ahead of the
        // after-end test.
        long sm = getYear(solarDateTime) * 10000 + getMonth(solarDateTime) * 100
                + getDayOfMonth(solarDateTime);
        long em = stardDate.getYear() * 10000 + (stardDate.getMonth() + 1) * 100 + stardDate.getDay();
        if (sm < em)
            return 0;
        sm = endDate.getYear() * 10000 + (endDate.getMonth() + 1) * 100 + endDate.getDay();
        if (sm < (getYear(solarDateTime) * 10000 + getMonth(solarDateTime) * 100 + getDayOfMonth(solarDateTime)))
            return 32;
        if (solarDateTime.contains(stardDate.getYear() + "-" + twoDigits(stardDate.getMonth() + 1) + "-"))
            return getDayOfMonth(solarDateTime) - stardDate.getDay() + 1;
        else if (solarDateTime.contains(endDate.getYear() + "-" + twoDigits(endDate.getMonth() + 1) + "-"))
            return days - (endDate.getDay() - getDayOfMonth(solarDateTime));
        else
            return -1;
    }

    /**
     * Month-day comparison with the same month-index-11 wrap as getSolarRangeIndex; only dates in
     * the start month, matched by month alone, get a position, day - startDay + 1.
     */
    public static final int getRangeIndexNoLeap(String solarDateTime, LunarDate startDate,
                                                LunarDate endDate) {
        long sm = getMonth(solarDateTime) * 100 + getDayOfMonth(solarDateTime);
        if (startDate.getMonth() == 11 && getMonth(solarDateTime) != 12) sm += 10000;
        long em = (endDate.getMonth() + 1) * 100 + endDate.getDay();
        if (startDate.getMonth() == 11) em += 10000;
        if (sm < (startDate.getMonth() + 1) * 100 + startDate.getDay())
            return 0;
        if (sm > em)
            return 32;
        if (solarDateTime.contains("-" + twoDigits(startDate.getMonth() + 1) + "-"))
            return getDayOfMonth(solarDateTime) - startDate.getDay() + 1;
        else
            return -1;
    }

    /**
     * Uses the default time zone, and each call returns a new formatter, so callers never share
     * one SimpleDateFormat, which is not thread-safe.
     */
    public static SimpleDateFormat createMinuteFormat() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf.setTimeZone(Calendar.getInstance().getTimeZone());
        return sdf;
    }


    /**
     * Both null and -1 mean no time and give an empty string; any other value is taken as epoch
     * milliseconds and formatted as yyyyMMdd in the default time zone.
     */
    public static String formatCompactDate(Long time) {
        if ((null == time) || (time == -1)) {
            return "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            return sdf.format(cal.getTime());
        }
    }

}
