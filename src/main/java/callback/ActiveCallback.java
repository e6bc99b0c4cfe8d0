/*
 * Callbacks for the resend: success, or an error with its area, code and message.
 */
package callback;

/**
 * The answer to a resend of the account activation email.
 */
public interface ActiveCallback {
    void onSuccess();

    void onError(int area, int code, String msg);
}
