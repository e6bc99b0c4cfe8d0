/*
 * Handles a tap on any share target. It blocks the share with a toast when the network is down and
 * asks for storage permission when it is missing. Otherwise it records the view's tag as the share
 * type and proceeds only when canShareTo approves.
 */
package com.teltenex.calculator.share;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import app.common.NetworkUtil;

class ShareClickListener implements View.OnClickListener {

    final ShareActivity shareActivity;

    ShareClickListener(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        //分享网络连接
        if (!NetworkUtil.isNetworkAvailable(shareActivity)) {
            Toast.makeText(shareActivity, com.teltenex.calculator.R.string.please_check_network_status, Toast.LENGTH_LONG).show();
            return;
        }
        //是否开启存储权限
        if (ContextCompat.checkSelfPermission(shareActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(shareActivity,"请打开存储权限",Toast.LENGTH_LONG).show();
            //权限回调
            ActivityCompat.requestPermissions(shareActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            // Returns without sharing even when the user then grants the permission, so the target
            // must be tapped again.
            return;
        }


        // Unboxes the tag set in initViews; a view without an Integer tag would throw here.
        shareActivity.shareType = (int) v.getTag();

        if (shareActivity.canShareTo(shareActivity.shareType)) {
            shareActivity.onShareTypeSelected(shareActivity.shareType);

        }
    }
}
