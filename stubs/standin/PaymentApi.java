/*
 * Stand-in for the payment and points server (billing is not rebuilt). It serves the VIP and cash commodities of
 * data/payment.json (and the paid themes of data/themes.json), creates orders and keeps them in memory, and always answers an order query unpaid (status 0):
 * only a test's own call, paid(orderId), marks an order paid, as the billing's notice would, and adds the commodity's
 * VIP days to the account. It keeps each account's tasks done today, its daily sign-in streak and its points history;
 * the points themselves are those of the AccountsApi account, so a withdrawal really spends them or is refused when
 * they are too few. It serves no ad platform. It is no part of the app.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PaymentApi {

    /** What the server keeps of an account besides its points. */
    private static final class Ledger {
        String signDay = "";
        int streak;
        int signDays;
        String day = "";
        final Set<String> done = new HashSet<>();
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    private static final class Order {
        AccountsApi.Account account;
        JsonObject commodity;
        boolean paid;
    }

    private interface Handler {
        Map<String, Object> answer(AccountsApi.Account account, Ledger ledger, Map<String, String> p, String host);
    }

    private static final Map<String, Ledger> LEDGERS = new HashMap<>();
    private static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    private static JsonObject data;
    private static int serial;

    private PaymentApi() {
    }

    public static void register(HttpServer server) {
        data = StandInServer.GSON.fromJson(StandInServer.data("payment.json"), JsonObject.class);
        context(server, "/auth/api/pay/commodities", PaymentApi::commodities);
        context(server, "/auth/api/pay/order", PaymentApi::order);
        context(server, "/auth/api/pay/another", PaymentApi::order);
        context(server, "/auth/api/pay/queryOrder", PaymentApi::queryOrder);
        context(server, "/auth/api/member/updateRemoveAdDay", (account, ledger, p, host) -> AccountsApi.ok("", vipExpiry(account)));
        context(server, "/auth/api/task/list", PaymentApi::tasks);
        context(server, "/auth/api/task/complete", PaymentApi::completeTask);
        context(server, "/auth/api/score/signIn", PaymentApi::signIn);
        context(server, "/auth/api/score/account", PaymentApi::scoreAccount);
        context(server, "/auth/api/score/records", PaymentApi::records);
        context(server, "/auth/api/score/exchange", PaymentApi::exchange);
        server.createContext("/auth/api/adConfig", exchange -> StandInServer.json(exchange, AccountsApi.ok("", new ArrayList<>())));
    }

    /** A test's own call: the billing reports the order paid, and the VIP days bought are added to the account. */
    public static void paid(String orderId) {
        synchronized (AccountsApi.class) {
            Order order = ORDERS.get(orderId);
            order.paid = true;
            if (!order.commodity.has("days")) return;
            long from = Math.max(order.account.vipExpireTime, System.currentTimeMillis());
            order.account.vipExpireTime = from + order.commodity.get("days").getAsLong() * 86400000L;
        }
    }

    /** Answers a logged-in account's request; an unknown token gets status 401. */
    private static void context(HttpServer server, String path, final Handler handler) {
        server.createContext(path, exchange -> {
            Map<String, String> p = StandInServer.params(exchange);
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            Map<String, Object> body;
            synchronized (AccountsApi.class) {
                AccountsApi.Account account = AccountsApi.account(p.get("access_token"));
                body = account == null ? AccountsApi.reply(401, 401, "登录已失效，请重新登录")
                        : handler.answer(account, ledger(account), p, host);
            }
            StandInServer.json(exchange, body);
        });
    }

    private static Ledger ledger(AccountsApi.Account account) {
        Ledger ledger = LEDGERS.get(account.memberId);
        if (ledger == null) {
            ledger = new Ledger();
            LEDGERS.put(account.memberId, ledger);
        }
        String today = LocalDate.now().toString();
        if (!today.equals(ledger.day)) {
            ledger.day = today;
            ledger.done.clear();
            // A new day is noticed only on an account's first request of that day, which clears
            // its done tasks and sets todayScore back to 0. An account that makes no calls keeps
            // yesterday's todayScore until it calls again.
            account.todayScore = 0;
        }
        return ledger;
    }

    private static Map<String, Object> vipExpiry(AccountsApi.Account account) {
        return Collections.singletonMap("removeAdDay", String.valueOf(account.vipExpireTime));
    }

    private static JsonObject commodity(String id) {
        for (JsonElement item : data.getAsJsonArray("commodities")) {
            if (item.getAsJsonObject().get("commodityId").getAsString().equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    /** A paid theme of data/themes.json as a commodity (commodityType 2 orders name it by aliasId). */
    private static JsonObject theme(String id) {
        for (JsonElement item : StandInServer.GSON.fromJson(StandInServer.data("themes.json"), JsonArray.class)) {
            JsonObject theme = item.getAsJsonObject();
            if (!theme.get("themeUniqueId").getAsString().equals(id)) continue;
            JsonObject commodity = new JsonObject();
            commodity.addProperty("title", theme.get("themeName").getAsString());
            commodity.add("price", theme.get("themeTotalFee"));
            return commodity;
        }
        return null;
    }

    /** The commodities of the pay mode asked for (1 bought with money, 2 paid with points), their images served here. */
    private static Map<String, Object> commodities(AccountsApi.Account account, Ledger ledger, Map<String, String> p,
                                                   String host) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("commodities")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            if (!item.get("payMode").getAsString().equals(p.get("payMode"))) continue;
            if (item.has("image")) item.addProperty("imageUrl", host + item.remove("image").getAsString());
            items.add(item);
        }
        return AccountsApi.ok("", items);
    }

    /** Creates an order for a commodity at its price; payType 0 WeChat, 10 Alipay, 1 and 11 a QR code to pay. */
    private static Map<String, Object> order(AccountsApi.Account account, Ledger ledger, Map<String, String> p,
                                             String host) {
        JsonObject commodity = p.containsKey("commodityId") ? commodity(p.get("commodityId")) : theme(p.get("aliasId"));
        if (commodity == null || !commodity.get("price").getAsString().equals(p.get("amount"))) {
            return AccountsApi.reply(400, 1, "商品信息有误，请刷新后重试");
        }
        Order order = new Order();
        order.account = account;
        order.commodity = commodity;
        // The order id is "P", then the current milliseconds, then a serial that record ids also
        // share. No payment provider ever sees this id.
        String orderId = "P" + System.currentTimeMillis() + (++serial);
        ORDERS.put(orderId, order);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderId", orderId);
        // The QR text is a plain query string, and the WeChat fields (prepayid, noncestr,
        // timestamp) come from the order id and the clock rather than from WeChat Pay. No
        // signature is returned, so no real payment can be started with them.
        result.put("codeUrl", "out_trade_no=" + orderId + "&total_amount=" + commodity.get("price").getAsLong() / 100.0
                + "&subject=" + commodity.get("title").getAsString());
        result.put("prepayid", "wx" + orderId);
        result.put("packageStr", "Sign=WXPay");
        result.put("noncestr", Integer.toHexString(orderId.hashCode()));
        result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return AccountsApi.ok("", result);
    }

    private static Map<String, Object> queryOrder(AccountsApi.Account account, Ledger ledger, Map<String, String> p,
                                                  String host) {
        Order order = ORDERS.get(p.get("orderId"));
        if (order == null || order.account != account) return AccountsApi.reply(400, 1, "订单不存在");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderId", p.get("orderId"));
        result.put("status", order.paid ? 1 : 0);
        return AccountsApi.ok("", result);
    }

    private static boolean signedToday(Ledger ledger) {
        return LocalDate.now().toString().equals(ledger.signDay);
    }

    /** The tasks, each with status 1 when the account did it today. */
    private static Map<String, Object> tasks(AccountsApi.Account account, Ledger ledger, Map<String, String> p,
                                             String host) {
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject().deepCopy();
            String code = task.get("code").getAsString();
            boolean done = "SignIn".equals(task.get("type").getAsString()) ? signedToday(ledger) : ledger.done.contains(code);
            task.addProperty("status", done ? 1 : 0);
            for (String key : new String[]{"url", "downloadUrl"}) {
                if (task.has(key)) task.addProperty(key, host + task.get(key).getAsString());
            }
            tasks.add(task);
        }
        return AccountsApi.ok("", tasks);
    }

    private static void gain(AccountsApi.Account account, Ledger ledger, String type, String title, int score,
                             int status) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", "R" + (++serial));
        record.put("title", title);
        record.put("type", type);
        record.put("score", score);
        record.put("time", System.currentTimeMillis());
        record.put("status", status);
        ledger.records.add(record);
        if ("Withdraw".equals(type) || "Exchange".equals(type)) {
            account.totalScore -= score;
            account.withdrawScore += score;
        } else {
            account.totalScore += score;
            account.todayScore += score;
        }
    }

    /** Completes a task once a day and adds its points; the sign-in task is done by signing in. */
    private static Map<String, Object> completeTask(AccountsApi.Account account, Ledger ledger, Map<String, String> p,
                                                    String host) {
        for (JsonElement element : data.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            String code = task.get("code").getAsString();
            if (!code.equals(p.get("taskId"))) continue;
            if ("SignIn".equals(task.get("type").getAsString())) return AccountsApi.reply(200, 2, "请先签到");
            if (!ledger.done.add(code)) return AccountsApi.reply(200, 1, "今天已完成该任务");
            gain(account, ledger, "Task", task.get("title").getAsString(), task.get("score").getAsInt(), 1);
            return AccountsApi.ok("任务完成", null);
        }
        return AccountsApi.reply(400, 3, "任务不存在");
    }

    /** The daily sign-in: points once a day, twice as many with the boost (a reward video watched); 304 if done. */
    private static Map<String, Object> signIn(AccountsApi.Account account, Ledger ledger, Map<String, String> p,
                                              String host) {
        if (signedToday(ledger)) return AccountsApi.reply(200, 304, "今天已签到");
        ledger.streak = LocalDate.now().minusDays(1).toString().equals(ledger.signDay) ? ledger.streak + 1 : 1;
        ledger.signDays++;
        ledger.signDay = LocalDate.now().toString();
        int score = data.get("signInScore").getAsInt() * ("1".equals(p.get("boost")) ? 2 : 1);
        gain(account, ledger, "SignIn", "每日签到", score, 1);
        return AccountsApi.ok("签到成功", scoreData(account, ledger));
    }

    private static Map<String, Object> scoreData(AccountsApi.Account account, Ledger ledger) {
        boolean going = signedToday(ledger) || LocalDate.now().minusDays(1).toString().equals(ledger.signDay);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalScore", account.totalScore);
        result.put("todayScore", account.todayScore);
        result.put("withdrawScore", account.withdrawScore);
        result.put("conSignIn", going ? ledger.streak : 0);
        result.put("totalSignIn", ledger.signDays);
        result.put("signedToday", signedToday(ledger));
        result.put("signInScore", data.get("signInScore").getAsInt());
        result.put("wxOpenId", account.wxOpenId);
        return result;
    }

    private static Map<String, Object> scoreAccount(AccountsApi.Account account, Ledger ledger, Map<String, String> p,
                                                    String host) {
        return AccountsApi.ok("", scoreData(account, ledger));
    }

    /** A page of the history, newest first, after lastId; consumed=true spending only, false gains only. */
    private static Map<String, Object> records(AccountsApi.Account account, Ledger ledger, Map<String, String> p,
                                               String host) {
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : 20;
        boolean started = !p.containsKey("lastId");
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = ledger.records.size() - 1; i >= 0 && page.size() < limit; i--) {
            Map<String, Object> record = ledger.records.get(i);
            if (!started) {
                started = record.get("id").equals(p.get("lastId"));
                continue;
            }
            boolean spent = "Withdraw".equals(record.get("type")) || "Exchange".equals(record.get("type"));
            if (!p.containsKey("consumed") || Boolean.parseBoolean(p.get("consumed")) == spent) page.add(record);
        }
        return AccountsApi.ok("", page);
    }

    /** Withdraws a cash commodity's points to a WeChat or Alipay account, or refuses when the points are too few. */
    private static Map<String, Object> exchange(AccountsApi.Account account, Ledger ledger, Map<String, String> p,
                                                String host) {
        JsonObject commodity = commodity(p.get("commodityId"));
        if (commodity == null || commodity.get("payMode").getAsInt() != 2) return AccountsApi.reply(400, 1, "商品不存在");
        int score = commodity.get("score").getAsInt();
        if (account.totalScore < score) return AccountsApi.reply(200, 2, "积分不足，无法兑换");
        gain(account, ledger, "Withdraw", "提现" + commodity.get("title").getAsString(), score, 0);
        return AccountsApi.ok("提现申请已提交", null);
    }
}
