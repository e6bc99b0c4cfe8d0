package standin;

import static com.teltenex.accounts.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.account.HttpRequestTask;
import app.almanac.HttpPostTask;

/** The app's HTTP tasks against the stand-in server: what they send, what they hand back, and on which thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpTasksTest {
    private static String base;
    private static boolean echoAdded;
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        base = StandInServer.start();
        if (!echoAdded) {
            echoAdded = true;
            // answers with what it was sent: the parameters, the method and the body's type
            StandInServer.server().createContext("/test/echo", exchange -> {
                Map<String, String> params = StandInServer.params(exchange);
                params.put("method", exchange.getRequestMethod());
                params.put("type", String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
                StandInServer.json(exchange, params);
            });
        }
    }

    private HttpPostTask.HttpCallback recorder() {
        return new HttpPostTask.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                events.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + response);
            }

            @Override
            public void onFailure() {
                events.add("failure");
            }
        };
    }

    private void awaitEvents(int count) throws Exception {
        waitFor(() -> events.size() >= count);
        assertEquals(events.toString(), count, events.size());
    }

    private JsonObject reply(int index) {
        String event = events.get(index);
        assertTrue(event, event.startsWith("main "));
        return StandInServer.GSON.fromJson(event.substring(5), JsonObject.class);
    }

    @Test
    public void postsTheFormAndHandsTheJsonReplyToTheMainThread() throws Exception {
        new HttpPostTask(RuntimeEnvironment.getApplication(), recorder(), true)
                .executeOnExecutor(Executors.newCachedThreadPool(), base + "/test/echo", "city=厦门&count=2");
        awaitEvents(1);
        JsonObject reply = reply(0);
        assertEquals("POST", reply.get("method").getAsString());
        assertTrue(reply.get("type").getAsString().startsWith("application/x-www-form-urlencoded"));
        assertEquals("厦门", reply.get("city").getAsString());
        assertEquals("2", reply.get("count").getAsString());
    }

    @Test
    public void sendsJsonBodiesAndGetQueries() throws Exception {
        new HttpPostTask(RuntimeEnvironment.getApplication(), recorder(), true, true).executeOnExecutor(
                Executors.newCachedThreadPool(), base + "/test/echo?v=100", "{\"themeCount\":0,\"formatVersion\":\"2-3\"}");
        awaitEvents(1);
        new HttpPostTask(RuntimeEnvironment.getApplication(), recorder(), false)
                .executeOnExecutor(Executors.newCachedThreadPool(), base + "/test/echo", "v=1");
        awaitEvents(2);
        JsonObject json = reply(0);
        assertTrue(json.get("type").getAsString().startsWith("application/json"));
        assertEquals("100", json.get("v").getAsString());
        assertEquals("0", json.get("themeCount").getAsString());
        assertEquals("2-3", json.get("formatVersion").getAsString());
        JsonObject get = reply(1);
        assertEquals("GET", get.get("method").getAsString());
        assertEquals("1", get.get("v").getAsString());
    }

    @Test
    public void reportsFailureForNoAddressAndForAnErrorStatus() throws Exception {
        // the life-service screens pass "" as the address of their data APIs
        new HttpPostTask(RuntimeEnvironment.getApplication(), recorder(), true)
                .executeOnExecutor(Executors.newCachedThreadPool(), "", "key=YOUR_API_KEY");
        awaitEvents(1);
        new HttpPostTask(RuntimeEnvironment.getApplication(), recorder(), true)
                .executeOnExecutor(Executors.newCachedThreadPool(), base + "/static/no-such-file.json", "a=1");
        awaitEvents(2);
        assertEquals("[failure, failure]", events.toString());
    }

    @Test
    public void requestTaskReportsStartThenTheReplyOrTheError() throws Exception {
        HttpRequestTask.ResponseListener listener = new HttpRequestTask.ResponseListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onResponse(String response) {
                events.add(StandInServer.GSON.fromJson(response, JsonObject.class).get("access_token").getAsString());
            }

            @Override
            public void onError() {
                events.add("error");
            }
        };
        new HttpRequestTask(RuntimeEnvironment.getApplication(), listener)
                .executeOnExecutor(Executors.newCachedThreadPool(), base + "/test/echo", "access_token=t1&appId=8");
        awaitEvents(2);
        new HttpRequestTask(RuntimeEnvironment.getApplication(), listener)
                .executeOnExecutor(Executors.newCachedThreadPool(), base + "/static/no-such-file.json", "");
        awaitEvents(4);
        assertEquals("[start, t1, start, error]", events.toString());
    }

    @Test
    public void servesTheFilesUnderDataFiles() throws Exception {
        byte[] expected = StandInServer.readAll(getClass().getResourceAsStream("/standin/data/files/static/app/calculator.apk"));
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(base + "/static/app/calculator.apk").build()).execute();
        assertEquals(200, response.code());
        assertTrue(java.util.Arrays.equals(expected, response.body().bytes()));
    }
}
