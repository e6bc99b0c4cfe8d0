package com.teltenex.calculator.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.fragment.IncomeTaxFragment;
import com.teltenex.calculator.fragment.RemunerationFragment;
import com.teltenex.calculator.fragment.YearEndBounsFragment;
import com.teltenex.calculator.tablayout.SlidingTabLayout;
import com.teltenex.calculator.view.NoScrollViewPager;

/**
 * Income tax: one page a kind of income (salary, labour remuneration, year-end bonus) under a tab
 * strip. The salary page starts its city, deduction and custom-rate screens through this activity,
 * which hands their results back to it.
 */
public class IndividualIncomeTaxActivity extends FragmentActivity {
    private final Fragment[] pages = {new IncomeTaxFragment(), new RemunerationFragment(), new YearEndBounsFragment()};
    private final int[] titles = {R.string.income_tax_salary, R.string.income_tax_remuneration, R.string.income_tax_year_end_bonus};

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
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.income_tax_title);
        NoScrollViewPager viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        tabLayout.setTextUnselectColor(Color.BLACK);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pages[0].onActivityResult(requestCode, resultCode, data);
    }
}
