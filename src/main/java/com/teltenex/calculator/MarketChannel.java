/*
 * Holds one process-wide string set through setChannel; getChannel returns null until that call
 * has been made.
 */
package com.teltenex.calculator;

/**
 * The market channel the app was published through (the manifest's BaiduMobAd_CHANNEL), set when the app starts.
 */
public class MarketChannel {
    private static String channel;

    public static void setChannel(String value) {
        channel = value;
    }

    public static String getChannel() {
        return channel;
    }
}
