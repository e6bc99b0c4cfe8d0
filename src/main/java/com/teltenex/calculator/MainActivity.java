/*
 * Builds the tabbed main screen. addTabs fills three parallel lists (widget actions, titles and
 * fragments) in one order; the pager's adapter takes the fragments and the title navigator takes
 * the titles, so a tab's index is the same in all three. After setup, selectTab turns the
 * launching intent's action into that index and jumps there, and onNewIntent repeats this when the
 * activity is already running. The music stream volume at start is recorded in static fields for
 * the settings page, and the account button opens the account screen with a custom transition.
 */
package com.teltenex.calculator;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltenex.calculator.fragment.MoreToolFragment;
import com.teltenex.calculator.fragment.MyFragment;
import com.teltenex.calculator.fragment.RecordFragment;
import com.teltenex.calculator.skin.BaseFragmentActivity;
import com.teltenex.calculator.view.magicindicator.MagicIndicator;
import com.teltenex.calculator.view.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import app.almanac.AdConfig;
import app.almanac.HolidayItem;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import indicator.LinePagerIndicator;
import navigator.TitleNavigator;
import pager.PagerIndicator;

/**
 * The main screen: a title bar with the tab bar and the account button, and a pager with one page a tab (the
 * calculators, bookkeeping, the tools and the settings). The widgets start it with the action of the tab to show. It
 * takes the current skin (BaseFragmentActivity).
 */
public class MainActivity extends BaseFragmentActivity {
    /** The ad platforms of the splash config. */
    public static List<HolidayItem> adConfigs = new ArrayList<>();
    public static List<AdConfig> shareList = new ArrayList<>();
    /** The music volume when the app started, which the settings restore. */
    public static int initialVolume;
    /**
     * Read in onCreate together with initialVolume, so both start with the same value.
     */
    public static int originalVolume;

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.account_bt)
    ImageView accountBt;
    @BindView(R.id.tip_top_bg)
    FrameLayout tipTopBg;

    /**
     * The three lists are parallel, with entry i of each belonging to tab i; only addTab adds to
     * them, which keeps them the same length.
     */
    final List<Fragment> fragments = new ArrayList<>();
    final List<String> titles = new ArrayList<>();
    final List<String> actions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Left at its previous value if the audio service is unavailable.
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            initialVolume = originalVolume;
        }
        addTabs();
        viewPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps every page alive once created: with seven tabs the limit is 7, more than the six
        // neighbours any page has, so switching tabs never destroys a page. Math.max keeps the
        // limit at least 1 even with no tabs.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        initMagicIndicator();
        // Runs last because it needs both the pager adapter and the filled actions list.
        selectTab(getIntent());
    }

    /**
     * The tabs in their order, one line each: the action a widget starts this screen with (null for none), the title
     * and the page.
     */
    private void addTabs() {
        // The order of these calls is the tab order, and the actions decide which tabs a widget
        // can open; for example, "record" opens index 4 and "tools" index 5.
        addTab("standard", getString(R.string.tab_standard), StandardFragment.newInstance(false));
        addTab("science", getString(R.string.tab_science), new ScienceFragment());
        addTab(null, getString(R.string.tab_simple), new SimpleFragment());
        addTab(null, getString(R.string.tab_fraction), new FractionActivity());
        addTab("record", getString(R.string.tab_record), new RecordFragment());
        addTab("tools", getString(R.string.tab_tools), new MoreToolFragment());
        addTab(null, getString(R.string.calc_setting), new SettingsActivity().newInstance(false));
    }

    /**
     * This is the only place tabs are added, so the three lists always grow together.
     */
    private void addTab(String action, String title, Fragment fragment) {
        actions.add(action);
        titles.add(title);
        fragments.add(fragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent returns the newest launch rather than the first one.
        setIntent(intent);
        selectTab(intent);
    }

    /** Shows the tab whose action the intent carries (standard, science, record, tools). */
    private void selectTab(Intent intent) {
        // A null intent gives -1, and so does an action matching no tab; in both cases the current
        // page stays.
        int index = intent == null ? -1 : actions.indexOf(intent.getAction());
        if (index >= 0) {
            // false jumps to the page without the scroll animation.
            viewPager.setCurrentItem(index, false);
        }
    }

    private void initMagicIndicator() {
        TitleNavigator navigator = new TitleNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new TitleTabAdapter(viewPager, titles, R.layout.pager_title_layout, R.color.white_mian_color,
                R.color.black) {
            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Sizes are given in dp and converted to pixels by the density; on a density-3
                // screen the line is 9 px high and 60 px wide, with a 6 px corner radius.
                float density = context.getResources().getDisplayMetrics().density;
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(3 * density);
                indicator.setLineWidth(20 * density);
                indicator.setRoundRadius(2 * density);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.white_mian_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @OnClick(R.id.account_bt)
    public void onClick(View view) {
        // account_bt is the only id bound to this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.account_bt:
                startActivity(new Intent(this, MyFragment.class));
                // Must follow startActivity to replace that start's default transition; the first
                // animation runs on the screen coming in, the second on this one going out.
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                break;
            default:
                break;
        }
    }
}
