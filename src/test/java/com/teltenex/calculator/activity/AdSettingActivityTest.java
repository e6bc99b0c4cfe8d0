/*
 * Exercises AdSettingActivity under Robolectric. One test flips a switch and reopens the page, to
 * prove the choice is written to AppPreferences and read back on creation. The other counts taps
 * on the title until the app info panel appears. Switch state is read through switchImage, from
 * the drawable resource behind each switch view.
 */
package com.teltenex.calculator.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;
import com.teltenex.calculator.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppPreferences;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad settings page: a toggle turned off stays off on the next visit; five taps on the title show the app's info. */
@RunWith(RobolectricTestRunner.class)
public class AdSettingActivityTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void aToggleIsKept() {
        AdSettingActivity page = Robolectric.buildActivity(AdSettingActivity.class).setup().get();
        // A fresh page shows both switches on. switch_btn1 is checked again on the second visit to
        // show that only the tapped switch changed.
        assertEquals(R.drawable.task_switch_on, switchImage(page, R.id.switch_btn));
        page.findViewById(R.id.switch_btn).performClick();
        // Idling runs any work posted by the click before the background is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.task_switch_off, switchImage(page, R.id.switch_btn));
        page.finish();

        AdSettingActivity again = Robolectric.buildActivity(AdSettingActivity.class).setup().get();
        // The preference is read directly, apart from the UI, so the test fails if the page only
        // swapped its drawable without saving.
        assertFalse(new AppPreferences(again).isAdSetting());
        assertEquals(R.drawable.task_switch_off, switchImage(again, R.id.switch_btn));
        assertEquals(R.drawable.task_switch_on, switchImage(again, R.id.switch_btn1));
    }

    @Test
    public void fiveTapsOnTheTitleShowTheAppInfo() throws Exception {
        StartApp.launch(); // the app's start takes the channel from the manifest
        AdSettingActivity page = Robolectric.buildActivity(AdSettingActivity.class).setup().get();
        View info = page.findViewById(R.id.app_info_layout);
        // Four taps must leave the panel hidden and the fifth must show it, so the threshold is
        // exactly five taps.
        for (int i = 0; i < 4; i++) {
            page.findViewById(R.id.tv_title).performClick();
        }
        assertEquals(View.GONE, info.getVisibility());
        page.findViewById(R.id.tv_title).performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        String text = ((TextView) page.findViewById(R.id.app_info_text)).getText().toString();
        // Only the prefix is compared, and the full text is passed as the failure message.
        assertTrue(text, text.startsWith("VersionCode : 1\nVersionName : 1.0\n渠道 : official\n"));
    }

    /**
     * Maps a view to the resource id its background drawable was created from, using Robolectric's
     * drawable shadow. Assertions can then compare R.drawable ids rather than images.
     */
    private static int switchImage(AdSettingActivity page, int id) {
        return shadowOf(page.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
