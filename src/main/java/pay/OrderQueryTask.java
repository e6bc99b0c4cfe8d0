/*
 * Runs on a plain thread started by PayHelper.startOrderPolling, waits three seconds, then asks
 * the server for the order's state using the current access token. Its fields carry the activity,
 * progress dialog, image URL, handler and fallback message to PayQueryCallback and
 * AccountCheckCallback, which read them when the response arrives.
 */
package pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import java.util.concurrent.Executors;

import r3.AccountManager;
import app.account.ApiUrls;
import app.account.HttpRequestTask;

final class OrderQueryTask implements Runnable {
    final Activity activity;
    final String orderId;
    final ProgressDialog dialog;
    final String imageUrl;
    final Handler handler;
    final String toastMessage;

    OrderQueryTask(final Activity activity,
                   final String orderId,
                   final ProgressDialog progressDialog,
                   final String imageUrl,
                   final Handler handler,
                   final String toastMessage) {
        this.activity = activity;
        this.orderId = orderId;
        this.dialog = progressDialog;
        this.imageUrl = imageUrl;
        this.handler = handler;
        this.toastMessage = toastMessage;
    }

    @Override
    public void run() {
        try {
            // The delay runs off the main thread, so the UI keeps responding; an interruption is
            // only logged and the query is still sent.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        final AccountManager accountManager = new AccountManager(activity);
        final String params = "access_token=" + accountManager.getAccount().getAccessToken() + "&orderId=" + orderId;
        new HttpRequestTask(activity, new PayQueryCallback(OrderQueryTask.this, accountManager)).executeOnExecutor(
                Executors.newCachedThreadPool(), ApiUrls.QUERY_ORDER, params);
    }
}
