/*
 * Stand-in for the exchange-rate service the app's currency converter calls (network.ExchangeApi):
 * the rate of a currency pair and the list of currencies, both computed from the rate table
 * data/exchange_rates.json. It is no part of the app.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ExchangeApi {
    private ExchangeApi() {
    }

    static void register(HttpServer server) {
        final JsonArray table = JsonParser.parseReader(StandInServer.data("exchange_rates.json"))
                .getAsJsonObject().getAsJsonArray("currencies");
        server.createContext("/exchange/currency", exchange -> {
            Map<String, String> params = StandInServer.params(exchange);
            JsonObject from = find(table, params.get("from"));
            JsonObject to = find(table, params.get("to"));
            Map<String, Object> body = new LinkedHashMap<>();
            if (from == null || to == null) {
                body.put("error_code", "208002");
                body.put("reason", "不支持的货币");
            } else {
                String rate = String.format(Locale.ROOT, "%.6f", from.get("cny").getAsDouble() / to.get("cny").getAsDouble());
                Map<String, String> item = new LinkedHashMap<>();
                item.put("currencyF", from.get("code").getAsString());
                item.put("currencyT", to.get("code").getAsString());
                item.put("result", rate);
                item.put("exchange", rate);
                List<Object> result = new ArrayList<>();
                result.add(item);
                body.put("error_code", "0");
                body.put("result", result);
            }
            StandInServer.json(exchange, body);
        });
        server.createContext("/exchange/query", exchange -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : table) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("code", element.getAsJsonObject().get("code").getAsString());
                item.put("name", element.getAsJsonObject().get("name").getAsString());
                list.add(item);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", list);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("error_code", "0");
            body.put("result", result);
            StandInServer.json(exchange, body);
        });
    }

    private static JsonObject find(JsonArray table, String code) {
        for (JsonElement element : table) {
            if (element.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
