/*
 * Wraps a number of seconds into a one-element JSON array of {useDate, useSeconds} for today. It
 * then hands that array's text to AccountManager.uploadUsage, with null as the second argument.
 */
package app.account;

import android.content.Context;

import r3.AccountManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reports how long the signed-in user used the app: each foreground session's seconds go to the account server as a
 * usage record of the day (AccountManager.uploadUsage).
 */
public class ExpressionEvaluator {
    private final Context context;

    public ExpressionEvaluator(Context context) {
        // Keeps only the application context, so an Activity passed in is not retained beyond its
        // own life.
        this.context = context.getApplicationContext();
    }

    public void reportSeconds(int seconds) {
        // Zero or negative counts send nothing.
        if (seconds <= 0) {
            return;
        }
        JSONArray usages = new JSONArray();
        try {
            JSONObject usage = new JSONObject();
            // Today's date in the device's default time zone; Locale.CHINA fixes the formatting,
            // not the zone.
            usage.put("useDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
            usage.put("useSeconds", seconds);
            usages.put(usage);
        } catch (JSONException e) {
            // If put fails, the object is never added, and "[]" is still uploaded below.
            e.printStackTrace();
        }
        new AccountManager(context).uploadUsage(usages.toString(), null);
    }
}
