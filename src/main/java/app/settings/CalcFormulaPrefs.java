/*
 * Persists formula strings written in terms of X, one per price or result slot, in one private
 * SharedPreferences file. The same file also holds a car loan formula, a car loan main value and
 * any boolean, string or double a caller stores by key. A single shared instance comes from
 * getInstance, which opens the file on first use and stores it in a static field that every method
 * reads. Slot getters fall back to the default constants when a key is absent, and the getDefault
 * methods return those same constants. Doubles go in as strings through putDouble and come back
 * parsed by getDouble.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class CalcFormulaPrefs {
    /**
     * Backing file name; renaming it would leave all saved formulas unread.
     */
    private static final String prefsName = "car_must_spend";
    private static final String carLoanFormulaKey = "carLoanFormula";
    private static final String price1FormulaKey = "price1Formula";
    private static final String price2FormulaKey = "price2Formula";
    private static final String price3FormulaKey = "price3Formula";
    private static final String price4FormulaKey = "price4Formula";
    private static final String price5FormulaKey = "price5Formula";
    private static final String result2FormulaKey = "result2Formula";
    private static final String result3FormulaKey = "result3Formula";
    private static final String result4FormulaKey = "result4Formula";
    private static final String result5FormulaKey = "result5Formula";
    private static final String result6FormulaKey = "result6Formula";
    private static final String result7FormulaKey = "result7Formula";
    private static final String result8FormulaKey = "result8Formula";
    private static final String result9FormulaKey = "result9Formula";
    private static final String result10FormulaKey = "result10Formula";

    /**
     * Defaults use the × and ÷ characters. Price slots 3 and 4, result slots 2, 5 and 10, and the
     * car loan formula have no default and read as an empty string.
     */
    private static final String defaultPrice1 = "X÷11.7";
    /**
     * This one and defaultResult9 are plain numbers with no X.
     */
    private static final String defaultPrice2 = "500";
    private static final String defaultPrice5 = "X×0";
    private static final String defaultResult3 = "285+X×0.0095";
    private static final String defaultResult4 = "120+X×0.0049";
    private static final String defaultResult6 = "X×0.0019";
    private static final String defaultResult7 = "X×0.0015";
    private static final String defaultResult8 = "X×0.2";
    private static final String defaultResult9 = "50";

    /**
     * Static and set inside getInstance just before instance; each method dereferences it, and
     * since an object exists only after that point, it is never null when they run.
     */
    private static SharedPreferences prefs;
    /**
     * volatile so a thread that sees a non-null instance without locking also sees the prefs
     * assigned before it.
     */
    private static volatile CalcFormulaPrefs instance;
    private static final Object lock = new Object();

    /**
     * Double-checked locking: the outer test skips the lock after creation, and the inner one
     * stops two threads that both saw null from opening the file twice. Only the first call's
     * Context is used; later arguments are ignored.
     */
    public static CalcFormulaPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    instance = new CalcFormulaPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * The generic putters write caller-chosen keys into the same file, so a key such as
     * "price1Formula" would overwrite that slot.
     */
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();

    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setPrice2Formula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(price2FormulaKey, result);
        editor.apply();
    }

    public String getPrice2Formula() {
        // Returns defaultPrice2 only when the key is absent; a stored empty string comes back as
        // is and does not restore the default.
        return prefs.getString(price2FormulaKey, defaultPrice2);
    }

    public void setPrice4Formula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(price4FormulaKey, result);
        editor.apply();
    }

    public String getPrice3Formula() {
        // Returns an empty string until setPrice3Formula writes a value.
        return prefs.getString(price3FormulaKey, "");
    }

    public String getPrice4Formula() {
        return prefs.getString(price4FormulaKey, "");
    }

    public String getPrice5Formula() {
        return prefs.getString(price5FormulaKey, defaultPrice5);
    }

    public void setResult3Formula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(result3FormulaKey, result);
        editor.apply();
    }

    public void setResult4Formula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(result4FormulaKey, result);
        editor.apply();
    }

    public String getResult2Formula() {
        return prefs.getString(result2FormulaKey, "");
    }

    public String getResult3Formula() {
        return prefs.getString(result3FormulaKey, defaultResult3);
    }

    public void setResult7Formula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(result7FormulaKey, result);
        editor.apply();
    }

    public String getResult4Formula() {
        return prefs.getString(result4FormulaKey, defaultResult4);
    }

    public void setResult9Formula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(result9FormulaKey, result);
        editor.apply();
    }

    public String getResult5Formula() {
        return prefs.getString(result5FormulaKey, "");
    }

    public String getResult6Formula() {
        return prefs.getString(result6FormulaKey, defaultResult6);
    }

    public String getResult7Formula() {
        return prefs.getString(result7FormulaKey, defaultResult7);
    }

    public String getResult8Formula() {
        return prefs.getString(result8FormulaKey, defaultResult8);
    }

    public String getResult9Formula() {
        return prefs.getString(result9FormulaKey, defaultResult9);
    }

    public void setPrice3Formula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(price3FormulaKey, result);
        editor.apply();
    }

    public void setPrice5Formula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(price5FormulaKey, result);
        editor.apply();
    }

    public void setResult10Formula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(result10FormulaKey, result);
        editor.apply();
    }

    public void setResult2Formula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(result2FormulaKey, result);
        editor.apply();
    }

    public void setResult5Formula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(result5FormulaKey, result);
        editor.apply();
    }

    public void setResult6Formula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(result6FormulaKey, result);
        editor.apply();
    }

    public void setResult8Formula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(result8FormulaKey, result);
        editor.apply();
    }

    /**
     * Returns defValue only when the key is absent.
     */
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setPrice1Formula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(price1FormulaKey, result);
        editor.apply();
    }

    public String getResult10Formula() {
        return prefs.getString(result10FormulaKey, "");
    }

    /**
     * The key literal is repeated in getCarLoanMain; both must change together.
     */
    public void setCarLoanMain(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("car_loan_main", result);
        editor.apply();
    }

    public String getPrice1Formula() {
        return prefs.getString(price1FormulaKey, defaultPrice1);
    }

    /**
     * Stored as text via String.valueOf, so 12.5 becomes "12.5"; read it back with getDouble,
     * since SharedPreferences.getFloat on this key would throw ClassCastException.
     */
    public void putDouble(String key, double value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public String getCarLoanMain() {
        return prefs.getString("car_loan_main", "");
    }

    /**
     * A stored "3.5" returns 3.5. A missing key with an empty or null default gives 0.0, because
     * TextUtils.isEmpty counts null as empty. Any other non-numeric text makes Double.valueOf
     * throw NumberFormatException.
     */
    public double getDouble(String key, String defValue) {
        String value = prefs.getString(key, defValue);
        return Double.valueOf(TextUtils.isEmpty(value) ? "0.0" : value);
    }

    /**
     * Returns defValue when the key is absent, and throws ClassCastException if the key holds a
     * non-boolean, such as a string written by putDouble.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setCarLoanFormula(String result) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(carLoanFormulaKey, result);
        editor.apply();
    }
    public String getCarLoanFormula() {
        return prefs.getString(carLoanFormulaKey, "");
    }

    /**
     * These return the same constants the slot getters fall back to, so passing one to its setter
     * restores that slot's default.
     */
    public String getDefaultPrice1() {
        return defaultPrice1;
    }

    public String getDefaultPrice2() {
        return defaultPrice2;
    }

    public String getDefaultPrice5() {
        return defaultPrice5;
    }

    public String getDefaultResult3() {
        return defaultResult3;
    }

    public String getDefaultResult4() {
        return defaultResult4;
    }

    public String getDefaultResult6() {
        return defaultResult6;
    }

    public String getDefaultResult7() {
        return defaultResult7;
    }

    public String getDefaultResult8() {
        return defaultResult8;
    }

    public String getDefaultResult9() {
        return defaultResult9;
    }
}
