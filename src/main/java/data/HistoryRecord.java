/*
 * A plain data holder for one history entry, filled through setters and read through getters, with
 * no behaviour of its own.
 */
package data;

/**
 * One calculation kept in the history: the equation, its result, the day (yyyy-MM-dd) and a
 * remark, with the row id, the time it was made, the signed-in user and the id it is synced under.
 */
public class HistoryRecord {
    private int id;
    private String equation;
    private String result;
    private String date;
    private String note;
    private long createdTime;
    /**
     * Stays -1 until a user id is set.
     */
    private int userId = -1;
    private String syncId;

    public HistoryRecord() {
    }

    /**
     * Leaves the other fields at their defaults: null date, note and syncId, id and createdTime 0,
     * and userId -1.
     */
    public HistoryRecord(String equation, String result) {
        this.equation = equation;
        this.result = result;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEquation() {
        return equation;
    }

    public void setEquation(String equation) {
        this.equation = equation;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSyncId(String syncId) {
        this.syncId = syncId;
    }
}
