/*
 * Holds one event as String fields, each with a plain getter and setter. Nothing is parsed or
 * checked, and unset fields stay null. Date, time and level are all kept as text, so any sorting
 * or filtering must parse them first.
 */
package app.almanac.model;

public class EventInfo {
    String code;
    String tag;
    String category;
    String title;
    /**
     * Date and time are separate strings. Ordering by them as text matches real time order only if
     * they are written in one fixed-width format, such as zero-padded numbers.
     */
    String date;
    String summary;
    String location;
    String time;

    /**
     * Level is text like the rest. Nothing here ranks it or checks it against a known set of
     * values.
     */
    String level;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }

    public String getDate() {
        return date;
    }

    public String getTag() {
        return tag;
    }

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public String getLevel() {
        return level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
