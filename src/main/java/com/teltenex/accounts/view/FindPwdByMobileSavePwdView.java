/*
 * Reads the phone and the SMS code from the two earlier step views through the container, so those
 * steps must have run first, and sends them with the new password in one reset call. A loading
 * dialog shows while the call runs, and both outcomes close it through release.
 */
package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.teltenex.calculator.R;

import app.account.LoginViewContainer;
import app.common.DialogUtils;
import callback.ResultCallback;
import r3.AccountManager;

/**
 * Last step of the forgotten password (container view 8): the new password, reset with the phone of view 6 and the SMS
 * code of view 7. Then the login form opens with the phone filled in, or, coming from the password change, the screen
 * closes.
 */
public class FindPwdByMobileSavePwdView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LoginViewContainer container;
    private boolean fromChangePsw;
    private EditText passwordText;
    private LoadingDialog loadingDialog;

    public FindPwdByMobileSavePwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The child views exist only after inflation, so the field lookup and click wiring happen here
     * rather than in the constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        passwordText = (EditText) findViewById(R.id.findpwd_by_mobile_new_password);
        findViewById(R.id.findpwd_by_mobile_save).setOnClickListener(this);
    }

    /**
     * Must be called before the save button is pressed, because onClick reads container.
     */
    public void init(LoginViewContainer container, boolean fromChangePsw) {
        this.container = container;
        this.fromChangePsw = fromChangePsw;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.findpwd_by_mobile_save) {
            return;
        }
        // The keyboard is hidden first, so it closes even when the password check then fails.
        DialogUtils.hideSoftInput(context, passwordText);
        String password = passwordText.getText().toString();
        if (!DialogUtils.checkPassword(context, password)) {
            return;
        }
        final String phone = ((FindPwdByMobileView) container.getFindPwdByMobileView()).getPhone();
        String code = ((FindPwdByMobileCaptchaView) container.getFindPwdByMobileCaptchaView()).code;
        loadingDialog = DialogUtils.showLoadingDialog(context, 3);
        new AccountManager(context).resetPassword(phone, code, password, new ResultCallback() {
            @Override
            public void onSuccess() {
                release();
                // The typed password is cleared so it is not left in the field when this view
                // shows again.
                passwordText.setText("");
                if (fromChangePsw) {
                    container.finishWithAnimation();
                    return;
                }
                // Returns to the login form, view 0, with the phone filled in as the account.
                container.showView(0);
                ((LoginView) container.getMainlandLoginView()).setAccount(phone);
            }

            @Override
            public void onFailure() {
                release();
            }
        });
    }

    /**
     * Public, so code outside the request callbacks can also close the dialog.
     */
    public void release() {
        DialogUtils.dismissDialog(loadingDialog);
    }
}
