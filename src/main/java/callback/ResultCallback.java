/*
 * A plain success-or-failure answer for requests that return no data.
 */
package callback;

public interface ResultCallback {
    void onSuccess();

    void onFailure();
}
