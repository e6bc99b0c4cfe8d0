/*
 * Counts the whole days from a start Calendar to the next birthday described by a BirthInfo, in
 * solar or lunar reckoning. getRemainingDays picks the path by mode. The solar path rebuilds the
 * birth date in the start year or a later one. The lunar path converts the lunar month and day to
 * a solar date through LunarCalendar and LunarConverter. Every path pins the target to 23:59:59
 * and divides the millisecond gap by one day, so a birthday later today counts as 0; some lunar
 * branches also set the done flag that isFinished reports.
 */
package app.almanac;

import android.content.Context;

import com.teltenex.calculator.datepicker.LunarCalendar;
import com.teltenex.calculator.datepicker.LunarConverter;

import java.util.Calendar;
import java.util.Date;

public class BirthdayCalculator
{
    /** The start date. */
    private Calendar startDate;

    /** The end date. */
    private Calendar endDate;

    /** The config. */
    private BirthInfo config;

    Context context;

    /** 是否已結束. */
    private boolean done;

    /**
     * 建構子.
     */
    public BirthdayCalculator(Context context, Calendar startDate, BirthInfo config)
    {
        this.startDate = startDate;
        // endDate is a clone, so the year steps of the lunar day-30 search move this copy and
        // never the caller's startDate; it is not reset, so a second getRemainingDays call resumes
        // from the year already reached.
        this.endDate = (Calendar) startDate.clone();
        this.config = config;
        this.context = context;
        done = false;
    }

    /**
     * 判斷是否閏年
     *
     * @param year
     *     年份
     *
     * @return 是否閏年
     */
    private boolean isLeapYear(int year)
    {
        // && binds tighter than ||, giving the Gregorian rule: 2024 and 2000 are leap, 1900 is
        // not.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
        {
            return true;
        }

        return false;
    }

    /**
     * 陰曆的月底取得
     *
     * @return 月底天數
     */
    private int calculateLunarMonthEnd()
    {
        // Lunar months have 29 or 30 days, so a day-30 birthday needs its own search; any other
        // day goes straight to calculateLunarRemaining.
        if (config.getDay() == 30)
        {
            return calculateLunarMonthEndThirty();
        }

        return calculateLunarRemaining();
    }

    /**
     * 取得月底
     *
     * @return 月底天數
     */
    private int calculateLunarMonthEndThirty()
    {
        // Each failed year advances endDate by one and recurses; once its year passes 2048 the
        // search stops and returns 10000 instead of a day count.
        if (endDate.get(Calendar.YEAR) > 2048)
        {
            return 10000;
        }

        // The stored month is 0-based, one lower than the month number passed to LunarCalendar
        // and LunarConverter.
        int day = config.getMonth() + 1;
        int offset = config.getDay();

        Calendar temp = Calendar.getInstance();
        // The lunar year comes from endDate, not startDate, so each recursion looks one year
        // further on.
        LunarCalendar calendar = new LunarCalendar(endDate);
        int lunarMonthDays = LunarCalendar.getMonthDays(calendar.getLunarYear(), day);
        int leapMonth = LunarCalendar.getLeapMonth(calendar.getLunarYear());
        int leapMonthDays = LunarCalendar.getLeapMonthDays(calendar.getLunarYear());
        int lunar[] = null;
        long millis = 0L;

        /** 當月為30天 */
        if (lunarMonthDays == 30)
        {
            // The month has a 30th day, so the birthday itself is converted for this lunar year.
            lunar = LunarConverter.lunarToSolar(calendar.getLunarYear(), day, offset);
            temp.set(Calendar.YEAR, lunar[0]);
            // lunar holds year, 1-based month and day, hence the minus one for the 0-based
            // Calendar.MONTH.
            temp.set(Calendar.MONTH, lunar[1] - 1);
            temp.set(Calendar.DATE, lunar[2]);
            // Pinning the target to 23:59:59 keeps the birthday counted as still ahead for the
            // whole of that day.
            temp.set(Calendar.HOUR_OF_DAY, 23);
            temp.set(Calendar.MINUTE, 59);
            temp.set(Calendar.SECOND, 59);

            // The 30th has passed this lunar year; only a 30-day leap copy of the same month still
            // offers one, otherwise the next year is tried.
            if (!temp.after(startDate))
            {
                if (LunarCalendar.getLeapMonth(calendar.getLunarYear()) == day)
                {
                    if (LunarCalendar.getLeapMonthDays(calendar.getLunarYear()) == 30)
                    {
                        // Java long division truncates toward zero, so the non-positive gap rounds
                        // up and the minus one compensates: with endDate 2.5 days past the regular
                        // 30th, the gap truncates to -2, and -2 + 29 gives 27 days to the leap
                        // 30th.
                        millis = (temp.getTimeInMillis() - endDate.getTimeInMillis());
                        millis /= 24 * 60 * 60 * 1000;
                        millis += (lunarMonthDays - 1);
                        done = true;
                        return (int) millis;
                    }
                    else
                    {
                        // Only endDate's year changes; its month, day and time stay as they were.
                        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 1);
                        return calculateLunarMonthEndThirty();
                    }
                }
                else
                {
                    // This month has no leap copy this year, so the search moves to the next year.
                    endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 1);
                    return calculateLunarMonthEndThirty();
                }
            }
            else
            {
                // Still ahead this lunar year: whole days from startDate.
                millis = (temp.getTimeInMillis() - startDate.getTimeInMillis());
                millis /= 24 * 60 * 60 * 1000;
            }
        }
        else
        {
            // The regular month has only 29 days, but when it is also the year's 30-day leap month
            // the day-30 conversion is tried and counted from endDate.
            if (leapMonth == day && leapMonthDays == 30)
            {
                lunar = LunarConverter.lunarToSolar(calendar.getLunarYear(), day, offset);
                temp.set(Calendar.YEAR, lunar[0]);
                temp.set(Calendar.MONTH, lunar[1] - 1);
                temp.set(Calendar.DATE, lunar[2]);
                temp.set(Calendar.HOUR_OF_DAY, 23);
                temp.set(Calendar.MINUTE, 59);
                temp.set(Calendar.SECOND, 59);

                // The gap must be strictly positive; a zero or past gap sends the search to the
                // next year.
                if ((temp.getTimeInMillis() - endDate.getTimeInMillis()) > 0)
                {
                    millis = (temp.getTimeInMillis() - endDate.getTimeInMillis());
                    millis /= 24 * 60 * 60 * 1000;
                    done = true;
                    return (int) millis;
                }
                else
                {
                    endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 1);
                    return calculateLunarMonthEndThirty();
                }
            }
            else
            {
                // 當月非30天, 向前推
                lunar = LunarConverter.lunarToSolar(calendar.getLunarYear(), day, lunarMonthDays);

                // In a 29-day month the birthday is taken as the month's last day, day
                // lunarMonthDays, and converted for this lunar year.
                temp.set(Calendar.YEAR, lunar[0]);
                temp.set(Calendar.MONTH, lunar[1] - 1);
                temp.set(Calendar.DATE, lunar[2]);
                temp.set(Calendar.HOUR_OF_DAY, 23);
                temp.set(Calendar.MINUTE, 59);
                temp.set(Calendar.SECOND, 59);
                // Still ahead counts from startDate; once passed, the next lunar year's day 30 is
                // converted directly, with no recursion and no 2048 guard.
                if (temp.after(startDate))
                {
                    millis = (temp.getTimeInMillis() - startDate.getTimeInMillis());
                    millis /= 24 * 60 * 60 * 1000;
                }
                else
                {
                    lunar = LunarConverter.lunarToSolar(calendar.getLunarYear() + 1, day, offset);
                    temp.set(Calendar.YEAR, lunar[0]);
                    temp.set(Calendar.MONTH, lunar[1] - 1);
                    temp.set(Calendar.DATE, lunar[2]);
                    temp.set(Calendar.HOUR_OF_DAY, 23);
                    temp.set(Calendar.MINUTE, 59);
                    temp.set(Calendar.SECOND, 59);
                    millis = (temp.getTimeInMillis() - startDate.getTimeInMillis());
                    millis /= 24 * 60 * 60 * 1000;
                }
            }
        }
        // Branches that reach this return leave done unchanged.
        return (int) millis;
    }

    /**
     * 計算陰曆的距離天數
     *
     * @return 距離天數
     */
    private int calculateLunarRemaining()
    {
        int day = config.getMonth() + 1;
        int offset = config.getDay();

        Calendar temp = Calendar.getInstance();
        // This path works from startDate only and never moves endDate.
        LunarCalendar calendar = new LunarCalendar(startDate);
        int[] lunar = LunarConverter.lunarToSolar(calendar.getLunarYear(), day, offset);
        long millis = 0L;

        temp.set(Calendar.YEAR, lunar[0]);
        temp.set(Calendar.MONTH, lunar[1] - 1);
        temp.set(Calendar.DATE, lunar[2]);
        temp.set(Calendar.HOUR_OF_DAY, 23);
        temp.set(Calendar.MINUTE, 59);
        temp.set(Calendar.SECOND, 59);

        // Birthday still ahead in the start's lunar year: whole days until it.
        if (temp.after(startDate))
        {
            millis = (temp.getTimeInMillis() - startDate.getTimeInMillis());
            millis /= 24 * 60 * 60 * 1000;
        }
        else
        {
            int leapMonth = LunarCalendar.getLeapMonth(calendar.getLunarYear());

            // When this month is also the year's leap month, its leap copy follows, so the regular
            // month's length plus the non-positive gap, minus one for truncation toward zero,
            // gives the days to the same day in the leap copy.
            if (leapMonth == day)
            {
                millis = LunarCalendar.getMonthDays(calendar.getLunarYear(), day);
                millis += (temp.getTimeInMillis() - startDate.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                millis -= 1;
                // done is set before the sign test, so it stays true even when the next-year count
                // below is returned.
                done = true;
            }

            // millis is still 0 from its declaration when the months differ, so the leapMonth test
            // keeps that case from returning 0.
            if (leapMonth == day && millis >= 0)
            {
                return (int) millis;
            }

            // Otherwise the same lunar month and day in the next lunar year is counted from
            // startDate.
            lunar = LunarConverter.lunarToSolar(calendar.getLunarYear() + 1, day, offset);
            temp.set(Calendar.YEAR, lunar[0]);
            temp.set(Calendar.MONTH, lunar[1] - 1);
            temp.set(Calendar.DATE, lunar[2]);
            temp.set(Calendar.HOUR_OF_DAY, 23);
            temp.set(Calendar.MINUTE, 59);
            temp.set(Calendar.SECOND, 59);
            millis = (temp.getTimeInMillis() - startDate.getTimeInMillis());
            millis /= 24 * 60 * 60 * 1000;
        }
        return (int) millis;
    }

    /**
     * 計算陽曆月底
     *
     * @return 月底天數
     */
    private int calculateSolarMonthEnd()
    {
        Calendar temp = Calendar.getInstance();
        // The deprecated Date constructor takes years since 1900 and a 0-based month; a Feb 29 in
        // a non-leap birth year rolls over to March 1, so the leap-day test fails and the ordinary
        // path runs.
        temp.setTime(new Date(config.getYear() - 1900, config.getMonth(), config.getDay()));

        // MONTH 1 is February, so only a real Feb 29 birth date takes the leap-day path.
        if (temp.get(Calendar.MONTH) == 1 && temp.get(Calendar.DATE) == 29)
        {
            return calculateSolarLeapDay();
        }

        return calculateSolarDays();
    }

    /**
     * 閏年2月29日距離天數
     *
     * @return 距離天數
     */
    private int calculateSolarLeapDay()
    {
        Calendar temp = Calendar.getInstance();
        long millis = 0L;
        temp.setTime(new Date(config.getYear() - 1900, config.getMonth(), config.getDay()));
        temp.set(Calendar.HOUR_OF_DAY, 23);
        temp.set(Calendar.MINUTE, 59);
        temp.set(Calendar.SECOND, 59);

        // A leap start year tries its own Feb 29 first; otherwise the next leap year's Feb 29 is
        // counted, which always lies after the start.
        if (isLeapYear(startDate.get(Calendar.YEAR))) // 目前是閏年
        {
            temp.set(Calendar.YEAR, startDate.get(Calendar.YEAR));

            if (temp.after(startDate))
            {
                millis = temp.getTimeInMillis() - startDate.getTimeInMillis();
                millis /= 24 * 60 * 60 * 1000;
            }
            else
            {
                // The next year is never leap here, so its Feb 29 is not a real date; reading
                // MONTH recomputes the lenient fields, and the day is pinned to the 28th only if
                // February is still read back.
                temp.set(Calendar.YEAR, temp.get(Calendar.YEAR) + 1);
                // 如果明年不是閏年
                if (temp.get(Calendar.MONTH) == 1)
                {
                    temp.set(Calendar.DATE, 28);
                }
                millis = temp.getTimeInMillis() - startDate.getTimeInMillis();
                millis /= 24 * 60 * 60 * 1000;
            }
        }
        else
        {
            // Example: a 2023 start gives 2024, and the target keeps the birth month and day at
            // 23:59:59.
            temp.set(Calendar.YEAR, findNextLeapYear(startDate.get(Calendar.YEAR)));
            millis = (temp.getTimeInMillis() - startDate.getTimeInMillis());
            millis /= 24 * 60 * 60 * 1000;
        }
        return (int) millis;
    }

    /**
     * 平月算剩餘日期
     *
     * @return 該月的剩餘日期
     */
    private int calculateSolarDays()
    {
        Calendar temp = Calendar.getInstance();
        long millis = 0L;
        temp.setTime(new Date(config.getYear() - 1900, config.getMonth(), config.getDay()));
        temp.set(Calendar.HOUR_OF_DAY, 23);
        temp.set(Calendar.MINUTE, 59);
        temp.set(Calendar.SECOND, 59);
        // The birth year is replaced by the start year; if that date has passed, the next year's
        // is used, so a June 1 start with a March 3 birthday counts to next March 3.
        temp.set(Calendar.YEAR, startDate.get(Calendar.YEAR));

        if (temp.after(startDate))
        {
            millis = temp.getTimeInMillis() - startDate.getTimeInMillis();
            // Example: starting at midnight on Jan 1 with a Jan 3 birthday, the gap is 2 days
            // 23:59:59, which truncates to 2.
            millis /= 24 * 60 * 60 * 1000;
        }
        else
        {
            temp.set(Calendar.YEAR, temp.get(Calendar.YEAR) + 1);
            millis = temp.getTimeInMillis() - startDate.getTimeInMillis();
            millis /= 24 * 60 * 60 * 1000;
        }

        return (int) millis;
    }

    /**
     * 取得剩餘天數
     *
     * @return 剩餘天數
     */
    public int getRemainingDays()
    {
        // Mode matching ignores case, so s and l also select a path; any other mode returns 0
        // days.
        if (config.getMode().equalsIgnoreCase(BirthInfo.MODE_SOLAR))
        {
            return calculateSolarMonthEnd();
        }
        else if (config.getMode().equalsIgnoreCase(BirthInfo.MODE_LUNAR))
        {
            return calculateLunarMonthEnd();
        }
        return 0;
    }

    /**
     * 是否結束
     *
     * @return 結束與否
     */
    public boolean isFinished()
    {
        // Only some lunar branches set this, and nothing clears it, so read it after
        // getRemainingDays.
        return done;
    }

    /**
     * 尋找潤年 如果輸入的年不是閏年, 將會找到下一個閏年回傳回去
     *
     * @param startYear
     *     開始選的年
     *
     * @return 閏年
     */
    private int findNextLeapYear(int startYear)
    {
        // Returns startYear itself when it is leap; from 2097 it steps to 2104 because 2100 is not
        // leap.
        int findStart = startYear;

        while (!isLeapYear(findStart))
        {
            ++findStart;
        }

        return findStart;
    }
}
