/*
 * Converts density-independent pixels to whole pixels for the current screen; the other four
 * methods simply call dpToPx.
 */
package com.teltenex.calculator.utils;

import android.content.Context;

public class DpUtils {

    public static int dpToPx(Context context, double dp) {
        // Adding 0.5 before the cast rounds positive sizes to the nearest pixel: 10 dp at density
        // 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int dip2px(Context context, double dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, double dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, double dp) {
        return dpToPx(context, dp);
    }

    public static int toPixels(Context context, double dp) {
        return dpToPx(context, dp);
    }
}
