/*
 * Shows an update prompt with the release notes and two buttons. The caller supplies the theme and
 * a Listener, which receives the choice after the dialog closes.
 */
package com.teltenex.calculator.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;

/**
 * The update offer: the new version's notes with "再考虑一下" and "立即更新". It closes only through its buttons, each
 * of which tells the listener.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private String desc;
    private Listener listener;

    public UpdateDialog(Context context, int themeResId, String desc, Listener listener) {
        super(context, themeResId);
        this.desc = desc;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // Back presses and outside taps are ignored, so from the screen the buttons are the only
        // way to close it.
        setCancelable(false);
        ((TextView) findViewById(R.id.update_desc)).setText(desc);
        findViewById(R.id.update_negative).setOnClickListener(this);
        findViewById(R.id.update_positive).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs; any click other than the positive
        // button counts as negative.
        dismiss();
        if (v.getId() == R.id.update_positive) {
            listener.onPositive();
        } else {
            listener.onNegative();
        }
    }

    public interface Listener {
        void onNegative();

        void onPositive();
    }
}
