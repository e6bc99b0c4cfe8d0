/*
 * Keeps the calculator's settings in one private SharedPreferences file and exposes each value
 * through a typed getter and setter pair: voice, shake and thousandth toggles, theme positions and
 * skin data, science-keyboard state, guide and open counters, backup and version markers, and
 * several stored strings. Apart from getThemeIndex, each getter reads a single key and supplies
 * its own default when the key is absent. Each setter writes a single key through apply(), so the
 * next read sees the new value at once while the disk write finishes in the background. Public key
 * constants can be named by other classes; the private ones are reachable only through the
 * accessors here.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltenex.calculator.citypicker.IncomeTaxCity;
import com.teltenex.calculator.utils.ThemeHelper;

public class AppPreferences {

    /**
     * 广告的GDT的key
     */
    public static final String KEY_GDT_KEY = "gdt_key";

    /**
     * 百度的APPSID
     */
    public static final String KEY_BAIDU_APPSID = "baidu_appsid";

    /**
     * 科学计算器状态变化
     */
    public static final String KEY_CHANGE_SCIENCE_STATE = "change_science_state";
    /**
     * 科学计算器的滚动状态
     */
    public static final String KEY_SCIENCE_SCROLL_STATE = "science_scroll_state";
    /**
     * 启动开启引导页
     */
    public static final String KEY_GUIDE_OPEN_COUNT = "guide_open_count";
    /**
     * 科学计算器键盘的存储
     */
    public static final String KEY_KEYBOARD_TEXT_SIZE = "keyboard_text_size";
    /**
     * 分数引导页
     */
    public static final String KEY_FRACTION_GUIDE = "fraction_guide";
    /**
     * oaid
     */
    public static final String KEY_OAID = "oaid";

    /**
     * The signed-in user's numeric id, -1 when none.
     */
    public static final String KEY_USER_ID = "user_id";

    /**
     * Every key below lives in this single file. Renaming it would leave every saved value behind
     * in the old file.
     */
    private static final String PREFS_NAME = "AccountPreferences";

    /**
     * Assigned once in the constructor and never reassigned. The platform returns the same
     * SharedPreferences object for the same file name within a process, so separate instances
     * share values.
     */
    private SharedPreferences preferences;

    /**
     * Private, like KEY_VOICE, KEY_COMMENT and KEY_FUNCTION, so it is read and written only
     * through its accessors. An unset value reads as 0.
     */
    private static final String KEY_VERSION_CODE = "versionCode";

    private static final String KEY_VOICE = "voice";

    private static final String KEY_COMMENT = "comment";

    //推荐信息
    private static final String KEY_RECOMMEND_INFO = "recommend_info";

    private static final String KEY_RECOMMEND_APP = "recommend_app";

    public static final String KEY_SHAKE = "shake";

    public static final String KEY_THOUSANDTH = "thousandth";
    //科学计算器 key字段
    public static final String KEY_SCIENCE = "science";
    //数据备份状态 key字段
    public static final String KEY_DATA_BACKUPS = "data_backups";

    public static final String KEY_IS_AGAIN_SETTING_THEME = "is_again_setting_theme";

    public static final String KEY_SCIENCE_KEYBOARD = "science_keyboard";

    public static final String KEY_INCOME_VERSION = "income_version";

    //个税自定义城市的缴纳比例（JSON）
    private static final String KEY_CUSTOM_CITY_JSON = "custom_city_json";

    public static final String KEY_ALGORITHM_VERSION = "algorithm_version";

    public static final String KEY_ALGORITHM_UPDATE_VERSION = "algorithm_update_version";

    //主题皮肤存储路径
    public static final String KEY_THEME_SKIN_PATH = "theme_skin_path";

    public static final String KEY_RESETTING_THEME = "resetting_theme";

    public static final String KEY_THEME_DATA = "theme_data";

    public static final String KEY_NEWS_SETTING = "news_setting";

    public static final String KEY_AD_SETTING = "ad_setting";

    private static final String KEY_FUNCTION = "function";

    public static final String KEY_IS_FIRST_CONVERT = "is_first_convert";

    public static final String KEY_IS_FIRST_IN = "is_first_in";

    //主题皮肤位置
    public static final String KEY_THEME_POS = "theme_pos";

    //主题皮肤默认位置
    public static final String KEY_NEW_THEME_POS = "new_theme_pos";

    public static final String KEY_SHOW_SCIENCE_TIP = "show_science_tip";

    public static final String KEY_APP_OPEN_COUNT = "app_open_count";

    //算法数据备份状态
    public static final String KEY_ALGORITHM_BACKUPS = "algorithm_backups";

    public AppPreferences(Context context) {
        // MODE_PRIVATE restricts the file to this app. The context is used only for this call and
        // is not kept in a field, so an Activity passed here is not retained by this object.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getVersionCode() {
        return preferences.getInt(KEY_VERSION_CODE, 0);
    }

    public boolean isVoice() {
        // Defaults to true, so voice is on until setVoice(false) is saved. Shake, thousandth,
        // news, ad, function, fraction guide and the first-in and first-convert flags use the same
        // opt-out default; every other boolean flag here defaults to false.
        return preferences.getBoolean(KEY_VOICE, true);
    }

    public boolean isComment() {
        return preferences.getBoolean(KEY_COMMENT, false);
    }

    public boolean isFirstConvert() {
        return preferences.getBoolean(KEY_IS_FIRST_CONVERT, true);
    }

    public boolean isFirstIn() {
        // Stays true until a caller writes setFirstIn(false). Nothing in this class clears it, so
        // any one-time action keyed on it depends on the caller doing so.
        return preferences.getBoolean(KEY_IS_FIRST_IN, true);
    }

    public boolean isFunction() {
        return preferences.getBoolean(KEY_FUNCTION, true);
    }

    public boolean isResettingTheme() {
        return preferences.getBoolean(KEY_RESETTING_THEME, false);
    }

    public boolean isScienceKeyboard() {
        return preferences.getBoolean(KEY_SCIENCE_KEYBOARD, false);
    }

    public boolean isFractionGuide() {
        return preferences.getBoolean(KEY_FRACTION_GUIDE, true);
    }

    /**
     * Derives a theme index from the new theme position, not from KEY_THEME_POS. A stored value of
     * 3 or less, negatives included, comes back unchanged, and anything above 3 is mapped through
     * ThemeHelper.getThemeId. With nothing stored, the default 1 is returned directly; a stored 5
     * returns whatever getThemeId(context, 5) gives.
     */
    public int getThemeIndex(Context context) {
        int themePos = getNewThemePos();
        if (themePos > 3) {
            themePos = ThemeHelper.getThemeId(context, themePos);
        }
        return themePos;
    }

    public boolean isAgainSettingTheme() {
        return preferences.getBoolean(KEY_IS_AGAIN_SETTING_THEME, false);
    }

    public void setAppOpenCount(int appOpenCount) {
        // Saves the count exactly as given and increments nothing. Counting up means reading
        // getAppOpenCount, adding one and writing the result back.
        preferences.edit().putInt(KEY_APP_OPEN_COUNT, appOpenCount).apply();
    }

    public void setGuideOpenCount(int guideOpenCount) {
        // Works like setAppOpenCount but for the guide counter, which also reads as 0 until it is
        // first written.
        preferences.edit().putInt(KEY_GUIDE_OPEN_COUNT, guideOpenCount).apply();
    }

    public void setComment(boolean comment) {
        preferences.edit().putBoolean(KEY_COMMENT, comment).apply();
    }

    public void setNewThemePos(int newThemePos) {
        // Feeds getThemeIndex through getNewThemePos. setThemePos writes a different key, which
        // getThemeIndex never reads.
        preferences.edit().putInt(KEY_NEW_THEME_POS, newThemePos).apply();
    }

    public void setScience(boolean science) {
        preferences.edit().putBoolean(KEY_SCIENCE, science).apply();
    }

    public void setVersionCode(int versionCode) {
        preferences.edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    public void setFunction(boolean function) {
        preferences.edit().putBoolean(KEY_FUNCTION, function).apply();
    }

    public boolean isScience() {
        return preferences.getBoolean(KEY_SCIENCE, false);
    }

    public void setFirstIn(boolean firstIn) {
        preferences.edit().putBoolean(KEY_IS_FIRST_IN, firstIn).apply();
    }

    public int getGuideOpenCount() {
        return preferences.getInt(KEY_GUIDE_OPEN_COUNT, 0);
    }

    public int getIncomeVersion() {
        // This income version and the two algorithm versions read as 0 until written, so any
        // stored positive value compares greater than the unset state.
        return preferences.getInt(KEY_INCOME_VERSION, 0);
    }

    public void setScienceKeyboard(boolean scienceKeyboard) {
        preferences.edit().putBoolean(KEY_SCIENCE_KEYBOARD, scienceKeyboard).apply();
    }

    public void setScienceScrollState(boolean scrollState) {
        preferences.edit().putBoolean(KEY_SCIENCE_SCROLL_STATE, scrollState).apply();
    }

    public void setShake(boolean shake) {
        preferences.edit().putBoolean(KEY_SHAKE, shake).apply();
    }

    public String getRecommendInfo() {
        // Returns "" when nothing is saved under the key.
        return preferences.getString(KEY_RECOMMEND_INFO, "");
    }

    public void setThousandth(boolean thousandth) {
        preferences.edit().putBoolean(KEY_THOUSANDTH, thousandth).apply();
    }

    public void setVoice(boolean voice) {
        preferences.edit().putBoolean(KEY_VOICE, voice).apply();
    }

    public boolean isShake() {
        return preferences.getBoolean(KEY_SHAKE, true);
    }

    public boolean isShowScienceTip() {
        return preferences.getBoolean(KEY_SHOW_SCIENCE_TIP, false);
    }

    public String getThemeData() {
        return preferences.getString(KEY_THEME_DATA, "");
    }

    public int getNewThemePos() {
        // Defaults to 1, while getThemePos defaults to 0. The two positions sit under separate
        // keys and this class does not keep them in step.
        return preferences.getInt(KEY_NEW_THEME_POS, 1);
    }

    public int getThemePos() {
        return preferences.getInt(KEY_THEME_POS, 0);
    }

    public String getThemeSkinPath() {
        // A result of "" means no skin path has been saved.
        return preferences.getString(KEY_THEME_SKIN_PATH, "");
    }

    public boolean isThousandth() {
        return preferences.getBoolean(KEY_THOUSANDTH, true);
    }

    public void setAgainSettingTheme(boolean againSettingTheme) {
        preferences.edit().putBoolean(KEY_IS_AGAIN_SETTING_THEME, againSettingTheme).apply();
    }

    public void setAlgorithmBackups(boolean algorithmBackups) {
        preferences.edit().putBoolean(KEY_ALGORITHM_BACKUPS, algorithmBackups).apply();
    }

    public void setChangeScienceState(boolean changeScienceState) {
        preferences.edit().putBoolean(KEY_CHANGE_SCIENCE_STATE, changeScienceState).apply();
    }

    public void setRecommendInfo(String recommendInfo) {
        // A null argument removes the key, because the editor treats putString(key, null) as
        // remove. The next getRecommendInfo then returns "".
        preferences.edit().putString(KEY_RECOMMEND_INFO, recommendInfo).apply();
    }

    public int getAppOpenCount() {
        return preferences.getInt(KEY_APP_OPEN_COUNT, 0);
    }

    public void setThemePos(int themePos) {
        preferences.edit().putInt(KEY_THEME_POS, themePos).apply();
    }

    public boolean isChangeScienceState() {
        return preferences.getBoolean(KEY_CHANGE_SCIENCE_STATE, false);
    }

    public boolean isDataBackups() {
        return preferences.getBoolean(KEY_DATA_BACKUPS, false);
    }

    public void setFirstConvert(boolean firstConvert) {
        preferences.edit().putBoolean(KEY_IS_FIRST_CONVERT, firstConvert).apply();
    }

    public String getGdtKey() {
        return preferences.getString(KEY_GDT_KEY, "YOUR_GDT_APP_ID");
    }

    public void setNewsSetting(boolean newsSetting) {
        preferences.edit().putBoolean(KEY_NEWS_SETTING, newsSetting).apply();
    }

    public void setResettingTheme(boolean resettingTheme) {
        preferences.edit().putBoolean(KEY_RESETTING_THEME, resettingTheme).apply();
    }

    public boolean isNewsSetting() {
        return preferences.getBoolean(KEY_NEWS_SETTING, true);
    }

    public String getOaid() {
        return preferences.getString(KEY_OAID, "");
    }

    public String getRecommendApp() {
        return preferences.getString(KEY_RECOMMEND_APP, "");
    }

    public void setShowScienceTip(boolean showScienceTip) {
        preferences.edit().putBoolean(KEY_SHOW_SCIENCE_TIP, showScienceTip).apply();
    }

    public float getKeyboardTextSize() {
        return preferences.getFloat(KEY_KEYBOARD_TEXT_SIZE, 25f);
    }

    public boolean isScienceScrollState() {
        return preferences.getBoolean(KEY_SCIENCE_SCROLL_STATE, false);
    }

    public void setAlgorithmUpdateVersion(int algorithmUpdateVersion) {
        preferences.edit().putInt(KEY_ALGORITHM_UPDATE_VERSION, algorithmUpdateVersion).apply();
    }

    public void setAlgorithmVersion(int algorithmVersion) {
        preferences.edit().putInt(KEY_ALGORITHM_VERSION, algorithmVersion).apply();
    }

    public boolean isAlgorithmBackups() {
        return preferences.getBoolean(KEY_ALGORITHM_BACKUPS, false);
    }

    public void setRecommendApp(String recommendApp) {
        preferences.edit().putString(KEY_RECOMMEND_APP, recommendApp).apply();
    }

    public void setIncomeVersion(int incomeVersion) {
        preferences.edit().putInt(KEY_INCOME_VERSION, incomeVersion).apply();
    }

    public void setDataBackups(boolean dataBackups) {
        preferences.edit().putBoolean(KEY_DATA_BACKUPS, dataBackups).apply();
    }

    public void setThemeSkinPath(String themeSkinPath) {
        // Stores the path as text, with no check that a file exists there.
        preferences.edit().putString(KEY_THEME_SKIN_PATH, themeSkinPath).apply();
    }

    public void setFractionGuide(boolean fractionGuide) {
        preferences.edit().putBoolean(KEY_FRACTION_GUIDE, fractionGuide).apply();
    }

    public void setAdSetting(boolean adSetting) {
        preferences.edit().putBoolean(KEY_AD_SETTING, adSetting).apply();
    }

    public void setGdtKey(String gdtKey) {
        preferences.edit().putString(KEY_GDT_KEY, gdtKey).apply();
    }

    public void setOaid(String oaid) {
        preferences.edit().putString(KEY_OAID, oaid).apply();
    }

    public int getAlgorithmUpdateVersion() {
        return preferences.getInt(KEY_ALGORITHM_UPDATE_VERSION, 0);
    }

    public int getAlgorithmVersion() {
        return preferences.getInt(KEY_ALGORITHM_VERSION, 0);
    }

    public void setThemeData(String themeData) {
        preferences.edit().putString(KEY_THEME_DATA, themeData).apply();
    }

    public String getBaiduAppsid() {
        return preferences.getString(KEY_BAIDU_APPSID, "YOUR_BAIDU_APPSID");
    }

    public boolean isAdSetting() {
        return preferences.getBoolean(KEY_AD_SETTING, true);
    }

    public void setKeyboardTextSize(float keyboardTextSize) {
        // Accepts any float, including zero or negative sizes; range limits are left to the
        // caller.
        preferences.edit().putFloat(KEY_KEYBOARD_TEXT_SIZE, keyboardTextSize).apply();
    }

    public void setBaiduAppsid(String baiduAppsid) {
        preferences.edit().putString(KEY_BAIDU_APPSID, baiduAppsid).apply();
    }

    public int getUserId() {
        return preferences.getInt(KEY_USER_ID, -1);
    }

    /**
     * The custom city of the income tax city list, as saved by IncomeCustomTaxActivity, or
     * IncomeTaxCity.CUSTOM_CITY_RATE_JSON until the user saves one.
     */
    public String getCustomCityJson() {
        return preferences.getString(KEY_CUSTOM_CITY_JSON, IncomeTaxCity.CUSTOM_CITY_RATE_JSON);
    }

    public void setCustomCityJson(String customCityJson) {
        // Stores the text unchecked. Once any value is saved, even "", the IncomeTaxCity fallback
        // stops applying; passing null removes the key and brings the fallback back.
        preferences.edit().putString(KEY_CUSTOM_CITY_JSON, customCityJson).apply();
    }
}
