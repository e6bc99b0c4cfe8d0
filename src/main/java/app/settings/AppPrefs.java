/*
 * Typed getters and setters over one private SharedPreferences file holding theme choice, keyboard
 * and display toggles, first-run flags, counters, a timestamp, version numbers and several stored
 * strings. Each getter reads one key and falls back to a fixed default, so a key never written
 * returns that default rather than failing. Most setters call apply, which updates the in-memory
 * map at once and writes to disk in the background. setShowAgreement, setVisitorMode,
 * setSpotShowCount, setExitStandard and setSpotShowDate call commit instead, which writes
 * synchronously on the calling thread. Instances hold no state beyond the SharedPreferences
 * reference, so several AppPrefs objects see the same values.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltenex.calculator.utils.ThemeHelper;

public class AppPrefs {
    /**
     * Name of the backing file; changing it would leave every value saved under the old name
     * unread and all getters back at their defaults.
     */
    private static final String prefsName = "AccountPreferences";
    /**
     * Assigned only in the constructor; the Context itself is not kept.
     */
    private SharedPreferences prefs;
    private static final String voiceKey = "voice";
    private static final String versionCodeKey = "versionCode";
    private static final String commentKey = "comment";
    private static final String recommendInfoKey = "recommend_info";
    private static final String recommendAppKey = "recommend_app";
    private static final String functionKey = "function";
    /**
     * Keys from here on are public, so other classes can address these entries directly; changing
     * a key string moves the value for both them and the accessors here.
     */
    public static final String isFirstInKey = "is_first_in";
    public static final String isFirstConvertKey = "is_first_convert";
    public static final String thousandthKey = "thousandth";
    public static final String shakeKey = "shake";
    public static final String scienceKey = "science";
    public static final String scienceKeyboardKey = "science_keyboard";
    public static final String changeScienceStateKey = "change_science_state";
    public static final String dataBackupsKey = "data_backups";
    public static final String algorithmBackupsKey = "algorithm_backups";
    public static final String themePosKey = "theme_pos";
    public static final String newThemePosKey = "new_theme_pos";
    public static final String themeDataKey = "theme_data";
    public static final String isAgainSettingThemeKey = "is_again_setting_theme";
    public static final String spotShowCountKey = "spot_show_count";
    public static final String spotShowDateKey = "spot_show_date";
    public static final String incomeVersionKey = "income_version";
    public static final String algorithmVersionKey = "algorithm_version";
    public static final String algorithmUpdateVersionKey = "algorithm_update_version";
    public static final String themeVersionKey = "theme_version";
    public static final String themeSkinPathKey = "theme_skin_path";
    public static final String appOpenCountKey = "app_open_count";

    public static final String resettingThemeKey = "resetting_theme";
    public static final String adSettingKey = "ad_setting";
    public static final String newsSettingKey = "news_setting";
    public static final String gdtKey = "gdt_key";
    public static final String guideOpenCountKey = "guide_open_count";
    public static final String incomeCustomCityKey = "income_custom_city";
    public static final String oaidKey = "oaid";
    public static final String showScienceTipKey = "show_science_tip";
    public static final String baiduAppsidKey = "baidu_appsid";
    public static final String keyboardTextSizeKey = "keyboard_text_size";
    public static final String fractionGuideKey = "fraction_guide";
    public static final String scienceScrollStateKey = "science_scroll_state";
    public static final String showAgreementKey = "show_agreement";
    public static final String visitorModeKey = "visitor_mode";
    public static final String exitStandardKey = "exit_standard";
    /**
     * MODE_PRIVATE limits the file to this app, and getSharedPreferences returns the same object
     * for the same name within a process.
     */
    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

    }

    public int getThemePos() {
        // Defaults to 0, while getNewThemePos defaults to 1; the two positions sit under separate
        // keys and setting one never changes the other.
        return prefs.getInt(themePosKey, 0);
    }
    public String getThemeSkinPath() {
        // Returns an empty string, not null, when no path was saved, so callers should test for
        // emptiness.
        return prefs.getString(themeSkinPathKey, "");
    }

    public int getThemeVersion() {
        return prefs.getInt(themeVersionKey, 0);
    }

    public boolean isThousandth() {
        // Like voice, shake, function and the first-run flags, this defaults to true and stays on
        // until explicitly set false.
        return prefs.getBoolean(thousandthKey, true);
    }

    public int getVersionCode() {
        // Reads 0 until setVersionCode is called, so a non-zero value shows it was written at
        // least once.
        return prefs.getInt(versionCodeKey, 0);

    }

    public boolean isVoice() {
        return prefs.getBoolean(voiceKey, true);
    }


    public boolean isComment()   {
        return prefs.getBoolean(commentKey, false);
    }

    public boolean isExitStandard()   {
        // Defaults to true, and setExitStandard writes with commit rather than apply.
        return prefs.getBoolean(exitStandardKey, true);
    }

    public boolean isFirstConvert()   {
        return prefs.getBoolean(isFirstConvertKey, true);
    }

    public boolean isFirstIn()   {
        // True on a fresh install or after the file is cleared, and stays true until
        // setFirstIn(false) is called.
        return prefs.getBoolean(isFirstInKey, true);
    }
    public boolean isFunction()   {
        return prefs.getBoolean(functionKey, true);
    }

    public boolean isResettingTheme()   {
        // Off by default; only true after setResettingTheme(true).
        return prefs.getBoolean(resettingThemeKey, false);
    }


    public boolean isScienceKeyboard()   {
        return prefs.getBoolean(scienceKeyboardKey, false);
    }


    public boolean isShowAgreement()   {
        // Defaults to true; setShowAgreement writes with commit, so a stored false is already on
        // disk when that setter returns.
        return prefs.getBoolean(showAgreementKey   , true);
    }


    public boolean isVisitorMode()   {
        // Defaults to false; setVisitorMode commits, so a new value is on disk before that setter
        // returns.
        return prefs.getBoolean(visitorModeKey, false);
    }


    public boolean isFractionGuide()   {
        return prefs.getBoolean(fractionGuideKey, true);
    }

    /**
     * Stored positions up to 3, including the default 1, come back unchanged. Anything above 3
     * goes through ThemeHelper.getThemeId. For example, a stored 2 returns 2, and a stored 5
     * returns getThemeId(context, 5). getNewThemePos returns the raw value without this step.
     */
    public int resolveNewThemePos(Context context) {
        int pos = prefs.getInt(newThemePosKey, 1);
        if (pos > 3) pos = ThemeHelper.getThemeId(context, pos);
        return pos;
    }

    public boolean isAgainSettingTheme()   {
        return prefs.getBoolean(isAgainSettingThemeKey, false);
    }

    public void setAppOpenCount(int count) {
        // Stores the given count as is; counting up is left to the caller, e.g.
        // setAppOpenCount(getAppOpenCount() + 1) turns a stored 4 into 5.
        prefs.edit().putInt(appOpenCountKey, count).apply();
    }

    public void setGuideOpenCount(int count) {
        prefs.edit().putInt(guideOpenCountKey, count).apply();
    }

    public void setComment(boolean comment) {
        prefs.edit().putBoolean(commentKey, comment).apply();
    }

    public int getAppOpenCount() {
        // Reads 0 until the first setAppOpenCount.
        return prefs.getInt(appOpenCountKey, 0);
    }
    public void setScience(boolean science) {
        prefs.edit().putBoolean(scienceKey, science).apply();
    }

    public void setThemePos(int themePos) {
        prefs.edit().putInt(themePosKey, themePos).apply();
    }

    public boolean isDataBackups()   {
        // Both backup flags default to false, unlike most toggles here.
        return prefs.getBoolean(dataBackupsKey, false);
    }

    public boolean isScience()   {
        return prefs.getBoolean(scienceKey, false);
    }

    public void setFirstConvert(boolean first) {
        prefs.edit().putBoolean(isFirstConvertKey, first).apply();
    }

    public void setFirstIn(boolean isFirstIn) {
        prefs.edit().putBoolean(isFirstInKey, isFirstIn).apply();
    }

    public void setNewsSetting(boolean newsSetting)   {
        prefs.edit().putBoolean(newsSettingKey, newsSetting).apply();
    }


    public int getIncomeVersion() {
        return prefs.getInt(incomeVersionKey, 0);
    }


    public void setScienceKeyboard(boolean scienceKeyboard)   {
        prefs.edit().putBoolean(scienceKeyboardKey, scienceKeyboard).apply();
    }


    public void setScienceScrollState(boolean scienceScrollState)   {
        prefs.edit().putBoolean(scienceScrollStateKey, scienceScrollState).apply();
    }

    public void setShake(boolean shake) {
        prefs.edit().putBoolean(shakeKey, shake).apply();
    }

    public String getRecommendInfo() {
        // Returns an empty string when nothing is stored, as most string getters here do; only
        // three of them have non-empty defaults.
        return prefs.getString(recommendInfoKey, "");
    }

    public void setShowScienceTip(boolean isShow)   {
        prefs.edit().putBoolean(showScienceTipKey, isShow).apply();
    }

    public void setThousandth(boolean thousandth) {
        prefs.edit().putBoolean(thousandthKey, thousandth).apply();
    }

    public boolean isShake() {
        return prefs.getBoolean(shakeKey, true);
    }

    public void setVoice(boolean voice) {
        prefs.edit().putBoolean(voiceKey, voice).apply();
    }


    public int getSpotShowCount() {
        return prefs.getInt(spotShowCountKey, 0);
    }


    public long getSpotShowDate() {
        // getLong throws ClassCastException if this key holds a value of another type, and the
        // same holds for the other typed getters and their keys.
        return prefs.getLong(spotShowDateKey, 0);
    }

    /**
     * Returns the whole stored string; setThemeData replaces it entirely rather than merging.
     */
    public String getThemeData() {
        return prefs.getString(themeDataKey, "");
    }

    public int getNewThemePos() {
        return prefs.getInt(newThemePosKey, 1);
    }

    public void setAgainSettingTheme(boolean againSettingTheme) {
        prefs.edit().putBoolean(isAgainSettingThemeKey, againSettingTheme).apply();
    }

    public void setAlgorithmBackups(boolean backups) {
        prefs.edit().putBoolean(algorithmBackupsKey, backups).apply();
    }

    public void setChangeScienceState(boolean scienceState) {
        prefs.edit().putBoolean(changeScienceStateKey, scienceState).apply();
    }

    public void setRecommendApp(String recommendApp) {
        prefs.edit().putString(recommendAppKey, recommendApp).apply();
    }

    public void setRecommendInfo(String recommendInfo) {
        prefs.edit().putString(recommendInfoKey, recommendInfo).apply();
    }

    public void setNewThemePos(int newThemePos) {
        // Also changes what resolveNewThemePos returns, since both read newThemePosKey.
        prefs.edit().putInt(newThemePosKey, newThemePos).apply();
    }


    public boolean isChangeScienceState()   {
        return prefs.getBoolean(changeScienceStateKey, false);
    }


    public void setFractionGuide(boolean fractionGuide)   {
        prefs.edit().putBoolean(fractionGuideKey, fractionGuide).apply();
    }


    public void setVersionCode(int versionCode) {
        prefs.edit().putInt(versionCodeKey, versionCode).apply();
    }

    public String getGdtKey() {
        // The default is a non-empty literal, so an emptiness check cannot tell whether a value
        // was ever saved with setGdtKey.
        return prefs.getString(gdtKey, "YOUR_GDT_APP_ID");
    }

    public int getGuideOpenCount() {
        return prefs.getInt(guideOpenCountKey, 0);
    }

    public String getIncomeCustomCity() {
        // The default is a JSON object string with a cityName and a nested rate object whose
        // values are numeric strings; setIncomeCustomCity swaps the whole string, so changing one
        // rate means writing back the full JSON.
        return prefs.getString(incomeCustomCityKey, "{\"cityName\":\"自定义\",\"rate\":{\"shebaoMax\":\"23118.0\",\"shebaoMin\":\"4624.0\",\"gongJiJinMax\":\"23118.0\",\"gongJiJinMin\":\"2273.0\",\"yanglaoCompany\":\"19.0\",\"yanglaoPerson\":\"8.0\",\"yiliaoCompany\":\"10.0\",\"yiliaoPerson\":\"2.0\",\"shiyeCompany\":\"0.8\",\"shiyePerson\":\"0.2\",\"gongShangCompany\":\"0.4\",\"gongShangPerson\":\"0.0\",\"shengyuCompany\":\"0.8\",\"shengyuPerson\":\"0.0\",\"jiJinCompany\":\"12.0\",\"jiJinPerson\":\"12.0\"}}");
    }

    public void setResettingTheme(boolean resettingTheme) {
        prefs.edit().putBoolean(resettingThemeKey, resettingTheme).apply();
    }

    public boolean isNewsSetting()   {
        return prefs.getBoolean(newsSettingKey, true);
    }

    public String getOaid() {
        return prefs.getString(oaidKey, "");
    }

    public String getRecommendApp() {
        return prefs.getString(recommendAppKey, "");
    }

    public void setShowAgreement(boolean show) {
        // commit writes synchronously and returns a success boolean that is ignored here, unlike
        // the apply calls in most other setters.
        prefs.edit().putBoolean(showAgreementKey, show).commit();
    }

    public float getKeyboardTextSize() {
        // Defaults to 25f; the value is stored with putFloat, so reading this key through getInt
        // or getString would throw ClassCastException.
        return prefs.getFloat(keyboardTextSizeKey, 25f);
    }
    public boolean isScienceScrollState()   {
        return prefs.getBoolean(scienceScrollStateKey, false);
    }
    public void setVisitorMode(boolean visitorMode) {
        // Uses commit, so the mode is on disk before this returns.
        prefs.edit().putBoolean(visitorModeKey, visitorMode).commit();
    }

    public boolean isShowScienceTip()   {

        return prefs.getBoolean(showScienceTipKey, false);
    }
    public void setAlgorithmUpdateVersion(int algorithmUpdateVersion) {
        prefs.edit().putInt(algorithmUpdateVersionKey, algorithmUpdateVersion).apply();
    }

    public void setAlgorithmVersion(int algorithmVersion) {
        prefs.edit().putInt(algorithmVersionKey, algorithmVersion).apply();
    }

    public boolean isAlgorithmBackups() {
        return prefs.getBoolean(algorithmBackupsKey, false);
    }
    public int getAlgorithmUpdateVersion() {
        return prefs.getInt(algorithmUpdateVersionKey, 0);
    }

    public void setIncomeVersion(int incomeVersion) {
        prefs.edit().putInt(incomeVersionKey, incomeVersion).apply();
    }

    public void setDataBackups(boolean dataBackups) {
        prefs.edit().putBoolean(dataBackupsKey, dataBackups).apply();
    }

    public void setThemeData(String themeData) {
        prefs.edit().putString(themeDataKey, themeData).apply();
    }
    public void setThemeSkinPath(String path) {
        prefs.edit().putString(themeSkinPathKey, path).apply();
    }
    public void setThemeVersion(int version) {
        prefs.edit().putInt(themeVersionKey, version).apply();
    }
    public void setFunction(boolean function) {
        prefs.edit().putBoolean(functionKey, function).apply();
    }
    public void setAdSetting(boolean adSetting) {
        prefs.edit().putBoolean(adSettingKey, adSetting).apply();
    }


    public void setGdtKey(String key) {
        prefs.edit().putString(gdtKey, key).apply();
    }
    public void setIncomeCustomCity(String customCity) {
        prefs.edit().putString(incomeCustomCityKey, customCity).apply();
    }



    public void setOaid(String oaid) {
        prefs.edit().putString(oaidKey, oaid).apply();
    }


    public int getAlgorithmVersion() {
        return prefs.getInt(algorithmVersionKey, 0);
    }

    public void setSpotShowCount(int spotShowCount) {
        // Uses commit rather than apply, as setSpotShowDate also does.
        prefs.edit().putInt(spotShowCountKey, spotShowCount).commit();
    }


    public String getBaiduAppsid() {
        // As with getGdtKey, the fallback is a non-empty literal, so a missing value does not read
        // as empty.
        return prefs.getString(baiduAppsidKey, "YOUR_BAIDU_APP_SID");
    }


    public void setExitStandard(boolean exitStandard) {
        prefs.edit().putBoolean(exitStandardKey, exitStandard).commit();

    }


    public boolean isAdSetting()   {
        // Defaults to true, so this setting counts as on until setAdSetting(false) is stored.
        return prefs.getBoolean(adSettingKey, true);
    }


    public void setKeyboardTextSize(float keyboardTextSize) {
        prefs.edit().putFloat(keyboardTextSizeKey, keyboardTextSize).apply();
    }

    public void setBaiduAppsid(String appsid) {
        prefs.edit().putString(baiduAppsidKey, appsid).apply();
    }


    public void setSpotShowDate(long spotShowDate) {
        // Stored as a long; getSpotShowDate returns 0 before the first write.
        prefs.edit().putLong(spotShowDateKey, spotShowDate).commit();
    }






}
