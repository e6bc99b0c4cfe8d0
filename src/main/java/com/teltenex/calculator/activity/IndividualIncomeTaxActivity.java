/*
 * Puts the three income-tax pages into the tab pager that TabPagerActivity builds, with titles
 * from `titles` by the same index. The salary page starts its screens for a result through this
 * activity, so every result that comes back here is passed on to pages[0].
 */
package com.teltenex.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.teltenex.calculator.R;
import com.teltenex.calculator.fragment.IncomeTaxFragment;
import com.teltenex.calculator.fragment.RemunerationFragment;
import com.teltenex.calculator.fragment.YearEndBounsFragment;

/**
 * Income tax: one page a kind of income (salary, labour remuneration, year-end bonus) under a tab
 * strip. The salary page starts its city, deduction and custom-rate screens through this activity,
 * which hands their results back to it.
 */
public class IndividualIncomeTaxActivity extends TabPagerActivity {
    /**
     * Order matters: index 0 must stay the salary page, since onActivityResult forwards to it.
     */
    private final Fragment[] pages = {new IncomeTaxFragment(), new RemunerationFragment(), new YearEndBounsFragment()};
    private final int[] titles = {R.string.income_tax_salary, R.string.income_tax_remuneration, R.string.income_tax_year_end_bonus};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPages(R.string.income_tax_title, new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // When the activity is recreated, FragmentPagerAdapter returns the fragment that
                // the FragmentManager restored instead of calling getItem, so storing it keeps
                // pages[] pointing at the fragments actually shown, which the forwarding below
                // depends on.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                pages[position] = fragment;
                return fragment;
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, to the salary page.
        pages[0].onActivityResult(requestCode, resultCode, data);
    }
}
