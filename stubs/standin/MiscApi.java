/*
 * Stand-in for the app's own small services: the update check (/app/AppUpdate: whether a version newer than the one
 * sent exists, from data/app_update.json), the feedback box (saveFeedBackInfo: "true" for a text, "false" for none;
 * each kept feedback is printed), the recommended-apps page (/ddn_app/selectAppList and /app/index.html: an HTML list
 * of data/recommend_apps.json with download links) and the document pages (privacy policy, user agreement, help,
 * weather guide) from data/pages. It is no part of the app.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps each page, the feedback box, the update check and the app list to paths on the server. The
 * update and app-list handlers read their data files again on every request, so edits to those
 * files show at once.
 */
final class MiscApi {
    /** Each page's address and its file under data/pages. */
    private static final String[][] PAGES = {
            {"/app/policy.html", "privacy.html"},
            {"/app/privacy.html", "privacy.html"},
            {"/app/userAgreement.html", "agreement.html"},
            {"/app/help.html", "help.html"},
            {"/guide/weather/index", "weather_guide.html"},
    };

    private MiscApi() {
    }

    static void register(HttpServer server) {
        for (String[] page : PAGES) {
            final String file = page[1];
            server.createContext(page[0], exchange -> page(exchange, file));
        }
        server.createContext("/app/saveFeedBackInfo", MiscApi::feedback);
        server.createContext("/app/AppUpdate", MiscApi::update);
        server.createContext("/ddn_app/selectAppList", MiscApi::appList);
        server.createContext("/app/index.html", MiscApi::appList);
    }

    /** The recommended apps of data/recommend_apps.json, their picture and package addresses on this server. */
    static JsonArray recommendedApps() {
        JsonArray apps = JsonParser.parseReader(StandInServer.data("recommend_apps.json")).getAsJsonArray();
        String base = System.getProperty(StandInServer.SETTING);
        for (JsonElement app : apps) {
            JsonObject fields = app.getAsJsonObject();
            fields.addProperty("imgUrl", base + fields.get("imgUrl").getAsString());
            fields.addProperty("apkUrl", base + fields.get("apkUrl").getAsString());
        }
        return apps;
    }

    private static void page(HttpExchange exchange, String file) throws IOException {
        try (InputStream in = MiscApi.class.getResourceAsStream("/standin/data/pages/" + file)) {
            StandInServer.send(exchange, 200, "text/html; charset=utf-8", StandInServer.readAll(in));
        }
    }

    private static void feedback(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String content = params.get("content");
        boolean kept = content != null && !content.trim().isEmpty() && !"unknown".equals(content);
        if (kept) {
            // Feedback is only printed to standard output and nothing keeps it, so no later
            // request can see it.
            System.out.println("[stand-in] feedback (" + params.get("contact") + ", " + params.get("model") + "): " + content);
        }
        StandInServer.send(exchange, 200, "text/plain; charset=utf-8", String.valueOf(kept).getBytes(StandardCharsets.UTF_8));
    }

    private static void update(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        Map<String, Object> body = new LinkedHashMap<>();
        int current;
        try {
            current = Integer.parseInt(params.get("currentversion"));
        } catch (NumberFormatException e) {
            body.put("code", 1);
            body.put("msg", "缺少参数 currentversion");
            StandInServer.json(exchange, body);
            return;
        }
        JsonObject latest = JsonParser.parseReader(StandInServer.data("app_update.json")).getAsJsonObject();
        boolean newer = latest.get("versionCode").getAsInt() > current;
        body.put("isUpdate", newer ? 1 : 0);
        if (newer) {
            body.put("versionCode", latest.get("versionCode").getAsInt());
            body.put("versionName", latest.get("versionName").getAsString());
            body.put("updatedesc", latest.get("updatedesc").getAsString());
            body.put("apkUrl", System.getProperty(StandInServer.SETTING) + latest.get("apkUrl").getAsString());
        }
        StandInServer.json(exchange, body);
    }

    private static void appList(HttpExchange exchange) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>精品推荐</title></head><body>");
        for (JsonElement app : recommendedApps()) {
            JsonObject fields = app.getAsJsonObject();
            html.append("<p><img src=\"").append(fields.get("imgUrl").getAsString()).append("\" width=\"48\"> <b>")
                    .append(fields.get("title").getAsString()).append("</b> ").append(fields.get("summary").getAsString())
                    .append(" <a href=\"").append(fields.get("apkUrl").getAsString()).append("\">下载</a></p>");
        }
        html.append("</body></html>");
        StandInServer.send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
