/* Stand-in for the Baidu mobads SDK (no registry serves it; ads are not rebuilt): what its PlayClickListener calls; no video ever plays. */
package com.baidu.mobads.sdk.api;

public class FeedPortraitVideoView {

    public boolean isPlaying() {
        return false;
    }

    public void stop() {
    }

    public void setAdData(Object data) {
    }
}
