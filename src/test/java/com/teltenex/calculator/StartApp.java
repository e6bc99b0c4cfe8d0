/*
 * launch gets the package's launch intent and builds each screen from the intent the previous one
 * started, doing a user's step on each waiting screen until MainActivity shows. start then lays
 * out MainActivity's decor view at a fixed 1080 by 1920, draws it into a bitmap and writes that as
 * a PNG.
 */
package com.teltenex.calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in server, then the app as Android does, under Robolectric: the
 * application class App, the manifest's launcher activity, and the app's own start path as a user goes through it
 * (accepting the privacy consent, passing the first-run wizard) up to MainActivity. It prints each screen that shows
 * and saves a screenshot of the last one to target/start-screen.png. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        View root = screen.getWindow().getDecorView();
        // A fixed phone-sized frame, since nothing else gives the decor view a size to draw at.
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The native graphics mode set on the class makes this draw real pixels.
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument does not change the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("showing: " + screen.getClass().getSimpleName() + ", screenshot " + file.getAbsolutePath());
    }

    /**
     * Starts the launcher activity and follows the activities each screen starts, as a user would go through them,
     * until MainActivity shows; returns it.
     */
    public static Activity launch() throws Exception {
        StandInServer.start();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        // Follows at most ten screens, and stops as soon as a screen starts nothing.
        for (int step = 0; step < 10 && intent != null; step++) {
            // The next screen's class comes from the component named in the intent.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("showing: " + type.getSimpleName());
            if (screen instanceof MainActivity) {
                return screen;
            }
            // Cleared so the wait below looks only for an activity this screen starts.
            intent = null;
            // Up to 200 rounds of settling and one user step each, until the screen starts another
            // activity.
            for (int wait = 0; wait < 200 && intent == null; wait++) {
                settle();
                userStep(screen);
                intent = shadowOf(screen).getNextStartedActivity();
                // Intents with no component are skipped, so only starts naming a class are
                // followed.
                while (intent != null && intent.getComponent() == null) {
                    intent = shadowOf(screen).getNextStartedActivity();
                }
            }
        }
        // Reached when ten screens pass without MainActivity or a screen starts nothing in time.
        throw new AssertionError("MainActivity did not show; last screen " + screen);
    }

    /** What a user does on a screen that waits for them: accepts the consent, goes through the wizard's pages. */
    private static void userStep(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog with the consent button counts; the consent is accepted and the
        // round ends there.
        if (dialog != null && dialog.isShowing()) {
            View agree = dialog.findViewById(R.id.protocol_btn);
            if (agree != null) {
                System.out.println("showing: the privacy consent; accepting it");
                agree.performClick();
                return;
            }
        }
        // On this screen the next button is pressed each round until it starts the following
        // activity.
        if (screen instanceof ThemeFontSettingActivity) {
            screen.findViewById(R.id.next_bt).performClick();
        }
    }

    /** Runs what the main looper has due, after giving background threads (HTTP tasks) a moment. */
    public static void settle() throws InterruptedException {
        // 20 ms of real time for background threads, then 100 ms of main-looper time so their
        // posted results run.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }
}
