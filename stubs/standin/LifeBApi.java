/*
 * Stand-in for the third-party data APIs of the second group of life services: lottery draws and prizes, postcodes,
 * the QQ number verdict and the gold and futures quotes. Each answer is computed from the request over the small data
 * files data/qq_numbers.json (the 81-number verdict table). It is no part of the app.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

final class LifeBApi {
    private static JsonArray qqNumbers;

    private LifeBApi() {
    }

    static void register(HttpServer server) {
        qqNumbers = JsonParser.parseReader(StandInServer.data("qq_numbers.json")).getAsJsonArray();
        server.createContext("/life/qq", LifeBApi::qq);
    }

    private static Map<String, Object> error(int code, String reason) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error_code", code);
        body.put("reason", reason);
        return body;
    }

    private static Map<String, Object> result(Object result) {
        Map<String, Object> body = error(0, "success");
        body.put("result", result);
        return body;
    }

    /**
     * The verdict of a QQ number: its last four digits modulo 80 (0 counts as 80) pick an entry of the 81-number table.
     */
    private static void qq(HttpExchange exchange) throws IOException {
        String qq = StandInServer.params(exchange).getOrDefault("qq", "");
        if (!qq.matches("[1-9][0-9]{4,11}")) {
            StandInServer.json(exchange, error(216601, "QQ号码不正确"));
            return;
        }
        int number = Integer.parseInt(qq.substring(qq.length() - 4)) % 80;
        number = number == 0 ? 80 : number;
        JsonArray entry = qqNumbers.get(number - 1).getAsJsonArray();
        Map<String, String> data = new LinkedHashMap<>();
        data.put("conclusion", entry.get(1).getAsString() + "：" + entry.get(0).getAsString() + "（数理" + number + "）");
        data.put("analysis", entry.get(2).getAsString());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", data);
        StandInServer.json(exchange, result(result));
    }
}
