/*
 * Opens MainActivity with the "science" intent action and checks that it lands on page 1 with
 * several pages of function keys. It then types an expression, presses equals and checks the
 * display, the equation line and the row stored in the calculatorNew table, and finally checks
 * that the shift key shows the capitals overlay. The thousands separator is switched off and the
 * history is cleared first, so the results compare as plain strings and the first row read back is
 * this calculation.
 */
package com.teltenex.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.calculator.utils.HistoryDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppPreferences;

import standin.StandInServer;

/** The scientific calculator as MainActivity's science tab (the widget's "science" action) shows it. */
@RunWith(RobolectricTestRunner.class)
public class ScienceFragmentTest {

    @Test
    public void degreesTrigAndPowersComputeOnEqualsAndGoIntoHistoryAndShowInCapitals() {
        StandInServer.start(); // MainActivity's settings tab asks the server for its recommended apps
        // With separators off the display reads "1024.5" rather than a grouped number.
        new AppPreferences(RuntimeEnvironment.getApplication()).setThousandth(false);
        HistoryDatabase.clearAll(); // the database handle is static: it outlives a test's application
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("science")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        View page = main.fragments.get(1).getView();
        assertTrue(((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 1); // pages of function keys

        EditText input = page.findViewById(R.id.equation_TextVeiw2);
        input.setText("sin(30)+2^10");
        page.findViewById(R.id.btn_equal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In degrees sin(30) is 0.5, and 0.5 + 2^10 = 1024.5; in radians sin(30) is about -0.988,
        // so this value proves degree mode and that ^ is a power.
        assertEquals("1024.5", input.getText().toString());
        assertEquals("sin(30)+2^10=", ((TextView) page.findViewById(R.id.equation_TextVeiw1)).getText().toString());
        // Because clearAll ran first, the first row of calculatorNew is the one this equals press
        // wrote.
        Cursor row = HistoryDatabase.getDatabase().rawQuery("select equation, result from calculatorNew", null);
        assertTrue(row.moveToFirst());
        assertEquals("sin(30)+2^10=", row.getString(0));
        // Commas are stripped before comparing, so the check holds whether or not the stored copy
        // is grouped.
        assertEquals("1024.5", row.getString(1).replace(",", ""));
        row.close();

        // The shift key is expected to show the capitals overlay checked below.
        page.findViewById(R.id.btn_shift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View capitals = page.findViewById(R.id.yesorno_frameLayout);
        assertEquals(View.VISIBLE, capitals.getVisibility());
        assertEquals(0x80000000, ((ColorDrawable) capitals.getBackground()).getColor()); // under the light 大写 text
    }
}
