/*
 * Holds one SQLiteOpenHelper for the app, created lazily from the application context, and offers
 * static helpers that read and write the history table through it. Two kinds of object are stored.
 * A DayInfo gets the row id in its level field on insert, so later updates and deletes can find
 * the row; a HistoryRecord carries its own id and date. onCreate makes the table on the first
 * open, and the helper is built at version 1.
 */
package com.teltenex.calculator.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teltenex.calculator.App;

import app.almanac.DayInfo;
import data.HistoryRecord;

/**
 * The calculation history: table calculatorNew, one row per "=" with its equation, result, day
 * (yyyy-MM-dd) and remark. A DayInfo carries a row as title = equation, subtitle = result,
 * note = day, detail = remark and level = _id.
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    public static final String TABLE = "calculatorNew";
    private static HistoryDatabase instance;

    public HistoryDatabase(Context context) {
        super(context, "calculator_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, equation text,"
                + " result text, equation_time text, remarks text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * synchronized so that two threads cannot create two helpers; getWritableDatabase is called on
     * every use and opens, or creates, the database as needed.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (instance == null) {
            instance = new HistoryDatabase(App.getAppContext());
        }
        return instance.getWritableDatabase();
    }

    public static long insert(DayInfo info) {
        ContentValues values = new ContentValues();
        values.put("equation", info.getTitle());
        values.put("result", info.getSubtitle());
        values.put("equation_time", info.getNote());
        values.put("remarks", info.getDetail());
        long id = getDatabase().insert(TABLE, null, values);
        // Writes the new row id back into the DayInfo; SQLiteDatabase.insert returns -1 on
        // failure, and that value also lands in level.
        info.setLevel((int) id);
        return id;
    }

    public static void updateRecord(DayInfo info) {
        ContentValues values = new ContentValues();
        values.put("equation", info.getTitle());
        values.put("result", info.getSubtitle());
        values.put("remarks", info.getDetail());
        // The day column is left alone, so editing an entry keeps its original day.
        getDatabase().update(TABLE, values, "_id=?", new String[]{String.valueOf(info.getLevel())});
    }

    public static void deleteRecord(DayInfo info) {
        // Matches by the row id held in level, so the DayInfo must have come from insert or from a
        // query.
        getDatabase().delete(TABLE, "_id=?", new String[]{String.valueOf(info.getLevel())});
    }

    public static void clearAll() {
        getDatabase().delete(TABLE, null, null);
    }
    public static long insert(HistoryRecord record) {
        // Returns the new row id; the record is not given that id here, so the caller has to keep
        // it in order to update the row later.
        return getDatabase().insert(TABLE, null, values(record));
    }

    public static void update(HistoryRecord record) {
        // Rewrites all four columns, including the date.
        getDatabase().update(TABLE, values(record), "_id=?", new String[]{String.valueOf(record.getId())});
    }

    private static ContentValues values(HistoryRecord record) {
        ContentValues values = new ContentValues();
        values.put("equation", record.getEquation());
        values.put("result", record.getResult());
        values.put("equation_time", record.getDate());
        values.put("remarks", record.getNote());
        return values;
    }
}
