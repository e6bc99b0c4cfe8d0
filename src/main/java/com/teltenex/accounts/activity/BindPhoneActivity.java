/*
 * Binds a phone number to the signed-in account in two steps on one screen: it requests an SMS
 * code for the typed number, then submits the number and the code together. The captcha button
 * calls sendCaptcha, while the OK button and the Enter key in the code view call bindPhone. The
 * code reaches bindPhone only through the smsCode field, which the code view's callbacks keep
 * current. captchaSending blocks a second code request until that request's callback or its
 * loading dialog's dismiss listener clears it, and a successful bind finishes the activity.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.view.LoadingDialog;
import com.teltenex.accounts.view.VerifyCodeView;

import com.teltenex.calculator.R;

import r3.AccountManager;

import callback.ResultCallback;

import app.common.DeviceIdUtil;
import app.common.DialogUtils;
import app.common.NetworkUtil;

/**
 * 绑定或修改绑定手机号
 */
public class BindPhoneActivity extends Activity implements View.OnClickListener,
        VerifyCodeView.CodeInputListener {

    /* 第一步的布局 */
    LinearLayout step1Layout;
    /** 手机号码输入框 */
    EditText phoneInput;

    /* 验证码输入框 */
    private VerifyCodeView codeView;
    /** 获取验证码按钮 */
    private Button captchaButton;
    /** 加载框 */
    private LoadingDialog loadingDialog;

    private boolean pending;

    /**
     * Set just before an SMS code request and cleared by either callback of that request or by
     * dismissing its loading dialog, so a dismissed dialog lets the user ask again.
     */
    private boolean captchaSending;

    /** 绑定手机号时的加载框 */
    private LoadingDialog bindDialog;

    /**
     * Re-read from the phone field on every sendCaptcha and bindPhone call, so the number sent to
     * bind is whatever the field holds at submit time.
     */
    String mobile;
    /**
     * Stays null until the code view reports input; bindPhone validates it with
     * DialogUtils.checkSmsCode before any request.
     */
    String smsCode;

    private void initViews() {

        /* step1 控件 */
        step1Layout = (LinearLayout) findViewById(R.id.accounts_findpwd_step1_layout);
        Button nextButton = (Button) step1Layout.findViewById(R.id.findpwd_by_mobile_next);
        // The step-one button is relabelled with the OK text and acts as the submit button for
        // binding.
        nextButton.setText(getText(R.string.alert_dialog_ok));
        nextButton.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.findpwd_by_mobile_text);
        findViewById(R.id.findpwd_by_other_button).setOnClickListener(this);
        step1Layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 隐藏手机号码区域的键盘
                DialogUtils.clearFocus(phoneInput);
                DialogUtils.hideKeyboard(BindPhoneActivity.this, phoneInput);
                // Returning false leaves the touch unconsumed, so the layout still receives it
                // after the keyboard is hidden.
                return false;
            }
        });

        // 验证码输入框, 回车键提交绑定
        codeView = (VerifyCodeView) findViewById(R.id.findpwd_by_mobile_captcha_text);
        // keyListener is a field initialised at construction, so it already exists when initViews
        // runs from onCreate.
        codeView.setOnKeyListener(keyListener);
        codeView.setOnCodeFinishListener(this);

        captchaButton = (Button) findViewById(R.id.findpwd_by_mobile_captcha_click);
        captchaButton.setOnClickListener(this);
        RelativeLayout captchaLayout = (RelativeLayout) findViewById(R.id.accounts_reg_down_sms_captcha_layout);
        captchaLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 隐藏验证码输入框的键盘
                DialogUtils.clearFocus(codeView);
                DialogUtils.hideKeyboard(BindPhoneActivity.this, codeView);
                return false;
            }
        });

        initTitleBar();
    }

    private void initTitleBar() {
        TextView titleBackView = (TextView) findViewById(R.id.accounts_top_back);
        titleBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleNameView = (TextView) findViewById(R.id.accounts_top_title);
        String name = getString(R.string.cellphone);
        titleNameView.setText(name);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Only these two ids are acted on; clicks from any other view reach this method and do
        // nothing.
        if (id == R.id.findpwd_by_mobile_next) {
            bindPhone();
        } else if (id == R.id.findpwd_by_mobile_captcha_click) {
            sendCaptcha();
        }
    }

    /**
     * Resetting captchaSending here lets the captcha button work again even when the dialog is
     * dismissed before the request calls back.
     */
    private final LoadingDialog.DismissListener dialogListener = new LoadingDialog.DismissListener() {
        @Override
        public void onDismiss(Dialog dialog) {
            dialog.dismiss();
            captchaSending = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_bind_phone_layout);

        // Set before anything else, so leaving through back or the title arrow reports
        // cancellation.
        setResult(RESULT_CANCELED);
        initViews();
    }

    /**
     * Each check returns early before the loading dialog is shown, so a failed network, phone or
     * code check never leaves a dialog open.
     */
    private void bindPhone() {
        DialogUtils.hideInput(this, codeView);

        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        mobile = phoneInput.getText().toString();

        if (!DialogUtils.checkPhone(this, mobile, DialogUtils.getPhoneSettings(this).getPhoneRule())) {
            return;
        }

        if (!DialogUtils.checkSmsCode(this, smsCode)) {
            return;
        }

        /* 开始绑定手机号的动画 */
        bindDialog = DialogUtils.showLoadingDialog(this, 14);

        AccountManager manager = new AccountManager(this);
        String accessToken = manager.getAccount().getAccessToken();

        String modibleNumber = mobile;
        String code = smsCode;
        String oid = DeviceIdUtil.getDeviceIdQuery(this);
        // The old-number fields are sent empty, and the device id query from DeviceIdUtil is
        // appended as returned.
        String param = "access_token=" + accessToken + "&oldMobile=" + "&oldSmsCode="
                + "&mobile=" + modibleNumber + "&smsCode=" + code + oid;
        // On failure only the dialog closes and the activity stays open with its input, so the
        // user can retry.
        manager.bindPhone(mobile, param, new ResultCallback() {

            @Override
            public void onFailure() {
                DialogUtils.dismissDialog(bindDialog);
            }

            @Override
            public void onSuccess() {
                DialogUtils.dismissDialog(bindDialog);

                finish();
            }
        });

    }

    private final View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Both the down and up events of Enter are consumed so the view's own Enter handling
            // never runs, and binding fires only on ACTION_UP, once per press.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    bindPhone();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * 发送验证码
     */
    public final void sendCaptcha() {
        // The keyboard is hidden before the guard, so even a repeated tap while a request is in
        // flight closes it.
        DialogUtils.hideInput(this, phoneInput);

        if (captchaSending) {
            return;
        }

        // 获取手机号
        mobile = phoneInput.getText().toString();

        if (!DialogUtils.checkPhone(this, mobile, DialogUtils.getPhoneSettings(this).getPhoneRule())) {
            return;
        }

        // The flag is raised before the dialog appears, so taps during the request return at the
        // guard above.
        captchaSending = true;
        loadingDialog = DialogUtils.showLoadingDialog(this, 5);
        loadingDialog.setDismissListener(dialogListener);

        AccountManager accountManager = new AccountManager(BindPhoneActivity.this);
        accountManager.requestSmsCode(mobile, new ResultCallback() {

            @Override
            public void onFailure() {
                captchaSending = false;
                hideLoadingDialog();
            }

            @Override
            public void onSuccess() {
                captchaSending = false;
                hideLoadingDialog();

                // Only a successful request moves focus to the code view and starts the button
                // countdown.
                DialogUtils.requestCodeFocus(BindPhoneActivity.this, codeView);
                DialogUtils.startCountdown(BindPhoneActivity.this, captchaButton);
            }
        });
    }

    private final void hideLoadingDialog() {
        DialogUtils.closeLoadingDialog(this, loadingDialog);
    }

    private final void showMessage(int type, int iconType, String message) {
        DialogUtils.showMessageDialog(this, 4, type, iconType, message);
    }

    public final void cancelLoadingDialog() {
        DialogUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void onCodeChanged(View v, String code) {
        // Partial input is stored as well, so bindPhone checks whatever has been typed so far.
        smsCode = code;
    }

    @Override
    public void onCodeFinished(View v, String code) {
        smsCode = code;
    }
}
