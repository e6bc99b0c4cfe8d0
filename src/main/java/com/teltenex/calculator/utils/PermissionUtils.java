/*
 * Opens the system app-details page for this package, where the user grants the app's permissions.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system page of this app's permissions, where the user allows what the home-screen
 * widgets need (auto start, showing on the home screen).
 */
public class PermissionUtils {

    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // This flag is needed because the context may not be an Activity, and Android refuses to
        // start an activity from such a context without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
