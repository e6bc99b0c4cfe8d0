/*
 * Lets each login form reach its host without knowing the activity. Through it a form gets sibling
 * form views, switches screen with showView, goes back with goBack and starts the WeChat or QQ
 * login. It also reads flags, such as whether mainland login or switching is allowed, and gets the
 * preset account, a looper and the shared callbacks.
 */
package app.account;

import android.os.Looper;
import android.view.View;

import com.teltenex.accounts.view.CountrySelectView;

import callback.LoginCallback;
import callback.RequestErrorCallback;

/**
 * The login screen as its forms see it: the other forms, the screens to switch to (showView), the back stack and the
 * third-party logins. LoginActivity implements it.
 */
public interface LoginViewContainer {
    RequestErrorCallback getRequestErrorCallback();

    LoginCallback getLoginCallback();

    View getMainlandLoginView();

    View getOverseaLoginView();

    View getRegisterDownSmsView();

    View getRegisterDownSmsCaptchaView();

    View getRegisterEmailActiveView();

    View getFindPwdByMobileView();

    View getFindPwdByMobileCaptchaView();

    View getFindPwdByMobileSavePwdView();

    void showView(int viewType);

    void goBack();

    void finishWithAnimation();

    void startWxLogin();

    void startQqLogin();

    void onExtraAction();

    void showActivityDialog();

    boolean isWaitingForLogin();

    boolean isAllowMainlandLogin();

    boolean isAllowSwitch();

    boolean isFromRegisterFlow();

    String getPresetAccount();

    Looper getLooper();

    void setOnCountryItemClickListener(CountrySelectView.OnCountryItemClickListener l);
}
