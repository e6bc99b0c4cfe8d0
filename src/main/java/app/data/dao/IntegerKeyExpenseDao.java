/*
 * Wraps the ORMLite DAO for RecordEntry rows with integer ids. Each SQLException is caught and its
 * stack trace printed, so callers see no checked exceptions. The constructor fetches the DAO once
 * from the shared DatabaseHelper, and every method reuses it. Single-row calls run on their own.
 * saveAll groups many upserts behind one savepoint, and runBatch hands a callable to ORMLite's
 * batch mode.
 */
package app.data.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import data.model.RecordEntry;
import database.DatabaseHelper;
import base.BaseDao;

/**
 * 主键为 int 的 Dao
 */
public class IntegerKeyExpenseDao implements BaseDao<RecordEntry,Integer> {
    private DatabaseHelper helper;
    /**
     * Set once by the constructor. getDao exposes it for queries this class does not wrap.
     */
    private Dao<RecordEntry,Integer> dao;
    public IntegerKeyExpenseDao(Context context){
        try {
            helper=DatabaseHelper.getHelper(context);
            dao=helper.getDao(RecordEntry.class);

        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void add(RecordEntry item) {
        try {
            dao.create(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<RecordEntry, Integer> getDao() {
        return dao;
    }

    @Override
    public void update(RecordEntry item) {
        try {
            dao.update(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<RecordEntry> queryForAll() {
        List<RecordEntry> result=new ArrayList<>();
        try {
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
    public void delete(RecordEntry item) {
        try {
            dao.delete(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * createOrUpdate inserts an item whose id is not yet stored and updates one that is.
     * startThreadConnection binds one connection to this thread, so every write in the loop uses
     * it. With auto-commit off and a savepoint set, the list commits or rolls back as a whole. An
     * empty list commits nothing.
     */
    public void saveAll(List<RecordEntry> list){
        DatabaseConnection connection = null;
        Savepoint savePoint = null;
        try {
            connection = dao.startThreadConnection();
            savePoint = connection.setSavePoint(null);
            dao.setAutoCommit(connection, false);
            for (RecordEntry item : list) {
                dao.createOrUpdate(item);
            }
            // Skipped if any row throws. The work is then rolled back, the connection ended and the
            // error rethrown.
            connection.commit(savePoint);
        } catch (SQLException e) {
            e.printStackTrace();
            // Either value is still null if startThreadConnection or setSavePoint itself failed,
            // and then there is nothing to roll back.
            if (connection != null && savePoint != null) {
                try {
                    connection.rollback(savePoint);
                } catch (SQLException rollbackError) {
                    rollbackError.printStackTrace();
                }
            }
            throw new RuntimeException(e);
        } finally {
            // Each cleanup step has its own try, so a failure restoring auto-commit still lets the
            // connection be ended.
            if (connection != null) {
                try {
                    dao.setAutoCommit(connection, true);
                } catch (SQLException autoCommitError) {
                    autoCommitError.printStackTrace();
                }
                try {
                    dao.endThreadConnection(connection);
                } catch (SQLException endError) {
                    endError.printStackTrace();
                }
            }
        }
    }

    @Override
    public RecordEntry queryForId(Integer id) {
        RecordEntry result = null;
        try {
            result=dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<RecordEntry> searchByTitle(String title) {
        List<RecordEntry> result=new ArrayList<>();
        try {
            QueryBuilder<RecordEntry,Integer> builder=dao.queryBuilder();
            // The title is bound through SelectArg rather than spliced into the SQL, and no
            // wildcards are added. A caller who wants a partial match must include % itself.
            builder.where().like("expenseTitle",new SelectArg(title));
            List<RecordEntry> list=builder.query();
            if(list!=null){
                result.addAll(list);
            }
        } catch (SQLException e) {
           e.printStackTrace();
        }
        return result;
    }

    /**
     * ORMLite runs the callable with auto-commit off. Any exception, including one thrown by the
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
