/*
 * Handles the OK button of the relogin dialog. It validates the stored account, broadcasts the
 * fixed logout action and then opens LoginActivity from the task's activity.
 */
package pay;

import android.content.DialogInterface;
import android.content.Intent;

import com.teltenex.accounts.activity.LoginActivity;

class LoginRedirectClickListener implements DialogInterface.OnClickListener {
    final AccountCheckCallback accountCheckCallback;

    LoginRedirectClickListener(final AccountCheckCallback accountCheckCallback) {
        this.accountCheckCallback = accountCheckCallback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The first two steps match LogoutClickListener; only the LoginActivity launch is extra.
        accountCheckCallback.payQueryCallback.accountManager.validateAccount();
        Intent logoutIntent = new Intent("doudou.action.account.logout");
        accountCheckCallback.payQueryCallback.task.activity.sendBroadcast(logoutIntent);
        Intent loginIntent = new Intent(accountCheckCallback.payQueryCallback.task.activity, LoginActivity.class);
        accountCheckCallback.payQueryCallback.task.activity.startActivity(loginIntent);
    }
}
