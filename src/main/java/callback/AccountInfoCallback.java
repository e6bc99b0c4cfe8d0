/*
 * Result of an account info request: the user, a failure, or a demand to log in again.
 */
package callback;

import app.account.UserInfo;

public interface AccountInfoCallback {
    void onSuccess(UserInfo userInfo);

    void onFailure();

    /** the server no longer accepts the saved token: the user must log in again */
    void onReloginRequired();
}
