package com.teltenex.calculator.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.adapter.DatePagerAdapter;
import com.teltenex.calculator.fragment.DateViewPagerFragment;
import com.teltenex.calculator.tablayout.SlidingTabLayout;
import com.teltenex.calculator.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The date tools: one DateViewPagerFragment a page (interval, solar/lunar, date plus or minus an
 * offset, world time) under a tab strip; the "position" extra picks the first page shown.
 */
public class DateActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_conversion);
        findViewById(R.id.conversion_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.date_tools_title);
        int[] titles = {R.string.unit_date_title_1, R.string.unit_date_title_2, R.string.unit_date_title_3, R.string.unit_date_title_4};
        List<DateViewPagerFragment> fragments = new ArrayList<>();
        for (int title : titles) {
            fragments.add(new DateViewPagerFragment(this).setTitle(getString(title)));
        }
        NoScrollViewPager viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(new DatePagerAdapter(getSupportFragmentManager(), fragments));
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        tabLayout.setTextUnselectColor(Color.BLACK);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
