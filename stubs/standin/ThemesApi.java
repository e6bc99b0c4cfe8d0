/*
 * Stand-in for the theme server: the theme list (data/themes.json, with download and preview addresses built on the
 * address the request came to), the theme order pages, and each account's purchased theme ids (kept on the account
 * of AccountsApi). It sells nothing: an upload of ids records only free themes, and a paid theme becomes the
 * account's only through a test's own call of markPaid. The .skin files themselves are served as files
 * (static/calculator/theme/), built by build/resources.sh. It is no part of the app.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ThemesApi {
    private static JsonArray themes;

    private ThemesApi() {
    }

    static void register(HttpServer server) {
        themes = StandInServer.GSON.fromJson(StandInServer.data("themes.json"), JsonArray.class);
        server.createContext("/theme/list", ThemesApi::list);
        server.createContext("/theme/all", ThemesApi::list);
        server.createContext("/auth/api/theme/list", ThemesApi::userThemes);
        server.createContext("/auth/api/theme/upload", ThemesApi::addThemes);
        server.createContext("/calculator/calculatorTheme/getWXOrderInfo", ThemesApi::order);
        server.createContext("/calculator/calculatorTheme/getAliOrderInfo", ThemesApi::order);
    }

    /** A test's own call: the account of this access token has bought the theme. */
    public static synchronized void markPaid(String accessToken, String themeUniqueId) {
        AccountsApi.Account account = AccountsApi.account(accessToken);
        Set<String> ids = ids(account.themeIds);
        ids.add(themeUniqueId);
        account.themeIds = String.join("&=&", ids);
    }

    private static void list(HttpExchange exchange) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/static/calculator/";
        JsonArray answer = new JsonArray();
        for (JsonElement element : themes) {
            JsonObject theme = element.getAsJsonObject().deepCopy();
            String file = theme.remove("file").getAsString();
            String name = file.substring(0, file.length() - ".skin".length());
            theme.addProperty("themeDownloadUrl", base + "theme/" + file);
            theme.addProperty("themePicUrl", base + "theme_preview/" + name + "_1.png");
            JsonArray previews = new JsonArray();
            previews.add(base + "theme_preview/" + name + "_1.png");
            previews.add(base + "theme_preview/" + name + "_2.png");
            theme.add("themePreviewUrl", previews);
            answer.add(theme);
        }
        StandInServer.json(exchange, answer);
    }

    private static void userThemes(HttpExchange exchange) throws IOException {
        AccountsApi.Account account = AccountsApi.account(StandInServer.params(exchange).get("access_token"));
        if (account == null) {
            StandInServer.json(exchange, result(1, "请重新登录"));
            return;
        }
        Map<String, Object> appObj = new LinkedHashMap<>();
        appObj.put("themeIds", account.themeIds);
        Map<String, Object> body = result(0, "成功");
        body.put("appObj", appObj);
        StandInServer.json(exchange, body);
    }

    private static synchronized void addThemes(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        AccountsApi.Account account = AccountsApi.account(p.get("access_token"));
        if (account == null) {
            StandInServer.json(exchange, result(1, "请重新登录"));
            return;
        }
        Set<String> owned = ids(account.themeIds);
        for (String id : ids(p.get("themeIds").replace(",", "&=&"))) {
            if (isFree(id)) owned.add(id);
        }
        account.themeIds = String.join("&=&", owned);
        StandInServer.json(exchange, result(0, "成功"));
    }

    /** An order that the billing stand-in never marks paid. */
    private static void order(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        String orderId = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> body = new LinkedHashMap<>();
        if (exchange.getRequestURI().getPath().endsWith("getWXOrderInfo")) {
            // The WeChat Pay fields here are fixed values or a random id, and sign is left empty.
            // A real order from WeChat Pay carries a prepay id issued by WeChat and a signature
            // computed over these fields, which the WeChat client checks before it shows payment.
            body.put("appId", "standin");
            body.put("partnerId", "standin");
            body.put("prepayId", orderId);
            body.put("packageValue", "Sign=WXPay");
            body.put("nonceStr", orderId.substring(0, 16));
            body.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            body.put("sign", "");
        } else {
            // The Alipay order text holds only out_trade_no and total_amount, with no app id,
            // subject or sign. The Alipay SDK expects a signed order string with those fields, so
            // this text cannot start a real payment.
            body.put("orderInfo", "out_trade_no=" + orderId + "&total_amount=" + p.get("total_amount"));
        }
        StandInServer.json(exchange, body);
    }

    private static boolean isFree(String id) {
        for (JsonElement element : themes) {
            JsonObject theme = element.getAsJsonObject();
            if (theme.get("themeUniqueId").getAsString().equals(id)) return !theme.get("isNeedPay").getAsBoolean();
        }
        return false;
    }

    private static Set<String> ids(String joined) {
        Set<String> ids = new LinkedHashSet<>();
        if (joined != null && !joined.isEmpty() && !"null".equals(joined)) ids.addAll(Arrays.asList(joined.split("&=&")));
        return ids;
    }

    private static Map<String, Object> result(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return body;
    }
}
