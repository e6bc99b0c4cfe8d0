/* Stand-in for Baidu Mobstat (no registry serves it): app events are written to the log instead of being reported. */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onEventStart(Context context, String eventId, String label) {
        Log.d(TAG, "start " + eventId + " " + label);
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        Log.d(TAG, "end " + eventId + " " + label);
    }
}
