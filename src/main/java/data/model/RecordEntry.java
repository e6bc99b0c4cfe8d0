/*
 * Represents one saved record in the RecordData table, with fields for expense entries (title,
 * remarks, amount) and memorandum entries (title, text) plus a logo, a time string, a long
 * datetime, a type and a color. Every persisted field also carries a Gson name equal to its
 * column, so the same object serves as both database row and JSON payload, while position exists
 * only in JSON. Sorting with compareTo puts the largest datetime first.
 */
package data.model;

import android.support.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@DatabaseTable(tableName = "RecordData")
public class RecordEntry implements Serializable,Comparable<RecordEntry> {
    /**
     * Assigned by the database on insert, so a newly built entry keeps the int default 0 until it
     * is created.
     */
    @SerializedName("uniqueId")
    @DatabaseField(columnName = "uniqueId", generatedId = true)
    public int uniqueId;

    // 只参与序列化，不存入数据库
    @SerializedName("positionId")
    public int position;


    @SerializedName("recordLogo")
    @DatabaseField(columnName = "recordLogo")
    public int recordLogo;

    @SerializedName("recordLogoString")
    @DatabaseField(columnName = "recordLogoString")
    public String recordLogoString;

    @SerializedName("recordTime")
    @DatabaseField(columnName = "recordTime")
    public String recordTime;

    /**
     * The only field compareTo reads, so two records with equal datetime compare as 0 whatever
     * their other fields hold.
     */
    @SerializedName("datetime")
    @DatabaseField(columnName = "datetime")
    public long datetime;

    @SerializedName("expenseTitle")
    @DatabaseField(columnName = "expenseTitle")
    public String expenseTitle;

    @SerializedName("expenseRemarks")
    @DatabaseField(columnName = "expenseRemarks")
    public String expenseRemarks;


    /**
     * Held as text, so any arithmetic on amounts has to parse it first, and a null or non-numeric
     * value is stored unchanged.
     */
    @SerializedName("expenseAmount")
    @DatabaseField(columnName = "expenseAmount")
    public String expenseAmount;

    @SerializedName("memorandumText")
    @DatabaseField(columnName = "memorandumText")
    public String memorandumText;

    @SerializedName("memorandumTitle")
    @DatabaseField(columnName = "memorandumTitle")
    public String memorandumTitle;


    @SerializedName("type")
    @DatabaseField(columnName = "type")
    public int type;

    @SerializedName("colorSelect")
    @DatabaseField(columnName = "colorSelect")
    public int colorSelect;


    /**
     * Changes nothing in the stored row, since position has no DatabaseField; the value only
     * appears in Gson output.
     */
    public void setPosition(final int position) {
        this.position = position;
    }

    public void setRecordLogo(final int recordLogo) {
        this.recordLogo = recordLogo;
    }

    public int getPosition() {
        return position;
    }

    public int getRecordLogo() {
        return recordLogo;
    }

    public String getRecordLogoString() {
        return recordLogoString;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public int getType() {
        return type;
    }

    // 按时间倒序排列
    @Override
    public int compareTo(@NonNull RecordEntry o) {
        // Descending by datetime: with this.datetime 200 and o.datetime 100 it returns -1, so this
        // record sorts ahead; comparing rather than subtracting keeps the sign correct for any
        // pair of long values.
        if (o.datetime < datetime) {
            return -1;
        } else if (o.datetime == datetime) {
            return 0;
        } else {
            return 1;
        }
    }

    public void setExpenseAmount(String expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public void setExpenseRemarks(String expenseRemarks) {
        this.expenseRemarks = expenseRemarks;
    }

    public void setExpenseTitle(String expenseTitle) {
        this.expenseTitle = expenseTitle;
    }

    public void setMemorandumText(String memorandumText) {
        this.memorandumText = memorandumText;
    }

    public void setMemorandumTitle(String memorandumTitle) {
        this.memorandumTitle = memorandumTitle;
    }

    public void setRecordLogoString(String recordLogoString) {
        this.recordLogoString = recordLogoString;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getExpenseAmount() {
        return expenseAmount;
    }

    public String getExpenseRemarks() {
        return expenseRemarks;
    }

    public String getExpenseTitle() {
        return expenseTitle;
    }

    public String getMemorandumText() {
        return memorandumText;
    }

    public String getMemorandumTitle() {
        return memorandumTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getColorSelect() {
        return colorSelect;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(final long datetime) {
        this.datetime = datetime;
    }

    public void setColorSelect(int colorSelect) {
        this.colorSelect = colorSelect;
    }
}
