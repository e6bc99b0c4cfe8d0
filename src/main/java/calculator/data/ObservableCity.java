/*
 * Exposes a fixed name and code to data binding. @Bindable gives each getter a BR id, and because
 * the fields are final no change notification is ever needed.
 */
package calculator.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * View model of the second income tax layout: a name and a code, each bindable.
 */
public class ObservableCity extends BaseObservable {
    private final String name;
    private final String code;

    public ObservableCity(String name, String code) {
        this.name = name;
        this.code = code;
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public String getCode() {
        return code;
    }
}
