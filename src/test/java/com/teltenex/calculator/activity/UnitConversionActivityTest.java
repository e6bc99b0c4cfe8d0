/*
 * Exercises the unit converter page by page, as the tool hub opens it with a "position" extra.
 * Each helper works on the page fragment's view: type() presses keypad buttons, and row() reads a
 * value from the expanded list of every unit. The list is filled only after soft_unfold is pressed
 * and the main looper is idled, so the tests keep that order. Values are compared as displayed,
 * with grouping separators, so they check the formatting as well as the arithmetic.
 */
package com.teltenex.calculator.activity;

import static com.teltenex.calculator.lifeServices.LifeServicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitConversionActivityTest {

    /** Opens the converter on a category as the tool hub does, and returns that page's view. */
    private View openPage(int position) {
        // The category index goes in the "position" extra, and the same index selects the pager
        // page below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitConversionActivity.class).putExtra("position", position);
        UnitConversionActivity activity = Robolectric.buildActivity(UnitConversionActivity.class, intent).setup().get();
        // Idling lets the pager attach its fragments, because before that getView() on the page
        // could still be null.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the view of the fragment that the adapter holds for this position.
        return activity.pagerAdapter.getItem(position).getView();
    }

    /**
     * Presses the given button ids in order, as a user would on the page's own keypad.
     */
    private static void type(View page, int... keys) {
        for (int key : keys) {
            page.findViewById(key).performClick();
        }
    }

    /** The value of the row of the conversion list that shows the given unit, once seen to lie within the row. */
    private static String row(View page, String unit) {
        // Searches only the children the list has laid out, so a unit scrolled out of view is not
        // found.
        RecyclerView list = page.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (unit.equals(text(row, R.id.output_unit))) {
                TextView output = row.findViewById(R.id.output);
                // This is the x position of the first text line inside the view, after any
                // horizontal scroll; a value outside 0 to the view's width means the number is
                // drawn where it cannot be seen.
                float left = output.getLayout().getLineLeft(0) - output.getScrollX();
                assertTrue(left >= 0 && left < output.getWidth());
                return text(row, R.id.output);
            }
        }
        // Reached when no laid-out row shows the unit, which also happens if the list was never
        // unfolded.
        throw new AssertionError("no row for " + unit);
    }

    @Test
    public void typedLengthConvertsToTheTargetUnitAndEveryOther() {
        View page = openPage(0);
        assertEquals("千米", text(page, R.id.input_unit));
        assertEquals("米", text(page, R.id.output_unit_up));

        type(page, R.id.num_2, R.id.num_dot, R.id.num_5);
        // Opens the full list of units, and the idle that follows lets it bind its rows.
        page.findViewById(R.id.soft_unfold).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2.5", text(page, R.id.input));
        // 2.5 km is 2.5 × 1000 = 2,500 m, shown with a thousands separator.
        assertEquals("2,500", text(page, R.id.output_result));
        assertEquals("250,000", row(page, "厘米"));
        assertEquals("2,500,000", row(page, "毫米"));
    }

    @Test
    public void temperaturesConvertThroughKelvinAndTakeASign() {
        View page = openPage(3);
        assertEquals("摄氏度", text(page, R.id.input_unit));
        // The sign key is visible only on a page whose values can be negative; this temperature
        // page is one of them.
        assertEquals(View.VISIBLE, page.findViewById(R.id.num_pn).getVisibility());

        type(page, R.id.num_1, R.id.num_0, R.id.num_0);
        // The main result updates with each key press, without unfolding, and 100 °C × 1.8 + 32 =
        // 212.
        assertEquals("212", text(page, R.id.output_result));
        page.findViewById(R.id.soft_unfold).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Kelvin adds 273.15 to Celsius, giving 373.15; the other rows are 373.15 × 1.8 = 671.67
        // and 100 × 0.8 = 80.
        assertEquals("373.15", row(page, "开尔文"));
        assertEquals("671.67", row(page, "兰氏度"));
        assertEquals("80", row(page, "列氏度"));

        // The sign key negates the current input instead of adding a character, turning 100 into
        // -100.
        type(page, R.id.num_pn);
        assertEquals("-100", text(page, R.id.input));
        // -100 × 1.8 + 32 = -148, the same formula applied to a negative value.
        assertEquals("-148", text(page, R.id.output_result));
    }

    @Test
    public void radixPageConvertsDecimalToBinaryAndOnlyAllowsItsDigits() {
        View page = openPage(13);
        assertEquals("十进制", text(page, R.id.input_unit));
        assertEquals("二进制", text(page, R.id.output_unit_up));
        // Decimal input accepts 9 but not the hex digit A, because the page disables keys that lie
        // outside the input base.
        assertTrue(page.findViewById(R.id.num_9).isClickable());
        assertTrue(!page.findViewById(R.id.num_a).isClickable());

        type(page, R.id.num_1, R.id.num_0);
        // Ten in binary is 8 + 2, that is 1010.
        assertEquals("1010", text(page, R.id.output_result));
    }
}
