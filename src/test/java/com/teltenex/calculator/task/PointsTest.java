/*
 * Drives the points screens end to end against StandInServer, checking both what the screens show
 * and the score that AccountsApi keeps for the account. Most tests log in, earn points by signing
 * in or by a task, then open a screen through the click that leads to it. next() turns each
 * recorded start into a real activity so its extras arrive, and row() lays out lists so their rows
 * can be clicked. The server is started once for the class and holds every account, so each test
 * uses its own phone number to begin from an unused account.
 */
package com.teltenex.calculator.task;

import static com.teltenex.calculator.common.BuyMemberActivityTest.logIn;
import static com.teltenex.accounts.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.SignRewardVideoDialog;
import com.teltenex.calculator.fragment.MyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.account.UserInfo;
import r3.AccountManager;
import standin.AccountsApi;
import standin.StandInServer;

/** Points: the daily sign-in, a task completed, the points history, and a withdrawal the points must cover. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    /**
     * Runs once before any test, so all tests share one server and the accounts on it outlive each
     * test.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SignInActivity signIn() throws Exception {
        // The sign-in screen loads its numbers after it appears, so callers wait until the score
        // text is filled before reading any field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("boost", 0);
        final SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        waitFor(() -> !text(activity, R.id.score_text).isEmpty());
        return activity;
    }

    /** The started activity, created as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class before building makes a wrong navigation fail on the name, rather
        // than building the wrong type from the intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent passes on the extras the starting screen put in it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays a list out so that its rows exist, and returns row i. */
    static View row(RecyclerView list, int i) {
        // A RecyclerView binds its rows only during layout, so without an exact 1080 by 4000 pass
        // getChildAt returns null; rows beyond that height are not bound either.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    @Test
    public void theDailySignInAddsPointsOnce() throws Exception {
        // Row 0 of the My page's task list is the sign-in task.
        final MyFragment page = TaskViewTest.myPage("13800001201");
        row(TaskViewTest.tasks(page), 0).findViewById(R.id.goto_sign_in).performClick();
        final SignInActivity activity = next(page, SignInActivity.class);
        waitFor(() -> !text(activity, R.id.score_text).isEmpty());
        assertEquals("已连续签到1天，累计签到1天", text(activity, R.id.sign_in_text));
        assertEquals("今日获得10豆豆", text(activity, R.id.today_score_text));
        assertEquals("我的豆豆：10", text(activity, R.id.score_text));
        // RESULT_OK is what tells the My page, waiting below, to refresh its score and its task
        // row.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The My page hears of it: the new points, the task done.
        waitFor(() -> "10".equals(text(page, R.id.score_text)) && "已完成".equals(
                ((TextView) row(TaskViewTest.tasks(page), 0).findViewById(R.id.goto_sign_in)).getText().toString()));

        // Opening sign-in a second time on the same day must leave both the screen and the server
        // at 10, so the points are added only once.
        assertEquals("我的豆豆：10", text(signIn(), R.id.score_text));
        assertEquals(10, AccountsApi.account(new AccountManager(page).getAccount().getAccessToken()).totalScore);
    }

    @Test
    public void withNoAdToShowTheSignInChoiceEndsAsANormalSignIn() {
        SignRewardVideoDialog choice = Robolectric.setupActivity(SignRewardVideoDialog.class);
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        assertEquals(SignRewardVideoDialog.SIGN_TYPE_NORMAL, shadowOf(choice).getResultIntent().getIntExtra("sign_type", 0));
    }

    @Test
    public void theHistoryListsTheSignInUnderItsMonth() throws Exception {
        // The sign-in adds one +10 entry, and the history shows it as two rows: a month header at
        // row 0 and the entry at row 1.
        logIn("13800001202");
        signIn();
        TaskActivity points = Robolectric.setupActivity(TaskActivity.class);
        points.findViewById(R.id.score_detail_bt).performClick();
        final ScoreDetailedActivity history = next(points, ScoreDetailedActivity.class);
        final RecyclerView list = history.findViewById(R.id.task_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("账户明细", text(history, R.id.title_text));
        // The header shows the current month as yyyy-MM, because the entry was just made.
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        assertEquals(month, ((TextView) row(list, 0).findViewById(R.id.date)).getText().toString());
        assertEquals("每日签到", ((TextView) row(list, 1).findViewById(R.id.title_text)).getText().toString());
        assertEquals("+10", ((TextView) row(list, 1).findViewById(R.id.score_text)).getText().toString());

        ShadowToast.reset();
        // The consumption menu item switches the title and loads spent points; this account has
        // spent none, so only the empty-list toast appears.
        history.mToolbar.getMenu().performIdentifierAction(R.id.menu_consume_score, 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());
        assertEquals("积分消费记录", text(history, R.id.title_text));
    }

    @Test
    public void sharingTheTaskCardCompletesTheShareTask() throws Exception {
        UserInfo user = logIn("13800001205");
        // Granted first so that sharing, which may need to write the card image, is not stopped by
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInShareActivity.class)
                .putExtra("taskId", "share_app").putExtra("share_type", 1);
        SignInShareActivity share = Robolectric.buildActivity(SignInShareActivity.class, intent).setup().get();
        share.findViewById(R.id.share_qq).performClick();
        // Completion is shown by the broadcast the app sends; the score is read only after it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.teltenex.calculator.action.task.finish".equals(sent.getAction())));
        // The fresh account starts at 0, so the share task alone is worth 30.
        assertEquals(30, AccountsApi.account(user.getAccessToken()).totalScore);
    }

    /** From the points page to the exchange mall's cash entry, with a WeChat account bound. */
    private static CashWithdrawalActivity openWithdrawal(UserInfo user) throws Exception {
        // Set on the server account before the screens open, so the withdrawal page loads an
        // account with WeChat bound.
        AccountsApi.account(user.getAccessToken()).wxOpenId = "wx-" + user.getMemberId();
        TaskActivity points = Robolectric.setupActivity(TaskActivity.class);
        points.findViewById(R.id.exchange_bt).performClick();
        IntegralExchangeActivity mall = next(points, IntegralExchangeActivity.class);
        // Row 1 of the exchange mall is the cash entry.
        row((RecyclerView) mall.findViewById(R.id.task_recycler_view), 1).findViewById(R.id.exchange_bt).performClick();
        final CashWithdrawalActivity withdrawal = next(mall, CashWithdrawalActivity.class);
        // Ready once the three amounts have loaded, the first is selected and the WeChat binding
        // has arrived; clicking sooner could act on an empty list.
        waitFor(() -> withdrawal.items.size() == 3 && withdrawal.items.get(0).selected
                && !withdrawal.wxOpenId.isEmpty());
        return withdrawal;
    }

    @Test
    public void aWithdrawalIsRefusedWhenThePointsAreTooFew() throws Exception {
        UserInfo user = logIn("13800001203");
        signIn();
        CashWithdrawalActivity withdrawal = openWithdrawal(user);
        // The account holds only the 10 points from its one sign-in.
        assertEquals("10", text(withdrawal, R.id.score_text));

        ShadowToast.reset();
        withdrawal.findViewById(R.id.wx_pay).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("积分不足，无法兑换", ShadowToast.getTextOfLatestToast());
        // The refusal is made before anything reaches the server: neither the total nor the
        // withdrawn score changes.
        assertEquals(10, AccountsApi.account(user.getAccessToken()).totalScore);
        assertEquals(0, AccountsApi.account(user.getAccessToken()).withdrawScore);
    }

    @Test
    public void aWithdrawalTheScoreCoversSpendsIt() throws Exception {
        UserInfo user = logIn("13800001204");
        // Set straight on the server, so the score comes in with the page's first load.
        AccountsApi.account(user.getAccessToken()).totalScore = 1500;
        final CashWithdrawalActivity withdrawal = openWithdrawal(user);

        ShadowToast.reset();
        withdrawal.findViewById(R.id.wx_pay).performClick();
        // The first, preselected item costs 1000 here: 1500 minus 1000 leaves 500, which the page
        // shows and the server keeps.
        waitFor(() -> "500".equals(text(withdrawal, R.id.score_text)));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("1000", text(withdrawal, R.id.withdraw_score_text));
        assertEquals(500, AccountsApi.account(user.getAccessToken()).totalScore);
    }
}
