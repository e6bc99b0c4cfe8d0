/*
 * Runs one OkHttp call per task on AsyncTask's background thread through the static request
 * helper, which can also be called directly from any worker thread. Every failure becomes a null
 * result, whether an exception or a non-2xx status. onPostExecute turns that null into onFailure,
 * so the caller learns no reason beyond the printed stack trace.
 */
package app.almanac;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends params[1] to the address params[0] off the main thread and hands the reply text to the callback on the main
 * thread: onSuccess with the body of a 2xx reply, onFailure for anything else (no address, no connection, an error
 * status). With post the text is the request body, a form or, with json, a JSON text; without it the text is the
 * query of a GET.
 */
public class HttpPostTask extends AsyncTask<String, Void, String> {
    /**
     * One client shared by every task, so the connection pool is reused; connect and read wait 10
     * s, write 30 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public interface HttpCallback {
        void onSuccess(String response);

        void onFailure();
    }

    private final HttpCallback callback;
    private final boolean post;
    private final boolean json;

    /**
     * context is accepted but never stored or used.
     */
    public HttpPostTask(Context context, HttpCallback callback, boolean post) {
        this(context, callback, post, false);
    }

    public HttpPostTask(Context context, HttpCallback callback, boolean post, boolean json) {
        this.callback = callback;
        this.post = post;
        this.json = json;
    }

    /**
     * Sends body to url and returns the text of a 2xx reply; throws IOException for an error status or no connection
     * and IllegalArgumentException for an address that is no http(s) URL.
     */
    public static String request(String url, String body, boolean post, boolean json) throws IOException {
        Request.Builder builder = new Request.Builder();
        if (post) {
            builder.url(url).post(RequestBody.create(json ? JSON : FORM, body));
        } else {
            // Appends the query with the right separator: url "a?x=1" and body "y=2" give
            // "a?x=1&y=2", url "a" gives "a?y=2", and an empty body leaves url unchanged; body is
            // not encoded here.
            builder.url(body.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + body);
        }
        // try-with-resources closes the response, releasing its connection even when the status
        // check throws.
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            // Reads the whole body into memory as a string, using the charset of the reply's
            // content type, or UTF-8 if none.
            return response.body().string();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // A missing or null params[1] is sent as ""; with no params at all the index error is
            // caught and becomes a failure.
            return request(params[0], params.length > 1 && params[1] != null ? params[1] : "", post, json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // A null callback makes the request fire-and-forget.
        if (callback == null) {
            return;
        }
        // Only null means failure; an empty 2xx body arrives as "" and goes to onSuccess.
        if (result == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(result);
        }
    }
}
