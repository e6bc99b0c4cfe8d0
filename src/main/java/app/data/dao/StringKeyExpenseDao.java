/*
 * Exposes ClassifyItem objects to callers while storing them as ExpenseRecord2 rows with string
 * ids. Writes pass each item through ExpenseRecord2.fromClassifyItem before reaching the ORMLite
 * DAO. Reads return the ExpenseRecord2 objects directly. This type-checks only because
 * ExpenseRecord2 is assignable to ClassifyItem. Each SQLException is printed, not thrown.
 */
package app.data.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import data.model.ClassifyItem;
import data.model.ExpenseRecord2;
import database.DatabaseHelper;
import base.BaseDao;

/**
 * 获取到的是ClassifyItem，但在数据库层面使用的是ExpenseRecord2
 */
public class StringKeyExpenseDao implements BaseDao<ClassifyItem,String> {
    private DatabaseHelper helper;
    /**
     * Typed on the stored ExpenseRecord2, so getDao exposes the storage view rather than
     * ClassifyItem.
     */
    private Dao<ExpenseRecord2,String> dao;
    public StringKeyExpenseDao(Context context){
        try {
            helper= DatabaseHelper.getHelper(context);
            dao=helper.getDao(ExpenseRecord2.class);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void add(ClassifyItem item) {
        try {
            // A new ExpenseRecord2 built from the item is what gets inserted.
            dao.create(ExpenseRecord2.fromClassifyItem(item));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<ExpenseRecord2, String> getDao() {
        return dao;
    }

    @Override
    public void update(ClassifyItem item) {
        try {
            // The row is found by the converted record's id, so the item must carry an existing
            // key.
            dao.update(ExpenseRecord2.fromClassifyItem(item));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<ClassifyItem> queryForAll() {
        List<ClassifyItem> result=new ArrayList<>();
        try {
            // A failed query leaves the list empty instead of returning null.
            result.addAll(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void clear() {

    }

    @Override
    public void delete(ClassifyItem item) {
        try {
            // Deletion is by the id of the converted record.
            dao.delete(ExpenseRecord2.fromClassifyItem(item));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ClassifyItem queryForId(String id) {
        // Null when no row has this key or when the query fails.
        ClassifyItem result = null;
        try {
            result=dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void runBatch(Callable<Void> callable){
        try {
            // Exceptions from the batch or the callable are printed and swallowed.
            dao.callBatchTasks(callable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
