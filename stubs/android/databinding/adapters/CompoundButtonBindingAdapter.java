/*
 * Stand-in for android.databinding.adapters.CompoundButtonBindingAdapter of the data-binding adapters library (not
 * served in the version the app was written for): how a binding sets a check box's state.
 */
package android.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
