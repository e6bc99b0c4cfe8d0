/*
 * Each authorization ends with exactly one of these two calls, as QqAuthListener makes them.
 */
package callback;

import app.account.QqToken;

/**
 * The end of a QQ authorization: the token, or a cancel (also for an error or no QQ app).
 */
public interface QqTokenCallback {
    void onToken(QqToken qqToken);

    void onCancel();
}
