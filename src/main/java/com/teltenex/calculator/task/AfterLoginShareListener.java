/*
 * Runs the QQ image share as soon as a QQ login callback delivers its JSON result, by calling back
 * into the owning activity.
 */
package com.teltenex.calculator.task;

import org.json.JSONObject;

class AfterLoginShareListener extends SignInShareActivity.BaseUiListener {
    final SignInShareActivity shareActivity;

    AfterLoginShareListener(SignInShareActivity activity) {
        activity.super();
        shareActivity = activity;
    }

    @Override
    protected void onJsonResult(JSONObject response) {
        shareActivity.shareToQq();
    }
}
