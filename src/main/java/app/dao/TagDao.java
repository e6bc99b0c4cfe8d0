/*
 * Reads and writes Tag rows keyed by a String id through an ORMLite Dao from the shared
 * DatabaseHelper. Every method prints SQLException rather than throwing it, and clearData has no
 * body.
 */
package app.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import model.Tag;
import db.DatabaseHelper;
import repository.Repository;

public class TagDao implements Repository<Tag, String> {

    private Dao<Tag, String> dao;
    private DatabaseHelper databaseHelper;

    /**
     * A failed getDao call is only printed, which leaves dao null for all later calls.
     */
    public TagDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(Tag.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<Tag, String> getDao() {
        return dao;
    }

    @Override
    public void delete(Tag data) {
        try {
            dao.delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Tag data) {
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
    public List<Tag> queryForAll() {
        List<Tag> buttonInfoList = new ArrayList<>();
        try {
            // The Dao's own list is returned on success; the empty ArrayList is what the caller
            // gets when the query throws.
            buttonInfoList = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return buttonInfoList;
    }

    @Override
    public void add(Tag data) {
        try {
            dao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public Tag queryForId(String s) {
        Tag itemInfo = null;
        try {
            // Null covers both a missing key and a query that threw.
            itemInfo = dao.queryForId(s);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return itemInfo;
    }

    public void executeBatch(Callable<Void> callable){
        try {
            // The callable runs as one ORMLite batch; errors from it are printed and not passed to
            // the caller.
            dao.callBatchTasks(callable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
