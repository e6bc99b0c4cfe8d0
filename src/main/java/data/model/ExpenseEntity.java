/*
 * Maps the shared category columns onto the ExpenseClassifyData table, and fromClassifyItem builds
 * a new row object by copying all eight fields of any ClassifyItem, leaving the source untouched.
 */
package data.model;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ExpenseClassifyData")
public class ExpenseEntity extends ClassifyItem {
    public static      ExpenseEntity fromClassifyItem(ClassifyItem item){
        ExpenseEntity entity = new ExpenseEntity();
        entity.setLogo(item.getLogo());
        entity.setCheckLogo(item.getCheckLogo());
        entity.setLogoString(item.getLogoString());
        entity.setCheckLogoString(item.getCheckLogoString());
        entity.setIsCheck(item.isCheck());
        entity.setColorSelect(item.getColorSelect());
        entity.setTitle(item.getTitle());
        entity.setSequence(item.getSequence());
        return entity;
    }
}
