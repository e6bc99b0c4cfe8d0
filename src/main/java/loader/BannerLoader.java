/*
 * Each request runs HttpPostTask on a new cached thread pool, and its result reaches the page only
 * through the Handler passed in. loadVipInfo appends to the caller's list inside its callback and
 * only then sends 92, so the page should read the list after that message.
 */
package loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.Executors;

import app.account.ApiUrls;
import app.almanac.HttpPostTask;
import app.common.DeviceIdUtil;
import bean.VipInfoItem;

/**
 * Loads the My page's banners and its VIP pager from the account server and hands them to the page's handler.
 */
public class BannerLoader {

    /** The banners: the server's answer goes to the handler as message 12, its text under "data". */
    public static void prefetchAdSources(Context context, final Handler handler) {
        // A new executor is made for each call; nothing is shared between requests.
        new HttpPostTask(context, new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The raw answer is passed on unparsed, and the handler decodes it.
                Message message = handler.obtainMessage(12);
                Bundle data = new Bundle();
                data.putString("data", response);
                message.setData(data);
                handler.sendMessage(message);
            }

            // A failure sends nothing, so the handler never gets 12 and the banners stay as they
            // were.
            @Override
            public void onFailure() {
            }
        }, true).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.BANNER_URL,
                "appId=8" + DeviceIdUtil.getDeviceIdQuery(context));
    }

    /** The VIP pager's pages for the token (logged out: none) are added to items; then message 92. */
    public static void loadVipInfo(Context context, String token, final Handler handler, final List<VipInfoItem> items) {
        new HttpPostTask(context, new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Any other code, or a missing "data" field, adds nothing, but 92 is still
                    // sent below.
                    if (json.optInt("code", -1) == 0 && json.has("data")) {
                        List<VipInfoItem> pages = new Gson().fromJson(json.getString("data"),
                                new TypeToken<List<VipInfoItem>>() {
                                }.getType());
                        // Pages are appended without clearing the list, so calling again without
                        // clearing adds the pages a second time.
                        items.addAll(pages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 92 follows every answer, even one that fails to parse, so the page can always
                // stop waiting.
                handler.sendEmptyMessage(92);
            }

            @Override
            public void onFailure() {
                // Failure sends the same 92 as success, and the page can tell the two apart only
                // by whether items grew.
                handler.sendEmptyMessage(92);
            }
        }, true).executeOnExecutor(Executors.newCachedThreadPool(), ApiUrls.VIP_INFO_URL,
                "access_token=" + token + "&appId=8" + DeviceIdUtil.getDeviceIdQuery(context));
    }
}
