/*
 * Broadcasts a stop request for one row, carrying that item's summary as the download URL along
 * with its position.
 */
package com.teltenex.calculator.adapter;

import android.content.Intent;

class StopDownloadRunnable implements Runnable {
    final DownloadClickListener listener;

    StopDownloadRunnable(DownloadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent intent = new Intent("DouDouDownloadUrl.com.doudou.calculator.remove");
        // The item is looked up when this runs on the executor, not when the tap queues it.
        intent.putExtra("downloadUrl", listener.adapter.items.get(listener.position).summary);
        intent.putExtra("position", listener.position);
        listener.adapter.context.sendBroadcast(intent);
    }
}
