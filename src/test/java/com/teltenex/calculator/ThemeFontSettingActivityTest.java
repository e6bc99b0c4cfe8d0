/*
 * Runs the first-run wizard under Robolectric against StandInServer. The test waits until the
 * theme grid is filled, taps one theme and clicks through the remaining pages. It then checks that
 * the wizard finishes, starts MainActivity and has loaded the picked skin. SkinManager is reached
 * through getInstance() and keeps the loaded skin, so the test resets it at the end to keep later
 * tests from starting with the downloaded skin.
 */
package com.teltenex.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltenex.calculator.skin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/** The first-run wizard's theme page: a theme picked from the server's list is downloaded and applied. */
@RunWith(RobolectricTestRunner.class)
public class ThemeFontSettingActivityTest {

    @Test
    public void thePickedThemeIsDownloadedAndAppliedAtTheEnd() throws Exception {
        StandInServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED); // the skin goes into files/theme
        final ThemeFontSettingActivity wizard = Robolectric.setupActivity(ThemeFontSettingActivity.class);
        final RecyclerView grid = wizard.findViewById(R.id.recycler_view);
        // the plain default, then the server's three free themes
        SettingThemeActivityTest.waitFor(() -> grid.getAdapter().getItemCount() == 4);
        // A RecyclerView creates no child views until it is measured and laid out. The exact
        // 1080×4000 box gives the cells room to exist. getChildAt(2) is then the third cell: the
        // plain default sits at 0, so index 2 is the second server theme.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        grid.getChildAt(2).performClick();
        // Three taps on next_bt go through the remaining pages. The skin download ends on its own
        // thread, so the wait below needs both the finishing wizard and the loaded skin.
        for (int page = 0; page < 3; page++) {
            wizard.findViewById(R.id.next_bt).performClick();
        }
        SettingThemeActivityTest.waitFor(() -> wizard.isFinishing() && SkinManager.getInstance().isSkinLoaded());
        assertEquals(MainActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertEquals("free-haoyue-skin.skin", SkinManager.getInstance().getSkinName());
        assertEquals(0xFF37474F, SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color));
        // Puts the shared SkinManager back on its default skin so the downloaded skin does not
        // carry into other tests.
        SkinManager.getInstance().resetSkin();
    }
}
