package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.calculator.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IndividualIncomeTaxActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static View page(IndividualIncomeTaxActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void remunerationAndYearEndBonusAreTaxedOnTheSpot() {
        IndividualIncomeTaxActivity activity = Robolectric.buildActivity(IndividualIncomeTaxActivity.class).setup().get();
        View remuneration = page(activity, 0);
        ((EditText) remuneration.findViewById(R.id.et_gross_pay)).setText("10000");
        remuneration.findViewById(R.id.btn_calc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("￥1600.00", text(remuneration, R.id.tv_income_tax));
        assertEquals("￥8400.00", text(remuneration, R.id.tv_hand_wages));

        View bonus = page(activity, 1);
        ((EditText) bonus.findViewById(R.id.et_year_award)).setText("36001");
        ((EditText) bonus.findViewById(R.id.et_gross_pay)).setText("10000");
        bonus.findViewById(R.id.btn_calc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3390.10", text(bonus, R.id.tv_income_tax));
        assertEquals("32610.90", text(bonus, R.id.tv_hand_wages));
    }
}
