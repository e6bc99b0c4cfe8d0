/*
 * Decides member access from the stored account alone.
 */
package com.teltenex.calculator.utils;

import android.content.Context;

import app.account.UserInfo;
import r3.AccountManager;

/**
 * Member features: open while the signed-in account's membership has not expired.
 */
public class FeatureGate {
    public static boolean isAvailable(Context context) {
        UserInfo account = new AccountManager(context).getAccount();
        // With no signed-in account there is no access; the expiry time is compared with the
        // current epoch milliseconds.
        return account != null && account.getVipExpireTime() > System.currentTimeMillis();
    }
}
