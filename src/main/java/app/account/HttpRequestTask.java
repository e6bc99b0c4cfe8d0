/*
 * Adapts HttpPostTask to a ResponseListener. The constructor wraps the listener in an HttpCallback
 * and always asks for a form POST. onPreExecute adds the onStart call. Run it with execute(url,
 * form).
 */
package app.account;

import android.content.Context;

import app.almanac.HttpPostTask;

/**
 * Posts the form params[1] to the address params[0] off the main thread, as HttpPostTask does, and reports to a
 * ResponseListener on the main thread: onStart before the request, then onResponse with the reply text or onError.
 */
public class HttpRequestTask extends HttpPostTask {

    public interface ResponseListener {
        default void onStart() {
        }

        void onResponse(String response);

        default void onError() {
        }
    }

    private final ResponseListener listener;

    /**
     * listener must be non-null: onPreExecute and both callbacks call it without a check.
     */
    public HttpRequestTask(Context context, final ResponseListener listener) {
        // The trailing true selects POST, and the three-argument constructor leaves json false, so
        // the body goes as a form.
        super(context, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                listener.onResponse(response);
            }

            @Override
            public void onFailure() {
                listener.onError();
            }
        }, true);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread just before doInBackground, so onStart always precedes
        // onResponse or onError.
        listener.onStart();
    }
}
