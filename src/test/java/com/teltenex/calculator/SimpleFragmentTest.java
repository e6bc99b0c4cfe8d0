/*
 * Taps keys on MainActivity's simple tab and checks how the expression builds, that equals
 * respects precedence, that the shift key writes the result as a capitals amount, that the history
 * popup puts the calculation back, and that the tools menu opens HouseLoanActivity. A second test
 * checks how many digits a division keeps. press idles the main looper after each key so every
 * tap's posted work finishes before the next.
 */
package com.teltenex.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltenex.calculator.activity.HouseLoanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The simple calculator as MainActivity's third tab shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN") // the tools menu shows in Chinese only
public class SimpleFragmentTest {
    /**
     * Set by each test to the simple tab's view before press is used.
     */
    View page;

    void press(int... keys) {
        for (int key : keys) {
            page.findViewById(key).performClick();
            // Without this idle a tap's posted updates could still be pending when the next key or
            // assertion runs.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void keysGiveTheResultInCapitalsAndTheHistoryGivesTheCalculationBack() {
        StandInServer.start(); // MainActivity's settings tab asks the server for its recommended apps
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = main.fragments.get(2).getView();
        TextView display = page.findViewById(R.id.equation_TextVeiw2);
        TextView equation = page.findViewById(R.id.equation_TextVeiw1);
        press(R.id.btn_one, R.id.btn_two, R.id.btn_add, R.id.btn_three, R.id.btn_mul, R.id.btn_four);
        assertEquals("12+3×4", display.getText().toString());
        press(R.id.btn_equal);
        // Multiplication goes first: 3×4 = 12, and 12 + 12 = 24; strict left-to-right order would
        // give 60.
        assertEquals("24", display.getText().toString());
        assertEquals("12+3×4=", equation.getText().toString());
        press(R.id.bt_shift);
        // The result 24 shown as a capitals money amount.
        assertEquals("贰拾肆元整", ((TextView) page.findViewById(R.id.convert_TextVeiw)).getText().toString());

        press(R.id.bt_record);
        PopupWindow history = shadowOf(main.getApplication()).getLatestPopupWindow();
        ListView list = history.getContentView().findViewById(R.id.listView);
        // Only the one calculation just made is listed.
        assertEquals(1, list.getAdapter().getCount());
        // performItemClick needs a row view, so one is built from the adapter for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap restores the expression without its equals sign.
        assertEquals("12+3×4", display.getText().toString());

        // Opens the tools menu, whose entries show only under the zh-rCN configuration.
        press(R.id.popup_window);
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.house_select).performClick();
        assertEquals(HouseLoanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aThirdKeepsItsDigits() {
        StandInServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = main.fragments.get(2).getView();
        press(R.id.btn_one, R.id.btn_div, R.id.btn_three, R.id.btn_equal);
        // 1÷3 shows eleven decimal places.
        assertEquals("0.33333333333", ((TextView) page.findViewById(R.id.equation_TextVeiw2)).getText().toString());
    }
}
