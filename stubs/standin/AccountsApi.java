/*
 * Stand-in for the account (sign-in) server: accounts registered by phone and SMS code and kept in memory, tokens
 * issued at login, SMS codes issued and printed (a run reads them from standard output or from smsCode), profile
 * fields stored and returned, points kept per account. The score settings come from data/accounts.json. It grants no
 * VIP: only a test's own call may set an account's vipExpireTime.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class AccountsApi {

    /** One registered account. Other stand-ins (payment, tasks) read and change its VIP expiry and points. */
    public static final class Account {
        public String memberId;
        public String memberName;
        public String mobile;
        public String password;
        public String nickname = "";
        public String email = "";
        public String icon = "";
        public int sex = 2;
        public boolean chgMemberName = true;
        public String qqOpenId = "";
        public String wxOpenId = "";
        public String themeIds = "";
        /** VIP (no ads) until this time, in milliseconds since 1970; 0 for none. */
        public long vipExpireTime;
        public int totalScore;
        public int todayScore;
        public int withdrawScore;
    }

    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, String> TOKENS = new LinkedHashMap<>();
    private static final Map<String, String> SMS_CODES = new LinkedHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static JsonObject settings;

    private AccountsApi() {
    }

    public static void register(HttpServer server) {
        settings = StandInServer.GSON.fromJson(StandInServer.data("accounts.json"), JsonObject.class);
        server.createContext("/auth/oauth/token", AccountsApi::login);
        server.createContext("/auth/api/member/info", AccountsApi::info);
        server.createContext("/auth/api/member/register", AccountsApi::registerAccount);
        server.createContext("/auth/api/sms/send", AccountsApi::sendSms);
        server.createContext("/auth/api/member/resetPassword", AccountsApi::resetPassword);
        server.createContext("/auth/api/member/changePassword", AccountsApi::changePassword);
        server.createContext("/auth/api/member/bindPhone", AccountsApi::bindPhone);
        server.createContext("/auth/api/member/checkPhone", AccountsApi::checkPhone);
        server.createContext("/auth/api/member/update", AccountsApi::update);
        server.createContext("/auth/api/member/checkUnique", AccountsApi::checkUnique);
        server.createContext("/auth/api/member/checkAvailable", AccountsApi::checkAvailable);
        server.createContext("/auth/api/member/bindThird", AccountsApi::bindThird);
        server.createContext("/auth/api/member/unbindThird", AccountsApi::bindThird);
        server.createContext("/auth/api/member/logout", AccountsApi::logout);
        server.createContext("/auth/api/member/cancel", AccountsApi::cancel);
        server.createContext("/auth/api/member/vipInfo", AccountsApi::vipInfo);
        server.createContext("/auth/api/banners", AccountsApi::banners);
    }

    /** The account an access token was issued to, or null. */
    public static synchronized Account account(String accessToken) {
        String memberId = accessToken == null ? null : TOKENS.get(accessToken);
        return memberId == null ? null : ACCOUNTS.get(memberId);
    }

    /** The last SMS code sent to a mobile number, or null. */
    public static synchronized String smsCode(String mobile) {
        return SMS_CODES.get(mobile);
    }

    private static Account byMobile(String mobile) {
        for (Account account : ACCOUNTS.values()) {
            if (mobile != null && mobile.equals(account.mobile)) return account;
        }
        return null;
    }

    private static Account byField(String type, String value) {
        for (Account account : ACCOUNTS.values()) {
            String field = "memberName".equals(type) ? account.memberName : "email".equals(type) ? account.email
                    : account.mobile;
            if (value != null && value.equals(field)) return account;
        }
        return null;
    }

    private static boolean codeMatches(String mobile, String code) {
        return code != null && !code.isEmpty() && code.equals(SMS_CODES.get(mobile));
    }

    static Map<String, Object> reply(int status, int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("code", code);
        body.put("message", message);
        return body;
    }

    static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> body = reply(200, 0, message);
        body.put("data", data);
        return body;
    }

    private static void answer(HttpExchange exchange, Map<String, Object> body) throws IOException {
        StandInServer.json(exchange, body);
    }

    private static void login(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        Map<String, Object> body;
        synchronized (AccountsApi.class) {
            String username = p.get("username");
            Account account = byField("memberName", username);
            if (account == null) account = byMobile(username);
            if (account == null) {
                body = reply(400, 1, "账号不存在");
            } else if (account.password == null || !account.password.equals(p.get("password"))) {
                body = reply(400, 2, "账号或密码错误");
            } else {
                String token = UUID.randomUUID().toString().replace("-", "");
                TOKENS.put(token, account.memberId);
                body = reply(200, 0, "登录成功");
                body.put("accessToken", token);
                body.put("memberId", account.memberId);
                body.put("tokenType", "bearer");
                body.put("expiresIn", 30 * 24 * 3600);
                body.put("scope", "all");
            }
        }
        answer(exchange, body);
    }

    private static void info(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        Map<String, Object> body;
        synchronized (AccountsApi.class) {
            Account account = account(p.get("access_token"));
            if (account == null) {
                body = reply(401, 401, "登录已失效，请重新登录");
            } else {
                body = reply(200, 0, "");
                body.put("memberId", account.memberId);
                body.put("memberName", account.memberName);
                body.put("email", account.email);
                body.put("mobile", account.mobile);
                body.put("nickname", account.nickname);
                body.put("sex", account.sex);
                body.put("icon", account.icon);
                body.put("emptyPwd", account.password == null);
                body.put("chgMemberName", account.chgMemberName);
                body.put("qqOpenId", account.qqOpenId);
                body.put("wxOpenId", account.wxOpenId);
                body.put("sysSetting", settings);
                Map<String, Object> app = new LinkedHashMap<>();
                app.put("removeAdDay", String.valueOf(account.vipExpireTime));
                app.put("themeIds", account.themeIds);
                body.put("appObj", app);
                Map<String, Object> score = new LinkedHashMap<>();
                score.put("totalScore", String.valueOf(account.totalScore));
                score.put("todayScore", String.valueOf(account.todayScore));
                score.put("withdrawScore", String.valueOf(account.withdrawScore));
                body.put("scoreObj", score);
            }
        }
        answer(exchange, body);
    }

    private static void sendSms(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        String mobile = p.get("mobile");
        Map<String, Object> body;
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            body = reply(400, 1, "手机号格式不正确");
        } else {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (AccountsApi.class) {
                SMS_CODES.put(mobile, code);
            }
            System.out.println("[stand-in] SMS code for " + mobile + ": " + code);
            body = ok("验证码已发送", null);
        }
        answer(exchange, body);
    }

    private static void registerAccount(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        String mobile = p.get("mobile");
        Map<String, Object> body;
        synchronized (AccountsApi.class) {
            if (!codeMatches(mobile, p.get("smsCode"))) {
                body = reply(400, 1, "验证码错误");
            } else if (byMobile(mobile) != null) {
                body = reply(400, 2, "该手机号已注册");
            } else {
                Account account = new Account();
                account.memberId = String.valueOf(10001 + ACCOUNTS.size());
                account.memberName = mobile;
                account.mobile = mobile;
                account.password = p.get("password");
                ACCOUNTS.put(account.memberId, account);
                SMS_CODES.remove(mobile);
                body = ok("注册成功", account.memberId);
            }
        }
        answer(exchange, body);
    }

    private static void resetPassword(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        String mobile = p.get("mobile");
        Map<String, Object> body;
        synchronized (AccountsApi.class) {
            Account account = byMobile(mobile);
            if (account == null) {
                body = reply(400, 1, "该手机号未注册");
            } else if (!codeMatches(mobile, p.get("smsCode"))) {
                body = reply(400, 2, "验证码错误");
            } else {
                account.password = p.get("password");
                SMS_CODES.remove(mobile);
                body = ok("密码已重置", null);
            }
        }
        answer(exchange, body);
    }

    private static void changePassword(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        Map<String, Object> body;
        synchronized (AccountsApi.class) {
            Account account = account(p.get("access_token"));
            if (account == null) {
                body = reply(401, 401, "登录已失效，请重新登录");
            } else if (account.password != null && !account.password.equals(p.get("password"))) {
                body = reply(400, 1, "原密码错误");
            } else {
                account.password = p.get("newPassword");
                body = ok("密码修改成功", null);
            }
        }
        answer(exchange, body);
    }

    /** Binds mobile (with its smsCode) to the token's account; a bound account also proves its oldMobile. */
    private static void bindPhone(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        String mobile = p.get("mobile");
        Map<String, Object> body;
        synchronized (AccountsApi.class) {
            Account account = account(p.get("access_token"));
            Account owner = byMobile(mobile);
            if (account == null) {
                body = reply(401, 401, "登录已失效，请重新登录");
            } else if (account.mobile != null && !(account.mobile.equals(p.get("oldMobile"))
                    && codeMatches(account.mobile, p.get("oldSmsCode")))) {
                body = reply(400, 1, "原手机号验证失败");
            } else if (!codeMatches(mobile, p.get("smsCode"))) {
                body = reply(400, 2, "验证码错误");
            } else if (owner != null && owner != account) {
                body = reply(400, 3, "该手机号已被其他账号绑定");
            } else {
                SMS_CODES.remove(account.mobile);
                SMS_CODES.remove(mobile);
                account.mobile = mobile;
                body = ok("绑定成功", null);
            }
        }
        answer(exchange, body);
    }

    private static void checkPhone(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        Map<String, Object> body;
        synchronized (AccountsApi.class) {
            body = codeMatches(p.get("mobile"), p.get("smsCode")) ? ok("验证成功", null) : reply(400, 1, "验证码错误");
        }
        answer(exchange, body);
    }

    /** Stores the profile fields given (nickname, icon, sex, memberName) on the token's account. */
    private static void update(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        Map<String, Object> body;
        synchronized (AccountsApi.class) {
            Account account = account(p.get("access_token"));
            String name = p.get("memberName");
            if (account == null) {
                body = reply(401, 401, "登录已失效，请重新登录");
            } else if (name != null && !account.chgMemberName) {
                body = reply(400, 1, settings.get("chgMemberNameDesc").getAsString());
            } else if (name != null && byField("memberName", name) != null) {
                body = reply(400, 2, "该账号已被使用");
            } else {
                if (p.containsKey("nickname")) account.nickname = p.get("nickname");
                if (p.containsKey("icon")) account.icon = p.get("icon");
                if (p.containsKey("sex")) account.sex = Integer.parseInt(p.get("sex"));
                if (name != null) {
                    account.memberName = name;
                    account.chgMemberName = false;
                }
                body = ok("修改成功", null);
            }
        }
        answer(exchange, body);
    }

    private static void checkUnique(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        Map<String, Object> body;
        synchronized (AccountsApi.class) {
            body = byField(p.get("fieldType"), p.get("fieldValue")) == null ? ok("", true)
                    : reply(200, 1, "mobile".equals(p.get("fieldType")) ? "该手机号已注册" : "该账号已被使用");
        }
        answer(exchange, body);
    }

    /** data is "true" when the value is already taken by an account. */
    private static void checkAvailable(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        Map<String, Object> body;
        synchronized (AccountsApi.class) {
            body = ok("", String.valueOf(byField(p.get("fieldType"), p.get("fieldValue")) != null));
        }
        answer(exchange, body);
    }

    private static void bindThird(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        boolean bind = exchange.getRequestURI().getPath().endsWith("/bindThird");
        Map<String, Object> body;
        synchronized (AccountsApi.class) {
            Account account = account(p.get("access_token"));
            if (account == null) {
                body = reply(401, 401, "登录已失效，请重新登录");
            } else {
                String openId = bind ? p.get("openId") : "";
                if ("qq".equals(p.get("thirdType"))) account.qqOpenId = openId;
                else account.wxOpenId = openId;
                body = ok(bind ? "绑定成功" : "解绑成功", null);
            }
        }
        answer(exchange, body);
    }

    /**
     * The account deletion page: a GET shows it, its button POSTs back, which deletes the token's account; the page
     * then tells the app's WebViewActivity (AndroidWebView.callAndroidAction "1" deleted, "2" failed).
     */
    private static void cancel(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        if ("GET".equals(exchange.getRequestMethod())) {
            String page = "<html><head><meta charset=\"utf-8\"></head><body><p>注销后账号的全部数据将被删除，且无法恢复。</p>"
                    + "<button onclick=\"fetch(location.href,{method:'POST'}).then(function(r){return r.json()})"
                    + ".then(function(j){AndroidWebView.callAndroidAction(j.code==0?'1':'2')})"
                    + ".catch(function(){AndroidWebView.callAndroidAction('2')})\">确认注销</button></body></html>";
            StandInServer.send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> body;
        synchronized (AccountsApi.class) {
            Account account = account(p.get("access_token"));
            if (account == null) {
                body = reply(401, 401, "登录已失效，请重新登录");
            } else {
                ACCOUNTS.remove(account.memberId);
                TOKENS.values().removeIf(account.memberId::equals);
                body = ok("账号已注销", null);
            }
        }
        answer(exchange, body);
    }

    /** The My page's VIP pager: an offer to become VIP, or to extend the VIP until its expiry. */
    private static void vipInfo(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        Map<String, Object> page = new LinkedHashMap<>();
        synchronized (AccountsApi.class) {
            Account account = account(p.get("access_token"));
            long expiry = account == null ? 0 : account.vipExpireTime;
            page.put("type", 1);
            page.put("title", expiry > System.currentTimeMillis()
                    ? "VIP会员有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(expiry))
                    : "开通VIP会员，享受无广告等特权");
            page.put("addText", expiry > System.currentTimeMillis() ? "续费" : "立即开通");
            page.put("action", 0);
            page.put("param", "1");
        }
        answer(exchange, ok("", Collections.singletonList(page)));
    }

    /** The My page's banners from data/banners.json, their images and pages served by this server. */
    private static void banners(HttpExchange exchange) throws IOException {
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonArray banners = StandInServer.GSON.fromJson(StandInServer.data("banners.json"), JsonArray.class);
        for (JsonElement banner : banners) {
            JsonObject item = banner.getAsJsonObject();
            item.addProperty("drawingUrl", host + item.remove("image").getAsString());
            for (String key : new String[]{"clickUrl", "shareImg"}) {
                if (item.has(key)) item.addProperty(key, host + item.get(key).getAsString());
            }
        }
        answer(exchange, ok("", banners));
    }

    private static void logout(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        synchronized (AccountsApi.class) {
            TOKENS.remove(p.get("access_token"));
        }
        answer(exchange, ok("已退出登录", null));
    }
}
