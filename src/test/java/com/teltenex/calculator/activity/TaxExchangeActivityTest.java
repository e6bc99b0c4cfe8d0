/*
 * Checks the currency exchange screen against rates served by StandInServer. The screen fetches
 * rates off the main thread and caches them in the "app_tax" preferences, so each step waits on
 * that cache before reading the views. Typed digits fill the first slot, and the other slots show
 * that amount times their cached rate. Tapping a slot's name starts TaxChoose for a result, and
 * delivering the chosen code back makes the activity fetch and store a new rate for that slot.
 */
package com.teltenex.calculator.activity;

import static com.teltenex.accounts.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.teltenex.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TaxExchangeActivityTest {

    /**
     * The server is started before every test, because the activity fetches its rates as soon as
     * it is set up.
     */
    @Before
    public void setUp() {
        StandInServer.start();
    }

    /** Idles the main looper until the rate cache holds the expected value (the fetch runs on a thread). */
    private static void awaitRate(SharedPreferences prefs, String key, String expected) throws Exception {
        // Compares strings exactly, so the expected value must match the stored text, for example
        // "0.140845" and not "0.1408450".
        waitFor(() -> expected.equals(prefs.getString(key, "")));
    }

    /**
     * Parses the shown text as a double, so the conversions can be compared with a tolerance
     * instead of by their formatting.
     */
    private static double number(TextView view) {
        return Double.parseDouble(view.getText().toString());
    }

    @Test
    public void fetchesTheRatesConvertsTypedAmountsAndSwitchesACurrency() throws Exception {
        TaxExchangeActivity activity = Robolectric.buildActivity(TaxExchangeActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("app_tax", Context.MODE_PRIVATE);
        // Slot two's rate must be cached before any digit is typed; otherwise the converted fields
        // would be computed without it.
        awaitRate(prefs, "rate2", "0.140845");

        activity.findViewById(R.id.num_1).performClick();
        activity.findViewById(R.id.num_0).performClick();
        activity.findViewById(R.id.num_0).performClick();
        assertEquals("100", activity.binding.firstRateText.getText().toString());
        // The keys 1, 0, 0 give 100, and 100 × 0.140845 = 14.0845.
        assertEquals(14.0845, number(activity.binding.secondRateText), 1e-4);
        // Slot three uses its own cached rate, with 100 × 0.129032 ≈ 12.9032.
        assertEquals(12.9032, number(activity.binding.thirdRateText), 1e-4);

        // Slot two becomes the yen, chosen in the currency picker from the server's list.
        activity.findViewById(R.id.name_2).performClick();
        // Tapping name_2 does not switch the currency directly; it starts the picker for a result,
        // and this records that request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is built from the request's own intent, so it receives whatever extras the
        // exchange screen sent.
        TaxChoose picker = Robolectric.buildActivity(TaxChoose.class, request.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // The picker's list gets its adapter only after its currency list has loaded, so the test
        // waits for it.
        waitFor(() -> list.getAdapter() != null);
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt below
        // needs these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // The server's list has twelve currencies, and the fourth shown row (index 3) is the yen.
        assertEquals(12, list.getAdapter().getItemCount());
        list.getChildAt(3).performClick();
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals("JPY", chosen.getStringExtra("code"));

        // Hands the picker's result code and intent back to the exchange screen, as the framework
        // would on return.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), chosen);
        // Choosing a currency makes the activity fetch again, and slot two's rate changes to the
        // yen's 21.052632.
        awaitRate(prefs, "rate2", "21.052632");
        // The chosen code is stored under the key "title3", even though the slot is number two.
        assertEquals("JPY", prefs.getString("title3", ""));
        // The amount 100 stays in slot one, so slot two now shows 100 × 21.052632 = 2105.2632.
        assertEquals(2105.2632, number(activity.binding.secondRateText), 1e-3);
    }
}
