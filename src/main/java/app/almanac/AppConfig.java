/*
 * Builds page addresses by appending fixed paths to ApiUrls.BASE_URL each time a getter runs.
 * pendingMessage is computed once at class load and, not being final, can be reassigned.
 */
package app.almanac;

import app.account.ApiUrls;

/**
 * The addresses of the app's config, theme and document pages, all built on the server address (ApiUrls.BASE_URL).
 */
public class AppConfig {
    /** The key of the QQ customer-service group that the feedback page opens. */
    public static final String USER_TOKEN = "calculator";
    /** The page that the ad web page shows when it is opened without an address. */
    public static String pendingMessage = ApiUrls.BASE_URL + "/app/index.html";

    /** The start config: splash, recommended apps and the first-run wizard switch. */
    public static String getDoWhatUrl() {
        return ApiUrls.BASE_URL + "/calculator/doWhat";
    }

    /** The privacy policy; callers append the query ("source=...&aidx=8"). */
    public static String getPrivacyUrl() {
        // Its path has the "/app/" prefix, unlike ApiUrls.getBaseUrl's privacy address.
        return ApiUrls.BASE_URL + "/app/privacy.html?";
    }

    public static String getThemeListUrl() {
        return ApiUrls.BASE_URL + "/theme/list";
    }

    public static String getAllThemesUrl() {
        return ApiUrls.BASE_URL + "/theme/all";
    }

    public static String getHelpDocUrl() {
        return ApiUrls.BASE_URL + "/app/help.html";
    }
}
