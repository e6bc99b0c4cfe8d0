/*
 * Holds one points history row. getItemType lets a list tell real records apart from month headers
 * by whether type is set.
 */
package app.payment;

/**
 * One entry of the points history. A month header row (made by the history screen) has no type.
 */
public class ConsumeRecord {
    private String id;
    private String title;
    /** SignIn and Task gain points; Exchange and Withdraw spend them */
    public String type;
    private int score;
    private long time;
    /** 1 done, 0 waiting, 4 cancelled */
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getScore() {
        return score;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Gives 0 for a month header row, which has no type, and 1 for a real record, so the result
     * can serve as a list view type.
     */
    public int getItemType() {
        return type == null ? 0 : 1;
    }
}
