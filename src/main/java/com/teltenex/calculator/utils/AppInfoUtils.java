/*
 * Static getters that need no Context: the version ones pass App.getAppContext() to the helpers,
 * and the channel comes from MarketChannel.
 */
package com.teltenex.calculator.utils;

import com.teltenex.calculator.App;
import com.teltenex.calculator.MarketChannel;

import app.common.StatusBarUtils;

/**
 * The running app's version and market channel, shown on the ad settings page's hidden info line.
 */
public class AppInfoUtils {

    public static int getVersionCode() {
        return StatusBarUtils.getVersionCode(App.getAppContext());
    }

    public static String getVersionName() {
        return AppUtils.getVersionName(App.getAppContext());
    }

    public static String getChannel() {
        return MarketChannel.getChannel();
    }
}
