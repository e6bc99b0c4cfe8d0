package com.teltenex.accounts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teltenex.calculator.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import callback.ResultCallback;
import r3.AccountManager;
import standin.AccountsApi;
import standin.StandInServer;

/** Register, log in and a wrong password, through the login screen against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Runs once for the class, before any test.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls at most 1000 times with 10 ms sleeps, about 10 s, and stops early once done is
        // true.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            // Posted main-thread work, such as server replies, runs only when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more, so a condition that never held fails the test here.
        assertTrue(done.call());
    }

    static LoginActivity open(int viewType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // show_view_type picks which of LoginActivity's screens opens first.
        intent.putExtra("show_view_type", viewType);
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen and waits until it is done with it (finished, or a failure told). */
    public static LoginActivity logIn(String account, String password) throws Exception {
        // Clears toasts from earlier steps so an old toast cannot end the wait below.
        ShadowToast.reset();
        final LoginActivity activity = open(LoginActivity.FLAG_LOGIN);
        type(activity, R.id.login_account_text, account);
        type(activity, R.id.login_password_text, password);
        activity.findViewById(R.id.login_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A login that succeeds says so, then loads the account info and only then finishes.
                String toast = ShadowToast.getTextOfLatestToast();
                // The wait ends when the activity finishes, or when any toast other than 登录成功
                // appears (a failure message). The success toast alone keeps waiting, because the
                // activity finishes only later.
                return activity.isFinishing() || toast != null && !"登录成功".equals(toast);
            }
        });
        return activity;
    }

    /** Registers an account as the registration screen does: an SMS code, then the registration. */
    public static void register(final String phone, String password) throws Exception {
        AccountManager accounts = new AccountManager(RuntimeEnvironment.getApplication());
        // A one-element array, so the anonymous class and the lambdas can both change the flag.
        final boolean[] done = new boolean[1];
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            // A failure is not recorded, so waitFor times out and the assertion fails.
            @Override
            public void onFailure() {
            }
        };
        accounts.requestSmsCode(phone, callback);
        waitFor(() -> done[0]);
        // Reset before the second request so the first success does not count for it.
        done[0] = false;
        accounts.register(phone, AccountsApi.smsCode(phone), password, "", callback);
        waitFor(() -> done[0]);
        // Toasts from registering must not be read by the caller's next wait.
        ShadowToast.reset();
    }

    @Test
    public void registersWithThePhoneAndTheSmsCodeThenIsLoggedIn() throws Exception {
        final String phone = "13800000001";
        final LoginActivity activity = open(LoginActivity.FLAG_REGISTER);
        type(activity, R.id.register_down_sms_tel_text, phone);
        type(activity, R.id.register_down_sms_password_text, "secret1");
        CheckBox licence = activity.findViewById(R.id.register_down_sms_auto_read_lisence);
        assertFalse(licence.isChecked());
        activity.findViewById(R.id.register_down_sms_reg).performClick();
        // An unchecked licence box stops registration before any request, so the error toast is
        // already there and no wait is needed.
        assertEquals(activity.getString(R.string.accounts_error_license), ShadowToast.getTextOfLatestToast());
        licence.setChecked(true);
        activity.findViewById(R.id.register_down_sms_reg).performClick();
        // The code exists only once the server received the request.
        waitFor(() -> AccountsApi.smsCode(phone) != null);

        type(activity, R.id.register_down_sms_captcha_text, AccountsApi.smsCode(phone));
        activity.findViewById(R.id.register_down_sms_captcha_commit).performClick();
        waitFor(activity::isFinishing);

        // RESULT_OK plus a saved login shows registration ended logged in, with this phone stored
        // as the account's mobile.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(AccountManager.isLoggedIn(activity));
        assertEquals(phone, new AccountManager(activity).getAccount().getMobile());
    }

    @Test
    public void resetsAForgottenPasswordWithAnSmsCode() throws Exception {
        final String phone = "13800000004";
        register(phone, "secret4");
        final LoginActivity activity = open(4);
        type(activity, R.id.findpwd_by_mobile_phone_text, phone);
        activity.findViewById(R.id.findpwd_by_mobile_next).performClick();
        final View step2 = activity.findViewById(R.id.accounts_findpwd_step2_layout);
        // Step 2 appears only after the server answers the first "next", so the wait comes first.
        waitFor(() -> step2.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.findpwd_by_mobile_captcha_send_click).performClick();
        // The code's own reply (its toast) must be in before the login below reads toasts.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.findpwd_by_mobile_captcha_text, AccountsApi.smsCode(phone));
        activity.findViewById(R.id.findpwd_by_mobile_captcha_commit).performClick();
        type(activity, R.id.findpwd_by_mobile_new_password, "newpass4");
        activity.findViewById(R.id.findpwd_by_mobile_save).performClick();
        final View login = activity.findViewById(R.id.accounts_login);
        // After saving, the activity switches back to its login view with the phone already filled
        // in.
        waitFor(() -> login.getVisibility() == View.VISIBLE);

        TextView account = activity.findViewById(R.id.login_account_text);
        assertEquals(phone, account.getText().toString());
        // The new password must log in, and logIn returns a finishing activity only on success.
        assertTrue(logIn(phone, "newpass4").isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndLogsNobodyIn() throws Exception {
        register("13800000002", "secret2");
        LoginActivity activity = logIn("13800000002", "wrong22");

        // This text comes from the server's reply, and the activity stays open with nobody logged
        // in.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(AccountManager.isLoggedIn(activity));
    }

    @Test
    public void withoutTheQqAndWeChatAppsTheirLoginsEndAtOnce() {
        LoginActivity activity = open(LoginActivity.FLAG_LOGIN);
        activity.findViewById(R.id.login_wx).performClick();
        assertEquals("您未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Without the app installed, the wait dialog must already be closed after the click.
        assertFalse(activity.loginWaitDialog.isShowing());

        activity.findViewById(R.id.login_qq).performClick();
        // The QQ login is only checked for ending at once: no dialog left open, no finish, no
        // login.
        assertFalse(activity.loginWaitDialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(AccountManager.isLoggedIn(activity));
    }

    @Test
    public void aRegisteredPhoneIsNotSentAnotherCode() throws Exception {
        register("13800000003", "secret3");
        LoginActivity activity = open(LoginActivity.FLAG_REGISTER);
        type(activity, R.id.register_down_sms_tel_text, "13800000003");
        type(activity, R.id.register_down_sms_password_text, "secret3");
        ((CheckBox) activity.findViewById(R.id.register_down_sms_auto_read_lisence)).setChecked(true);
        activity.findViewById(R.id.register_down_sms_reg).performClick();
        // Waits for any reply, since ShadowToast was reset during register.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // Null means the server issued no code for this number.
        assertNull(AccountsApi.smsCode("13800000003"));
        assertEquals(View.GONE, activity.findViewById(R.id.accounts_register_down_sms_captcha_layout).getVisibility());
    }
}
