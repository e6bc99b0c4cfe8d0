/*
 * Wraps the ORMLite DAO for FunctionItem rows keyed by strings. The constructor fetches the DAO
 * once from the shared DatabaseHelper. Each method makes one DAO call and turns any SQLException
 * into a printed stack trace, falling back to an empty list or null.
 */
package app.data.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import data.model.FunctionItem;
import database.DatabaseHelper;
import base.BaseDao;

public class StringKeyDao implements BaseDao<FunctionItem,String> {
    private DatabaseHelper helper;
    /**
     * Set once by the constructor. getDao exposes it for queries this class does not wrap.
     */
    private Dao<FunctionItem,String> dao;
    public StringKeyDao(Context context){
        try {
            helper= DatabaseHelper.getHelper(context);
            dao=helper.getDao(FunctionItem.class);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void add(FunctionItem item) {
        try {
            dao.create(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<FunctionItem, String> getDao() {
        return dao;
    }

    @Override
    public void update(FunctionItem item) {
        try {
            dao.update(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<FunctionItem> queryForAll() {
        // The empty list is returned only when the query throws. Otherwise the list ORMLite
        // returns replaces it and is handed back uncopied.
        List<FunctionItem> result=new ArrayList<>();
        try {
            result=dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void clear() {

    }

    @Override
    public void delete(FunctionItem item) {
        try {
            dao.delete(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public FunctionItem queryForId(String id) {
        FunctionItem result = null;
        try {
            result=dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * ORMLite runs the callable with auto-commit off. Any exception, including one from the
     * callable, is printed and not passed on.
     */
    public void runBatch(Callable<Void> callable){
        try {
            dao.callBatchTasks(callable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
