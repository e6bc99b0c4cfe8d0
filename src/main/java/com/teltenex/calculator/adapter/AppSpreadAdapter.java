/*
 * Shows up to five promoted app entries with icons, install markers and per-row download progress,
 * and turns a row tap into a download start, a stop request or an APK install. The constructor and
 * removeFinished drop pinned items from the list, and the fields progressPosition, progress and
 * stoppedPosition hold the progress state across rebinds. setProgress and setStoppedPosition
 * update that state and rebind every row. Taps go through DownloadToggleListener, which decides by
 * whether the row's progress view is visible and sends its broadcasts from App.executor.
 * startDownload starts DownLoadManagerService once before its first broadcast.
 */
package com.teltenex.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.teltenex.calculator.App;
import com.teltenex.calculator.R;
import com.teltenex.calculator.services.DownLoadManagerService;
import com.teltenex.calculator.view.RectProgressView;

import app.almanac.PriorityItem;
import app.common.StatusBarUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppSpreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    final Context context;
    List<PriorityItem> items;

    /**
     * Adapter position whose row shows live progress; -1 means none, and only one row at a time
     * can show the live value.
     */
    int progressPosition = -1;
    float progress;
    /**
     * Position whose progress view is hidden on bind even if it matches progressPosition; -1 means
     * none, and startDownload clears it when the same row is started again.
     */
    int stoppedPosition = -1;

    public AppSpreadAdapter(Context context, List<PriorityItem> items) {
        this.context = context;
        this.items = items;
        // A null list becomes an empty one, so getItemCount and the iterators never see null.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        // Pinned items are removed from the passed list itself, since no copy is made, so the
        // caller's list shrinks too.
        Iterator<PriorityItem> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().pinned) {
                iterator.remove();
            }
        }

    }

    /**
     * A new instance is built on each bind with that bind's position fixed, so clicked and
     * clickCount reset whenever the row is rebound.
     */
    class DownloadToggleListener implements View.OnClickListener {
        final int position;
        final AppSpreadViewHolder holder;
        final AppSpreadAdapter adapter;
        int clickCount;
        boolean clicked;


        DownloadToggleListener(AppSpreadAdapter adapter, AppSpreadViewHolder holder, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
            this.clicked = false;
            this.clickCount = 0;

        }


        /**
         * Synchronized on this listener instance, which belongs to a single bound row.
         */
        @Override
        synchronized public void onClick(View v) {

            if (holder.progressView.getVisibility() == View.VISIBLE) {
                // After a stop request, the next few taps are only counted
                if (clicked && clickCount <= 3) {
                    clickCount++;
                } else {
                    // Trace after a stop: clicked is true and clickCount 0, the next four taps
                    // raise it to 1, 2, 3 and 4, and the fifth finds 4 > 3, so the stop broadcast
                    // is sent again and the count resets.
                    clicked = true;
                    clickCount = 0;
                    // The broadcast is sent off the UI thread, while the toast stays here on the
                    // calling thread.
                    App.executor.execute(new RemoveDownloadRunnable(this));
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.stop_download), Toast.LENGTH_SHORT).show();
                }
                // Cleared on every tap while progress shows, so a row marked by startDownload no
                // longer forces the zero-progress view on its next bind.
                adapter.items.get(position).hidden = false;
            } else {
                // The progress view is hidden, so this tap starts a download or installs, and the
                // stop-tap counting starts over.
                this.clicked = false;
                clickCount = 0;
                adapter.startDownload(holder, position);
            }
        }

        class RemoveDownloadRunnable implements Runnable {

            final DownloadToggleListener toggleListener;

            RemoveDownloadRunnable(DownloadToggleListener toggleListener) {
                this.toggleListener = toggleListener;
            }


            @Override
            public void run() {
                Intent intent = new Intent("DouDouDownloadUrl.com.doudou.calculator.remove");
                // The URL is read from the list when the task runs, not when the tap happens; the
                // position extra is the adapter position, unlike startDownload, which sends
                // sortOrder.
                intent.putExtra("downloadUrl", toggleListener.adapter.items.get(toggleListener.position).summary);
                intent.putExtra("position", toggleListener.position);
                toggleListener.adapter.context.sendBroadcast(intent);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Caps the row count at five, so longer lists show only their first five items.
        return items.size() <= 5 ? items.size() : 5;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.setIsRecyclable(false);
        AppSpreadViewHolder viewHolder = (AppSpreadViewHolder) holder;
        holder.itemView.setTag(position);
        final PriorityItem item = items.get(position);
        // The item's name field is the Glide image source and iconUrl is shown as the text.
        Glide.with(context).load(item.name).into(viewHolder.icon);
        viewHolder.nameText.setText(item.iconUrl);
        if (StatusBarUtils.isAppInstalled(context, item.packageName)) {
            viewHolder.hitIcon.setVisibility(View.VISIBLE);
        } else {

            viewHolder.hitIcon.setVisibility(View.GONE);
        }

        // Progress checks run in order and later ones win: live progress first, then
        // stoppedPosition hides it, then hidden forces it visible at zero. Example: a row with
        // hidden true that matches progressPosition has hidden cleared here, so it shows the live
        // value.
        if (progressPosition == position) {
            item.hidden = false;
            viewHolder.progressView.setVisibility(View.VISIBLE);
            viewHolder.progressView.setProgress(progress);
        } else {
            viewHolder.progressView.setProgress(0);
            viewHolder.progressView.setVisibility(View.GONE);
        }

        if (stoppedPosition == position) {

            viewHolder.progressView.setProgress(0);
            viewHolder.progressView.setVisibility(View.GONE);

        }

        if (item.hidden) {

            viewHolder.progressView.setVisibility(View.VISIBLE);
            viewHolder.progressView.setProgress(0);
        }


        // Replaces the holder's own empty click listener that its constructor set.
        holder.itemView.setOnClickListener(new DownloadToggleListener(AppSpreadAdapter.this, viewHolder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_spread_item_layout, parent, false);
        view.setTag(viewType);
        return new AppSpreadViewHolder(view);
    }

    void startDownload(AppSpreadViewHolder holder, int position) {
        // An empty path means no downloaded APK was found for the item's summary URL, so a
        // download is requested; otherwise the found file is installed.
        String apkPath = DownLoadManagerService.getApkPath(context, items.get(position).summary);
        if (TextUtils.isEmpty(apkPath)) {
            holder.progressView.setVisibility(View.VISIBLE);
            App.executor.execute(new Runnable() {
                @Override
                public void run() {

                    // The service is started only while App.serviceStarted is false; the 700 ms
                    // pause runs on the executor thread before the flag is set and the broadcast
                    // below goes out.
                    if (!App.serviceStarted) {
                        Intent intent = new Intent(context, DownLoadManagerService.class);

                        // From Android O a service started from the background must be started
                        // with startForegroundService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(intent);
                        } else {
                            context.startService(intent);
                        }

                        try {
                            Thread.sleep(700);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        App.serviceStarted = true;
                    }

                    Intent intent = new Intent("DouDouDownloadUrl.com.doudou.calculator");
                    intent.putExtra("downloadUrl", items.get(position).summary);
                    intent.putExtra("new", "yes");
                    // This position extra carries the item's sortOrder, not the adapter position.
                    intent.putExtra("position", items.get(position).sortOrder);
                    context.sendBroadcast(intent);

                }
            });

            Toast.makeText(context, R.string.add_download, Toast.LENGTH_SHORT).show();
            // Makes the next bind show an empty progress bar until setProgress names this row,
            // which clears the mark.
            items.get(position).hidden = true;
            if (stoppedPosition == position) {
                stoppedPosition = -1;
            }

        } else {
            StatusBarUtils.installApk(context, apkPath);

        }
    }


    /**
     * Each call rebinds every row, and any row other than pos has its progress reset to zero on
     * that rebind.
     */
    public void setProgress(int pos, float progress) {
        this.progressPosition = pos;
        this.progress = progress;

        notifyDataSetChanged();
    }

    /**
     * Applies the same pinned filter as the constructor, then refreshes all rows.
     */
    public void removeFinished() {
        Iterator<PriorityItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().pinned) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }


    public void setStoppedPosition(int pos) {
        this.stoppedPosition = pos;
        notifyDataSetChanged();
    }

    public class AppSpreadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView icon;

        public ImageView hitIcon;
        public TextView nameText;
        public RectProgressView progressView;

        public int position;


        public AppSpreadViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.icon);
            hitIcon = (ImageView) itemView.findViewById(R.id.hit);
            nameText = (TextView) itemView.findViewById(R.id.name);
            progressView = (RectProgressView) itemView.findViewById(R.id.progress_view);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        @Override
        public void onClick(View view) {
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }


}
