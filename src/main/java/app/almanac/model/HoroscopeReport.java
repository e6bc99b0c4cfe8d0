package app.almanac.model;

import java.util.List;

/**
 * Report holder whose String fields and item list stay null until set.
 */
public class HoroscopeReport {
    String title;
    String subtitle;
    String author;
    String date;
    String time;
    String source;
    String tag;
    String summary;
    String content;
    String level;
    List<ReportItem> items;

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSource() {
        return source;
    }

    public String getAuthor() {
        return author;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Returns the stored list itself, not a copy, and it is null if setItems was never called.
     */
    public List<ReportItem> getItems() {
        return items;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setItems(List<ReportItem> items) {
        this.items = items;
    }


    /**
     * One labelled entry in the report, with four String fields.
     */
    public static class ReportItem {
        String name;
        String value;
        String icon;
        String label;

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getIcon() {
            return icon;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
