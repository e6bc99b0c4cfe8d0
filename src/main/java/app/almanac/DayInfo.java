/*
 * Plain bean of four strings and an int level, each with a getter and a setter that store values
 * as given; fields stay null and 0 until set.
 */
package app.almanac;

public class DayInfo{
    private String title;
    private String subtitle;
    private String detail;
    private String note;
    /**
     * No range check is made, so any int, negative included, is kept.
     */
    private int level;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getNote() {
        return note;
    }

    public int getLevel() {
        return level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
