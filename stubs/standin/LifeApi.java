/*
 * Stand-in for the life-service servers: the app's own life-app list, its open events and the dream interpretation
 * (/auth/api/...), and the third-party data APIs the life screens call (almanac, horoscope, pairings, idioms). Each
 * answer is computed from the request over the small data files data/life_apps.json, dreams.json, almanac.json,
 * horoscope.json, pairing.json and idioms.json (the almanac's lunar date from the app's lunar table). It is no part of
 * the app.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.teltenex.calculator.datepicker.LunarCalendar;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LifeApi {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    /** The day of each month (January to December) its solar month begins on: 小寒, 立春, 惊蛰, ... 大雪. */
    private static final int[] TERM_DAYS = {6, 4, 6, 5, 6, 6, 7, 8, 8, 8, 7, 7};
    private static JsonObject almanac;
    private static JsonObject apps;
    private static JsonObject dreams;
    private static JsonObject horoscope;
    private static JsonObject pairing;
    private static JsonArray idioms;

    private LifeApi() {
    }

    static void register(HttpServer server) {
        apps = read("life_apps.json").getAsJsonObject();
        dreams = read("dreams.json").getAsJsonObject();
        horoscope = read("horoscope.json").getAsJsonObject();
        pairing = read("pairing.json").getAsJsonObject();
        idioms = read("idioms.json").getAsJsonArray();
        almanac = read("almanac.json").getAsJsonObject();
        server.createContext("/auth/api/getLifeApps", LifeApi::lifeApps);
        server.createContext("/auth/api/sendLifeAppEvent", LifeApi::lifeAppEvent);
        server.createContext("/auth/api/explainDream", LifeApi::explainDream);
        server.createContext("/life/almanac/day", LifeApi::almanacDay);
        server.createContext("/life/almanac/hours", LifeApi::almanacHours);
        server.createContext("/life/horoscope", LifeApi::horoscope);
        server.createContext("/life/horoscope/pairing", LifeApi::horoscopePairing);
        server.createContext("/life/zodiac/pairing", LifeApi::zodiacPairing);
        server.createContext("/life/idiom", LifeApi::idiom);
    }

    static JsonElement read(String name) {
        return JsonParser.parseReader(StandInServer.data(name));
    }

    private static Map<String, Object> code(int code) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        return body;
    }

    static Map<String, Object> error(int code, String reason) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error_code", code);
        body.put("reason", reason);
        return body;
    }

    static Map<String, Object> result(Object result) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error_code", 0);
        body.put("reason", "success");
        body.put("result", result);
        return body;
    }

    /** The life apps of app 8, each with the address of its icon on this server. */
    private static void lifeApps(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        if (!"8".equals(params.get("appId"))) {
            StandInServer.json(exchange, code(1));
            return;
        }
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonArray data = new JsonArray();
        for (JsonElement element : apps.getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject().deepCopy();
            app.addProperty("icon", host + "/static/life/" + app.get("id").getAsString() + ".png");
            data.add(app);
        }
        Map<String, Object> body = code(0);
        body.put("appTypes", apps.get("appTypes"));
        body.put("data", data);
        StandInServer.json(exchange, body);
    }

    /** An app's open event: accepted when it names a life app and the event type. */
    private static void lifeAppEvent(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        boolean known = false;
        for (JsonElement app : apps.getAsJsonArray("apps")) {
            known |= app.getAsJsonObject().get("id").getAsString().equals(params.get("lifeAppId"));
        }
        StandInServer.json(exchange, code(known && params.get("eventType") != null ? 0 : 1));
    }

    /**
     * Dreams whose keyword the search key names, one entry per dream situation of data/dreams.json, paged by start
     * and length; psycho holds the psychological reading of the first keyword found.
     */
    private static void explainDream(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String key = params.getOrDefault("searchKey", "");
        List<Map<String, String>> found = new ArrayList<>();
        List<Map<String, String>> psycho = new ArrayList<>();
        for (JsonElement element : dreams.getAsJsonArray("keywords")) {
            JsonObject keyword = element.getAsJsonObject();
            String word = keyword.get("word").getAsString();
            if (key.isEmpty() || !(key.contains(word) || word.contains(key))) continue;
            for (JsonElement situation : dreams.getAsJsonArray("situations")) {
                String text = situation.getAsJsonObject().get("text").getAsString();
                found.add(entry(situation.getAsJsonObject().get("title").getAsString().replace("{k}", word),
                        text.replace("{k}", word).replace("{m}", keyword.get("meaning").getAsString())));
            }
            if (psycho.isEmpty() && keyword.has("psycho")) {
                psycho.add(entry("心理学解梦：梦见" + word, keyword.get("psycho").getAsString()));
            }
        }
        int start = Integer.parseInt(params.getOrDefault("start", "0"));
        int length = Integer.parseInt(params.getOrDefault("length", "20"));
        Map<String, Object> body = code(0);
        body.put("total", found.size());
        body.put("data", found.subList(Math.min(start, found.size()), Math.min(start + length, found.size())));
        body.put("psycho", start == 0 ? psycho : new ArrayList<>());
        StandInServer.json(exchange, body);
    }

    private static Map<String, String> entry(String title, String interpretations) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("title", title);
        entry.put("interpretations", interpretations);
        return entry;
    }

    private static JsonObject sign(String name) {
        for (JsonElement element : horoscope.getAsJsonArray("signs")) {
            String sign = element.getAsJsonObject().get("name").getAsString();
            if (sign.equals(name) || sign.equals(name + "座")) return element.getAsJsonObject();
        }
        return null;
    }

    /** A number from 0 to bound - 1 that depends only on the sign, the period asked for and what is rated. */
    private static int pick(String sign, String period, String what, int bound) {
        return Math.floorMod((sign + period + what).hashCode() * 31 + 7, bound);
    }

    private static String text(String pool, String sign, String period) {
        JsonArray texts = horoscope.getAsJsonArray(pool);
        return texts.get(pick(sign, period, pool, texts.size())).getAsString();
    }

    private static List<String> texts(String pool, String sign, String period) {
        List<String> list = new ArrayList<>();
        list.add(text(pool, sign, period));
        return list;
    }

    /** A score from 40 to 100, the rating of one side of a sign's fortune in a period. */
    private static String score(String sign, String period, String what) {
        return String.valueOf(40 + pick(sign, period, what, 61));
    }

    /**
     * A sign's fortune (consName) for type today, tomorrow, week, month or year: scores and texts that depend on the
     * sign and the period's dates only, so one period always reads the same.
     */
    private static void horoscope(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        JsonObject sign = sign(params.getOrDefault("consName", ""));
        String type = params.getOrDefault("type", "");
        LocalDate today = LocalDate.now();
        Map<String, Object> body = new LinkedHashMap<>();
        if (sign == null) {
            StandInServer.json(exchange, error(205301, "错误的星座名称"));
            return;
        }
        String name = sign.get("name").getAsString();
        body.put("name", name);
        switch (type) {
            case "today":
            case "tomorrow": {
                LocalDate day = type.equals("today") ? today : today.plusDays(1);
                String period = day.toString();
                body.put("datetime", day.format(DAY));
                body.put("all", score(name, period, "all"));
                body.put("color", text("colors", name, period));
                body.put("health", score(name, period, "health"));
                body.put("love", score(name, period, "love"));
                body.put("money", score(name, period, "money"));
                body.put("number", 1 + pick(name, period, "number", 9));
                body.put("QFriend", friend(sign, period));
                body.put("summary", text("summary", name, period));
                body.put("work", score(name, period, "work"));
                break;
            }
            case "week": {
                LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
                String period = monday.toString();
                body.put("date", monday.format(DAY) + "-" + monday.plusDays(6).format(DAY));
                body.put("job", text("job", name, period));
                body.put("love", text("love", name, period));
                body.put("money", text("money", name, period));
                body.put("work", text("work", name, period));
                break;
            }
            case "month": {
                String period = today.withDayOfMonth(1).toString();
                body.put("date", today.getYear() + "年" + today.getMonthValue() + "月");
                body.put("all", text("all", name, period));
                body.put("health", text("health", name, period));
                body.put("love", text("love", name, period));
                body.put("money", text("money", name, period));
                body.put("work", text("work", name, period));
                break;
            }
            case "year": {
                String period = String.valueOf(today.getYear());
                Map<String, Object> mima = new LinkedHashMap<>();
                mima.put("info", text("mima", name, period));
                mima.put("text", texts("all", name, period));
                body.put("date", period + "年");
                body.put("mima", mima);
                body.put("career", texts("work", name, period));
                body.put("love", texts("love", name, period));
                body.put("health", texts("health", name, period));
                body.put("finance", texts("money", name, period));
                body.put("luckeyStone", sign.get("stone").getAsString());
                break;
            }
            default:
                StandInServer.json(exchange, error(205302, "错误的运势类型"));
                return;
        }
        body.put("resultcode", "200");
        body.put("error_code", 0);
        StandInServer.json(exchange, body);
    }

    /** The sign's best match most days; one day in four another sign of its element. */
    private static String friend(JsonObject sign, String period) {
        String name = sign.get("name").getAsString();
        if (pick(name, period, "friend", 4) != 0) return sign.get("friend").getAsString();
        for (JsonElement element : horoscope.getAsJsonArray("signs")) {
            JsonObject other = element.getAsJsonObject();
            if (!other.get("name").getAsString().equals(name) && other.get("element").equals(sign.get("element"))) {
                return other.get("name").getAsString();
            }
        }
        return sign.get("friend").getAsString();
    }

    /**
     * Star-sign pairing by the signs' elements: the same element, a matching one (fire and air, earth and water),
     * a clashing one (fire and water, earth and air) or a plain one; the scores vary a little with the two signs.
     */
    private static void horoscopePairing(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        JsonObject men = sign(params.getOrDefault("men", ""));
        JsonObject women = sign(params.getOrDefault("women", ""));
        if (men == null || women == null) {
            StandInServer.json(exchange, error(215701, "错误的星座名称"));
            return;
        }
        String e1 = men.get("element").getAsString();
        String e2 = women.get("element").getAsString();
        String kind = e1.equals(e2) ? "same"
                : pairing.getAsJsonObject("elementMatch").get(e1).getAsString().equals(e2) ? "match"
                : pairing.getAsJsonObject("elementClash").get(e1).getAsString().equals(e2) ? "clash" : "plain";
        JsonObject rule = pairing.getAsJsonObject("horoscope").getAsJsonObject(kind);
        String m = men.get("name").getAsString().replace("座", "");
        String w = women.get("name").getAsString().replace("座", "");
        int base = rule.get("base").getAsInt();
        int spread = Math.floorMod((m + w).hashCode(), 9);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("men", m);
        result.put("women", w);
        result.put("zhishu", String.valueOf(base + spread));
        result.put("bizhong", (45 + spread) + ":" + (55 - spread));
        result.put("xiangyue", String.valueOf(Math.min(100, base + 2 * spread)));
        result.put("tcdj", String.valueOf(base - 10 + spread));
        for (String field : new String[]{"jieguo", "lianai", "zhuyi"}) {
            result.put(field, rule.get(field).getAsString().replace("{men}", m).replace("{women}", w)
                    .replace("{element}", e1).replace("{element2}", e2));
        }
        StandInServer.json(exchange, result(result));
    }

    /**
     * Chinese-zodiac pairing by the branches' relations: 六合 (the two sum to 1 mod 12), 三合 (equal mod 4), 六冲
     * (six apart), 六害 (sum to 7 mod 12), 相刑 (子卯, 丑戌, 戌未: the pairs of 寅巳申 and 丑未 are already one of the
     * above), the same animal, or none.
     */
    private static void zodiacPairing(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String m = params.getOrDefault("men", "");
        String w = params.getOrDefault("women", "");
        int i = m.length() == 1 ? ANIMALS.indexOf(m) : -1;
        int j = w.length() == 1 ? ANIMALS.indexOf(w) : -1;
        if (i < 0 || j < 0) {
            StandInServer.json(exchange, error(216001, "错误的生肖"));
            return;
        }
        String kind = zodiacRelation(i, j);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("men", m);
        result.put("women", w);
        result.put("data", pairing.getAsJsonObject("zodiac").get(kind).getAsString().replace("{men}", "属" + m)
                .replace("{women}", "属" + w));
        StandInServer.json(exchange, result(result));
    }

    private static String zodiacRelation(int i, int j) {
        if (i == j) return "same";
        if ((i + j) % 12 == 1) return "liuhe";
        if (i % 4 == j % 4) return "sanhe";
        if (Math.abs(i - j) == 6) return "chong";
        if ((i + j) % 12 == 7) return "hai";
        String pair = Math.min(i, j) + "," + Math.max(i, j);
        return pair.equals("0,3") || pair.equals("1,10") || pair.equals("7,10") ? "xing" : "plain";
    }

    /** The day's place in the sixty 干支 (0 is 甲子): 1970-01-01 was 辛巳 (17). */
    private static int dayGanZhi(LocalDate date) {
        return (int) Math.floorMod(date.toEpochDay() + 17, 60);
    }

    /**
     * The branch of the solar month a day falls in: each month begins at its 节 (小寒 about January 6, 立春 about
     * February 4, ... 大雪 about December 7), January's month being 丑.
     */
    private static int monthBranch(LocalDate date) {
        int month = date.getMonthValue();
        return (date.getDayOfMonth() >= TERM_DAYS[month - 1] ? month : month - 1) % 12;
    }

    private static String ganZhi(int index) {
        return STEMS.charAt(index % 10) + "" + BRANCHES.charAt(index % 12);
    }

    /** 冲 the animal six branches on (with the stem four on) and 煞 the direction of the day branch's triad. */
    private static String clash(int gz) {
        int branch = (gz % 12 + 6) % 12;
        return "冲" + ANIMALS.charAt(branch) + "(" + STEMS.charAt((gz % 10 + 4) % 10) + BRANCHES.charAt(branch) + ")煞"
                + "南东北西".charAt(gz % 12 % 4);
    }

    private static LocalDate date(Map<String, String> params) {
        try {
            return LocalDate.parse(params.getOrDefault("date", ""));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A day's almanac: its 纳音 and the day officer (建除十二神, from the day and month branches) as wuxing, 冲煞,
     * 彭祖百忌 of its stem and branch, and the officer's 宜/忌 and gods.
     */
    private static void almanacDay(HttpExchange exchange) throws IOException {
        LocalDate date = date(StandInServer.params(exchange));
        if (date == null) {
            StandInServer.json(exchange, error(10001, "错误的日期"));
            return;
        }
        int gz = dayGanZhi(date);
        JsonObject officer = almanac.getAsJsonArray("officers").get(Math.floorMod(gz % 12 - monthBranch(date), 12))
                .getAsJsonObject();
        LunarCalendar lunar = new LunarCalendar(new GregorianCalendar(date.getYear(), date.getMonthValue() - 1,
                date.getDayOfMonth()));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", date.toString().replace("-", ""));
        result.put("yangli", date.toString());
        result.put("yinli", LunarCalendar.getGanZhi(lunar.getYear()) + "(" + ANIMALS.charAt(Math.floorMod(lunar.getYear() - 4, 12))
                + ")年" + LunarCalendar.getMonthName(lunar.getMonth() + 1, lunar.isLeapMonth())
                + LunarCalendar.getDayName(lunar.getDay()));
        result.put("wuxing", almanac.getAsJsonArray("nayin").get(gz / 2).getAsString() + " "
                + officer.get("name").getAsString() + "日");
        result.put("chongsha", clash(gz));
        result.put("baiji", almanac.getAsJsonArray("stemTaboo").get(gz % 10).getAsString() + " "
                + almanac.getAsJsonArray("branchTaboo").get(gz % 12).getAsString());
        for (String field : new String[]{"jishen", "yi", "xiongshen", "ji"}) {
            result.put(field, officer.get(field).getAsString());
        }
        StandInServer.json(exchange, result(result));
    }

    /**
     * A day's twelve two-hour periods: each hour's 干支 (五鼠遁 from the day stem), its god of the 黄道/黑道 round
     * (青龙 starts at 申 on 子 and 午 days, two branches later for each next branch pair) and the 宜/忌 that follow;
     * the hour that clashes with the day is 诸事不宜.
     */
    private static void almanacHours(HttpExchange exchange) throws IOException {
        LocalDate date = date(StandInServer.params(exchange));
        if (date == null) {
            StandInServer.json(exchange, error(10001, "错误的日期"));
            return;
        }
        int gz = dayGanZhi(date);
        int dragon = (8 + 2 * (gz % 12 % 6)) % 12;
        List<Map<String, String>> hours = new ArrayList<>();
        for (int h = 0; h < 12; h++) {
            JsonObject god = almanac.getAsJsonArray("hourGods").get(Math.floorMod(h - dragon, 12)).getAsJsonObject();
            boolean clash = (h + 6) % 12 == gz % 12;
            JsonObject rule = almanac.getAsJsonObject(clash ? "clashHour" : god.get("good").getAsBoolean() ? "goodHour" : "badHour");
            int hourGz = (gz % 5 * 12 + h) % 60;
            Map<String, String> hour = new LinkedHashMap<>();
            hour.put("yangli", date.toString());
            hour.put("hours", String.format("%02d:00-%02d:59", (2 * h + 23) % 24, 2 * h));
            hour.put("des", BRANCHES.charAt(h) + "时 " + ganZhi(hourGz) + " " + god.get("name").getAsString()
                    + (god.get("good").getAsBoolean() ? "(吉) " : "(凶) ") + clash(hourGz));
            hour.put("yi", rule.get("yi").getAsString());
            hour.put("ji", rule.get("ji").getAsString());
            hours.add(hour);
        }
        StandInServer.json(exchange, result(hours));
    }

    /** An idiom of data/idioms.json by its exact wording, with its first character as head. */
    private static void idiom(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String word = params.getOrDefault("word", "").trim();
        for (JsonElement element : idioms) {
            JsonObject idiom = element.getAsJsonObject();
            if (idiom.get("name").getAsString().equals(word)) {
                JsonObject result = idiom.deepCopy();
                result.addProperty("head", word.substring(0, 1));
                StandInServer.json(exchange, result(result));
                return;
            }
        }
        StandInServer.json(exchange, error(215901, "没有查询到该成语"));
    }
}
