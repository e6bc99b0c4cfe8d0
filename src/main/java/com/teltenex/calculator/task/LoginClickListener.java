/*
 * Starts a QQ share on click. With no valid session it first asks QQ to log in with a list of
 * permission scopes, and that login's result later triggers the share; otherwise it shares at
 * once.
 */
package com.teltenex.calculator.task;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final SignInShareActivity shareActivity;

    LoginClickListener(SignInShareActivity activity) {
        shareActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!shareActivity.tencent.isSessionValid()) {
            shareActivity.tencent.login(shareActivity, "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo", shareActivity.authListener);
        } else {
            shareActivity.shareToQq();
        }
        // Runs right away, before any login or share result arrives.
        shareActivity.reportTaskFinish();
    }
}
