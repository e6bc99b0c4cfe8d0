/*
 * Exposes ClassifyItem objects to callers while storing them as ExpenseEntity rows with string
 * ids. Writes convert each item with ExpenseEntity.fromClassifyItem before handing it to the
 * ORMLite DAO. Reads return the ExpenseEntity objects directly. This compiles only because
 * ExpenseEntity is assignable to ClassifyItem. Each SQLException is printed, not thrown.
 */
package app.data.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import data.model.ClassifyItem;
import data.model.ExpenseEntity;
import database.DatabaseHelper;
import base.BaseDao;

/**
 * 获取到的是ClassifyItem，但在数据库层面使用的是ExpenseEntity
 */
public class StringKeyConvertingDao implements BaseDao<ClassifyItem,String> {
    private DatabaseHelper helper;
    /**
     * Typed on the stored entity, not on ClassifyItem, so getDao gives callers the ExpenseEntity
     * view.
     */
    private Dao<ExpenseEntity,String> dao;
    public StringKeyConvertingDao(Context context){
        try {
            helper= DatabaseHelper.getHelper(context);
            dao=helper.getDao(ExpenseEntity.class);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void add(ClassifyItem item) {
        try {
            // The item is converted to a new ExpenseEntity before insertion.
            dao.create(ExpenseEntity.fromClassifyItem(item));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<ExpenseEntity, String> getDao() {
        return dao;
    }

    @Override
    public void update(ClassifyItem item) {
        try {
            // The converted entity is matched to its row by id, so the ClassifyItem must carry the
            // key of an existing row.
            dao.update(ExpenseEntity.fromClassifyItem(item));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<ClassifyItem> queryForAll() {
        List<ClassifyItem> result=new ArrayList<>();
        try {
            // A failed query leaves the list empty rather than returning null.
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
            // Deletion goes by the id of the converted entity.
            dao.delete(ExpenseEntity.fromClassifyItem(item));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ClassifyItem queryForId(String id) {
        // Null when no row matches or when the query fails.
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
