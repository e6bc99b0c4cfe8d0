/*
 * Lets the user edit a nickname, or an e-mail address when the "type" extra is "mail", and send it
 * to the account server. onCreate reads the extras, then initViews wires the buttons and initInput
 * fills and focuses the field. Confirm validates the text, and submitNick posts it through
 * AccountManager. On success it stores the value in the local account and returns it under the
 * "nick" extra with RESULT_OK. The back key and the back button both go through exitEdit, which
 * asks before discarding an unsaved nickname change.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import r3.AccountManager;
import app.account.UserInfo;
import app.common.DeviceIdUtil;
import app.common.DialogUtils;
import app.common.NetworkUtil;
import app.common.StringUtils;

import com.teltenex.accounts.view.CustomAlertDialog;
import com.teltenex.accounts.view.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import com.teltenex.calculator.R;

import callback.ResultCallback;

/**
 * 昵称填写界面
 */
public class NickActivity extends Activity {

    /**
     * Caps only the nickname field; the confirm check still rejects anything over 12 characters,
     * so 13 to 20 characters can be typed but not submitted.
     */
    private static final int MAX_NICK_LENGTH = 20;
    private EditText nickInput;
    private String nick;
    private String type;
    private Button confirmButton;
    AccountManager accountManager;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_nick_layout);
        // Default result, so leaving by any path other than a successful submit reports
        // RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);

        type = getIntent().getStringExtra("type");
        nick = getIntent().getStringExtra("nick");

        // Defaulting here lets initInput and exitEdit compare type without a null check; any value
        // other than "mail" behaves as nickname mode.
        if (type == null) {
            type = "nick";
        }

        // initViews must run first, because it turns a null nick into "" before initInput puts it
        // into the field.
        initViews();
        initInput();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitEdit();
        }
        return false;
    }

    private void initInput() {
        nickInput = (EditText) findViewById(R.id.name);

        // Mail mode starts blank with no length cap; nickname mode shows the current nick and caps
        // input at MAX_NICK_LENGTH.
        if (type.equals("mail")) {
            nickInput.setText("");
            nickInput.setHint("请输入邮箱");
        } else {
            nickInput.setText(nick);
            nickInput.setHint(getString(R.string.calendar_name_hint));
            InputFilter[] filters = {new InputFilter.LengthFilter(MAX_NICK_LENGTH)};
            nickInput.setFilters(filters);
        }
        nickInput.setFocusableInTouchMode(true);
        nickInput.setFocusable(true);
        nickInput.requestFocus();
        showSoftKeyboard(nickInput);
    }

    /**
     * 退出昵称编辑界面
     */
    private void exitEdit() {
        // Only a non-empty edit in nickname mode can prompt; mail mode or an empty field finishes
        // straight away.
        if ("nick".equals(type) && !StringUtils.isEmpty(nickInput.getText().toString())) {
            AccountManager accountManager = new AccountManager(this);
            UserInfo user = accountManager.getAccount();
            String currentNick = user.getNickname();

            // A stored nickname that is empty or differs from the field counts as unsaved: stored
            // "Tom" with field "Tim" shows the dialog, field "Tom" just finishes. Exit finishes,
            // and cancel only closes the dialog.
            if (StringUtils.isEmpty(currentNick) || !currentNick.equals(nickInput.getText().toString())) {
                new CustomAlertDialog.Builder(this)
                        .setTitle(R.string.give_up_edit_or_not)
                        .setMessage(R.string.edit_content_no_saved)
                        .setPositiveButton(R.string.account_exit_string, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                finish();
                            }
                        })

                        .setNegativeButton(R.string.alert_dialog_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        return;
                                    }
                                }).create().show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {
        if (StringUtils.isEmpty(nick)) {
            nick = "";
        }

        this.confirmButton = ((Button) findViewById(R.id.confirm_layout));
        confirmButton.setOnClickListener(new View.OnClickListener() {

            private boolean isValidNick(String nick) {
                if (nick.contains("_")) {
                    return false;
                }

                // Allows 2 to 12 characters, each a CJK ideograph from the two listed ranges or a
                // \w word character. \w includes '_', which the check above already rejects. E.g.
                // "ab12" passes, while "a" and "a_b" fail.
                Pattern pattern = Pattern.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{2,12}$");

                return pattern.matcher(nick).matches();
            }

            public void onClick(View v) {
                final String newNick = nickInput.getText().toString().trim();
                // The text is trimmed first, so " ab " is checked as "ab". Mail mode needs an
                // address matching Patterns.EMAIL_ADDRESS, other modes need isValidNick. Either
                // failure shows the same nick_no_allow dialog and sends nothing.
                if ("mail".equals(type) ? !Patterns.EMAIL_ADDRESS.matcher(newNick).matches() : !isValidNick(newNick)) {
                    new CustomAlertDialog.Builder(NickActivity.this)
                            .setTitle(R.string.hint)
                            .setMessage(R.string.nick_no_allow)
                            .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create()
                            .show();
                    return;
                }

                submitNick(newNick);
            }
        });

        ((TextView) findViewById(R.id.accounts_top_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitEdit();
            }
        });
        ((TextView) findViewById(R.id.accounts_top_title)).setText(getString(R.string.nickname_modification));
    }

    private void submitNick(final String newNick) {
        // Checked before any dialog is shown, so an offline tap leaves only a toast and the screen
        // stays open.
        if (!NetworkUtil.isNetworkAvailable(NickActivity.this)) {
            Toast.makeText(NickActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }

        // Both callbacks below dismiss this dialog, so every outcome of the request has to reach
        // one of them.
        loadingDialog = DialogUtils.showLoading(this, 12);

        accountManager = new AccountManager(this);
        final UserInfo user = accountManager.getAccount();
        String accessToken = user.getAccessToken();

        String deviceInfo = DeviceIdUtil.getDeviceIdQuery(NickActivity.this);
        // E.g. token t and nickname ab give "access_token=t&nickname=ab" followed by whatever
        // getDeviceIdQuery returns, appended as is.
        String requestData = "access_token=" + accessToken + "&nickname=" + newNick + deviceInfo;

        accountManager.confirmPhoneCode(requestData, new ResultCallback() {
            // Failure only closes the loading dialog; the activity stays open with the text
            // intact, so the user can confirm again.
            @Override
            public void onFailure() {
                DialogUtils.dismissLoading(loadingDialog);
            }

            @Override
            public void onSuccess() {
                // Updates and saves the cached account first, so later exitEdit comparisons see
                // the new nickname, then hands the value back to the caller.
                user.setNickname(newNick);
                accountManager.updateAccount(user);
                DialogUtils.dismissLoading(loadingDialog);

                Intent intent = new Intent();
                intent.putExtra("nick", nickInput.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void showSoftKeyboard(final EditText editText) {
        // A new Timer thread asks for the keyboard 500 ms after initInput runs, rather than at
        // once.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
            }
        }, 500);
    }
}
