/*
 * Stores and reads Fraction rows through an ORMLite Dao taken from the shared DatabaseHelper,
 * adding bulk save, title search and batch execution to the Repository operations. Every method
 * catches and prints SQLException, so failures surface only as an empty list, a null result or a
 * skipped write. clearData empties the table with raw SQL and resets its id counter, and saveAll
 * groups its writes on one thread connection that it releases in a finally block.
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

import model.Fraction;
import db.DatabaseHelper;
import repository.Repository;

public class FractionDao implements Repository<Fraction, Integer> {

    private Dao<Fraction, Integer> dao;
    private DatabaseHelper databaseHelper;

    /**
     * If getDao throws, the error is only printed and dao stays null for the life of this object.
     */
    public FractionDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(Fraction.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<Fraction, Integer> getDao() {
        return dao;
    }

    @Override
    public void delete(Fraction data) {
        try {
            dao.delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Fraction data) {
        try {
            dao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearData() {
        try {
            // Rows are removed first; if this statement throws, the counter reset below is skipped
            // as well.
            dao.executeRaw("delete from fractionData");
            // Setting the table's sqlite_sequence entry to 0 makes the next AUTOINCREMENT id start
            // again at 1 instead of continuing after the deleted ids.
            dao.executeRaw("update sqlite_sequence SET seq = 0 where name ='fractionData'");
        }  catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Fraction> queryForAll() {
        List<Fraction> fractionList = new ArrayList<>();
        try {
            fractionList.addAll(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return fractionList;
    }

    @Override
    public void add(Fraction data) {
        try {
            dao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the whole list as one unit on this thread's connection, inserting records whose id is
     * absent and updating the rest.
     */
    public void saveAll(List<Fraction> expenseEntityList){
        DatabaseConnection databaseConnection = null;
        Savepoint savepoint = null;
        try {
            databaseConnection = dao.startThreadConnection();
            savepoint = databaseConnection.setSavePoint(null);
            dao.setAutoCommit(databaseConnection, false);
            for (Fraction fractionData : expenseEntityList) {
                dao.createOrUpdate(fractionData);
            }
            // The commit comes only after every record is written; an exception inside the loop
            // jumps to the rollback, so no part of the list is kept.
            databaseConnection.commit(savepoint);
        } catch (SQLException e) {
            e.printStackTrace();
            // Rollback needs both values; if startThreadConnection or setSavePoint threw, there is
            // no savepoint to return to.
            if (databaseConnection != null && savepoint != null) {
                try {
                    databaseConnection.rollback(savepoint);
                } catch (SQLException rollbackException) {
                    rollbackException.printStackTrace();
                }
            }
        } finally {
            // Runs on success and failure alike, so a connection once obtained is released in both
            // cases.
            if (databaseConnection != null) {
                try {
                    dao.endThreadConnection(databaseConnection);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public Fraction queryForId(Integer s) {
        Fraction expenseData = null;
        try {
            // Null means either no row with this id or a query that threw.
            expenseData = dao.queryForId(s);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return expenseData;
    }

    public List<Fraction> searchByTitle(String keyword) {
        List<Fraction> expenseRecords = new ArrayList<>();
        try {
            QueryBuilder<Fraction, Integer> queryBuilder = dao.queryBuilder();
            Where<Fraction, Integer> where = queryBuilder.where();
            where.like("expenseTitle", keyword); // "expenseTitle" 是表中的列名
            List<Fraction> records = queryBuilder.query();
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
            // ORMLite runs the callable as one batch; its exceptions are printed, not rethrown.
            dao.callBatchTasks(callable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
