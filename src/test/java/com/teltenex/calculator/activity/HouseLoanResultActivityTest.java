/*
 * Builds HouseLoanResultActivity straight from the intent extras the loan form would send and
 * reads both pager pages: page 0 for equal instalments, page 1 for equal principal. Type 0 is a
 * commercial loan, 1 a fund loan and 2 both; the term is always 240 months. Expected figures
 * follow from the standard repayment formulas.
 */
package com.teltenex.calculator.activity;

import static com.teltenex.calculator.lifeServices.LifeServicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltenex.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The repayment rules of the house loan result: equal instalments, equal principal, combined loans. */
@RunWith(RobolectricTestRunner.class)
public class HouseLoanResultActivityTest {

    /** Opens the result with the extras the loan form sends and returns its two pages. */
    private View[] open(int type, String businessLoan, String businessTax, String fundLoan, String fundTax) {
        // The unused loan kind's amounts are passed as null, so the activity receives null from
        // those extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseLoanResultActivity.class)
                .putExtra("type", type).putExtra("mortgage", "240")
                .putExtra("businessLoan", businessLoan).putExtra("businessTax", businessTax)
                .putExtra("fundLoan", fundLoan).putExtra("fundTax", fundTax);
        HouseLoanResultActivity activity = Robolectric.buildActivity(HouseLoanResultActivity.class, intent).setup().get();
        // The main looper is drained so both fragments in the pager have created their views
        // before getView() is called.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        return new View[]{pages.getItem(0).getView(), pages.getItem(1).getView()};
    }

    @Test
    public void commercialLoanByEqualInstalmentsAndByEqualPrincipal() {
        View[] pages = open(0, "100", "4.9", null, null);
        assertEquals("6544.44", text(pages[0], R.id.month_pay));
        // 6544.44 × 240 = 1,570,665.6, shown in units of 10,000 as 157.07 in total and 57.07 in
        // interest, while the monthly pay is shown in yuan.
        assertEquals("57.07", text(pages[0], R.id.interest_pay));
        assertEquals("157.07", text(pages[0], R.id.total_rental));

        View page = pages[1];
        // 1,000,000 / 240 = 4166.67 of principal, plus 1,000,000 × 0.049/12 = 4083.33 of interest,
        // gives 8250.00. Each month the interest falls by 4166.67 × 0.049/12 = 17.01.
        assertEquals("8250.00", text(page, R.id.month_pay));
        assertEquals("17.01", text(page, R.id.month_difference));
        // Total interest is r·P·(n+1)/2 = 4083.33 × 120.5 = 492,041.67, shown as 49.20.
        assertEquals("49.20", text(page, R.id.interest_pay));
        assertEquals("149.20", text(page, R.id.total_rental));
        RecyclerView bills = page.findViewById(R.id.bill_content);
        assertEquals(240, bills.getAdapter().getItemCount());
        View second = bills.getLayoutManager().findViewByPosition(1);
        assertEquals("2", text(second, R.id.count));
        // The second row pays 8250.00 − 17.01 = 8232.99 and leaves 1,000,000 − 2 × 4166.67 =
        // 991666.67 to repay.
        assertEquals("8232.99", text(second, R.id.provide));
        assertEquals("991666.67", text(second, R.id.surplus));
    }

    @Test
    public void combinedLoanAddsTheFundAndCommercialParts() {
        View[] pages = open(2, "50", "4.9", "30", "3.25");
        // The 500,000 commercial part pays 3272.22 and the 300,000 fund part pays 1701.59, for
        // 4973.81. Their first equal-principal payments are 4125.00 and 2062.50, for 6187.50.
        assertEquals("4973.81", text(pages[0], R.id.month_pay));
        assertEquals("6187.50", text(pages[1], R.id.month_pay));
    }

    @Test
    public void fundOnlyLoanUsesTheFundRateOnBothPages() {
        View[] pages = open(1, null, null, "30", "3.25");
        assertEquals("1701.59", text(pages[0], R.id.month_pay));
        // 300,000 / 240 = 1250.00, plus 300,000 × 0.0325/12 = 812.50, gives 2062.50.
        assertEquals("2062.50", text(pages[1], R.id.month_pay));
    }
}
