/*
 * Checks the feedback text and the network, disables the submit button, and passes the text, the
 * contact and the device facts to AppUtils.sendFeedback together with messageHandler. The handler
 * is the only path back. Any message that arrives re-enables the button; code 130 shows success
 * and closes the page, while 131 shows failure and keeps the input for another try.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teltenex.calculator.R;
import com.teltenex.calculator.utils.AppUtils;

import app.common.StatusBarUtils;

/**
 * The feedback page of the settings sheet, the settings page and the My page: the text and a contact are sent to the
 * feedback server with the device facts (AppUtils.sendFeedback); the QQ button opens the customer-service chat.
 */
public class FeedBackActivity extends Activity implements View.OnClickListener {
    EditText contentEdit;
    EditText contactEdit;
    View submitButton;

    /**
     * Built while the activity is constructed, so its callback runs on the main thread's looper
     * and may touch views; messages with other codes only re-enable the button.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            submitButton.setEnabled(true);
            if (msg.what == 130) {
                Toast.makeText(FeedBackActivity.this, R.string.feedback_success, Toast.LENGTH_SHORT).show();
                onBackPressed();
            } else if (msg.what == 131) {
                Toast.makeText(FeedBackActivity.this, R.string.feedback_fail, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true);
        setContentView(R.layout.activity_feedback);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        contactEdit = (EditText) findViewById(R.id.feedback_contact);
        submitButton = findViewById(R.id.feedback_submit);
        submitButton.setOnClickListener(this);
        findViewById(R.id.feedback_back).setOnClickListener(this);
        findViewById(R.id.feedback_qq).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before finish, while this window still exists.
        AppUtils.hideKeyboard(this);
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_back:
                onBackPressed();
                break;
            case R.id.feedback_qq:
                AppUtils.openQqCustomerService(this);
                break;
            case R.id.feedback_submit:
                String content = contentEdit.getText().toString().trim();
                // Only trimmed content is required; an empty contact is still sent.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!AppUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stays disabled until messageHandler receives a message, so repeated taps cannot
                // send the same feedback twice.
                submitButton.setEnabled(false);
                Toast.makeText(this, R.string.feedback_sending, Toast.LENGTH_SHORT).show();
                // The contact is trimmed but may be empty; the remaining arguments are the OS
                // release, package name, device model, SIM operator, version name, screen
                // resolution and network type, in that order.
                String param = AppUtils.buildFeedbackParams(content, contactEdit.getText().toString().trim(),
                        Build.VERSION.RELEASE, getPackageName(), Build.MODEL, AppUtils.getSimOperator(this),
                        AppUtils.getVersionName(this), AppUtils.getScreenResolution(this), AppUtils.getNetworkType(this));
                AppUtils.sendFeedback(messageHandler, param);
                break;
            default:
                break;
        }
    }
}
