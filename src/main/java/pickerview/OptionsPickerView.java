/*
 * Shows a bottom dialog with three wheels whose contents cascade. setPicker stores three nested
 * lists and fills the first wheel. It then calls onChanged by hand so the second and third wheels
 * hold the options under the first items. Turning a wheel refills only the wheels to its right,
 * each from its first entry. Both buttons dismiss the dialog, but only the submit button reads the
 * three current indexes and passes them to the listener.
 */
package pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.teltenex.calculator.R;
import com.teltenex.calculator.datepicker.ArrayWheelAdapter;
import com.teltenex.calculator.datepicker.OnWheelChangedListener;
import com.teltenex.calculator.datepicker.WheelView;

import java.util.List;

import pickerlistener.OnOptionsSelectListener;

/**
 * A three-column wheel picker in a dialog at the bottom of the screen: the second column lists the options of the
 * item picked in the first, the third those of the items picked in the first two. 确定 hands the three indexes to
 * the listener and closes it; 取消 closes it.
 */
public class OptionsPickerView extends Dialog implements OnWheelChangedListener, View.OnClickListener {
    private final OnOptionsSelectListener listener;
    /**
     * Index 0 is the left column. Each wheel's current item is an index into the list level of the
     * same depth.
     */
    private final WheelView[] wheels = new WheelView[3];
    private List<String> options1;
    /**
     * options2.get(i) holds the second-column items under first-column index i, and
     * options3.get(i).get(j) holds the third-column items under the pair (i, j).
     */
    private List<? extends List<String>> options2;
    private List<? extends List<? extends List<String>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context, R.style.commentCustomDialog);
        this.listener = listener;
        setContentView(R.layout.life_options_picker_layout);
        getWindow().setGravity(Gravity.BOTTOM);
        // The order of the ids sets the column order, so wheels[k] is filled from the list level
        // k.
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < ids.length; i++) {
            wheels[i] = findViewById(ids[i]);
            wheels[i].addChangingListener(this);
        }
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    /**
     * Every index of options1 needs a list in options2, and every (i, j) pair needs a list in
     * options3, or the List.get calls in onChanged throw IndexOutOfBoundsException.
     */
    public void setPicker(List<String> options1, List<? extends List<String>> options2,
                          List<? extends List<? extends List<String>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(wheels[0], options1);
        // The old and new values are not read by onChanged. This call only triggers the cascade,
        // so wheels 1 and 2 are filled for first-column item 0.
        onChanged(wheels[0], 0, 0);
    }

    /** A new item in a column shows the options under it in the columns to its right, from their first. */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The second wheel is refilled only when the first wheel changed. fill resets it to item
        // 0, so the third-wheel lookup below reads index 0 from it.
        if (wheel == wheels[0]) {
            fill(wheels[1], options2.get(wheels[0].getCurrentItem()));
        }
        // A change on the first or second wheel refills the third wheel. A change on the third
        // wheel needs no refill. For example, with the first wheel at 2 and the second at 1, the
        // third wheel shows options3.get(2).get(1).
        if (wheel != wheels[2]) {
            fill(wheels[2], options3.get(wheels[0].getCurrentItem()).get(wheels[1].getCurrentItem()));
        }
    }

    private void fill(WheelView wheel, List<String> items) {
        // The wheel always gets a new adapter over an array copy of the list, so later changes to
        // the caller's list do not reach the wheel until it is refilled.
        wheel.setAdapter(new ArrayWheelAdapter<>(items.toArray(new String[0])));
        wheel.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on either button. The listener is called only for btnSubmit, after
        // dismiss, and gets the three indexes the wheels held at that moment.
        dismiss();
        if (v.getId() == R.id.btnSubmit) {
            listener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), v);
        }
    }
}
