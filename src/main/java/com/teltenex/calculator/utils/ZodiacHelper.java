/*
 * Maps a birth date to string resources for its Western star sign and its Chinese zodiac animal.
 * The star sign comes from a table of twelve inclusive month-day ranges checked within the current
 * year, and its index feeds a switch over the sign constants. The animal index comes from
 * SolarTermCalendar and feeds a parallel switch over the animal constants. Both switches fall back
 * to a default resource for any index outside 0 to 11.
 */
package com.teltenex.calculator.utils;

import android.content.Context;

import com.teltenex.calculator.R;

import java.util.Calendar;

import app.almanac.SolarTermCalendar;

public class ZodiacHelper {

    /**
     * Sign indices follow the row order of scopeArr in getConstellationIndex, starting with
     * Capricorn at 0.
     */
    private static final int capricornIndex = 0;
    private static final int aquariusIndex = 1;
    private static final int piscesIndex = 2;
    private static final int ariesIndex = 3;
    private static final int taurusIndex = 4;
    private static final int geminiIndex = 5;
    private static final int cancerIndex = 6;
    private static final int leoIndex = 7;
    private static final int virgoIndex = 8;
    private static final int libraIndex = 9;
    private static final int scorpioIndex = 10;
    private static final int sagittariusIndex = 11;

    /**
     * These are the values the switch in getChineseZodiacNameRes matches against the result of
     * getChineseZodiacIndex, from the rat at 0 to the pig at 11.
     */
    private static final int ratIndex = 0;
    private static final int oxIndex = 1;
    private static final int tigerIndex = 2;
    private static final int rabbitIndex = 3;
    private static final int dragonIndex = 4;
    private static final int snakeIndex = 5;
    private static final int horseIndex = 6;
    private static final int goatIndex = 7;
    private static final int monkeyIndex = 8;
    private static final int roosterIndex = 9;
    private static final int dogIndex = 10;
    private static final int pigIndex = 11;

    /**
     * 根据公历月日计算星座索引。
     *
     * @param month 月份
     * @param day   天数
     * @return 星座索引
     */
    public static int getConstellationIndex(int month, int day) {
        // All three calendars are clones of this one, so they share its millisecond field, which
        // set() leaves unchanged. The comparisons therefore depend only on the fields set below.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Each row is {start month, start day}, {end month, end day}, with months numbered 1 to
        // 12. The month argument must use the same numbering, because both go through Calendar.set
        // the same way.
        int[][][] scopeArr = {{{12, 22}, {1, 19}}, {{1, 20}, {2, 18}}, {{2, 19}, {3, 20}}, {{3, 21}, {4, 19}}
                , {{4, 20}, {5, 20}}, {{5, 21}, {6, 21}}, {{6, 22}, {7, 22}}, {{7, 23}, {8, 22}}
                , {{8, 23}, {9, 22}}, {{9, 23}, {10, 23}}, {{10, 24}, {11, 22}}, {{11, 23}, {12, 21}}};
        Calendar nowCal = (Calendar) calendar.clone();
        Calendar leftCal = (Calendar) calendar.clone();
        Calendar rightCal = (Calendar) calendar.clone();
        // Calendar.set counts January as 0 and is lenient by default, so month 12 rolls into
        // January of the next year. Because the table and the argument shift alike, their order is
        // kept. For example month 12, day 10 lands between the Sagittarius bounds and returns 11.
        nowCal.set(year, month, day, 0, 0, 0);
        for (int i = 0; i < scopeArr.length; i++) {
            int leftMonth = scopeArr[i][0][0];
            int leftDay = scopeArr[i][0][1];
            int rightMonth = scopeArr[i][1][0];
            int rightDay = scopeArr[i][1][1];
            leftCal.set(year, leftMonth, leftDay, 0, 0, 0);
            // The end bound is set to 23:59:59 so the last day of each range is included.
            rightCal.set(year, rightMonth, rightDay, 23, 59, 59);
            if (nowCal.compareTo(leftCal) >= 0 && nowCal.compareTo(rightCal) <= 0) {
                return i;
            }
        }
        // The first row's start rolls past its end, so that row never matches. Dates such as month
        // 1, day 5 or month 12, day 25 fall outside the other eleven ranges and reach this return,
        // which is the Capricorn index.
        return 0;
    }

    /**
     * 根据公历月日获取星座名称资源 ID。
     *
     * @param month 月份
     * @param day   天数
     * @return 星座文案资源
     */
    public static int getConstellationNameRes(int month, int day) {
        // Any index outside 0 to 11 maps to the default horoscope string.
        switch (getConstellationIndex(month, day)) {
            case capricornIndex:
                return R.string.birthday_capricorn;
            case aquariusIndex:
                return R.string.birthday_aquarius;
            case piscesIndex:
                return R.string.birthday_pisces;
            case ariesIndex:
                return R.string.birthday_aries;
            case taurusIndex:
                return R.string.birthday_taurus;
            case geminiIndex:
                return R.string.birthday_gemini;
            case cancerIndex:
                return R.string.birthday_cancer;
            case leoIndex:
                return R.string.birthday_leo;
            case virgoIndex:
                return R.string.birthday_virgo;
            case libraIndex:
                return R.string.birthday_libra;
            case scorpioIndex:
                return R.string.birthday_scorpio;
            case sagittariusIndex:
                return R.string.birthday_sagittarius;
            default:
                return R.string.birthday_horoscope_default;
        }
    }

    /**
     * 根据出生日期获取生肖名称资源 ID。
     *
     * @param context 上下文
     * @param year    年
     * @param month   月
     * @param day     日
     * @return 生肖文案资源
     */
    public static int getChineseZodiacNameRes(Context context, int year, int month, int day) {
        switch (getChineseZodiacIndex(context, year, month, day)) {
            case ratIndex:
                return R.string.birthday_mouse;
            case oxIndex:
                return R.string.birthday_cow;
            case tigerIndex:
                return R.string.birthday_tiger;
            case rabbitIndex:
                return R.string.birthday_rabbit;
            case dragonIndex:
                return R.string.birthday_dragon;
            case snakeIndex:
                return R.string.birthday_snake;
            case horseIndex:
                return R.string.birthday_horse;
            case goatIndex:
                return R.string.birthday_sheep;
            case monkeyIndex:
                return R.string.birthday_monkey;
            case roosterIndex:
                return R.string.birthday_cock;
            case dogIndex:
                return R.string.birthday_dog;
            case pigIndex:
                return R.string.birthday_pig;
            default:
                return R.string.birthday_chinese_horoscope_default;
        }
    }

    /**
     * Builds a new SolarTermCalendar on each call and returns its getZodiacIndex result for the
     * date unchanged.
     */
    public static int getChineseZodiacIndex(Context context, int year, int month, int day) {
        return new SolarTermCalendar(context).getZodiacIndex(year, month, day);
    }
}
