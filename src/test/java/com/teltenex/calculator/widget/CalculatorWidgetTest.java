/*
 * Places widgets through Robolectric's ShadowAppWidgetManager, which runs each provider's update
 * and renders its RemoteViews into real views. The tests then click those views and read the
 * started intents. They also drive a configure screen's gallery and OK button, then read the
 * widget's text colour afterwards.
 */
package com.teltenex.calculator.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.MainActivity;
import com.teltenex.calculator.R;
import com.teltenex.calculator.view.ecogallery.EcoGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widgets: each button opens MainActivity on its tab; the configure screens restyle them. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorWidgetTest {

    /**
     * This is built per test instance, so each test reads the widgets of its own fresh
     * application.
     */
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));

    @Test
    public void eachButtonOpensMainActivityOnItsTab() {
        int id = widgets.createWidgets(CalculatorWidget4x2.class, R.layout.widget_4x2_layout, 1)[0];
        int[] buttons = {R.id.standard_layout, R.id.science_layout, R.id.record_layout, R.id.tools_layout};
        String[] tabs = {"standard", "science", "record", "tools"};
        for (int i = 0; i < buttons.length; i++) {
            widgets.getViewFor(id).findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass reads
            // the intent its own click started. The tab travels as the intent's action.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(tabs[i], intent.getAction());
        }
    }

    /** Picks a background on the configure screen and confirms it. */
    static Activity configure(ActivityController<? extends Activity> controller, int theme) {
        // setup() runs the activity through create, start, resume and visible, so the gallery
        // exists before the selection is made.
        Activity screen = controller.setup().get();
        ((EcoGallery) screen.findViewById(R.id.gallery)).setSelection(theme);
        // Idling the main looper runs the work the selection posted, which updates the theme name
        // checked next.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(theme == 3 ? "白色背景/黑字" : "透明主题/黑字", ((TextView) screen.findViewById(R.id.theme_name)).getText().toString());
        screen.findViewById(R.id.ok).performClick();
        // Idling again makes sure the work the OK click posted, such as the widget update, has run
        // before the caller checks the widget.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aPlacedWidgetTakesTheChosenBackground() {
        int id = widgets.createWidgets(CalculatorWidget2x1.class, R.layout.widget_2x1_layout, 1)[0];
        View widget = widgets.getViewFor(id);
        assertEquals(Color.WHITE, ((TextView) widget.findViewById(R.id.standard_text)).getCurrentTextColor());
        // The widget id travels the way the launcher passes it when placing a widget.
        Intent placing = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Activity screen = configure(Robolectric.buildActivity(CalculatorWidget2x1Configure.class, placing), 3);
        // A configure screen must end with RESULT_OK and the widget id for the launcher to keep
        // the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals(Color.BLACK, ((TextView) widgets.getViewFor(id).findViewById(R.id.standard_text)).getCurrentTextColor());
    }

    @Test
    public void theSettingsPathRestylesWidgetsThroughTheUpdateBroadcast() {
        int id = widgets.createWidgets(CalculatorWidget4x2.class, R.layout.widget_4x2_layout, 1)[0];
        // The screen is opened with only the setting flag and no widget id, yet it still turns the
        // already placed 4x2 widget's text black.
        Intent fromSettings = new Intent().putExtra("setting", true);
        configure(Robolectric.buildActivity(CalculatorWidget4x2Configure.class, fromSettings), 2);
        assertEquals(Color.BLACK, ((TextView) widgets.getViewFor(id).findViewById(R.id.tools_text)).getCurrentTextColor());
    }
}
