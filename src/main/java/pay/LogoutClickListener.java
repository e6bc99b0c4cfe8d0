/*
 * Handles the cancel button of the relogin dialog. It validates the stored account and broadcasts
 * the same action string as LoginRedirectClickListener, but opens no login screen.
 */
package pay;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final AccountCheckCallback accountCheckCallback;

    LogoutClickListener(final AccountCheckCallback accountCheckCallback) {
        this.accountCheckCallback = accountCheckCallback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        accountCheckCallback.payQueryCallback.accountManager.validateAccount();
        Intent logoutIntent = new Intent("doudou.action.account.logout");
        accountCheckCallback.payQueryCallback.task.activity.sendBroadcast(logoutIntent);
    }
}
