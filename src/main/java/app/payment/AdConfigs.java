/*
 * Builds the ad-config endpoint by appending its path to ApiUrls.BASE_URL.
 */
package app.payment;

import app.account.ApiUrls;

/**
 * The ad platform settings of an ad place (the task list's video task).
 */
public class AdConfigs {
    public static String getUrl() {
        return ApiUrls.BASE_URL + "/auth/api/adConfig";
    }
}
