/*
 * handleRequestError returns a boolean answer, while onRequestFailed only reports; QqAuthListener
 * uses the latter with source 2.
 */
package callback;

/**
 * A request of the login screen that failed: source is the form, errorCode and errorMsg the server's.
 */
public interface RequestErrorCallback {
    boolean handleRequestError(int source, int errorCode, String errorMsg);

    void onRequestFailed(int source, int errorCode, String errorMsg);
}
