/*
 * Shows two modal consent dialogs that link to the privacy policy and service agreement pages and
 * store the user's choice in AppPrefs. showPrivacyDialog offers agree, visitor mode or quit, then
 * returns control through an init callback. showVisitorDialog asks a user in visitor mode to agree
 * before using a feature; on agreement it reruns application initialisation before calling back.
 * Both methods lazily create one static AppPrefs from the first context they receive and reuse it
 * afterwards. Each link opens an in-app web view with a fixed title.
 */
package com.teltenex.calculator.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teltenex.accounts.activity.WebViewActivity;
import com.teltenex.accounts.view.AccountDialog;
import com.teltenex.calculator.App;
import com.teltenex.calculator.R;
import com.teltenex.calculator.activity.SplashActivityGDT;
import com.teltenex.calculator.view.LinkSpan;

import app.almanac.AppConfig;
import app.settings.AppPrefs;
import app.account.ApiUrls;

public class PrivacyDialogs {

	/**
	 * Shared by both dialogs and created on first use only, so it keeps the context from whichever
	 * call came first.
	 */
	static AppPrefs settings;

	/**
	 * The context must be an Activity, because the quit button casts it in order to finish it. The
	 * callback may be null.
	 */
	public static void showPrivacyDialog(final Context context, final SplashActivityGDT.InitCallback callback) {
		if (settings == null) {
			settings = new AppPrefs(context);
		}

		final AccountDialog dialog = new AccountDialog(context, R.style.customAlertDialog);
		View localView = LayoutInflater.from(context).inflate(R.layout.visitor_mode_dialog_layout, null);
		dialog.setContentView(localView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(false);

		TextView tv = localView.findViewById(R.id.content);

		// The span offsets below are character indices into this text. [31,37) covers 《隐私政策》 and
		// [38,44) covers 《服务协议》, brackets included, so any change to the wording requires
		// recomputing them.
		SpannableString spannableString = new SpannableString("游客模式不会收集您的个人信息，但可能导致部分功能无法使用，同意《隐私政策》和《服务协议》，体验所有功能");
		spannableString.setSpan(new LinkSpan(context){
			@Override
			public void onClick(View widget) {
				super.onClick(widget);
				String channel = App.getMetaDataValue(context, "BaiduMobAd_CHANNEL");
				String privacyUrl = AppConfig.getPrivacyUrl() + "source=" + channel + "&aidx=8";
				WebViewActivity.start(context, privacyUrl, "隐私政策");
			}
		},31,37, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableString.setSpan(new LinkSpan(context){
			@Override
			public void onClick(View widget) {
				super.onClick(widget);
				WebViewActivity.start(context, ApiUrls.BASE_URL + "/user/agreement.html", "用户协议");
			}
		},38,44, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tv.setText(spannableString);
		tv.setMovementMethod(LinkMovementMethod.getInstance());  //开始响应点击事件
		// A transparent highlight stops the tapped link from showing a coloured background.
		tv.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));

		TextView confirm = localView.findViewById(R.id.dialog_ok);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Agreeing clears both the agreement-prompt flag and visitor mode before the
				// callback continues startup.
				settings.setShowAgreement(false);
				settings.setVisitorMode(false);
				dialog.dismiss();

				if (callback != null) {
					callback.onComplete();
				}
			}
		});
		TextView cancel = localView.findViewById(R.id.dialog_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining also clears the prompt flag but turns visitor mode on. The callback
				// fires either way.
				settings.setShowAgreement(false);
				settings.setVisitorMode(true);
				dialog.dismiss();

				if (callback != null) {
					callback.onComplete();
				}
			}
		});
		TextView quit = localView.findViewById(R.id.dialog_quite);
		quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Quitting leaves both preferences untouched and closes the hosting activity.
				dialog.dismiss();
				((Activity)context).finish();
			}
		});
		dialog.show();
	}

	public static void showVisitorDialog(final Context context, final VisitorCallback callback) {
		if (settings == null) {
			settings = new AppPrefs(context);
		}

		final AccountDialog dialog = new AccountDialog(context, R.style.customAlertDialog);
		View localView = LayoutInflater.from(context).inflate(R.layout.visitor_dialog_layout, null);
		dialog.setContentView(localView);
		// Unlike the privacy dialog, outside taps are ignored here, so only the two buttons can
		// close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		TextView tv = localView.findViewById(R.id.content);

		// In this shorter text, [13,19) covers 《隐私政策》 and [20,26) covers 《服务协议》.
		SpannableString spannableString = new SpannableString("若您想使用此功能，需要同意《隐私政策》和《服务协议》");
		spannableString.setSpan(new LinkSpan(context){
			@Override
			public void onClick(View widget) {
				super.onClick(widget);
				String channel = App.getMetaDataValue(context, "BaiduMobAd_CHANNEL");
				String privacyUrl = AppConfig.getPrivacyUrl() + "source=" + channel + "&aidx=8";
				WebViewActivity.start(context, privacyUrl, "隐私政策");
			}
		},13,19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableString.setSpan(new LinkSpan(context){
			@Override
			public void onClick(View widget) {
				super.onClick(widget);
				WebViewActivity.start(context, ApiUrls.BASE_URL + "/user/agreement.html", "用户协议");
			}
		},20,26, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tv.setText(spannableString);
		tv.setMovementMethod(LinkMovementMethod.getInstance());  //开始响应点击事件
		tv.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));

		TextView confirm = localView.findViewById(R.id.dialog_ok);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only visitor mode is cleared here; the agreement-prompt flag keeps its current
				// value.
				settings.setVisitorMode(false);
				dialog.dismiss();
				// Initialisation runs before onConfirm, so the caller continues with the feature
				// only after the application setup has been redone.
				App.getInstance().onCreate();  //初始化
				if (callback != null) {
					callback.onConfirm();
				}
			}
		});
		TextView cancel = localView.findViewById(R.id.dialog_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling leaves visitor mode unchanged and reports the refusal through
				// cancel().
				dialog.dismiss();
				if (callback != null) {
					callback.cancel();
				}
			}
		});
		dialog.show();
	}
}
