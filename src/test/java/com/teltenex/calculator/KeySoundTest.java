/*
 * Checks that a key tapped on the simple tab plays its clip through that tab's sound player, and
 * that after the standard tab's btn_change_layout key is pressed a later key plays nothing. The
 * simple tab replaces its player on a background thread, so the test polls the fragment's
 * inputLogger field by reflection for each new player before tapping. Each check inspects the
 * SoundPool of the player current at that moment.
 */
package com.teltenex.calculator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.teltenex.calculator.utils.CalculatorSoundPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Key sounds on the simple tab as MainActivity hosts it, switched by the standard tab's voice key. */
@RunWith(RobolectricTestRunner.class)
public class KeySoundTest {

    /** Waits for the simple tab's background thread to make a player other than {@code old}, and returns it. */
    static CalculatorSoundPlayer nextPlayer(Fragment simple, CalculatorSoundPlayer old, boolean loaded) throws Exception {
        // Up to 3000 polls of 10 ms each, so about 30 seconds before the test fails.
        for (int wait = 0; wait < 3000; wait++) {
            CalculatorSoundPlayer player = ReflectionHelpers.getField(simple, "inputLogger");
            // The player must differ from the old one and already own a pool; with loaded true it
            // must also show a nonzero soundLcm, while the voice-off check passes false because it
            // only needs the new pool to inspect.
            if (player != null && player != old && player.soundPool != null && (!loaded || player.soundLcm != 0)) {
                return player;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no new sound player");
    }

    @Test
    public void aTypedKeyPlaysItsClipAndNothingPlaysWithTheVoiceOff() throws Exception {
        StandInServer.start(); // MainActivity's settings tab asks the server for its recommended apps
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted fragment setup so the tabs and their views exist before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment simple = main.fragments.get(2);
        CalculatorSoundPlayer player = nextPlayer(simple, null, true);
        SoundPool pool = player.soundPool;
        simple.getView().findViewById(R.id.btn_one).performClick();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.one));
        player = nextPlayer(simple, player, true); // the first key starts a new player

        main.fragments.get(0).getView().findViewById(R.id.btn_change_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the pool of the player made after the switch is checked below; the earlier pool is
        // not.
        pool = nextPlayer(simple, player, false).soundPool;
        simple.getView().findViewById(R.id.btn_two).performClick();
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.two));
    }
}
