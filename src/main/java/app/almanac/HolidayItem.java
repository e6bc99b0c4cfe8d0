/*
 * Plain public-field holder: label, icon name, two int indexes and a description.
 */
package app.almanac;

public class HolidayItem {

    public String label;
    public String iconName;
    public int startIndex;
    public int endIndex;
    public String description;


}
