/*
 * Counts started activities app-wide through lifecycle callbacks. When the count goes from 0 to 1
 * it fires onForeground, and when it goes from 1 to 0 it fires onBackground, on every listener.
 * init must run with the Application before getInstance returns anything but null. Only activities
 * started after registration are counted.
 */
package app.account;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the app comes to the foreground (its first started activity) and goes to the background
 * (its last activity stopped).
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Single shared instance; later init calls are ignored, so callbacks are registered once.
     */
    private static ForegroundTracker instance;
    /**
     * Listeners are only ever added; the class offers no way to remove one.
     */
    private final List<ForegroundListener> listeners = new ArrayList<>();
    private int startedCount;

    public static void init(Application application) {
        if (instance == null) {
            instance = new ForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static ForegroundTracker getInstance() {
        return instance;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Compares the value before the increment, so only the first start fires; moving between
        // activities does not fire, as long as the next one starts before the previous one stops.
        if (startedCount++ == 0) {
            // Iterates over a copy, so a listener may add listeners during dispatch without a
            // ConcurrentModificationException.
            for (ForegroundListener listener : new ArrayList<>(listeners)) listener.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive check keeps the count from going below zero when an activity started before
        // init stops.
        if (startedCount > 0 && --startedCount == 0) {
            for (ForegroundListener listener : new ArrayList<>(listeners)) listener.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
