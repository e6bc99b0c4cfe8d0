/*
 * Adds no behaviour to MainlandLoginView: the validation, the login call and every button's view
 * switch are inherited unchanged, so changes there apply to both forms.
 */
package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The login form for users outside the mainland (container views 9 and 10): the same account and password login.
 */
public class OverseaLoginView extends MainlandLoginView {

    public OverseaLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
