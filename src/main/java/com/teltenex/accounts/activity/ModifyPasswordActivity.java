/*
 * Sets a first password or changes an existing one, depending on the boolean "isEmptyPwd" extra,
 * which defaults to true. In set mode only the new-password row is shown and only its strength
 * check runs. In change mode the old, new and confirm rows are shown and validated in a fixed
 * order. The confirm button runs validateInputs, which also copies the field texts into oldPwdText
 * and newPwdText, then checks the network and calls changePassword with those values. Success
 * finishes with RESULT_OK; any other exit leaves the RESULT_CANCELED set during setup.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.view.CustomAlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.teltenex.calculator.R;

import r3.AccountManager;
import app.account.UserInfo;

import callback.ResultCallback;

import app.common.DialogUtils;
import app.common.NetworkUtil;
import app.common.StringUtils;
import app.common.ToastUtil;

public class ModifyPasswordActivity extends Activity {
    private RelativeLayout oldPwdLayout, confirmPwdLayout;
    private FrameLayout pwdLine, pwdLine2;
    private TextView forgetPwdView;

    private EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
    private String oldPwdText, newPwdText, confirmPwdText;
    /**
     * Read once in onCreate before initViews. initViews, initTitle and validateInputs all branch
     * on it, so it must be set before they run.
     */
    boolean isEmptyPwd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_modify_password_layout);

        isEmptyPwd = getIntent().getBooleanExtra("isEmptyPwd", true);

        initViews();
    }

    private void initViews() {
        oldPwdLayout = (RelativeLayout) findViewById(R.id.old_pwd_layout);
        confirmPwdLayout = (RelativeLayout) findViewById(R.id.confirm_pwd_layout);
        // Each row layout reuses the ids input_text and label_text, so lookups are scoped to the
        // row container; a global findViewById would return the first match only.
        oldPwdEdit = (EditText) oldPwdLayout.findViewById(R.id.input_text);
        newPwdEdit = (EditText) (findViewById(R.id.new_pwd_layout).findViewById(R.id.input_text));
        confirmPwdEdit = (EditText) confirmPwdLayout.findViewById(R.id.input_text);
        forgetPwdView = (TextView) findViewById(R.id.forget_password);

        pwdLine = (FrameLayout) findViewById(R.id.pwd_line);
        pwdLine2 = (FrameLayout) findViewById(R.id.pwd_line2);

        ((TextView) findViewById(R.id.old_pwd_layout).findViewById(R.id.label_text)).setText(R.string.old_pwd);
        ((TextView) findViewById(R.id.new_pwd_layout).findViewById(R.id.label_text)).setText(R.string.new_pwd);
        ((TextView) findViewById(R.id.confirm_pwd_layout).findViewById(R.id.label_text)).setText(R.string.confirm_pwd);
        oldPwdEdit.setHint(R.string.please_enter_old_pwd);

        // Set mode hides the old and confirm rows, their divider lines and the forgot link,
        // leaving only the new-password field.
        if (isEmptyPwd) {
            forgetPwdView.setVisibility(View.GONE);
            oldPwdLayout.setVisibility(View.GONE);
            confirmPwdLayout.setVisibility(View.GONE);
            pwdLine.setVisibility(View.GONE);
            pwdLine2.setVisibility(View.GONE);
            newPwdEdit.setHint(R.string.accounts_login_password_hint);
        } else {
            forgetPwdView.setVisibility(View.VISIBLE);
            oldPwdLayout.setVisibility(View.VISIBLE);
            confirmPwdLayout.setVisibility(View.VISIBLE);
            pwdLine.setVisibility(View.VISIBLE);
            pwdLine2.setVisibility(View.VISIBLE);
            newPwdEdit.setHint(R.string.please_enter_new_pwd);
        }

        // The old-password field uses the visible-password type and a single-line transformation,
        // so its text shows in plain form, while the new and confirm fields are masked.
        oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        oldPwdEdit.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        confirmPwdEdit.setHint(R.string.please_enter_confirm_pwd);
        newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        forgetPwdView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
                intent.putExtra("show_view_type", 4);
                intent.putExtra("fromChangePsw", true);
                startActivity(intent);
                finish();
            }
        });

        // The result defaults to canceled, so leaving by back, the title back button or the forgot
        // link reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        initTitle();
        // Runs after the mode branch above and resets the forgot link's visibility from the stored
        // phone, so in set mode an account with a phone shows the link again.
        loadAccountInfo();
        initConfirmButton();
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.accounts_top_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPasswordActivity.this.finish();
            }
        });
        TextView titleView = (TextView) findViewById(R.id.accounts_top_title);
        if (isEmptyPwd) {
            titleView.setText("设置密码");
        } else {
            titleView.setText(getString(R.string.change_password_text));
        }
    }

    /**
     * Stops at the first failing check, shows its message and returns false. For example, old "a",
     * new "" and confirm "x" stops at the empty-new-password dialog. It also fills the three text
     * fields that the confirm handler sends.
     */
    private boolean validateInputs() {
        oldPwdText = oldPwdEdit.getText().toString();
        newPwdText = newPwdEdit.getText().toString();
        confirmPwdText = confirmPwdEdit.getText().toString();

        if (isEmptyPwd) {
            // In set mode the old password is always sent as an empty string, whatever the hidden
            // field holds, and the confirm field is never read.
            oldPwdText = "";
            boolean isOk = DialogUtils.checkPassword(this, newPwdText);
            if (!isOk) {
                return false;
            }
        } else {
            if (oldPwdText.length() == 0) {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this).setTitle(R.string.hint).setMessage(R.string.old_pwd_no_be_null).setPositiveButton(R.string.alert_dialog_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                customAlertDialog.show();
                return false;
            }
            if (newPwdText.length() == 0) {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this).setTitle(R.string.hint).setMessage(R.string.new_pwd_no_be_null).setPositiveButton(R.string.alert_dialog_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                customAlertDialog.show();
                return false;
            }
            if (confirmPwdText.length() == 0) {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this).setTitle(R.string.hint).setMessage(R.string.confirm_pwd_no_be_null).setPositiveButton(R.string.alert_dialog_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                customAlertDialog.show();
                return false;
            }

            // The strength check comes after the empty checks but before the match check, so a
            // weak new password that also mismatches reports weakness first.
            boolean isOk = DialogUtils.checkPassword(this, newPwdText);
            if (!isOk) {
                return false;
            }

            // Uses exact, case-sensitive equality, so "Abc1" and "abc1" count as different.
            if (!confirmPwdText.equals(newPwdText)) {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog.Builder(this).setTitle(R.string.hint).setMessage(R.string.inconsistent_password).setPositiveButton(R.string.alert_dialog_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                customAlertDialog.show();
                return false;
            }
        }

        return true;
    }

    /**
     * Underscores are rejected first because \w would accept them. The regex then needs 2 to 20
     * characters drawn from the two CJK ranges and word characters. For example, "ab12" passes,
     * "a" fails on length and "a_b" fails on the underscore.
     */
    private boolean isValidPassword(String pwd) {
        // 不允许"_"
        if (pwd.contains("_")) {
            return false;
        }
        final String regex = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{2,20}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(pwd);
        return m.matches();
    }

    /**
     * Returns early when no account is stored, leaving the account label empty and the forgot link
     * as initViews set it.
     */
    private void loadAccountInfo() {
        AccountManager accountApi = new AccountManager(this);
        UserInfo accountsInfo = accountApi.getAccount();
        if (accountsInfo == null) {
            return;
        }
        // The label appears only when the user name is non-empty, but its text uses the display
        // name.
        if (!StringUtils.isEmpty(accountsInfo.getUserName())) {
            String accountText = getString(R.string.current_account) + accountsInfo.getDisplayName();
            ((TextView) findViewById(R.id.account)).setText(accountText);
        }
        if (!StringUtils.isEmpty(accountsInfo.getPhone())) {
            forgetPwdView.setVisibility(View.VISIBLE);
        } else {
            forgetPwdView.setVisibility(View.GONE);
        }
    }

    /**
     * Validation runs before the network check, so input errors are reported even when offline.
     */
    private void initConfirmButton() {
        final Button confirmButton = (Button) findViewById(R.id.confirm_layout);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!validateInputs()) {
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(ModifyPasswordActivity.this)) {
                    Toast.makeText(ModifyPasswordActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
                    return;
                }
                AccountManager accountsApi = new AccountManager(ModifyPasswordActivity.this);

                // oldPwdText and newPwdText were filled by validateInputs just above, so this call
                // depends on that order. On failure a toast is shown and the screen stays open for
                // another try.
                accountsApi.changePassword(oldPwdText, newPwdText, new ResultCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtil.showToast(ModifyPasswordActivity.this, "修改密码失败");
                    }

                    @Override
                    public void onSuccess() {
                        ModifyPasswordActivity.this.setResult(RESULT_OK);
                        ModifyPasswordActivity.this.finish();
                    }
                });
            }
        });
    }
}
