/* Stand-in for the Baidu mobads SDK (no registry serves it; ads are not rebuilt): what its PlayClickListener calls; no video ever plays. */
package com.baidu.mobads.sdk.api;

public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();

    public static VideoViewManager getInstance() {
        return INSTANCE;
    }

    public void manageItem(CpuVideoView view) {
    }
}
