/*
 * Changes the account's phone number in two steps, each verified by an SMS code. Step one shows
 * the current number from the "phone_num" extra, lets the user request a code for it and, on next,
 * checks that code with bindPhoneWithCode; success moves to step two. Step two takes a new number,
 * requests a code for it, and submitPhoneChange sends the token, old number and code, and new
 * number and code together through bindPhone. VerifyCodeView callbacks store typed codes in
 * oldSmsCode or newSmsCode according to isOldPhoneStep. A 120-second SmsCountDownTimer locks the
 * request button after each successful send.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.accounts.view.CustomAlertDialog;
import com.teltenex.accounts.view.LoadingDialog;
import com.teltenex.accounts.view.VerifyCodeView;

import com.teltenex.calculator.R;

import r3.AccountManager;

import callback.ResultCallback;

import app.common.DeviceIdUtil;
import app.common.DialogUtils;
import app.common.NetworkUtil;
import app.common.StringUtils;

public class ModifyPhoneNumActivity extends Activity implements View.OnClickListener, VerifyCodeView.CodeInputListener {
    private LinearLayout oldPhoneLayout;
    private LinearLayout newPhoneLayout;
    private TextView oldPhoneNumView;
    private EditText newPhoneEdit;
    private VerifyCodeView verifyCodeView;
    private Button verifyButton;
    private Button okButton;
    /**
     * Created in initData and started only when a code request succeeds.
     */
    private SmsCountDownTimer countDownTimer;

    private String phoneNum;
    String oldPhone;
    String oldSmsCode;
    String newPhone;
    String newSmsCode;

    AccountManager accountApi;
    private LoadingDialog loadingDialog;

    /**
     * Set on any press of the request button, even when validation then fails; from then on, back
     * asks for confirmation.
     */
    private boolean codeSent = false;

    /**
     * Set false only in switchToNewPhoneStep and never set back. onClick and both code callbacks
     * branch on it.
     */
    boolean isOldPhoneStep = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_modify_phone_num_layout);
        initTopBar();
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with repeat count 0, is routed to confirmExit and consumed;
        // repeats fall through to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        accountApi = new AccountManager(this);
        // 120*1000 ms with 1000 ms ticks counts the request button down about 120 seconds, one
        // label update per second.
        countDownTimer = new SmsCountDownTimer(120*1000, 1000);
        Intent intent = getIntent();
        if (intent != null) {
            phoneNum = intent.getStringExtra("phone_num");
        }
        if (!StringUtils.isEmpty(phoneNum)) {
            // Removes the country prefix and surrounding spaces, e.g. "+86 12345" becomes "12345".
            // Step one later reads oldPhone from this displayed text.
            if (phoneNum.contains("+86")) {
                phoneNum = phoneNum.replace("+86", "");
                phoneNum = phoneNum.trim();
            }
            oldPhoneNumView.setText(phoneNum);
        }
    }

    /**
     * Validates the number again against the rule from the phone settings. A failed request does
     * nothing here, and the timer starts only on success.
     */
    private void requestSmsCode(String phoneNum) {
        boolean phoneOK = DialogUtils.checkPhoneNum(this, phoneNum, DialogUtils.getPhoneSettings(this).getPhoneRule());
        if(!phoneOK) {
            return;
        }

        accountApi.requestSmsCode(phoneNum, new ResultCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess() {
                if(countDownTimer != null) {
                    countDownTimer.start();
                }
            }
        });
    }

    /**
     * Reads the new number at submit time and checks only the new code here. The sent string looks
     * like "access_token=T&oldMobile=O&oldSmsCode=C1&mobile=N&smsCode=C2" followed by the
     * device-id suffix.
     */
    private void submitPhoneChange() {
        //新手机号
        newPhone = newPhoneEdit.getText().toString();
        boolean isOk = DialogUtils.checkSmsCode(this, newSmsCode);
        if (!isOk) {
            return;
        }
        loadingDialog = DialogUtils.createLoadingDialog(this, "", "正在修改手机号...");
        loadingDialog.show();

        // The result of getAccount is used directly, so a stored account is required at this
        // point.
        final String accessToken = accountApi.getAccount().getAccessToken();
        final String oldMobile = oldPhone;
        // These locals shadow the fields of the same names and freeze their values for the
        // request.
        final String oldSmsCode = this.oldSmsCode;
        final String mobile = newPhone;
        final String smsCode = this.newSmsCode;
        final String deviceId = DeviceIdUtil.getDeviceIdQuery(this);
        StringBuilder parmBuilder = new StringBuilder();
        parmBuilder.append("access_token=").append(accessToken);
        parmBuilder.append("&oldMobile=").append(oldMobile);
        parmBuilder.append("&oldSmsCode=").append(oldSmsCode);
        parmBuilder.append("&mobile=").append(mobile);
        parmBuilder.append("&smsCode=").append(smsCode);
        parmBuilder.append(deviceId);
        String params = parmBuilder.toString();
        accountApi.bindPhone(newPhone, params, new ResultCallback() {
            @Override
            public void onFailure() {
                // On failure only the loading dialog closes; the screen stays on step two so the
                // user can retry.
                loadingDialog.cancel();
            }

            @Override
            public void onSuccess() {
                loadingDialog.cancel();
                finish();
            }
        });
    }

    private void initTopBar() {
        ((TextView) findViewById(R.id.accounts_top_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.accounts_top_title)).setText(getString(R.string.phone_change));
    }

    private void initViews() {
        newPhoneLayout = (LinearLayout) findViewById(R.id.new_phone_layout);
        oldPhoneLayout = (LinearLayout) findViewById(R.id.old_phone_layout);
        oldPhoneNumView = (TextView) findViewById(R.id.old_phone_num);
        newPhoneEdit = (EditText) findViewById(R.id.new_phone);
        newPhoneEdit.addTextChangedListener(phoneTextWatcher);
        verifyCodeView = (VerifyCodeView) findViewById(R.id.verification_code);
        verifyCodeView.setOnCodeFinishListener(this);
        verifyButton = (Button) findViewById(R.id.verification_btn);
        verifyButton.setOnClickListener(this);
        okButton = (Button) findViewById(R.id.modify_phone_ok_btn);
        okButton.setOnClickListener(this);
        okButton.setText("下一步");

        newPhoneLayout.setVisibility(View.GONE);
        oldPhoneLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The number used depends on the step: the stored current number in step one, or the field
     * text in step two. Only then does the button id choose the action.
     */
    public void onClick(View v) {
        String phoneNum;
        if(isOldPhoneStep) {
            phoneNum = this.phoneNum;
        } else {
            phoneNum = newPhoneEdit.getText().toString();
        }
        if(v.getId() == R.id.verification_btn) {
            codeSent = true;
            boolean phoneOK = DialogUtils.checkPhoneNum(this, phoneNum, DialogUtils.getPhoneSettings(this).getPhoneRule());
            if(!phoneOK) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(this)) {
                Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
                return;
            }
            // Step two refuses a new number equal to oldPhone, which step one's next handler
            // recorded.
            if (!isOldPhoneStep && phoneNum.equals(oldPhone)) {
                Toast.makeText(this, "新手机号不能跟旧手机号一样", Toast.LENGTH_SHORT).show();
                return;
            }
            requestSmsCode(phoneNum);
        } else if (v.getId() == R.id.modify_phone_ok_btn) {
            if (isOldPhoneStep) {
                // Taken from the displayed text, which initData already stripped of "+86".
                oldPhone = oldPhoneNumView.getText().toString();
                boolean isOk = DialogUtils.checkPhoneNum(this, oldPhone, DialogUtils.getPhoneSettings(this).getPhoneRule());
                if (!isOk) {
                    return;
                }
                isOk = DialogUtils.checkSmsCode(this, oldSmsCode);
                if (!isOk) {
                    return;
                }
                accountApi.bindPhoneWithCode(this, oldPhone, oldSmsCode, new ResultCallback() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess() {
                        switchToNewPhoneStep();
                    }
                });
            } else {
                submitPhoneChange();
            }
        }
    }

    /**
     * cancel stops further ticks but does not call onFinish, so onFinish is called directly to
     * restore the button's label and enable it for the new number. The code view is cleared so
     * step two's input fills newSmsCode from empty.
     */
    private void switchToNewPhoneStep() {
        countDownTimer.cancel();
        countDownTimer.onFinish();

        newPhoneLayout.setVisibility(View.VISIBLE);
        oldPhoneLayout.setVisibility(View.GONE);
        isOldPhoneStep = false;
        verifyCodeView.clearCode();

        okButton.setText("确定");
    }

    TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables the request button whenever the new-number field has any text and disables
            // it when that field is empty.
            if (s.toString().length() > 0) {
                verifyButton.setEnabled(true);
            } else {
                verifyButton.setEnabled(false);
            }
        }
    };

    class SmsCountDownTimer extends CountDownTimer{
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish(){
            verifyButton.setClickable(true);
            verifyButton.setEnabled(true);
            verifyButton.setText("获取验证码");
        }

        public void onTick(long millisUntilFinished){
            verifyButton.setClickable(false);
            verifyButton.setEnabled(false);
            // Whole seconds left, e.g. 59000 ms shows as "59秒".
            verifyButton.setText(millisUntilFinished/1000 + "秒");
        }
    }

    private void confirmExit() {
        // The exit prompt appears only once a code has been requested; otherwise the screen closes
        // at once.
        if (codeSent) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
            builder.setTitle(getString(R.string.hint))
                    .setMessage("您确定要放弃更换手机号吗？")
                    .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Both callbacks store the code the same way, so the field holds whatever the view last
     * reported, partial or complete, for the current step.
     */
    @Override
    public void onCodeChanged(View view, String smsCode) {
        if (isOldPhoneStep) {
            oldSmsCode = smsCode;
        } else {
            newSmsCode = smsCode;
        }
    }

    @Override
    public void onCodeFinished(View view, String smsCode) {
        if (isOldPhoneStep) {
            oldSmsCode = smsCode;
        } else {
            newSmsCode = smsCode;
        }
    }
}
