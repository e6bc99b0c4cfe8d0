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
 * The upward-SMS registration form (container view 2). It is shown only in a register flow that nothing starts, so
 * view 2 goes on to the phone registration (view 3).
 */
public class RegisterUpSmsView extends LinearLayout {
    private LoginViewContainer container;

    public RegisterUpSmsView(Context context, AttributeSet attrs) {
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
