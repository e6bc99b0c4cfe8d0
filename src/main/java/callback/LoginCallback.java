/*
 * Both methods take a UserInfo: the first carries the entered credentials, the second the
 * logged-in account.
 */
package callback;

import app.account.UserInfo;

/**
 * The login screen's answers to its forms: a form hands in the account and password to log in with, and a finished
 * login is reported back.
 */
public interface LoginCallback {
    void onAccountLogin(UserInfo userInfo);

    void onLogin(UserInfo userInfo);
}
