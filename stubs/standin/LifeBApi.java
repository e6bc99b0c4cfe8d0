/*
 * Stand-in for the third-party data APIs of the second group of life services: lottery draws and prizes, postcodes,
 * the QQ number verdict and the gold and futures quotes. Each answer is computed from the request over the small data
 * files data/lotteries.json (the 双色球 and 大乐透 draw days, balls and prize rules; each draw's numbers and amounts are
 * seeded by its issue), postcodes.json (a handful of real places), qq_numbers.json (the 81-number verdict table) and
 * quotes.json (the previous close and spread of each gold and futures variety). It is no part of the app.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

import static standin.LifeApi.error;
import static standin.LifeApi.read;
import static standin.LifeApi.result;

/**
 * Loads its four data files into static fields once, in register, before any path is served, and
 * every handler reads them afterwards. Each draw is worked out again on every request from the
 * lottery and its issue, so one issue always gives the same numbers, where a real draw is held and
 * published once.
 */
final class LifeBApi {
    private static JsonArray qqNumbers;
    private static JsonObject lotteries;
    private static JsonArray postcodes;
    private static JsonObject quotes;

    private LifeBApi() {
    }

    static void register(HttpServer server) {
        qqNumbers = read("qq_numbers.json").getAsJsonArray();
        lotteries = read("lotteries.json").getAsJsonObject();
        postcodes = read("postcodes.json").getAsJsonArray();
        quotes = read("quotes.json").getAsJsonObject();
        server.createContext("/life/qq", LifeBApi::qq);
        server.createContext("/life/postcode", LifeBApi::postcode);
        server.createContext("/life/gold/bank", quotes("bank"));
        server.createContext("/life/gold/shgold", quotes("shgold"));
        server.createContext("/life/gold/shfutures", quotes("shfutures"));
        server.createContext("/life/lottery/types", LifeBApi::lotteryTypes);
        server.createContext("/life/lottery/query", LifeBApi::lotteryQuery);
        server.createContext("/life/lottery/history", LifeBApi::lotteryHistory);
        server.createContext("/life/lottery/bonus", LifeBApi::lotteryBonus);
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

    /** The lotteries of data/lotteries.json: id, name, type (1 welfare, 2 sports) and remarks. */
    private static void lotteryTypes(HttpExchange exchange) throws IOException {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : lotteries.entrySet()) {
            JsonObject lottery = entry.getValue().getAsJsonObject();
            Map<String, String> item = new LinkedHashMap<>();
            item.put("lottery_id", entry.getKey());
            item.put("lottery_name", lottery.get("name").getAsString());
            item.put("lottery_type_id", lottery.get("type").getAsString());
            item.put("remarks", lottery.get("remarks").getAsString());
            list.add(item);
        }
        StandInServer.json(exchange, result(list));
    }

    /** One draw with its prizes: the draw of lottery_no, or the latest one without it. */
    private static void lotteryQuery(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        JsonObject lottery = lotteries.getAsJsonObject(params.getOrDefault("lottery_id", ""));
        LocalDate day = lottery == null ? null : drawDay(lottery, params.getOrDefault("lottery_no", ""));
        if (day == null) {
            StandInServer.json(exchange, error(22302, "彩票或期号不存在"));
            return;
        }
        Map<String, Object> draw = draw(params.get("lottery_id"), lottery, day);
        Random random = new Random(draw.get("lottery_no").hashCode());
        List<Map<String, String>> prizes = new ArrayList<>();
        for (JsonElement element : lottery.getAsJsonArray("prizes")) {
            JsonObject prize = element.getAsJsonObject();
            Map<String, String> item = new LinkedHashMap<>();
            item.put("prize_name", prize.get("name").getAsString());
            // The winner count is a random number from a generator seeded by the issue: below 20
            // for a prize above 100,000 and below 900,000 otherwise. It is not a count of real
            // winning tickets, though a repeated query gives the same count.
            item.put("prize_num", String.valueOf(prizeAmount(prize, random) > 100000 ? random.nextInt(20) : random.nextInt(900000)));
            // A floating amount comes from a generator seeded by the issue's hash plus the prize's
            // index, rounded down to a whole hundred between the file's two bounds, and not from
            // real sales. For bounds 1,000,000 and 5,000,000 each issue gets one fixed multiple of
            // 100 in that range.
            item.put("prize_amount", String.format("%,d", prizeAmount(prize, new Random(draw.get("lottery_no").hashCode() + prizes.size()))));
            item.put("prize_require", prize.get("require").getAsString());
            prizes.add(item);
        }
        draw.put("lottery_prize", prizes);
        StandInServer.json(exchange, result(draw));
    }

    /** The latest page_size draws (page 1), newest first. */
    private static void lotteryHistory(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        JsonObject lottery = lotteries.getAsJsonObject(params.getOrDefault("lottery_id", ""));
        if (lottery == null) {
            StandInServer.json(exchange, error(22302, "彩票不存在"));
            return;
        }
        int size = Integer.parseInt(params.getOrDefault("page_size", "10"));
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        List<Map<String, Object>> draws = new ArrayList<>();
        LocalDate day = LocalDate.now();
        for (int skipped = 0; draws.size() < size; day = day.minusDays(1)) {
            if (isDrawDay(lottery, day) && skipped++ >= (page - 1) * size) {
                draws.add(draw(params.get("lottery_id"), lottery, day));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("lotteryResList", draws);
        result.put("page", page);
        result.put("pageSize", size);
        StandInServer.json(exchange, result(result));
    }

    /**
     * The prizes of a ticket (lottery_res "reds@blues", one bet or a multiple bet) in the draw lottery_no, by the
     * lottery's rules: each bet of the ticket wins the prize whose hit pattern (reds+blues) it has.
     */
    private static void lotteryBonus(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        JsonObject lottery = lotteries.getAsJsonObject(params.getOrDefault("lottery_id", ""));
        LocalDate day = lottery == null ? null : drawDay(lottery, params.getOrDefault("lottery_no", ""));
        String[] ticket = params.getOrDefault("lottery_res", "").split("@");
        if (day == null || ticket.length != 2) {
            StandInServer.json(exchange, error(22303, "彩票、期号或号码不正确"));
            return;
        }
        Map<String, Object> draw = draw(params.get("lottery_id"), lottery, day);
        List<String> numbers = Arrays.asList(((String) draw.get("lottery_res")).split(","));
        int reds = lottery.getAsJsonArray("red").get(0).getAsInt();
        int blues = lottery.getAsJsonArray("blue").get(0).getAsInt();
        List<String> drawnReds = numbers.subList(0, reds);
        List<String> drawnBlues = numbers.subList(reds, numbers.size());
        int[] ticketReds = count(ticket[0], drawnReds);
        int[] ticketBlues = count(ticket[1], drawnBlues);
        if (ticketReds[0] < reds || ticketBlues[0] < blues) {
            StandInServer.json(exchange, error(22303, "彩票、期号或号码不正确"));
            return;
        }
        List<Map<String, String>> won = new ArrayList<>();
        for (JsonElement element : lottery.getAsJsonArray("prizes")) {
            JsonObject prize = element.getAsJsonObject();
            long bets = 0;
            for (JsonElement hits : prize.getAsJsonArray("hits")) {
                String[] pattern = hits.getAsString().split("\\+");
                bets += bets(ticketReds, reds, Integer.parseInt(pattern[0])) * bets(ticketBlues, blues, Integer.parseInt(pattern[1]));
            }
            if (bets > 0) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("prize_name", prize.get("name").getAsString());
                item.put("prize_num", String.valueOf(bets));
                won.add(item);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("is_prize", won.isEmpty() ? "2" : "1");
        result.put("lottery_prize", won);
        result.put("prize_msg", won.isEmpty() ? "很遗憾，本注号码未中奖" : "恭喜您，中奖了");
        StandInServer.json(exchange, result(result));
    }

    /** How many numbers the comma list holds, and how many of them are drawn: {chosen, hit}. */
    private static int[] count(String list, List<String> drawn) {
        int[] counts = new int[2];
        for (String number : list.split(",")) {
            if (number.isEmpty()) continue;
            counts[0]++;
            counts[1] += drawn.contains(number) ? 1 : 0;
        }
        return counts;
    }

    /** The bets of a multiple choice {chosen, hit} that pick `size` numbers with exactly `hit` of them drawn. */
    static long bets(int[] choice, int size, int hit) {
        return choose(choice[1], hit) * choose(choice[0] - choice[1], size - hit);
    }

    private static long choose(int n, int k) {
        if (k < 0 || k > n) return 0;
        long result = 1;
        for (int i = 1; i <= k; i++) result = result * (n - k + i) / i;
        return result;
    }

    private static boolean isDrawDay(JsonObject lottery, LocalDate day) {
        for (JsonElement weekday : lottery.getAsJsonArray("days")) {
            if (weekday.getAsInt() == day.getDayOfWeek().getValue()) return true;
        }
        return false;
    }

    /** The issue of a draw: the year and the draw's place among that year's draws, as 2026143. */
    private static String issue(JsonObject lottery, LocalDate day) {
        int index = 0;
        for (LocalDate d = day.withDayOfYear(1); !d.isAfter(day); d = d.plusDays(1)) {
            index += isDrawDay(lottery, d) ? 1 : 0;
        }
        return String.format("%d%03d", day.getYear(), index);
    }

    /** The day of an issue that is drawn by today; without an issue the latest draw day. */
    private static LocalDate drawDay(JsonObject lottery, String issue) {
        LocalDate today = LocalDate.now();
        if (issue.isEmpty()) {
            LocalDate day = today;
            while (!isDrawDay(lottery, day)) day = day.minusDays(1);
            return day;
        }
        if (!issue.matches("\\d{7}")) return null;
        LocalDate day = LocalDate.of(Integer.parseInt(issue.substring(0, 4)), 1, 1);
        for (int index = 0; !day.isAfter(today); day = day.plusDays(1)) {
            if (isDrawDay(lottery, day) && ++index == Integer.parseInt(issue.substring(4))) return day;
        }
        return null;
    }

    /** A draw: its numbers (reds ascending, then blues ascending), dates and amounts, all seeded by its issue. */
    private static Map<String, Object> draw(String id, JsonObject lottery, LocalDate day) {
        String issue = issue(lottery, day);
        Random random = new Random((id + issue).hashCode());
        List<String> numbers = new ArrayList<>();
        for (String colour : new String[]{"red", "blue"}) {
            int count = lottery.getAsJsonArray(colour).get(0).getAsInt();
            int max = lottery.getAsJsonArray(colour).get(1).getAsInt();
            TreeSet<Integer> picked = new TreeSet<>();
            while (picked.size() < count) picked.add(1 + random.nextInt(max));
            for (int number : picked) numbers.add(String.format("%02d", number));
        }
        Map<String, Object> draw = new LinkedHashMap<>();
        draw.put("lottery_id", id);
        draw.put("lottery_name", lottery.get("name").getAsString());
        draw.put("lottery_res", String.join(",", numbers));
        draw.put("lottery_no", issue);
        draw.put("lottery_date", day.toString());
        draw.put("lottery_exdate", day.plusDays(60).toString());
        // Sale and pool amounts are random values within fixed ranges, seeded like the numbers,
        // and are not real totals.
        draw.put("lottery_sale_amount", String.format("%,d", 300000000L + random.nextInt(150000000)));
        draw.put("lottery_pool_amount", String.format("%,d", 1000000000L + random.nextInt(1500000000)));
        return draw;
    }

    /** A fixed prize, or a floating one between its bounds. */
    private static long prizeAmount(JsonObject prize, Random random) {
        JsonArray amount = prize.getAsJsonArray("amount");
        long low = amount.get(0).getAsLong();
        return amount.size() == 1 ? low : low + random.nextInt((int) (amount.get(1).getAsLong() - low)) / 100 * 100;
    }

    /** The postcodes of data/postcodes.json in the district did (0: all of the city cid) of the province pid. */
    private static void postcode(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String did = params.getOrDefault("did", "0");
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement element : postcodes) {
            JsonArray row = element.getAsJsonArray();
            if (row.get(0).getAsString().equals(params.get("pid")) && row.get(1).getAsString().equals(params.get("cid"))
                    && ("0".equals(did) || row.get(2).getAsString().equals(did))) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("PostNumber", row.get(7).getAsString());
                item.put("Province", row.get(3).getAsString());
                item.put("City", row.get(4).getAsString());
                item.put("District", row.get(5).getAsString());
                item.put("Address", row.get(6).getAsString());
                list.add(item);
            }
        }
        if (list.isEmpty()) {
            StandInServer.json(exchange, error(216601, "未查询到邮编"));
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        StandInServer.json(exchange, result(result));
    }

    /**
     * The quotes of one market of data/quotes.json ({variety: [previous close, half spread]}) for v=1: today's price
     * moves within 1% of the close by the day and the variety, in whole cents so that buy and sell stay one spread
     * apart, and the other fields follow from it.
     */
    private static HttpHandler quotes(final String market) {
        return exchange -> {
            if (!"1".equals(StandInServer.params(exchange).get("v"))) {
                StandInServer.json(exchange, error(10001, "错误的请求参数"));
                return;
            }
            LocalDateTime now = LocalDateTime.now();
            Map<String, Object> items = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : quotes.getAsJsonObject(market).entrySet()) {
                double close = entry.getValue().getAsJsonArray().get(0).getAsDouble();
                double spread = entry.getValue().getAsJsonArray().get(1).getAsDouble();
                // The price stays the same all day, because the change depends only on the day of
                // the year and the hash of the variety's name: ((day*37 + |hash|) % 200 − 100)
                // hundredths of a percent, which lies between −1% and +0.99%. On day 10 with hash
                // 63, 433 % 200 is 33, which gives −0.67%. A live quote would move during the day.
                double change = ((now.getDayOfYear() * 37 + Math.abs(entry.getKey().hashCode())) % 200 - 100) / 10000.0;
                double price = Math.round(close * (1 + change) * 100) / 100.0;
                Map<String, String> item = new LinkedHashMap<>();
                item.put("variety", entry.getKey());
                item.put("name", entry.getKey());
                item.put("midpri", money(price));
                item.put("latestpri", money(price));
                item.put("buypri", money(price - spread));
                item.put("sellpri", money(price + spread));
                item.put("maxpri", money(Math.max(price, close) * 1.003));
                item.put("minpri", money(Math.min(price, close) * 0.997));
                item.put("todayopen", money(close));
                item.put("openpri", money(close));
                item.put("open", money(close));
                item.put("closeyes", money(close));
                item.put("yespri", money(close));
                item.put("lastclear", money(close));
                item.put("change", money(price - close));
                item.put("limit", String.format("%.2f%%", change * 100));
                item.put("quantpri", String.format("%.2f%%", change * 100));
                // The volumes, positions and open-interest change all come from the hash of the
                // variety and the date, and none of them is a real traded figure.
                int volume = 1000 + Math.abs((entry.getKey() + now.toLocalDate()).hashCode()) % 90000;
                item.put("totalvol", String.valueOf(volume));
                item.put("tradvol", String.valueOf(volume));
                item.put("buyvol", String.valueOf(volume % 97 + 1));
                item.put("sellvol", String.valueOf(volume % 89 + 1));
                item.put("position", String.valueOf(volume * 3));
                item.put("zengcang", String.valueOf(volume % 500 - 250));
                item.put("time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
                items.put(entry.getKey(), item);
            }
            StandInServer.json(exchange, result(Collections.singletonList(items)));
        };
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }
}
