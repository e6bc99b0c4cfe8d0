/*
 * Success carries the response text; failure carries nothing.
 */
package callback;

public interface StringCallback {
    void onSuccess(String data);

    void onFailure();
}
