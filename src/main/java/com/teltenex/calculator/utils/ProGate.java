/*
 * Decides whether member-only features are locked and, when they are, offers the membership page
 * in a dialog. isLocked is the negation of FeatureGate.isAvailable. show only builds the dialog
 * and never checks the lock itself; it reports the user's choice through the callback.
 */
package com.teltenex.calculator.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * The member gate of the calculator's copy, convert, settings and long-press: locked until the
 * account is a member (FeatureGate). show() says so and offers the membership page.
 */
public class ProGate {
    public static final String MEMBER_PAGE = "com.teltenex.calculator.common.BuyMemberActivity";

    public static boolean isLocked(Context context) {
        return !FeatureGate.isAvailable(context);
    }

    public static void show(final Context context, final ActionCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage("该功能需要开通会员后使用")
                .setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The page is named by a class string, so it is started only when the
                        // package manager resolves it; otherwise the tap just closes the dialog.
                        Intent intent = new Intent().setClassName(context, MEMBER_PAGE);
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                        // onConfirm runs even when the page could not be opened. Closing the
                        // dialog with back or an outside tap calls neither callback.
                        callback.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                    }
                })
                .show();
    }
}
