/*
 * Stores and reads ExpenseRecord rows through an ORMLite Dao taken from the shared DatabaseHelper
 * instance. Each Repository method wraps one Dao call and prints any SQLException instead of
 * passing it on, so a failure shows up only as an empty list, a null record or a write with no
 * effect. saveAll and executeBatch group many writes on one connection, and searchByTitle builds a
 * LIKE query on a single column.
 */
package app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.ExpenseRecord;
import db.DatabaseHelper;
import repository.Repository;

public class ExpenseDao implements Repository<ExpenseRecord, Integer> {

    private Dao<ExpenseRecord, Integer> dao;
    private DatabaseHelper databaseHelper;

    /**
     * A failure here is only printed and leaves dao null, and every later method depends on that
     * field.
     */
    public ExpenseDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(ExpenseRecord.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<ExpenseRecord, Integer> getDao() {
        return dao;
    }

    @Override
    public void delete(ExpenseRecord data) {
        try {
            dao.delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(ExpenseRecord data) {
        try {
            dao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearData() {

    }

    @Override
    public List<ExpenseRecord> queryForAll() {
        List<ExpenseRecord> expenseEntityList = new ArrayList<>();
        try {
            // The result is copied into the fresh list, so a failed query gives the caller an
            // empty list rather than null.
            expenseEntityList.addAll(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return expenseEntityList;
    }

    @Override
    public void add(ExpenseRecord data) {
        try {
            dao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the whole list as one unit on a connection bound to this thread; createOrUpdate
     * inserts a record whose id is not yet in the table and updates it otherwise. An empty list
     * commits nothing, and a null list throws NullPointerException, which is not caught here.
     */
    public void saveAll(List<ExpenseRecord> expenseEntityList){
        DatabaseConnection databaseConnection = null;
        Savepoint savepoint = null;
        try {
            databaseConnection = dao.startThreadConnection();
            savepoint = databaseConnection.setSavePoint(null);
            // Auto-commit is turned off after the savepoint is set, so the loop's writes are held
            // until the commit below.
            dao.setAutoCommit(databaseConnection, false);
            for (ExpenseRecord expenseData : expenseEntityList) {
                dao.createOrUpdate(expenseData);
            }
            databaseConnection.commit(savepoint);
            dao.endThreadConnection(databaseConnection);
        } catch (SQLException e) {
            e.printStackTrace();
            if (databaseConnection != null) {
                try {
                    // Undoes every write made since the savepoint and turns auto-commit back on
                    // before the connection is released.
                    databaseConnection.rollback(savepoint);
                    dao.setAutoCommit(databaseConnection, true);
                } catch (SQLException rollbackException) {
                    rollbackException.printStackTrace();
                }
                try {
                    dao.endThreadConnection(databaseConnection);
                } catch (SQLException endException) {
                    endException.printStackTrace();
                }
            }
        }
    }

    @Override
    public ExpenseRecord queryForId(Integer s) {
        ExpenseRecord expenseData = null;
        try {
            // Returns null both when no row has this id and when the query throws.
            expenseData = dao.queryForId(s);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return expenseData;
    }

    public List<ExpenseRecord> searchByTitle(String keyword) {
        List<ExpenseRecord> expenseRecords = new ArrayList<>();
        try {
            QueryBuilder<ExpenseRecord, Integer> queryBuilder = dao.queryBuilder();
            Where<ExpenseRecord, Integer> where = queryBuilder.where();
            where.like("expenseTitle", keyword); // "expenseTitle" 是表中的列名
            List<ExpenseRecord> records = queryBuilder.query();
            if (records != null) {
                expenseRecords.addAll(records);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return expenseRecords;
    }

    public void executeBatch(Callable<Void> callable){
        try {
            // ORMLite runs the callable as one batch; any exception from it is printed and
            // swallowed, so the caller cannot tell whether it finished.
            dao.callBatchTasks(callable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
