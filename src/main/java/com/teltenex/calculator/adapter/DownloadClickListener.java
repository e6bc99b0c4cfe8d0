/*
 * Handles taps on a list row's download control. While the row's progress view is visible, a tap
 * queues a stop request on the shared executor and shows a short notice. Otherwise the tap starts
 * the download through the adapter.
 */
package com.teltenex.calculator.adapter;

import android.view.View;
import android.widget.Toast;

import com.teltenex.calculator.App;
import com.teltenex.calculator.R;

class DownloadClickListener implements View.OnClickListener {
    final AppSpreadAdapter adapter;
    final AppSpreadAdapter.AppSpreadViewHolder holder;
    final int position;
    boolean clicked;
    int tapCount;

    DownloadClickListener(AppSpreadAdapter adapter, AppSpreadAdapter.AppSpreadViewHolder h, int position) {
        this.adapter = adapter;
        this.holder = h;
        this.position = position;

        clicked = false;
        tapCount = 0;
    }

    @Override
    public synchronized void onClick(View v) {
        if (holder.progressView.getVisibility() == View.VISIBLE) {
            // after a stop request the next few taps are ignored before another one is sent
            if (clicked && tapCount <= 3) {
                tapCount++;
            } else {

                clicked = true;
                tapCount = 0;
                App.executor.execute(new StopDownloadRunnable(this));
                Toast.makeText(adapter.context, adapter.context.getString(R.string.stop_download),Toast.LENGTH_SHORT).show();
            }
            adapter.items.get(position).hidden = false;
        } else {
            // Resetting here lets the first tap during the next download send a stop at once.
            clicked = false;
            tapCount = 0;
            adapter.startDownload(holder, position);
        }
    }
}
