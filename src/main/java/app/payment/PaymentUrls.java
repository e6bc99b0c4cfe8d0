/*
 * Endpoint constants for the points features, each built once when the class loads by appending a
 * path under /auth/api to ApiUrls.BASE_URL.
 */
package app.payment;

import app.account.ApiUrls;

/**
 * The addresses of the points, tasks and sign-in services, built on the server address (ApiUrls.BASE_URL).
 */
public class PaymentUrls {
    /**
     * boostUrl points at the score sign-in path.
     */
    public static final String boostUrl = ApiUrls.BASE_URL + "/auth/api/score/signIn";
    public static final String userInfoUrl = ApiUrls.BASE_URL + "/auth/api/score/userInfo";
    public static final String taskListUrl = ApiUrls.BASE_URL + "/auth/api/task/list";
    public static final String completeTaskUrl = ApiUrls.BASE_URL + "/auth/api/task/complete";
    public static final String consumeRecordsUrl = ApiUrls.BASE_URL + "/auth/api/score/records";
    public static final String exchangeScoreUrl = ApiUrls.BASE_URL + "/auth/api/score/exchange";
    /**
     * The score account endpoint, kept apart from userInfoUrl, which reads the score user info.
     */
    public static final String accountInfoUrl = ApiUrls.BASE_URL + "/auth/api/score/account";
    public static final String bindAuthCodeUrl = ApiUrls.BASE_URL + "/auth/api/score/bindAlipay";
}
