/*
 * Tests the task list on the My page: what it loads from the server, and the web task that counts
 * only when its page stays open long enough. myPage() gives the account a theme on the server,
 * refreshes the app's copy of the account, and only then opens the page, which shows the list once
 * it has a theme. openWebTask() clicks the web task and starts the WebViewActivity the page asked
 * for with a request code. The reading time is measured on Robolectric's main looper clock: ten
 * seconds earn result code 11 and nine do not, and without a network nothing is earned.
 */
package com.teltenex.calculator.task;

import static com.teltenex.accounts.activity.LoginActivityTest.waitFor;
import static com.teltenex.calculator.common.BuyMemberActivityTest.logIn;
import static com.teltenex.calculator.lifeServices.LifeServicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltenex.accounts.activity.WebViewActivity;
import com.teltenex.calculator.R;
import com.teltenex.calculator.fragment.MyFragment;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.account.UserInfo;
import callback.AccountInfoCallback;
import r3.AccountManager;
import standin.AccountsApi;
import standin.StandInServer;

/** The My page's task list: the stand-in's tasks, and a web task whose page, read for its time, completes it. */
@RunWith(RobolectricTestRunner.class)
public class TaskViewTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The My page of a logged-in account that owns a theme (the task list needs one), once it shows the tasks. */
    static MyFragment myPage(String phone) throws Exception {
        // The theme is set on the server after logging in, so the app's copy of the account lacks
        // it until the refresh below.
        UserInfo user = logIn(phone);
        AccountsApi.account(user.getAccessToken()).themeIds = "theme_1";
        // An array, because the anonymous callback can set an element but cannot assign a captured
        // local.
        final boolean[] refreshed = new boolean[1];
        new AccountManager(RuntimeEnvironment.getApplication()).refreshAccountInfo(new AccountInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                refreshed[0] = true;
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onReloginRequired() {
            }
        });
        // The page must open only after the refresh, or it reads an account with no theme and
        // keeps the task list hidden.
        waitFor(() -> refreshed[0]);
        final MyFragment page = Robolectric.setupActivity(MyFragment.class);
        // Visibility is the sign that the list has loaded.
        waitFor(() -> page.findViewById(R.id.task_view).getVisibility() == View.VISIBLE);
        return page;
    }

    /** The task list of the page. */
    static RecyclerView tasks(MyFragment page) {
        // The list sits inside the task_view container, so it is looked up from there.
        return page.findViewById(R.id.task_view).findViewById(R.id.task_recycler_view);
    }

    /** Taps the web task's button and opens the page it asks for. */
    private static WebViewActivity openWebTask(MyFragment page) {
        // Row 1 is the web task.
        PointsTest.row(tasks(page), 1).findViewById(R.id.goto_sign_in).performClick();
        // The page starts the web screen for a result, which is how the read time comes back to
        // it.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(TaskView.REQUEST_CODE_WEB, started.requestCode);
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
    }

    @Test
    public void aWebTaskReadForItsTimeIsCompletedAndAddsItsPoints() throws Exception {
        final MyFragment page = myPage("13800001301");
        String token = new AccountManager(page).getAccount().getAccessToken();
        // StandInServer serves six tasks; the reading task is the second of them.
        assertEquals(6, tasks(page).getAdapter().getItemCount());
        assertEquals("阅读使用帮助", text(PointsTest.row(tasks(page), 1), R.id.title_text));
        assertEquals("+20", text(PointsTest.row(tasks(page), 1), R.id.score_text));
        assertEquals("去完成", text(PointsTest.row(tasks(page), 1), R.id.goto_sign_in));

        WebViewActivity web = openWebTask(page);
        // The URL is built from the calculator.server system property, the same base the app sends
        // its requests to.
        assertEquals(System.getProperty("calculator.server") + "/static/task/help.html",
                web.getIntent().getStringExtra(WebViewActivity.KEY_URL));
        // Advancing the main looper clock by ten seconds is what counts as reading time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        web.findViewById(R.id.web_back_bt).performClick();
        // Code 11 tells the page that the required time was spent.
        assertEquals(11, shadowOf(web).getResultCode());

        // The result is passed to the page by hand, as Android would on return; the page then
        // marks the task done and the server adds its 20 points.
        shadowOf(page).receiveResult(web.getIntent(), shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        waitFor(() -> "已完成".equals(text(PointsTest.row(tasks(page), 1), R.id.goto_sign_in)));
        assertEquals(20, AccountsApi.account(token).totalScore);
    }

    @Test
    public void aWebPageLeftBeforeItsTimeReportsNothing() throws Exception {
        WebViewActivity web = openWebTask(myPage("13800001302"));
        // Nine seconds is one second short of the ten that earn code 11.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        web.findViewById(R.id.web_back_bt).performClick();
        assertFalse(shadowOf(web).getResultCode() == 11);
    }

    @Test
    public void aWebTaskOpenedWithoutANetworkReportsNothing() throws Exception {
        MyFragment page = myPage("13800001303");
        // With no active network, leaving after ten seconds must still not earn code 11.
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebViewActivity web = openWebTask(page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        web.findViewById(R.id.web_back_bt).performClick();
        assertFalse(shadowOf(web).getResultCode() == 11);
    }
}
