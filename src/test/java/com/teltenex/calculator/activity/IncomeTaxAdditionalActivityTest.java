/*
 * Taps rows of IncomeTaxAdditionalActivity's deduction list and reads the result that the confirm
 * button returns. One test starts the list from the salary page of IndividualIncomeTaxActivity and
 * sends the result back there to check the summary text. The other opens the list on its own and
 * checks that tapping a chosen item again clears it. open() sets the shared activity and list
 * fields, and tap() and confirm() use them.
 */
package com.teltenex.calculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IncomeTaxAdditionalActivityTest {
    // Rows: 子女教育 0 (items 1-4), 婴幼儿照护 5, 继续教育 8, 住房贷款利息 11, 住房租金 14 (1500 at 15, 1100 at 16), 赡养老人 18 (3000 at 19)
    private IncomeTaxAdditionalActivity activity;
    private RecyclerView list;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Laying the list out at a height of 20000 binds every row, because
     * findViewHolderForAdapterPosition returns null for rows that are not laid out. The layout is
     * repeated after the click so the list shows the change.
     */
    private void tap(int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
    }

    /**
     * Fails unless the button finishes the activity with RESULT_OK; returns the result intent for
     * the caller to check or forward.
     */
    private Intent confirm() {
        activity.findViewById(R.id.title_right_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(IncomeTaxAdditionalActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.additional_list);
    }

    @Test
    public void chosenDeductionsComeBackToTheSalaryPageWithTheirCountAndMonthlyTotal() {
        IndividualIncomeTaxActivity host = Robolectric.buildActivity(IndividualIncomeTaxActivity.class).setup().get();
        ViewPager pager = host.findViewById(R.id.view_pager);
        View salary = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        salary.findViewById(R.id.rl_kouchu).performClick();
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        open(request.intent);
        // Each group row is tapped before its items. Choosing 1100 after 1500 in the rent group
        // replaces the first choice, so the group total is 1100, not 2600.
        tap(14);
        tap(15);
        tap(16);
        tap(18);
        tap(19);
        TextView rentTotal = list.findViewHolderForAdapterPosition(14).itemView.findViewById(R.id.total_price_text);
        assertEquals("1100", rentTotal.getText().toString());

        // The result is sent on the host's original request intent, as a real return would be.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, confirm());
        // Two groups are chosen, for 1100 + 3000 = 4100.
        assertEquals("2项(4100元)", ((TextView) salary.findViewById(R.id.tv_deduction_count)).getText().toString());
    }

    @Test
    public void tappingTheChosenItemAgainClearsItsGroup() {
        // The list is opened with no intent, so it starts with nothing chosen.
        open(null);
        tap(18);
        tap(19);
        tap(19);

        Intent result = confirm();
        // A default of -1 tells a missing extra apart from a real count of 0.
        assertEquals(0, result.getIntExtra("count", -1));
        assertEquals(0, result.getIntExtra("totalPrice", -1));
    }
}
