/*
 * Cleans up numeric text typed into an EditText. A leading dot gets a 0 prefix and repeated
 * leading zeros collapse. Input is cut at a second decimal point or at maxLength with a toast,
 * then the cursor is restored and the listener notified. Watchers registered through register
 * share one static map across instances. afterTextChanged removes all of them before rewriting
 * text so its own setText calls do not re-enter them, then re-adds them on a posted Runnable.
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

import java.util.HashMap;
import java.util.Map;

public class ManagedTextWatcher implements TextWatcher {

    private int maxLength;
    private EditText editText;
    private Context context;
    private ClickListener listener;

    /**
     * Static and keyed by EditText, so it holds one watcher per field for every instance.
     */
    private static HashMap<EditText, TextWatcher> watcherMap = new HashMap<>();

    public ManagedTextWatcher(Context context, EditText editText, int maxLength, ClickListener listener) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
        this.listener = listener;
    }

    public static void register(EditText edit, TextWatcher watcher) {
        edit.addTextChangedListener(watcher);
        watcherMap.put(edit, watcher);
    }

    /**
     * Detaches watchers from every registered field, not just this one, because the map is shared.
     */
    private void detachWatchers() {
        if (watcherMap != null) {
            for (Map.Entry<EditText, TextWatcher> entry : watcherMap.entrySet()) {
                entry.getKey().removeTextChangedListener(entry.getValue());
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        detachWatchers();
        int len = s.length();
        int cursor = Selection.getSelectionEnd(s);
        String str = s.toString();
        // Example: ".5" becomes "0.5", and len and cursor each grow by one to stay in step.
        if (!TextUtils.isEmpty(str) && str.charAt(0) == '.') {
            str = "0" + str;
            len += 1;
            cursor += 1;
        }
        // Each pass drops one leading zero while the first two characters are zeros: "0005"
        // becomes "005" then "05", and "00" becomes "0". The cursor moves left with each drop but
        // not below 0.
        while (!TextUtils.isEmpty(str) && str.length() > 1 && str.charAt(0) == '0' && str.charAt(1) == '0') {
            if (str.length() > 2) {
                str = str.substring(1, str.length());
            } else {
                str = "0";
            }
            len -= 1;
            if (cursor > 0) {
                cursor -= 1;
            }
        }
        // Different first and last dot positions mean at least two dots. The text is cut just
        // after the first one, so "1.2." becomes "1." and the cursor is clamped to 2.
        if (!TextUtils.isEmpty(str) && str.indexOf(".") != str.lastIndexOf(".")) {
            String str1 = str.substring(0, str.indexOf(".") + 1);
            editText.setText(str1);
            int lentmp = str1.length();
            if (cursor > lentmp) {
                cursor = lentmp;
            }
            Toast.makeText(context, context.getString(R.string.individual_check), Toast.LENGTH_SHORT).show();
        } else if (len > maxLength) {
            String str1 = str.substring(0, maxLength);
            editText.setText(str1);
            int lentmp = str1.length();
            if (cursor > lentmp) {
                cursor = lentmp;
            }
            Toast.makeText(context, context.getString(R.string.individual_check_one) + maxLength +
                            context.getString(R.string.individual_check_two),
                    Toast.LENGTH_SHORT).show();
        } else {
            // The string is written back even when unchanged, which also applies the dot and
            // leading-zero corrections made above.
            str = str.substring(0, str.length());
            editText.setText(str);
        }
        // The truncating branches clamp cursor to the new length, keeping this selection inside
        // the text.
        Selection.setSelection(editText.getText(), cursor);
        listener.onClick2();
        // Posting delays reattaching until this callback has returned, so the setText above fires
        // its events with no watchers attached.
        editText.post(new Runnable() {
            @Override
            public void run() {
                reattachWatchers();
            }
        });
    }

    /**
     * Adds every mapped watcher back to its field; a call without a prior detach attaches each one
     * a second time.
     */
    public static void reattachWatchers() {
        if (watcherMap != null) {
            for (Map.Entry<EditText, TextWatcher> entry : watcherMap.entrySet()) {
                entry.getKey().addTextChangedListener(entry.getValue());
            }
        }
    }
}
