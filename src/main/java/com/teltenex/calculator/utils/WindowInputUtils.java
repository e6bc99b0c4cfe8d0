/*
 * Static helpers for window input: one reports the system navigation bar height, and one keeps the
 * on-screen keyboard from opening for a given EditText. Both look up platform values by name or
 * through reflection.
 */
package com.teltenex.calculator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.InputType;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class WindowInputUtils {
    /**
     * Starts from the framework boolean config_showNavigationBar, which is false when no such
     * resource id exists. The qemu.hw.mainkeys system property, read through the hidden
     * SystemProperties.get by reflection, then overrides it: "1" means no bar and "0" means a bar.
     * Any other value, or a reflection error, keeps the resource answer.
     */
    private static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = id > 0 ? resources.getBoolean(id) : false;
        // 系统属性 qemu.hw.mainkeys 可覆盖上面的配置
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            String navBarOverride = (String) method.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            /* ignore */
        }
        return hasNavigationBar;
    }

    public static int getNavigationBarHeight(Context context) {
        if (hasNavigationBar(context)) {
            Resources resources = context.getResources();
            // Returns the framework navigation_bar_height dimension in pixels, or 0 when
            // hasNavigationBar reports no bar.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    // 禁用软键盘
    // API 16 起使用 setShowSoftInputOnFocus()，API 14 到 15 使用 setSoftInputShownOnFocus()，
    // 更早的版本将输入类型设为 TYPE_NULL。
    public static void disableSoftKeyboard(Activity activity, EditText editText) {
        final Window window = activity.getWindow();
        final int currentApiVersion = Build.VERSION.SDK_INT;
        // This window-level mode keeps the keyboard hidden whichever path below runs. A reflection
        // failure there only prints the stack trace.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        String methodName = null;

        if (currentApiVersion >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentApiVersion >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
