/*
 * An immutable holder of seven texts, all set once by the constructor; nothing here computes or
 * parses a date.
 */
package model;

/**
 * The span between two date-times as the interval page shows it: each figure is already text with
 * its units, and a span that runs backwards starts with a minus sign.
 */
public class DateInterval {
    private String days;
    private String days1;
    private String weeks;
    private String months;
    private String years;
    private String hours;
    private String minutes;

    /**
     * All seven parameters are Strings, so the compiler cannot catch arguments passed in the wrong
     * order.
     */
    public DateInterval(String days, String days1, String weeks, String months, String years, String hours, String minutes) {
        this.days = days;
        this.days1 = days1;
        this.weeks = weeks;
        this.months = months;
        this.years = years;
        this.hours = hours;
        this.minutes = minutes;
    }

    public String getDays() {
        return days;
    }

    public String getDays1() {
        return days1;
    }

    public String getWeeks() {
        return weeks;
    }

    public String getMonths() {
        return months;
    }

    public String getYears() {
        return years;
    }

    public String getHours() {
        return hours;
    }

    public String getMinutes() {
        return minutes;
    }
}
