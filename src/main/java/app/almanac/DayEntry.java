/*
 * Plain mutable holder linking a position and string key to a DayInfo.
 */
package app.almanac;

public class DayEntry {

    public int position;
    public String key;
    public DayInfo info;

}
