/*
 * Asks Android for runtime permissions and reports the outcome through the caller's callback,
 * which is kept in a field until onRequestPermissionsResult runs; before Android 6.0 it reports a
 * grant at once.
 */
package com.ss.android.download.api.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.config.PermissionHandler;

public class PermissionRequester implements PermissionHandler {

    /**
     * Holds the callback from the latest request until its result arrives; a new request replaces
     * it.
     */
    private PermissionCallback callback;

    @Override
    public void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.callback = callback;
            // The request code is always 1 and is not checked when results come back.
            activity.requestPermissions(permissions, 1);
        } else if(callback != null) {
            callback.onGranted();
        }
    }

    @Override
    public boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        if (context == null) {
            // A null context counts as not granted.
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array reports nothing to the callback.
        if (grantResults.length > 0) {
            if (callback != null) {
                // Only the first permission decides the outcome; results {DENIED, GRANTED} call
                // onDenied with permissions[0].
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    callback.onDenied(permissions[0]);
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callback.onGranted();
                }
            }
        }
    }
}
