package data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "FractionData")
public class ExpenseRecord implements Serializable {

    /**
     * The string key is not generated, so the caller must set a unique id before saving.
     */
    @DatabaseField(columnName = "uniqueId", id = true)
    private String id;//唯一标识符

    @DatabaseField(columnName = "expression")
    private String expression;//输入进的表达式

    @DatabaseField(columnName = "result")
    private String result;//结果

    /**
     * Stored as a long timestamp, while the expression and result are kept as text.
     */
    @DatabaseField(columnName = "dateTime")
    private long dateTime;//时间


    public void setId(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setExpression(final String expression) {
        this.expression = expression;
    }

    public String getResult() {
        return result;
    }

    public void setDateTime(final long dateTime) {
        this.dateTime = dateTime;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setResult(final String result) {
        this.result = result;
    }

    public String getExpression() {
        return expression;
    }


}
