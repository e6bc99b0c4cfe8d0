/*
 * Hosts SettingsActivity, used here as a fragment, in a bare FragmentActivity and clicks its
 * update row against StandInServer. The first test checks both outcomes in order. With the real
 * installed version, the reply gives the no_update toast. After the shadow package manager's
 * versionCode is forced to 0, the same click starts an ACTION_VIEW intent into the market. The
 * second test removes the fragment before any reply can arrive, then pumps the main looper for a
 * while to let a late callback run. It expects no toast at all.
 */
package com.teltenex.calculator;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.teltenex.accounts.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The settings page's update check against the stand-in: the current version is told it is the latest, an older one
 * is sent to the app store. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class; both tests send their checks to the same server.
        StandInServer.start();
    }

    @Test
    public void anUpdateIsOfferedForAnOldVersionAndNotForTheCurrentOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingsActivity()).commitNow();
        View update = host.findViewById(R.id.setting_update);

        update.performClick();
        String latest = host.getString(R.string.no_update);
        waitFor(() -> latest.equals(ShadowToast.getTextOfLatestToast()));

        // getInternalMutablePackageInfo returns the object the shadow package manager itself hands
        // out. Setting versionCode to 0 on it makes the app look older than whatever version the
        // server reports as latest.
        PackageInfo installed = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName());
        installed.versionCode = 0;
        update.performClick();
        Intent store = null;
        // Polls up to 500 times at 10 ms, about 5 s, and idles the main looper each round so the
        // reply's callback is delivered. The inner loop throws away any started activity that is
        // not ACTION_VIEW, so an unrelated start cannot end the search.
        for (int i = 0; i < 500 && store == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            store = shadowOf(host).getNextStartedActivity();
            while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
                store = shadowOf(host).getNextStartedActivity();
            }
        }
        assertNotNull(store);
        assertEquals("market://details?id=" + host.getPackageName(), store.getDataString());
    }

    @Test
    public void aReplyArrivingAfterTheSettingsPageIsClosedDoesNotCrash() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingsActivity settings = new SettingsActivity();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        host.findViewById(R.id.setting_update).performClick();
        host.getSupportFragmentManager().beginTransaction().remove(settings).commitNow();
        // About 2 s of polling gives a late reply time to be posted and run on the main looper
        // after the fragment is gone.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Any toast counts here, including no_update, because the page was removed before the
        // reply came back.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
