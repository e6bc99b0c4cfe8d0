/*
 * Wraps the ORMLite DAO for ExpenseRecord rows with integer ids. Each SQLException is caught and
 * its stack trace printed, so callers see no checked exceptions. The constructor fetches the DAO
 * once from the shared DatabaseHelper, and every method reuses it. saveAll upserts a list as one
 * unit and swallows any failure. clear empties a table with raw SQL, and searchByTitle filters on
 * the expenseTitle column.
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

import data.model.ExpenseRecord;
import database.DatabaseHelper;
import base.BaseDao;

/**
 * 主键为 int 的 Dao
 *
 */
public class IntegerKeyFractionDao implements BaseDao<ExpenseRecord,Integer> {
    private DatabaseHelper helper;
    /**
     * Set once by the constructor. getDao exposes it for queries this class does not wrap.
     */
    private Dao<ExpenseRecord,Integer> dao;
    public IntegerKeyFractionDao(Context context){
        try {
            helper=DatabaseHelper.getHelper(context);
            dao=helper.getDao(ExpenseRecord.class);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void add(ExpenseRecord item) {
        try {
            dao.create(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<ExpenseRecord, Integer> getDao() {
        return dao;
    }

    @Override
    public void update(ExpenseRecord item) {
        try {
            dao.update(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<ExpenseRecord> queryForAll() {
        // Copies the rows into a new list, so a failed query returns an empty list rather than
        // null.
        List<ExpenseRecord> result=new ArrayList<>();
        try {
            result.addAll(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void delete(ExpenseRecord item) {
        try {
            dao.delete(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * All createOrUpdate calls run on one connection bound to this thread. Auto-commit is off and
     * a savepoint is set first, so the list is stored entirely or not at all. Unlike a rethrowing
     * variant, a failure here is only printed, so callers cannot tell it happened.
     */
    public void saveAll(List<ExpenseRecord> list){
        DatabaseConnection connection = null;
        Savepoint savePoint = null;
        try {
            connection = dao.startThreadConnection();
            savePoint = connection.setSavePoint(null);
            dao.setAutoCommit(connection, false);
            for (ExpenseRecord item : list) {
                dao.createOrUpdate(item);
            }
            // Reached only if every row succeeded. On an exception the changes are rolled back,
            // the error is printed and the connection is still released below.
            connection.commit(savePoint);
        } catch (SQLException e) {
           e.printStackTrace();
           // Null here means startThreadConnection or setSavePoint failed before any write, so
           // there is nothing to roll back.
           if (connection != null && savePoint != null) {
               try {
                   connection.rollback(savePoint);
               } catch (SQLException e1) {
                   e1.printStackTrace();
               }
           }
        } finally {
            // Auto-commit is turned back on before the thread connection is released.
            if (connection != null) {
                try {
                    dao.setAutoCommit(connection, true);
                    dao.endThreadConnection(connection);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void clear() {
        try {
            dao.executeRaw("delete from fractionData");
            dao.executeRaw("update sqlite_sequence SET seq = 0 where name ='fractionData'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ExpenseRecord queryForId(Integer id) {
        ExpenseRecord result = null;
        try {
            result=dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<ExpenseRecord> searchByTitle(String title) {
        List<ExpenseRecord> result=new ArrayList<>();
        try {
            QueryBuilder<ExpenseRecord,Integer> builder=dao.queryBuilder();
            // The title is bound as a parameter and no wildcards are added, so without % in it
            // this is an exact match.
            builder.where().like("expenseTitle",new SelectArg(title));
            List<ExpenseRecord> list=builder.query();
            if(list!=null){
                result.addAll(list);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void runBatch(Callable<Void> callable){
        // Any exception, including one thrown by the callable, is printed and not rethrown.
        try {
            dao.callBatchTasks(callable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
