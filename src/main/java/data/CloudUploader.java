/*
 * Posts a list of records as JSON to the sync upload endpoint, tagged with the account's member
 * id, the table and the key field. The call is queued on OkHttp's dispatcher and upload returns at
 * once, and the result is never reported back to the caller.
 */
package data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import app.account.ApiUrls;
import app.account.UserInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import r3.AccountManager;

/**
 * Uploads records to the signed-in account's cloud copy: table names the kind of record and
 * keyField the field that orders and de-duplicates them. The upload runs in the background.
 */
public class CloudUploader<T> {
    public static final String UPLOAD_URL = ApiUrls.BASE_URL + "/sync/upload";
    /**
     * One static client is shared by every uploader, so all uploads reuse its connection pool and
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Context context;

    public CloudUploader(Context context) {
        this.context = context;
    }

    public void upload(List<T> records, String table, String keyField) {
        UserInfo account = new AccountManager(context).getAccount();
        Gson gson = new Gson();
        JsonObject body = new JsonObject();
        body.addProperty("memberId", account.getMemberId());
        body.addProperty("table", table);
        body.addProperty("keyField", keyField);
        // Gson serialises the records by their fields, so the payload holds whatever fields T
        // declares.
        body.add("records", gson.toJsonTree(records));
        Request request = new Request.Builder().url(UPLOAD_URL)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection. The status code is not checked,
                // and failures are only printed.
                response.close();
            }
        });
    }
}
