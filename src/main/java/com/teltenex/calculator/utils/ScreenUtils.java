/*
 * Reads system bar heights from the platform's own dimension resources and stops an EditText from
 * raising the soft keyboard. The navigation bar height is reported only when a navigation bar is
 * judged present, first from a framework boolean and then from a system property. If the status
 * bar resource or the navigation bar flag is missing, the result falls back to 0 or to the value
 * found so far.
 */
package com.teltenex.calculator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class ScreenUtils {
    private static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework lacks the resource, which leaves hasNav
        // false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (id > 0) {
            hasNav = resources.getBoolean(id);
        }

        // The emulator property overrides the resource setting
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // SystemProperties is reached by reflection, and any failure keeps the resource value.
            // A value of 1 clears the navigation bar flag, 0 sets it, and any other value leaves
            // it unchanged.
            String navBarOverride = (String)m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception ex) {
        }

        return hasNav;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        // Returns 0 without reading any resources when no navigation bar is detected.
        if (hasNavigationBar(context)) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Hides the keyboard for the whole window, then turns off show-on-focus for this field using
     * the method name available at the running API level, so the field keeps focus and a cursor.
     * Below API 14 the input type is cleared instead. A failed reflective call is printed and
     * ignored.
     */
    public static void disableSoftInput(Activity activity, EditText editText) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName;
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        } else {
            methodName = null;
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setSRLListener = EditText.class.getMethod(methodName, boolean.class);
                setSRLListener.setAccessible(true);
                setSRLListener.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
