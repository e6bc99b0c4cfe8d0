/*
 * Requests an SMS code for the phone number of the first registration step, then registers the
 * account with that code and logs in with it. The host must call setContainer and the three
 * setters before init, since sendCode and register read the number, password and invite code from
 * the fields. Both server calls show a loading dialog kept in a single field and closed on success
 * and failure alike. A successful send focuses the code input and starts the resend button's
 * countdown; a successful registration switches to the login view and submits the same number and
 * password there through LoginView.
 */
package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.teltenex.calculator.R;

import app.account.LoginViewContainer;
import app.common.DialogUtils;
import callback.ResultCallback;
import r3.AccountManager;

/**
 * Second step of the phone registration (container view 4): the SMS code sent to the phone, then the registration
 * with the code, the password and the invite code of the first step. A registered account logs in at once.
 */
public class RegisterDownSmsCaptchaView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LoginViewContainer container;
    private AccountManager accountApi;
    private VerifyCodeView codeView;
    private Button sendButton;
    /**
     * Holds only the latest dialog; each send or register replaces it, and dismissDialogs closes
     * the one held.
     */
    private LoadingDialog loadingDialog;
    /**
     * The number also serves as the account name for the login that follows a successful
     * registration.
     */
    private String phoneNumber;
    private String password;
    private String inviteCode;

    public RegisterDownSmsCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        accountApi = new AccountManager(context);
        codeView = (VerifyCodeView) findViewById(R.id.register_down_sms_captcha_text);
        sendButton = (Button) findViewById(R.id.register_down_sms_captcha_send_click);
        sendButton.setOnClickListener(this);
        findViewById(R.id.register_down_sms_captcha_commit).setOnClickListener(this);
    }

    public final void setContainer(LoginViewContainer container) {
        this.container = container;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /** Shown for a new phone number: sends it an SMS code. */
    public void init(Context context, String phone) {
        // Clearing first keeps a code typed for an earlier number out of the field; sendCode then
        // sends to the number given through setPhoneNumber.
        clearInputs();
        sendCode();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_down_sms_captcha_send_click) {
            sendCode();
        } else if (id == R.id.register_down_sms_captcha_commit) {
            register();
        }
    }

    private void sendCode() {
        // Shown before the request and closed in both callbacks, so a failed send never leaves the
        // dialog open.
        loadingDialog = DialogUtils.showLoadingDialog(context, 4);
        accountApi.requestSmsCode(phoneNumber, new ResultCallback() {
            @Override
            public void onSuccess() {
                dismissDialogs();
                DialogUtils.requestCodeFocus(context, codeView);
                // The countdown starts only after a successful send, so after a failure the button
                // is not counting down and can be tapped again.
                DialogUtils.startCountdown(context, sendButton);
            }

            @Override
            public void onFailure() {
                dismissDialogs();
            }
        });
    }

    private void register() {
        DialogUtils.hideSoftInput(context, codeView);
        // Taken untrimmed; VerifyCodeView's length filter caps it at six characters.
        final String code = codeView.getText().toString();
        // A code that checkSmsCode rejects stops here, before any dialog or request.
        if (!DialogUtils.checkSmsCode(context, code)) {
            return;
        }
        loadingDialog = DialogUtils.showLoadingDialog(context, 2);
        accountApi.register(phoneNumber, code, password, inviteCode, new ResultCallback() {
            @Override
            public void onSuccess() {
                dismissDialogs();
                // The login view is shown before it is filled and submitted, so the user sees the
                // login form while the login runs.
                container.showView(0);
                // The cast requires getMainlandLoginView to return a view that implements
                // LoginView, such as MainlandLoginView.
                LoginView loginView = (LoginView) container.getMainlandLoginView();
                loginView.setAccount(phoneNumber);
                // The password from the first step, which MainlandLoginView.login sends as it is,
                // untrimmed.
                loginView.setPsw(password);
                loginView.login();
            }

            @Override
            public void onFailure() {
                dismissDialogs();
            }
        });
    }

    public void clearInputs() {
        // The guard is needed because the code view exists only once inflation has finished.
        if (codeView != null) {
            codeView.setText("");
        }
    }

    public void dismissDialogs() {
        DialogUtils.dismissDialog(loadingDialog);
    }

    public void release() {
        dismissDialogs();
    }
}
