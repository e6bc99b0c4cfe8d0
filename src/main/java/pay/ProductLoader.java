/*
 * The request runs on a new cached thread pool and carries the logged-in account's token. Its
 * callback replaces the list contents with the parsed commodities, sorts them and then messages
 * the handler. The list is cleared only when the answer has code 0, so other answers leave its old
 * entries. The handler should read the list only after message 2.
 */
package pay;

import android.content.Context;
import android.os.Handler;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account.ApiUrls;
import app.account.HttpRequestTask;
import app.common.DeviceIdUtil;
import bean.ProductInfo;
import r3.AccountManager;

/**
 * Loads the VIP commodities (pay mode 1) into the caller's list, sorted by order number. The handler gets 2 when the
 * list is filled, 3 when the account is no longer valid and 1 otherwise.
 */
public class ProductLoader {

    public static void loadProducts(Context context, final Handler handler, final List<ProductInfo> products) {
        // When no one is logged in, no request is made and 1 is sent at once.
        if (!AccountManager.isLoggedIn(context)) {
            handler.sendEmptyMessage(1);
            return;
        }
        String params = "access_token=" + new AccountManager(context).getAccount().getAccessToken()
                + "&aidx=8&payMode=1" + DeviceIdUtil.getDeviceIdQuery(context);
        new HttpRequestTask(context, new HttpRequestTask.ResponseListener() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Status 401 is checked before code, so an expired login gives 3 whatever the
                    // code says.
                    if (obj.optInt("status") == 401) {
                        handler.sendEmptyMessage(3);
                        return;
                    }
                    if (obj.optInt("code", -1) == 0) {
                        // getJSONArray throws when "data" is missing; that is caught below and 1
                        // is sent, with the list left uncleared.
                        JSONArray arr = obj.getJSONArray("data");
                        products.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject item = arr.getJSONObject(i);
                            ProductInfo product = new ProductInfo();
                            // commodityId, title and price are required, and get* throws without
                            // them. A throw in the middle of the loop leaves the list partly
                            // filled and sends 1. The other fields fall back to "" or 0.
                            product.productId = item.getString("commodityId");
                            product.title = item.getString("title");
                            product.description = item.optString("description");
                            product.price = item.getLong("price");
                            product.score = item.optInt("score");
                            product.orderNum = item.optInt("orderNum");
                            product.imageUrl = item.optString("imageUrl");
                            products.add(product);
                        }
                        Collections.sort(products, new Comparator<ProductInfo>() {
                            @Override
                            public int compare(ProductInfo lhs, ProductInfo rhs) {
                                // Sorts by ascending orderNum: 1 against 3 gives -2, so the item
                                // numbered 1 comes first.
                                return lhs.orderNum - rhs.orderNum;
                            }
                        });
                        // Code 0 with an empty data array still counts as a failure and sends 1.
                        if (products.size() > 0) {
                            handler.sendEmptyMessage(2);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a parse failure, a non-zero code or an empty list.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError() {
                handler.sendEmptyMessage(1);
            }
        }).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.commoditiesUrl, params);
    }
}
