/*
 * Stand-in for android.databinding.adapters.TextViewBindingAdapter of the data-binding adapters library (not served in
 * the version the app was written for): how a binding sets a TextView's text.
 */
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text only when it differs, so an edit box keeps its cursor while its text stays the same. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == null ? oldText.length() == 0 : TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
