/*
 * Applies the same decimal cleanup as a per-field watcher: a 0 before a leading dot, collapsing of
 * leading zeros, a cut at the second dot, and a maxLength cap with toasts. It also coordinates
 * with every watcher registered through register(). Before rewriting the text, it detaches all
 * registered watchers from their fields. After onClick2 has run, it posts reattachAll, so no
 * registered watcher fires on the programmatic setText or on changes the callback makes to other
 * fields. The static registry is shared by all instances.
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
import java.util.Iterator;
import java.util.Map;

public class TrackedDecimalWatcher implements TextWatcher {
    private EditText editText;
    private int maxLength;
    private ClickListener callback;
    private Context context;
    /**
     * Maps each field to one watcher. A second register() for the same field replaces the entry,
     * so the earlier watcher stays attached but is no longer detached or reattached by this class.
     */
    private static HashMap<EditText, TextWatcher> watcherRegistry = new HashMap<>();

    public TrackedDecimalWatcher(Context context, EditText editText, int maxLength, ClickListener callback) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
        this.callback = callback;
    }

    /**
     * This watcher must itself be registered this way; otherwise detachAll leaves it attached, and
     * its own setText calls afterTextChanged again.
     */
    public static void register(EditText editText, TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
        watcherRegistry.put(editText, textWatcher);
    }

    /**
     * Removes each registered watcher from its field without clearing the registry, so reattachAll
     * can restore the same pairs.
     */
    private void detachAll() {
        if (watcherRegistry != null) {
            Iterator<Map.Entry<EditText, TextWatcher>> iterator = watcherRegistry.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<EditText, TextWatcher> entry = iterator.next();
                TextWatcher watcher = entry.getValue();
                EditText editText = entry.getKey();
                editText.removeTextChangedListener(watcher);
            }
        }

    }

    public void afterTextChanged(Editable s) {
        detachAll();
        int length = s.length();
        int index = Selection.getSelectionEnd(s);
        String input = s.toString();
        if (!TextUtils.isEmpty(input) && input.charAt(0) == '.') {
            input = "0" + input;
            ++length;
            ++index;
        }

        // Drops one leading zero per pass, so 0005 becomes 005 and then 05, and 000 ends as 0; the
        // cursor steps back once per removal and stops at 0.
        while(!TextUtils.isEmpty(input) && input.length() > 1 && input.charAt(0) == '0' && input.charAt(1) == '0') {
            if (input.length() > 2) {
                input = input.substring(1, input.length());
            } else {
                input = "0";
            }

            --length;
            if (index > 0) {
                --index;
            }
        }

        int maxLength;
        // A second dot cuts the text just after the first one, so 3.1.4 becomes 3., and the length
        // check is skipped.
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
            this.editText.setText(input.substring(0, input.length()));
        }

        Selection.setSelection(this.editText.getText(), index);
        // Runs while every registered watcher is still detached, so text it sets in any registered
        // field is not reprocessed.
        callback.onClick2();

        // Reattaching is deferred to a later message-loop pass rather than done inline.
        this.editText.post(new Runnable() {
            @Override
            public void run() {
                reattachAll();
            }
        });
    }

    /**
     * Public, so callers can restore the registered watchers themselves; it undoes what detachAll
     * removed.
     */
    public static void reattachAll() {
        if (watcherRegistry != null) {
            Iterator<Map.Entry<EditText, TextWatcher>> iterator = watcherRegistry.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<EditText, TextWatcher> entry = iterator.next();
                TextWatcher watcher = entry.getValue();
                EditText editText = entry.getKey();
                editText.addTextChangedListener(watcher);
            }
        }

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
