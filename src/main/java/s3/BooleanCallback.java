/*
 * onResult carries the yes/no answer. onFailure means no answer was obtained.
 */
package s3;

/**
 * The answer to a yes/no question asked of the account server (AccountManager.checkFieldAvailable).
 */
public interface BooleanCallback {
    void onResult(boolean result);

    void onFailure();
}
