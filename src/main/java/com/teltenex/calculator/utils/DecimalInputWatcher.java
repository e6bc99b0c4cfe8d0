/*
 * Cleans up a decimal number typed into one EditText after every change. A leading dot gets a 0
 * prefix, repeated leading zeros are reduced, anything from a second dot onward is cut, and text
 * longer than maxLength is truncated with a toast. The cleaned text is written back with the
 * listener detached, then the cursor is restored and the callback's onClick2 is invoked. The
 * listener is reattached on a later message-loop pass.
 */
package com.teltenex.calculator.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.teltenex.calculator.R;

import app.almanac.ClickListener;

public class DecimalInputWatcher implements TextWatcher {
    private EditText editText;
    private int maxLength;
    private ClickListener callback;
    private Context context;

    public DecimalInputWatcher(Context context, EditText editText, int maxLength, ClickListener callback) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
        this.callback = callback;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // Without this, the setText calls below would run this method again recursively.
        this.editText.removeTextChangedListener(this);
        int length = s.length();
        int index = Selection.getSelectionEnd(s);
        String input = s.toString();
        if (!TextUtils.isEmpty(input) && input.charAt(0) == '.') {
            input = "0" + input;
            ++length;
            ++index;
        }

        // Drops one leading zero per pass while the first two characters are both zero, so 007
        // becomes 07 and 00 becomes 0; the cursor steps back with each removal but never below 0.
        while(!TextUtils.isEmpty(input) && input.length() > 1 && input.charAt(0) == '0' && input.charAt(1) == '0') {
            if (input.length() > 2) {
                input = input.substring(1, input.length());
            } else {
                input = "0";
            }

            --length;
            index = Math.max(0, index - 1);
        }

        int maxLength;
        // With two or more dots, the text is kept up to and including the first dot, so 1.2.3
        // becomes 1. and the length check is skipped.
        if (!TextUtils.isEmpty(input) && input.indexOf(".") != input.lastIndexOf(".")) {
            maxLength = input.indexOf(".") + 1;
            input = input.substring(0, maxLength);
            this.editText.setText(input);
            maxLength = input.length();
            if (index > maxLength) {
                index = maxLength;
            }

            Toast.makeText(this.context, this.context.getString(R.string.individual_check), Toast.LENGTH_SHORT).show();
        } else if (length > this.maxLength) {
            maxLength = this.maxLength;
            input = input.substring(0, maxLength);
            this.editText.setText(input);
            maxLength = input.length();
            if (index > maxLength) {
                index = maxLength;
            }

            Toast.makeText(this.context, context.getString(R.string.individual_check_one)+this.maxLength+context.getString(R.string.individual_check_two), Toast.LENGTH_SHORT).show();
        } else {
            // The cleaned text is written back even when nothing was cut.
            this.editText.setText(input.substring(0, input.length()));
        }

        Selection.setSelection(this.editText.getText(), index);
        callback.onClick2();
        // Reattaching after the current event finishes keeps the setText above from re-entering
        // this watcher.
        this.editText.post(new Runnable() {
            @Override
            public void run() {
                editText.addTextChangedListener(DecimalInputWatcher.this);
            }
        });
    }
}
