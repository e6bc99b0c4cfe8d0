/*
 * Checks the VIP offer on the My page's view pager for both login states, against StandInServer.
 * The offer() helper waits for the pager to become visible, then lays it out so that its page and
 * the vip_add button exist. Logging in uses BuyMemberActivityTest.logIn, and each test registers a
 * different phone number. When the user is not logged in, the login result must come back with
 * RESULT_OK before the purchase screen opens.
 */
package com.teltenex.calculator.adapter;

import static com.teltenex.calculator.common.BuyMemberActivityTest.logIn;
import static com.teltenex.accounts.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.teltenex.accounts.activity.LoginActivity;
import com.teltenex.calculator.R;
import com.teltenex.calculator.common.BuyMemberActivity;
import com.teltenex.calculator.fragment.MyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** The My page's VIP pager: its offer opens the purchase, through the login first for a user who is not logged in. */
@RunWith(RobolectricTestRunner.class)
public class VipInfoPagerAdapterTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The offer's button on the pager's page, laid out. */
    private static TextView offer(MyFragment page) throws Exception {
        // The pager stays hidden until the page has loaded what it shows, so the test waits for
        // VISIBLE before laying it out.
        final ViewPager pager = page.findViewById(R.id.view_pager);
        waitFor(() -> pager.getVisibility() == View.VISIBLE);
        // A pager creates its page views only when it is laid out, so without a frame vip_add
        // would not be found.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 150);
        return pager.findViewById(R.id.vip_add);
    }

    @Test
    public void theOfferOfAUserNotLoggedInOpensTheLoginAndThenThePurchase() throws Exception {
        MyFragment page = Robolectric.setupActivity(MyFragment.class);
        TextView offer = offer(page);
        assertEquals("立即开通", offer.getText().toString());
        // The click is made without any account, so it must lead to login first.
        offer.performClick();

        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The page asks for a result under REQUEST_LOGIN, which is how it later knows to continue
        // to the purchase.
        assertEquals(MyFragment.REQUEST_LOGIN, login.requestCode);

        // The account is created and logged in before the result arrives, as it would be in the
        // real login screen.
        logIn("13800001311");
        // A RESULT_OK with no data is enough to make the page open the purchase screen.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(BuyMemberActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOfferOfALoggedInUserOpensThePurchase() throws Exception {
        // This user is logged in before the page is built, so the first click goes straight to the
        // purchase screen.
        logIn("13800001312");
        MyFragment page = Robolectric.setupActivity(MyFragment.class);
        offer(page).performClick();
        ShadowActivity.IntentForResult buy = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(BuyMemberActivity.class.getName(), buy.intent.getComponent().getClassName());
        // The purchase is started for a result with request code 11, so the page can react when
        // the purchase finishes.
        assertEquals(11, buy.requestCode);
    }
}
