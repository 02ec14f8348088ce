/* Stand-in for the app's own server (which can't be had): a small local HTTP server on the JDK's
   HttpServer that serves every api/... path the app calls, plus the paths of the third-party hosts the
   app names (WeChat sign-in, NetEase SMS and one-tap login, the H5 pay page, policy pages), which the
   app rewrites to this server. It stores what it is sent and answers from that. Nobody is ever made
   VIP and no order is ever paid. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Every request goes through serve, which trims leading and trailing slashes from the path, merges
 * query and body parameters into one Params, and runs the handler registered for that exact path
 * while holding the store's lock. A path with no handler gets a JSON 404 and a thrown exception
 * gets a JSON 500 carrying its text. A Raw result is sent as is; any other result is serialised
 * with Gson as a 200 JSON answer. State lives in one Store, which is loaded from and saved to the
 * file named by stubserver.data when that property is set.
 */
public final class StubServer {
    /** Request parameters (query string and form or JSON body) and the address the request came to. */
    static final class Params {
        final Map<String, String> values = new HashMap<>();
        String base;

        /** The value, or "" when missing (a literal "null" from a null argument counts as missing). */
        String str(String name) {
            String v = values.get(name);
            return v == null || v.equals("null") ? "" : v;
        }

        boolean has(String name) {
            return !str(name).isEmpty();
        }

        int integer(String name, int def) {
            try {
                return (int) Double.parseDouble(str(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A non-JSON answer. */
    record Raw(int status, String type, byte[] body) {
    }

    interface Handler {
        Object handle(Params p) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private byte[] vipCard;

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StubServer server = start(port);
        System.out.println("stub server at " + server.getBaseUrl());
    }

    private StubServer(int port) throws IOException {
        store = new Store(System.getProperty("stubserver.data"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);

        routes.put("api/login/overtime/register", this::register);
        routes.put("api/doRegister", this::register);
        routes.put("api/login/overtime", this::login);
        routes.put("api/dologin", this::login);
        routes.put("api/delAccount", this::deleteAccount);
        routes.put("api/updatePassword", this::updatePassword);
        routes.put("api/userIsVip", this::userIsVip);

        routes.put("api/queryConfigByKey", p -> json("code", 200, "msg", "", "closeAd", 0, "vacation", 0,
                "obj", json("status", "1", "zol", "", "appName", "加班记录",
                        "huawei", "0", "vivo", "0", "xiaomi", "0", "oppo", "0")));
        routes.put("api/vip/queryVipCardConfig", p -> json("code", 200, "msg", "",
                "obj", json("imageUrl", p.base + "static/vipcard.png")));
        routes.put("api/getPolicyInfo", p -> json("code", 200, "msg", "", "obj", json("pageUrl", "privacy.html")));
        routes.put("api/getPrivateSdkInfo", p -> json("code", 200, "msg", "", "obj", json("pageUrl", "sdk.html")));
        routes.put("api/switch/getSwitchValueByParam", p -> json("code", 200, "msg", "",
                "data", json("payReferer", "", "if_need_vip", false, "payMethod", 1, "wxPayMethod", 1)));
        routes.put("api/appIsRenew", this::appRelease);
        routes.put("api/vip/queryActivityConfig", p -> json("code", 200, "msg", "", "couponList", List.of(),
                "obj", json("isNeedSaveStartTime", false, "downTimeMills", 0, "saleBanner", "", "backgroundUrl", "",
                        "imageUrl", "", "activeName", "", "activeType", 0)));
        routes.put("api/vip/queryVipPrice", p -> json("code", 200, "msg", "", "isOpen", 1, "obj", goods()));
        routes.put("api/vip/createOrder", this::createOrder);
        routes.put("api/vip/queryOrder", this::queryOrder);

        // WeChat's OAuth endpoint exchanges a valid code for an access token, but here every code
        // is refused with errcode 40029, and the user-info path below likewise always fails, so
        // WeChat sign-in never succeeds against this server.
        routes.put("sns/oauth2/access_token", p -> json("errcode", 40029, "errmsg", "invalid code"));
        routes.put("sns/userinfo", p -> json("errcode", 40003, "errmsg", "invalid openid"));
        routes.put("sms/sendcode.action", this::sendSmsCode);
        // The one-tap check answers code 400 whatever is sent, so one-tap login is never available
        // here.
        routes.put("v1/oneclick/check", p -> json("code", 400, "msg", "本机号码一键登录不可用", "data", null));
        routes.put("m/orderApi/view", this::payPage);
        routes.put("m/privacy.html", p -> html("隐私政策", "本应用只在本机保存您记录的加班、工时与工资数据；账号信息保存在应用服务器上，用于登录与同步。"));
        routes.put("m/sdk.html", p -> html("第三方SDK目录", "本环境未接入任何第三方SDK。"));
        routes.put("static/vipcard.png", p -> new Raw(200, "image/png", vipCard()));

        new WorkBook(store).addRoutes(routes);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        try {
            String path = ex.getRequestURI().getPath();
            path = path.replaceAll("^/+|/+$", "");
            Params p = readParams(ex);
            Handler handler = routes.get(path);
            if (handler == null) {
                result = new Raw(404, "application/json; charset=utf-8",
                        GSON.toJson(json("code", 404, "msg", "not found: /" + path)).getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (store) {
                    result = handler.handle(p);
                }
            }
        } catch (Exception e) {
            result = new Raw(500, "application/json; charset=utf-8",
                    GSON.toJson(json("code", 500, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = result instanceof Raw r ? r
                : new Raw(200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type());
        ex.sendResponseHeaders(raw.status(), raw.body().length == 0 ? -1 : raw.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body());
        }
    }

    private Params readParams(HttpExchange ex) throws IOException {
        Params p = new Params();
        String host = ex.getRequestHeaders().getFirst("Host");
        p.base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host) + "/";
        parseForm(ex.getRequestURI().getRawQuery(), p.values);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.startsWith("{") && (type == null || type.contains("json"))) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                p.values.put(e.getKey(), v.isJsonNull() ? "null" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (type == null || !type.contains("multipart")) {
            parseForm(body, p.values);
        }
        return p;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** A JSON object from key, value pairs (kept in order). */
    static Map<String, Object> json(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> fail(int code, String msg) {
        return json("code", code, "msg", msg);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Raw html(String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
                + "</h3><p>" + esc(text) + "</p></body></html>";
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- accounts ----

    private static Map<String, Object> userJson(Store.User u) {
        return json("id", u.id, "username", u.username, "nickName", u.nickName, "loginType", u.loginType,
                "isVip", 0, "vipType", "", "vipDay", "");
    }

    /** null when the account exists and the password matches, else the error answer. */
    private Map<String, Object> checkAccount(String username, String password) {
        Store.User u = store.data.users.get(username);
        if (username.isEmpty() || u == null) {
            return fail(2, "账号不存在");
        }
        if (!u.password.equals(password)) {
            return fail(3, "密码错误");
        }
        return null;
    }

    private Object register(Params p) {
        String username = p.str("username");
        String pwd = p.str("pwd");
        if (username.isEmpty() || pwd.isEmpty()) {
            return fail(400, "账号或密码不能为空");
        }
        if (store.data.users.containsKey(username)) {
            return fail(1, "账号已存在");
        }
        Store.User u = new Store.User();
        u.id = store.data.nextUserId++;
        u.username = username;
        u.password = pwd;
        u.nickName = p.has("nickName") ? p.str("nickName") : username;
        u.loginType = p.has("loginType") ? p.str("loginType") : "1";
        store.data.users.put(username, u);
        store.changed();
        return json("code", 200, "msg", "注册成功", "obj", userJson(u));
    }

    private Object login(Params p) {
        Map<String, Object> error = checkAccount(p.str("username"), p.str("pwd"));
        if (error != null) {
            return error;
        }
        return json("code", 200, "msg", "登录成功", "obj", userJson(store.data.users.get(p.str("username"))));
    }

    private Object deleteAccount(Params p) {
        Map<String, Object> error = checkAccount(p.str("username"), p.str("password"));
        if (error != null) {
            return error;
        }
        store.deleteUser(store.data.users.get(p.str("username")));
        return json("code", 200, "msg", "注销成功");
    }

    private Object updatePassword(Params p) {
        Map<String, Object> error = checkAccount(p.str("username"), p.str("oldPwd"));
        if (error != null) {
            return error.get("code").equals(3) ? fail(3, "原密码错误") : error;
        }
        if (!p.has("newPwd")) {
            return fail(400, "新密码不能为空");
        }
        store.data.users.get(p.str("username")).password = p.str("newPwd");
        store.changed();
        return json("code", 200, "msg", "修改成功");
    }

    private Object userIsVip(Params p) {
        if (!p.has("userId")) {
            return fail(401, "未登录");
        }
        Store.User u = store.userById(p.str("userId"));
        return u == null ? fail(-1, "用户不存在") : json("code", 200, "msg", "", "obj", userJson(u));
    }

    /**
     * The newest release, named by the system property stubserver.release ("versionCode:versionName");
     * without it the app asking is up to date.
     */
    private Object appRelease(Params p) {
        String[] release = System.getProperty("stubserver.release", "0:").split(":", 2);
        if (p.integer("versionCode", 0) >= Integer.parseInt(release[0])) {
            return json("code", 201, "msg", "已是最新版本",
                    "obj", json("appName", "加班记录", "apkUrl", "", "renewContent", "", "versionName", "3.2", "isRenew", 0));
        }
        return json("code", 200, "msg", "", "obj", json("appName", "加班记录", "apkUrl", "",
                "renewContent", "修复已知问题", "versionName", release[1], "isRenew", 0));
    }

    // ---- VIP goods and orders (no billing exists: orders stay unpaid) ----

    private static List<Map<String, Object>> goods() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(json("id", 1, "accName", "月度会员", "productKey", "1", "vipType", "1", "productPrice", "18",
                "productOriginalPrice", "30", "paperWork", "", "zPrice", "15", "zPaperWork", "限时特惠", "isSelect", 0));
        list.add(json("id", 2, "accName", "季度会员", "productKey", "2", "vipType", "2", "productPrice", "38",
                "productOriginalPrice", "68", "paperWork", "", "zPrice", "32", "zPaperWork", "限时特惠", "isSelect", 0));
        list.add(json("id", 3, "accName", "永久会员", "productKey", "0", "vipType", "0", "productPrice", "68",
                "productOriginalPrice", "128", "paperWork", "推荐", "zPrice", "58", "zPaperWork", "限时特惠", "isSelect", 1));
        return list;
    }

    private static Map<String, Object> orderJson(Store.Order o) {
        return json("orderNo", o.orderNo, "productKey", o.productKey, "accName", o.accName, "price", o.price,
                "payType", o.payType, "payStatus", o.payStatus, "createTime", o.createTime);
    }

    private Object createOrder(Params p) {
        if (!p.has("userId")) {
            return fail(401, "请先登录");
        }
        Map<String, Object> item = null;
        for (Map<String, Object> g : goods()) {
            if (String.valueOf(g.get("id")).equals(p.str("goodsId")) || g.get("productKey").equals(p.str("productKey"))) {
                item = g;
            }
        }
        if (item == null) {
            return fail(2, "商品不存在");
        }
        Store.Order o = new Store.Order();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (store.data.nextOrderNo++);
        o.userId = p.str("userId");
        o.productKey = (String) item.get("productKey");
        o.accName = (String) item.get("accName");
        o.price = p.has("price") ? p.str("price") : (String) item.get("productPrice");
        o.payType = p.has("payType") ? p.str("payType") : "wxpay";
        o.createTime = now();
        store.data.orders.add(o);
        store.changed();
        Map<String, Object> obj = orderJson(o);
        obj.put("payUrl", p.base + "m/orderApi/view?code=" + o.orderNo + "&amount=" + o.price);
        return json("code", 200, "msg", "下单成功", "obj", obj);
    }

    private Object queryOrder(Params p) {
        for (Store.Order o : store.data.orders) {
            if (o.orderNo.equals(p.str("orderNo"))) {
                return json("code", 200, "msg", "未支付", "obj", orderJson(o));
            }
        }
        return fail(2, "订单不存在");
    }

    /** The H5 pay page: records the order it is given as unpaid and says paying isn't possible here. */
    private Object payPage(Params p) {
        String code = p.str("code");
        if (!code.isEmpty() && store.data.orders.stream().noneMatch(o -> o.orderNo.equals(code))) {
            Store.Order o = new Store.Order();
            o.orderNo = code;
            o.userId = p.str("userid");
            o.productKey = p.str("vipType");
            o.accName = p.str("name");
            o.price = p.str("amount");
            o.payType = p.str("type");
            o.createTime = now();
            store.data.orders.add(o);
            store.changed();
        }
        return html("订单支付", "订单 " + code + "（" + p.str("name") + "，¥" + p.str("amount")
                + "）：当前环境没有可用的支付渠道，订单未支付。");
    }

    // ---- third-party stand-ins ----

    private Object sendSmsCode(Params p) {
        String mobile = p.str("mobile");
        if (mobile.isEmpty()) {
            return json("code", 414, "msg", "mobile is empty", "desc", "手机号不能为空");
        }
        int len = Math.max(4, Math.min(10, p.integer("codeLen", 6)));
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) {
            code.append(RANDOM.nextInt(10));
        }
        store.smsCodes.put(mobile, code.toString());
        // Unlike the real SMS service, no text message goes out: the code is printed to standard
        // output and returned in obj.
        System.out.println("[stub SMS] to " + mobile + ": " + code);
        return json("code", 200, "msg", "ok", "desc", "", "obj", code.toString());
    }

    /** A small VIP card picture, drawn once. */
    private synchronized byte[] vipCard() throws IOException {
        if (vipCard == null) {
            BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setPaint(new GradientPaint(0, 0, new Color(0xFF4A3A2A, true), 0, 400, new Color(0xFF1E1610, true)));
            g.fillRoundRect(0, 0, 300, 400, 40, 40);
            g.setColor(new Color(0xE8C27A));
            g.fillRoundRect(40, 60, 220, 130, 24, 24);
            g.fillRoundRect(60, 300, 180, 50, 50, 50);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            vipCard = out.toByteArray();
        }
        return vipCard;
    }
}
