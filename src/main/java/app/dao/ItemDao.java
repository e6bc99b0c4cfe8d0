/*
 * Reads and writes ButtonInfo rows keyed by a String id through an ORMLite Dao from the shared
 * DatabaseHelper. Each method catches and prints SQLException instead of throwing it, and
 * clearData does nothing.
 */
package app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.ButtonInfo;
import db.DatabaseHelper;
import repository.Repository;

public class ItemDao implements Repository<ButtonInfo, String> {

    private Dao<ButtonInfo, String> dao;
    private DatabaseHelper databaseHelper;

    /**
     * If getDao throws, the error is only printed and dao stays null.
     */
    public ItemDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(ButtonInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<ButtonInfo, String> getDao() {
        return dao;
    }

    @Override
    public void delete(ButtonInfo data) {
        try {
            dao.delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(ButtonInfo data) {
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
    public List<ButtonInfo> queryForAll() {
        List<ButtonInfo> buttonInfoList = new ArrayList<>();
        try {
            // On success the list produced by the Dao replaces the empty one, which is returned
            // only when the query throws.
            buttonInfoList = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return buttonInfoList;
    }

    @Override
    public void add(ButtonInfo data) {
        try {
            dao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public ButtonInfo queryForId(String s) {
        ButtonInfo itemInfo = null;
        try {
            // Returns null for a key with no row and for a failed query alike.
            itemInfo = dao.queryForId(s);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return itemInfo;
    }

    public void executeBatch(Callable<Void> callable){
        try {
            // Runs the callable as one ORMLite batch; any exception is printed and swallowed.
            dao.callBatchTasks(callable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
