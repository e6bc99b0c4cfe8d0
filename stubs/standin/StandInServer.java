/*
 * Stand-in server: a small HTTP server on 127.0.0.1 that answers the app's own servers (accounts, payment, themes,
 * config, life services, update, feedback) and the third-party data APIs the app calls, computed from each request and
 * from the small data files under stubs/standin/data. It is no part of the app: the start command and the tests start it,
 * and it points the app at itself through the setting calculator.server (read by app.account.ApiUrls).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInServer {
    public static final String SETTING = "calculator.server";
    static final Gson GSON = new Gson();
    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts the server once per JVM, sets calculator.server to its address and returns that address. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", StandInServer::file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            AccountsApi.register(server);
            ExchangeApi.register(server);
            ConfigApi.register(server);
            LifeApi.register(server);
            ThemesApi.register(server);
            PaymentApi.register(server);
            MiscApi.register(server);
            LifeBApi.register(server);
            server.start();
            System.setProperty(SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        }
        return System.getProperty(SETTING);
    }

    /**
     * The request's parameters: the query string and, for a POST, the body: a form, or a JSON object (its fields,
     * nested values as JSON text) with any form text after it.
     */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), map);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        int end = body.startsWith("{") ? body.lastIndexOf('}') + 1 : 0;
        if (end > 0) {
            for (Map.Entry<String, JsonElement> field : GSON.fromJson(body.substring(0, end), JsonObject.class).entrySet()) {
                JsonElement value = field.getValue();
                map.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        parse(body.substring(end), map);
        return map;
    }

    static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Answers with the JSON of an object (a Map, a List or a plain object). */
    static void json(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers a GET of a path that no area claims with the file of that path under stubs/standin/data/files. */
    private static void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        InputStream in = path.endsWith("/") ? null : StandInServer.class.getResourceAsStream("/standin/data/files" + path);
        if (in == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(path);
        try (InputStream body = in) {
            send(exchange, 200, type == null ? "application/octet-stream" : type, readAll(body));
        }
    }

    /** Opens a data file shipped under stubs/standin/data. */
    static Reader data(String name) {
        InputStream in = StandInServer.class.getResourceAsStream("/standin/data/" + name);
        if (in == null) throw new IllegalStateException("no stand-in data file " + name);
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }
}
