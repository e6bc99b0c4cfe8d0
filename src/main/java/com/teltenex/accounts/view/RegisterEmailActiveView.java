/*
 * Handles the step where a new account confirms its email. The submit button reads the stored
 * registration email, opens it and shows a dialog whose buttons come back to onClick. OK on that
 * dialog logs in on container view 0 with the stored registration account and password, then
 * clears them. Cancel starts a loading state guarded by the sending flag, which activeCallback and
 * the dismiss listener release. loginNeedEmailActive is static, so every instance reads and writes
 * one shared value.
 */
package com.teltenex.accounts.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.account.LoginViewContainer;
import app.common.DialogUtils;

import com.teltenex.calculator.R;

import callback.ActiveCallback;

public class RegisterEmailActiveView extends LinearLayout implements View.OnClickListener {
    /**
     * Static, so the value set through setLoginNeedEmailActive is seen by every instance.
     */
    private static boolean loginNeedEmailActive;
    private String email;
    /**
     * Guards startLoading so repeated taps do not stack loading dialogs; cleared by either
     * callback or by dismissing the dialog.
     */
    private boolean sending;
    private Context context;
    private LoginViewContainer container;
    private Button submitButton;
    private LoadingDialog loadingDialog;
    private Dialog activeDialog;

    private final ActiveCallback activeCallback;
    private final LoadingDialog.DismissListener dialogCallback;

    public RegisterEmailActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // On success it clears the guard and the loading dialog, then reopens the email and
        // dialog; on error it shows the error with dialog type 5.
        this.activeCallback = new ActiveCallback() {
            @Override
            public void onSuccess() {
                RegisterEmailActiveView.this.sending = false;
                RegisterEmailActiveView.this.dismissLoadingDialog();
                RegisterEmailActiveView.this.sendActiveEmail();
            }

            @Override
            public void onError(int area, int code, String msg) {
                RegisterEmailActiveView.this.sending = false;
                RegisterEmailActiveView.this.dismissLoadingDialog();
                DialogUtils.showError(RegisterEmailActiveView.this.context, 5, area, code, msg);
            }
        };

        // Attached in startLoading, so dismissing the loading dialog also releases the sending
        // guard.
        this.dialogCallback = new LoadingDialog.DismissListener() {
            @Override
            public void onDismiss(Dialog dialog) {
                dialog.dismiss();
                RegisterEmailActiveView.this.sending = false;
            }
        };
    }

    private final void dismissLoadingDialog() {
        DialogUtils.dismissDialog(this.context, this.loadingDialog);
    }

    /**
     * The email is read fresh from DialogUtils on each call. The dialog gets this view as its
     * listener, so its buttons arrive in onClick.
     */
    private void sendActiveEmail() {
        this.email = DialogUtils.getRegisterEmail(this.context);
        DialogUtils.openEmail(this.context, this.email);
        this.activeDialog = DialogUtils.showErrorDialog(this.context, this, 6, 10002, 20108, "");
    }

    /**
     * Returns early while sending is true, so only one loading dialog exists at a time.
     */
    private final void startLoading() {
        if (this.sending) {
            return;
        }
        this.sending = true;
        this.loadingDialog = DialogUtils.showLoadingDialog(this.context, 5);
        this.loadingDialog.setDismissListener(this.dialogCallback);
    }

    private void initViews() {
        this.context = getContext();
        this.submitButton = (Button) findViewById(R.id.register_email_submit);
        this.submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_email_submit) {
            sendActiveEmail();
        } else if (id == R.id.add_accounts_dialog_error_title_icon) {
            dismissActiveDialog();
        } else if (id == R.id.add_accounts_dialog_error_cancel_btn) {
            dismissActiveDialog();
            // The active dialog is closed before the loading dialog opens.
            startLoading();
        } else if (id == R.id.add_accounts_dialog_error_ok_btn) {
            dismissActiveDialog();
            this.container.showView(0);
            ((LoginView) this.container.getMainlandLoginView()).setAccount(DialogUtils.getRegisterAccount(this.context));
            ((LoginView) this.container.getMainlandLoginView()).setPsw(DialogUtils.getRegisterPassword(this.context));
            // Cleared only after both values were handed to the login view, which then logs in
            // with them.
            DialogUtils.setRegisterAccount(this.context, "");
            DialogUtils.setRegisterPassword(this.context, "");
            ((LoginView) this.container.getMainlandLoginView()).login();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public final void setContainer(LoginViewContainer container) {
        this.container = container;
    }

    public final void setLoginNeedEmailActive(boolean flag) {
        loginNeedEmailActive = flag;
    }

    private final void dismissActiveDialog() {
        DialogUtils.dismissDialog(this.context, this.activeDialog);
    }

    public final void dismissDialogs() {
        DialogUtils.closeDialog(this.activeDialog);
        DialogUtils.closeDialog(this.loadingDialog);
    }

    public final boolean isLoginNeedEmailActive() {
        return loginNeedEmailActive;
    }
}
