/*
 * Talks to the life-service backend for two things: recording that a life app was opened, and
 * loading the list of life apps with their categories. Both methods build a parameter string from
 * the app id, channel and device details, plus the account's access token when the user is logged
 * in. They then hand that string and a URL from ApiUrls to an HttpRequestTask run on a new cached
 * thread pool. Replies arrive through the task's listener. loadLifeApps turns each into one
 * success or failure call on the given LifeServiceCallback, while reportLifeAppEvent only logs.
 */
package app.almanac.model;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import r3.AccountManager;
import app.account.HttpRequestTask;
import app.account.UserInfo;
import app.common.DeviceIdUtil;
import app.common.StringUtils;
import app.lifeservice.LifeServiceCallback;

import com.teltenex.calculator.App;
import com.teltenex.calculator.utils.AdEventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeServiceRepository {
     /**
      * Each successful load appends to this list, and nothing here clears it, so its contents
      * build up across loads on one instance. Callers receive this same list object, not a copy.
      */
     List<String> appTypes = new ArrayList<>(); //应用分类信息
    private Context context;
    /**
     * Keeps the given Context for device ids, metadata, login state and the request tasks; every
     * later call uses it.
     */
    public LifeServiceRepository(Context context) {
        this.context = context;
    }

    public void reportLifeAppEvent(String lifeAppId) {
        StringBuilder sb = new StringBuilder();
        // deviceIds[1] is sent as uuid and deviceIds[0] as idType, so the array must hold at least
        // two entries.
        String[] deviceIds = DeviceIdUtil.getDeviceIds(context);

        // Unlike loadLifeApps, this string begins directly with appId rather than with '&'.
        // eventType is always open here, so this method records opens only.
        sb.append("appId=" + 8 + "&os=" + 1 + "&"
                +"uuid=" + deviceIds[1] + "&" + "idType=" + deviceIds[0] + "&"
                + "time=" + System.currentTimeMillis() + "&" + "source=" + App.getMetaDataValue(context, "BaiduMobAd_CHANNEL")
                + "&" + "lifeAppId=" + lifeAppId + "&" + "eventType=open&" + "market=qihu360&" + "devBrand=" + Build.BRAND +"&"
                + "devModel=" + Build.MODEL + "&" + "osVer=" + Build.VERSION.SDK_INT +"&"
                + "appVer=" + AdEventTracker.getVersionCode(context) +"&" + "service=" + AdEventTracker.getCarrierCode(context) + "&"
                + "netType=" + AdEventTracker.getNetworkType(context) + "&" + "screen=" + AdEventTracker.getScreenSize(context));
        // The token is added only for a logged-in user. Otherwise the request goes out without
        // one.
        if (AccountManager.isLoggedIn(context)) {
            UserInfo userInfo = new AccountManager(context).getAccount();
            sb.append("&access_token=").append(userInfo.getAccessToken());
        }

        HttpRequestTask task = new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {
            @Override
            public void onResponse(String response) {
                System.out.println("@@@@ getLifeServieceData is " + response);
                // A null or empty reply is ignored. A reply without an integer "code" makes getInt
                // throw, which is caught and only printed, so no outcome reaches any caller.
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            Log.d("LifeService", "生活服务统计成功");
                        } else {
                            Log.d("LifeService", "生活服务统计失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Transport failures are dropped. This method neither retries nor tells anyone.
            @Override
            public void onError() {

            }
        });

        // A fresh cached pool is made on each call, so requests from separate calls never wait on
        // one another. Idle threads in a cached pool end on their own after its keep-alive time.
        ExecutorService executorService = Executors.newCachedThreadPool();
        task.executeOnExecutor(executorService, ApiUrls.LIFE_APP_EVENT_URL, sb.toString());
    }

    public void loadLifeApps(LifeServiceCallback callback) {
        StringBuilder sb = new StringBuilder();
        // This string begins with '&' and takes its device parameters from getDeviceIdQuery, not
        // from the two-element array used in reportLifeAppEvent.
        sb.append("&appId=").append(8).append("&source=").append(App.getMetaDataValue(context, "BaiduMobAd_CHANNEL"))
                .append(DeviceIdUtil.getDeviceIdQuery(context));
        if (AccountManager.isLoggedIn(context)) {
            UserInfo userInfo = new AccountManager(context).getAccount();
            sb.append("&access_token=").append(userInfo.getAccessToken());
        }
        HttpRequestTask task = new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {
            @Override
            public void onResponse(String response) {
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A "status" key, when present, must equal 200. Any other value fails at
                        // once without looking at "code". Without the key, this check is skipped.
                        if (jsonObject.has("status")) {
                            int status = jsonObject.optInt("status"); //状态码，返回值为200表示服务器正常，其他情况服务器出现异常；
                            if (status != 200) {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                                return;
                            }
                        }

                        // Success needs "code" equal to 0 and a non-empty "data" array. Every
                        // other path, including a missing code, falls through to the onFailure
                        // after the try.
                        if (jsonObject.has("code")) {
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                // Categories are added before data is checked, so a reply that
                                // then fails for empty data still leaves its categories in the
                                // shared list.
                                if (jsonObject.has("appTypes")) {
                                    JSONArray appTypesArray = jsonObject.getJSONArray("appTypes");
                                    if (appTypesArray != null && appTypesArray.length() > 0) {
                                        for (int i=0; i<appTypesArray.length(); i++) {
                                            // The cast expects each element to be a JSON string. A
                                            // number there throws ClassCastException, which the
                                            // catch turns into onFailure, while earlier elements
                                            // stay added.
                                            String appType = (String) appTypesArray.get(i);
                                            appTypes.add(appType);
                                        }
                                    }
                                }

                                if (jsonObject.has("data")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        List<LifeApp> lifeApps = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject appObj = jsonArray.getJSONObject(i);
                                            LifeApp lifeApp = new LifeApp();
                                            // getString throws when any of the four keys is
                                            // missing, which abandons the whole list and ends in
                                            // onFailure. One bad entry fails the entire load.
                                            lifeApp.setId(appObj.getString("id"));
                                            lifeApp.setName(appObj.getString("name"));
                                            lifeApp.setAppType(appObj.getString("appType"));
                                            lifeApp.setIcon(appObj.getString("icon"));
                                            lifeApps.add(lifeApp);
                                        }
                                        if (callback != null) {
                                            // Passes the shared appTypes list itself. For example,
                                            // two successful loads that each return 3 types give
                                            // the callback a 6-element list the second time.
                                            callback.onSuccess(lifeApps, appTypes);
                                        }
                                        // Returning here keeps the fallback onFailure below from
                                        // running after a success has been delivered.
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // After a parse error is printed, control leaves the try and reaches the
                        // onFailure below, so the callback still hears of it.
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onError() {
                // Transport errors reach the callback through the same onFailure used for bad
                // replies, so the caller cannot tell the two apart.
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });

        ExecutorService executorService = Executors.newCachedThreadPool();
        task.executeOnExecutor(executorService, ApiUrls.LIFE_APPS_URL, sb.toString());
    }
}
