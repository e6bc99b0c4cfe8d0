/*
 * Creates the account table on the first open of accounts.db at version 1.
 */
package com.teltenex.accounts.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The account database behind AccountProvider: one table, account, with the columns of AccountManager.toContentValues.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "accounts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Flag-like fields such as modifiedAccount, newCreated and emptyPwd are INTEGER columns
        // holding 0 or 1. IF NOT EXISTS makes a repeated create harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS account (_id INTEGER PRIMARY KEY AUTOINCREMENT, memberId TEXT,"
                + " memberName TEXT, nickname TEXT, password TEXT, email TEXT, mobile TEXT, loginType TEXT, sex INTEGER,"
                + " iconUrl TEXT, removeAdDay TEXT, qqOpenId TEXT, qqName TEXT, qqbind TEXT, wxOpenId TEXT, wxName TEXT,"
                + " wxbind TEXT, modifiedAccount INTEGER, accessToken TEXT, tokenType TEXT, expiresIn INTEGER,"
                + " newCreated INTEGER, scope TEXT, loginTime INTEGER, emptyPwd INTEGER, themeIds TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
