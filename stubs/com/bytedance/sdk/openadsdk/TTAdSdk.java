/* Stand-in for the ByteDance/Pangle ad SDK (no registry serves it; ads are not rebuilt): it starts no ad service and shows no ad. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager() {
    };

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Reports at once that no ad service starts in this build. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        callback.fail(-1, "no ad SDK in this build");
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
