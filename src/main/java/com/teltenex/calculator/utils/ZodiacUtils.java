/*
 * Maps a birth date to a string resource for a western star sign and to one for a Chinese zodiac
 * animal. getConstellationIndex looks the month and day up in a table of date ranges placed in the
 * current year. getConstellationRes turns that index into a resource through the constants below,
 * whose values follow the table's row order. The animal side takes its index from
 * SolarTermCalendar, maps it the same way, and falls back to a default resource.
 */
package com.teltenex.calculator.utils;

import android.content.Context;

import com.teltenex.calculator.R;

import app.almanac.SolarTermCalendar;

import java.util.Calendar;

public class ZodiacUtils {
    /**
     * The values 0–11 must match the row order of the range table in getConstellationIndex,
     * because the index is used as the switch key.
     */
    private static final int CAPRICORN = 0;    // 摩羯座: 12月22~1月19
    private static final int AQUARIUS = 1;    // 水瓶座: 1月20~2月18
    private static final int PISCES = 2;        // 双鱼座: 2月19~3月20
    private static final int ARIES = 3;        // 白羊座: 3月21~4月19
    private static final int TAURUS = 4;        // 金牛座：4月20~5月20
    private static final int GEMINI = 5;        // 双子座: 5月21~6月21
    private static final int CANCER = 6;        // 巨蟹座: 6月22~7月22
    private static final int LEO = 7;            // 狮子座: 7月23~8月22
    private static final int VIRGO = 8;        // 处女座: 8月23~9月22
    private static final int LIBRA = 9;        // 天平座: 9月23~10月23
    private static final int SCORPIO = 10;        // 天蝎座: 10月24~11月22
    private static final int SAGITTARIUS = 11;    // 射手座: 11月23~12月21

    /**
     * 获取星座的索引位置
     */
    public static int getConstellationIndex(int month, int day) {
        // month must use the table's 1–12 numbering. The input and every bound pass through
        // Calendar.set the same way, so they stay comparable even where the lenient Calendar rolls
        // month 12 into the next January. Example: month 3, day 21 falls after the Pisces end of
        // 3/20 23:59:59 and on the Aries start, so it returns 3.
        Calendar current = Calendar.getInstance();
        int year = current.get(Calendar.YEAR);
        int[][][] constellations = {
                {{12, 22}, {1, 19}},
                {{1, 20}, {2, 18}},
                {{2, 19}, {3, 20}},
                {{3, 21}, {4, 19}},
                {{4, 20}, {5, 20}},
                {{5, 21}, {6, 21}},
                {{6, 22}, {7, 22}},
                {{7, 23}, {8, 22}},
                {{8, 23}, {9, 22}},
                {{9, 23}, {10, 23}},
                {{10, 24}, {11, 22}},
                {{11, 23}, {12, 21}}
        };
        // The clones all carry the current millisecond, which set() leaves untouched, so it
        // cancels out in the comparisons.
        Calendar start = (Calendar) current.clone();
        Calendar end = (Calendar) current.clone();
        Calendar comp = (Calendar) current.clone();
        comp.set(year, month, day, 0, 0, 0);
        // 遍历, 找出与输入日期的匹配的星座
        for (int i = 0; i < constellations.length; ++i) {
            int startMonth = constellations[i][0][0];
            int startDay = constellations[i][0][1];
            int endMonth = constellations[i][1][0];
            int endDay = constellations[i][1][1];
            start.set(year, startMonth, startDay, 0, 0, 0);
            // End bounds use 23:59:59 while the input uses 00:00:00, so the last day of each range
            // is included.
            end.set(year, endMonth, endDay, 23, 59, 59);
            if ((comp.compareTo(start) >= 0) && (comp.compareTo(end) <= 0)) {
                return i;
            }
        }
        // 默认为魔羯座
        return 0;
    }

    /**
     * 根据日期返回相应的星座, 返回与星座对应的ID
     */
    public static int getConstellationRes(int month, int day) {
        // The default resource is kept only if the index falls outside 0–11, which
        // getConstellationIndex never returns.
        int zodiacID = R.string.birthday_horoscope_default;
        switch (getConstellationIndex(month, day)) {
            case CAPRICORN:
                zodiacID = R.string.birthday_capricorn;
                break;
            case AQUARIUS:
                zodiacID = R.string.birthday_aquarius;
                break;
            case PISCES:
                zodiacID = R.string.birthday_pisces;
                break;
            case ARIES:
                zodiacID = R.string.birthday_aries;
                break;
            case TAURUS:
                zodiacID = R.string.birthday_taurus;
                break;
            case GEMINI:
                zodiacID = R.string.birthday_gemini;
                break;
            case CANCER:
                zodiacID = R.string.birthday_cancer;
                break;
            case LEO:
                zodiacID = R.string.birthday_leo;
                break;
            case VIRGO:
                zodiacID = R.string.birthday_virgo;
                break;
            case LIBRA:
                zodiacID = R.string.birthday_libra;
                break;
            case SCORPIO:
                zodiacID = R.string.birthday_scorpio;
                break;
            case SAGITTARIUS:
                zodiacID = R.string.birthday_sagittarius;
                break;
        }
        return zodiacID;
    }

    /** 鼠 */
    private static final int MOUSE = 0;
    /** 牛 */
    private static final int COW = 1;
    /** 虎 */
    private static final int TIGER = 2;
    /** 兔 */
    private static final int RABBIT = 3;
    /** 龙 */
    private static final int DRAGON = 4;
    /** 蛇 */
    private static final int SNAKE = 5;
    /** 马 */
    private static final int HORSE = 6;
    /** 羊 */
    private static final int SHEEP = 7;
    /** 猴 */
    private static final int MONKEY = 8;
    /** 鸡 */
    private static final int COCK = 9;
    /** 狗 */
    private static final int DOG = 10;
    /** 猪 */
    private static final int PIG = 11;

    /**
     * Takes its index from getChineseZodiacIndex; any value outside 0–11 keeps the default
     * resource.
     */
    public static int getChineseZodiacRes(final Context context, int gregorianYear, int month, int day) {
        int resId = R.string.birthday_chinese_horoscope_default;
        int lunarYearIndex = getChineseZodiacIndex(context, gregorianYear, month, day);
        switch (lunarYearIndex) {
            case MOUSE:
                resId = R.string.birthday_mouse;
                break;
            case COW:
                resId = R.string.birthday_cow;
                break;
            case TIGER:
                resId = R.string.birthday_tiger;
                break;
            case RABBIT:
                resId = R.string.birthday_rabbit;
                break;
            case DRAGON:
                resId = R.string.birthday_dragon;
                break;
            case SNAKE:
                resId = R.string.birthday_snake;
                break;
            case HORSE:
                resId = R.string.birthday_horse;
                break;
            case SHEEP:
                resId = R.string.birthday_sheep;
                break;
            case MONKEY:
                resId = R.string.birthday_monkey;
                break;
            case COCK:
                resId = R.string.birthday_cock;
                break;
            case DOG:
                resId = R.string.birthday_dog;
                break;
            case PIG:
                resId = R.string.birthday_pig;
                break;
        }
        return resId;
    }

    public static int getChineseZodiacIndex(final Context context, int gregorianYear, int month, int day) {
        // A new SolarTermCalendar is built on every call, and the index comes entirely from its
        // getZodiacIndex.
        int lunarYearIndex = new SolarTermCalendar(context).getZodiacIndex(gregorianYear, month, day);
        return lunarYearIndex;
    }
}
