/*
 * Maps a country code to the drawable named after it.
 */
package com.teltenex.calculator.utils;

import android.content.Context;

import app.common.StringUtils;

public class FlagResolver {

    /**
     * For example, "CN" looks up country_cn. Returns 0 when the code is empty or no such drawable
     * exists.
     */
    public static int getFlagResId(Context context, String countryCode) {
        if (!StringUtils.isEmpty(countryCode)) {
            // Lower-cased because Android resource names are lower case.
            String countryImageName = "country_" + countryCode.toLowerCase();
            // getIdentifier looks the name up at run time in this app's package and gives 0 when
            // it is absent.
            int resourceId = context.getResources().getIdentifier(
                    countryImageName, "drawable", context.getPackageName());
            return resourceId;
        } else {
            return 0;
        }
    }
}
