/*
 * Collects the life-service endpoint addresses as constants, each built by appending a fixed path
 * to BASE_URL. BASE_URL is taken from app.account.ApiUrls, so changing it there moves every URL
 * constant here with it. All values are static final and are set once when the class is
 * initialized.
 */
package app.almanac.model;

public class ApiUrls {
    public static final String EMPTY_CONST_A_UPPER = "";
    public static final String EMPTY_CONST_B_UPPER = "";
    public static final String EMPTY_CONST_C_UPPER = "";
    public static final String EMPTY_CONST_D_UPPER = "";
    public static final String EMPTY_CONST_E_UPPER = "";
    /**
     * Every path below starts with a slash, so a BASE_URL that ended in one would produce a
     * doubled slash in each URL.
     */
    public static final String BASE_URL = app.account.ApiUrls.BASE_URL;
    public static final String EXPLAIN_DREAM_URL = BASE_URL + "/auth/api/explainDream";

    //生活服务相关
    public static final String LIFE_APPS_URL = BASE_URL + "/auth/api/getLifeApps";
    /**
     * LifeServiceRepository.reportLifeAppEvent sends its parameters to this URL, and loadLifeApps
     * uses LIFE_APPS_URL just above. Both sit under /auth/api, while the data endpoints below sit
     * under /life.
     */
    public static final String LIFE_APP_EVENT_URL = BASE_URL + "/auth/api/sendLifeAppEvent";

    //生活服务的数据接口：黄历、星座运势、星座配对、生肖配对、成语词典
    public static final String ALMANAC_DAY_URL = BASE_URL + "/life/almanac/day";
    /**
     * Day and hour almanac data come from separate paths under /life/almanac, matching the split
     * between the day record and its list of hour entries.
     */
    public static final String ALMANAC_HOURS_URL = BASE_URL + "/life/almanac/hours";
    public static final String HOROSCOPE_URL = BASE_URL + "/life/horoscope";
    public static final String HOROSCOPE_PAIRING_URL = BASE_URL + "/life/horoscope/pairing";
    public static final String ZODIAC_PAIRING_URL = BASE_URL + "/life/zodiac/pairing";
    public static final String IDIOM_URL = BASE_URL + "/life/idiom";

    //生活服务的数据接口：彩票开奖、彩票兑奖、邮编查询、QQ号测吉凶、黄金期货行情
    public static final String LOTTERY_TYPES_URL = BASE_URL + "/life/lottery/types";
    /**
     * The lottery paths share the /life/lottery prefix and differ only in their last segment. The
     * gold paths below likewise share /life/gold, so a change to either prefix must be made on
     * each line.
     */
    public static final String LOTTERY_QUERY_URL = BASE_URL + "/life/lottery/query";
    public static final String LOTTERY_HISTORY_URL = BASE_URL + "/life/lottery/history";
    public static final String LOTTERY_BONUS_URL = BASE_URL + "/life/lottery/bonus";
    public static final String POSTCODE_URL = BASE_URL + "/life/postcode";
    public static final String QQ_URL = BASE_URL + "/life/qq";
    public static final String BANK_GOLD_URL = BASE_URL + "/life/gold/bank";
    public static final String SHGOLD_URL = BASE_URL + "/life/gold/shgold";
    public static final String SHFUTURES_URL = BASE_URL + "/life/gold/shfutures";

    public static final String EMPTY_CONST_B = "";
    public static final String EMPTY_CONST_C = "";
    public static final String EMPTY_CONST_D = "";
    public static final String EMPTY_CONST_E = "";
    public static final String EMPTY_CONST_F = "";
    public static final String EMPTY_CONST_H = "";
    public static final String EMPTY_CONST_I = "";
    public static final String EMPTY_CONST_J = "";
    public static final String EMPTY_CONST_K = "";
    public static final String EMPTY_CONST_L = "";
    public static final String EMPTY_CONST_M = "";
    public static final String EMPTY_CONST_N = "";
    public static final String EMPTY_CONST_O = "";
    public static final String EMPTY_CONST_R = "";
    public static final String EMPTY_CONST_S = "";
    public static final String EMPTY_CONST_T = "";
    public static final String EMPTY_CONST_U = "";
    public static final String EMPTY_CONST_V = "";
    public static final String EMPTY_CONST_W = "";
    public static final String EMPTY_CONST_X = "";
    public static final String EMPTY_CONST_Y = "";
    public static final String EMPTY_CONST_Z = "";

}
