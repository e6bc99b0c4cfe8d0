/*
 * Drives the app's start-up screens under Robolectric: a first launch through StartApp, then two
 * more runs of SplashActivityGDT. The first run must come first, because its MainActivity supplies
 * the context for the preferences that the third launch reads. The helper next() settles StartApp
 * repeatedly until the splash has started its next screen. The skin chosen during the test is
 * reset at the end, because SkinManager is reached through getInstance and keeps its state outside
 * any one activity.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.teltenex.calculator.MainActivity;
import com.teltenex.calculator.R;
import com.teltenex.calculator.StartApp;
import com.teltenex.calculator.skin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.settings.AppPreferences;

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

        // A second splash, built after StartApp.launch() has run, must not see a first launch and
        // must forward straight to MainActivity.
        SplashActivityGDT splash = Robolectric.buildActivity(SplashActivityGDT.class).setup().get();
        assertFalse(splash.firstLaunch);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());

        // a theme kept from an earlier version: the next launch downloads it again, here with no external storage
        new AppPreferences(first).setNewThemePos(2);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        splash = Robolectric.buildActivity(SplashActivityGDT.class).setup().get();
        // With external storage marked removed, the splash shows a theme dialog, and the test
        // confirms it with the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.theme_positive).performClick();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertEquals("free-haoyue-skin.skin", SkinManager.getInstance().getSkinName());
        // Restores the default skin so that later tests do not start with the one applied here.
        SkinManager.getInstance().resetSkin();
    }

    /**
     * Tries up to 100 rounds: each one settles StartApp and then checks whether the splash has
     * started an activity; it returns null if none was started in those rounds.
     */
    private static Intent next(Activity splash) throws Exception {
        Intent next = null;
        for (int wait = 0; wait < 100 && next == null; wait++) {
            StartApp.settle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }
}
