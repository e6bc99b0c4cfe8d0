/* Stand-in for the ByteDance download SDK interfaces (no registry serves them) that the app's PermissionRequester implements. */
package com.ss.android.download.api.config;

public interface PermissionCallback {
    void onGranted();

    void onDenied(String permission);
}
