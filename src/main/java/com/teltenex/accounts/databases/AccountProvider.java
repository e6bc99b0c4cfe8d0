/*
 * Exposes one SQLite database, opened in onCreate through DatabaseHelper, as a ContentProvider
 * whose URI's last path segment names the table. Each operation passes straight through to the
 * shared SQLiteDatabase. On a SQLiteException it prints the trace, runs DatabaseHelper's onCreate
 * on that database and returns an empty result. applyBatch wraps a batch in one transaction.
 */
package com.teltenex.accounts.databases;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.util.ArrayList;

public class AccountProvider extends ContentProvider {

    public static final String AUTHORITY_PREFIX = "com.teltenex.calculator";
    public static final String AUTHORITY = AUTHORITY_PREFIX + ".accounts.provider.database";

    /**
     * Clients append a table name, e.g. CONTENT_URI + "t" gives the last segment "t", which every
     * operation uses as its table.
     */
    public static final String CONTENT_URI = "content://" + AUTHORITY + "/name/";
    DatabaseHelper dbHelper;
    SQLiteDatabase database;

    public AccountProvider() {

    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // If any operation throws, setTransactionSuccessful is skipped and endTransaction in
        // finally rolls the whole batch back.
        database.beginTransaction();

        try {
            // super.applyBatch calls this provider's own insert, update and delete, so they run
            // inside the open transaction.
            ContentProviderResult[] results = super.applyBatch(operations);
            database.setTransactionSuccessful();

            return results;

        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName = uri.getLastPathSegment();

        try {
            return database.delete(tableName, selection, selectionArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();

            new DatabaseHelper(getContext()).onCreate(database);
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tableName = uri.getLastPathSegment();
        long result;

        try {
            result = database.insert(tableName, null, values);
        } catch (SQLiteException e) {
            e.printStackTrace();

            new DatabaseHelper(getContext()).onCreate(database);
            result = 0;
        }

        // Returns the row id as a bare Uri string, e.g. "5". SQLiteDatabase.insert gives -1 on
        // failure, and a caught exception gives "0".
        return Uri.parse("" + result);
    }

    /**
     * disableWriteAheadLogging needs API 16 (Jelly Bean), hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onCreate() {
        try {
            this.dbHelper = new DatabaseHelper(getContext());
            this.database = this.dbHelper.getWritableDatabase();

            if (this.database != null) {
                this.database.disableWriteAheadLogging();
                return true;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        // Returning false marks the provider as failed to start, and database stays null.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        String tableName = uri.getLastPathSegment();

        try {
            cursor = this.database.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (SQLiteException e) {
            e.printStackTrace();

            new DatabaseHelper(getContext()).onCreate(this.database);
            // Callers get a null cursor after an error and must check for it.
            cursor = null;
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName = uri.getLastPathSegment();

        try {
            return this.database.update(tableName, values, selection, selectionArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();

            new DatabaseHelper(getContext()).onCreate(this.database);
            return 0;
        }
    }
}
