/*
 * Hosts the horoscope screen: a sign spinner, a header with the sign's date range and image, and a
 * pager of five HoroscoFortuneFragment pages in the order today, tomorrow, week, month and year.
 * The chosen sign is published in the static selectedSign, which each fragment reads when it
 * fetches. Changing the spinner updates the header and asks every attached page to fetch again.
 * onCreate binds the views before initViews, because initViews reads the spinner.
 */
package com.teltenex.calculator.lifeServices;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltenex.calculator.R;
import com.teltenex.calculator.lifeServices.adapter.HoroscopeFortuneAdapter;
import com.teltenex.calculator.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HoroscopeFortuneActivity extends FragmentActivity {
    @BindView(R.id.horoscope_choose) Spinner horoscopeChoose;
    @BindView(R.id.horoscope_tablayout) SlidingTabLayout horoscopeTablayout;
    @BindView(R.id.horoscope_viewpager) ViewPager horoscopeViewpager;
    @BindView(R.id.img_horoscope) ImageView imgHoroscope;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.tv_title) TextView tvTitle;

    private HoroscopeFortuneAdapter pagerAdapter;
    private List<HoroscoFortuneFragment> fragments;
    /**
     * Static so that fragments can read the current spinner text without holding a reference to
     * the activity; it is written in initViews and on each spinner selection.
     */
    public static String selectedSign;

    private void initViews() {
        // Set before any page exists, so the first fetch of each page already has a sign.
        selectedSign = (String) horoscopeChoose.getSelectedItem();
        horoscopeChoose.setSelection(0);
        horoscopeChoose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedSign = (String) horoscopeChoose.getSelectedItem();
                showSignInfo(selectedSign);
                // Refreshes only fragments attached to the manager; the others pick up the sign
                // when their own lazyLoad runs.
                for (int j = 0; j < fragments.size(); j++) {
                    HoroscoFortuneFragment fragment = fragments.get(j);
                    if (fragment != null && fragment.isAdded()) {
                        fragment.fetchHoroscope();
                    }
                }
                // Restyles the selected item's view, which this code treats as a TextView.
                TextView textView = (TextView) view;
                textView.setTextColor(getResources().getColor(R.color.default_color));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        fragments = new ArrayList<>();
        // List order is page order. The labels come from the same string resources the fragments
        // compare against.
        fragments.add(new HoroscoFortuneFragment().setPeriod(getString(R.string.today)));
        fragments.add(new HoroscoFortuneFragment().setPeriod(getString(R.string.tomorrow)));
        fragments.add(new HoroscoFortuneFragment().setPeriod(getString(R.string.week)));
        fragments.add(new HoroscoFortuneFragment().setPeriod(getString(R.string.month1)));
        fragments.add(new HoroscoFortuneFragment().setPeriod(getString(R.string.year1)));

        pagerAdapter = new HoroscopeFortuneAdapter(getSupportFragmentManager(), fragments);
        // A limit of 5 with five pages keeps every created page alive, so switching tabs does not
        // recreate fragments or refetch.
        horoscopeViewpager.setOffscreenPageLimit(5);
        horoscopeViewpager.setAdapter(pagerAdapter);
        // Colors are ARGB ints; the unselected text is black with partial alpha.
        horoscopeTablayout.setTextSelectColor(0xffff8143);
        horoscopeTablayout.setTextUnselectColor(0xAA000000);
        horoscopeTablayout.setIndicatorColor(0xffff8143);
        horoscopeTablayout.setViewPager(horoscopeViewpager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.life_layout_horoscope_fortune);
        ButterKnife.bind(this);

        // The title extra is optional; without it, the layout's own title stays.
        if (getIntent().hasExtra("title")) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }

        initViews();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        // The exit animation is applied right after finish, so it replaces the default transition.
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }

    /**
     * Compares the name with twelve literal sign names; a name matching none leaves the date range
     * and image as they were.
     */
    private void showSignInfo(String selectedSign) {
        if (selectedSign.equals("白羊座")) {
            tvDate.setText("3.21～4.19");
            imgHoroscope.setBackground(getResources().getDrawable(R.drawable.life_img_aries));
        }
        if (selectedSign.equals("金牛座")) {
            tvDate.setText("4.20～5.20");
            imgHoroscope.setBackground(getResources().getDrawable(R.drawable.life_img_taurus));
        }
        if (selectedSign.equals("双子座")) {
            tvDate.setText("5.21～6.21");
            imgHoroscope.setBackground(getResources().getDrawable(R.drawable.life_img_gemini));
        }
        if (selectedSign.equals("巨蟹座")) {
            tvDate.setText("6.22～7.22");
            imgHoroscope.setBackground(getResources().getDrawable(R.drawable.life_img_cancer));
        }
        if (selectedSign.equals("狮子座")) {
            tvDate.setText("7.23～8.22");
            imgHoroscope.setBackground(getResources().getDrawable(R.drawable.life_img_leo));
        }
        if (selectedSign.equals("处女座")) {
            tvDate.setText("8.23～9.22");
            imgHoroscope.setBackground(getResources().getDrawable(R.drawable.life_img_virgo));
        }
        if (selectedSign.equals("天秤座")) {
            tvDate.setText("9.23～10.23");
            imgHoroscope.setBackground(getResources().getDrawable(R.drawable.life_img_libra));
        }
        if (selectedSign.equals("天蝎座")) {
            tvDate.setText("10.24～11.22");
            imgHoroscope.setBackground(getResources().getDrawable(R.drawable.life_img_scorpio));
        }
        if (selectedSign.equals("射手座")) {
            tvDate.setText("11.23～12.21");
            imgHoroscope.setBackground(getResources().getDrawable(R.drawable.life_img_sagittarius));
        }
        if (selectedSign.equals("摩羯座")) {
            tvDate.setText("12.22～1.19");
            imgHoroscope.setBackground(getResources().getDrawable(R.drawable.life_img_capricorn));
        }
        if (selectedSign.equals("水瓶座")) {
            tvDate.setText("1.20～2.18");
            imgHoroscope.setBackground(getResources().getDrawable(R.drawable.life_img_aquarius));
        }
        if (selectedSign.equals("双鱼座")) {
            tvDate.setText("2.19～3.20");
            imgHoroscope.setBackground(getResources().getDrawable(R.drawable.life_img_pisces));
        }
    }
}
