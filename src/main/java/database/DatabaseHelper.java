/*
 * Manages two SQLite files through OrmLite and routes each model's DAO to the right one. getHelper
 * builds both helpers together from the application context and returns the calculator.db one. Its
 * getDao sends RecordEntry to the record.db helper, so callers never pick a file. Both files use
 * version 1, and tables are only ever created, never altered.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import data.model.ExpenseEntity;
import data.model.ExpenseRecord;
import data.model.ExpenseRecord2;
import data.model.FunctionItem;
import data.model.RecordEntry;
import data.model.StringKeyRecord;

/**
 * 数据库：calculator.db 存放分类、公式与分数记录，record.db 存放记账记录（数据备份分别复制这两个文件）
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper helper;
    private static DatabaseHelper recordHelper;

    private final Context context;
    private final Class<?>[] tables;

    private DatabaseHelper(Context context, String name, Class<?>... tables) {
        super(context, name, null, DATABASE_VERSION);
        this.context = context;
        this.tables = tables;
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        Context appContext = context.getApplicationContext();
        // Rebuilt only when the application context differs. Rebuilding also replaces
        // recordHelper, so the pair always shares one context and recordHelper is never null once
        // getHelper has run.
        if (helper == null || helper.context != appContext) {
            helper = new DatabaseHelper(appContext, "calculator.db", ExpenseEntity.class, ExpenseRecord2.class,
                    StringKeyRecord.class, FunctionItem.class, ExpenseRecord.class);
            recordHelper = new DatabaseHelper(appContext, "record.db", RecordEntry.class);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Each helper creates only the tables it was given, so record.db holds just
            // RecordEntry.
            for (Class<?> table : tables) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // An upgrade only adds missing tables; existing tables keep their columns.
        onCreate(database, connectionSource);
    }

    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        // The this check ends the redirection: recordHelper itself falls through to the normal DAO
        // lookup.
        if (clazz == RecordEntry.class && this != recordHelper) {
            return recordHelper.getDao(clazz);
        }
        return super.getDao(clazz);
    }
}
