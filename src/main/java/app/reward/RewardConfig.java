/*
 * Stores reward settings in a private SharedPreferences file. Single values live under their own
 * keys, while the sign-in config is one JSON string under "config" that each getter parses again.
 * Writers use apply(), so later reads see the new value at once while the disk write happens in
 * the background. Getters never throw on missing data; each falls back to an empty or zero
 * default.
 */
package app.reward;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's reward settings: the score unit and the score figures that the account info brings, and the
 * sign-in config (tip, rule, rate, target, note, video switch and state) that the server sends as one JSON text.
 * Kept in the preferences "reward_config"; reset() clears them at logout.
 */
public class RewardConfig {
    /**
     * Android hands out one preferences object per file name within a process, so separate
     * RewardConfig instances see each other's writes.
     */
    private final SharedPreferences preferences;

    public RewardConfig(Context context) {
        preferences = context.getSharedPreferences("reward_config", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key, the config JSON included, so all later reads return the defaults below.
     */
    public void reset() {
        preferences.edit().clear().apply();
    }

    public void setConfig(String config) {
        preferences.edit().putString("config", config).apply();
    }

    /**
     * Parses the stored text on every call, so the next getter sees a new setConfig. When nothing
     * is stored the default "{}" applies, and unparsable text also yields an empty object, so the
     * opt getters return "", false or 0.
     */
    private JSONObject config() {
        try {
            return new JSONObject(preferences.getString("config", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public String getSignTip() {
        return config().optString("signTip");
    }

    public String getSignRule() {
        return config().optString("signRule");
    }

    public String getSignRate() {
        return config().optString("signRate");
    }

    public String getSignTarget() {
        return config().optString("signTarget");
    }

    public String getSignNote() {
        return config().optString("signNote");
    }

    public boolean isVideoEnabled() {
        return config().optBoolean("videoEnabled");
    }

    /**
     * A missing signInState reads as 0, the same as a stored 0.
     */
    public int getSignInState() {
        return config().optInt("signInState");
    }

    /**
     * Returns a fixed unit name until setScoreUnitName has been called.
     */
    public String getScoreUnitName() {
        return preferences.getString("scoreUnitName", "积分");
    }

    public void setScoreUnitName(String value) {
        preferences.edit().putString("scoreUnitName", value).apply();
    }

    public void setScoreShiftDesc(String value) {
        preferences.edit().putString("scoreShiftDesc", value).apply();
    }

    public void setScoreUnitsPerYuan(int value) {
        preferences.edit().putInt("scoreUnitsPerYuan", value).apply();
    }

    /**
     * Reads 0 until setScoreUnitsPerYuan has run.
     */
    public int getScoreUnitsPerYuan() {
        return preferences.getInt("scoreUnitsPerYuan", 0);
    }

    public void setTotalScore(String value) {
        preferences.edit().putString("totalScore", value).apply();
    }

    /**
     * Kept as the text it was set with; returns an empty string before the first set.
     */
    public String getTotalScore() {
        return preferences.getString("totalScore", "");
    }

    public void setTodayScore(String value) {
        preferences.edit().putString("todayScore", value).apply();
    }

    public void setWithdrawScore(String value) {
        preferences.edit().putString("withdrawScore", value).apply();
    }

    public void setLevel(int value) {
        preferences.edit().putInt("level", value).apply();
    }

    public void setLevelName(String value) {
        preferences.edit().putString("levelName", value).apply();
    }

    public void setSignBoost(int value) {
        preferences.edit().putInt("signBoost", value).apply();
    }

    public void setSignBoosted(boolean value) {
        preferences.edit().putBoolean("signBoosted", value).apply();
    }

    public void setTodaySignScore(int value) {
        preferences.edit().putInt("todaySignScore", value).apply();
    }

    public void setTodaySignBase(int value) {
        preferences.edit().putInt("todaySignBase", value).apply();
    }
}
