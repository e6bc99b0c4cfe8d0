/*
 * Handles the account refresh that follows a paid order. Every branch first dismisses the polling
 * task's progress dialog, which it reaches through the shared PayQueryCallback and its task. On
 * success it sets the activity result, may show the image, notifies the handler and shows a toast.
 * When a new login is needed it shows a dialog the user can't cancel, whose buttons hand off to
 * LoginRedirectClickListener or LogoutClickListener; on failure it shows a network-error toast.
 */
package pay;

import android.text.TextUtils;
import android.widget.Toast;

import com.teltenex.accounts.view.CustomAlertDialog;
import com.teltenex.calculator.R;

import app.account.UserInfo;
import callback.AccountInfoCallback;

class AccountCheckCallback implements AccountInfoCallback {
    /**
     * Gives both dialog listeners their route to the account manager and the task's activity.
     */
    final PayQueryCallback payQueryCallback;

    AccountCheckCallback(final PayQueryCallback payQueryCallback) {
        this.payQueryCallback = payQueryCallback;
    }

    @Override
    public void onSuccess(final UserInfo userInfo) {
        payQueryCallback.task.dialog.dismiss();
        payQueryCallback.task.activity.setResult(10);
        // showImageDialog repeats this empty check, so this test only skips the call.
        if (!TextUtils.isEmpty(payQueryCallback.task.imageUrl)) {
            PayHelper.showImageDialog(payQueryCallback.task.activity, payQueryCallback.task.imageUrl);
        }
        payQueryCallback.task.handler.sendEmptyMessage(10);
        Toast.makeText(payQueryCallback.task.activity, payQueryCallback.task.activity.getString(R.string.th_5), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReloginRequired() {
        payQueryCallback.task.dialog.dismiss();
        new CustomAlertDialog.Builder(payQueryCallback.task.activity).setTitle("提示")
                .setMessage(payQueryCallback.task.activity.getResources().getString(R.string.relogin)).setCancelable(false)
                .setPositiveButton(R.string.alert_dialog_ok, new LoginRedirectClickListener(AccountCheckCallback.this))
                .setNegativeButton(R.string.alert_dialog_cancel, new LogoutClickListener(AccountCheckCallback.this)).create().show();
    }

    @Override
    public void onFailure() {
        payQueryCallback.task.dialog.dismiss();
        Toast.makeText(payQueryCallback.task.activity, payQueryCallback.task.activity.getString(R.string.vip_net_error), Toast.LENGTH_SHORT).show();
    }
}
