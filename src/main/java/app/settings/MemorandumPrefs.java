/*
 * Stores memorandum data for expense records in its own private SharedPreferences file. That
 * covers a memorandum list kept as one string, a temporary list under a separate key, a reset
 * flag, a deprecated expense string, and any string or int a caller stores by key. A lazily
 * created singleton opens the file through the application context, and every method reads the
 * static prefs set there. List getters return an empty string when nothing has been saved.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class MemorandumPrefs {
    private static final String prefsName = "record_expense_memorandum";
    private static final String expenseMemorandumKey = "expense_memorandum";
    private static final String memorandumListKey = "memorandumList";
    private static final String tempMemorandumListKey = "tempmemorandumList";
    /**
     * These public keys have no dedicated accessor here; they are read and written through the
     * generic putString, putInt, getString and getInt methods or direct SharedPreferences calls.
     */
    public static final String memorandumTitleKey = "memorandumTitle";
    public static final String memorandumContentKey = "memorandumContent";
    public static final String recordLogoStringKey = "recordLogoString";
    public static final String expenseAmountKey = "expenseAmount";
    public static final String colorSelectKey = "colorSelect";
    public static final String datetimeKey = "datetime";
    public static final String memorandumResetDataKey = "memorandum_reset_data";
    private static SharedPreferences prefs;
    private static volatile MemorandumPrefs instance;
    private static final Object lock = new Object();

    /**
     * Double-checked locking on lock with a volatile instance; only the first call's Context
     * matters, and getApplicationContext keeps the stored preferences from depending on a
     * short-lived Context passed in.
     */
    public static MemorandumPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    instance = new MemorandumPrefs();
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Deprecated
    public String getExpenseMemorandum() {
        return prefs.getString(expenseMemorandumKey, "");
    }
    @Deprecated
    public void setExpenseMemorandum(String expense) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(expenseMemorandumKey, expense);
        editor.apply();
    }

    /**
     * False until setMemorandumResetData(true) is called.
     */
    public boolean isMemorandumResetData() {
        return prefs.getBoolean(memorandumResetDataKey, false);
    }

    /**
     * The temporary list and the main list use separate keys, so writing one never changes the
     * other.
     */
    public void setTempMemorandumList(String record) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(tempMemorandumListKey, record);
        editor.apply();
    }

    public void setMemorandumList(String record) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(memorandumListKey, record);
        editor.apply();
    }

    public String getTempMemorandumList() {
        return prefs.getString(tempMemorandumListKey, "");
    }

    public String getMemorandumList() {
        return prefs.getString(memorandumListKey, "");
    }

    public void setMemorandumResetData(boolean enable) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(memorandumResetDataKey, enable);
        editor.apply();
    }
}
