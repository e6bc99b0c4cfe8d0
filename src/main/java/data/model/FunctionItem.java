/*
 * Describes one stored formula row in the AlgorithmData table: a caller-supplied string key, a
 * label text, the formula body, its description, a flag for whether it has been referenced, and a
 * sort position. It is Serializable, so any field added later must be of a serializable type.
 */
package data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 *  函数实例
 */

@DatabaseTable(tableName = "AlgorithmData")
@SuppressWarnings("unused")
public class FunctionItem implements Serializable {

    /**
     * Not generated by the database, so a unique id must be set before the row is created.
     */
    @DatabaseField(id = true,columnName = "uniqueId")
    private String id;//唯一id

    @DatabaseField(columnName = "idText")
    private String text;//说明文字

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    @DatabaseField(columnName = "inUse")
    private boolean inUse;//是否公式被引用过

    @DatabaseField(columnName = "formula")
    private String formula;//公式本体

    @DatabaseField(columnName = "des")
    private String des;//公式的描述文字


    /**
     * The Java name is order but the column is sqlOrder, so raw queries and ORMLite column lookups
     * must use sqlOrder.
     */
    @DatabaseField(columnName = "sqlOrder")
    private int order;//排列顺序

    public String getDes() {
        return des;
    }

    public void setDes(final String des) {
        this.des = des;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(final String formula) {
        this.formula = formula;
    }

    public void setInUse(final boolean inUse) {
        this.inUse = inUse;
    }

    public void setOrder(final int order) {
        this.order = order;
    }

    public boolean isInUse() {
        return inUse;
    }

    public int getOrder() {
        return order;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
