/*
 * Handles taps on a CpuVideoView: a playing video is paused, while otherwise the view goes to
 * VideoViewManager, after the play image and cover are hidden for statuses 2 and 3.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import com.baidu.mobads.sdk.internal.j_2;

/**
 * Toggles playback of the owning {@link CpuVideoView} when its play button is tapped.
 */
class PlayClickListener implements View.OnClickListener {
    final CpuVideoView this$0;

    PlayClickListener(CpuVideoView cpuVideoView) {
        this.this$0 = cpuVideoView;
    }

    public void onClick(View v) {
        FeedPortraitVideoView feedPortraitVideoView = this.this$0.mVideoView;
        // A missing player counts as not playing, so the tap takes the start path rather than
        // pausing.
        if (feedPortraitVideoView == null || !feedPortraitVideoView.isPlaying()) {
            int status = this.this$0.mStatusByUserOrSys;
            if (status == 3 || status == 2) {
                this.this$0.mPlayImg.setVisibility(8);
                this.this$0.mPlayImg.setImageBitmap(j_2.a(""));
                this.this$0.mCoverTv.setVisibility(8);
                CpuVideoView cpuVideoView = this.this$0;
                // Only status 3 stops the player and reapplies mCPUData before handing off; status
                // 2 just hides the overlays.
                if (!(cpuVideoView.mVideoView == null || cpuVideoView.mStatusByUserOrSys != 3)) {
                    cpuVideoView.mVideoView.stop();
                    cpuVideoView.mVideoView.setAdData(cpuVideoView.mCPUData);
                }
                VideoViewManager.getInstance().manageItem(this.this$0);
                return;
            }
            VideoViewManager.getInstance().manageItem(this.this$0);
            return;
        }
        this.this$0.mPlayImg.setImageBitmap(j_2.a(""));
        this.this$0.pause();
        this.this$0.isResponseWindowFocus = false;
    }
}
