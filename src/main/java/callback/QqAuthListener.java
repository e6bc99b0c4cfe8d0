/*
 * Turns each of the three SDK outcomes into exactly one QqTokenCallback call, so the waiting
 * screen is always released. A token comes only from a complete answer whose ret is 0.
 */
package callback;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import app.account.QqToken;

/**
 * Reads the QQ SDK's login answer (openid, access_token) into a QqToken for the login screen. An error is reported to
 * the screen's RequestErrorCallback and, like a cancel, ends the wait.
 */
public class QqAuthListener implements IUiListener {
    private final RequestErrorCallback errorCallback;
    private final QqTokenCallback callback;

    public QqAuthListener(Tencent tencent, Activity activity, RequestErrorCallback errorCallback,
                          QqTokenCallback callback) {
        this.errorCallback = errorCallback;
        this.callback = callback;
    }

    @Override
    public void onComplete(Object response) {
        JSONObject json = (JSONObject) response;
        // A missing ret reads as -1, so a null or unexpected answer is treated as a cancel rather
        // than a token.
        if (json == null || json.optInt("ret", -1) != 0) {
            callback.onCancel();
            return;
        }
        QqToken token = new QqToken();
        token.setOpenId(json.optString("openid"));
        token.setAccessToken(json.optString("access_token"));
        callback.onToken(token);
    }

    @Override
    public void onError(UiError error) {
        // Reports the SDK error code and message with source 2, then still ends the wait through
        // onCancel.
        errorCallback.onRequestFailed(2, error.errorCode, error.errorMessage);
        callback.onCancel();
    }

    @Override
    public void onCancel() {
        callback.onCancel();
    }
}
