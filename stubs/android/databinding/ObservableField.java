/*
 * Stand-in for android.databinding.ObservableField of the data-binding runtime library (not served in the version the
 * app was written for): a value holder that tells its observers when the value changes.
 */
package android.databinding;

public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
