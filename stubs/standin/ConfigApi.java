/*
 * Stand-in for the app's start-config server (AppConfig.getDoWhatUrl): the splash settings, the recommended apps and
 * the first-run wizard switch that SplashActivityGDT reads, from the data file data/start_config.json. It serves no
 * splash ad and no recommended app, so the splash goes on to the main screen. It is no part of the app.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.util.LinkedHashMap;
import java.util.Map;

final class ConfigApi {
    private ConfigApi() {
    }

    static void register(HttpServer server) {
        final JsonObject config = JsonParser.parseReader(StandInServer.data("start_config.json")).getAsJsonObject();
        server.createContext("/calculator/doWhat", exchange -> {
            Map<String, String> params = StandInServer.params(exchange);
            if (params.get("data") == null || params.get("data").isEmpty()) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("code", 1);
                body.put("msg", "缺少参数 data");
                StandInServer.json(exchange, body);
                return;
            }
            StandInServer.json(exchange, config);
        });
    }
}
