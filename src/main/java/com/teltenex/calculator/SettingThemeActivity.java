/*
 * Runs the theme picker: two pager tabs, each a LocalThemeFragment, filled from a JSON theme list.
 * The list is fetched over HTTP or, when offline, read from the copy cached in AppPreferences.
 * loadThemeList starts the spinner and requests the list; parseThemes splits the array into
 * freeThemes and paidThemes, marking each entry from files on disk, saved skin versions and the
 * account's owned theme ids. uiHandler then hands both lists to the fragments (message 237) or
 * only stops the spinner (message 12). Each load rebuilds the same two list objects in place, and
 * an account-info broadcast or result 241 from request 240 triggers a fresh parse.
 */
package com.teltenex.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltenex.calculator.activity.ThemeInstructionsActivity;
import com.teltenex.calculator.adapter.RecordViewPager;
import com.teltenex.calculator.fragment.LocalThemeFragment;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.skin.SkinPreferences;
import com.teltenex.calculator.utils.AppUtils;
import com.teltenex.calculator.view.AVLoadingIndicatorView;
import com.teltenex.calculator.view.magicindicator.MagicIndicator;
import com.teltenex.calculator.view.magicindicator.ViewPagerHelper;
import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

import app.almanac.AppConfig;
import app.almanac.ItemModel;
import app.almanac.HttpPostTask;
import com.teltenex.calculator.utils.DpUtils;
import indicator.LinePagerIndicator;
import navigator.TitleNavigator;
import pager.NavigatorAdapter;
import pager.PagerIndicator;
import pager.PagerTitleView;
import app.settings.AppPreferences;
import r3.AccountManager;
import title.SimplePagerTitleView;
import app.common.NetworkUtil;
import app.common.StatusBarUtils;
import app.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okio.BufferedSink;
import okio.Okio;

public class SettingThemeActivity extends FragmentActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    protected TextView titleText;
    protected ViewPager viewPager;
    protected LocalThemeFragment freeThemeFragment;
    protected LocalThemeFragment paidThemeFragment;
    /**
     * Tab titles in pager order: index 0 labels the fragment that receives freeThemes and index 1
     * the one that receives paidThemes.
     */
    String[] tabTitles = new String[]{"免费皮肤", "付费皮肤"};
    /**
     * parseThemes clears and refills this list object in place, and message 237 hands the same
     * object to the fragment.
     */
    List<ItemModel> freeThemes = new ArrayList<>();
    List<ItemModel> paidThemes = new ArrayList<>();
    /**
     * Holds the last non-empty theme list response, which is parsed when there is no network and
     * after result 241.
     */
    AppPreferences themeStore;
    AVLoadingIndicatorView loadingIndicator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, -1, true);
        setContentView(R.layout.setting_theme_layout);
        ButterKnife.bind(this);
        themeStore = new AppPreferences(this);

        Intent intent = getIntent();

        this.findViewById(R.id.theme_return).setOnClickListener(this);
        this.findViewById(R.id.theme_question).setOnClickListener(this);
        loadingIndicator = (AVLoadingIndicatorView)findViewById(R.id.loading);
        // The spinner color comes from the active skin, with white_mian_color as the fallback; it
        // stays stopped until loadThemeList starts it.
        loadingIndicator.setIndicatorColor(SkinManager.getInstance().getColor("white_mian_color",R.color.white_mian_color));
        loadingIndicator.setIndicator(new BallSpinFadeLoaderIndicator());
        loadingIndicator.stop();

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // 添加页卡视图
        List<Fragment> fragments = new ArrayList<>();
        freeThemeFragment = new LocalThemeFragment();
        fragments.add(freeThemeFragment);
        paidThemeFragment = new LocalThemeFragment();
        fragments.add(paidThemeFragment);
        RecordViewPager adapter = new RecordViewPager(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // A limit of 2 keeps both fragments alive while the other tab is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        initMagicIndicator();

        // The first load runs on creation; the receiver registered below repeats it after each
        // account-info broadcast.
        loadThemeList();

        IntentFilter filter = new IntentFilter();
        filter.addAction("doudou.action.account.info.success");
        // This registration is paired with unregisterReceiver in onDestroy; an unregister without
        // a matching register throws IllegalArgumentException.
        registerReceiver(accountInfoReceiver, filter);

    }

    /**
     * Reloads the whole list when account info arrives, so the owned theme ids read in parseThemes
     * reflect the current account.
     */
    private BroadcastReceiver accountInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("doudou.action.account.info.success".equals(intent.getAction())) {
                loadThemeList();
            }
        }
    };

    /**
     * Builds the tab strip with one title view per entry in tabTitles and a rounded line
     * indicator, then binds it to viewPager so that page changes move the indicator.
     */
    private void initMagicIndicator() {
        TitleNavigator commonNavigator = new TitleNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setSkimOver(true);
        commonNavigator.setRightPadding(10);
        commonNavigator.setLeftPadding(10);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(SettingThemeActivity.this);
                simplePagerTitleView.setContentView(R.layout.pager_title_layout);
                final TextView titleView = (TextView) simplePagerTitleView.findViewById(R.id.title_text);
                if (tabTitles.length > index && tabTitles[index] != null) {
                    titleView.setText(tabTitles[index]);
                }
                simplePagerTitleView.setOnPagerTitleChangeListener(new SimplePagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The colors are read through the overridden getResources, so each
                        // selection change also resets the resource configuration.
                        titleView.setTextColor(getResources().getColor(R.color.white_theme_des_color));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleView.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false jumps straight to the page with no scroll animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // Sizes are given in dp and converted to pixels for the screen density: 3 dp high,
                // 30 dp wide, 4 dp corner radius.
                indicator.setLineHeight(DpUtils.dpToPx(context, 3.0));
                indicator.setLineWidth(DpUtils.dpToPx(context, 30.0));
                indicator.setRoundRadius(DpUtils.dpToPx(context, 4.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(SkinManager.getInstance().getColor("white_mian_color",R.color.white_mian_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator,viewPager);
    }

    @Override
    public Resources getResources() {//还原字体大小
        // Every call overwrites the configuration of the shared Resources with defaults before
        // returning it, so the system font scale is dropped for each lookup made through this
        // activity, including the color reads in the tab listeners.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 91 is forwarded, and only to the paid-theme fragment; other codes stop at
        // the base class.
        if (requestCode == 91) {
            if (paidThemeFragment != null){
                paidThemeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 240, result 242 closes this screen and reports -1 (RESULT_OK) to the caller,
        // 95 does nothing, and 241 re-parses the cached list with no network call.
        if (requestCode == 240 && resultCode == 242) {
            setResult(-1);
            finish();
        } else if (requestCode == 240 && resultCode == 95) {
        } else if (requestCode == 240 && resultCode == 241) {
            if (themeStore != null){
                parseThemes(themeStore.getThemeData());
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.theme_return:
                onBackPressed();
                break;
            case R.id.theme_question:
                startActivity(new Intent(this, ThemeInstructionsActivity.class));
                overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingIndicator != null){
            loadingIndicator.stop();
            loadingIndicator.setVisibility(View.GONE);
        }
        unregisterReceiver(accountInfoReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is consumed; repeats from a held key (repeat count above
        // 0) go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Shows the spinner, then either parses the cached list or posts a request for all themes;
     * both paths end in parseThemes or message 12.
     */
    private void loadThemeList() {
        if (loadingIndicator != null){
            loadingIndicator.setVisibility(View.VISIBLE);
            loadingIndicator.start();
        }
        if (!NetworkUtil.isNetworkAvailable(this)){
            Toast.makeText(this,"请检查网络状态",Toast.LENGTH_LONG).show();
            // The cached list is parsed 500 ms later on the handler's thread; an empty cache ends
            // in message 12 instead.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parseThemes(themeStore.getThemeData());
                }
            },500);
            return;
        }
        String[] dids = AppUtils.getDeviceIds(this);
        StringBuilder didBuilder = new StringBuilder();
        // The query always starts with v=100, and device ids are appended only when at least two
        // are returned, e.g. {"a","b"} gives "?v=100&idType=a&uuid=b".
        didBuilder.append("?v=100");
        if (dids != null && dids.length > 1){
            didBuilder.append("&idType=");
            didBuilder.append(dids[0]);
            didBuilder.append("&uuid=");
            didBuilder.append(dids[1]);
        }
        final String request = AppConfig.getAllThemesUrl()+didBuilder.toString();
        String reqBody = "";
        try {
            // The body is {"themeCount":0,"themeCurrent":0,"formatVersion":"2-3"}; if building it
            // throws, an empty body is sent.
            JSONObject data = new JSONObject();
            data.put("themeCount",0);
            data.put("themeCurrent",0);
            data.put("formatVersion","2-3");
            reqBody = data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpPostTask(this, new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only a non-empty response replaces the cache, so a blank reply keeps the
                    // last stored list for offline use, while parseThemes still reports the blank
                    // reply through message 12.
                    if (!StringUtils.isEmpty(result)) {
                        themeStore.setThemeData(result);
                    }
                    parseThemes(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure() {
                // A failed request only stops the spinner; the lists and fragments keep their
                // current contents.
                uiHandler.sendEmptyMessage(12);
            }
        }, true, true).executeOnExecutor(Executors.newCachedThreadPool(),request,reqBody);
    }

    /**
     * Created with no looper argument, so it uses the looper of the thread that constructs the
     * activity, the main thread; messages 12 and 237 are handled there.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 12: // error
                    if (loadingIndicator != null){
                        loadingIndicator.stop();

                    }
                    break;
                case 237: //update theme list
                    // A fragment that is not attached yet fails isAdded and simply misses this
                    // update.
                    if (freeThemeFragment != null && freeThemeFragment.isAdded()){
                        freeThemeFragment.setThemes(freeThemes,false);
                    }
                    if (paidThemeFragment != null && paidThemeFragment.isAdded()){
                        paidThemeFragment.setThemes(paidThemes,true);
                    }
                    if (loadingIndicator != null){
                        loadingIndicator.stop();
                    }
                    break;
            }
            return true;
        }
    });
    /**
     * Rebuilds freeThemes and paidThemes from a JSON array of theme objects. An empty input
     * sends message 12 and returns. If the whole string fails to parse, message 12 is sent and the old lists
     * are kept, because clear() runs only after parsing succeeds.
     */
    private void parseThemes(String result){

        if (StringUtils.isEmpty(result)) {
            uiHandler.sendEmptyMessage(12);
            return;
        }
        try {
            JSONArray themeArray = new JSONArray(result);
            paidThemes.clear();
            freeThemes.clear();
            // The first two free entries come from the app, not the response: the built-in skin,
            // then an entry with expanded set, url taken from R.string.brief_text and an empty
            // path.
            ItemModel itemInfo = new ItemModel();
            itemInfo.note = "";
            itemInfo.subtitle = "";
            itemInfo.expanded = false;
            itemInfo.url = "雾霾蓝";
            itemInfo.path = "free_blue_skin.skin";
            itemInfo.enabled = false;
            itemInfo.locked = false;
            itemInfo.visible = false;
            freeThemes.add(itemInfo);

            itemInfo = new ItemModel();
            itemInfo.note = "";
            itemInfo.subtitle = "";
            itemInfo.expanded = true;
            itemInfo.url = getString(R.string.brief_text);
            itemInfo.path = "";
            itemInfo.enabled = false;
            itemInfo.locked = false;
            itemInfo.visible = false;
            freeThemes.add(itemInfo);

            // The account's theme ids are compared with themeUniqueId below. Logged out, the list
            // stays empty.
            List<String> userThemes = new ArrayList<>();
            // When logged out, userThemes stays empty, so every paid theme gets enabled, and
            // checked is forced on for paid themes further down.
            boolean useStore = AccountManager.isLoggedIn(this);
            if (useStore){
                AccountManager store = new AccountManager(this);
                userThemes.addAll(store.getThemeIds());
            }
            String savePath = "";
            // Skins live in a "theme" folder: the app's external files dir when storage is mounted
            // and that dir is available, otherwise the internal files dir.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = getExternalFilesDir("theme");
                if (dir != null){
                    savePath = dir.getAbsolutePath();
                }else {
                    savePath = getFilesDir() + "/theme";
                }
            }else {
                savePath = getFilesDir() + "/theme";
            }
            // The built-in skin ships in assets, and SkinManager loads skins from files: it is
            // copied once beside the downloaded ones, and its entry points at the copy.
            ItemModel builtIn = freeThemes.get(0);
            builtIn.tag = builtIn.path;
            builtIn.key = savePath + File.separator + builtIn.path;
            // The built-in skin is copied only when its file is missing and the folder exists or
            // can be created. An IO error here falls to the outer catch, which sends message 12
            // after the lists were already cleared down to the two fixed entries.
            if (!new File(builtIn.key).exists() && (new File(savePath).isDirectory() || new File(savePath).mkdirs())) {
                BufferedSink sink = Okio.buffer(Okio.sink(new File(builtIn.key)));
                sink.writeAll(Okio.source(getAssets().open(builtIn.path)));
                sink.close();
            }

            for (int i=0; i< themeArray.length();i++){
                try {
                    JSONObject prices = themeArray.getJSONObject(i);
                    ItemModel themes = new ItemModel();
                    // Response fields map onto ItemModel as they stand: themeDownloadUrl to tag,
                    // themePicUrl to subtitle, themeUniqueId to title, themeName to url,
                    // themeTotalFee to timestamp, isNeedPay to visible and themeVersion to
                    // position.
                    themes.tag = prices.optString("themeDownloadUrl");
                    themes.subtitle = prices.optString("themePicUrl");
                    themes.title = prices.optString("themeUniqueId");
                    themes.url = prices.optString("themeName");
                    themes.timestamp = prices.optLong("themeTotalFee");
                    themes.visible = prices.optBoolean("isNeedPay");
                    themes.position = prices.optInt("themeVersion");
                    // get throws when themePreviewUrl is absent, and the per-item catch then drops
                    // only this theme; an array fills tags, while an object's JSON text goes to
                    // note.
                    Object obj = prices.get("themePreviewUrl");
                    if(obj instanceof JSONArray) {
                        JSONArray jsonArray = prices.getJSONArray("themePreviewUrl");
                        ArrayList<String> arrayList = new ArrayList<String>();
                        for(int m=0; m < jsonArray.length(); m++) {
                            arrayList.add(jsonArray.getString(m));
                        }
                        themes.tags = arrayList;
                    }else if(obj instanceof JSONObject){
                        themes.note = prices.optString("themePreviewUrl");
                    }
                    themes.expanded = false;
                    themes.locked = false;
                    // The file name is the text after the last slash of the download URL, e.g.
                    // "a/b/blue.skin" gives "blue.skin"; with no slash the whole URL is used.
                    themes.path = themes.tag.substring(themes.tag.lastIndexOf("/") + 1);

                    themes.key = savePath + File.separator + themes.path;
                    // checked is true when the skin file is not on disk. When the file exists,
                    // locked is set if the version saved under the file name in SkinPreferences is
                    // lower than themeVersion, e.g. saved 2 with version 3.
                    if (!new File(themes.key).exists()) {
                        themes.checked = true;
                    }else {
                        themes.checked = false;
                        String vision = (String)SkinPreferences.get(this,themes.path,"");
                        if (!StringUtils.isEmpty(vision)){
                            // A stored value that is not an integer throws here, and the per-item
                            // catch drops the theme.
                            int savedV = Integer.parseInt(vision);
                            if (savedV < themes.position){
                                themes.locked = true;
                            }
                        }
                    }
                    if (!useStore){
                        if (themes.visible){
                            themes.checked = true;
                        }
                    }
                    themes.enabled = false;
                    // isNeedPay decides the list: paid themes go to paidThemes with enabled set
                    // unless the account already lists their unique id; the rest join freeThemes
                    // after the two fixed entries.
                    if (themes.visible){
                        if (!userThemes.contains(themes.title)){
                            themes.enabled = true;
                        }
                        paidThemes.add(themes);
                    }else {
                        freeThemes.add(themes);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // This is sent even when some items were dropped; message 12 goes out only when the
            // outer try fails, e.g. on a malformed array or a failed built-in copy.
            uiHandler.sendEmptyMessage(237);
        } catch (Exception e) {
            e.printStackTrace();
            uiHandler.sendEmptyMessage(12);
        }
    }
}
