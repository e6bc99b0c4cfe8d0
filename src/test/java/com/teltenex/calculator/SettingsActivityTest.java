/*
 * Opens MainActivity, switches to the settings tab by its title and checks that the instructions
 * entry starts InstructionsActivity and that the decimal-places seek bar both shows its value and
 * keeps it in a newly built MainActivity. tab and main are public so other tests can reach a tab
 * the same way.
 */
package com.teltenex.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltenex.calculator.activity.InstructionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import standin.StandInServer;

/** The settings page as MainActivity's 设置 tab shows it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Taps MainActivity's tab with the title; returns the page it shows. */
    public static View tab(MainActivity main, String title) {
        ArrayList<View> tabs = new ArrayList<>();
        // Finds the indicator's tab title by its text; the click goes to the title's parent view,
        // which switches the pager.
        main.findViewById(R.id.magic_indicator).findViewsWithText(tabs, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) tabs.get(0).getParent()).performClick();
        // After the click the pager's current item is the index of the shown page in
        // main.fragments.
        return main.fragments.get(((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem()).getView();
    }

    public static MainActivity main() {
        StandInServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theInstructionsOpenAndTheDecimalPlacesAreKept() {
        MainActivity main = main();
        View page = tab(main, "设置");
        page.findViewById(R.id.use_instructions).performClick();
        assertEquals(InstructionsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ((SeekBar) page.findViewById(R.id.seek_bar_number)).setProgress(1);
        // Progress 1 shows as 2 in the label.
        assertEquals("2", ((TextView) page.findViewById(R.id.adjust_number)).getText().toString());
        // A new MainActivity shows the same value, so the choice is stored rather than kept only
        // in the view.
        assertEquals("2", ((TextView) tab(main(), "设置").findViewById(R.id.adjust_number)).getText().toString());
    }
}
