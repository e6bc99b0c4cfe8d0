/*
 * Stores editable formula strings for numbered price and result fields, plus a car-loan formula
 * and main string, in one private SharedPreferences file reached through a lazily created
 * singleton. Every accessor reads the static preferences field that getInstance sets, so
 * getInstance must have run before any of them. The getters for price 1, 2 and 5 and results 3 to
 * 9 fall back to a built-in formula written in terms of X; the other formula getters fall back to
 * "". Generic helpers store booleans, strings and doubles under caller-chosen keys, and doubles
 * are kept as text.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class FormulaPreferences {
    /**
     * The fixed formula keys and any caller-chosen keys given to the generic helpers share this
     * one file. A caller key equal to a formula key would overwrite that formula.
     */
    private static final String PREFS_NAME = "car_must_spend";
    /**
     * Static and assigned only inside getInstance; the implicit constructor never sets it. An
     * object made with new before getInstance has run would throw NullPointerException from any
     * accessor.
     */
    private static SharedPreferences preferences;
    /**
     * volatile is what makes the double-checked lock work: writing instance publishes the earlier
     * write to preferences to threads that read instance without taking the lock.
     */
    private static volatile FormulaPreferences instance;
    private static final Object lock = new Object();

    /**
     * Double-checked lock: only the first caller's context opens the file, and later contexts are
     * ignored. Preferences are assigned before the instance is published.
     */
    public static FormulaPreferences getInstance(Context context) {
        // Fast path: once instance is set, callers return without taking the lock.
        if (instance == null) {
            synchronized (lock) {
                // Rechecked under the lock so that two racing first callers cannot both create an
                // instance.
                if (instance == null) {
                    preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    instance = new FormulaPreferences();
                }
            }
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        // Writing a boolean under a key that held another type replaces the old value. A later
        // typed read of the old type then throws ClassCastException.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    //默认值1
    private static final String DEFAULT_PRICE1 = "X÷11.7";

    /**
     * Returns the constant, never a saved value; getPrice1Formula is the method that consults
     * storage.
     */
    public String getDefaultPrice1() {
        return DEFAULT_PRICE1;
    }

    //默认值2
    private static final String DEFAULT_PRICE2 = "500";

    public String getDefaultPrice2() {
        return DEFAULT_PRICE2;
    }

    //默认值6
    private static final String DEFAULT_RESULT6 = "X×0.0019";

    public String getDefaultResult6() {
        return DEFAULT_RESULT6;
    }

    //默认值3
    private static final String DEFAULT_RESULT3 = "285+X×0.0095";

    public String getDefaultResult3() {
        return DEFAULT_RESULT3;
    }

    //默认值4
    private static final String DEFAULT_RESULT4 = "120+X×0.0049";

    public String getDefaultResult4() {
        return DEFAULT_RESULT4;
    }

    //默认值5
    private static final String DEFAULT_PRICE5 = "X×0";

    public String getDefaultPrice5() {
        return DEFAULT_PRICE5;
    }

    //默认值7
    private static final String DEFAULT_RESULT7 = "X×0.0015";

    public String getDefaultResult7() {
        return DEFAULT_RESULT7;
    }

    //默认值8
    private static final String DEFAULT_RESULT8 = "X×0.2";

    public String getDefaultResult8() {
        return DEFAULT_RESULT8;
    }

    //默认值9
    private static final String DEFAULT_RESULT9 = "50";

    public String getDefaultResult9() {
        return DEFAULT_RESULT9;
    }

    //----------------------------------贷款--------------------------------------------

    private static final String CAR_LOAN_FORMULA_KEY = "carLoanFormula";

    /**
     * 获取贷款计算公式
     *
     * @return 贷款计算公式
     */
    public String getCarLoanFormula() {
        // Returns "" when nothing is saved; there is no built-in car-loan default.
        return preferences.getString(CAR_LOAN_FORMULA_KEY, "");
    }

    /**
     * 设置贷款计算公式
     *
     * @param dataStr 贷款计算公式
     */
    public void setCarLoanFormula(String dataStr) {
        // Passing null removes the key, so the next getCarLoanFormula returns "" again.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CAR_LOAN_FORMULA_KEY, dataStr);
        editor.apply();
    }

    /**
     * 获取主体字符串
     */
    private static final String CAR_LOAN_MAIN_KEY = "car_loan_main";

    public String getCarLoanMain() {
        return preferences.getString(CAR_LOAN_MAIN_KEY, "");
    }

    /**
     * 设置主体字符串
     */
    public void setCarLoanMain(String carLoanMain) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CAR_LOAN_MAIN_KEY, carLoanMain);
        editor.apply();
    }

    private static final String PRICE1_FORMULA_KEY = "price1Formula";

    public String getPrice1Formula() {
        // The default is applied only while the key is absent. Once any value is saved, even "",
        // that value is returned instead; setPrice1Formula(null) removes the key and restores the
        // default.
        return preferences.getString(PRICE1_FORMULA_KEY, getDefaultPrice1());
    }

    public void setPrice1Formula(String gasPrice) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PRICE1_FORMULA_KEY, gasPrice);
        editor.apply();
    }

    private static final String PRICE2_FORMULA_KEY = "price2Formula";

    public String getPrice2Formula() {
        return preferences.getString(PRICE2_FORMULA_KEY, getDefaultPrice2());
    }

    public void setPrice2Formula(String formula) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PRICE2_FORMULA_KEY, formula);
        editor.apply();
    }

    private static final String PRICE3_FORMULA_KEY = "price3Formula";

    public String getPrice3Formula() {
        // Defaults to "", unlike price 1, 2 and 5, so an unset formula can't be told apart from a
        // saved empty one.
        return preferences.getString(PRICE3_FORMULA_KEY, "");
    }

    public void setPrice3Formula(String formula) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PRICE3_FORMULA_KEY, formula);
        editor.apply();
    }

    private static final String PRICE4_FORMULA_KEY = "price4Formula";

    public String getPrice4Formula() {
        return preferences.getString(PRICE4_FORMULA_KEY, "");
    }

    public void setPrice4Formula(String formula) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PRICE4_FORMULA_KEY, formula);
        editor.apply();
    }

    private static final String PRICE5_FORMULA_KEY = "price5Formula";

    public String getPrice5Formula() {
        return preferences.getString(PRICE5_FORMULA_KEY, getDefaultPrice5());
    }

    public void setPrice5Formula(String formula) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PRICE5_FORMULA_KEY, formula);
        editor.apply();
    }

    private static final String RESULT2_FORMULA_KEY = "result2Formula";

    public String getResult2Formula() {
        return preferences.getString(RESULT2_FORMULA_KEY, "");
    }

    public void setResult2Formula(String formula) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(RESULT2_FORMULA_KEY, formula);
        editor.apply();
    }

    private static final String RESULT3_FORMULA_KEY = "result3Formula";

    public String getResult3Formula() {
        return preferences.getString(RESULT3_FORMULA_KEY, getDefaultResult3());
    }

    public void setResult3Formula(String formula) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(RESULT3_FORMULA_KEY, formula);
        editor.apply();
    }

    private static final String RESULT4_FORMULA_KEY = "result4Formula";

    public String getResult4Formula() {
        return preferences.getString(RESULT4_FORMULA_KEY, getDefaultResult4());
    }

    public void setResult4Formula(String formula) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(RESULT4_FORMULA_KEY, formula);
        editor.apply();
    }

    private static final String RESULT5_FORMULA_KEY = "result5Formula";

    public String getResult5Formula() {
        return preferences.getString(RESULT5_FORMULA_KEY, "");
    }

    public void setResult5Formula(String formula) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(RESULT5_FORMULA_KEY, formula);
        editor.apply();
    }

    private static final String RESULT6_FORMULA_KEY = "result6Formula";

    public String getResult6Formula() {
        return preferences.getString(RESULT6_FORMULA_KEY, getDefaultResult6());
    }

    public void setResult6Formula(String formula) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(RESULT6_FORMULA_KEY, formula);
        editor.apply();
    }

    private static final String RESULT7_FORMULA_KEY = "result7Formula";

    public String getResult7Formula() {
        return preferences.getString(RESULT7_FORMULA_KEY, getDefaultResult7());
    }

    public void setResult7Formula(String formula) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(RESULT7_FORMULA_KEY, formula);
        editor.apply();
    }

    private static final String RESULT8_FORMULA_KEY = "result8Formula";

    public String getResult8Formula() {
        return preferences.getString(RESULT8_FORMULA_KEY, getDefaultResult8());
    }

    public void setResult8Formula(String formula) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(RESULT8_FORMULA_KEY, formula);
        editor.apply();
    }

    private static final String RESULT9_FORMULA_KEY = "result9Formula";

    public String getResult9Formula() {
        return preferences.getString(RESULT9_FORMULA_KEY, getDefaultResult9());
    }

    public void setResult9Formula(String formula) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(RESULT9_FORMULA_KEY, formula);
        editor.apply();
    }

    private static final String RESULT10_FORMULA_KEY = "result10Formula";

    public String getResult10Formula() {
        return preferences.getString(RESULT10_FORMULA_KEY, "");
    }

    public void setResult10Formula(String formula) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(RESULT10_FORMULA_KEY, formula);
        editor.apply();
    }

    /**
     * Reads the text form written by putDouble. Null or empty text, from the stored value or from
     * the default, becomes "0.0", so getDouble(k, "") on an unset key returns 0.0. Other
     * non-numeric text makes Double.valueOf throw NumberFormatException, and a key holding a
     * non-string makes getString throw ClassCastException.
     */
    public double getDouble(String key, String defaultValue) {
        String value = preferences.getString(key, defaultValue);
        if (TextUtils.isEmpty(value)) value = "0.0";
        return Double.valueOf(value);
    }

    public void putDouble(String key, double value) {
        SharedPreferences.Editor editor = preferences.edit();
        // String.valueOf keeps full double precision and may switch to exponent form. For example,
        // 12.5 is stored as "12.5" and 1e7 as "1.0E7", and Double.valueOf in getDouble reads both
        // back exactly.
        editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public String getString(String key, String defaultValue) {
        // Generic read with a caller-supplied default. It returns whatever string is stored under
        // any key in the file, formula keys included.
        return preferences.getString(key, defaultValue);
    }
}
