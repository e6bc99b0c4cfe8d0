/*
 * Converts solar dates to lunar ones by counting days from the table's first lunar new year. Whole
 * lunar years are taken off first, then months, and a year's leap month is counted right after the
 * ordinary month of the same number. Month lengths, leap months and year lengths all come from one
 * packed int per year. The static helpers that read it are shared by the constructor and
 * LunarConverter. The name helpers turn numbers into the Chinese text that CalendarFormatter
 * joins.
 */
package com.teltenex.calculator.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The Chinese lunar calendar of the years 1900 to 2100. An instance holds the lunar date of a solar
 * day (month 0-based, as Calendar's); the static methods give each lunar year's month lengths and
 * leap month, and the Chinese names of months and days.
 */
public class LunarCalendar {

    /**
     * One entry a lunar year from 1900: bits 0-3 hold the leap month (0 for none), bits 15 down to 4
     * the lengths of months 1 to 12 (set for 30 days, clear for 29), bit 16 the length of the leap month.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};

    /** The first lunar year of the table. */
    static final int FIRST_YEAR = 1900;

    /** 1900-01-31, the first day of lunar 1900, in days from 1970-01-01. */
    static final long FIRST_DAY = -25537;

    /**
     * Index n-1 holds the numeral for n. getDayName uses only entries 0 to 8, for the units one to
     * nine.
     */
    private static final String[] CHINESE_NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    /**
     * Indexed by day / 10. Days 10, 20 and 30 return before this array is used.
     */
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    /**
     * The ten stems and twelve branches advance together, so getGanZhi repeats every 60 years.
     */
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    /**
     * The lunar date of the instance. month is 0-based, and leapMonth is true when the day falls
     * in the year's leap month.
     */
    private int year;
    private int month;
    private int day;
    private boolean leapMonth;

    /**
     * The lunar date of the calendar's solar day (its year, month and day fields, not its time).
     */
    public LunarCalendar(Calendar calendar) {
        // Counts the days from the table's first lunar new year to the solar date. Only the date
        // fields are read, so the calendar's time of day plays no part. The date must lie within
        // the table's years for the loops below to work.
        long offset = toEpochDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)) - FIRST_DAY;
        year = FIRST_YEAR;
        // Takes off whole lunar years until the rest fits inside one. For example, offset 400 and
        // a first year of 354 days leave 46 in the following year.
        while (offset >= getYearDays(year)) {
            offset -= getYearDays(year);
            year++;
        }
        int leap = getLeapMonth(year);
        int m = 1;
        // Walks the ordinary months in turn. Once ordinary month m is passed, the year's leap
        // month of the same number is tried before m+1.
        while (true) {
            int days = getMonthDays(year, m);
            if (offset < days) {
                break;
            }
            offset -= days;
            // When the offset lands inside the leap month, m keeps that number and leapMonth marks
            // it. For example, 闰四月 is stored as m=4 with leapMonth true.
            if (m == leap) {
                if (offset < getLeapMonthDays(year)) {
                    leapMonth = true;
                    break;
                }
                offset -= getLeapMonthDays(year);
            }
            m++;
        }
        // Converts m to the 0-based month. The offset left over is 0-based within the month, so 0
        // becomes day 1 (初一).
        month = m - 1;
        day = (int) offset + 1;
    }

    public int getYear() {
        return year;
    }

    public int getLunarYear() {
        return year;
    }

    /**
     * 0-based: 0 is the first month (正月).
     */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isLeapMonth() {
        return leapMonth;
    }

    /**
     * The leap month of a lunar year, 1 to 12, or 0 when it has none.
     */
    public static int getLeapMonth(int year) {
        // Reads the low four bits of the year's entry. year must lie inside the table, or the
        // index is out of bounds.
        return LUNAR_INFO[year - FIRST_YEAR] & 0xf;
    }

    /**
     * Days of the leap month of a lunar year, 0 when it has none.
     */
    public static int getLeapMonthDays(int year) {
        if (getLeapMonth(year) == 0) {
            return 0;
        }
        // Bit 16 (0x10000) set means the leap month has 30 days.
        return (LUNAR_INFO[year - FIRST_YEAR] & 0x10000) != 0 ? 30 : 29;
    }

    /**
     * Days of the ordinary month 1 to 12 of a lunar year.
     */
    public static int getMonthDays(int year, int month) {
        // The mask 0x10000 is shifted right by month. Month 1 tests 0x8000 (bit 15) and month 12
        // tests 0x10 (bit 4).
        return (LUNAR_INFO[year - FIRST_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /**
     * Twelve ordinary months plus the leap month. The result ranges from 348 (twelve 29-day
     * months, no leap) to 390 (thirteen 30-day months).
     */
    static int getYearDays(int year) {
        int days = getLeapMonthDays(year);
        for (int m = 1; m <= 12; m++) {
            days += getMonthDays(year, m);
        }
        return days;
    }

    /**
     * 正月, 二月 ... 冬月, 腊月 for months 1 to 12, with 闰 before a leap month.
     */
    public static String getMonthName(int month, boolean leap) {
        // A month outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        return (leap ? "闰" : "") + MONTH_NAMES[month - 1] + "月";
    }

    /**
     * 初一 ... 初十, 十一 ... 二十, 廿一 ... 三十.
     */
    public static String getDayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // For day 23, 23 / 10 = 2 gives 廿 and 23 % 10 - 1 = 2 gives 三, making 廿三. Day 5 gives 初五.
        return DAY_TENS[day / 10] + CHINESE_NUMBERS[day % 10 - 1];
    }

    /**
     * 一 to 十二 for 1 to 12.
     */
    public static String getChineseNumber(int number) {
        return CHINESE_NUMBERS[number - 1];
    }

    /**
     * The stem-branch (干支) name of a lunar year: 1984 is 甲子.
     */
    public static String getGanZhi(int lunarYear) {
        // For 2024 the index is 40: 40 % 10 = 0 gives 甲 and 40 % 12 = 4 gives 辰, so 甲辰. Adding 10
        // and 12 keeps years before 1984 non-negative, so 1983 (index -1) gives 癸亥.
        int index = lunarYear - 1984;
        return GAN[(index % 10 + 10) % 10] + ZHI[(index % 12 + 12) % 12];
    }

    /**
     * Returns days since 1970-01-01 for a date whose month is 1-based. Midnight UTC is an exact
     * multiple of 86400000 ms, so the division has no remainder even before 1970. No zone or
     * daylight-saving shift can add part of a day.
     */
    static long toEpochDay(int year, int month, int day) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear drops the time of day from getInstance; set(year, month, day) alone would keep it.
        utc.clear();
        utc.set(year, month - 1, day);
        return utc.getTimeInMillis() / 86400000L;
    }
}
