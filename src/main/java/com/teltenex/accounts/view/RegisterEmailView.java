/*
 * Keeps only the container it is given; dismissDialogs and release do nothing, so the container
 * can call them on this form just as it does on the forms that open dialogs.
 */
package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.account.LoginViewContainer;

/**
 * The email registration form (container view 1). The account server registers by phone only, so the form holds
 * nothing to send; its way in (register_email_button) stays hidden.
 */
public class RegisterEmailView extends LinearLayout {
    private LoginViewContainer container;

    public RegisterEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setContainer(LoginViewContainer container) {
        this.container = container;
    }

    /**
     * Empty, because this form never opens a dialog.
     */
    public void dismissDialogs() {
    }

    public void release() {
    }
}
