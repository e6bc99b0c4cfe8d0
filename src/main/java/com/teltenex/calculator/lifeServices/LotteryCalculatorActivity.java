/*
 * Shows a two-tab calculator screen with one page each for ssq and dlt. onCreate binds views and
 * runs initViewPager. That method creates both LotteryCalculatorFragment pages from the draw
 * numbers LotteryActivity stored in static fields, attaches them to the ViewPager, and then builds
 * the tab strip in initMagicIndicator. The tab strip takes its labels from titles, so titles and
 * the fragments list must keep the same order and length.
 */
package com.teltenex.calculator.lifeServices;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.FragPagerAdapter;
import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.fragment.LotteryCalculatorFragment;
import com.teltenex.calculator.view.magicindicator.MagicIndicator;
import com.teltenex.calculator.view.magicindicator.ViewPagerHelper;
import navigator.TitleNavigator;
import pager.PagerIndicator;
import pager.NavigatorAdapter;
import pager.PagerTitleView;
import indicator.LinePagerIndicator;
import title.SimplePagerTitleView;
import com.teltenex.calculator.utils.DpUtils;

import java.util.ArrayList;
import java.util.List;

import app.common.NetworkUtil;

public class LotteryCalculatorActivity extends FragmentActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Tab labels by position: index 0 pairs with the ssq fragment and index 1 with dlt.
     */
    String[] titles = {"双色球", "大乐透"};
    private List<Fragment> fragments;

    private void initMagicIndicator() {
        final TitleNavigator commonNavigator = new TitleNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setSkimOver(true);
        commonNavigator.setRightPadding(10);
        commonNavigator.setLeftPadding(10);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // getCount returns 0 when titles is null, and getTitleView checks the index again
                // before reading titles.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                // Each tab inflates its own title layout. The listeners below capture tvText, so a
                // change in selection recolours only this tab's text.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(LotteryCalculatorActivity.this);
                simplePagerTitleView.setContentView(R.layout.life_golden_pager_title_layout);
                final TextView tvText = (TextView) simplePagerTitleView.findViewById(R.id.title_text);
                if (titles.length > index && titles[index] != null) {
                    tvText.setText(titles[index]);
                }
                simplePagerTitleView.setOnPagerTitleChangeListener(new SimplePagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // A selected tab uses golden_title_text and the others use
                        // golden_title_line, which is also the colour of the indicator line.
                        tvText.setTextColor(getResources().getColor(R.color.golden_title_text));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvText.setTextColor(getResources().getColor(R.color.golden_title_line));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab jumps straight to its page without a scroll animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                // Line indicator 2dp high and 50dp wide with 2dp corner radius, each converted
                // from dp to pixels for the given context.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DpUtils.dipToPx(context, 2.0));
                indicator.setLineWidth(DpUtils.dipToPx(context, 50.0));
                indicator.setRoundRadius(DpUtils.dipToPx(context, 2.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(ContextCompat.getColor(context, R.color.golden_title_line));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Called after the pager has its adapter, so both are ready when they are connected.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initViewPager() {
        fragments = new ArrayList<>();

        // The static values are read only here, so a draw number that arrives after this screen
        // opens is not passed in. An empty string is passed if LotteryActivity never loaded it.
        fragments.add(LotteryCalculatorFragment.newInstance("ssq", LotteryActivity.ssqResult));
        fragments.add(LotteryCalculatorFragment.newInstance("dlt", LotteryActivity.dltResult));

        viewPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), fragments));
        // With only two pages, a limit of 2 keeps both alive, so neither fragment is recreated
        // when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);

        initMagicIndicator();
    }

    @OnClick({R.id.back_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_bt:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_lottery_calculator_layout);
        ButterKnife.bind(this);

        initViewPager();


        // The check only warns: the pages are already built above and the screen stays open
        // without a network.
        if (!NetworkUtil.isNetworkAvailable(LotteryCalculatorActivity.this)) {
            Toast.makeText(LotteryCalculatorActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
        }


    }


}
