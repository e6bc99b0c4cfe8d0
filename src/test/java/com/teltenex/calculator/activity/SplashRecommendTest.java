/*
 * Turns on the recommendation in the start config, then opens SplashActivityGDT. It waits until
 * the recommended picture and the skip countdown are showing, checks that nothing has been started
 * yet, and checks that skip leads on to MainActivity.
 */
package com.teltenex.calculator.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.App;
import com.teltenex.calculator.MainActivity;
import com.teltenex.calculator.R;
import com.teltenex.calculator.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ConfigApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A later launch whose start config lists a recommended app: its picture shows with the skip countdown, and skip goes on. */
@RunWith(RobolectricTestRunner.class)
public class SplashRecommendTest {

    /**
     * Runs after each test and turns the recommendation off again, so other tests see a start
     * config without it.
     */
    @After
    public void campaignOff() {
        ConfigApi.recommendOnSplash(false);
    }

    @Test
    public void aRecommendedAppIsShownThenSkipped() throws Exception {
        // StartApp.launch() comes first, so the splash opened below is not the first launch.
        StartApp.launch();
        ConfigApi.recommendOnSplash(true);
        SplashActivityGDT splash = Robolectric.buildActivity(SplashActivityGDT.class).setup().get();
        View recommend = splash.findViewById(R.id.recommend_view);
        // Settles at most 100 times, so a recommendation that never shows fails the assertion
        // below instead of hanging the test.
        for (int wait = 0; wait < 100 && recommend.getVisibility() != View.VISIBLE; wait++) {
            StartApp.settle();
        }
        assertEquals(View.VISIBLE, recommend.getVisibility());
        assertNotNull(App.helper);
        assertTrue(App.helper.imgUrl.endsWith(".png"));
        TextView skip = (TextView) splash.findViewById(R.id.skip_view);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The skip label starts with the ad_click_jump text, with the countdown after it; the
        // label is also the failure message.
        assertTrue(skip.getText().toString(), skip.getText().toString().startsWith(splash.getString(R.string.ad_click_jump)));
        // While the countdown runs, the splash starts nothing by itself.
        assertNull(shadowOf(splash).getNextStartedActivity());

        skip.performClick();
        // Skip's work takes several rounds to run, so the test settles repeatedly before it reads
        // which activity was started.
        StartApp.settle();
        StartApp.settle();
        StartApp.settle();
        StartApp.settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
