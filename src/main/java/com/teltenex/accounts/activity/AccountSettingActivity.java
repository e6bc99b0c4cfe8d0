/*
 * Offers one action, which opens the account deletion page in WebViewActivity with the access
 * token in its query and waits for the result. Only result code 2 from that request counts as a
 * deleted account; any other result leaves this screen open.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;

import app.account.ApiUrls;
import r3.AccountManager;

/**
 * Account settings: the account deletion, a page of the account server shown in WebViewActivity. A deleted account
 * (the page's result 2) ends with RESULT_OK, on which the caller logs out.
 */
public class AccountSettingActivity extends Activity {
    /**
     * The request code that ties the web page's result back to this screen.
     */
    private static final int REQUEST_CANCEL_ACCOUNT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_setting_layout);
        ((TextView) findViewById(R.id.title_text_button)).setText(R.string.accounts_setting);
        findViewById(R.id.title_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.cancel_account_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read at tap time, so it is the one stored when the user chooses
                // deletion.
                String token = new AccountManager(AccountSettingActivity.this).getAccount().getAccessToken();
                Intent intent = new Intent(AccountSettingActivity.this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.KEY_URL, ApiUrls.CANCEL_ACCOUNT + "?access_token=" + token);
                intent.putExtra(WebViewActivity.KEY_TITLE, getString(R.string.accounts_cancel_account));
                startActivityForResult(intent, REQUEST_CANCEL_ACCOUNT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CANCEL_ACCOUNT && resultCode == 2) {
            // RESULT_OK here means the account is gone, not that any settings were saved.
            setResult(RESULT_OK);
            finish();
        }
    }
}
