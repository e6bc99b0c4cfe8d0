/*
 * Handles the captcha step of password recovery by mobile number. The send button reads the phone
 * number from the container's FindPwdByMobileView and requests an SMS code through AccountManager
 * while a loading dialog is shown. VerifyCodeView callbacks copy the typed code into the code
 * field, and submitting checks it with DialogUtils before asking the container to show the next
 * view. The sending flag keeps requests from overlapping and is cleared by either request callback
 * or by the dialog's dismiss listener. setContainer must be called before sending or submitting,
 * because both use container.
 */
package com.teltenex.accounts.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import r3.AccountManager;
import app.account.LoginViewContainer;
import callback.ResultCallback;
import app.common.DialogUtils;
import com.teltenex.calculator.R;

public class FindPwdByMobileCaptchaView extends LinearLayout implements View.OnClickListener,
		VerifyCodeView.CodeInputListener {

	private Context context;

	private VerifyCodeView codeView;

	private Button sendButton;
	private Button deleteButton;
	private LoginViewContainer container;
	/**
	 * True from the start of a send until a request callback or a dialog dismissal clears it;
	 * while true, further send taps do nothing.
	 */
	private boolean sending;

	/**
	 * Latest code text from VerifyCodeView, updated on each change and on completion; it stays
	 * null until the first input.
	 */
	String code;

	private LoadingDialog progressDialog;

	public FindPwdByMobileCaptchaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.findpwd_by_mobile_captcha_delete) {
			// After the code is cleared the keyboard is reopened on the code view, so the user can
			// type again straight away.
			codeView.clearCode();
			DialogUtils.showSoftInput(context, (View) codeView);
		} else if (id == R.id.findpwd_by_mobile_captcha_commit) {
			submitCode();
		} else if (id == R.id.findpwd_by_mobile_captcha_send_click) {
			sendCaptcha();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	public final void setContainer(LoginViewContainer c) {
		this.container = c;
	}

	private final void hideSendingDialog() {
		DialogUtils.closeDialog(context, progressDialog);
	}

	/**
	 * 校验验证码, 通过后切换页面
	 */
	private void submitCode() {
		DialogUtils.hideSoftInput(context, codeView);
		// The container only moves on when DialogUtils accepts the code; if nothing has been
		// typed, the code passed in is still null.
		if (!DialogUtils.isValidCaptcha(context, code)) {
			return;
		}
		container.showView(8);
	}

	/**
	 * 发送验证码
	 */
	private void sendCaptcha() {
		DialogUtils.hideSoftInput(context, codeView);
		if (sending) {
			return;
		}
		sending = true;
		progressDialog = DialogUtils.showLoadingDialog(context, 4);
		// When the dialog is dismissed the guard is also released, so a send can be retried even
		// if the request never answers.
		progressDialog.setDismissListener(new LoadingDialog.DismissListener() {

			@Override
			public void onDismiss(Dialog dialog) {
				dialog.dismiss();
				sending = false;
			}
		});
		((FindPwdByMobileView) container.getFindPwdByMobileView())
				.getCountryCode();
		// The cast assumes the container's mobile-entry view is a FindPwdByMobileView; if it is
		// anything else, the cast throws before any request is made.
		String mobile = ((FindPwdByMobileView) container.getFindPwdByMobileView())
				.getPhone();
		String phone = mobile;
		AccountManager accountManager = new AccountManager(context);
		accountManager.requestSmsCode(phone, new ResultCallback() {

			@Override
			public void onSuccess() {
				sending = false;
				hideSendingDialog();
			}

			@Override
			public void onFailure() {
				// A failed request clears the guard and closes the dialog, then gives keyboard
				// focus back for another try.
				sending = false;
				hideSendingDialog();
				DialogUtils.showSoftInput(context, codeView);
				DialogUtils.showSoftInput(context, sendButton);
			}
		});
	}

	private void initViews() {
		context = getContext();
		codeView = (VerifyCodeView) findViewById(R.id.findpwd_by_mobile_captcha_text);
		codeView.setOnKeyListener(keyListener);
		codeView.setOnCodeFinishListener(this);
		deleteButton = (Button) findViewById(R.id.findpwd_by_mobile_captcha_delete);
		sendButton = (Button) findViewById(R.id.findpwd_by_mobile_captcha_send_click);
		deleteButton.setOnClickListener(this);
		findViewById(R.id.findpwd_by_mobile_captcha_commit).setOnClickListener(this);
		findViewById(R.id.findpwd_by_mobile_captcha_send_click)
				.setOnClickListener(this);
		RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.accounts_reg_down_sms_captcha_layout);
		// Touching the captcha area clears the code and reopens the keyboard; returning false lets
		// the touch carry on to other handlers.
		rlayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				codeView.clearCode();
				DialogUtils.showSoftInput(context, (View) codeView);
				return false;
			}
		});
	}

	private final void showMessage(final int style, final int stringId, String str) {
		DialogUtils.showMessage(context, 4, style, stringId, str);
	}

	private final OnKeyListener keyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Enter is consumed on both key down and key up so no default handling runs, but
			// submitCode runs only on key up, so one press submits once.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				DialogUtils.hideSoftInput(context, codeView);
				if (event.getAction() == KeyEvent.ACTION_UP) {
					submitCode();
				}
				return true;
			}
			return false;
		}
	};

	@Override
	public void onCodeChanged(View view, String code) {
		this.code = code;
	}

	@Override
	public void onCodeFinished(View view, String code) {
		this.code = code;
	}

	/**
	 * 关闭dialog
	 */
	public final void dismissDialog() {
		// Closes the dialog through DialogUtils.dismissDialog without the context, unlike
		// hideSendingDialog, which calls closeDialog.
		DialogUtils.dismissDialog(progressDialog);
	}
}
