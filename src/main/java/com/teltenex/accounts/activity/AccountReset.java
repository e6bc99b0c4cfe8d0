/*
 * Checks the typed name locally, then sends it with the saved access token and the device query to
 * the account server. Only on success does it update the stored account and return the name. A
 * failure just hides the loading dialog and leaves the screen open for another try.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.view.LoadingDialog;
import com.teltenex.calculator.R;

import app.account.UserInfo;
import app.common.DeviceIdUtil;
import app.common.DialogUtils;
import callback.ResultCallback;
import r3.AccountManager;

/**
 * Sets the account name, which may be changed once; the new name goes back to the caller as "memberName".
 */
public class AccountReset extends Activity {
    private EditText nameInput;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_nick_layout);
        // Set first so that leaving by back or by the top button reports a cancel; only a saved
        // name replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
        ((TextView) findViewById(R.id.accounts_top_title)).setText(R.string.accounts_name_modification);
        findViewById(R.id.accounts_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameInput = (EditText) findViewById(R.id.name);
        nameInput.setHint(R.string.accounts_name_rule);
        findViewById(R.id.confirm_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitName(nameInput.getText().toString().trim());
            }
        });
    }

    private void submitName(final String name) {
        // A letter, then 5 to 19 letters, digits or underscores, so 6 to 20 characters in all:
        // "ab12" fails and "user_01" passes. Because of this, the name needs no URL encoding in
        // the query below.
        if (!name.matches("[A-Za-z][A-Za-z0-9_]{5,19}")) {
            Toast.makeText(this, R.string.accounts_name_rule, Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog = DialogUtils.showLoadingDialog(this, 12);
        final AccountManager accountManager = new AccountManager(this);
        final UserInfo user = accountManager.getAccount();
        // The query is built by hand, and the token is read from the stored account.
        String params = "access_token=" + user.getAccessToken() + "&memberName=" + name
                + DeviceIdUtil.getDeviceIdQuery(this);
        accountManager.confirmPhoneCode(params, new ResultCallback() {
            @Override
            public void onSuccess() {
                DialogUtils.dismissDialog(loadingDialog);
                // The stored account changes only after the server has accepted the name, which
                // keeps local and server state in step.
                user.setMemberName(name);
                user.setModifiedAccount(false);
                accountManager.updateAccount(user);
                setResult(RESULT_OK, new Intent().putExtra("memberName", name));
                finish();
            }

            @Override
            public void onFailure() {
                DialogUtils.dismissDialog(loadingDialog);
            }
        });
    }
}
