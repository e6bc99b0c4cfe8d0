/*
 * Static helpers for the account screens, built on Toast, Dialog, LoadingDialog,
 * InputMethodManager and one private preferences file. A wait dialog is shown from a request code
 * and later closed through the dismiss helpers. Error codes become text in errorText, which
 * showError and showErrorDialog share. Many public methods are only aliases, so the real work sits
 * in a few methods such as showLoadingDialog, dismissDialog, hideSoftInput and checkSmsCode, and a
 * change there reaches every alias. The registration's account and password go into preferences
 * for the login that follows.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.activity.WebViewActivity;
import com.teltenex.accounts.view.CustomAlertDialog;
import com.teltenex.accounts.view.LoadingDialog;
import com.teltenex.calculator.R;

import app.account.ApiUrls;
import app.account.Country;
import app.account.LoginViewContainer;
import app.account.UserInfo;

/**
 * The account screens' helpers: wait dialogs, error messages, input checks, the soft keyboard, the SMS resend
 * countdown and the registration kept for a later login.
 */
public class DialogUtils {
    /**
     * Name of the private preferences file that holds the account, password and email keys read
     * below.
     */
    private static final String PREFS = "account_register";

    /** A shown wait dialog; what (1 login, 2 register, 3 reset, 4/5 SMS code, 12/13 profile, 14-16 binding) picks the text. */
    public static LoadingDialog showLoadingDialog(Context context, int what) {
        LoadingDialog dialog = new LoadingDialog(context, context.getString(loadingText(what)));
        dialog.show();
        return dialog;
    }

    /**
     * Alias of showLoadingDialog, so the dialog is already showing on return.
     */
    public static LoadingDialog showLoading(Context context, int what) {
        return showLoadingDialog(context, what);
    }

    /**
     * Despite its name, this overload also shows the dialog, unlike the String overload below it.
     */
    public static LoadingDialog createLoadingDialog(Context context, int what) {
        return showLoadingDialog(context, what);
    }

    /** A wait dialog with the given text, not yet shown. */
    public static LoadingDialog createLoadingDialog(Context context, String title, String message) {
        return new LoadingDialog(context, message);
    }

    public static LoadingDialog createProgressDialog(Context context, String title, String message) {
        return createLoadingDialog(context, title, message);
    }

    /**
     * Codes without a case, such as 3, 12 or 13, fall through to the generic accounts_loading
     * text.
     */
    private static int loadingText(int what) {
        switch (what) {
            case 1:
                return R.string.accounts_loading_login;
            case 2:
                return R.string.accounts_loading_register;
            case 4:
            case 5:
                return R.string.accounts_loading_sms;
            case 14:
            case 16:
                return R.string.accounts_loading_bind;
            case 15:
                return R.string.accounts_loading_unbind;
            default:
                return R.string.accounts_loading;
        }
    }

    /**
     * Tolerates null and skips dialogs that are already hidden, so calling it twice is harmless.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Dismisses the dialog unless its activity is already going away. */
    public static void dismissDialog(Context context, Dialog dialog) {
        // Only an Activity context can stop the dismissal; any other context always goes on to
        // dismiss.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismissDialog(dialog);
    }

    /**
     * This and the aliases below only forward. The one- and two-argument forms differ only in the
     * finishing-activity check.
     */
    public static void dismiss(Dialog dialog) {
        dismissDialog(dialog);
    }

    public static void dismissLoading(Dialog dialog) {
        dismissDialog(dialog);
    }

    public static void closeDialog(Dialog dialog) {
        dismissDialog(dialog);
    }

    public static void closeDialog(Context context, Dialog dialog) {
        dismissDialog(context, dialog);
    }

    public static void closeLoadingDialog(Context context, Dialog dialog) {
        dismissDialog(context, dialog);
    }

    public static void dismissWithContext(Context context, Dialog dialog) {
        dismissDialog(context, dialog);
    }

    /** Shows the text of an error: the message for a known code (201010 license, 201011 SMS), else msg. */
    public static void showError(Context context, int source, int area, int code, String msg) {
        Toast.makeText(context, errorText(context, code, msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * A known code wins over msg, except 201013, which puts msg into its format string. For any
     * other code, msg shows unless it is null or empty. For example, code 201010 with msg "x"
     * shows the license text, and code 500 with msg "" shows accounts_error_unknown.
     */
    private static String errorText(Context context, int code, String msg) {
        switch (code) {
            case 201010:
                return context.getString(R.string.accounts_error_license);
            case 201011:
                return context.getString(R.string.accounts_error_sms);
            case 201013:
                return context.getString(R.string.accounts_error_registered, msg);
            case 20108:
                return context.getString(R.string.accounts_error_email_active);
            default:
                return StringUtils.isEmpty(msg) ? context.getString(R.string.accounts_error_unknown) : msg;
        }
    }

    /**
     * An error dialog whose close icon, cancel and ok buttons (add_accounts_dialog_error_*) go to the listener, which
     * dismisses it.
     */
    public static Dialog showErrorDialog(Context context, View.OnClickListener listener, int source, int area,
                                         int code, String msg) {
        // source and area are unused here too. The dialog takes the customAlertDialog style and
        // its content from account_error_dialog.
        Dialog dialog = new Dialog(context, R.style.customAlertDialog);
        dialog.setContentView(R.layout.account_error_dialog);
        ((TextView) dialog.findViewById(R.id.add_accounts_dialog_error_message)).setText(errorText(context, code, msg));
        // All three controls get the same listener, so it has to check the clicked view's id if
        // they should act differently.
        dialog.findViewById(R.id.add_accounts_dialog_error_title_icon).setOnClickListener(listener);
        dialog.findViewById(R.id.add_accounts_dialog_error_cancel_btn).setOnClickListener(listener);
        dialog.findViewById(R.id.add_accounts_dialog_error_ok_btn).setOnClickListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * A non-empty message wins over stringId; source and style are not used.
     */
    public static void showMessage(Context context, int source, int style, int stringId, String message) {
        Toast.makeText(context, StringUtils.isEmpty(message) ? context.getString(stringId) : message,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Only message is shown; source, type and iconType are not used.
     */
    public static void showMessageDialog(Activity activity, int source, int type, int iconType, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** Tells that the account must be activated from its email before it logs in. */
    public static void showActivityDialog(Activity activity) {
        // The OK button gets a null listener, so it has no action of its own.
        new CustomAlertDialog.Builder(activity).setTitle(R.string.hint)
                .setMessage(R.string.accounts_error_email_active)
                .setPositiveButton(R.string.alert_dialog_ok, null).create().show();
    }

    public static void showLicense(Context context) {
        // The agreement page URL is the base URL with fixed query parameters appended, opened
        // inside WebViewActivity.
        WebViewActivity.start(context, ApiUrls.getBaseUrl() + "type=agreement&aidx=8");
    }

    /** 6 to 20 characters, no spaces. */
    public static boolean checkPassword(Context context, String password) {
        // matches needs the whole string to fit. "abc 123" fails because of its space, and a
        // 21-character string fails on length. The toast explains the rule before false is
        // returned.
        if (password == null || !password.matches("\\S{6,20}")) {
            Toast.makeText(context, R.string.accounts_password_rule, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean checkPhone(Context context, String phone, String pattern) {
        // pattern comes from the caller, such as a Country's rule. With "^1\\d{10}$", the phone
        // must be 11 digits starting with 1.
        if (phone == null || !phone.matches(pattern)) {
            Toast.makeText(context, R.string.accounts_phone_wrong, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean checkPhoneNum(Context context, String phone, String pattern) {
        return checkPhone(context, phone, pattern);
    }

    /** 4 to 6 digits. */
    public static boolean checkSmsCode(Context context, String code) {
        // For example, "12a4" fails, "1234" and "123456" pass, and "1234567" fails.
        if (code == null || !code.matches("\\d{4,6}")) {
            Toast.makeText(context, R.string.accounts_sms_code_wrong, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean isValidCaptcha(Context context, String code) {
        return checkSmsCode(context, code);
    }

    /** The phone rules of the country the phone forms start with. */
    public static Country getPhoneSettings(Context context) {
        // Returns a new Country on every call, with a fixed name, dial code and 11-digit mobile
        // pattern.
        return new Country("中国", "+86", "^1\\d{10}$");
    }

    /** The country list, when one ships; the forms then use the mainland only. */
    public static String getCountryJson(Context context) {
        return "";
    }

    /** Counts the resend button down from 60 seconds. */
    public static void startCountdown(Context context, final Button button) {
        // Ticks once a second for 60 seconds. onTick keeps the button disabled so it cannot
        // request again, and onFinish re-enables it and restores the original label.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setEnabled(false);
                // Shows whole seconds left, truncated: 45,300 ms shows 45秒.
                button.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(R.string.accounts_get_sms_code);
            }
        }.start();
    }

    public static void hideSoftInput(Context context, View view) {
        // view is used only for its window token, so any view attached to that window will do.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideInput(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void showSoftInput(Context context, View view) {
        // The view should already hold focus, which requestCodeFocus arranges first.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void requestFocus(View view) {
        // Both focusable flags are set so the focus request also succeeds in touch mode.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    public static void requestCodeFocus(Context context, View view) {
        // Order matters: focus comes first, then the keyboard, which opens for the focused view.
        requestFocus(view);
        showSoftInput(context, view);
    }

    public static void clearFocus(View view) {
        view.clearFocus();
    }

    /** Keeps a registration's account and password for the login that follows it. */
    public static void saveLoginInfo(LoginViewContainer container, Context context, UserInfo userInfo) {
        // Overwrites any earlier registration; container is not used.
        setRegisterAccount(context, userInfo.getAccount());
        setRegisterPassword(context, userInfo.getPassword());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getRegisterEmail(Context context) {
        // Each getter below returns an empty string when its key was never written.
        return prefs(context).getString("email", "");
    }

    public static String getRegisterAccount(Context context) {
        return prefs(context).getString("account", "");
    }

    public static void setRegisterAccount(Context context, String account) {
        // apply writes to disk in the background, while reads right after it already see the new
        // value.
        prefs(context).edit().putString("account", account).apply();
    }

    public static String getRegisterPassword(Context context) {
        return prefs(context).getString("password", "");
    }

    public static void setRegisterPassword(Context context, String password) {
        prefs(context).edit().putString("password", password).apply();
    }

    /** Opens the mail app, where the activation email waits. */
    public static void openEmail(Context context, String email) {
        // ACTION_MAIN with the email category opens the mail app itself, not a compose screen.
        // NEW_TASK lets a non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_EMAIL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no mail app installed, a toast appears instead of an exception.
            Toast.makeText(context, R.string.accounts_no_email_app, Toast.LENGTH_SHORT).show();
        }
    }
}
