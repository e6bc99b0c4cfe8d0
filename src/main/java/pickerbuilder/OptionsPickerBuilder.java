/*
 * The builder only holds the context and listener and passes both to the OptionsPickerView
 * constructor. Each build() makes a new picker, and nothing else is configured here.
 */
package pickerbuilder;

import android.content.Context;

import pickerlistener.OnOptionsSelectListener;
import pickerview.OptionsPickerView;

/**
 * Builds an OptionsPickerView that hands its confirmed choice to the listener.
 */
public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, listener);
    }
}
