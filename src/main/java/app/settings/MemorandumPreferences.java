/*
 * Keeps memorandum data in its own private SharedPreferences file through a lazily created
 * singleton. It holds a current list string, a separate temporary list string, a single-record
 * string behind deprecated accessors and a reset flag, and offers generic string and int helpers
 * for caller-chosen keys. The lists are opaque strings that this class never parses. Every
 * accessor reads the static preferences field, so getInstance must have run first.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class MemorandumPreferences {
    private static final String PREFS_NAME = "record_expense_memorandum";
    /**
     * Static and assigned only in getInstance. An object made with the implicit constructor before
     * then would see null here.
     */
    private static SharedPreferences preferences;
    private static volatile MemorandumPreferences instance;
    private static final Object lock = new Object();
    private static final String KEY_EXPENSE_MEMORANDUM = "expense_memorandum";
    private static final String KEY_MEMORANDUM_LIST = "memorandumList";
    /**
     * The temporary list has its own key, so writing it never touches the list saved under
     * KEY_MEMORANDUM_LIST.
     */
    private static final String KEY_TEMP_MEMORANDUM_LIST = "tempmemorandumList";

    /**
     * 存储备忘录名称
     */
    public static final String KEY_MEMORANDUM_TITLE = "memorandumTitle";
    /**
     * 存储备忘录内容
     */
    public static final String KEY_MEMORANDUM_CONTENT = "memorandumContent";
    /**
     * 存储备忘录记录logo
     */
    public static final String KEY_RECORD_LOGO_STRING = "recordLogoString";
    /**
     * 存储备忘录记录选择的颜色
     */
    public static final String KEY_COLOR_SELECT = "colorSelect";
    /**
     * 存储备忘录记录下来的钱的数据
     */
    public static final String KEY_EXPENSE_AMOUNT = "expenseAmount";

    /**
     * 存储备忘录的时间
     */
    public static final String KEY_DATETIME = "datetime";

    /**
     * 备忘录数据重置状态
     */
    public static final String KEY_MEMORANDUM_RESET_DATA = "memorandum_reset_data";

    /**
     * Unlike FormulaPreferences, this takes the application context, so the static reference never
     * pins the caller's context. Preferences are assigned before the instance is published.
     */
    public static MemorandumPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    instance = new MemorandumPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * All keys share one file, so a caller key equal to one of the private list keys would
     * overwrite that list. A null value removes the key.
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Throws ClassCastException if the key holds a value that is not an int.
     */
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * 获取备忘录记录（废弃 旧版本历史数据存储）
     */
    @Deprecated
    public String getExpenseMemorandum() {
        // Returns "" when nothing is stored under this key.
        return preferences.getString(KEY_EXPENSE_MEMORANDUM, "");
    }

    /**
     * 设置/更新 备忘录记录
     */
    @Deprecated
    public void setExpenseMemorandum(String expenseMemorandum) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_EXPENSE_MEMORANDUM, expenseMemorandum);
        editor.apply();
    }

    /**
     * 设置/更新 备忘录记录列表
     */
    public void setMemorandumList(String memorandumList) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_MEMORANDUM_LIST, memorandumList);
        editor.apply();
    }

    /**
     * 获取备忘录记录列表
     */
    public String getMemorandumList() {
        // Returns "" rather than null when no list is saved, so callers must handle the empty
        // string before using the content.
        return preferences.getString(KEY_MEMORANDUM_LIST, "");
    }

    /**
     * 设置/更新 临时备忘录记录列表
     */
    public void setTempMemorandumList(String tempMemorandumList) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_TEMP_MEMORANDUM_LIST, tempMemorandumList);
        editor.apply();
    }

    /**
     * 获取临时备忘录记录列表
     */
    public String getTempMemorandumList() {
        return preferences.getString(KEY_TEMP_MEMORANDUM_LIST, "");
    }

    public boolean isMemorandumResetData() {
        // Reads false until setMemorandumResetData(true) is saved.
        return preferences.getBoolean(KEY_MEMORANDUM_RESET_DATA, false);
    }

    public void setMemorandumResetData(boolean resetData) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_MEMORANDUM_RESET_DATA, resetData);
        editor.apply();
    }

}
