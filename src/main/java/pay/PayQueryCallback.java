/*
 * Interprets the reply to the order query sent by OrderQueryTask. A paid order (code 0, status 1)
 * hands over to AccountCheckCallback to refresh the account. Any other status shows the task's
 * message; a non-zero code shows the server message; and empty replies, parse errors and network
 * errors post 247 to the handler.
 */
package pay;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import r3.AccountManager;
import app.account.HttpRequestTask;

class PayQueryCallback implements HttpRequestTask.ResponseListener {
    final OrderQueryTask task;
    final AccountManager accountManager;

    PayQueryCallback(final OrderQueryTask task, final AccountManager accountManager) {
        this.task = task;
        this.accountManager = accountManager;
    }

    @Override
    public void onResponse(final String data) {
        try {
            JSONObject object = new JSONObject(data);
            // Example: {"code":0,"data":{"status":1}} refreshes the account, while status 0 in the
            // same reply shows task.toastMessage and dismisses the dialog.
            if (object.has("code") && object.getInt("code") == 0) {
                JSONObject infoData = object.getJSONObject("data");
                int status = infoData.getInt("status");
                if (status == 1) {
                    // the dialog is dismissed by the account callback
                    accountManager.refreshAccountInfo(new AccountCheckCallback(this));
                    return;
                } else {
                    PayHelper.showToast((Context) task.activity, task.toastMessage);
                }
            } else if (object.has("message") && !TextUtils.isEmpty(object.getString("message"))) {
                PayHelper.showToast((Context) task.activity, object.getString("message"));
            } else {
                task.handler.sendEmptyMessage(247);
            }
        } catch (Exception e) {
            e.printStackTrace();
            task.handler.sendEmptyMessage(247);
        }
        // Reached by every path except the paid one, including after a caught exception.
        task.dialog.dismiss();
    }

    @Override
    public void onError() {
        task.handler.sendEmptyMessage(247);
        task.dialog.dismiss();
    }
}
