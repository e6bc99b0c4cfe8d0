/*
 * Puts three quote fragments into a ViewPager and ties a title tab bar to it. Each fragment is
 * created with its page index. The tab titles come from a string array, and ViewPagerHelper keeps
 * the tab bar and page position in step. The back button only finishes the activity.
 */
package com.teltenex.calculator.lifeServices;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.teltenex.calculator.FragPagerAdapter;
import com.teltenex.calculator.R;
import com.teltenex.calculator.TitleTabAdapter;
import com.teltenex.calculator.lifeServices.fragment.AccountGoldFragment;
import com.teltenex.calculator.lifeServices.fragment.FuturesDataFragment;
import com.teltenex.calculator.lifeServices.fragment.GoldenDataFragment;
import com.teltenex.calculator.utils.DpUtils;
import com.teltenex.calculator.view.magicindicator.MagicIndicator;
import com.teltenex.calculator.view.magicindicator.ViewPagerHelper;

import indicator.LinePagerIndicator;
import navigator.TitleNavigator;
import pager.PagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 黄金期货: the ICBC paper gold, Shanghai Gold Exchange and Shanghai futures quote pages under one tab bar.
 */
public class GoldenDataActivity extends FragmentActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_lottery_calculator_layout);
        findViewById(R.id.back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each fragment gets the index 0, 1 or 2 that matches its place in this list, and so its
        // page.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(AccountGoldFragment.newInstance(0));
        fragments.add(GoldenDataFragment.newInstance(1));
        fragments.add(FuturesDataFragment.newInstance(2));
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 3 with three pages keeps every page alive once created, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        initMagicIndicator((MagicIndicator) findViewById(R.id.magic_indicator),
                getResources().getStringArray(R.array.golden_tab_titles));
    }

    /**
     * Reads the viewPager field, so it must run after onCreate has assigned it.
     */
    private void initMagicIndicator(MagicIndicator magicIndicator, String[] titles) {
        TitleNavigator navigator = new TitleNavigator(this);
        navigator.setAdapter(new TitleTabAdapter(viewPager, Arrays.asList(titles), R.layout.life_golden_pager_title_layout,
                R.color.golden_title_text, R.color.golden_title_line) {
            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DpUtils.dipToPx(context, 2.0));
                indicator.setLineWidth(DpUtils.dipToPx(context, 50.0));
                indicator.setColors(ContextCompat.getColor(context, R.color.golden_title_line));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Binds the indicator to the pager only after the navigator is set, so page changes move
        // the tab bar.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
