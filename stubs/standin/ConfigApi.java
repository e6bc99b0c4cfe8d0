/*
 * Stand-in for the app's start-config server (AppConfig.getDoWhatUrl): the splash settings and the first-run wizard
 * switch that SplashActivityGDT reads, from the data file data/start_config.json, and the recommended apps of the
 * settings and My pages (is_recommend, recomVos: data/recommend_apps.json less the asking app). The request is the
 * splash's encoded data field or the settings pages' plain fields. It serves no splash ad and, unless a test turns
 * the campaign on (recommendOnSplash), no recommended app on the splash, so the splash goes on to the main screen.
 * It is no part of the app.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfigApi {
    private static volatile boolean splashRecommend;

    private ConfigApi() {
    }

    /** Whether the splash lists the recommended apps (is_recomapp, recomApps); off until a test's own call. */
    public static void recommendOnSplash(boolean on) {
        splashRecommend = on;
    }

    static void register(HttpServer server) {
        final JsonObject config = JsonParser.parseReader(StandInServer.data("start_config.json")).getAsJsonObject();
        server.createContext("/calculator/doWhat", exchange -> {
            Map<String, String> params = StandInServer.params(exchange);
            String data = params.get("data");
            if (data != null && !data.isEmpty()) {
                params = new LinkedHashMap<>();
                StandInServer.parse(new String(Base64.getUrlDecoder().decode(data), StandardCharsets.UTF_8), params);
            }
            if (params.get("apkname") == null || params.get("apkname").isEmpty()) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("code", 1);
                body.put("msg", "缺少参数 data");
                StandInServer.json(exchange, body);
                return;
            }
            JsonObject reply = config.deepCopy();
            JsonArray apps = new JsonArray();
            for (JsonElement app : MiscApi.recommendedApps()) {
                if (!params.get("apkname").equals(app.getAsJsonObject().get("apkname").getAsString())) {
                    app.getAsJsonObject().addProperty("operationType", 1);
                    apps.add(app);
                }
            }
            reply.addProperty("is_recommend", apps.size() > 0 ? 1 : 0);
            reply.add("recomVos", apps);
            if (splashRecommend) {
                reply.addProperty("is_splash", 1);
                reply.addProperty("is_recomapp", 1);
                reply.add("recomApps", apps);
            }
            StandInServer.json(exchange, reply);
        });
    }
}
