/* Stand-in for the Baidu mobads SDK (no registry serves it; ads are not rebuilt): what its PlayClickListener calls; no video ever plays. */
package com.baidu.mobads.sdk.api;

import android.widget.ImageView;
import android.widget.TextView;

public class CpuVideoView {
    FeedPortraitVideoView mVideoView;
    int mStatusByUserOrSys;
    ImageView mPlayImg;
    TextView mCoverTv;
    Object mCPUData;
    boolean isResponseWindowFocus;

    void pause() {
    }
}
