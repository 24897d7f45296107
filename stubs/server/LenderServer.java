/*
 * LenderServer: a stand-in for the lending backend that the app talks to, which cannot be had
 * here. It answers the app's /app/... calls over HTTPS using the JDK alone, with the self-signed
 * localhost certificate in stubs/server/localhost.p12 (password "lenderserver"), which the tests'
 * JVM trusts through javax.net.ssl.trustStore (pom.xml). All state is kept
 * in memory and seeded afresh on every start from the data file beside it, stubs/server/seed.txt
 * (read relative to the working directory, which must be the repo root). Nothing is persisted.
 * An order takes effect only when the payment service's paid notice for its bill reaches ips/notify
 * (stubs/ips/IpsPlugin posts it): it opens the custody account, moves the balance or takes a bid's
 * shares; orders never paid stay out of the money flow and the investments.
 *
 * Run alone from the repo root:  java stubs/server/LenderServer.java [port]   (default port 8087)
 * Use from tests in the same JVM: LenderServer s = LenderServer.start(port); ... s.stop();
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LenderServer {
    static final String SEED_FILE = "stubs/server/seed.txt";
    static final String UPDATES_DIR = "stubs/server/updates";
    static final String KEY_STORE = "stubs/server/localhost.p12";

    /** Every forgot-password mail "sent", as text containing the code (also printed). */
    public final List<String> outbox = Collections.synchronizedList(new ArrayList<>());
    /** Captcha codes handed out: requestId -> code. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();

    // Records are plain string maps, as read from the seed file.
    private final List<Map<String, String>> users = new ArrayList<>();
    private final List<Map<String, String>> products = new ArrayList<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private final Map<String, String[]> resetCodes = new HashMap<>(); // requestId -> {email, code}
    private final SecureRandom random = new SecureRandom();
    private int billSeq = 0;
    private final HttpsServer http;
    private final ExecutorService pool;

    /** Keys sent as JSON numbers rather than strings. */
    private static final Set<String> INTS = Set.of("score", "twice", "minBuyNum", "maxBuyNum",
            "totalCount", "leftCount", "orderType", "buyNum");
    private static final String[] USER_KEYS = {"userId", "realName", "phoneNumber", "email",
            "idNumber", "ipsAcctNo", "bank", "bankCard", "totalMoney", "investedMoney", "totalProfit",
            "availableMoney", "score", "twice", "frozenMoney", "userKey"};
    private static final String[] PRODUCT_KEYS = {"productId", "productType", "name", "description",
            "annualRate", "payPlan", "dealDuration", "dealStatus", "saledPercentage", "minBuyNum",
            "maxBuyNum", "payStartTime", "mjBeginTime", "mjEndTime", "jxBeginTime", "jxEndTime",
            "borrowTime", "borrowerName", "borrowTarget", "unitPrice", "totalAmount", "totalCount",
            "leftCount"};
    private static final String[] ORDER_KEYS = {"productId", "orderId", "orderAmount", "orderType",
            "orderDate"};
    private static final Object NOT_FOUND = new Object();

    /** An API error: answered as {"success":false,"message":...}. */
    static final class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    private LenderServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        loadSeed();
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
    }

    /** The TLS context of the localhost certificate. */
    private static SSLContext tls() throws IOException {
        char[] password = "lenderserver".toCharArray();
        try (FileInputStream in = new FileInputStream(KEY_STORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509");
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Starts a server on 127.0.0.1:port with fresh seed data. */
    public static LenderServer start(int port) {
        try {
            return new LenderServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8087;
        start(port);
        System.out.println("LenderServer listening on https://localhost:" + port + "/app/");
    }

    // ---- seed data ----

    /** Lines "kind|key=value|key=value...": kind is user, product or order; # starts a comment. */
    private void loadSeed() throws IOException {
        for (String line : Files.readAllLines(Paths.get(SEED_FILE), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\|");
            Map<String, String> rec = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                if (eq > 0) rec.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
            }
            switch (parts[0].trim()) {
                case "user": users.add(rec); break;
                case "product": products.add(rec); break;
                case "order": orders.add(rec); break;
                default: throw new IOException("bad seed line: " + line);
            }
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + http.getAddress().getPort();
            if (!path.startsWith("/app/")) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String p = path.substring("/app/".length());
            if ("GET".equals(ex.getRequestMethod()) && get(ex, p, host)) return;
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            q.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String body;
            try {
                Object data = api(p, q, host);
                if (data == NOT_FOUND) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("success", true);
                r.put("data", data);
                body = json(r);
            } catch (Fail f) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("success", false);
                r.put("message", f.getMessage());
                body = json(r);
            }
            send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** The GET pages; false when the path is not one of them. */
    private boolean get(HttpExchange ex, String p, String host) throws IOException {
        if (p.equals("agreements/registerAgreement")) {
            String html = "<html><head><meta charset=\"utf-8\"><title>注册协议</title></head><body>"
                    + "<h3>用户注册协议</h3><p>欢迎注册本平台。用户应提供真实、准确的身份信息，妥善保管账户与密码，"
                    + "并遵守平台的各项规则。平台将依法保护用户的个人信息。</p>"
                    + "<p>This is the registration agreement of the stand-in server.</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (!p.startsWith("updates/")) return false;
        String name = p.substring("updates/".length());
        Path file = Paths.get(UPDATES_DIR, name);
        if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("info.txt")) {
            // Rewritten line by line so that the UTF-8 description stays as it is in the file.
            StringBuilder sb = new StringBuilder();
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (line.trim().startsWith("android.path")) {
                    String f = line.substring(line.indexOf('=') + 1).trim();
                    line = "android.path=https://" + host + "/app/updates/" + f;
                }
                sb.append(line).append('\n');
            }
            send(ex, 200, "text/plain; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(file));
        }
        return true;
    }

    // ---- API ----

    private synchronized Object api(String p, Map<String, String> q, String host) {
        switch (p) {
            case "captcha": return captcha(need(q, "requestId"));
            case "accountsForAPP/createAccount": return createAccount(q);
            case "accountsForAPP/login": {
                Map<String, String> u = byKey(users, "acctName", q.get("acctName"));
                if (u == null || q.get("password") == null
                        || !q.get("password").equals(encrypt(u.get("password"), u.get("password").substring(0, 24)))) {
                    throw new Fail("用户名或密码错误");
                }
                u.put("userKey", UUID.randomUUID().toString().replace("-", ""));
                return view(u, USER_KEYS);
            }
            case "accountsForAPP/forgotPassword": {
                String requestId = need(q, "requestId");
                Map<String, String> u = byKey(users, "email", need(q, "email"));
                if (u == null) throw new Fail("该邮箱未注册");
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                resetCodes.put(requestId, new String[] {u.get("email"), code});
                String mail = "To: " + u.get("email") + " 重设密码验证码: " + code;
                outbox.add(mail);
                System.out.println(mail);
                return new LinkedHashMap<>();
            }
            case "accountsForAPP/resetPassword": {
                String requestId = need(q, "verifyCodeId");
                String[] sent = resetCodes.get(requestId);
                if (sent == null || !sent[1].equals(q.get("verifyCode")) || !sent[0].equals(q.get("email"))) {
                    throw new Fail("验证码错误");
                }
                Map<String, String> u = byKey(users, "email", sent[0]);
                u.put("password", decryptHash(need(q, "password"), requestId));
                return view(u, USER_KEYS);
            }
            case "accountsForAPP/updateScore": {
                Map<String, String> u = user(q);
                if (q.get("score") != null) u.put("score", String.valueOf(toInt(q.get("score"), "score")));
                if (q.get("twice") != null) u.put("twice", String.valueOf(toInt(q.get("twice"), "twice")));
                return view(u, USER_KEYS);
            }
            case "accountsForAPP/findUser": return view(user(q), USER_KEYS);
            case "accountsForAPP/changePassword": {
                Map<String, String> u = user(q);
                String key = u.get("password").substring(0, 24);
                if (!encrypt(u.get("password"), key).equals(q.get("oldPassword"))) throw new Fail("原密码错误");
                u.put("password", decryptHash(need(q, "newPassword"), key));
                return new LinkedHashMap<>();
            }
            case "ordersForAPP/createNewAccountOrder": return payment(newOrder(user(q), 2, "0.00", null, 0), host);
            case "ordersForAPP/createRechargeOrder": return payment(newOrder(user(q), 0, "0.00", null, 0), host);
            case "ordersForAPP/createWithdrawOrder": return payment(newOrder(user(q), 1, "0.00", null, 0), host);
            case "ordersForAPP/createBiddingOrder": {
                Map<String, String> u = user(q);
                Map<String, String> prod = byKey(products, "productId", q.get("productId"));
                if (prod == null) throw new Fail("产品不存在");
                if (!"1".equals(prod.get("dealStatus"))) throw new Fail("该产品当前不可投标");
                int n = toInt(need(q, "buyNum"), "buyNum");
                int left = Integer.parseInt(prod.get("leftCount"));
                int max = Integer.parseInt(prod.getOrDefault("maxBuyNum", "0"));
                if (n < 1 || n > left || (max > 0 && n > max)) throw new Fail("购买份数不正确");
                String amount = money(n * Double.parseDouble(prod.get("unitPrice")));
                return payment(newOrder(u, 3, amount, prod.get("productId"), n), host);
            }
            case "productsForAPP/products": {
                List<Object> items = new ArrayList<>();
                String type = q.get("type");
                for (Map<String, String> prod : products) {
                    if ("true".equals(q.get("recommended")) && !"true".equals(prod.get("recommended"))) continue;
                    if (type != null && !type.isEmpty() && !type.equals(prod.get("productType"))) continue;
                    items.add(productView(prod));
                }
                return page(items, q);
            }
            case "ordersForAPP/moneyFlow": {
                List<Object> items = new ArrayList<>();
                for (Map<String, String> o : ordersOf(user(q))) items.add(view(o, ORDER_KEYS));
                return page(items, q);
            }
            case "ordersForAPP/investments": {
                List<Object> items = new ArrayList<>();
                for (Map<String, String> o : ordersOf(user(q))) {
                    if ("3".equals(o.get("orderType"))) items.add(investment(o));
                }
                return page(items, q);
            }
            case "agreements/findBorrowAgreement": return content(borrowAgreement(q));
            case "agreements/findServiceAgreement": {
                Map<String, String> u = byKey(users, "userId", q.get("userId"));
                String name = u == null ? "________" : esc(u.get("realName"));
                return content("<h3>平台服务协议</h3><p>甲方（用户）：" + name + "</p><p>乙方：本平台</p>"
                        + "<p>乙方为甲方提供借贷信息发布、撮合及资金托管对接服务；甲方应保证所提供信息真实有效，"
                        + "自行承担投资风险。</p>");
            }
            case "ips/notify": return notice(q);
            default: return NOT_FOUND;
        }
    }

    /** The payment service's notice for a bill: a paid one (pStatus 10) applies its order once. */
    private Object notice(Map<String, String> q) {
        Map<String, String> o = byKey(orders, "orderId", need(q, "pMerBillNo"));
        if (o == null) throw new Fail("订单不存在");
        if (!"10".equals(q.get("pStatus")) || !"false".equals(o.get("paid"))) return new LinkedHashMap<>();
        Map<String, String> u = byKey(users, "userId", o.get("userId"));
        switch (o.get("orderType")) {
            case "2": u.put("ipsAcctNo", need(q, "pIpsAcctNo")); break;
            case "0":
            case "1": {
                BigDecimal amount = amount(need(q, "pTrdAmt"));
                o.put("orderAmount", amount.toPlainString());
                if ("1".equals(o.get("orderType"))) amount = amount.negate();
                add(u, "availableMoney", amount);
                add(u, "totalMoney", amount);
                break;
            }
            default: {
                Map<String, String> prod = byKey(products, "productId", o.get("productId"));
                int left = Integer.parseInt(prod.get("leftCount")) - Integer.parseInt(o.get("buyNum"));
                prod.put("leftCount", String.valueOf(left));
                if (left == 0) prod.put("dealStatus", "3");
                BigDecimal amount = amount(o.get("orderAmount"));
                add(u, "availableMoney", amount.negate());
                add(u, "investedMoney", amount);
            }
        }
        o.put("paid", "true");
        return new LinkedHashMap<>();
    }

    private Object captcha(String requestId) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(chars.charAt(random.nextInt(chars.length())));
        captchas.put(requestId, code.toString());
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
            for (int i = 0; i < 4; i++) {
                g.setColor(new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
                g.drawString(String.valueOf(code.charAt(i)), 10 + i * 22, 28 + random.nextInt(6));
            }
        } catch (Error noFonts) {
            // A machine without fonts still gets an image; the code is in captchas either way.
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", Base64.getEncoder().encodeToString(png.toByteArray()));
        return data;
    }

    private Object createAccount(Map<String, String> q) {
        String requestId = need(q, "verifyCodeId");
        String code = captchas.get(requestId);
        if (code == null || !code.equalsIgnoreCase(q.get("verifyCode"))) throw new Fail("验证码错误");
        String acctName = need(q, "acctName");
        if (byKey(users, "acctName", acctName) != null) throw new Fail("该账号已注册");
        int id = 10000;
        for (Map<String, String> u : users) id = Math.max(id, Integer.parseInt(u.get("userId")));
        Map<String, String> u = new LinkedHashMap<>();
        u.put("userId", String.valueOf(id + 1));
        u.put("acctName", acctName);
        u.put("password", decryptHash(need(q, "password"), requestId));
        u.put("phoneNumber", q.getOrDefault("phoneNumber", acctName));
        for (String k : new String[] {"email", "realName", "idNumber", "inviterId"}) {
            if (q.get(k) != null) u.put(k, q.get(k));
        }
        for (String k : new String[] {"totalMoney", "investedMoney", "totalProfit", "availableMoney", "frozenMoney"}) {
            u.put(k, "0.00");
        }
        u.put("score", "0");
        u.put("twice", "0");
        u.put("userKey", UUID.randomUUID().toString().replace("-", ""));
        users.add(u);
        return view(u, USER_KEYS);
    }

    private Map<String, String> newOrder(Map<String, String> u, int type, String amount, String productId, int buyNum) {
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd").format(now);
        String id;
        do {
            id = day + String.format(Locale.ROOT, "%04d", ++billSeq);
        } while (byKey(orders, "orderId", id) != null);
        Map<String, String> o = new LinkedHashMap<>();
        o.put("orderId", id);
        o.put("userId", u.get("userId"));
        o.put("orderType", String.valueOf(type));
        o.put("orderAmount", amount);
        o.put("orderDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        o.put("paid", "false"); // until the payment service's notice; the seed's orders are paid
        if (productId != null) {
            o.put("productId", productId);
            o.put("buyNum", String.valueOf(buyNum));
        }
        orders.add(o);
        return o;
    }

    private Object payment(Map<String, String> o, String host) {
        Map<String, String> u = byKey(users, "userId", o.get("userId"));
        Map<String, String> m = new LinkedHashMap<>();
        m.put("merCode", "808801");
        m.put("pMerBillNo", o.get("orderId"));
        m.put("pMerDate", o.get("orderDate").substring(0, 10).replace("-", ""));
        m.put("identNo", u.get("idNumber"));
        m.put("realName", u.get("realName"));
        m.put("phoneNumber", u.get("phoneNumber"));
        m.put("email", u.get("email"));
        m.put("ipsAcctNo", u.get("ipsAcctNo"));
        m.put("s2sUrl", "https://" + host + "/app/ips/notify");
        m.put("pAuthAmt", o.get("orderAmount"));
        m.put("pTrdAmt", o.get("orderAmount"));
        m.put("pBidNo", o.get("productId"));
        m.put("pUse", new String[] {"充值", "提现", "开户", "投标"}[Integer.parseInt(o.get("orderType"))]);
        m.values().removeIf(v -> v == null);
        return m;
    }

    private Map<String, Object> productView(Map<String, String> prod) {
        int total = Integer.parseInt(prod.get("totalCount"));
        int left = Integer.parseInt(prod.get("leftCount"));
        double price = Double.parseDouble(prod.get("unitPrice"));
        Map<String, String> full = new LinkedHashMap<>(prod);
        full.put("saledPercentage", String.valueOf(total == 0 ? 0 : (total - left) * 100 / total));
        full.put("totalAmount", money(total * price));
        Map<String, Object> v = view(full, PRODUCT_KEYS);
        v.put("unitPrice", price);
        return v;
    }

    private Map<String, Object> investment(Map<String, String> o) {
        Map<String, String> prod = byKey(products, "productId", o.get("productId"));
        double buy = Double.parseDouble(o.get("orderAmount"));
        double rate = Double.parseDouble(prod.get("annualRate"));
        int days = Integer.parseInt(prod.get("dealDuration"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.get("orderId"));
        m.put("productId", prod.get("productId"));
        m.put("orderId", o.get("orderId"));
        m.put("productName", prod.get("name"));
        m.put("buyDate", o.get("orderDate").substring(0, 10));
        m.put("buyNum", Integer.parseInt(o.get("buyNum")));
        m.put("buyMoney", o.get("orderAmount"));
        m.put("totalMoney", money(buy * (1 + rate / 100 * days / 365)));
        m.put("annualRate", prod.get("annualRate"));
        m.put("publisher", prod.get("borrowerName"));
        m.put("productDesc", prod.get("description"));
        m.put("plan", "<p>" + esc(prod.get("payPlan")) + "</p>");
        m.put("status", prod.get("dealStatus"));
        m.put("payStatus", "100".equals(prod.get("dealStatus")) ? "1" : "0");
        m.put("dealDuration", prod.get("dealDuration"));
        return m;
    }

    private String borrowAgreement(Map<String, String> q) {
        Map<String, String> prod = byKey(products, "productId", q.get("productId"));
        if (prod == null) throw new Fail("产品不存在");
        StringBuilder h = new StringBuilder("<h3>借款协议</h3>");
        h.append("<p>借款项目：").append(esc(prod.get("name"))).append("</p>");
        h.append("<p>借款人：").append(esc(prod.get("borrowerName"))).append("</p>");
        h.append("<p>借款金额：").append(money(Integer.parseInt(prod.get("totalCount"))
                * Double.parseDouble(prod.get("unitPrice")))).append(" 元</p>");
        h.append("<p>年化利率：").append(esc(prod.get("annualRate"))).append("%</p>");
        h.append("<p>借款期限：").append(esc(prod.get("dealDuration"))).append(" 天</p>");
        String orderId = q.get("orderId");
        if (orderId != null && !orderId.isEmpty()) {
            Map<String, String> o = byKey(orders, "orderId", orderId);
            if (o == null) throw new Fail("订单不存在");
            String userId = q.get("userId") != null ? q.get("userId") : o.get("userId");
            Map<String, String> u = byKey(users, "userId", userId);
            h.append("<p>出借人：").append(u == null ? "" : esc(u.get("realName"))).append("</p>");
            h.append("<p>订单编号：").append(esc(o.get("orderId"))).append("</p>");
            h.append("<p>出借金额：").append(esc(o.get("orderAmount"))).append(" 元</p>");
        }
        h.append("<p>借款人应按期足额归还本息；出借人的出借资金由第三方托管。</p>");
        return h.toString();
    }

    private static Map<String, Object> content(String html) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", URLEncoder.encode("<html><body>" + html + "</body></html>", StandardCharsets.UTF_8));
        return m;
    }

    // ---- helpers ----

    private List<Map<String, String>> ordersOf(Map<String, String> u) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> o : orders) {
            if (o.get("userId").equals(u.get("userId")) && !"false".equals(o.get("paid"))) list.add(o);
        }
        list.sort(Comparator.comparing((Map<String, String> o) -> o.get("orderDate"))
                .thenComparing(o -> o.get("orderId")).reversed());
        return list;
    }

    private static Map<String, Object> page(List<Object> all, Map<String, String> q) {
        int index = Math.max(1, intOr(q.get("pageIndex"), 1));
        int size = Math.max(1, intOr(q.get("pageSize"), 10));
        int from = (int) Math.min(all.size(), (long) (index - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalCount", all.size());
        m.put("pageIndex", index);
        m.put("pageSize", size);
        m.put("items", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return m;
    }

    private Map<String, String> user(Map<String, String> q) {
        Map<String, String> u = byKey(users, "userId", q.get("userId"));
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private static Map<String, String> byKey(List<Map<String, String>> list, String key, String value) {
        if (value == null) return null;
        for (Map<String, String> r : list) if (value.equals(r.get(key))) return r;
        return null;
    }

    private static Map<String, Object> view(Map<String, String> rec, String[] keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            String v = rec.get(k);
            if (v != null) m.put(k, INTS.contains(k) ? (Object) Integer.valueOf(v) : v);
        }
        return m;
    }

    private static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new Fail("缺少参数 " + key);
        return v;
    }

    private static int toInt(String s, String key) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数 " + key + " 不是整数");
        }
    }

    private static int intOr(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }

    /** A yuan amount with two decimals. */
    private static BigDecimal amount(String yuan) {
        return new BigDecimal(yuan.trim()).setScale(2, RoundingMode.HALF_UP);
    }

    private static void add(Map<String, String> rec, String key, BigDecimal amount) {
        rec.put(key, amount(rec.getOrDefault(key, "0")).add(amount).toPlainString());
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- crypto, as the app does it ----

    static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String encrypt(String data, String key) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key)
                    .doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String data, String key) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(data)),
                StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return c;
    }

    /** Decrypts a password sent by the client; it must come out as an MD5 hex hash. */
    private static String decryptHash(String data, String keySource) {
        String plain;
        try {
            plain = keySource.length() < 24 ? null : decrypt(data, keySource.substring(0, 24));
        } catch (Exception e) {
            plain = null;
        }
        if (plain == null || !plain.matches("[0-9a-f]{32}")) throw new Fail("密码格式错误");
        return plain;
    }

    // ---- JSON writing ----

    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        json(sb, v);
        return sb.toString();
    }

    private static void json(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                json(sb, String.valueOf(e.getKey()));
                sb.append(':');
                json(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object o : (List<?>) v) {
                if (!first) sb.append(',');
                first = false;
                json(sb, o);
            }
            sb.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
