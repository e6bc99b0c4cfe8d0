/*
 * Runs IndividualIncomeTaxActivity's three pages (salary, remuneration and year-end bonus) and
 * checks the tax and take-home pay against worked numbers. Helpers read a pager page's root view,
 * click and drain the main looper, choose a row in the popup that a field opens, and find a list
 * row by its text. The salary page starts IncomeTaxResultActivity, which calculate() builds so its
 * decor view can be read. The remuneration and bonus pages show their result in place. Activities
 * started for a result are answered through receiveResult on the original request.
 */
package com.teltenex.calculator.activity;

import static com.teltenex.calculator.lifeServices.LifeServicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.citypicker.IncomeTaxCity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IndividualIncomeTaxActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Package-visible so other page tests can use it too. getItem() returns the fragment, whose
     * view exists only after the host's setup().
     */
    static View page(TabPagerActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tap opens a popup, and the row is chosen in the list_view of the newest popup; the row's
     * position is also passed as its id.
     */
    private static void pick(View page, int id, int position) {
        click(page, id);
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        options.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calculates on the salary page and opens the result screen it asks for. */
    private static IncomeTaxResultActivity calculate(IndividualIncomeTaxActivity activity, View salary, String grossPay) {
        ((EditText) salary.findViewById(R.id.et_gross_pay)).setText(grossPay);
        click(salary, R.id.btn_calc);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(IncomeTaxResultActivity.class, intent).setup().get();
    }

    /** Clicks the row of the list that shows text. */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aSalaryOf10000InShanghaiShowsItsTaxAndTakeHomePay() {
        IndividualIncomeTaxActivity activity = Robolectric.buildActivity(IndividualIncomeTaxActivity.class).setup().get();
        View salary = page(activity, 0);
        // Beijing is the starting city, and the bases and rates depend on the city.
        assertEquals("北京", text(salary, R.id.tv_pay_city));
        click(salary, R.id.rl_pay_city);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        IncomeTaxCity cities = Robolectric.buildActivity(IncomeTaxCity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping 上海 makes IncomeTaxCity set its result, and the next line passes that result code
        // and intent back to the host.
        clickText(cities.findViewById(R.id.cp_city_recyclerview), "上海");
        shadowOf(activity).receiveResult(request.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("上海", text(salary, R.id.tv_pay_city));
        // Personal 8% + 2% + 0.5% social insurance and 7% housing fund on 10000: 1750; 10000 - 1750 - 5000 = 3250 at 10% less 210.
        View result = calculate(activity, salary, "10000").getWindow().getDecorView();
        assertEquals("115.00", text(result, R.id.tv_income_tax));
        // 10000 − 1750 − 115 = 8135.
        assertEquals("8135.00", text(result, R.id.tv_hand_wages));
    }

    @Test
    public void basesAreCappedOrEnteredAndTheThresholdDeductionsAndPeriodChangeTheTax() {
        IndividualIncomeTaxActivity activity = Robolectric.buildActivity(IndividualIncomeTaxActivity.class).setup().get();
        View salary = page(activity, 0);
        // Full base: 40000 is above Beijing's upper limit 35283, so 10.5% and 12% of 35283 are paid;
        // 40000 - 3704.715 - 4233.96 - 5000 = 27061.325 at 25% less 2660.
        View result = calculate(activity, salary, "40000").getWindow().getDecorView();
        assertEquals("4233.96", text(result, R.id.tv_housing_fund));
        assertEquals("4105.33", text(result, R.id.tv_income_tax));
        // The unrounded tax is 27061.325 × 25% − 2660 = 4105.33125. Then 40000 − 3704.715 −
        // 4233.96 − 4105.33125 = 27955.99375, shown as 27955.99.
        assertEquals("27955.99", text(result, R.id.tv_hand_wages));

        // Partial bases 6000 and 5000, the 6800 threshold and 2000 of deductions:
        // 20000 - 630 - 600 - 6800 - 2000 = 9970 at 10% less 210.
        click(salary, R.id.rb_bufen_jiaona);
        ((EditText) salary.findViewById(R.id.et_shebao_jishu)).setText("6000");
        ((EditText) salary.findViewById(R.id.et_gjj_jishu)).setText("5000");
        // The popup row at position 1 sets a threshold of 6800.
        pick(salary, R.id.rl_sax_begin, 1);
        assertEquals("6800元", text(salary, R.id.tv_sax_begin));
        click(salary, R.id.rl_kouchu);
        // The deduction list is not opened here; a result with one item totalling 2000 is sent
        // back directly.
        Intent deductions = new Intent().putExtra("count", 1).putExtra("totalPrice", 2000);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, deductions);
        assertEquals("1项(2000元)", text(salary, R.id.tv_deduction_count));
        result = calculate(activity, salary, "20000").getWindow().getDecorView();
        assertEquals("787.00", text(result, R.id.tv_income_tax));
        // 20000 − 630 − 600 − 787 = 17983.
        assertEquals("17983.00", text(result, R.id.tv_hand_wages));

        // Cumulative withholding, 4th period: tax on 4 x 9970 (10% less 2520) less tax on 3 x 9970 (3%).
        click(salary, R.id.year_payment);
        // Position 3 selects the 4th period.
        pick(salary, R.id.periods_layout, 3);
        result = calculate(activity, salary, "20000").getWindow().getDecorView();
        // 39880 × 10% − 2520 = 1468, and 29910 × 3% = 897.30, so 1468 − 897.30 = 570.70.
        assertEquals("570.70", text(result, R.id.tv_income_tax));
    }

    @Test
    public void remunerationAndYearEndBonusAreTaxedOnTheSpot() {
        IndividualIncomeTaxActivity activity = Robolectric.buildActivity(IndividualIncomeTaxActivity.class).setup().get();
        View remuneration = page(activity, 1);
        ((EditText) remuneration.findViewById(R.id.et_gross_pay)).setText("10000");
        remuneration.findViewById(R.id.btn_calc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 10000 less 20% is 8000, and 8000 at 20% is 1600, leaving 8400.
        assertEquals("￥1600.00", text(remuneration, R.id.tv_income_tax));
        assertEquals("￥8400.00", text(remuneration, R.id.tv_hand_wages));

        View bonus = page(activity, 2);
        ((EditText) bonus.findViewById(R.id.et_year_award)).setText("36001");
        ((EditText) bonus.findViewById(R.id.et_gross_pay)).setText("10000");
        bonus.findViewById(R.id.btn_calc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 36001 / 12 ≈ 3000.08, which is over 3000, so the whole bonus is taxed at 10% less 210:
        // 3600.10 − 210 = 3390.10. 36001 − 3390.10 = 32610.90.
        assertEquals("3390.10", text(bonus, R.id.tv_income_tax));
        assertEquals("32610.90", text(bonus, R.id.tv_hand_wages));
    }

    @Test
    public void aGrossPayOrABaseOfOnlyADotIsRefusedWithoutCrashing() {
        IndividualIncomeTaxActivity activity = Robolectric.buildActivity(IndividualIncomeTaxActivity.class).setup().get();
        View salary = page(activity, 0);
        ((EditText) salary.findViewById(R.id.et_gross_pay)).setText(".");
        click(salary, R.id.btn_calc);
        // A gross pay of only "." starts no result screen, and the call does not throw.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Partial bases are chosen so that a base field of only "." is checked on its own.
        click(salary, R.id.rb_bufen_jiaona);
        ((EditText) salary.findViewById(R.id.et_gross_pay)).setText("10000");
        ((EditText) salary.findViewById(R.id.et_shebao_jishu)).setText(".");
        ((EditText) salary.findViewById(R.id.et_gjj_jishu)).setText("5000");
        click(salary, R.id.btn_calc);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
