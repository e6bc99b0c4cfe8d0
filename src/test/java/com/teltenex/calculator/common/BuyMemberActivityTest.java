package com.teltenex.calculator.common;

import static com.teltenex.accounts.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.wxapi.WXPayEntryActivity;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.account.UserInfo;
import callback.ResultCallback;
import com.teltenex.accounts.activity.LoginActivityTest;
import pay.PayHelper;
import r3.AccountManager;
import standin.AccountsApi;
import standin.PaymentApi;
import standin.StandInServer;

/** Buying VIP: the commodities from the server, an order paid with Alipay that stays unpaid, one the billing marks paid. */
@RunWith(RobolectricTestRunner.class)
public class BuyMemberActivityTest {

    /**
     * The server is started once for the class; logIn and the purchase both call it.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Registers an account as the registration screen does, then logs in with it directly. */
    public static UserInfo logIn(String phone) throws Exception {
        LoginActivityTest.register(phone, "secret");
        AccountManager accounts = new AccountManager(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous callback set a flag that the enclosing method
        // then polls.
        final boolean[] done = new boolean[1];
        // The remaining arguments are passed exactly as they stand.
        accounts.login(phone, "secret", null, "", "member", new ResultCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            // A failed login leaves the flag unset, so the waitFor below never sees it become
            // true.
            @Override
            public void onFailure() {
            }
        });
        waitFor(() -> done[0]);
        // Returns the account that the AccountManager holds after logging in, including its access
        // token.
        return accounts.getAccount();
    }

    /** Opens the VIP screen, picks the first commodity and pays with Alipay, which leaves the order unpaid. */
    private static ActivityController<BuyMemberActivity> payWithAlipay() throws Exception {
        ActivityController<BuyMemberActivity> controller = Robolectric.buildActivity(BuyMemberActivity.class).setup();
        BuyMemberActivity activity = controller.get();
        final TextView button = activity.findViewById(R.id.vip_button);
        // The button is enabled only after the commodities arrive from the server, and its text
        // shows the first one's price.
        waitFor(button::isEnabled);
        assertEquals("立即开通（6.00元）", button.getText().toString());
        assertEquals("您当前还不是VIP会员", text(activity, R.id.vip_info));

        // Clearing the toasts makes the wait below detect the toast from this payment, not an
        // older one.
        ShadowToast.reset();
        button.performClick();
        // The payment choice opens as a popup, which the application's shadow records.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_zhifubao).performClick();
        // The Alipay call ends in a toast; waiting for it ensures the order has been created.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.th_6), ShadowToast.getTextOfLatestToast());
        // PayHelper keeps the id of the new order, and the tests pass it to PaymentApi to mark it
        // paid.
        assertFalse(PayHelper.getOrderId().isEmpty());
        return controller;
    }

    /** The WeChat result page reports the payment done; back on the VIP screen the order is looked up. */
    private static void returnFromPayment(ActivityController<BuyMemberActivity> controller) throws Exception {
        ShadowToast.reset();
        // The static flag is what the VIP screen reads on resume to decide whether to look the
        // order up.
        WXPayEntryActivity.paySuccess = true;
        // Pausing and then resuming runs the screen's return path, as happens when a user comes
        // back from the payment app.
        controller.pause().resume();
        // Sleeps three seconds before polling for the toast that reports the lookup result.
        Thread.sleep(3000);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static String text(BuyMemberActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anUnpaidOrderLeavesTheAccountWithoutVip() throws Exception {
        UserInfo user = logIn("13800001101");
        ActivityController<BuyMemberActivity> controller = payWithAlipay();
        returnFromPayment(controller);

        BuyMemberActivity activity = controller.get();
        assertEquals(activity.getString(R.string.th_6), ShadowToast.getTextOfLatestToast());
        assertEquals("您当前还不是VIP会员", text(activity, R.id.vip_info));
        // The server account keeps a zero expiry time for an order that was never paid.
        assertEquals(0, AccountsApi.account(user.getAccessToken()).vipExpireTime);
        // The local copy agrees with the server, so the unpaid lookup did not change the saved
        // account.
        assertEquals(0, new AccountManager(activity).getAccount().getVipExpireTime());
    }

    @Test
    public void anOrderTheBillingMarksPaidTurnsVipOn() throws Exception {
        UserInfo user = logIn("13800001102");
        ActivityController<BuyMemberActivity> controller = payWithAlipay();
        // The billing marks the order paid before the screen returns, and that is the only
        // difference from the unpaid test.
        PaymentApi.paid(PayHelper.getOrderId());
        returnFromPayment(controller);

        BuyMemberActivity activity = controller.get();
        assertEquals(activity.getString(R.string.th_5), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.vip_10), text(activity, R.id.vip_info));
        // A new membership shows 29 days remaining.
        assertEquals("VIP剩余29天", text(activity, R.id.vip_tip_text));
        // The screen sets result code 10 after a successful purchase, so the activity that started
        // it can refresh.
        assertEquals(10, shadowOf(activity).getResultCode());
        assertTrue(new AccountManager(activity).getAccount().getVipExpireTime() > System.currentTimeMillis());
        // The local account copies the expiry time from the server, so the two values are equal.
        assertEquals(AccountsApi.account(user.getAccessToken()).vipExpireTime,
                new AccountManager(activity).getAccount().getVipExpireTime());
    }
}
