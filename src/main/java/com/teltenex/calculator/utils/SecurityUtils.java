/*
 * Ends the app's own process when StatusBarUtils.getHash does not match a fixed value, and reports
 * whether the app is debuggable.
 */
package com.teltenex.calculator.utils;

import app.common.StatusBarUtils;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public class SecurityUtils {

    // kills the process when the signing hash does not match
    public static void verifySignature(Context context) {
        if (!StatusBarUtils.getHash(context).equals("Dklb295gogyFVPaABDwHTA==")) {
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
    }

    /**
     * Returns true when the FLAG_DEBUGGABLE bit is set in the application flags.
     */
    public static boolean isDebuggable(Context context) {
        int result = context.getApplicationInfo().flags;
        result &= ApplicationInfo.FLAG_DEBUGGABLE;
        if (result != 0) {
            return true;
        }
        return false;
    }

}
