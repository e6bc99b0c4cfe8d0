/*
 * Settings screen fragment that holds the voice, shake and scientific-mode switches, a volume
 * slider tied to the system music stream, a 1 to 10 number slider, links to other tools and a grid
 * of recommended apps fetched from a server. onCreateView inflates the layout and registers three
 * broadcast receivers. It also starts a background POST whose JSON reply is cached and then parsed
 * on the handler's thread into recommendList, a list the adapter shares. Download and
 * package-install broadcasts update progress views in that grid and remove entries from the list
 * by package name. The volume slider saves to the "volume" preferences and, while voice is on,
 * scales its value onto the music stream; onStart reapplies it and onStop restores the level
 * captured at startup, while the update check reports back through numbered handler messages.
 */
package com.teltenex.calculator;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.calculator.activity.ADActivity;
import com.teltenex.calculator.activity.AlgorithmSortActivity;
import com.teltenex.calculator.activity.DataBackupsActivity;
import com.teltenex.calculator.activity.FeedBackActivity;
import com.teltenex.calculator.activity.HouseLoanActivity;
import com.teltenex.calculator.activity.IndividualIncomeTaxActivity;
import com.teltenex.calculator.activity.InstructionsActivity;
import com.teltenex.calculator.activity.TaxExchangeActivity;
import com.teltenex.calculator.adapter.AppSpreadAdapter;
import com.teltenex.calculator.utils.ThemeHelper;
import app.common.StatusBarUtils;

import app.almanac.AppConfig;
import app.almanac.PriorityItem;
import app.common.DeviceIdUtil;
import app.settings.AppPreferences;
import app.account.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsActivity extends Fragment implements View.OnClickListener {

    private TextView versionText;
    private RelativeLayout updateLayout;
    LinearLayout recommendLayout;
    /**
     * Current number setting, capped at 10 on load and 1 to 10 once the slider has moved. It is
     * static so other classes can read it without a reference to this fragment; initNumber and the
     * slider listener both write it.
     */
    public static int numberSetting;
    /**
     * Recommended apps that are not yet installed, kept in PriorityItem's natural order. The same
     * list object is handed to the adapter, so it must be changed in place (clear, add, remove)
     * and never replaced, or the grid would stop seeing updates.
     */
    List<PriorityItem> recommendList = new ArrayList<>();
    AppSpreadAdapter adapter;
    private PackageInfo packageInfo;
    private long lastClickTime;
    private int themeIndex;
    /**
     * The "saveData" preferences, which hold the theme index under key "i"; the editor below is
     * kept for the write made in onCreateView.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private TextView settingText;
    RecyclerView recyclerView;
    /**
     * Store for the cached recommendation reply. The request thread creates it lazily;
     * onCreateView reads it only when hasCachedRecommend is set.
     */
    AppPreferences remoteSettingsStore;
    RelativeLayout themeLayout;
    /**
     * Music-stream level captured in initVolume; restoreVolume writes it back when voice is turned
     * off or the fragment stops.
     */
    protected int originalVolume;
    private AudioManager audioManager;
    private SeekBar volumeSeekBar;
    private TextView volumeText;
    protected SeekBar numberSeekBar;
    private TextView numberText;
    /**
     * When false, onCreateView asks the server for recommendations; when true, it parses the
     * cached reply instead.
     */
    boolean hasCachedRecommend = false;
    boolean isRecommend = false;
    /**
     * Set by volumeUp, volumeDown and setVolumeProgress just before they move the slider, so the
     * next onProgressChanged shows the system volume UI. That callback clears it, and so does the
     * start of a touch.
     */
    private boolean programmaticChange;
    public static final String UPDATE_ACTION = "thousandth.update";
    public static final String TO_CHANGE_SHAKE_ACTION = "toChangeShake";
    private View rootView;
    /**
     * Guards onDestroy so the download receiver is unregistered at most once.
     */
    private boolean downloadReceiverRegistered = false;
    AutoShakeReceiver autoShakeReceiver = new AutoShakeReceiver();
    private boolean autoShakeReceiverRegistered;
    private long lastUpdateTime;
    private String updateUrl; // 下载更新的地址
    /**
     * Delivers background results to the thread that created the fragment: 40 shows or hides the
     * recommendation area, 50 and 45 show the no-update and failure toasts, and 55 opens the app
     * store. Each case checks the activity or the views first, because a message can arrive after
     * the fragment is detached.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 40:
                    // With at least one recommendation the area is shown and the grid is refreshed
                    // from the shared list; an empty list hides the area.
                    if (recommendList != null && recommendList.size() > 0) {
                        if (recommendLayout != null) {
                            recommendLayout.setVisibility(View.VISIBLE);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (recommendLayout != null) {
                            recommendLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 50:
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.no_update,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 45:
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.update_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 55:
                    if (getActivity() != null) {
                        StatusBarUtils.openAppStore(getActivity());
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    int styleIndex = 0;
    /**
     * Tracks downloads of recommended apps by the position carried in each broadcast. The position
     * defaults to 10 when the extra is missing and is mapped to a list index through
     * findRecommendPosition before any view holder is looked up.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {

            if ("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC".equals(intent.getAction())) { // 下载中

                int position = intent.getIntExtra("position", 10);
                int res = intent.getIntExtra("result", 0);
                if (adapter != null) {
                    // The result extra is a percentage, so 45 becomes 0.45f for the progress view.
                    float step = (float) res / (float) 100;
                    showDownloadProgress(position, step);
                }
            } else if ("DOU_DOU_BIRD_DOWNLOADED_FAIL".equals(intent.getAction())) {
                int position = intent.getIntExtra("position", 10);
                if (adapter != null) {
                    resetDownloadProgress(position, 0.0f);
                }
                Toast.makeText(context,
                        getString(R.string.download_fail), Toast.LENGTH_SHORT)
                        .show();

            } else if ("DouDouDownloadComplete.com.doudou.calculator".equals(intent
                    .getAction())) {
                int position = intent.getIntExtra("position", 10);
                if (adapter != null) {
                    resetDownloadProgress(position, 0.0f);
                }
            } else if ("DOWNLOAD_CANCELL".equals(intent.getAction())) {
                int position = intent.getIntExtra("position", 10);
                resetDownloadProgress(position, 0.0f);
            }
        }
    };

    protected Button defaultButton;
    protected Button shakeButton;
    private Button voiceButton;
    private Button praiseButton;
    private Button settingsButton;

    protected View tipMask;
    protected View tipMaskEn;

    AppPreferences settingsStore;

    /**
     * On a package removal it marks the matching recommendation as not pinned; on an addition it
     * marks it pinned. It then re-sorts the shared list and asks the adapter to drop finished
     * entries. Only the first entry with that package name is changed.
     */
    BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action other than ACTION_PACKAGE_ADDED is handled inside this block and then
            // returns; of those, only removals do any work.
            if (!intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {

                if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {

                    if (recommendList == null) {

                        return;
                    }

                    // The package name is the scheme-specific part of the package: URI carried by
                    // the broadcast.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    for (int i = 0; i < recommendList.size(); i++) {
                        PriorityItem item = recommendList.get(i);
                        if (item.packageName.equals(packageName)) {
                            item.pinned = false;
                            break;
                        }
                    }
                    // Re-sorting keeps the list in PriorityItem's natural order after the flag has
                    // changed.
                    Collections.sort(recommendList);

                    if (adapter != null) {
                        adapter.removeFinished();

                    }
                }
                return;
            }

            if (recommendList == null) {

                return;
            }

            String packageName = intent.getData().getSchemeSpecificPart();
            for (int i = 0; i < recommendList.size(); i++) {
                PriorityItem item = recommendList.get(i);
                if (item.packageName.equals(packageName)) {
                    item.pinned = true;
                    break;

                }
            }
            Collections.sort(recommendList);


            if (adapter != null) {
                adapter.removeFinished();

            }


        }
    };

    /**
     * Stream maximum used to scale the 0 to 100 slider. It stays 100 if no AudioManager could be
     * obtained.
     */
    private int maxVolume = 100;
    private Intent pendingIntent;

    /**
     * Listens for package additions. The package data scheme is needed for ACTION_PACKAGE_ADDED
     * broadcasts to match this filter. It must be paired with unregisterInstallReceiver in
     * onDestroyView.
     */
    private void registerInstallReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        getContext().registerReceiver(installReceiver, intentFilter);
    }

    private void unregisterInstallReceiver() {
        getContext().unregisterReceiver(installReceiver);
    }

    /**
     * When a recommended app is installed, removes it from the shared list so the grid stops
     * offering it, and hides the area once the adapter is empty. Any exception is printed and
     * dropped.
     */
    private BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            try {
                Uri uri = intent.getData();
                if (uri == null) {
                    return;
                }
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {

                    // 50 marks that no entry matched. For example, with the list [A, B] and B
                    // installed, position becomes 1, B is removed and the grid shows only A.
                    int position = 50;
                    String packageName = uri.getSchemeSpecificPart();
                    if (recommendList != null) {
                        for (int i = 0; i < recommendList.size(); i++) {
                            if (!packageName.equals(recommendList.get(i).packageName)) {
                                continue;
                            }
                            position = i;
                            break;
                        }
                    }

                    if (position != 50 && adapter != null) {
                        recommendList.get(position).pinned = true;
                        recommendList.remove(position);
                        adapter.notifyDataSetChanged();
                        if (adapter.getItemCount() == 0) {
                            recommendLayout.setVisibility(View.GONE);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads the hardware address of interface eth1, falling back to wlan0, and formats it as
     * uppercase hex pairs joined by colons; bytes 0x0A and 0xFF give "0A:FF". It returns the fixed
     * constant string when neither interface exists, when the interface reports no address, or
     * when the lookup throws SocketException.
     */
    public static String getMacAddress() {

        String strMacAddr = null;

        try {

            StringBuilder stringBuilder = new StringBuilder();
            NetworkInterface wifiInterface = NetworkInterface
                    .getByName("eth1");
            if (wifiInterface == null) {
                wifiInterface = NetworkInterface.getByName("wlan0");
            }

            if (wifiInterface == null) {

                return "02:00:00:00:00:02";

            } else {

                byte[] macAddr = wifiInterface.getHardwareAddress();
                if (macAddr == null) {
                    return "02:00:00:00:00:02";
                }
                for (byte b : macAddr) {
                    stringBuilder.append(String.format("%02X:", b));
                }
                // Removes the trailing colon that the format pattern leaves. The length check
                // stops an empty address array from throwing; that case yields an empty string.
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                strMacAddr = stringBuilder.toString();
            }

        } catch (SocketException e) {
            e.printStackTrace();
            return "02:00:00:00:00:02";
        }

        return strMacAddr;
    }

    /**
     * Shows the first-run overlay until it is tapped, which clears settingBootFirst in onClick. It
     * also shows the "new" marker until the algorithm manager row is opened, which sets
     * settingNewClick. Both flags live in the "position" preferences file. The method needs
     * rootView, so it must run after inflation.
     */
    private void showTips() {
        Context context = getContext();
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("position", context.MODE_PRIVATE);
            boolean isFirstSetting = preferences.getBoolean("settingBootFirst", true);
            if (isFirstSetting) {
                tipMask = rootView.findViewById(R.id.tip_mask);
                tipMask.setVisibility(View.VISIBLE);
                tipMask.setOnClickListener(this);
                // In English a second overlay is shown and the first is lifted by 102dp converted
                // to pixels. At density 2.0 that is 204 px, so translationY becomes -204.
                if (Locale.getDefault().getLanguage().equals("en")) {
                    tipMaskEn = rootView.findViewById(R.id.tip_mask_en);
                    tipMaskEn.setOnClickListener(this);
                    float tipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 102, getResources().getDisplayMetrics());
                    tipMask.setTranslationY(-Math.round(tipWidth));
                    tipMaskEn.setVisibility(View.VISIBLE);
                }
            }
            //新点击
            boolean isNewSetting = preferences.getBoolean("settingNewClick", false);
            // The flag defaults to false, so the marker shows on every visit until it has been
            // clicked once.
            if (!isNewSetting) {
                View settingNewTip = rootView.findViewById(R.id.setting_new);
                settingNewTip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the saved slider value (default 35) into the text and the slider, then captures the
     * stream maximum and current level for later scaling and restoring. The listener is attached
     * after setProgress, so loading the saved value does not itself change the system volume.
     */
    private void initVolume() {


        Context context = getContext();
        SharedPreferences volumePref = context.getSharedPreferences("volume",
                context.MODE_PRIVATE);
        int volume = volumePref.getInt("volume_1", 35);
        volumeText.setText(String.valueOf(volume));
        volumeSeekBar.setProgress(volume);

        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(getContext().AUDIO_SERVICE);
        }
        if (audioManager != null) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public synchronized void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volumeText.setText(String.valueOf(progress));
                if (audioManager != null && settingsStore.isVoice()) {
                    // Maps the 0 to 100 slider onto the stream range: progress 35 with a maximum
                    // of 15 gives round(5.25) = 5. The stream is changed only while voice is
                    // enabled, but the slider value is saved either way.
                    int currentVolume = Math.round(progress / 100f * maxVolume);
                    audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            currentVolume,
                            programmaticChange ? AudioManager.FLAG_SHOW_UI : AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                    );
                }

                SharedPreferences.Editor editor = volumePref.edit();
                editor.putInt("volume_1", progress);
                editor.apply();
                // Clearing here means only the first change after a programmatic move shows the
                // system UI. If setProgress left the value unchanged, no callback runs and the
                // flag stays set until the next change.
                programmaticChange = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                programmaticChange = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Loads the saved number (default 10), caps it at 10 and shows it. The slider runs one below
     * the shown value, so a stored 10 becomes progress 9 and progress 0 means 1. Each change
     * updates numberSetting and saves the shown value, not the raw progress.
     */
    private void initNumber() {
        Context context = getContext();
        SharedPreferences volumePref = context.getSharedPreferences("volume",
                context.MODE_PRIVATE);
        int number = volumePref.getInt("number_1", 10);
        int temp = number > 10 ? 10 : number;
        numberSetting = temp;

        numberText.setText(String.valueOf(temp));
        // Setting the progress before the listener is attached keeps the load from rewriting the
        // preference.
        numberSeekBar.setProgress(temp - 1);
        numberSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                numberText.setText(String.valueOf(progress + 1));
                numberSetting = progress + 1;
                SharedPreferences.Editor editor = volumePref.edit();
                editor.putInt("number_1", progress + 1);
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Puts the music stream back to the level captured in initVolume, without sound or vibration.
     * It does nothing if no AudioManager was obtained.
     */
    private void restoreVolume() {
        if (audioManager != null) {
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    originalVolume,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
            );
        }
    }

    /**
     * Re-reads the saved slider value and pushes it to the text, the slider and, when voice is on,
     * the music stream, using the same scaling as the listener. It is called on start and when
     * voice is switched on. If the value differs from the current progress, setProgress also fires
     * the slider listener.
     */
    private void applyVolume() {


        int volume = getContext()
                .getSharedPreferences("volume", Context.MODE_PRIVATE)
                .getInt("volume_1", 35);


        volumeText.setText(String.valueOf(volume));


        volumeSeekBar.setProgress(volume);


        if (settingsStore.isVoice()) {
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    Math.round(volume / 100f * maxVolume),
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
            );
        }
    }

    /**
     * Turns a sortOrder value, as carried by download broadcasts, into the current list index. If
     * the item with sortOrder 3 now sits at index 1, then 3 maps to 1. With no match, the input is
     * returned unchanged.
     */
    private int findRecommendPosition(int resultPosition) {
        int position = resultPosition;
        if (recommendList != null) {
            for (int i = 0; i < recommendList.size(); i++) {
                if (resultPosition == recommendList.get(i).sortOrder) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Raises the slider by 7 on its 0 to 100 scale, capped at 100, so 96 becomes 100. On API 24
     * and later the non-animated setProgress overload is used. Setting programmaticChange first
     * makes the resulting callback show the system volume UI.
     */
    public synchronized void volumeUp() {
        if (volumeSeekBar != null) {
            programmaticChange = true;
            int current = volumeSeekBar.getProgress();
            int next = Math.min(current + 7, 100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                volumeSeekBar.setProgress(next, false);
            } else {
                volumeSeekBar.setProgress(next);
            }
        }
    }

    /**
     * Mirror of volumeUp: it lowers the slider by 7, floored at 0, so 5 becomes 0.
     */
    public synchronized void volumeDown() {
        if (volumeSeekBar != null) {
            programmaticChange = true;
            int current = volumeSeekBar.getProgress();
            int next = Math.max(current - 7, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                volumeSeekBar.setProgress(next, false);
            } else {
                volumeSeekBar.setProgress(next);
            }
        }
    }

    /**
     * Passes updateUrl to the download component in a broadcast, marked as a new download. With no
     * URL, only an error toast is shown.
     */
    protected void downloadUpdate() {

        if (!TextUtils.isEmpty(updateUrl)) {
            Intent intent = new Intent("DouDouDownloadUrl.com.doudou.calculator");

            intent.putExtra("downloadUrl", updateUrl);//下载地址
            intent.putExtra("new", "yes");
            getActivity().sendBroadcast(intent);
            Toast.makeText(getContext(),
                    R.string.downloading, Toast.LENGTH_SHORT)
                    .show();

        } else {
            Toast.makeText(getActivity(), R.string.update_error,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pulls the current music-stream level into the slider scale and saves it: level 5 of 15 gives
     * round(33.3) = 33. The slider listener then fires and, with voice on, writes round(4.95) = 5
     * back to the stream. This needs the views from onCreateView.
     */
    public void syncVolumeFromSystem() {
        if (audioManager != null) {
            int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int target = Math.round((float) current / maxVolume * 100);
            volumeSeekBar.setProgress(target);
            volumeText.setText(String.valueOf(target));

            SharedPreferences.Editor editor = getContext()
                    .getSharedPreferences("volume", Context.MODE_PRIVATE)
                    .edit();
            editor.putInt("volume_1", target);
            editor.apply();
        }
    }

    /**
     * Moves the slider to a value supplied from outside, flagged as programmatic so the callback
     * shows the system volume UI. No clamping to the slider range happens here.
     */
    public void setVolumeProgress(int progress) {
        if (volumeSeekBar != null) {
            programmaticChange = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                volumeSeekBar.setProgress(progress, false);
            } else {
                volumeSeekBar.setProgress(progress);
            }
        }
    }

    /**
     * One click handler for every row and switch on the screen, dispatched by view id. Each of the
     * three switches flips a flag in settingsStore and then picks a background: style indices
     * below 4 use bundled resources and higher ones use ThemeHelper drawables. That is why
     * applyThemeDrawables runs before each toggle.
     */
    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.btn_voice:
                // While the settings label reads "settings", the voice switch is not toggled; only
                // a toast is shown and themeIndex is set to 2.
                if (settingText.getText().toString().equals("settings")) {
                    Toast.makeText(getContext(), "not support", Toast.LENGTH_LONG).show();
                    themeIndex = 2;
                } else {
                    ThemeHelper.applyThemeDrawables(getContext(), styleIndex);
                    if (settingsStore.isVoice()) {
                        settingsStore.setVoice(false);
                        if (styleIndex < 4) {
                            voiceButton
                                    .setBackgroundResource(R.mipmap.window_close_ph);
                        } else {
                            voiceButton.setBackgroundDrawable(ThemeHelper.switchCloseDrawable);
                        }
                        // Turning voice off gives the stream back its captured level; turning it
                        // on re-applies the saved slider value through applyVolume.
                        restoreVolume();
                    } else {
                        settingsStore.setVoice(true);
                        if (styleIndex == 0) {
                            voiceButton
                                    .setBackgroundResource(R.mipmap.window_open_ph);
                        } else if (styleIndex == 1) {
                            voiceButton
                                    .setBackgroundResource(R.drawable.voice_open_brief);

                        } else if (styleIndex == 2) {
                            voiceButton
                                    .setBackgroundResource(R.drawable.voice_open_brief_3);
                        } else if (styleIndex == 3) {
                            voiceButton
                                    .setBackgroundResource(R.drawable.voice_open_brief_4);
                        } else {
                            voiceButton.setBackgroundDrawable(ThemeHelper.switchOpenDrawable);
                        }
                        applyVolume();
                    }
                    getActivity().sendBroadcast(new Intent("voice_action"));
                }
                break;
            case R.id.btn_shake:
                ThemeHelper.applyThemeDrawables(getContext(), styleIndex);
                if (settingsStore.isShake()) {

                    settingsStore.setShake(false);

                    if (styleIndex < 4) {
                        shakeButton
                                .setBackgroundResource(R.mipmap.window_close_ph);
                    } else {
                        shakeButton.setBackgroundDrawable(ThemeHelper.switchCloseDrawable);
                    }
                } else {

                    settingsStore.setShake(true);

                    if (styleIndex == 0) {
                        shakeButton
                                .setBackgroundResource(R.mipmap.window_open_ph);
                    } else if (styleIndex == 1) {
                        shakeButton
                                .setBackgroundResource(R.drawable.voice_open_brief);
                    } else if (styleIndex == 2) {
                        shakeButton
                                .setBackgroundResource(R.drawable.voice_open_brief_3);
                    } else if (styleIndex == 3) {
                        shakeButton
                                .setBackgroundResource(R.drawable.voice_open_brief_4);
                    } else {
                        shakeButton.setBackgroundDrawable(ThemeHelper.switchOpenDrawable);
                    }
                }
                // The shake change is broadcast in both directions, while the scientific-mode
                // switch below only updates the stored flag.
                getActivity().sendBroadcast(
                        new Intent(SettingsActivity.TO_CHANGE_SHAKE_ACTION));
                break;
            case R.id.science_default:
                ThemeHelper.applyThemeDrawables(getContext(), styleIndex);
                if (settingsStore.isScience()) {

                    settingsStore.setScience(false);

                    if (styleIndex < 4) {
                        defaultButton
                                .setBackgroundResource(R.mipmap.window_close_ph);
                    } else {
                        defaultButton.setBackgroundDrawable(ThemeHelper.switchCloseDrawable);
                    }
                } else {

                    settingsStore.setScience(true);

                    if (styleIndex == 0) {
                        defaultButton
                                .setBackgroundResource(R.mipmap.window_open_ph);
                    } else if (styleIndex == 1) {
                        defaultButton
                                .setBackgroundResource(R.drawable.voice_open_brief);
                    } else if (styleIndex == 2) {
                        defaultButton
                                .setBackgroundResource(R.drawable.voice_open_brief_3);
                    } else if (styleIndex == 3) {
                        defaultButton
                                .setBackgroundResource(R.drawable.voice_open_brief_4);
                    } else {
                        defaultButton.setBackgroundDrawable(ThemeHelper.switchOpenDrawable);
                    }
                }
                break;
            case R.id.btn_praise:

                StatusBarUtils.openAppStore(getActivity());

                // Records in "comment_event" that the user went to rate the app, setting the open
                // count to 3.
                SharedPreferences.Editor editor = getContext().getSharedPreferences("comment_event", Context.MODE_PRIVATE).edit();
                editor.putInt("openCount", 3);
                editor.putBoolean("clickComment", true);
                editor.apply();

                break;
            case R.id.privacy_policy:
                intent = new Intent(getActivity(), ADActivity.class);
                // The policy page URL is built from the API base URL and opened in ADActivity.
                intent.putExtra("url", ApiUrls.BASE_URL + "/app/policy.html");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.theme_layout:
                // Storage permission gates the theme screen. Request code 93 is matched in
                // onRequestPermissionsResult, which opens the same screen once permission is
                // granted.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 93);
                } else {
                    intent = new Intent(getActivity(), SettingThemeActivity.class);
                    intent.putExtra("update_theme", true);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                }
                break;
            case R.id.relativeLayout5:
                intent = new Intent(getActivity(), IndividualIncomeTaxActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.relativeLayout6:
                intent = new Intent(getActivity(), TaxExchangeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.relativeLayout7:
                intent = new Intent(getActivity(), HouseLoanActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.setting_feedback:
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                getActivity().overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
                break;
            case R.id.setting_update:

                // The update check runs on a background thread and answers through messageHandler
                // with 55, 50 or 45.
                SettingsActivity.checkUpdate(ApiUrls.BASE_URL + "/app/AppUpdate", getActivity(), messageHandler);
                break;
            case R.id.tip_mask:
            // Tapping either overlay dismisses both and stores that the first-run tip was seen, so
            // showTips skips it next time.
            case R.id.tip_mask_en://触屏行为
                SharedPreferences preferences = getContext().getSharedPreferences("position", getContext().MODE_PRIVATE);
                preferences.edit().putBoolean("settingBootFirst", false).apply();
                tipMask.setVisibility(View.GONE);
                if (tipMaskEn != null) {
                    tipMaskEn.setVisibility(View.GONE);
                }
                break;
            case R.id.algorithm_manager:
                Intent intent1 = new Intent(getActivity(), AlgorithmSortActivity.class);
                // Started from the activity with request code 225, so the result goes to the
                // activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent1, 225);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                // Opening the manager retires the "new" marker for good by saving settingNewClick.
                View view1 = rootView.findViewById(R.id.setting_new);
                if (view1.getVisibility() == View.VISIBLE) {
                    view1.setVisibility(View.INVISIBLE);
                    getActivity().getSharedPreferences("position", getActivity().MODE_PRIVATE)
                            .edit().putBoolean("settingNewClick", true).apply();
                }
                break;
            case R.id.use_instructions:
                startActivity(new Intent(getActivity(), InstructionsActivity.class));
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            case R.id.data_backups:
                // Same permission gate as the theme row, using request code 91.
                // DataBackupsActivity is started from the activity with code 229.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 91);
                } else {
                    getActivity().startActivityForResult(new Intent(getActivity(), DataBackupsActivity.class), 229);
                    getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The steps below run in a fixed order: receivers, then views and preferences, then the
        // recommendation grid, then the sliders and tips. Later steps read fields that earlier
        // steps set.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_settings_brief, container, false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("autoShakeSync");
        // Registered on the activity and unregistered in onDestroyView.
        getActivity().registerReceiver(autoShakeReceiver, intentFilter);
        autoShakeReceiverRegistered = true;
        Configuration configuration = getResources().getConfiguration();
        String countryCode = configuration.locale.getCountry();
        // In English several rows and their attached views are hidden.
        if (Locale.getDefault().getLanguage().equals("en")) {
            rootView.findViewById(R.id.relativeLayout2).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeLayout9).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeLayout2_attach).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeLayout9_attach).setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.w1).setVisibility(View.GONE);
        rootView.findViewById(R.id.w2).setVisibility(View.GONE);
        rootView.findViewById(R.id.w3).setVisibility(View.GONE);
        themeLayout = (RelativeLayout) rootView.findViewById(R.id.theme_layout);
        themeLayout.setOnClickListener(this);

        View relativeLayout = rootView.findViewById(R.id.relativeLayout5);
        relativeLayout.setOnClickListener(this);
        relativeLayout = rootView.findViewById(R.id.relativeLayout6);
        relativeLayout.setOnClickListener(this);
        relativeLayout = rootView.findViewById(R.id.relativeLayout7);
        relativeLayout.setOnClickListener(this);
        settingText = (TextView) rootView.findViewById(R.id.text_sehzhi);
        View feedBack = rootView.findViewById(R.id.setting_feedback);
        feedBack.setOnClickListener(this);
        prefs = getContext().getSharedPreferences("saveData", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // themeIndex comes from key "i" in saveData. When the label reads "settings", the default
        // is 2 and 2 is also written back.
        if (settingText.getText().toString().equals("settings")) {
            themeIndex = prefs.getInt("i", 2);
            prefsEditor.putInt("i", 2);
            prefsEditor.apply();
        } else {
            themeIndex = prefs.getInt("i", 1);
        }
        versionText = (TextView) rootView.findViewById(R.id.tv_version);

        PackageManager packageManager = getActivity().getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version name is shown with a "V" prefix.
        String version = packageInfo.versionName;
        versionText.setText("V" + version);

        settingsButton = (Button) rootView.findViewById(R.id.btn_settings);
        // settingsStore must exist before the switch states are read below and before any click
        // arrives.
        settingsStore = new AppPreferences(getActivity());

        voiceButton = (Button) rootView.findViewById(R.id.btn_voice);

        // Loads the drawables used by style indices 4 and up before any switch background is set.
        ThemeHelper.applyThemeDrawables(getContext(), styleIndex);

        // Each switch's first background reflects its stored flag, using the same style rules as
        // onClick.
        if (!settingsStore.isVoice()) {
            if (styleIndex < 4) {
                voiceButton
                        .setBackgroundResource(R.mipmap.window_close_ph);
            } else {
                voiceButton.setBackgroundDrawable(ThemeHelper.switchCloseDrawable);
            }
        } else {
            if (styleIndex == 0) {
                voiceButton.setBackgroundResource(R.mipmap.window_open_ph);
            } else if (styleIndex == 1) {
                voiceButton
                        .setBackgroundResource(R.drawable.voice_open_brief);
            } else if (styleIndex == 2) {
                voiceButton
                        .setBackgroundResource(R.drawable.voice_open_brief_3);
            } else if (styleIndex == 3) {
                voiceButton
                        .setBackgroundResource(R.drawable.voice_open_brief_4);
            } else {
                voiceButton.setBackgroundDrawable(ThemeHelper.switchOpenDrawable);
            }
        }

        shakeButton = (Button) rootView.findViewById(R.id.btn_shake);

        if (!settingsStore.isShake()) {
            if (styleIndex < 4) {
                shakeButton
                        .setBackgroundResource(R.mipmap.window_close_ph);
            } else {
                shakeButton.setBackgroundDrawable(ThemeHelper.switchCloseDrawable);
            }
        } else {

            if (styleIndex == 0) {
                shakeButton.setBackgroundResource(R.mipmap.window_open_ph);
            } else if (styleIndex == 1) {
                shakeButton
                        .setBackgroundResource(R.drawable.voice_open_brief);
            } else if (styleIndex == 2) {
                shakeButton
                        .setBackgroundResource(R.drawable.voice_open_brief_3);
            } else if (styleIndex == 3) {
                shakeButton
                        .setBackgroundResource(R.drawable.voice_open_brief_4);
            } else {
                shakeButton.setBackgroundDrawable(ThemeHelper.switchOpenDrawable);
            }
        }


        defaultButton = (Button) rootView.findViewById(R.id.science_default);

        if (!settingsStore.isScience()) {
            if (styleIndex < 4) {
                defaultButton
                        .setBackgroundResource(R.mipmap.window_close_ph);
            } else {
                defaultButton.setBackgroundDrawable(ThemeHelper.switchCloseDrawable);
            }
        } else {

            if (styleIndex == 0) {
                defaultButton.setBackgroundResource(R.mipmap.window_open_ph);
            } else if (styleIndex == 1) {
                defaultButton
                        .setBackgroundResource(R.drawable.voice_open_brief);
            } else if (styleIndex == 2) {
                defaultButton
                        .setBackgroundResource(R.drawable.voice_open_brief_3);
            } else if (styleIndex == 3) {
                defaultButton
                        .setBackgroundResource(R.drawable.voice_open_brief_4);
            } else {
                defaultButton.setBackgroundDrawable(ThemeHelper.switchOpenDrawable);
            }
        }


        praiseButton = (Button) rootView.findViewById(R.id.btn_praise);


        settingsButton.setOnClickListener(this);

        voiceButton.setOnClickListener(this);
        shakeButton.setOnClickListener(this);
        defaultButton.setOnClickListener(this);
        praiseButton.setOnClickListener(this);
        rootView.findViewById(R.id.privacy_policy).setOnClickListener(this);

        // 初始化推荐广告区
        recommendLayout = (LinearLayout) rootView.findViewById(R.id.doudou_3);
        // The adapter receives recommendList itself, so later in-place edits followed by
        // notifyDataSetChanged refresh the five-column grid.
        adapter = new AppSpreadAdapter(getActivity(), recommendList);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        updateLayout = (RelativeLayout) rootView.findViewById(R.id.setting_update);
        updateLayout.setOnClickListener(this);
        String source = App.getMetaDataValue(getActivity(), "BaiduMobAd_CHANNEL");


        // The update row is hidden for the channel values listed here and shown for every other
        // value, including a missing channel.
        if (source != null && !source.equals("")
                && (source.equals("xiaomi")
                || source.equals("samsung")
                || source.equals("_9apps")
                || source.equals("googlePlay"))) {
            updateLayout.setVisibility(View.GONE);
        } else {
            updateLayout.setVisibility(View.VISIBLE);
        }


        // The download receiver covers progress, failure, completion and cancellation; it is
        // registered on the activity and removed in onDestroy.
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("DOU_DOU_BIRD_DOWNLOADING_DYNAMIC");

        intentFilter1.addAction("DOU_DOU_BIRD_DOWNLOADED_FAIL");
        intentFilter1.addAction("DouDouDownloadComplete.com.doudou.calculator");
        intentFilter1.addAction("DOWNLOAD_CANCELL");
        getActivity().registerReceiver(downloadReceiver, intentFilter1);
        // Without a cached reply the server is queried; otherwise the stored JSON is parsed
        // straight away, and a null or empty cache leaves the grid empty.
        if (!hasCachedRecommend) {
            String doWhat = AppConfig.getDoWhatUrl();
            requestRecommend(doWhat);
        } else {
            String recommendedApp = this.remoteSettingsStore.getRecommendApp();
            if (recommendedApp != null && !recommendedApp.equals("")) {
                parseRecommend(recommendedApp);
            }
        }
        // Setting this flag lets onDestroy unregister the download receiver exactly once.
        downloadReceiverRegistered = true;
        volumeSeekBar = (SeekBar) rootView.findViewById(R.id.seek_bar);
        volumeText = (TextView) rootView.findViewById(R.id.adjust_volume);
        numberSeekBar = (SeekBar) rootView.findViewById(R.id.seek_bar_number);
        numberText = (TextView) rootView.findViewById(R.id.adjust_number);
        // Both calls need the slider and text views found just above.
        initVolume();
        initNumber();
        rootView.findViewById(R.id.use_instructions).setOnClickListener(this);
        rootView.findViewById(R.id.algorithm_manager).setOnClickListener(this);
        rootView.findViewById(R.id.data_backups).setOnClickListener(this);
        showTips();
        // Paired with unregisterInstallReceiver in onDestroyView.
        registerInstallReceiver();
        return rootView;
    }

    /**
     * Unregisters the download receiver once, guarded by its flag. Any exception, such as a null
     * activity, is printed and swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (!downloadReceiverRegistered) {
                return;
            }
            downloadReceiverRegistered = false;
            if (downloadReceiver != null) {

                getActivity().unregisterReceiver(downloadReceiver);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the auto-shake and install receivers registered in onCreateView. These calls have no
     * guard, so each one must follow a matching registration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(autoShakeReceiver);
        autoShakeReceiverRegistered = false;
        unregisterInstallReceiver();
    }


    /**
     * Finishes the flows started by the permission requests in onClick: 91 opens data backups and
     * 93 opens the theme screen. A denial shows a toast asking for the storage permission to be
     * granted by hand. Only the first result is checked, because each request asks for one
     * permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 91) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(getContext(), "手机缺少存储权限，请手动授予", Toast.LENGTH_SHORT).show();
            } else {
                getActivity().startActivityForResult(new Intent(getActivity(), DataBackupsActivity.class), 229);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        } else if (requestCode == 93) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(getContext(), "手机缺少存储权限，请手动授予", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getActivity(), SettingThemeActivity.class);
                intent.putExtra("update_theme", true);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each start pushes the saved slider value to the stream, and onStop undoes it with the
     * captured level. The custom volume therefore holds only while the screen is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        applyVolume();
    }

    @Override
    public void onStop() {
        super.onStop();
        restoreVolume();
    }

    @Override
    public void setUserVisibleHint(boolean toHint) {
        super.setUserVisibleHint(toHint);
    }

    /**
     * Rebuilds the list only when is_recommend is 1; any other value leaves it unchanged and sends
     * no message. Apps that are already installed are skipped, and the rest get sortOrder 0, 1, 2
     * in arrival order: with entries A (installed), B and C, B gets 0 and C gets 1. After sorting,
     * message 40 refreshes or hides the area.
     */
    private void parseRecommend(String recommendedApp) {
        try {
            JSONObject recObject = new JSONObject(recommendedApp);
            int recIndex = recObject.optInt("is_recommend");
            if (recIndex == 1) {
                isRecommend = true;
                recommendList.clear();
                JSONArray jsonArray = recObject.optJSONArray("recomVos");
                if (jsonArray != null) {
                    int resultPosition = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A missing key in any entry throws. The list is then left partly filled
                        // and message 40 is skipped.
                        JSONObject recommendApp = (JSONObject) jsonArray.get(i);
                        PriorityItem app = new PriorityItem();
                        app.name = String.valueOf(recommendApp.get("imgUrl"));
                        app.iconUrl = String.valueOf(recommendApp.get("title"));
                        app.summary = String.valueOf(recommendApp.get("apkUrl"));
                        app.packageName = String.valueOf(recommendApp.get("apkname"));

                        boolean isInstalled = StatusBarUtils.isAppInstalled(getActivity(), String.valueOf(recommendApp.get("apkname")));
                        app.pinned = isInstalled;
                        if (!isInstalled) {
                            app.sortOrder = resultPosition;
                            recommendList.add(app);
                            resultPosition++;
                        }
                    }
                    Collections.sort(recommendList);
                    messageHandler.sendEmptyMessage(40);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new fragment carrying the setTheme argument. As a side effect, it also unregisters
     * this instance's auto-shake receiver if that receiver is registered, using this instance's
     * activity.
     */
    public SettingsActivity newInstance(boolean b) {
        SettingsActivity fragment = new SettingsActivity();
        Bundle args = new Bundle();
        args.putBoolean("setTheme", b);
        fragment.setArguments(args);
        try {

            if (autoShakeReceiver != null && autoShakeReceiverRegistered) {

                getActivity().unregisterReceiver(autoShakeReceiver);

                autoShakeReceiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return fragment;
    }

    /**
     * Posts the device parameters from buildRequestParams as a form body on a new thread, with a
     * 60 s connect timeout and a 100 s read timeout. A 200 reply is read fully, decoded as UTF-8,
     * cached and parsed on the handler's thread. Other status codes and any exception leave the
     * list untouched.
     */
    protected void requestRecommend(final String requestUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(requestUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) url
                            .openConnection();
                    urlConnection.setConnectTimeout(60000);
                    urlConnection.setReadTimeout(100000);
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setInstanceFollowRedirects(true);
                    urlConnection.setRequestProperty("Charset", "utf-8");

                    // Content-Length is the character count, and writeBytes sends the low byte of
                    // each char, one byte per character, which matches that count.
                    final String postDataStr = SettingsActivity.buildRequestParams(getActivity());
                    urlConnection.setRequestProperty("Content-Length",
                            String.valueOf(postDataStr.length()));
                    urlConnection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    urlConnection.connect();
                    DataOutputStream dos = new DataOutputStream(
                            urlConnection.getOutputStream());
                    dos.writeBytes(postDataStr);
                    dos.flush();
                    dos.close();
                    if (urlConnection.getResponseCode() == 200) {

                        InputStream is = urlConnection.getInputStream();
                        byte[] b = new byte[1024];
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();

                        while (true) {
                            int readBytes = is.read(b);
                            if (readBytes == -1) {
                                break;
                            }
                            baos.write(b, 0, readBytes);
                        }
                        is.close();
                        baos.close();

                        final String recommendedApp = new String(baos.toByteArray(),
                                "utf-8");
                        // The store is created here when it is missing, so the cache can be
                        // written even if onCreateView never built it.
                        if (remoteSettingsStore == null) {
                            remoteSettingsStore = new AppPreferences(getActivity());
                        }
                        remoteSettingsStore.setRecommendApp(recommendedApp);

                        // Parsing is posted to the handler so that recommendList and the adapter
                        // are only touched on that thread.
                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                parseRecommend(recommendedApp);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Static so it can be called with any activity and handler. It sends the package name and
     * version code, then reports through the handler: 55 when isUpdate is 1, 50 for any other
     * value, and 45 for a non-200 status or any exception, including malformed JSON.
     */
    public static void checkUpdate(final String url, final Activity activity, final Handler messageHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpURLConnection urlConnection = null;
                InputStream is = null;
                try {

                    URL requestUrl = new URL(url);
                    urlConnection = (HttpURLConnection) requestUrl
                            .openConnection();
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(30000);
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setInstanceFollowRedirects(true);
                    urlConnection.setRequestProperty("Charset", "utf-8");

                    int versionCode = getVersionCode(activity);
                    final String postDataStr = "aidx=8&apkname=" + activity.getPackageName() + "&currentversion=" + versionCode;
                    urlConnection.setRequestProperty("Content-Length",
                            String.valueOf(postDataStr.length()));
                    urlConnection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    urlConnection.connect();
                    DataOutputStream dos = new DataOutputStream(
                            urlConnection.getOutputStream());
                    dos.writeBytes(postDataStr);
                    dos.flush();
                    dos.close();
                    if (urlConnection.getResponseCode() == 200) {

                        is = urlConnection.getInputStream();
                        byte[] b = new byte[1024];
                        StringBuilder baos = new StringBuilder();

                        while (true) {
                            int readBytes = is.read(b);
                            if (readBytes == -1) {
                                break;
                            }
                            // Each chunk is decoded on its own, using the platform default
                            // charset.
                            baos.append(new String(b, 0, readBytes));
                        }
                        is.close();

                        JSONObject jsonObject = new JSONObject(baos.toString());

                        if (jsonObject.optInt("isUpdate") == 1) {
                            messageHandler.sendEmptyMessage(55);
                        } else {
                            messageHandler.sendEmptyMessage(50);
                        }

                    } else {
                        messageHandler.sendEmptyMessage(45);
                    }
                } catch (Exception e) {
                    messageHandler.sendEmptyMessage(45);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns the installed version code, or 0 if the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Builds the form body for the recommendation request. imei is always empty, and a missing
     * channel becomes the text "null" through string concatenation. Whatever DeviceIdUtil returns
     * is appended last, with no separator added here.
     */
    public static String buildRequestParams(Context context) {
        String aidx = "8";
        String source = App.getMetaDataValue(context, "BaiduMobAd_CHANNEL");//source渠道
        String imei = "";
        int versionCode = getVersionCode(context);
        String packageName = context.getPackageName();
        String mac = getMacAddress();
        String deviceId = DeviceIdUtil.appendDeviceId(context, "");
        String params = "aidx=" + aidx + "&source=" + source + "&currentversion=" + versionCode + "&imei=" + imei + "&apkname=" + packageName + "&mac=" + mac + deviceId;

        return params;
    }

    /**
     * Hides and zeroes the progress view after a download finishes, fails or is cancelled, and
     * clears the item's hidden flag. A view holder exists only while the row is on screen, but the
     * list item is updated either way. An out-of-range index is caught and printed.
     */
    private void resetDownloadProgress(int position, float progress) {
        try {
            int resultPosition = findRecommendPosition(position);
            RecyclerView.ViewHolder recyclerViewHolder = recyclerView.findViewHolderForAdapterPosition(resultPosition);
            if (recyclerViewHolder != null && recyclerViewHolder instanceof AppSpreadAdapter.AppSpreadViewHolder) {
                AppSpreadAdapter.AppSpreadViewHolder viewHolder = (AppSpreadAdapter.AppSpreadViewHolder) recyclerViewHolder;
                viewHolder.progressView.setProgress(progress);
                viewHolder.progressView.setVisibility(View.GONE);

            }
            recommendList.get(resultPosition).hidden = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates only rows that are currently bound on screen; off-screen rows are skipped. Unlike
     * resetDownloadProgress, it has no exception guard.
     */
    private void showDownloadProgress(int position, float progress) {
        int resultPosition = findRecommendPosition(position);
        RecyclerView.ViewHolder recyclerViewHolder = recyclerView.findViewHolderForAdapterPosition(resultPosition);
        if (recyclerViewHolder != null && recyclerViewHolder instanceof AppSpreadAdapter.AppSpreadViewHolder) {
            AppSpreadAdapter.AppSpreadViewHolder viewHolder = (AppSpreadAdapter.AppSpreadViewHolder) recyclerViewHolder;
            viewHolder.progressView.setVisibility(View.VISIBLE);
            viewHolder.progressView.setProgress(progress);
        }
    }

    /**
     * Refreshes the shake switch when an autoShakeSync broadcast arrives. Unlike onClick it uses
     * only bundled resources: style 3 and above share voice_open_brief_4, and the off state always
     * uses window_close_ph.
     */
    class AutoShakeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("autoShakeSync".equals(intent.getAction())) {

                if (!settingsStore.isShake()) {
                    shakeButton.setBackgroundResource(R.mipmap.window_close_ph);
                } else {

                    if (styleIndex == 0) {
                        shakeButton
                                .setBackgroundResource(R.mipmap.window_open_ph);
                    } else if (styleIndex == 1) {
                        shakeButton
                                .setBackgroundResource(R.drawable.voice_open_brief);
                    } else if (styleIndex == 2) {
                        shakeButton
                                .setBackgroundResource(R.drawable.voice_open_brief_3);
                    } else {
                        shakeButton
                                .setBackgroundResource(R.drawable.voice_open_brief_4);
                    }
                }
            }
        }
    }

}
