/*
 * Keeps task settings in one private SharedPreferences file: flags for task reminders and task
 * rewards, the last sign-in and share date strings, and a share task id string.
 */
package com.teltenex.calculator.task;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreferences
 */
public class TaskPreference {

    /**
     * name
     */
    private static final String PREFS_NAME = "task_preference";
    private static final String KEY_SHARE_TASK_ID = "share_task_id";
    /**
     * 任务提醒
     */
    private static final String KEY_TASK_ALARM_OPEN = "task_alarm_open";
    /**
     * 任务奖励
     */
    private static final String KEY_TASK_REWARD_OPEN = "task_reward_open";
    /**
     * 最后一次签到时间
     */
    private static final String KEY_LAST_SIGN_IN_DATE = "last_sign_in_date";
    /**
     * 最后一次分享
     */
    private static final String KEY_LAST_SHARE_DATE = "last_share_date";

    private SharedPreferences preferences;

    public TaskPreference(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every setter writes with commit, which blocks until the value is stored; its boolean result
     * is ignored.
     */
    public void setTaskAlarmOpen(boolean isOpen) {
        preferences.edit().putBoolean(KEY_TASK_ALARM_OPEN, isOpen).commit();
    }

    public void setTaskRewardOpen(boolean isOpen) {
        preferences.edit().putBoolean(KEY_TASK_REWARD_OPEN, isOpen).commit();
    }

    public void setLastSignInDate(String time) {
        preferences.edit().putString(KEY_LAST_SIGN_IN_DATE, time).commit();
    }

    public String getLastSignInDate() {
        // Strings are stored exactly as given, and an unset value reads back as an empty string.
        return preferences.getString(KEY_LAST_SIGN_IN_DATE, "");
    }

    /**
     * 是否开启任务提醒
     *
     * @return true开启
     */
    public boolean isTaskAlarmOpen() {
        return preferences.getBoolean(KEY_TASK_ALARM_OPEN, false);
    }

    /**
     * 是否开启任务奖励
     *
     * @return true开启
     */
    public boolean isTaskRewardOpen() {
        // Rewards count as on until set otherwise, while reminders default to off.
        return preferences.getBoolean(KEY_TASK_REWARD_OPEN, true);
    }

    public void setLastShareDate(String time) {
        preferences.edit().putString(KEY_LAST_SHARE_DATE, time).commit();
    }

    public String getLastShareDate() {
        return preferences.getString(KEY_LAST_SHARE_DATE, "");
    }
    public String getShareTaskId() {
        return preferences.getString(KEY_SHARE_TASK_ID, "");
    }
    /**
     * Removes every key in this file, so both flags fall back to their defaults and all strings
     * read as empty.
     */
    public void clearAll() {
        preferences.edit().clear().commit();
    }

    public void  setShareTaskId(String ids) {
        preferences.edit().putString(KEY_SHARE_TASK_ID, ids).commit();
    }
}
