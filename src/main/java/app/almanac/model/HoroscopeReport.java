/*
 * Holds a report of titled text with a list of ReportItem rows, and also serves as a lottery draw
 * record through alias methods that write into the same fields. Because the lottery accessors are
 * only other names for the report fields, setting one changes what the matching report getter
 * returns, and the other way round. An object should be read in the same vocabulary it was filled
 * in. ReportItem works the same way for lottery prizes with its four fields.
 */
package app.almanac.model;

import java.util.List;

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
     * Returns the stored list itself, so items the caller adds or removes change this report.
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

    // A lottery draw is held in the same fields as LotteryActivity fills them: title the lottery id, subtitle its
    // name, tag the numbers, source the issue, date and time the draw and claim dates, level the sales, author the
    // pool, items the prizes.
    public void setLotteryId(String lotteryId) { title = lotteryId; }

    /**
     * Reads title, so a report filled through setTitle shows that title here too.
     */
    public String getLotteryId() { return title; }

    public void setLotteryName(String lotteryName) { subtitle = lotteryName; }

    public void setLotteryRes(String lotteryRes) { tag = lotteryRes; }

    /**
     * Only the lottery id and numbers have alias getters. The name, issue, dates, sales, pool and
     * prizes are read back through getSubtitle, getSource, getDate, getTime, getLevel, getAuthor
     * and getItems.
     */
    public String getLotteryRes() { return tag; }

    public void setLotteryNo(String lotteryNo) { source = lotteryNo; }

    public void setLotteryDate(String lotteryDate) { date = lotteryDate; }

    public void setLotteryExdate(String lotteryExdate) { time = lotteryExdate; }

    public void setSaleAmount(String saleAmount) { level = saleAmount; }

    public void setPoolAmount(String poolAmount) { author = poolAmount; }

    /**
     * Stores the given list without copying, exactly as setItems does.
     */
    public void setPrizes(List<ReportItem> prizes) { items = prizes; }


    /**
     * Row type used both for plain report items and, through the alias methods below, for lottery
     * prizes. Its four String fields start null.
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

        // A lottery prize: name its name, value the winning bets, label the amount of one bet, icon the hits it needs.
        public void setPrizeName(String prizeName) { name = prizeName; }

        public String getPrizeName() { return name; }

        public void setPrizeNum(String prizeNum) { value = prizeNum; }

        /**
         * Prize count and amount share value and label, so they can also be read through getValue
         * and getLabel.
         */
        public String getPrizeNum() { return value; }

        public void setPrizeAmount(String prizeAmount) { label = prizeAmount; }

        public String getPrizeAmount() { return label; }

        /**
         * There is no getPrizeRequire. The requirement is read back through getIcon.
         */
        public void setPrizeRequire(String prizeRequire) { icon = prizeRequire; }
    }
}
