/*
 * Tells the user how a QQ share ended with a short toast on success or on error. On error it also
 * prints the error code, message and detail to standard output, and it ignores a cancel.
 */
package com.teltenex.calculator.task;

import android.widget.Toast;

import com.tencent.tauth.UiError;

class QqShareListener extends SignInShareActivity.BaseUiListener {
    final SignInShareActivity shareActivity;

    QqShareListener(SignInShareActivity activity) {
        activity.super();
        shareActivity = activity;
    }

    @Override
    public void onComplete(Object response) {
        Toast.makeText(shareActivity, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(UiError uiError) {
        System.out.println("@@@@2 uiError is " + uiError.errorCode + "   " + uiError.errorMessage + "   " + uiError.errorDetail);
        Toast.makeText(shareActivity, "分享失败", Toast.LENGTH_SHORT).show();

    }
}
