/*
 * Listener whose cancel, error and completion handlers all do nothing, so unlike the base
 * ShareUiListener it never finishes the activity, whatever the outcome.
 */
package com.teltenex.calculator.share;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

class EmptyShareCallback extends ShareActivity.ShareUiListener {

    final ShareActivity shareActivity;

    EmptyShareCallback(ShareActivity activity) {
        activity.super();
        this.shareActivity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    protected void onAuthDone(JSONObject jsonObject) {
    }

}
