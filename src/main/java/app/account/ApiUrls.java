/*
 * Builds every account, device, theme and payment endpoint by appending a fixed path to BASE_URL.
 * BASE_URL is read from the calculator.server system property, with a built-in default, once at
 * class initialisation. All the strings are computed then, so setting the property later changes
 * none of them.
 */
package app.account;

/**
 * The app's server addresses. All of them come from one setting, the system property calculator.server, which the runs
 * point at the stand-in server (stubs/standin/StandInServer).
 */
public class ApiUrls {
    /**
     * Not a compile-time constant, so other classes read it at run time instead of inlining it;
     * the property must be set before any ApiUrls or AppConfig value is first touched.
     */
    public static final String BASE_URL = System.getProperty("calculator.server", "http://www.appmaker.example");

    // 账号
    public static final String LOGIN = BASE_URL + "/auth/oauth/token";
    public static final String ACCOUNT_INFO = BASE_URL + "/auth/api/member/info";
    public static final String REGISTER = BASE_URL + "/auth/api/member/register";
    public static final String REQUEST_SMS_CODE = BASE_URL + "/auth/api/sms/send";
    public static final String RESET_PASSWORD = BASE_URL + "/auth/api/member/resetPassword";
    public static final String CHANGE_PASSWORD = BASE_URL + "/auth/api/member/changePassword";
    public static final String BIND_PHONE = BASE_URL + "/auth/api/member/bindPhone";
    public static final String BIND_PHONE_WITH_CODE = BASE_URL + "/auth/api/member/checkPhone";
    public static final String CONFIRM_PHONE_CODE = BASE_URL + "/auth/api/member/update";
    public static final String CHECK_FIELD_UNIQUE = BASE_URL + "/auth/api/member/checkUnique";
    public static final String CHECK_FIELD_AVAILABLE = BASE_URL + "/auth/api/member/checkAvailable";
    public static final String BIND_THIRD_ACCOUNT = BASE_URL + "/auth/api/member/bindThird";
    public static final String UNBIND_THIRD_ACCOUNT = BASE_URL + "/auth/api/member/unbindThird";
    public static final String LOGOUT = BASE_URL + "/auth/api/member/logout";
    public static final String UPLOAD_USAGE = BASE_URL + "/auth/api/uploadUsage";
    public static final String UPDATE_REMOVE_AD_DAY = BASE_URL + "/auth/api/member/updateRemoveAdDay";
    public static final String CANCEL_ACCOUNT = BASE_URL + "/auth/api/member/cancel";
    public static final String VIP_INFO_URL = BASE_URL + "/auth/api/member/vipInfo";
    public static final String BANNER_URL = BASE_URL + "/auth/api/banners";

    // 设备
    public static final String DEVICE_REPORT_URL = BASE_URL + "/auth/api/device/report";
    public static final String deviceCode = BASE_URL + "/auth/api/device/code";

    // 主题
    public static final String GET_USER_THEMES = BASE_URL + "/auth/api/theme/list";
    public static final String UPLOAD_THEME_IDS = BASE_URL + "/auth/api/theme/upload";

    // 支付
    public static final String commoditiesUrl = BASE_URL + "/auth/api/pay/commodities";
    public static final String PAY_ORDER = BASE_URL + "/auth/api/pay/order";
    public static final String QUERY_ORDER = BASE_URL + "/auth/api/pay/queryOrder";
    public static final String ANOTHER_PAY_URL = BASE_URL + "/auth/api/pay/another";

    /** The privacy page; the caller appends its query. */
    public static String getBaseUrl() {
        // Ends in "?" so the caller appends only the query, e.g. "source=x" gives BASE_URL +
        // "/privacy.html?source=x"; the path lacks the "/app/" prefix of AppConfig.getPrivacyUrl.
        return BASE_URL + "/privacy.html?";
    }
}
