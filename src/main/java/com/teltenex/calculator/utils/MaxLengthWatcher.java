/*
 * Caps the text of one EditText at maxLength characters, cutting the excess with a toast, then
 * restores the cursor, clamped to the new length. The listener is removed while the text is
 * rewritten and added back synchronously at the end.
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

public class MaxLengthWatcher implements TextWatcher {
    private EditText editText;
    private int maxLength;
    private Context context;

    public MaxLengthWatcher(Context context, EditText editText, int maxLength) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        this.editText.removeTextChangedListener(this);
        int index = Selection.getSelectionEnd(s);
        String input = s.toString();
        // Empty text is left as is, and only the cursor is reset.
        if (!TextUtils.isEmpty(input)) {
            int length = s.length();
            if (length > this.maxLength) {
                input = input.substring(0, this.maxLength);
                this.editText.setText(input);
                length = input.length();
                if (index > length) {
                    index = length;
                }

                Toast.makeText(this.context,  context.getString(R.string.classify_edit_judge), Toast.LENGTH_SHORT).show();
            } else {
                // The text is rewritten even when within the limit; no recursion follows, since
                // this watcher is detached at that point.
                this.editText.setText(input.substring(0, input.length()));
            }
        }

        Selection.setSelection(this.editText.getText(), index);
        this.editText.addTextChangedListener(this);
    }
}
