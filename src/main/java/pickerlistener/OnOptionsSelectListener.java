/*
 * A callback that receives the three confirmed column indexes and the view that confirmed them.
 */
package pickerlistener;

import android.view.View;

/**
 * Hears the confirmed choice of an OptionsPickerView: the index picked in each of its three columns.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
