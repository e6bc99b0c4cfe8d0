/*
 * Builds query strings from the stored account's access token and a device query, then sends them
 * through HttpRequestTask on a newly created cached thread pool. Each JSON reply is turned into
 * exactly one callback result, or one Handler message for loadCommodities. Every instance method
 * reads the account through AccountManager before sending anything, and reports failure through
 * the callback when the account is absent. Replies are judged in a shared order: an empty body
 * fails, a "code" of 0 succeeds, and anything else ends in failure. Several methods also reject a
 * present "status" other than 200 before looking at "code". Requests are independent of each
 * other, so no call order is required and only the Context is shared.
 */
package app.payment;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.teltenex.calculator.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r3.AccountManager;
import app.account.ApiUrls;
import app.account.HttpRequestTask;
import app.account.UserInfo;
import callback.AccountInfoCallback;
import callback.ConsumeRecordCallback;
import callback.StringCallback;
import callback.TaskListCallback;
import app.common.DeviceIdUtil;
import app.common.NetworkUtil;
import app.common.StringUtils;
import app.common.ToastUtil;
import callback.ResultCallback;
import com.google.gson.reflect.TypeToken;

/**
 * Payment-related API client.
 */
public class PaymentApi {

    /**
     * Used for account lookup, device-id queries, connectivity checks and toasts, and kept for as
     * long as this object lives. The static loadCommodities takes its own Context instead.
     */
    private Context context;

    public PaymentApi(Context context) {
        this.context = context;
    }

    /**
     * Submit the boost request; the boost flag is only sent when action is 1.
     */
    public void submitBoost(final ResultCallback callback, int action) {
        // There is no connectivity check here. A missing account reports onFailure on the caller's
        // thread before any task is started.
        UserInfo userInfo = new AccountManager(context).getAccount();
        if (userInfo == null) {
            if (callback != null) callback.onFailure();
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Pairs are added in a fixed order. For example, token T with action 1 gives
        // access_token=T&appId=8, then the device query as returned, then &boost=1. Any other
        // action, such as 0, leaves the boost pair out entirely.
        sb.append("access_token=").append(userInfo.getAccessToken());
        sb.append("&appId=").append(8);
        sb.append(DeviceIdUtil.getDeviceIdQuery(this.context));
        if (action == 1) {
            sb.append("&boost=").append(action);
        }

        // A fresh cached pool is created on each call and passed to the task as its executor.
        ExecutorService pool = Executors.newCachedThreadPool();
        new HttpRequestTask(this.context, new HttpRequestTask.ResponseListener() {
            @Override
            public void onResponse(String result) {
                // An empty body skips parsing and drops straight to the onFailure at the end.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // A status field that is present and not 200 fails at once, with no toast.
                        // A reply without status falls through to the code check.
                        if (obj.has("status") && obj.optInt("status") != 200) {
                            if (callback != null) callback.onFailure();
                            return;
                        }
                        if (obj.has("code")) {
                            int code = obj.getInt("code");
                            if (obj.has("message") && !StringUtils.isEmpty(obj.optString("message"))) {
                                StringUtils.isEmpty(obj.optString("message"));
                            }
                            // Both 0 and 304 count as success here. A different code, a missing
                            // code or any exception caught below reaches the final onFailure.
                            if (code == 0 || code == 304) {
                                if (callback != null) callback.onSuccess();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onError() {
                // Transport errors reported by HttpRequestTask end in the same onFailure as a
                // rejected reply, so callers cannot tell the two apart.
                if (callback != null) callback.onFailure();
            }
        }).executeOnExecutor(pool, PaymentUrls.boostUrl, sb.toString());
    }

    /**
     * Load user account info.
     */
    public void loadUserInfo(final AccountInfoCallback callback) {
        // Without connectivity the no_network toast is shown and the callback fails without any
        // request being made.
        boolean hasNetwork = NetworkUtil.isNetworkAvailable(this.context);
        if (!hasNetwork) {
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
            if (callback != null) callback.onFailure();
            return;
        }
        UserInfo userInfo = new AccountManager(context).getAccount();
        if (userInfo == null) {
            if (callback != null) callback.onFailure();
            return;
        }
        // The request sends access_token followed directly by the device query. No appId is sent,
        // unlike most other calls here.
        String token = userInfo.getAccessToken();
        String deviceQuery = DeviceIdUtil.getDeviceIdQuery(this.context);

        ExecutorService pool = Executors.newCachedThreadPool();
        new HttpRequestTask(this.context, new HttpRequestTask.ResponseListener() {
            @Override
            public void onResponse(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // On a non-200 status, the server's message is shown as a toast when it is
                        // non-empty, and then the callback fails.
                        if (obj.has("status") && obj.optInt("status") != 200) {
                            if (obj.has("message") && !StringUtils.isEmpty(obj.optString("message"))) {
                                String message = obj.optString("message");
                                if (!StringUtils.isEmpty(message)) {
                                    ToastUtil.show(context, message);
                                }
                            }
                            if (callback != null) callback.onFailure();
                            return;
                        } else if (obj.has("code") && obj.optInt("code") == 0) {
                            String data = obj.optString("data");
                            // The data field is read back as a string and decoded by Gson into a
                            // new UserInfo. When data is missing, optString yields an empty string
                            // and Gson returns null for it. The null check then sends the flow to
                            // onFailure.
                            Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
                            UserInfo info = gson.fromJson(data, new TypeToken<UserInfo>() {}.getType());
                            if (info != null) {
                                if (callback != null) callback.onSuccess(info);
                                return;
                            }
                        }
                    } catch (JSONException | JsonParseException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onError() {
                if (callback != null) callback.onFailure();
            }
        }).executeOnExecutor(pool, PaymentUrls.userInfoUrl, "access_token=" + token + deviceQuery);
    }

    /**
     * Load task list.
     */
    public void loadTaskList(final TaskListCallback callback) {
        // Lost connectivity fails the callback without a toast, unlike loadUserInfo and
        // completeTask.
        boolean hasNetwork = NetworkUtil.isNetworkAvailable(this.context);
        if (!hasNetwork) {
            if (callback != null) callback.onFailure();
            return;
        }
        UserInfo userInfo = new AccountManager(context).getAccount();
        // A logged-in account whose theme ids are empty is treated like no account, so no request
        // is sent.
        if (userInfo == null || StringUtils.isEmpty(userInfo.getThemeIds())) {
            if (callback != null) callback.onFailure();
            return;
        }
        String token = userInfo.getAccessToken();
        String deviceQuery = DeviceIdUtil.getDeviceIdQuery(this.context);

        ExecutorService pool = Executors.newCachedThreadPool();
        new HttpRequestTask(this.context, new HttpRequestTask.ResponseListener() {
            @Override
            public void onResponse(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Status and message handling mirror loadUserInfo: a non-empty message is
                        // toasted, then the callback fails.
                        if (obj.has("status") && obj.optInt("status") != 200) {
                            if (obj.has("message") && !StringUtils.isEmpty(obj.optString("message"))) {
                                String message = obj.optString("message");
                                if (!StringUtils.isEmpty(message)) {
                                    ToastUtil.show(context, message);
                                }
                            }
                            if (callback != null) callback.onFailure();
                            return;
                        } else if (obj.has("code") && obj.optInt("code") == 0) {
                            String data = obj.optString("data");
                            Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
                            List<Task> tasks = new ArrayList<>();
                            // data must itself be a JSON array string. Each element is turned back
                            // into text with getString and decoded on its own. An element that
                            // decodes to null is skipped rather than failing the whole list.
                            JSONArray arr = new JSONArray(data);
                            for (int i = 0; i < arr.length(); i++) {
                                String itemStr = arr.getString(i);
                                Task task = gson.fromJson(itemStr, new TypeToken<Task>() {}.getType());
                                if (task != null) {
                                    tasks.add(task);
                                }
                            }
                            // An empty list, including one where every element was skipped, is
                            // reported as failure rather than as an empty success.
                            if (tasks.size() > 0) {
                                if (callback != null) callback.onSuccess(tasks);
                                return;
                            }
                        }
                    } catch (JSONException | JsonParseException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onError() {
                if (callback != null) callback.onFailure();
            }
        }).executeOnExecutor(pool, PaymentUrls.taskListUrl,
                "access_token=" + token + "&appId=8" + deviceQuery);
    }

    /**
     * Complete a task.
     */
    public void completeTask(final String taskId, final ResultCallback callback) {
        // Connectivity is checked first, with the same toast and failure as loadUserInfo.
        boolean hasNetwork = NetworkUtil.isNetworkAvailable(this.context);
        if (!hasNetwork) {
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
            if (callback != null) callback.onFailure();
            return;
        }
        UserInfo userInfo = new AccountManager(context).getAccount();
        if (userInfo == null) {
            if (callback != null) callback.onFailure();
            return;
        }
        String token = userInfo.getAccessToken();
        String deviceQuery = DeviceIdUtil.getDeviceIdQuery(this.context);

        ExecutorService pool = Executors.newCachedThreadPool();
        // The query is access_token, taskId as given, appId=8, then the device query. For example,
        // taskId 17 with token T gives access_token=T&taskId=17&appId=8 followed by the device
        // query.
        new HttpRequestTask(this.context, new HttpRequestTask.ResponseListener() {
            @Override
            public void onResponse(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.has("status") && obj.optInt("status") != 200) {
                            if (obj.has("message") && !StringUtils.isEmpty(obj.optString("message"))) {
                                String message = obj.optString("message");
                                if (!StringUtils.isEmpty(message)) {
                                    ToastUtil.show(context, message);
                                }
                            }
                            if (callback != null) callback.onFailure();
                            return;
                        } else if (obj.has("code") && obj.optInt("code") == 0) {
                            if (callback != null) callback.onSuccess();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onError() {
                if (callback != null) callback.onFailure();
            }
        }).executeOnExecutor(pool, PaymentUrls.completeTaskUrl,
                "access_token=" + token + "&taskId=" + taskId + "&appId=8" + deviceQuery);
    }

    /**
     * Load consume records.
     *
     * @param reserved      not used
     * @param reservedExtra not used
     * @param lastId        last record ID for pagination
     * @param filter        filter type: 2 = not consumed, 3 = consumed
     */
    public void loadConsumeRecords(String reserved, String reservedExtra, final String lastId,
                                   final int filter, final ConsumeRecordCallback callback) {
        boolean hasNetwork = NetworkUtil.isNetworkAvailable(this.context);
        if (!hasNetwork) {
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
            if (callback != null) callback.onFailure();
            return;
        }
        UserInfo userInfo = new AccountManager(context).getAccount();
        if (userInfo == null) {
            if (callback != null) callback.onFailure();
            return;
        }
        // The page size is fixed at 20. For example, token T with lastId "42" and filter 3 builds
        // access_token=T&limit=20, then the device query, &lastId=42 and &consumed=true. With
        // filter 2 the last pair becomes &consumed=false, and any other filter sends no consumed
        // pair.
        StringBuilder sb = new StringBuilder();
        sb.append("access_token=").append(userInfo.getAccessToken());
        sb.append("&limit=").append(20);
        sb.append(DeviceIdUtil.getDeviceIdQuery(this.context));

        // An empty lastId sends no lastId pair at all.
        if (!StringUtils.isEmpty(lastId)) {
            sb.append("&lastId=").append(lastId);
        }
        if (filter == 3) {
            sb.append("&consumed=").append(true);
        } else if (filter == 2) {
            sb.append("&consumed=").append(false);
        }

        ExecutorService pool = Executors.newCachedThreadPool();
        new HttpRequestTask(this.context, new HttpRequestTask.ResponseListener() {
            @Override
            public void onResponse(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // A non-200 status toasts a non-empty message and fails, as in the other
                        // list loaders.
                        if (obj.has("status") && obj.optInt("status") != 200) {
                            if (obj.has("message") && !StringUtils.isEmpty(obj.optString("message"))) {
                                String message = obj.optString("message");
                                if (!StringUtils.isEmpty(message)) {
                                    ToastUtil.show(context, message);
                                }
                            }
                            if (callback != null) callback.onFailure();
                            return;
                        } else if (obj.has("code") && obj.optInt("code") == 0) {
                            String data = obj.optString("data");
                            // data must be a JSON array string. Elements are decoded one by one
                            // with Gson, and any that decode to null are skipped.
                            JSONArray arr = new JSONArray(data);
                            List<ConsumeRecord> records = new ArrayList<>();
                            for (int i = 0; i < arr.length(); i++) {
                                String itemStr = arr.getString(i);
                                Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
                                ConsumeRecord record = gson.fromJson(itemStr, new TypeToken<ConsumeRecord>() {}.getType());
                                if (record != null) {
                                    records.add(record);
                                }
                            }
                            // Unlike loadTaskList, an empty array still calls onSuccess, here with
                            // an empty list.
                            if (callback != null) callback.onSuccess(records);
                            return;
                        }
                    } catch (JSONException | JsonParseException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onError() {
                if (callback != null) callback.onFailure();
            }
        }).executeOnExecutor(pool, PaymentUrls.consumeRecordsUrl, sb.toString());
    }

    /**
     * Load the commodities with pay mode 2, sorted by order number.
     */
    public static void loadCommodities(final Context context, final Handler handler,
                                       final List<CashWithdrawalItem> commodities) {
        // When not logged in this returns without sending any Handler message, so a caller waiting
        // on the Handler receives nothing.
        if (!AccountManager.isLoggedIn(context)) return;
        String token = new AccountManager(context).getAccount().getAccessToken();
        String deviceQuery = DeviceIdUtil.getDeviceIdQuery(context);

        // The query carries aidx=8 plus fixed classification and payMode=2 filters, and it goes to
        // ApiUrls rather than PaymentUrls.
        ExecutorService pool = Executors.newCachedThreadPool();
        new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {
            @Override
            public void onResponse(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Outcomes are reported only as Handler messages. Status 401 sends 3 and
                        // code 0 sends 2. An empty body, another code, a parse error or a
                        // transport error sends 1.
                        if (obj.has("status") && obj.optInt("status") == 401) {
                            handler.sendEmptyMessage(3);
                            return;
                        } else if (obj.optInt("code", -1) == 0) {
                            if (obj.has("data")) {
                                JSONArray arr = obj.getJSONArray("data");
                                for (int i = 0; i < arr.length(); i++) {
                                    CashWithdrawalItem item = new CashWithdrawalItem();
                                    JSONObject itemObj = arr.getJSONObject(i);
                                    // Only items whose payMode is 2 are copied. getInt, getLong
                                    // and getString throw when a field is missing. A single such
                                    // item therefore stops the loop and leads to message 1, while
                                    // the items already added stay in the caller's list.
                                    if (itemObj.getInt("payMode") == 2) {
                                        item.title = itemObj.getString("title");
                                        item.price = itemObj.getLong("price");
                                        item.score = itemObj.getInt("score");
                                        item.orderNum = itemObj.getInt("orderNum");
                                        item.commodityId = itemObj.getString("commodityId");
                                        item.selected = false;
                                        // Items are appended to the caller-supplied list, which is
                                        // never cleared here, so entries from earlier calls
                                        // remain.
                                        commodities.add(item);
                                    }
                                }
                                if (commodities != null && commodities.size() > 0) {
                                    // Sorts ascending by orderNum, so orderNums 3, 1, 2 end up as
                                    // 1, 2, 3. Equal orderNums compare as 0, and because
                                    // Collections.sort is stable they keep their arrival order.
                                    Collections.sort(commodities, new Comparator<CashWithdrawalItem>() {
                                        @Override
                                        public int compare(CashWithdrawalItem lhs, CashWithdrawalItem rhs) {
                                            if (lhs != null && rhs != null) {
                                                if (lhs.orderNum > rhs.orderNum) return 1;
                                                else if (lhs.orderNum < rhs.orderNum) return -1;
                                            }
                                            return 0;
                                        }
                                    });
                                }
                            }
                            // Message 2 is sent whenever code is 0, even if data is absent or no
                            // item had payMode 2, in which case the list is unchanged.
                            handler.sendEmptyMessage(2);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError() {
                handler.sendEmptyMessage(1);
            }
        }).executeOnExecutor(pool, ApiUrls.commoditiesUrl,
                "access_token=" + token + "&aidx=8&pClassification=5&sClassification=6&payMode=2" + deviceQuery);
    }

    /**
     * Exchange score for a commodity.
     */
    public void exchangeScore(int score, int type, String wxOpenId, String aliAccount,
                              String commodityId, final ResultCallback callback) {
        UserInfo userInfo = new AccountManager(context).getAccount();
        // The call proceeds only with an account and at least one payout target, meaning a
        // non-empty wxOpenId or aliAccount. Both targets may be sent together.
        boolean needAuth = userInfo != null && (!StringUtils.isEmpty(wxOpenId) || !StringUtils.isEmpty(aliAccount));
        if (!needAuth) {
            if (callback != null) callback.onFailure();
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The fixed pairs come first: token, appId=8, commodityId, score and commodityType, then
        // the device query. The payout pairs are appended after them.
        sb.append("access_token=").append(userInfo.getAccessToken());
        sb.append("&appId=").append(8);
        sb.append("&commodityId=").append(commodityId);
        sb.append("&score=").append(score);
        sb.append("&commodityType=").append(type);
        sb.append(DeviceIdUtil.getDeviceIdQuery(context));

        // Only these two values pass through Uri.encode, so characters such as spaces or @ in them
        // are percent-escaped. The earlier fields are appended as given.
        if (!StringUtils.isEmpty(wxOpenId)) {
            sb.append("&wxOpenId=").append(Uri.encode(wxOpenId));
        }
        if (!StringUtils.isEmpty(aliAccount)) {
            sb.append("&aliAccount=").append(Uri.encode(aliAccount));
        }

        ExecutorService pool = Executors.newCachedThreadPool();
        new HttpRequestTask(this.context, new HttpRequestTask.ResponseListener() {
            @Override
            public void onResponse(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Status is not checked here. Code 0 means success. Otherwise a non-empty
                        // message is toasted and the flow falls through to onFailure.
                        if (obj.has("code") && obj.optInt("code") == 0) {
                            if (callback != null) callback.onSuccess();
                            return;
                        } else if (obj.has("message") && !StringUtils.isEmpty(obj.optString("message"))) {
                            String message = obj.optString("message");
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtil.show(context, message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onError() {
                if (callback != null) callback.onFailure();
            }
        }).executeOnExecutor(pool, PaymentUrls.exchangeScoreUrl, sb.toString());
    }

    /**
     * Load account info as raw JSON string.
     */
    public void loadAccountData(final StringCallback callback) {
        // There is no connectivity check. A missing account fails at once, on the caller's thread.
        UserInfo userInfo = new AccountManager(context).getAccount();
        if (userInfo == null) {
            if (callback != null) callback.onFailure();
            return;
        }
        String token = userInfo.getAccessToken();
        String deviceQuery = DeviceIdUtil.getDeviceIdQuery(this.context);

        ExecutorService pool = Executors.newCachedThreadPool();
        new HttpRequestTask(this.context, new HttpRequestTask.ResponseListener() {
            @Override
            public void onResponse(String result) {
                System.out.println("@@@@@@ GetAccountInfoTask " + result);
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // On code 0 the data field is handed over as raw text for the caller to
                        // parse. A missing data field arrives as an empty string.
                        if (obj.has("code") && obj.optInt("code") == 0) {
                            String data = obj.optString("data");
                            if (callback != null) callback.onSuccess(data);
                            return;
                        } else if (obj.has("message") && !StringUtils.isEmpty(obj.optString("message"))) {
                            String message = obj.optString("message");
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtil.show(context, message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onError() {
                if (callback != null) callback.onFailure();
            }
        }).executeOnExecutor(pool, PaymentUrls.accountInfoUrl,
                "access_token=" + token + "&appId=8" + deviceQuery);
    }

    /**
     * Bind auth code.
     */
    public void bindAuthCode(String authCode, final StringCallback callback) {
        UserInfo userInfo = new AccountManager(context).getAccount();
        if (userInfo == null) {
            if (callback != null) callback.onFailure();
            return;
        }
        String token = userInfo.getAccessToken();
        String deviceQuery = DeviceIdUtil.getDeviceIdQuery(this.context);

        // The query is access_token, appId=8, then authCode as given, then the device query. For
        // example, code ABC with token T gives access_token=T&appId=8&authCode=ABC plus the device
        // query.
        ExecutorService pool = Executors.newCachedThreadPool();
        new HttpRequestTask(this.context, new HttpRequestTask.ResponseListener() {
            @Override
            public void onResponse(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // The success rule matches loadAccountData. Failures show no toast,
                        // whatever message the server sends.
                        if (obj.has("code") && obj.optInt("code") == 0) {
                            String data = obj.optString("data");
                            if (callback != null) callback.onSuccess(data);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onError() {
                // Transport errors end in onFailure, the same as a reply with a nonzero code.
                if (callback != null) callback.onFailure();
            }
        }).executeOnExecutor(pool, PaymentUrls.bindAuthCodeUrl,
                "access_token=" + token + "&appId=8&authCode=" + authCode + deviceQuery);
    }
}
