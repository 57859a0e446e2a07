/*
 * Stand-in for the SDK's account and payment backend (the real one can't be had). Every domain
 * key in yj_domain_config.properties points at http://127.0.0.1:18321, so this one JDK HTTP server
 * answers every path the SDK calls: passport.php actions, token, game/float-window info, user
 * status, real-name, messages, gifts, announcements, version update, reports and the pay API.
 * Its state comes from the requests it gets (accounts, sessions, phone codes, orders, ...); what
 * no SDK request sets is set by the plain Java calls below. It is a billing stand-in: an order
 * stays unpaid unless a test calls markOrderPaid(orderId).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class BackendServer {

    final int port;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    final KeyPair keys;

    final Map<String, Records.Account> accounts = new LinkedHashMap<String, Records.Account>();
    final Map<String, Records.Session> sessions = new HashMap<String, Records.Session>();
    final Map<String, Records.Order> orders = new LinkedHashMap<String, Records.Order>();
    final Map<Integer, Records.Message> messages = new LinkedHashMap<Integer, Records.Message>();
    final Map<Integer, Records.Gift> gifts = new LinkedHashMap<Integer, Records.Gift>();
    /** user name -> platform coins (1 coin pays 1 yuan) */
    final Map<String, Integer> platformCoins = new HashMap<String, Integer>();
    /** phone -> last code sent to it */
    final Map<String, String> codes = new HashMap<String, String>();
    /** announcement event type (1 before login, 2 after login) -> announcement */
    final Map<Integer, Records.Announcement> announcements = new HashMap<Integer, Records.Announcement>();
    /** role data reports (getUserInfo.php) */
    final List<Map<String, String>> roleReports = new ArrayList<Map<String, String>>();

    int nextUid = 10001;
    int nextMessageId = 1;
    int nextGiftId = 1;
    int orderSeq;
    int loginType = 1;
    int realNameCheck;
    boolean payReportUpload;
    int payReportLimit;
    String newVersion;
    String newVersionUrl;
    String newVersionContent;
    boolean newVersionForce;
    public boolean verbose;

    private final Accounts accountApi = new Accounts(this);
    private final Payments payApi = new Payments(this);
    private HttpServer server;

    public BackendServer(int port) {
        this.port = port;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, random);
            keys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        addMessage("欢迎", "欢迎来到游戏，祝您游戏愉快！");
        addMessage("维护公告", "服务器将于每周二凌晨进行例行维护。");
        addGift("新手礼包", "金币x1000，体力药水x5");
        addGift("每日礼包", "钻石x10");
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    // ---------------------------------------------------------------- test API

    /** Marks an order paid, as the real payment provider's callback would. False if unknown. */
    public synchronized boolean markOrderPaid(String orderId) {
        Records.Order order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        order.paid = true;
        return true;
    }

    /**
     * Sets the announcement shown for an event type (1 = before login, by device; 2 = after
     * login, by user). restrictLogin makes it a login restriction (reply data.type "1"). A null
     * title removes it.
     */
    public synchronized void setAnnouncement(int type, String title, String content, boolean restrictLogin) {
        if (title == null) {
            announcements.remove(type);
            return;
        }
        Records.Announcement a = new Records.Announcement();
        a.title = title;
        a.content = content;
        a.restrictLogin = restrictLogin;
        a.start = System.currentTimeMillis() / 1000;
        a.end = a.start + 86400;
        announcements.put(type, a);
    }

    /** Makes version_update.php offer this version to clients with an older one; null removes it. */
    public synchronized void setNewVersion(String version, String url, String content, boolean force) {
        newVersion = version;
        newVersionUrl = url;
        newVersionContent = content;
        newVersionForce = force;
    }

    /** Login type state.php answers: 1 account login, 2 H5, 0 keep plugin, -1 stop. Default 1. */
    public synchronized void setLoginType(int type) {
        loginType = type;
    }

    /** check_verified sent on login: 0 none, 1 optional, 2 forced real-name dialog. Default 0. */
    public synchronized void setRealNameCheck(int level) {
        realNameCheck = level;
    }

    /** Sets an account's platform-coin balance, as a top-up on the platform would. */
    public synchronized void setPlatformCoins(String uname, int coins) {
        platformCoins.put(uname, coins);
    }

    public synchronized int platformCoins(String uname) {
        Integer coins = platformCoins.get(uname);
        return coins == null ? 0 : coins;
    }

    /** Pay report policy sbszkddm.php answers: whether to upload pay data, above which money. Default off. */
    public synchronized void setPayReport(boolean upload, int limitMoney) {
        payReportUpload = upload;
        payReportLimit = limitMoney;
    }

    /**
     * Puts back what setAnnouncement, setNewVersion, setLoginType, setRealNameCheck and
     * setPayReport set, as a new server has it: no announcements, no new version, login type 1,
     * real-name check 0, pay report off with limit 0. Accounts, sessions, codes, orders, platform
     * coins, messages, gifts and role reports stay.
     */
    public synchronized void resetSettings() {
        announcements.clear();
        setNewVersion(null, null, null, false);
        setLoginType(1);
        setRealNameCheck(0);
        setPayReport(false, 0);
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized boolean isOrderPaid(String orderId) {
        Records.Order order = orders.get(orderId);
        return order != null && order.paid;
    }

    /** Ids of the orders created so far, oldest first. */
    public synchronized List<String> orderIds() {
        return new ArrayList<String>(orders.keySet());
    }

    /** Role data reports (getUserInfo.php) received so far, oldest first. */
    public synchronized List<Map<String, String>> roleReports() {
        return new ArrayList<Map<String, String>>(roleReports);
    }

    public synchronized int addMessage(String title, String content) {
        Records.Message m = new Records.Message();
        m.id = nextMessageId++;
        m.title = title;
        m.content = content;
        m.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        messages.put(m.id, m);
        return m.id;
    }

    public synchronized int addGift(String name, String content) {
        Records.Gift g = new Records.Gift();
        g.id = nextGiftId++;
        g.name = name;
        g.content = content;
        gifts.put(g.id, g);
        return g.id;
    }

    /** The port of the SDK's DOMAIN setting (src/main/assets/yj_domain_config.properties, from the working directory). */
    public static int configuredPort() throws IOException {
        Properties domains = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/assets/yj_domain_config.properties")) {
            domains.load(in);
        }
        return new URL(domains.getProperty("DOMAIN")).getPort();
    }

    /** Listens on the port given as the first argument, else on configuredPort(). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        BackendServer server = new BackendServer(port);
        server.verbose = true;
        server.start();
        System.out.println("backend stand-in listening on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = new HashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), p);
        parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"), p);
        Object reply;
        int status = 200;
        try {
            synchronized (this) {
                reply = route(path, p);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = obj("ret", 0, "msg", "服务器错误: " + e);
            status = 500;
        }
        if (reply == null) {
            reply = "not found";
            status = 404;
        }
        String type = "text/plain; charset=utf-8";
        String body;
        if (reply instanceof Page) {
            type = "text/html; charset=utf-8";
            body = ((Page) reply).html;
        } else if (reply instanceof byte[]) {
            type = "image/png";
            body = null;
        } else if (reply instanceof String) {
            body = (String) reply;
        } else {
            type = "application/json; charset=utf-8";
            body = gson.toJson(reply);
        }
        if (verbose) {
            System.out.println("[backend] " + exchange.getRequestMethod() + " " + path + " " + p + " -> " + status + " "
                    + (body == null ? "<png>" : body.length() > 300 ? body.substring(0, 300) + "..." : body));
        }
        byte[] bytes = body == null ? (byte[]) reply : body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Object route(String path, Map<String, String> p) {
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String action = p.get("action") == null ? "" : p.get("action");
        if ("/member/passport.php".equals(path)) {
            return accountApi.passport(p.get("do") == null ? "" : p.get("do").trim(), p);
        } else if ("/member/state.php".equals(path)) {
            return "pay".equals(p.get("do")) ? payApi.payType(p) : String.valueOf(loginType);
        } else if ("/member/token".equals(path)) {
            return accountApi.token(p);
        } else if ("/api/new_sdk/identity_map.php".equals(path)) {
            return accountApi.boundAccounts(p);
        } else if ("/api/checkVerified.php".equals(path)) {
            return accountApi.realNameState(p);
        } else if ("/api/user/status.php".equals(path)) {
            return accountApi.userStatus(action, p);
        } else if ("/api/game/index.php".equals(path)) {
            return gameIndex(action, p);
        } else if ("/member/version_update.php".equals(path)) {
            return versionUpdate(p);
        } else if ("/api/new_sdk/elastic_frame.php".equals(path)) {
            return announcement(p);
        } else if ("/getUserInfo.php".equals(path)) {
            roleReports.add(p);
            return "1";
        } else if ("/tongji.php".equals(path)) {
            return "1";
        } else if ("/api/sbszkddm.php".equals(path)) {
            return payApi.reportLevel(p);
        } else if (path.startsWith("/api/sdk/") || path.startsWith("/api/expand/")
                || "/api/get_order_state.php".equals(path) || "/pay/page".equals(path)) {
            return payApi.handle(path, p);
        } else if ("/img/qrcode.png".equals(path)) {
            return Pages.png(path);
        }
        return Pages.page(this, path, p);
    }

    private Object gameIndex(String action, Map<String, String> p) {
        String gameId = p.get("game_id");
        if ("floatwin_info".equals(action)) {
            return obj("ret", 1, "data", obj("h5sdk", false, "guide", true,
                    "menu", list("mail", "gift"), "hide_win", false, "last_gid", nextGiftId - 1,
                    "wx_config", obj("gzh_name", "游戏公众号", "gzh_qrcode", baseUrl() + "/img/qrcode.png",
                            "quit_image", "", "title", list("官网"), "link", list(baseUrl() + "/site.html")),
                    "ext_menu", obj("name", "官网", "icon", "", "link", baseUrl() + "/site.html", "tip", false)));
        } else if ("customer_service_info".equals(action)) {
            return obj("ret", 1, "data", list(
                    obj("type", 0, "name", "在线客服", "exhibition", "在线客服", "content", baseUrl() + "/kf.html", "action", 2),
                    obj("type", 1, "name", "电话客服", "exhibition", "400-000-0000", "content", "4000000000", "action", 0),
                    obj("type", 2, "name", "QQ客服", "exhibition", "QQ 800000000", "content", "800000000", "action", 0),
                    obj("type", 2, "name", "玩家QQ群", "exhibition", "QQ群 600000000", "content", "600000000", "action", 1)));
        }
        return obj("ret", 1, "data", obj("app_name", "Game " + gameId, "game_byname", "game" + gameId,
                "game_sign", md5("game" + gameId), "exchange_rate", 10,
                "show_bind", obj("show_bind_phone", true, "limit_bind_phone_hour", 0, "show_bind_phone_hour", false),
                "nppa_verify", false));
    }

    private Object versionUpdate(Map<String, String> p) {
        if (newVersion == null || compareVersion(newVersion, p.get("version")) <= 0) {
            return obj("ret", 0, "msg", "已是最新版本");
        }
        return obj("ret", 1, "msg", "", "version", newVersion, "url", newVersionUrl,
                "content", newVersionContent, "force", newVersionForce ? 1 : 0);
    }

    private Object announcement(Map<String, String> p) {
        Records.Announcement a = announcements.get("1".equals(p.get("type")) ? 1 : 2);
        if (a == null) {
            return obj("ret", 0, "msg", "");
        }
        return obj("ret", 1, "msg", "", "data", obj("title", a.title, "content", a.content,
                "start_time", String.valueOf(a.start), "end_time", String.valueOf(a.end),
                "type", a.restrictLogin ? "1" : "0"));
    }

    // ---------------------------------------------------------------- helpers

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The request's extension parameter as a JSON object; null if it is missing or no JSON object. */
    JsonObject extension(Map<String, String> p) {
        try {
            return gson.fromJson(p.get("extension"), JsonObject.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A field of a JSON object as a string; null if there is no object, no such field or a JSON null. */
    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Issues a random 6-digit code for a phone, keeps it and prints it to the log. */
    String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    String randomId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    /** Reads the device id the SDK encrypted with the private key we handed out; null if it can't. */
    String deviceId(String uuid) {
        if (uuid == null || uuid.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPublic());
            byte[] raw = Base64.getMimeDecoder().decode(uuid.replace(' ', '+'));
            return new String(cipher.doFinal(raw), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    String privateKeyBase64() {
        return Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<Object>();
        for (Object o : items) {
            l.add(o);
        }
        return l;
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** An HTML reply. */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }
}
