/*
 * Reads the loan form's extras, turns the amount and rate strings into numbers, and gives the same
 * loan to two result fragments, each with its own type numbering and argument order. The fragments
 * go into a ViewPager whose tabs take their colors from the current skin. The return button and
 * the back key both close the page with the slide-out animation.
 */
package com.teltenex.calculator.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.teltenex.calculator.R;
import com.teltenex.calculator.fragment.InterestFragment;
import com.teltenex.calculator.fragment.MyPagerAdapter;
import com.teltenex.calculator.fragment.PrincipalFragment;
import com.teltenex.calculator.skin.BaseFragmentActivity;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.tablayout.SlidingTabLayout;

import java.util.Arrays;

import app.common.StatusBarUtils;

/**
 * Result of the house loan form: one page with equal instalments (PrincipalFragment) and one with
 * equal principal (InterestFragment). The extras are those HouseLoanActivity sends: "type" (0
 * commercial, 1 housing fund, 2 combined), "mortgage" (months), amounts in units of 10000 yuan and
 * yearly rates in percent.
 */
public class HouseLoanResultActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Null or empty text counts as 0, so a form that leaves one loan kind blank still works; any
     * other non-numeric text throws NumberFormatException.
     */
    private static double parseAmount(String value) {
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        setContentView(R.layout.activity_house_loan_result);

        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        // mortgage is required: a missing or non-numeric value throws NumberFormatException.
        int months = Integer.parseInt(intent.getStringExtra("mortgage"));
        double businessLoan = parseAmount(intent.getStringExtra("businessLoan"));
        double businessTax = parseAmount(intent.getStringExtra("businessTax"));
        double fundLoan = parseAmount(intent.getStringExtra("fundLoan"));
        double fundTax = parseAmount(intent.getStringExtra("fundTax"));

        // PrincipalFragment numbers the loan types fund first, InterestFragment commercial first
        // like the form does.
        int principalType = type == 0 ? 1 : type == 1 ? 0 : 2;
        // Page order gives tab order; PrincipalFragment takes the fund amount and rate before the
        // commercial ones, and InterestFragment takes them the other way round.
        Fragment[] pages = {
                new PrincipalFragment().setLoanParams(principalType, months, fundLoan, fundTax, businessLoan, businessTax),
                new InterestFragment().setLoanParams(type, months, businessLoan, businessTax, fundLoan, fundTax)};

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, Arrays.asList(pages)));
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        // Selected text and the indicator follow the skin's named colors; unselected text stays
        // black.
        tabLayout.setTextSelectColor(SkinManager.getInstance().getColor("record_add_text_color", R.color.record_add_text_color));
        tabLayout.setTextUnselectColor(Color.BLACK);
        tabLayout.setIndicatorColor(SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
        tabLayout.setViewPager(viewPager);
        findViewById(R.id.result_return).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.result_return) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
    }
}
