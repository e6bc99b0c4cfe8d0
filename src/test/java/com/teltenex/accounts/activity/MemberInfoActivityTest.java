package com.teltenex.accounts.activity;

import static com.teltenex.accounts.activity.LoginActivityTest.logIn;
import static com.teltenex.accounts.activity.LoginActivityTest.register;
import static com.teltenex.accounts.activity.LoginActivityTest.type;
import static com.teltenex.accounts.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import r3.AccountManager;
import standin.AccountsApi;
import standin.StandInServer;

/** The profile of a logged-in account: nickname, password, phone and logout, through the profile screens. */
@RunWith(RobolectricTestRunner.class)
public class MemberInfoActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * The profile loads the account asynchronously. The account row showing the phone marks the
     * moment the screen is ready.
     */
    private static MemberInfoActivity openProfile(String phone, String password) throws Exception {
        register(phone, password);
        logIn(phone, password);
        final MemberInfoActivity activity = Robolectric.setupActivity(MemberInfoActivity.class);
        final TextView account = activity.findViewById(R.id.account_layout).findViewById(R.id.content_text);
        waitFor(() -> phone.equals(account.getText().toString()));
        return activity;
    }

    /** Opens the screen that activity started for a result. */
    private static <T extends Activity> T started(Activity activity, Class<T> type) {
        // Takes the intent of the next startActivityForResult and checks it targets the expected
        // class before building that activity from it.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void changesTheNicknameOnTheServerAndOnTheProfile() throws Exception {
        MemberInfoActivity profile = openProfile("13800000011", "secret11");
        profile.findViewById(R.id.nick_layout).performClick();
        NickActivity nick = started(profile, NickActivity.class);
        type(nick, R.id.name, "小明同学");
        nick.findViewById(R.id.confirm_layout).performClick();
        waitFor(nick::isFinishing);

        // Robolectric does not return a result to the caller by itself, so the nickname screen's
        // result code and intent are handed to the profile here.
        shadowOf(profile).receiveResult(shadowOf(profile).peekNextStartedActivity(), shadowOf(nick).getResultCode(),
                shadowOf(nick).getResultIntent());
        TextView nickText = profile.findViewById(R.id.nick_layout).findViewById(R.id.content_text);
        assertEquals("小明同学", nickText.getText().toString());
        String token = new AccountManager(profile).getAccount().getAccessToken();
        // The server's record, looked up by the access token, must carry the new nickname, and so
        // must the locally stored account.
        assertEquals("小明同学", AccountsApi.account(token).nickname);
        assertEquals("小明同学", new AccountManager(profile).getAccount().getNickname());
    }

    @Test
    public void changesThePasswordAndLogsInWithTheNewOne() throws Exception {
        MemberInfoActivity profile = openProfile("13800000012", "secret12");
        profile.findViewById(R.id.phone_psw_layout).findViewById(R.id.bottom_layout).performClick();
        ModifyPasswordActivity modify = started(profile, ModifyPasswordActivity.class);
        // The three password rows share the input_text id, so typeRow searches inside one row at a
        // time.
        typeRow(modify.findViewById(R.id.old_pwd_layout), "secret12");
        typeRow(modify.findViewById(R.id.new_pwd_layout), "newpass12");
        typeRow(modify.findViewById(R.id.confirm_pwd_layout), "newpass12");
        modify.findViewById(R.id.confirm_layout).performClick();
        waitFor(modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());

        // Logs out locally so the next logIn calls run from scratch.
        new AccountManager(profile).clearAccount();
        // The old password must now fail. logIn returns without finishing after the failure toast.
        assertFalse(logIn("13800000012", "secret12").isFinishing());
        assertTrue(logIn("13800000012", "newpass12").isFinishing());
        assertTrue(AccountManager.isLoggedIn(profile));
    }

    @Test
    public void changesThePhoneWithTheOldNumbersCodeThenTheNewOnes() throws Exception {
        MemberInfoActivity profile = openProfile("13800000014", "secret14");
        // The token is read before the change so the server record can be found after the number
        // moves.
        String token = new AccountManager(profile).getAccount().getAccessToken();
        profile.findViewById(R.id.phone_psw_layout).findViewById(R.id.top_layout).performClick();
        final ModifyPhoneNumActivity modify = started(profile, ModifyPhoneNumActivity.class);
        // The first code goes to the current number, before a new one is typed.
        modify.findViewById(R.id.verification_btn).performClick();
        waitFor(() -> AccountsApi.smsCode("13800000014") != null);
        type(modify, R.id.verification_code, AccountsApi.smsCode("13800000014"));
        modify.findViewById(R.id.modify_phone_ok_btn).performClick();
        // The new-number field appears only after the old number's code is accepted.
        waitFor(() -> modify.findViewById(R.id.new_phone_layout).getVisibility() == View.VISIBLE);

        type(modify, R.id.new_phone, "13800000015");
        modify.findViewById(R.id.verification_btn).performClick();
        waitFor(() -> AccountsApi.smsCode("13800000015") != null);
        type(modify, R.id.verification_code, AccountsApi.smsCode("13800000015"));
        modify.findViewById(R.id.modify_phone_ok_btn).performClick();
        waitFor(modify::isFinishing);
        // The server record under the same token now holds the new number.
        assertEquals("13800000015", AccountsApi.account(token).mobile);
    }

    @Test
    public void logsOutHereAndOnTheServer() throws Exception {
        MemberInfoActivity profile = openProfile("13800000013", "secret13");
        String token = new AccountManager(profile).getAccount().getAccessToken();
        profile.findViewById(R.id.save_layout).performClick();
        // The save row opens a confirm dialog, and its positive button starts the logout.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        // The server drops the token's account only after the logout request arrives.
        waitFor(() -> AccountsApi.account(token) == null);

        assertFalse(AccountManager.isLoggedIn(profile));
        waitFor(profile::isFinishing);
        assertNull(AccountsApi.account(token));
    }

    /**
     * Searches only inside row, because every row uses the same input_text id.
     */
    private static void typeRow(android.view.View row, String text) {
        ((TextView) row.findViewById(R.id.input_text)).setText(text);
    }
}
