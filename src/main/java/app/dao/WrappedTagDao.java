/*
 * Presents ClassifyItem objects through the BaseDao interface but persists them as ExpenseEntity
 * rows through an ORMLite Dao from DatabaseHelper.getHelper. Each write first converts the item
 * with ExpenseEntity.fromClassifyItem, while reads hand back ExpenseEntity objects typed as
 * ClassifyItem, which type-checks only because ExpenseEntity is a subtype of it. SQLException is
 * printed rather than thrown, and clear has no body.
 */
package app.dao;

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

public class WrappedTagDao implements BaseDao<ClassifyItem, String> {

    private Dao<ExpenseEntity, String> dao;
    private DatabaseHelper databaseHelper;

    public WrappedTagDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getHelper(context);
            dao = databaseHelper.getDao(ExpenseEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<ExpenseEntity, String> getDao() {
        return dao;
    }

    @Override
    public void delete(ClassifyItem data) {
        try {
            // The row to delete is located by the id field of the converted ExpenseEntity, so a
            // changed or missing id deletes nothing.
            dao.delete(ExpenseEntity.fromClassifyItem(data));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(ClassifyItem data) {
        try {
            dao.update(ExpenseEntity.fromClassifyItem(data));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public List<ClassifyItem> queryForAll() {
        List<ClassifyItem> buttonInfoList = new ArrayList<>();
        try {
            // Rows come back as ExpenseEntity and are added as ClassifyItem; a failed query leaves
            // the list empty.
            buttonInfoList.addAll(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return buttonInfoList;
    }

    @Override
    public void add(ClassifyItem data) {
        try {
            dao.create(ExpenseEntity.fromClassifyItem(data));
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public ClassifyItem queryForId(String s) {
        ClassifyItem itemInfo = null;
        try {
            // The String key is matched against the ExpenseEntity id; the result is null when no
            // row matches or the query fails.
            itemInfo = dao.queryForId(s);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return itemInfo;
    }

    public void executeBatch(Callable<Void> callable){
        try {
            // ORMLite runs the callable as one batch; any exception is printed and swallowed.
            dao.callBatchTasks(callable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
