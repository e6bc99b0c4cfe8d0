/*
 * Stand-in for android.databinding.DataBinderMapper of the data-binding runtime library (not served in the version the
 * app was written for): maps a layout id and its root view to the binding class generated for it.
 */
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** Mappers of the libraries whose layouts this mapper's module also uses. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
