/*
 * Shared loading for the lottery pages: load posts a request under a loading dialog and hands the
 * answer's result object to the subclass's showResult. No network, a failed request, an unreadable
 * answer or an exception thrown inside showResult all end in showNoData(true) and a toast. Because
 * of this, subclasses may throw on missing fields instead of checking for them.
 */
package com.teltenex.calculator.lifeServices;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.teltenex.calculator.R;

import app.almanac.HttpPostTask;
import app.common.NetworkUtil;
import dialog.LoadingDialogs;

import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * A page of past draws or of one draw: it loads the lottery server's "result" under the loading dialog; with no
 * network, a failed request or an answer it cannot read it shows its no-data state and says so.
 */
abstract class LotteryPageActivity extends Activity {

    /**
     * Made anew by each load call and null until the first one, which is why onDestroy checks for
     * null.
     */
    Dialog loadingDialog;

    /** Shows the answer's result, and the no-data state where it holds nothing to show. */
    abstract void showResult(JSONObject result) throws Exception;

    abstract void showNoData(boolean b);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still up when the page closes from being left on
        // the finished activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    void load(String url, String params) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoData(true);
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog = LoadingDialogs.create(this);
        loadingDialog.show();
        new HttpPostTask(this, new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                try {
                    // The return skips the failure path only when showResult finishes without
                    // throwing.
                    showResult(new JSONObject(response).getJSONObject("result"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onFailure();
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                showNoData(true);
                Toast.makeText(LotteryPageActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }
        }, false).executeOnExecutor(Executors.newCachedThreadPool(), url, params);
    }
}
