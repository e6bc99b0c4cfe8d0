/*
 * Stops the app when its signing signature does not match, and reports whether it was built
 * debuggable; the two checks are independent and callers choose when to run them.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AntiTamper {

    public static void enforceIntegrity(Context context) {
        String sig = AppUtils.getSignature(context);
        // AppUtils.getSignature's string is compared to a fixed expected value, and any mismatch
        // ends this process immediately.
        if (!sig.equals("Dklb295gogyFVPaABDwHTA==")) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public static boolean isDebuggable(Context context) {
        // checks the flag without modifying the shared ApplicationInfo
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
