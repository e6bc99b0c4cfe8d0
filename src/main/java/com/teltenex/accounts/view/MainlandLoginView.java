/*
 * Reads an account and a password, rejects either one when empty, and hands both to the
 * container's login callback; its other buttons only ask the LoginViewContainer to switch views or
 * to start QQ or WeChat login. setContainer must be called before any tap, since every branch of
 * onClick and of login goes through the container. The wait dialog lives in the LoginActivity
 * field loginWaitDialog, which this view both creates and closes, so the view's context must be
 * that activity.
 */
package com.teltenex.accounts.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.activity.LoginActivity;
import com.teltenex.calculator.R;

import app.account.LoginViewContainer;
import app.account.UserInfo;
import app.common.DialogUtils;

/**
 * The account and password login form (container view 0), with the ways on to registration, the forgotten password
 * and QQ or WeChat login. The login runs in LoginActivity; its wait dialog closes on the login broadcasts.
 */
public class MainlandLoginView extends LinearLayout implements View.OnClickListener, LoginView {
    private Context context;
    private LoginViewContainer container;
    private EditText accountText;
    private EditText passwordText;
    private TextView overseaButton;

    public MainlandLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        ((TextView) findViewById(R.id.accounts_top_title)).setText(R.string.accounts_login_title);
        accountText = (EditText) findViewById(R.id.login_account_text);
        passwordText = (EditText) findViewById(R.id.login_password_text);
        overseaButton = (TextView) findViewById(R.id.login_oversea);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget_password).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_wx).setOnClickListener(this);
        overseaButton.setOnClickListener(this);
    }

    public final void setContainer(LoginViewContainer container) {
        this.container = container;
    }

    /**
     * GONE removes the way to view 10 and the space it takes.
     */
    public void setSupportOversea(boolean support) {
        overseaButton.setVisibility(support ? View.VISIBLE : View.GONE);
    }

    /**
     * Each button id maps to exactly one container action; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_button) {
            login();
        } else if (id == R.id.login_register) {
            container.showView(332);
        } else if (id == R.id.login_forget_password) {
            container.showView(6);
        } else if (id == R.id.login_qq) {
            container.startQqLogin();
        } else if (id == R.id.login_wx) {
            container.startWxLogin();
        } else if (id == R.id.login_oversea) {
            container.showView(10);
        }
    }

    @Override
    public void setAccount(String account) {
        accountText.setText(account);
    }

    @Override
    public void setPsw(String password) {
        passwordText.setText(password);
    }

    @Override
    public void login() {
        // The keyboard is hidden before the checks, so it closes even when a toast stops the
        // login.
        DialogUtils.hideSoftInput(context, passwordText);
        String account = accountText.getText().toString().trim();
        // Unlike the account, the password is kept exactly as typed, since spaces may belong to
        // it.
        String password = passwordText.getText().toString();
        // The account is checked first, so with both fields empty only the account hint shows.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(context, R.string.accounts_login_account_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, R.string.accounts_login_password_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        ((LoginActivity) context).loginWaitDialog = DialogUtils.createLoadingDialog(context, 1);
        UserInfo userInfo = new UserInfo();
        userInfo.setMemberName(account);
        userInfo.setPassword(password);
        // UserInfo carries only the member name and password here; the rest of the login is up to
        // the callback the container returns.
        container.getLoginCallback().onAccountLogin(userInfo);
    }

    /** Clears the form, as when the screen is shown again. */
    public void refresh() {
        accountText.setText("");
        passwordText.setText("");
    }

    public void dismissDialogs() {
        // Closes whatever dialog the activity field holds, which also covers a login started
        // through LoginView.login from another form.
        DialogUtils.dismiss(((LoginActivity) context).loginWaitDialog);
    }

    /**
     * Leaving the view only requires the wait dialog to be closed.
     */
    public void release() {
        dismissDialogs();
    }
}
