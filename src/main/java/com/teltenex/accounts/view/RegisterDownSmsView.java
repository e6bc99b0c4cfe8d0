/*
 * Drives the phone-number half of registration. The inflated fields are wired in onFinishInflate,
 * and submitRegister checks the license box, the phone pattern from the country selector and the
 * password before asking AccountManager whether the number is unique. A uniqueness pass copies the
 * form values into the captcha view and shows it. The requesting flag is shared between
 * submitRegister and the async callbacks to block overlapping requests. setContainer must be
 * called before any button is used, because navigation, error reporting and login all go through
 * the container.
 */
package com.teltenex.accounts.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.accounts.activity.WebViewActivity;

import app.account.ApiUrls;
import r3.AccountManager;
import app.account.LoginViewContainer;
import app.account.UserInfo;
import app.account.ViewContainerCallback;
import app.common.DialogUtils;

import com.teltenex.calculator.R;

import callback.ResultCallback;

/**
 * Phone-and-password registration form. Both dialog buttons and the Enter key lead to
 * submitRegister, which first checks that the phone number is not already registered. When that
 * check passes it hands the phone, password and invite code to the captcha view shown as
 * container view 4.
 */
public class RegisterDownSmsView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ViewContainerCallback {
    /**
     * Static, so every instance of this view and any recreated instance share one show/hide state
     * for the password field.
     */
    private static Boolean passwordVisible = false;
    AccountManager accountApi;
    /**
     * Set just before an uniqueness request starts and cleared in each callback, so a second tap
     * or Enter press while waiting does nothing.
     */
    private boolean requesting;
    /**
     * Only set, by markSubmitOnce; once true it stays true for the life of the view.
     */
    private boolean submitFlag;
    private Context context;
    private LoginViewContainer container;
    private EditText phoneText;
    private ImageView deletePhoneButton;
    private EditText passwordText;
    private ImageView deletePasswordButton;
    private ImageView showPasswordButton;
    private View inviteCodeLayout;
    private EditText inviteCodeText;
    private ImageView inviteCodeButton;
    /**
     * Holds the dialog shown while a request runs, so callbacks and dismissDialogs can close the
     * same instance.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set only when handleRequestError gets code 1106; that dialog's buttons report back to
     * onClick with this view as listener.
     */
    private Dialog errorDialog;
    private SelectCountriesItemView countryItemView;
    private boolean supportOversea;
    private View captchaLayout;
    private EditText captchaText;
    private ImageView deleteCaptchaButton;
    private ImageView captchaImage;
    /**
     * Mirrors the license checkbox; submitRegister refuses to send while it is false.
     */
    private boolean autoReadChecked;
    private CheckBox autoReadCheckBox;
    private final LoadingDialog.DismissListener dismissListener;
    private final View.OnKeyListener keyListener;

    public RegisterDownSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts true, and changes only when onCheckedChanged reports a new checkbox state.
        this.autoReadChecked = true;
        this.supportOversea = true;
        // Closing the loading dialog this way also releases the requesting guard, so the user can
        // submit again.
        this.dismissListener = new LoadingDialog.DismissListener() {
            @Override
            public void onDismiss(Dialog dialog) {
                dialog.dismiss();
                RegisterDownSmsView.this.requesting = false;
            }
        };
        this.keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 66 is KeyEvent.KEYCODE_ENTER; returning true consumes the key so the field does
                // not also handle it, and other keys pass through.
                if (keyCode == 66) {
                    DialogUtils.hideSoftInput(RegisterDownSmsView.this.context, RegisterDownSmsView.this.passwordText);
                    EditText password = RegisterDownSmsView.this.passwordText;
                    // Moves the caret to the end of the password before submitting.
                    password.setSelection(password.getText().toString().length());
                    RegisterDownSmsView.this.submitRegister();
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Idempotent: the first call sets submitFlag and later calls return early without change.
     */
    private final void markSubmitOnce() {
        if (this.submitFlag) {
            return;
        }
        this.submitFlag = true;
    }

    /**
     * Check order matters: the license box first, then the in-flight guard, then the phone and
     * password checks, and only then the loading dialog and network call, so a rejected input
     * never leaves a dialog open or requesting set.
     */
    private final void submitRegister() {
        DialogUtils.hideSoftInput(this.context, this.phoneText);
        DialogUtils.hideSoftInput(this.context, this.passwordText);
        // Nothing is sent while the license box is unchecked; an error is shown instead.
        if (!this.autoReadChecked) {
            DialogUtils.showError(this.context, 2, 10002, 201010, "");
        } else if (this.requesting) {
            // a request is already running
        } else {
            String phone = this.phoneText.getText().toString();
            String password = this.passwordText.getText().toString();
            // The pattern comes from the selected country, so the same digits can pass for one
            // country and fail for another; a failed check returns before any state changes.
            if (!DialogUtils.checkPhone(this.context, phone, this.countryItemView.getPattern())) {
                return;
            }
            if (!DialogUtils.checkPassword(this.context, password)) {
                return;
            }
            // Set before the async call starts; sendSmsCode's callbacks are the only place on this
            // path that clear it.
            this.requesting = true;
            this.loadingDialog = DialogUtils.showLoadingDialog(this.context, 2);
            sendSmsCode(phone);
        }
    }

    /**
     * Runs after the phone number passed the uniqueness check. It reads the fields at call time,
     * so edits made while the request was running are what the captcha view receives.
     */
    private final void goToCaptcha() {
        View view = this.container.getRegisterDownSmsCaptchaView();
        RegisterDownSmsCaptchaView captchaView = (RegisterDownSmsCaptchaView) view;
        captchaView.setPassword(this.passwordText.getText().toString());
        captchaView.setPhoneNumber(this.phoneText.getText().toString());
        captchaView.setInviteCode(this.inviteCodeText.getText().toString());
        ((TextView) view.findViewById(R.id.register_down_sms_captcha_phone)).setText(this.phoneText.getText().toString());
        VerifyCodeView verifyCodeView = (VerifyCodeView) view.findViewById(R.id.register_down_sms_captcha_text);
        Button button = (Button) view.findViewById(R.id.register_down_sms_captcha_send_click);
        // Called after the three setters, so init runs with the password and invite code already
        // in place, then container view 4 is brought to front.
        captchaView.init(this.context, this.phoneText.getText().toString());
        this.container.showView(4);
    }

    /**
     * Depends on the inflated child views, so it must run from onFinishInflate or later;
     * findViewById returns null before inflation.
     */
    private void initViews() {
        this.context = getContext();
        this.accountApi = new AccountManager(this.context);
        this.countryItemView = (SelectCountriesItemView) findViewById(R.id.accounts_select_country_item_view);
        // countryItemView must be assigned first, because updateCountryVisibility dereferences it.
        updateCountryVisibility();
        this.phoneText = (EditText) findViewById(R.id.register_down_sms_tel_text);
        this.passwordText = (EditText) findViewById(R.id.register_down_sms_password_text);
        // The password and captcha fields share one key listener, so Enter in either submits the
        // form.
        this.passwordText.setOnKeyListener(this.keyListener);
        this.deletePhoneButton = (ImageView) findViewById(R.id.register_down_sms_delete_tel);
        this.deletePhoneButton.setOnClickListener(this);
        this.showPasswordButton = (ImageView) findViewById(R.id.register_down_sms_show_password);
        this.showPasswordButton.setOnClickListener(this);
        this.deletePasswordButton = (ImageView) findViewById(R.id.register_down_sms_delete_password);
        this.deletePasswordButton.setOnClickListener(this);
        this.captchaLayout = findViewById(R.id.register_captcha_layout);
        this.captchaText = (EditText) findViewById(R.id.register_captcha_down_sms_text);
        this.captchaText.setOnKeyListener(this.keyListener);
        this.deleteCaptchaButton = (ImageView) findViewById(R.id.register_dowm_delete_captcha_btn);
        this.deleteCaptchaButton.setOnClickListener(this);
        this.captchaImage = (ImageView) findViewById(R.id.register_captcha_down_sms_imageView);
        this.captchaImage.setOnClickListener(this);
        this.autoReadCheckBox = (CheckBox) findViewById(R.id.register_down_sms_auto_read_lisence);
        this.autoReadCheckBox.setOnCheckedChangeListener(this);
        // The listener is already attached, so if this call changes the box's state,
        // onCheckedChanged copies false into autoReadChecked.
        this.autoReadCheckBox.setChecked(false);
        findViewById(R.id.register_down_sms_reg).setOnClickListener(this);
        findViewById(R.id.register_email_button).setOnClickListener(this);
        findViewById(R.id.register_down_sms_license).setOnClickListener(this);
        findViewById(R.id.register_privacy).setOnClickListener(this);
        updatePasswordVisibility();
        RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.accounts_reg_down_sms_phone_layout);
        RelativeLayout pwdLayout = (RelativeLayout) findViewById(R.id.accounts_reg_down_sms_psw_layout);
        // Touching anywhere in the row focuses the field and opens the keyboard; returning false
        // leaves the touch unconsumed so normal handling still runs.
        phoneLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.requestFocus(RegisterDownSmsView.this.phoneText);
                DialogUtils.showSoftInput(RegisterDownSmsView.this.context, RegisterDownSmsView.this.phoneText);
                return false;
            }
        });
        pwdLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.requestFocus(RegisterDownSmsView.this.passwordText);
                DialogUtils.showSoftInput(RegisterDownSmsView.this.context, RegisterDownSmsView.this.passwordText);
                return false;
            }
        });
        this.captchaLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.requestFocus(RegisterDownSmsView.this.captchaText);
                DialogUtils.showSoftInput(RegisterDownSmsView.this.context, RegisterDownSmsView.this.captchaText);
                return false;
            }
        });
        // Looked up after the touch listeners; clearing the invite code uses its own button rather
        // than a text watcher.
        this.inviteCodeLayout = (RelativeLayout) findViewById(R.id.invite_code_layout);
        this.inviteCodeText = (EditText) findViewById(R.id.invite_code_text);
        this.inviteCodeButton = (ImageView) findViewById(R.id.invite_code_btn);
        this.inviteCodeButton.setOnClickListener(this);
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE, so when overseas numbers are off, the country selector
     * takes no layout space.
     */
    private void updateCountryVisibility() {
        if (this.supportOversea) {
            this.countryItemView.setVisibility(0);
            return;
        }
        this.countryItemView.setVisibility(8);
    }

    @Override
    public LoginViewContainer getContainer() {
        return this.container;
    }

    /**
     * Trimmed, unlike getPhone and getPsw, which return the raw field text.
     */
    public String getCountryCode() {
        return this.countryItemView.getCountryCode().trim();
    }

    public String getInviteCode() {
        return this.inviteCodeText.getText().toString();
    }

    public String getPhone() {
        return this.phoneText.getText().toString();
    }

    public String getPsw() {
        return this.passwordText.getText().toString();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Filters by id although only one checkbox registers this listener. Hiding the keyboard
        // after a toggle keeps it from covering the form.
        if (buttonView.getId() == R.id.register_down_sms_auto_read_lisence) {
            this.autoReadChecked = isChecked;
            DialogUtils.hideSoftInput(this.context, this.phoneText);
            DialogUtils.hideSoftInput(this.context, this.passwordText);
        }
    }

    /**
     * Serves both the form's own controls and the error dialog's buttons, since handleRequestError
     * passes this view as the dialog's click listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_email_button) {
            this.container.showView(1);
        } else if (id == R.id.register_down_sms_reg) {
            submitRegister();
        } else if (id == R.id.register_down_sms_delete_tel) {
            this.phoneText.setText(null);
            DialogUtils.requestFocus(this.phoneText);
            DialogUtils.showSoftInput(this.context, this.phoneText);
        } else if (id == R.id.register_down_sms_delete_password) {
            this.passwordText.setText(null);
            DialogUtils.requestFocus(this.passwordText);
            DialogUtils.showSoftInput(this.context, this.passwordText);
        } else if (id == R.id.register_down_sms_show_password) {
            // Toggles the static flag, so the change also applies to other instances the next time
            // they call updatePasswordVisibility.
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
            EditText password = this.passwordText;
            // Changing the transformation method resets the caret, so it is moved back to the end
            // of the text.
            password.setSelection(password.getText().toString().length());
        } else if (id == R.id.register_down_sms_license) {
            DialogUtils.showLicense(this.context);
        } else if (id == R.id.register_privacy) {
            // The query string is appended directly to the base URL from ApiUrls, so the base must
            // end where a parameter can follow.
            String privacyUrl = ApiUrls.getBaseUrl() + "source=baidu&aidx=8";
            WebViewActivity.start(this.context, privacyUrl);
        } else if (id == R.id.add_accounts_dialog_error_title_icon) {
            dismissErrorDialog();
        } else if (id == R.id.add_accounts_dialog_error_cancel_btn) {
            dismissErrorDialog();
        } else if (id == R.id.add_accounts_dialog_error_ok_btn) {
            // Switches to container view 0 and logs in with the phone and password still held in
            // this form's fields; the phone is trimmed, the password is not.
            dismissErrorDialog();
            this.container.showView(0);
            LoginView activeView = (LoginView) this.container.getMainlandLoginView();
            activeView.setAccount(this.phoneText.getText().toString().trim());
            activeView.setPsw(this.passwordText.getText().toString());
            activeView.login();
        } else {
            if (id == R.id.register_dowm_delete_captcha_btn) {
                this.captchaText.setText(null);
                DialogUtils.requestFocus(this.captchaText);
                DialogUtils.showSoftInput(this.context, this.captchaText);
                return;
            }
            // The captcha image only calls markSubmitOnce; the invite-code button clears its
            // field, and any other id is ignored.
            if (id != R.id.register_captcha_down_sms_imageView) {
                if (id == R.id.invite_code_btn) {
                    this.inviteCodeText.setText(null);
                }
                return;
            }
            markSubmitOnce();
        }
    }

    /**
     * initViews must come before the three watchers, because each watcher is attached to a field
     * that initViews assigns.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        watchPhone();
        watchPassword();
        watchCaptchaText();
    }

    public final void setContainer(LoginViewContainer container) {
        this.container = container;
    }

    /**
     * May be called before inflation; the flag is stored either way, and initViews applies it once
     * the selector exists.
     */
    public void setSupportOversea(boolean support) {
        this.supportOversea = support;
        if (this.countryItemView != null) {
            updateCountryVisibility();
        }
    }

    /**
     * Success only ends the request, while failure moves on to the captcha view. Nothing in this
     * class calls this method.
     */
    private void requestCaptcha(String phone) {
        this.accountApi.requestSmsCode(phone, new ResultCallback() {
            @Override
            public void onSuccess() {
                RegisterDownSmsView.this.requesting = false;
                RegisterDownSmsView.this.dismissLoadingDialog();
            }

            @Override
            public void onFailure() {
                RegisterDownSmsView.this.requesting = false;
                RegisterDownSmsView.this.dismissLoadingDialog();
                RegisterDownSmsView.this.goToCaptcha();
            }
        });
    }

    /**
     * HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod masks it;
     * the icon is switched to match the current state.
     */
    private void updatePasswordVisibility() {
        if (passwordVisible) {
            this.passwordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.showPasswordButton.setBackgroundResource(R.drawable.show_password_icon);
            return;
        }
        this.passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.showPasswordButton.setBackgroundResource(R.drawable.hide_password_icon);
    }

    private void watchCaptchaText() {
        this.captchaText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the captcha field has text, so there is
                // never a button that clears nothing.
                if (TextUtils.isEmpty(RegisterDownSmsView.this.captchaText.getText().toString())) {
                    RegisterDownSmsView.this.deleteCaptchaButton.setVisibility(8);
                } else {
                    RegisterDownSmsView.this.deleteCaptchaButton.setVisibility(0);
                }
            }
        });
    }

    private void watchPassword() {
        this.passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the captcha field: the clear button is visible only while the
                // password is non-empty.
                if (RegisterDownSmsView.this.passwordText.getText().toString().length() > 0) {
                    RegisterDownSmsView.this.deletePasswordButton.setVisibility(0);
                } else {
                    RegisterDownSmsView.this.deletePasswordButton.setVisibility(8);
                }
            }
        });
    }

    private void watchPhone() {
        this.phoneText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the phone field's clear button.
                if (RegisterDownSmsView.this.phoneText.getText().toString().length() > 0) {
                    RegisterDownSmsView.this.deletePhoneButton.setVisibility(0);
                } else {
                    RegisterDownSmsView.this.deletePhoneButton.setVisibility(8);
                }
            }
        });
    }

    private final void dismissErrorDialog() {
        DialogUtils.dismissDialog(this.context, this.errorDialog);
    }

    public final void dismissLoadingDialog() {
        DialogUtils.dismissDialog(this.context, this.loadingDialog);
    }

    /**
     * Null-checked because this may run before onFinishInflate has assigned the selector.
     */
    public void resetCountry() {
        SelectCountriesItemView countryView = this.countryItemView;
        if (countryView != null) {
            countryView.reset();
        }
    }

    /**
     * Sets empty strings rather than null; both fields are null-checked in case the view is not
     * yet inflated.
     */
    public void clearInputs() {
        EditText phone = this.phoneText;
        if (phone != null) {
            phone.setText("");
        }
        EditText password = this.passwordText;
        if (password != null) {
            password.setText("");
        }
    }

    /**
     * Closes both dialogs without a context, unlike dismissLoadingDialog and dismissErrorDialog,
     * which pass one to DialogUtils.
     */
    public final void dismissDialogs() {
        DialogUtils.closeDialog(this.loadingDialog);
        DialogUtils.closeDialog(this.errorDialog);
    }

    /**
     * Despite its name, this sends no code: it asks AccountManager whether the mobile number is
     * already taken, and only a success moves on to the captcha view.
     */
    private void sendSmsCode(String phone) {
        new StringBuilder().append("fieldType=mobile").append("&fieldValue=").append(phone);
        this.accountApi.checkFieldUnique("mobile", phone, new ResultCallback() {
            @Override
            public void onFailure() {
                // A failed check only clears the guard and the loading dialog, leaving the user on
                // this form with the inputs intact.
                RegisterDownSmsView.this.requesting = false;
                RegisterDownSmsView.this.dismissLoadingDialog();
            }

            @Override
            public void onSuccess() {
                // The guard and loading dialog are cleared before navigating, so returning to this
                // form later allows a new submit.
                RegisterDownSmsView.this.requesting = false;
                RegisterDownSmsView.this.dismissLoadingDialog();
                RegisterDownSmsView.this.goToCaptcha();
            }
        });
    }

    private final void showSendError(int errcode) {
        DialogUtils.showError(this.context, 1, 10002, 201011, "");
    }

    /**
     * Stores the login info through DialogUtils before notifying the container's login callback.
     */
    private final void bindApiCallback(UserInfo userInfo) {
        DialogUtils.saveLoginInfo(this.container, this.context, userInfo);
        this.container.getLoginCallback().onLogin(userInfo);
    }

    /**
     * The request-error callback always receives the final code and message: for code 1106 the
     * code becomes 201013 and the message becomes country code plus phone, e.g. country code "44"
     * and phone "7700900123" give "447700900123".
     */
    private final void handleRequestError(int area, int code, String msg) {
        String msgBox;
        if (code == 1106) {
            code = 201013;
            StringBuilder sb = new StringBuilder();
            sb.append(this.countryItemView.getCountryCode());
            sb.append(this.phoneText.getText().toString());
            msgBox = sb.toString();
            // Only this branch keeps the dialog in errorDialog, so its buttons can be handled and
            // dismissed in onClick.
            this.errorDialog = DialogUtils.showErrorDialog(this.context, this, 2, area, code, msgBox);
        } else {
            msgBox = msg;
            DialogUtils.showError(this.context, 2, area, code, msg);
        }
        this.container.getRequestErrorCallback().onRequestFailed(area, code, msgBox);
    }
}
