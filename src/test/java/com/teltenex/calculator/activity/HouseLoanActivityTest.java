/*
 * Fills the house loan form and checks what its calculate button does: a valid commercial loan
 * starts HouseLoanResultActivity with the combined rate and term, and a rate of only "." starts
 * nothing. The intent from the first test is then used to build the result screen, and its first
 * page shows the monthly payment.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The house loan form: a commercial loan at LPR plus basis points opens the result with the monthly payment. */
@RunWith(RobolectricTestRunner.class)
public class HouseLoanActivityTest {

    @Test
    public void commercialLoanAtLprPlusPointsShowsItsMonthlyPayment() {
        HouseLoanActivity form = Robolectric.buildActivity(HouseLoanActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.business_loan)).setText("100");
        ((EditText) form.findViewById(R.id.et_lpr_rate)).setText("4.6");
        ((EditText) form.findViewById(R.id.et_lpr_point)).setText("30");
        form.findViewById(R.id.house_loan_calculator).performClick();

        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(HouseLoanResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4.9", intent.getStringExtra("businessTax"));
        // No term is entered, so "240" is the form's default number of months.
        assertEquals("240", intent.getStringExtra("mortgage"));
        HouseLoanResultActivity result = Robolectric.buildActivity(HouseLoanResultActivity.class, intent).setup().get();
        // The pager's fragments create their views on the main looper, so the looper is drained
        // before month_pay is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = result.findViewById(R.id.view_pager);
        TextView monthPay = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.month_pay);
        // "100" stands for 1,000,000. At r = 0.049/12 over n = 240 months, the payment
        // P·r·(1+r)^n/((1+r)^n−1) comes to about 6544.44.
        assertEquals("6544.44", monthPay.getText().toString());
    }

    @Test
    public void anLprOfOnlyADotIsRefusedWithoutCrashing() {
        HouseLoanActivity form = Robolectric.buildActivity(HouseLoanActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.business_loan)).setText("100");
        ((EditText) form.findViewById(R.id.et_lpr_rate)).setText(".");
        ((EditText) form.findViewById(R.id.et_lpr_point)).setText("30");
        form.findViewById(R.id.house_loan_calculator).performClick();
        // getNextStartedActivity() returns null when nothing was started, so "." must be refused
        // before any navigation and without throwing.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
