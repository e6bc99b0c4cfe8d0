/*
 * Covers the income tax city list: choosing the custom entry and reading back its rates, and
 * jumping with the side letter index. laidOut() gives the list a frame, so that rows exist to
 * search; a height of 20000 shows everything, while 200 shows only a few rows. row() searches
 * recursively into any nested RecyclerView, such as the hot-city grid. picked() reads the
 * IncomeTaxBean from the result of a list that has finished.
 */
package com.teltenex.calculator.citypicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.IncomeCustomTaxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.settings.AppPreferences;
import bean.IncomeTaxBean;

@RunWith(RobolectricTestRunner.class)
public class IncomeTaxCityTest {

    private static RecyclerView laidOut(Activity activity, int height) {
        RecyclerView list = activity.findViewById(R.id.cp_city_recyclerview);
        // Measuring with 0 and then laying out again after each jump makes the list place its rows
        // at the current scroll position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, height);
        return list;
    }

    /** The shown row (of the list or of the hot-city grid in its first row) with the given text. */
    private static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && name.equals(((TextView) child).getText().toString())) {
                return child;
            }
            // Nested lists are searched depth-first, so a match inside the hot-city grid is
            // returned before any later rows of the outer list.
            View inner = child instanceof RecyclerView ? row((RecyclerView) child, name) : null;
            if (inner != null) {
                return inner;
            }
        }
        // Null means the name is not among the rows that are currently laid out; the tests use
        // this to check that a city is scrolled out of view.
        return null;
    }

    private static IncomeTaxBean picked(Activity activity) {
        // The list must already have finished with RESULT_OK, or there is no result to read.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (IncomeTaxBean) shadowOf(activity).getResultIntent().getSerializableExtra("incomeTaxBean");
    }

    @Test
    public void customRatesAreSavedAndReturnedThroughTheCityList() {
        IncomeTaxCity activity = Robolectric.buildActivity(IncomeTaxCity.class).setup().get();
        // The tall frame makes sure the custom entry has a row to click.
        row(laidOut(activity, 20000), "自定义").performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IncomeCustomTaxActivity.class.getName(), request.intent.getComponent().getClassName());

        IncomeCustomTaxActivity custom = Robolectric.buildActivity(IncomeCustomTaxActivity.class, request.intent).setup().get();
        ViewGroup rates = custom.findViewById(R.id.custom_rate_list);
        EditText socialBaseUpper = rates.getChildAt(0).findViewById(R.id.custom_rate_value);
        // The first rate row holds the upper limit of the social insurance base, filled with its
        // default value of 23118.0.
        assertEquals("23118.0", socialBaseUpper.getText().toString());
        socialBaseUpper.setText("30000");
        ((EditText) rates.getChildAt(14).findViewById(R.id.custom_rate_value)).setText("");
        custom.findViewById(R.id.title_right_button).performClick();
        // Passes the custom screen's result to the city list, which then finishes with the chosen
        // bean.
        shadowOf(activity).receiveResult(request.intent, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());

        IncomeTaxBean city = picked(activity);
        assertEquals("自定义", city.getCityName());
        assertEquals("30000", city.getInsurance().getSocialBaseUpper());
        // The emptied field comes back as "0", so an empty entry is saved as zero.
        assertEquals("0", city.getInsurance().getPersonalHousingFund());
        // The next city list starts from the saved rates.
        assertTrue(new AppPreferences(activity).getCustomCityJson().contains("\"shebaoMax\":\"30000\""));
    }

    @Test
    public void theSideIndexJumpsToALettersFirstCityWithXiamenUnderXAndChongqingUnderC() {
        IncomeTaxCity activity = Robolectric.buildActivity(IncomeTaxCity.class).setup().get();
        RecyclerView list = laidOut(activity, 200);
        // With a 200-pixel frame the list starts at the top, so a city under X is not shown.
        assertNull(row(list, "厦门"));

        // Jumping to C scrolls the list, but the new rows appear only after the next layout.
        activity.onIndexChanged("C", 3);
        laidOut(activity, 200);
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("成都", ((TextView) list.getLayoutManager().findViewByPosition(first)).getText().toString());
        // After the jump the first visible row is 成都, and the other C cities follow close enough
        // to be shown in the same short frame.
        assertTrue(row(list, "重庆") != null && row(list, "长沙") != null);

        // A second jump, to X, scrolls the same list, and after relayout Xiamen is shown.
        activity.onIndexChanged("X", 25);
        laidOut(activity, 200);
        assertTrue(row(list, "厦门") != null);
    }
}
