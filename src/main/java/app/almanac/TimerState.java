/*
 * Report time-bar item whose constructor stores its arguments and derives one int key from the
 * year of startMillis plus either durationMinutes or repeatCount.
 */
package app.almanac;

import java.util.Calendar;

/**
 * 报表顶部的时间项：repeatCount 208 为月份，209 为可展开的年份，207 为全年；finished 为两端的空白项
 */
public class TimerState {
    public int key;
    public int durationMinutes;
    public long startMillis;
    public int repeatCount;
    public boolean vibrate;
    public boolean paused;
    public boolean finished;

    public TimerState(int durationMinutes, long startMillis, int repeatCount, boolean vibrate) {
        this.durationMinutes = durationMinutes;
        this.startMillis = startMillis;
        this.repeatCount = repeatCount;
        this.vibrate = vibrate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startMillis);
        // The key is the year times 1000 plus the item part. With year Y, repeatCount 208 and
        // durationMinutes 3 give Y*1000+3, while repeatCount 209 gives Y*1000+209. Calendar reads
        // the year in the default time zone.
        key = calendar.get(Calendar.YEAR) * 1000 + (repeatCount == 208 ? durationMinutes : repeatCount);
    }
}
