/*
 * Starts the QQ share from onAuthDone once QQ login completes; cancel and error keep the base
 * behaviour of finishing the activity.
 */
package com.teltenex.calculator.share;

import org.json.JSONObject;

class QqAuthCallback extends ShareActivity.ShareUiListener {

   final ShareActivity shareActivity;

   QqAuthCallback(ShareActivity activity) {
       activity.super();
       shareActivity = activity;
   }

    @Override
    protected void onAuthDone(JSONObject jsonObject) {
        shareActivity.shareToQq();
    }
}
