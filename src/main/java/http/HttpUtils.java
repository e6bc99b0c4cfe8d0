/*
 * Both calls go through HttpPostTask.request and wait for the answer on the calling thread. post
 * turns every failure into false, while fetchThemeList lets exceptions reach its caller.
 */
package http;

import android.content.Context;

import org.json.JSONObject;

import app.almanac.AppConfig;
import app.almanac.HttpPostTask;

/**
 * Blocking calls to the app's servers, for code that already runs off the main thread.
 */
public class HttpUtils {

    /** Posts the form params to url; true when the server answers with code 0. */
    public static boolean post(String url, String params) {
        try {
            // An answer without a "code" field reads as -1 and counts as a failure. A network
            // error or a body that is not JSON is caught below and also gives false.
            return new JSONObject(HttpPostTask.request(url, params, true, false)).optInt("code", -1) == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The theme list, a JSON array of the themes (themeUniqueId, isNeedPay...), asked for as the theme screens ask. */
    public static String fetchThemeList(Context context) throws Exception {
        // The request body always carries the same fixed values, so every call asks for the same
        // list.
        JSONObject body = new JSONObject();
        body.put("themeCount", 0);
        body.put("themeCurrent", 0);
        body.put("formatVersion", "2-3");
        return HttpPostTask.request(AppConfig.getThemeListUrl() + "?v=100", body.toString(), true, true);
    }
}
