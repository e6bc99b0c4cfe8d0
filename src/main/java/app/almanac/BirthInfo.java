/*
 * Holds the input for a birthday countdown: a calendar mode, a birth year, a 0-based month and a
 * day, plus a date and an offset. Defaults are solar mode, the time of construction and zeros.
 * Setters store values unchecked, so mode can hold any string, and BirthdayCalculator counts 0
 * days for anything but S or L.
 */
package app.almanac;

import java.util.Date;

public class BirthInfo
{
    /** 陽曆 */
    public static final String MODE_SOLAR = "S";

    /** 陰曆 */
    public static final String MODE_LUNAR = "L";

    /** 目前日期 */
    private Date date = new Date();

    /** 模式 */
    private String mode = MODE_SOLAR;

    /**
     * Only the solar path of BirthdayCalculator reads the year; the lunar path uses just month and
     * day.
     */
    private int year = 0;

    private int month = 0;

    /**
     * The birth date: year, 0-based month and day of the month, lunar ones in lunar mode.
     */
    private int day = 0;

    private int offset = 0;

    public Date getDate()
    {
        return this.date;
    }

    public void setYear(int year)
    {
        this.year = year;
    }

    public String getMode()
    {
        return mode;
    }

    public int getYear()
    {
        return year;
    }

    public int getDay()
    {
        return this.day;
    }

    public int getMonth()
    {
        return month;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public int getOffset()
    {
        return offset;
    }

    public void setDay(int day)
    {
        this.day = day;
    }

    public void setMonth(int month)
    {
        this.month = month;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public void setOffset(int offset)
    {
        this.offset = offset;
    }
}
