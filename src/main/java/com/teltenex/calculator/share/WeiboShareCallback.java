/*
 * Receives the outcome of the QQ share sent by shareToQq and closes the activity on every outcome.
 * A completed share reports the task and shows a success toast, an error shows a failure toast,
 * and a cancel closes silently.
 */
package com.teltenex.calculator.share;

import android.widget.Toast;

import com.tencent.tauth.UiError;

class WeiboShareCallback extends ShareActivity.ShareUiListener {

    final ShareActivity shareActivity;

    WeiboShareCallback(ShareActivity shareActivity) {
        shareActivity.super();
        this.shareActivity = shareActivity;
    }

    @Override
    public void onCancel() {

        shareActivity.finish();
    }

    /**
     * Overrides onComplete itself, so the inherited onAuthDone is never reached through this
     * callback.
     */
    @Override
    public void onComplete(Object response) {

        shareActivity.notifyTaskFinished();

        Toast.makeText(shareActivity, "分享成功", Toast.LENGTH_SHORT).show();
        shareActivity.finish();

    }

    @Override
    public void onError(UiError uiError) {
        System.out.println("@@@@2 uiError is " + uiError.errorCode + "   " + uiError.errorMessage + "   " + uiError.errorDetail);
        Toast.makeText(shareActivity, "分享失败", Toast.LENGTH_SHORT).show();
        shareActivity.finish();
    }

}
