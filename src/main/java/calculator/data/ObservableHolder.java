/*
 * Calling value.set updates every layout bound to the field; value starts out null.
 */
package calculator.data;

import android.databinding.ObservableField;

/**
 * View model of the house loan screen: the loan term shown in its header, for example "20年(240期)".
 */
public class ObservableHolder {
    public final ObservableField<String> value = new ObservableField<>();
}
