/*
 * Shows a non-scrolling list of tasks and reacts to a tap by the task's type string: sign-in and
 * share open activities, web tasks open a page for a result, app tasks start or open an APK
 * download, invite tasks open a page with encrypted account parameters, and advertising tasks
 * fetch ad platform settings behind a progress dialog. The task list is owned here and changed in
 * place by setData, removeTask and resetTaskState, while updateProgress and showWaitingState only
 * relabel visible rows. Download state is shared through static fields on App.
 */
package com.teltenex.calculator.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenex.calculator.App;
import com.teltenex.calculator.R;
import com.teltenex.accounts.activity.WebViewActivity;
import com.teltenex.calculator.services.DownLoadManagerService;
import app.common.StatusBarUtils;
import app.common.NetworkUtil;

import app.almanac.HolidayItem;
import app.almanac.HttpPostTask;
import calculator.data.VolumeController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r3.AccountManager;
import app.account.UserInfo;

import app.payment.AdConfigs;
import app.payment.Task;

import app.common.AesCipher;
import app.common.DeviceIdUtil;
import app.common.RandomUtil;
import app.common.RsaUtil;
import app.common.StringUtils;
import app.common.ToastUtil;

import app.settings.AppPreferences;

import app.ads.WeightedPicker;

/**
 * Task list panel that inflates task_layout into itself and dispatches clicks on tasks by their
 * type string. It also registers a VolumeController, which release() must unregister.
 */
public class TaskView extends RelativeLayout implements VolumeController.VolumeListener {
    /**
     * Request code under which the OpenWeb task starts WebViewActivity; the result goes to the
     * hosting activity's onActivityResult, not to this view.
     */
    public static final int REQUEST_CODE_WEB = 199;
    public static final int MAX_LEVEL = 11;
    @BindView(R.id.task_recycler_view)
    RecyclerView mRecyclerView;
    View contentView;
    Context context;
    TaskItemAdapter adapter;
    /**
     * Passed to the adapter when it is created and afterwards only cleared, refilled or trimmed in
     * place, never reassigned, so the adapter and the click handler keep indexing the same list.
     */
    List<Task> tasks = new ArrayList<>();
    public static boolean downloadPending = false;
    /**
     * Holds the code of the last OpenWeb task opened, set just before its page is started.
     */
    public String pendingTaskId = "";
    boolean autoLoad = true;

    /**
     * Registered in initRecyclerView and only unregistered by release.
     */
    private VolumeController adManager;
    private boolean busy = false;
    private boolean isDownloading;
    String currentTaskId = "";
    /**
     * Created on the first Advertising tap and reused afterwards; it stays shown after a platform
     * is picked and is cancelled on every other outcome of loadAdPlatforms.
     */
    private Dialog progressDialog;
    List<HolidayItem> adPlatforms = new ArrayList<>();
    private boolean adLoaded;
    /**
     * Starts as the controller's current volume when the list is set up.
     */
    int adCount;
    boolean enabled = true;

    /**
     * Inflates without a parent, binds mRecyclerView through ButterKnife, then sets up the list;
     * binding must come first because initRecyclerView dereferences mRecyclerView. Existing
     * children are removed so the inflated layout is the only child.
     */
    private void initView() {
        contentView = RelativeLayout.inflate(context, R.layout.task_layout, null);
        ButterKnife.bind(this, contentView);
        initRecyclerView();
        removeAllViews();
        addView(contentView);
    }

    private void initRecyclerView() {
        adManager = new VolumeController(getContext());
        adManager.setVolumeListener(this);
        adManager.registerReceiver();
        adCount = adManager.getCurrentVolume();
        adapter = new TaskItemAdapter(context, tasks);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // position indexes tasks directly; a type string that matches none of the branches does
        // nothing.
        adapter.setOnTaskClickListener(new TaskItemAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(final int position) {
                final Task task = tasks.get(position);
                if (task != null) {
                    if ("SignIn".equals(task.getType())) {
                        Intent signInIntent = new Intent(context, SignInActivity.class);
                        signInIntent.putExtra("taskId", task.getTaskId());
                        context.startActivity(signInIntent);
                        ((Activity) context).overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    } else if ("OpenWeb".equals(task.getType())) {
                        // An empty url only shows a toast; otherwise the task code is kept in
                        // pendingTaskId and the page receives the url, an empty title and the
                        // task's effect time.
                        if (!StringUtils.isEmpty(task.url)) {
                            pendingTaskId = task.code;
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("KEY_URL", task.url);
                            intent.putExtra("KEY_TITLE", "");
                            intent.putExtra("effectTime", task.getEffectTime());
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_WEB);
                            ((Activity) context).overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                        } else {
                            ToastUtil.show(context, "返回的URL为空");
                        }
                    } else if ("DownloadApp".equals(task.getType())) {
                        // Nothing happens without a download URL or while this task is already
                        // downloading, so repeated taps do not start a second download.
                        if (StringUtils.isEmpty(task.getDownloadUrl())) {
                            return;
                        }
                        if (task.isDownloading()) {
                            return;
                        }
                        // The task's param is stored in App.paramMap under its code before the
                        // download is started or the file opened.
                        App.paramMap.put(task.code, task.param);
                        String path = DownLoadManagerService.getApkPath(context, task.getDownloadUrl());
                        // An empty path from getApkPath leads to a new download; otherwise the
                        // file at that path is opened and the task's downloading flag is cleared.
                        if (StringUtils.isEmpty(path)) {
                            // The row is relabelled and the task flagged before the background
                            // work starts, so the isDownloading check above already sees it on a
                            // later tap.
                            App.downloading = true;
                            showWaitingState(position);
                            task.setDownloading(Boolean.TRUE);
                            // Runs on App.executor so the service start-up sleep does not block
                            // the UI thread.
                            App.executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (!StatusBarUtils.isServiceRunning(context, DownLoadManagerService.class.getName())) {
                                        Intent service = new Intent(context, DownLoadManagerService.class);
                                        context.startService(service);
                                        try {
                                            // 等待服务启动后再发送广播
                                            Thread.sleep(700);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        App.serviceStarted = true;
                                    }
                                    // The broadcast carries the URL, the list position and the
                                    // task id; updateProgress later finds rows by task id and
                                    // resetTaskState by position.
                                    Intent fileIntent = new Intent("DouDouDownloadUrl.com.doudou.calculator");
                                    fileIntent.putExtra("downloadUrl", task.getDownloadUrl());
                                    fileIntent.putExtra("position", position);
                                    fileIntent.putExtra("new", "yes");
                                    fileIntent.putExtra("task_id", task.getTaskId());
                                    context.sendBroadcast(fileIntent);
                                }
                            });
                            Toast.makeText(context, R.string.add_download, Toast.LENGTH_SHORT).show();
                        } else {
                            task.setDownloading(Boolean.FALSE);
                            StatusBarUtils.openFile(context, path);
                        }
                    } else if ("ShareApp".equals(task.getType())) {
                        // The share screen is opened with zero sign-in counts and share_type 1.
                        Intent intent = new Intent(context, SignInShareActivity.class);
                        intent.putExtra("taskId", task.getTaskId());
                        intent.putExtra("conSignIn", 0);
                        intent.putExtra("totalSignIn", 0);
                        intent.putExtra("share_type", 1);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    } else if ("InviteJoin".equals(task.getType())) {
                        // The access token and device id are AES-encrypted with a random 16-char
                        // key; the key itself is RSA-encrypted. Both are sent as query parameters:
                        // ?key=<rsa key>&paramd=<aes data>.
                        if (!StringUtils.isEmpty(task.url)) {
                            AccountManager am = new AccountManager(context);
                            UserInfo ui = am.getAccount();
                            // Without a signed-in account the tap does nothing.
                            if (ui != null) {
                                String url = "";
                                if (!StringUtils.isEmpty(task.url)) {
                                    String token = ui.getAccessToken();
                                    String androidId = DeviceIdUtil.getDeviceIdQuery(context);
                                    // A fresh 16-character key is drawn on every tap.
                                    String key = RandomUtil.randomAlphanumeric(16);
                                    String data = AesCipher.encrypt("access_token=" + token + "&aidx=8" + androidId, key);
                                    // The plain key has to encrypt the data before this line
                                    // replaces it with its RSA form; swapping the order would make
                                    // the AES step use the RSA output as its key.
                                    key = RsaUtil.encryptChunks(key);
                                    url = buildSignedParams(key, data);
                                    url = task.url + "?" + url;
                                    Intent ivite = new Intent(context, WebViewActivity.class);
                                    ivite.putExtra("task_id", task.code);
                                    ivite.putExtra("KEY_URL", url);
                                    ivite.putExtra("KEY_SHARE", true);
                                    ivite.putExtra("KEY_TITLE", "");
                                    context.startActivity(ivite);
                                }
                            }
                        } else {
                            ToastUtil.show(context, "邀请的URL为空");
                        }
                    } else if ("Advertising".equals(task.getType())) {
                        // 广告按钮
                        if (!NetworkUtil.isNetworkAvailable(getContext())) {
                            Toast.makeText(getContext(), "请检查网络状态", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The dialog is built once, cannot be dismissed by touching outside it,
                        // and gets a transparent window background.
                        if (progressDialog == null) {
                            progressDialog = new Dialog(getContext(), R.style.progress_dialog);
                            progressDialog.setContentView(R.layout.progress_layout);
                            progressDialog.setCanceledOnTouchOutside(false);
                            if (progressDialog.getWindow() != null) {
                                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            }
                        }
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        // currentAd is cleared first because setCurrentAd ignores null, so an
                        // earlier pick would otherwise survive a request that picks nothing.
                        currentTaskId = task.getTaskId();
                        currentAd = null;
                        // The task's ad place id, not its task id, is what the ad config request
                        // sends.
                        loadAdPlatforms(task.getAdPlaceId());
                    }
                }
            }
        });
    }

    private void applyVolume() {
        SharedPreferences sharedPref = context.getSharedPreferences("volume", Context.MODE_PRIVATE);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int volumeLevel = sharedPref.getInt("volume_1", 35);
        AppPreferences apps = new AppPreferences(context);
        if (apps.isVoice()) {
            float level = (float) volumeLevel / 100;
            int result = Math.round(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * level);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, result,  AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    private void refreshUi() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void restoreVolume() {
        if (App.savedVolume != -1) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, App.savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }

    /**
     * Public entry that replaces the whole task list; see updateTasks.
     */
    public void setData(List<Task> datas) {
        updateTasks(datas);
    }

    /**
     * Posts the channel, ad place id and device id to AdConfigs.getUrl on a new cached thread
     * pool, then handles the reply in the callback. An empty ad place id cancels the dialog
     * without sending a request.
     */
    private void loadAdPlatforms(String taskId) {
        if (StringUtils.isEmpty(taskId)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            return;
        }
        // source is the channel value read from the manifest meta-data.
        String source = StatusBarUtils.readMetaData(getContext(), "BaiduMobAd_CHANNEL");
        String androidId = DeviceIdUtil.getDeviceIdQuery(context);
        new HttpPostTask(getContext(), new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String resultString) {
                if (!StringUtils.isEmpty(resultString)) {
                    try {
                        // Cleared on each non-empty reply so platforms from an earlier request do
                        // not carry over.
                        adPlatforms.clear();
                        JSONObject json = new JSONObject(resultString);
                        JSONArray jsonArray = json.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HolidayItem holidayItem = new HolidayItem();
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                holidayItem.label = RsaUtil.decryptChunks(jsonObject.getString("platfrom"));
                                // Each field arrives RSA-encrypted; an entry is kept only when its
                                // decrypted label equals one of two platform names, with appid,
                                // asid and percent stored in iconName, description and startIndex.
                                if ("穿山甲".equals(holidayItem.label) || "广点通".equals(holidayItem.label)) {
                                    holidayItem.iconName = RsaUtil.decryptChunks(jsonObject.getString("appid"));
                                    holidayItem.description = RsaUtil.decryptChunks(jsonObject.getString("asid"));
                                    // A percent that does not parse as an integer throws here, and
                                    // the per-entry catch drops that entry while the loop
                                    // continues.
                                    holidayItem.startIndex = Integer.parseInt(RsaUtil.decryptChunks(jsonObject.getString("percent")));
                                    adPlatforms.add(holidayItem);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A successful pick returns before the cancel below, leaving the progress
                        // dialog shown; an empty list, an empty reply or a JSON error falls
                        // through to the cancel.
                        if (adPlatforms != null && adPlatforms.size() > 0) {
                            // 从已配置的广告平台中选出一个
                            HolidayItem ad = WeightedPicker.pick(adPlatforms);
                            setCurrentAd(ad);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        }, true).executeOnExecutor(Executors.newCachedThreadPool(), AdConfigs.getUrl(), "aidx=8&source=" + source + "&adPlaceId=" + taskId + androidId);
    }

    /**
     * Must be called when the view is done with: it stops the adapter's countdown and unregisters
     * the volume receiver registered in initRecyclerView.
     */
    public void release() {
        if (adapter != null) {
            adapter.cancelCountDown();
        }
        if (adManager != null) {
            adManager.unregisterReceiver();
        }
    }

    /**
     * Joins the two values as given, so key K and data D give key=K&paramd=D, which the caller
     * appends to the task url after a question mark.
     */
    private String buildSignedParams(String key, String data) {
        return "key=" + key + "&" + "paramd=" + data;
    }

    /**
     * Each constructor stores the context before initView, which needs it for inflation and for
     * the adapter.
     */
    public TaskView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Only changes the button text of a visible row to the waiting label; an out-of-range position
     * or a row without a bound holder is left alone, and no task state is stored.
     */
    public void showWaitingState(int position) {
        if (adapter != null && position >= 0 && tasks != null && position < tasks.size()) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder instanceof TaskItemAdapter.TaskViewHolder) {
                TaskItemAdapter.TaskViewHolder viewHolder = (TaskItemAdapter.TaskViewHolder) holder;
                viewHolder.gotoSignIn.setText("等待");
            }
        }
    }

    /**
     * Clears and refills the shared list in place; null or empty input leaves it empty. The
     * adapter's countdown is cancelled before the refresh.
     */
    private void updateTasks(List<Task> newData) {
        tasks.clear();
        if (newData != null && newData.size() > 0) {
            tasks.addAll(newData);
        }
        if (adapter != null) {
            adapter.cancelCountDown();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Always clears the global downloading flag, and clears the task's own flag only when position
     * is in range and the entry is non-null.
     */
    public void resetTaskState(int position) {
        App.downloading = false;
        if (position >= 0 && tasks != null && tasks.size() > position && tasks.get(position) != null) {
            tasks.get(position).setDownloading(Boolean.FALSE);
        }
    }

    /**
     * Removes entries whose uuid equals taskUuid; an empty taskUuid matches nothing. The adapter
     * is notified even when nothing changed.
     */
    public void removeTask(String taskUuid) {
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                Task entity = tasks.get(i);
                if (entity != null) {
                    if (!StringUtils.isEmpty(taskUuid) && taskUuid.equals(entity.getUuid())) {
                        tasks.remove(i);
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the first task whose id equals taskId and relabels its visible row with the
     * percentage; rows without a bound holder get no update.
     */
    public void updateProgress(int progress, int max, String taskId) {
        if (StringUtils.isEmpty(taskId)) {
            return;
        }
        if (adapter == null || tasks == null || tasks.size() <= 0) {
            return;
        } else {
            int position = -1;
            for (int i = 0; i < tasks.size(); i++) {
                Task task = tasks.get(i);
                if (task.getTaskId().equals(taskId)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null && holder instanceof TaskItemAdapter.TaskViewHolder) {
                    TaskItemAdapter.TaskViewHolder viewHolder = (TaskItemAdapter.TaskViewHolder) holder;
                  // Progress 42 shows 42% and sets App.downloading; progress 100 replaces the text
                  // with the install label and clears the flag.
                  viewHolder.gotoSignIn.setText(progress + "%");
                  App.downloading = true;
                  if (progress == 100) {
                      App.downloading = false;
                      viewHolder.gotoSignIn.setText("安装");
                  }
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
    }

    /**
     * Last platform chosen by loadAdPlatforms, reset to null on each Advertising tap.
     */
    HolidayItem currentAd;

    /**
     * Ignores null, so a failed pick keeps whatever value was there.
     */
    private void setCurrentAd(HolidayItem currentAd) {
        if (currentAd != null) {
            this.currentAd = currentAd;
        }
    }
}
