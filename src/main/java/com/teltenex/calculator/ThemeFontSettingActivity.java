/*
 * Runs a paged setup wizard for choosing a theme, the sound volume and the keyboard text size,
 * then opens MainActivity. onCreate builds the pages and either parses the cached theme list or
 * fetches it over HTTP, and the parsed list ends up in themes, which the grid adapter shows. The
 * last Next press either downloads the selected theme with OkHttp or goes straight to
 * MainActivity. When a download ends, the handler receives a message on the main thread, applies
 * or resets the skin and closes the wizard. Volume and text size are saved as soon as they change,
 * so leaving early keeps them.
 */
package com.teltenex.calculator;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltenex.calculator.adapter.ThemeDownloadAdapter;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.skin.SkinPreferences;
import com.teltenex.calculator.view.CustomSeekBar;
import com.teltenex.calculator.view.ViewPagerAdatper;

import app.almanac.AppConfig;
import app.almanac.HttpPostTask;
import app.almanac.ItemModel;

import r3.AccountManager;

import app.common.DeviceIdUtil;
import app.common.NetworkUtil;
import app.common.StatusBarUtils;
import app.common.StringUtils;

import app.settings.AppPreferences;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeFontSettingActivity extends Activity {

    /**
     * Position of the page now shown; the Next button and the page listener both update it, and it
     * decides whether Next advances or finishes.
     */
    int pageIndex = 0;
    /**
     * Either two or three pages, because the theme page is added only when the network is up at
     * creation; dots is sized from this list.
     */
    List<View> pages;
    ViewPager pager;
    TextView nextButton;
    ImageView skipButton;
    private LinearLayout guidePointLayout;
    /**
     * One indicator per page, indexed like pages, so both arrays must keep the same length.
     */
    private ImageView[] dots;
    private ImageView dotView;
    View themePage;
    View voicePage;
    View fontPage;

    //theme page
    protected RecyclerView themeRecycler;
    /**
     * Shows the themes list by reference, so changes to themes appear only after
     * notifyDataSetChanged.
     */
    ThemeDownloadAdapter themeAdapter;
    /**
     * Raw JSON array text for the theme list, taken from AppPreferences when a cached copy exists.
     */
    String themeListJson;
    /**
     * Spins the icon in the download dialog; it is cancelled when a download message arrives or
     * the activity is destroyed.
     */
    protected ObjectAnimator rotateAnimator;
    protected ProgressDialog progressDialog;


    //voice page
    SeekBar volumeSeekBar;
    /**
     * Replaced in initVolumePage by the music stream's real maximum, so seek bar percentages map
     * onto device steps.
     */
    private int maxVolume = 100;
    private AudioManager audioManager;
    TextView volumeText;
    ImageView voiceSwitch;
    /**
     * Copy of the voice preference that the switch flips; every flip is written back to settings
     * right away.
     */
    boolean voiceEnabled = true;
    AppPreferences settings;
    ImageView openTipView;


    /**
     * List backing the adapter; showThemes refills it from themeItems, and the Next button reads
     * the chosen entry from it by selectedIndex.
     */
    private List<ItemModel> themes = new ArrayList<ItemModel>();

    //font page
    ImageView fontImage;
    CustomSeekBar fontSeekBar;
    /**
     * Labels for the three font positions, in order small, medium and large, matching progress 0,
     * 1 and 2.
     */
    private ArrayList<String> fontLabels = new ArrayList<>();

    /**
     * Grid position of the chosen theme; it starts at 0, the built-in default entry, which has no
     * download tag.
     */
    int selectedIndex = 0;
    /**
     * Theme chosen when Next is pressed on the last page; the handler reads it later to decide
     * which skin to apply.
     */
    ItemModel selectedTheme;
    /**
     * Working list that loadThemeList fills before showThemes copies it into themes.
     */
    List<ItemModel> themeItems = new ArrayList<ItemModel>();

    /**
     * Created as a field, so it runs on the main thread's looper, which lets background callbacks
     * update views and start activities through it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    // Code 12 refreshes the grid exactly like 237.
                    showThemes(themeItems);
                    break;
                case 237:
                    // Sent by loadThemeList after parsing, which moves the adapter update onto the
                    // main thread even when parsing ran inside a network callback.
                    showThemes(themeItems);
                    break;
                case 239:
                // Download success (238) and failure (239) are handled alike: the spinner stops
                // and the wizard closes either way.
                case 238:
                    if (rotateAnimator != null) {
                        rotateAnimator.cancel();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (selectedTheme != null) {
                        // Only the built-in default entry has expanded set, so choosing it resets
                        // the skin, while any other theme loads the skin file found at its key
                        // path.
                        if (selectedTheme.expanded) {
                            SkinManager.getInstance().resetSkin();
                        } else {
                            SkinManager.getInstance().loadSkin(selectedTheme.key);
                        }
                    }
                    Intent i = new Intent(ThemeFontSettingActivity.this, MainActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    finish();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Reads the cached theme list before building pages, so the grid can appear without a network
     * call; the fetch runs only when nothing is cached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        setContentView(R.layout.theme_font_setting_layout);

        settings = new AppPreferences(this);
        themeListJson = settings.getThemeData();
        initPager();

        if (StringUtils.isEmpty(themeListJson)) {
            fetchThemes();
        } else {
            loadThemeList(themeListJson);
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * Removing pending messages stops a delayed 238 or 239 from applying a skin and starting
     * MainActivity after this activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds the pages, wires the Next and skip buttons and then sets up each page; initPageDots
     * must come after the pages list is final, because the dot count depends on it.
     */
    private void initPager() {
        pager = findViewById(R.id.in_viewpager);
        nextButton = this.findViewById(R.id.next_bt);
        skipButton = this.findViewById(R.id.skip_bt);
        pages = new ArrayList<>();

        getLayoutInflater();

        LayoutInflater from = LayoutInflater.from(this);
        themePage = from.inflate(R.layout.start_theme_setting_layout, null);
        voicePage = from.inflate(R.layout.start_voide_layout, null);
        fontPage = from.inflate(R.layout.start_font_layout, null);

        // Offline, the wizard starts with the voice page, yet the theme grid is still set up from
        // cached data.
        if (NetworkUtil.isNetworkAvailable(this)) {
            pages.add(themePage);
        }
        pages.add(voicePage);
        pages.add(fontPage);

        pager.setAdapter(new ViewPagerAdatper(pages));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                // The last page changes the button label to the finishing text, and every earlier
                // page shows the next-step text.
                if (pageIndex < pages.size() - 1) {
                    pager.setCurrentItem(pageIndex);
                    nextButton.setText("下一步");
                } else {
                    nextButton.setText("完成");
                }
                // Marks the dot at the selected position and clears all the others; for example,
                // position 1 of 3 leaves only dots[1] highlighted.
                for (int i = 0; i < pages.size(); i++) {
                    dots[position].setBackgroundResource(R.drawable.light_dot_selected);
                    if (position != i) {
                        dots[i].setBackgroundResource(R.drawable.light_dot);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pager.setCurrentItem(pageIndex);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing Next before the last page only advances; the page listener then updates
                // pageIndex, the label and the dots.
                if (pageIndex < pages.size() - 1) {
                    pageIndex++;
                    pager.setCurrentItem(pageIndex);
                } else if (pageIndex == pages.size() - 1) {
                    // The bounds check covers an empty or short theme list; an entry without a
                    // tag, such as the default one, falls through and opens MainActivity without a
                    // download.
                    if (themes != null && themes.size() > selectedIndex) {
                        selectedTheme = themes.get(selectedIndex);
                        if (selectedTheme != null && !StringUtils.isEmpty(selectedTheme.tag)) {
                            downloadTheme(selectedTheme.tag);
                            return;
                        }
                    }
                    Intent i = new Intent(ThemeFontSettingActivity.this, MainActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                    finish();
                }
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping writes the same defaults the pages start from: default skin, text size
                // 25, voice on and volume 35.
                SkinManager.getInstance().resetSkin();
                settings.setKeyboardTextSize(25f);
                settings.setVoice(true);

                SharedPreferences preferences = getSharedPreferences("volume", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = preferences.edit();
                mEditor.putInt("volume_1", 35);
                mEditor.apply();

                Intent i = new Intent(ThemeFontSettingActivity.this, MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                finish();
            }
        });

        initThemeRecycler();
        initVolumePage();
        initFontPage();
        initPageDots();
    }

    /**
     * Posts a JSON body to the theme list URL, adding device ids to the query only when
     * DeviceIdUtil returns at least two of them.
     */
    private void fetchThemes() {
        if(!NetworkUtil.isNetworkAvailable(this)){
            return;
        }
        // With ids present the query becomes "?v=100&idType=<first>&uuid=<second>"; otherwise it
        // is only "?v=100".
        String[] deviceIds = DeviceIdUtil.getDeviceIds(this);
        StringBuilder builder = new StringBuilder();
        builder.append("?v=100");
        if (deviceIds != null && deviceIds.length > 1) {
            builder.append("&idType=");
            builder.append(deviceIds[0]);
            builder.append("&uuid=");
            builder.append(deviceIds[1]);
        }

        final String url = AppConfig.getThemeListUrl() + builder.toString();
        String viewData = "";
        try {
            JSONObject object = new JSONObject();
            object.put("themeCount", 0);
            object.put("themeCurrent", 0);
            object.put("formatVersion", "2-3");
            viewData = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpPostTask(this, new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    // Only a non-empty response is cached, yet every response is parsed, so an
                    // empty reply still shows the default entry.
                    if (!StringUtils.isEmpty(content)) {
                        settings.setThemeData(content);
                    }
                    loadThemeList(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        }, true, true).executeOnExecutor(Executors.newCachedThreadPool(), url, viewData);
    }

    /**
     * Puts the themes list in a two-column grid; clicks and long clicks both just move the
     * highlighted selection, and nothing is downloaded until the final Next.
     */
    private void initThemeRecycler() {
        if (themePage == null) {
            return;
        }
        themeAdapter = new ThemeDownloadAdapter(this, themes, new ThemeDownloadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedIndex = position;
                themeAdapter.setSelectedPosition(selectedIndex);
                themeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(int position) {
                selectedIndex = position;
                themeAdapter.setSelectedPosition(selectedIndex);
                themeAdapter.notifyDataSetChanged();
            }
        });

        themeRecycler = (RecyclerView) themePage.findViewById(R.id.recycler_view);
        themeRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        themeRecycler.setHasFixedSize(true);
        themeRecycler.setAdapter(themeAdapter);
    }


    /**
     * Loads the saved percentage, which defaults to 35, into the seek bar and text, then writes
     * each change to the music stream and to the "volume" preferences.
     */
    private void initVolumePage() {
        if (voicePage == null) {
            return;
        }

        volumeSeekBar = (SeekBar) voicePage.findViewById(R.id.seek_bar);
        volumeText = (TextView) voicePage.findViewById(R.id.adjust_volume);
        openTipView = (ImageView) voicePage.findViewById(R.id.open_tip);

        final SharedPreferences preferences = getSharedPreferences("volume", Context.MODE_PRIVATE);
        int volume_1 = preferences.getInt("volume_1", 35);

        volumeText.setText(volume_1 + "%");
        volumeSeekBar.setProgress(volume_1);

        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            // The stream maximum depends on the device; the seek bar is read as a percentage of
            // it.
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public synchronized void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volumeText.setText(progress + "%");

                if (audioManager != null && settings.isVoice()) {
                    // Converts the percentage to a stream step; with a maximum of 15 and progress
                    // 35, round(15 * 0.35) = round(5.25) = 5. The stream changes only when voice
                    // is enabled, but the percentage is saved either way.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(maxVolume * ((float) progress / 100)), 8);
                }

                SharedPreferences.Editor mEditor = preferences.edit();
                mEditor.putInt("volume_1", progress);
                mEditor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // App.flagI is cleared while the thumb is dragged and set again on release.
                App.flagI = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                App.flagI = true;
            }
        });


        voiceEnabled = settings.isVoice();
        if (voiceEnabled) {
            openTipView.setBackgroundResource(R.drawable.voide_open_tip_img);
        } else {
            openTipView.setBackgroundResource(R.drawable.voide_close_tip_img);
        }
        voiceSwitch = (ImageView) voicePage.findViewById(R.id.voice_switch);
        voiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceEnabled = !voiceEnabled;
                if (voiceEnabled) {
                    openTipView.setBackgroundResource(R.drawable.voide_open_tip_img);
                    voiceSwitch.setBackgroundResource(R.drawable.switch_open_icon);
                } else {
                    openTipView.setBackgroundResource(R.drawable.voide_close_tip_img);
                    voiceSwitch.setBackgroundResource(R.drawable.switch_close_icon);
                }
                settings.setVoice(voiceEnabled);
            }
        });

    }


    /**
     * The seek bar starts at the middle position; each touch maps progress to a stored keyboard
     * text size: 0 gives 20, 1 gives 25, and anything else gives 30.
     */
    private void initFontPage() {
        fontImage = (ImageView) fontPage.findViewById(R.id.font_img);
        fontImage.setBackgroundResource(R.drawable.font_middle_size);
        fontSeekBar = (CustomSeekBar) fontPage.findViewById(R.id.myCustomSeekBar);
        fontLabels.clear();
        fontLabels.add("小");
        fontLabels.add("中");
        fontLabels.add("大");
        fontSeekBar.setLabels(fontLabels);
        fontSeekBar.setProgress(1);
        fontSeekBar.setResponseOnTouch(new CustomSeekBar.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                fontSeekBar.setProgress(progress);
                if (progress == 0) {
                    fontImage.setBackgroundResource(R.drawable.font_small_size);
                    settings.setKeyboardTextSize(20f);
                } else if (progress == 1) {
                    fontImage.setBackgroundResource(R.drawable.font_middle_size);
                    settings.setKeyboardTextSize(25f);
                } else {
                    fontImage.setBackgroundResource(R.drawable.font_big_size);
                    settings.setKeyboardTextSize(30f);
                }
            }
        });
    }

    /**
     * Builds one 10 by 10 dot per page with 20 pixels of margin on each side, sharing one
     * LayoutParams, and highlights the first dot to match the starting page.
     */
    private void initPageDots() {
        guidePointLayout = (LinearLayout) findViewById(R.id.guide_ll_point);
        dots = new ImageView[pages.size()];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        params.leftMargin = 20;
        params.rightMargin = 20;
        for (int i = 0; i < pages.size(); i++) {
            // 创建View
            dotView = new ImageView(this);
            dotView.setLayoutParams(params);// 设置布局参数
            dots[i] = dotView;
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.light_dot_selected);
            } else {
                dots[i].setBackgroundResource(R.drawable.light_dot);
            }
            guidePointLayout.addView(dots[i]);
        }
    }

    /**
     * Copies the entries into themes and marks as selected only the entry with expanded set, which
     * is the built-in default, so it starts highlighted in the grid.
     */
    public void showThemes(List<ItemModel> model) {
        themes.clear();
        if (model != null) {
            for (int i = 0; i < model.size(); i++) {
                ItemModel m = model.get(i);
                m.selected = false;
                if (m.expanded) {
                    m.selected = true;
                } else {
                    m.selected = false;
                }
                themes.add(m);
            }
        }
        themeAdapter.notifyDataSetChanged();
    }


    /**
     * Rebuilds themeItems with the built-in default entry first, then one entry for each free
     * theme in the JSON array. A malformed entry is skipped without stopping the others, and a
     * malformed array leaves only the default entry.
     */
    private void loadThemeList(String themeJson230) {
        themeItems.clear();
        {
            ItemModel m = new ItemModel();
            m.note = "";
            m.subtitle = "";
            m.expanded = true;
            m.url = this.getString(R.string.brief_text);
            m.path = "";
            m.enabled = false;
            m.locked = false;
            m.visible = false;
            themeItems.add(m);
        }
        if (StringUtils.isEmpty(themeJson230)) {
            showThemes(themeItems);
            return;
        }
        try {
            JSONArray array = new JSONArray(themeJson230);
            ArrayList<String> arrList = new ArrayList<>();
            // Theme ids are read only for a logged-in user; arrList is filled but not read
            // afterwards in this method.
            boolean loggedIn = AccountManager.isLoggedIn(this);
            if (loggedIn) {
                AccountManager manager = new AccountManager(this);
                arrList.addAll(manager.getThemeIds());
            }
            String currentPath;
            // Uses the same directory rule as downloadTheme, so an entry's key points where its
            // downloaded file will be written.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = this.getExternalFilesDir("theme");
                if (file != null) {
                    currentPath = file.getAbsolutePath();
                } else {
                    currentPath = this.getFilesDir() + "/theme";
                }
            } else {
                currentPath = this.getFilesDir() + "/theme";
            }
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject object = array.getJSONObject(i);
                    ItemModel m = new ItemModel();
                    m.tag = object.optString("themeDownloadUrl");
                    m.subtitle = object.optString("themePicUrl");
                    m.title = object.optString("themeUniqueId");
                    m.url = object.optString("themeName");
                    m.timestamp = object.optLong("themeTotalFee");
                    m.visible = object.optBoolean("isNeedPay");
                    m.position = object.optInt("themeVersion");

                    // get throws when themePreviewUrl is missing, so such an entry is dropped by
                    // the inner catch.
                    Object o = object.get("themePreviewUrl");
                    if (o instanceof JSONArray) {
                        JSONArray pictures = object.getJSONArray("themePreviewUrl");
                        ArrayList<String> tags = new ArrayList<>();
                        for (int j = 0; j < pictures.length(); j++) {
                            tags.add(pictures.getString(j));
                        }
                        m.tags = tags;
                    } else if (o instanceof JSONObject) {
                        m.note = object.optString("themePreviewUrl");
                    }
                    m.expanded = false;
                    m.locked = false;
                    // The file name is the last segment of the download URL; a tag ending in
                    // "/blue.skin" gives "blue.skin", and a tag without a slash is used whole.
                    m.path = m.tag.substring(m.tag.lastIndexOf("/") + 1);
                    String nameFile = m.path;
                    m.key = currentPath + File.separator + m.path;

                    String file = currentPath + File.separator + m.path;
                    File f = new File(file);
                    if (f.exists()) {
                        m.checked = false;
                        // A stored version older than the server's marks the theme as updatable
                        String xVersion = (String) SkinPreferences.get(this, nameFile, "");
                        // A stored version "3" against a server themeVersion of 4 sets locked; a
                        // stored value that is not a number throws, and the entry is skipped.
                        if (!StringUtils.isEmpty(xVersion) && Integer.parseInt(xVersion) < m.position) {
                            m.locked = true;
                        }
                    } else {
                        // checked is set when the file is not on disk, and also for paid themes
                        // when nobody is logged in.
                        m.checked = true;
                    }

                    if (!loggedIn && m.visible) {
                        m.checked = true;
                    }
                    m.enabled = false;
                    // Entries with isNeedPay set are never added, so only free themes reach the
                    // grid.
                    if (!m.visible) {
                        themeItems.add(m);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(237);
    }


    /**
     * Request 240 results: 242 reapplies the current selection, 241 reparses the cached theme
     * list, and 95 does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 240 && resultCode == 242) {
            themeAdapter.setSelectedPosition(selectedIndex);
            themeAdapter.notifyDataSetChanged();
        } else if (requestCode == 240 && resultCode == 95) {
        } else if (requestCode == 240 && resultCode == 241) {
            if (settings != null) {
                loadThemeList(settings.getThemeData());
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, with a spinning icon, then saves the file at the
     * URL into the theme directory under its last path segment. The result reaches the handler one
     * second later as 238 or 239, and a failed or partial file is deleted first.
     */
    private void downloadTheme(String url) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.download_tip_layout_2, null);
        ImageView progressView = (ImageView) view.findViewById(R.id.progress_view);

        rotateAnimator = ObjectAnimator.ofFloat(progressView, "rotation", 0f, 360.0f);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(2000);
        rotateAnimator.start();

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // setContentView is called after show, so the custom layout replaces the dialog's default
        // content.
        progressDialog.setContentView(view);

        String dir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = this.getExternalFilesDir("theme");
            if (file != null) {
                dir = file.getAbsolutePath();
            } else {
                dir = this.getFilesDir() + "/theme";
            }
        } else {
            dir = this.getFilesDir() + "/theme";
        }
        // The directory is created first so the sink can open the target file; an existing
        // directory is left as it is.
        new File(dir).mkdirs();
        Request request = new Request.Builder().url(url).build();
        final String folder = dir;
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                e.printStackTrace();
                File dest = new File(folder, url.substring(url.lastIndexOf("/") + 1));
                if (dest.exists()) {
                    dest.delete();
                }
                handler.sendEmptyMessageDelayed(239, 1000);
            }

            @Override
            public void onResponse(Call httpCall, Response httpResponse) throws IOException {
                if (httpResponse.isSuccessful()) {
                    BufferedSink resultSink = null;
                    try {
                        File dest = new File(folder, url.substring(url.lastIndexOf("/") + 1));
                        resultSink = Okio.buffer(Okio.sink(dest));
                        resultSink.writeAll(httpResponse.body().source());
                        resultSink.close();
                        // Sent only after the whole body has been written and the sink closed, so
                        // the skin loads a complete file.
                        handler.sendEmptyMessageDelayed(238, 1000);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (resultSink != null) {
                            resultSink.close();
                        }
                    }
                }
                // Reached for an unsuccessful status or a failed write, and it removes any partial
                // file before reporting failure.
                File dest = new File(folder, url.substring(url.lastIndexOf("/") + 1));
                if (dest.exists()) {
                    dest.delete();
                }
                handler.sendEmptyMessageDelayed(239, 1000);
            }
        });
    }
}
