/*
 * Reads and writes three int settings in a private shared-preferences file. Every getter returns 0
 * when its key was never written, and the setters save with apply, which returns before the write
 * reaches disk.
 */
package com.teltenex.calculator.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the "settings" preferences file: the theme each home-screen widget size shows, and the keypad
 * layout style (0 the full simple keypad, other values the brief one).
 */
public class SettingsStore {
    private static final String prefsName = "settings";
    private static final String widget2x1ThemeKey = "widget_2x1_theme";
    private static final String widget4x2ThemeKey = "widget_4x2_theme";
    private static final String layoutStyleKey = "layout_style";
    private SharedPreferences prefs;

    public SettingsStore(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public int getWidget2x1Theme() {
        return prefs.getInt(widget2x1ThemeKey, 0);
    }

    public void setWidget2x1Theme(int theme) {
        prefs.edit().putInt(widget2x1ThemeKey, theme).apply();
    }

    public int getWidget4x2Theme() {
        return prefs.getInt(widget4x2ThemeKey, 0);
    }

    public void setWidget4x2Theme(int theme) {
        prefs.edit().putInt(widget4x2ThemeKey, theme).apply();
    }

    /**
     * This class has no setter for the layout style, so through it the value reads 0 until the key
     * is written.
     */
    public int getLayoutStyle() {
        return prefs.getInt(layoutStyleKey, 0);
    }
}
