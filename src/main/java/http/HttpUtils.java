package http;

import org.json.JSONObject;

import app.almanac.HttpPostTask;

/**
 * Blocking calls to the app's servers, for code that already runs off the main thread.
 */
public class HttpUtils {

    /** Posts the form params to url; true when the server answers with code 0. */
    public static boolean post(String url, String params) {
        try {
            return new JSONObject(HttpPostTask.request(url, params, true, false)).optInt("code", -1) == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
