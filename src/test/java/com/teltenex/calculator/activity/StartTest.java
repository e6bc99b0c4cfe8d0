package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;

import com.teltenex.calculator.MainActivity;
import com.teltenex.calculator.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToMainAndTheNextLaunchIsNoFirstLaunch() throws Exception {
        Activity first = StartApp.launch();
        assertTrue(first instanceof MainActivity);

        SplashActivityGDT splash = Robolectric.buildActivity(SplashActivityGDT.class).setup().get();
        assertFalse(splash.firstLaunch);
        Intent next = null;
        for (int wait = 0; wait < 100 && next == null; wait++) {
            StartApp.settle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
