/*
 * A modal wait dialog built from the account_loading_dialog layout, whose message text is fixed
 * once at construction.
 */
package com.teltenex.accounts.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.teltenex.calculator.R;

/**
 * A wait dialog: a spinner and a line of text. A DismissListener hears the user close it (back key).
 */
public class LoadingDialog extends Dialog {

    public interface DismissListener {
        void onDismiss(Dialog dialog);
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.progress_dialog);
        setContentView(R.layout.account_loading_dialog);
        ((TextView) findViewById(R.id.loading_message)).setText(message);
        // Touches outside never close it, so only a cancel such as the back key or a dismiss from
        // code ends it.
        setCanceledOnTouchOutside(false);
    }

    public void setDismissListener(final DismissListener listener) {
        // Hooked to cancel rather than dismiss, so the listener hears only a user cancel and not a
        // dismiss() from code; a second call replaces the first listener.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDismiss(LoadingDialog.this);
            }
        });
    }
}
