/*
 * Checks the My page that MainActivity's account button starts, once with a logged-in account and
 * once logged out. The server is started once for the class. Account data is edited through
 * AccountsApi before a login, and the page then shows that data. openMyPage drives MainActivity,
 * checks the recorded intent and builds MyFragment from it as an activity, and both tests go
 * through it.
 */
package com.teltenex.calculator.fragment;

import static com.teltenex.accounts.activity.LoginActivityTest.logIn;
import static com.teltenex.accounts.activity.LoginActivityTest.register;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.teltenex.accounts.activity.LoginActivity;
import com.teltenex.calculator.MainActivity;
import com.teltenex.calculator.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import r3.AccountManager;
import standin.AccountsApi;
import standin.StandInServer;

/** The My page as MainActivity's account button opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Clicks the account button and returns the started screen. The looper is idled before reading
     * the intent so that any posted work from the click has run.
     */
    private static MyFragment openMyPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.account_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyFragment.class.getName(), intent.getComponent().getClassName());
        // MyFragment is driven with buildActivity, so it is started as an activity and its views
        // are reached with findViewById.
        return Robolectric.buildActivity(MyFragment.class, intent).setup().get();
    }

    @Test
    public void showsTheNicknamePointsAndVipFrameOfTheLoggedInUser() throws Exception {
        // The account is registered and logged in only to obtain an access token;
        // AccountsApi.account uses that token to return the record that the next lines edit.
        register("13800000021", "secret21");
        AccountsApi.Account account = AccountsApi.account(new AccountManager(logIn("13800000021", "secret21"))
                .getAccount().getAccessToken());
        account.nickname = "小豆";
        account.totalScore = 2500;
        // The VIP expiry is set one day ahead of now, in milliseconds (24 × 3600 × 1000), so it is
        // still in the future when the page checks it.
        account.vipExpireTime = System.currentTimeMillis() + 24 * 3600 * 1000L;
        // The fields are edited before this second login, and the page built after it is expected
        // to show the edited values.
        logIn("13800000021", "secret21");

        MyFragment page = openMyPage();
        TextView nickname = page.findViewById(R.id.nick_name).findViewById(R.id.content_name);
        assertEquals("小豆", nickname.getText().toString());
        assertEquals("2500", ((TextView) page.findViewById(R.id.score_text)).getText().toString());
        // 2500 points shows as 约2.50元, which fits points divided by 1000 with two decimals.
        assertEquals("约2.50元", ((TextView) page.findViewById(R.id.score_text_tip)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.vip_decorate).getVisibility());
    }

    @Test
    public void aLoggedOutUserHasNoVipFrameAndATapOnTheHeadOpensTheLogin() {
        // Robolectric gives each test a fresh application, so the other test's login does not
        // carry over and this page opens logged out.
        MyFragment page = openMyPage();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.vip_decorate).getVisibility());
        page.findViewById(R.id.account_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The head is expected to start the login for a result, so the intent is read from the
        // for-result queue.
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }
}
