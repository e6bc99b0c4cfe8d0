/*
 * Wraps the ORMLite DAO for StringKeyRecord rows with string keys. The constructor fetches the DAO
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

import data.model.StringKeyRecord;
import database.DatabaseHelper;
import base.BaseDao;

/**
 * 列表key为字符串 Dao
 */
public class StringKeyRecordDao implements BaseDao<StringKeyRecord,String> {
    private DatabaseHelper helper;
    /**
     * Set once by the constructor. getDao exposes it for queries this class does not wrap.
     */
    private Dao<StringKeyRecord,String> dao;
    public StringKeyRecordDao(Context context){
        try {
            helper= DatabaseHelper.getHelper(context);
            dao=helper.getDao(StringKeyRecord.class);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void add(StringKeyRecord item) {
        try {
            dao.create(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<StringKeyRecord, String> getDao() {
        return dao;
    }

    @Override
    public void update(StringKeyRecord item) {
        try {
            dao.update(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<StringKeyRecord> queryForAll() {
        // Replaced by ORMLite's own list on success and returned uncopied. The empty list survives
        // only when the query throws.
        List<StringKeyRecord> result=new ArrayList<>();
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
    public void delete(StringKeyRecord item) {
        try {
            dao.delete(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public StringKeyRecord queryForId(String id) {
        StringKeyRecord result = null;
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
