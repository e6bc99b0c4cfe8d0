/*
 * Maps the shared category columns onto the IncomeClassifyData table, so income categories persist
 * apart from expense ones while keeping the same shape.
 */
package data.model;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "IncomeClassifyData")
public class ExpenseRecord2 extends ClassifyItem {
    /**
     * Performs the same field-by-field copy as ExpenseEntity.fromClassifyItem, but the result is stored in
     * the IncomeClassifyData table.
     */
    public static ExpenseRecord2 fromClassifyItem(ClassifyItem item) {
        ExpenseRecord2 expenseRecord2 = new ExpenseRecord2();
        expenseRecord2.setLogo(item.getLogo());
        expenseRecord2.setCheckLogo(item.getCheckLogo());
        expenseRecord2.setLogoString(item.getLogoString());
        expenseRecord2.setCheckLogoString(item.getCheckLogoString());
        expenseRecord2.setIsCheck(item.isCheck());
        expenseRecord2.setColorSelect(item.getColorSelect());
        // Copying the title carries the primary key over, so saving the copy targets the row whose
        // title matches the source.
        expenseRecord2.setTitle(item.getTitle());
        expenseRecord2.setSequence(item.getSequence());
        return expenseRecord2;
    }
}
