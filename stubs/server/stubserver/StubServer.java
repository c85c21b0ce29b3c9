// Stand-in for the app's backend (the shop API under ApiClientConfig.BASE_URL) and for the RongCloud server API paths
// the app joins to the same base URL: plain JDK HTTP server on 127.0.0.1, in-memory state seeded from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Backend stand-in. Parameters come from the query string, JSON bodies and form bodies alike; the caller is the user
 * of the token in "Authorization: Bearer &lt;token&gt;". Start with {@code java ... stubserver.StubServer PORT}.
 */
public final class StubServer {
    private static final String[] HARDWARE = {"generation", "ssd", "hdd", "processorId", "screenSize", "storage", "ram"};
    private static final String[] PRODUCT_TEXT = {"name", "description", "price", "year", "images", "video", "paymentMethod"};
    private static final String[] PRODUCT_INT = {"categoryId", "brandId", "modelId", "colorId", "condition", "delivery"};
    private static final String[] PROFILE_TEXT = {"firstName", "lastName", "imageURL", "description", "email",
            "country", "province", "city", "street"};

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    private final List<JsonObject> offers = new ArrayList<>();
    private final List<JsonObject> reviews = new ArrayList<>();
    private final List<JsonObject> follows = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();      // phone -> code not used yet
    private final Map<String, String> issued = new HashMap<>();     // phone -> code last issued
    private final Map<String, String> chatTokens = new HashMap<>(); // chat token -> RongCloud user id
    private final Map<String, JsonObject> chatUsers = new HashMap<>();
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();    // "files/NAME" -> the bytes uploaded
    private final Set<Long> paid = new HashSet<>();
    private final JsonObject catalogue = new JsonObject();
    private int freePostCount;
    private int nextId = 1000;

    private StubServer(int port) throws IOException {
        seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start on port " + port, e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[stubserver] listening on " + s.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last issued to the phone, or null. */
    public synchronized String lastCode(String phone) {
        return issued.get(phone);
    }

    /** Marks the product paid (and so listed); only a test's own call does this. */
    public synchronized void markPaid(long productId) {
        paid.add(productId);
        JsonObject p = products.get((int) productId);
        if (p != null) p.addProperty("active", true);
    }

    // ---- seed -------------------------------------------------------------------------------------------------

    private void seed() throws IOException {
        JsonObject s;
        try (Reader in = new InputStreamReader(openSeed(), StandardCharsets.UTF_8)) {
            s = JsonParser.parseReader(in).getAsJsonObject();
        }
        freePostCount = s.get("freePostCount").getAsInt();
        for (JsonElement e : s.getAsJsonArray("users")) put(users, e.getAsJsonObject());
        for (JsonElement e : s.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("sold", false);
            p.addProperty("createdAt", now());
            p.addProperty("updatedAt", now());
            put(products, p);
        }
        catalogue.add("categories", s.get("categories"));
        catalogue.add("colors", s.get("colors"));
        catalogue.add("processors", s.get("processors"));
        for (JsonElement e : s.getAsJsonArray("offers")) offers.add(stamp(e.getAsJsonObject()));
        for (JsonElement e : s.getAsJsonArray("reviews")) {
            JsonObject r = stamp(e.getAsJsonObject());
            r.addProperty("sellerId", products.get(r.get("productId").getAsInt()).get("userId").getAsInt());
            reviews.add(r);
        }
        for (JsonElement e : s.getAsJsonArray("follows")) follows.add(stamp(e.getAsJsonObject()));
    }

    /** seed.json from the class path, else from the source folder (the build compiles stubs/server but copies no data). */
    private static InputStream openSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in != null) return in;
        String rel = "stubs/server/stubserver/seed.json";
        File f = new File(System.getProperty("user.dir"), rel);
        if (!f.isFile()) {
            try {
                File classes = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                f = new File(classes.getParentFile().getParentFile(), rel);
            } catch (Exception ignored) {
            }
        }
        return new FileInputStream(f);
    }

    private void put(Map<Integer, JsonObject> map, JsonObject o) {
        int id = o.get("id").getAsInt();
        nextId = Math.max(nextId, id);
        map.put(id, o);
    }

    private JsonObject stamp(JsonObject o) {
        o.addProperty("id", ++nextId);
        o.addProperty("updatedAt", now());
        return o;
    }

    // ---- HTTP -------------------------------------------------------------------------------------------------

    private static final class Req {
        String method;
        String path;
        String multipart; // the Content-Type of a multipart body
        byte[] raw;
        Integer uid;
        final Map<String, JsonElement> params = new HashMap<>();

        String param(String k) {
            JsonElement e = params.get(k);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        boolean has(String k) {
            String v = param(k);
            return v != null && !v.trim().isEmpty() && !v.equals("-1");
        }
    }

    private static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/api/".length()), "UTF-8");
            if (r.path.startsWith("files/")) {
                byte[] stored;
                synchronized (this) {
                    stored = uploads.get(r.path);
                }
                send(ex, 200, stored != null ? "application/octet-stream" : "image/png", stored != null ? stored : image(r.path));
                return;
            }
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            r.raw = readAll(ex.getRequestBody());
            String body = new String(r.raw, StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    r.params.put(e.getKey(), e.getValue());
                }
            } else if (type != null && type.startsWith("multipart/")) {
                r.multipart = type;
            } else {
                parseForm(body, r.params);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            Reply reply;
            synchronized (this) {
                if (auth != null && auth.startsWith("Bearer ")) r.uid = tokens.get(auth.substring(7).trim());
                reply = route(r);
            }
            System.out.println("[stubserver] " + r.method + " /api/" + r.path + " " + r.params.keySet() + " -> " + reply.status);
            send(ex, reply.status, "application/json; charset=utf-8", gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(msg(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, JsonElement> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    new com.google.gson.JsonPrimitive(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
        }
    }

    /** A small solid-colour PNG for the avatar, icon and picture paths of the seed. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode()).getRGB();
        for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- routes -----------------------------------------------------------------------------------------------

    private Reply route(Req r) {
        String[] seg = r.path.split("/");
        boolean get = r.method.equals("GET"), post = r.method.equals("POST");
        switch (r.path) {
            case "sendSMSCode":
                return post ? sendCode(r) : notAllowed(r);
            case "auth/login":
                return post ? login(r) : notAllowed(r);
            case "ModifyMarinePasswrod":
                return post ? modifyPassword(r) : notAllowed(r);
            case "uploadFile":
                return post ? upload(r) : notAllowed(r);
            case "categories":
                return get ? ok(categories()) : notAllowed(r);
            case "products":
                if (get) return ok(list(r, select(r, true, false)));
                return post ? (r.uid == null ? expired() : createProduct(r)) : notAllowed(r);
            case "products/buying":
                return get ? ok(list(r, select(r, true, true))) : notAllowed(r);
            case "products/active":
                return !post ? notAllowed(r) : r.uid == null ? expired() : activate(r);
            case "products/offer":
                if (r.uid == null) return expired();
                return get ? offerList(r) : post ? makeOffer(r) : notAllowed(r);
            case "products/review":
                return !post ? notAllowed(r) : r.uid == null ? expired() : review(r);
            case "auth/me":
                if (r.uid == null) return expired();
                return get ? ok(userView(users.get(r.uid), 0)) : r.method.equals("PUT") ? updateMe(r) : notAllowed(r);
            case "auth/me/followings":
            case "auth/me/followers":
            case "auth/me/reviews":
                return !get ? notAllowed(r) : r.uid == null ? expired() : ok(relations(r.uid, seg[2]));
            case "auth/me/follow":
                if (r.uid == null) return expired();
                return get ? ok(success(following(r.uid, num(r.param("userId"))))) : post ? follow(r) : notAllowed(r);
            case "auth/search":
                return get ? ok(searchUsers(r.param("keyword"))) : notAllowed(r);
            case "payment/wechat/prepay":
                return !post ? notAllowed(r) : r.uid == null ? expired() : prepay(r);
            case "user/getToken.json":
                return chatToken(r);
            case "user/refresh.json":
                return chatRefresh(r);
            case "user/checkOnline.json":
                return checkOnline(r);
            case "group/create.json":
                return createGroup(r);
            default:
        }
        if (seg.length == 3 && seg[0].equals("products") && seg[1].equals("user")) {
            return get ? ok(list(r, ownedBy(num(seg[2])))) : notAllowed(r);
        }
        if (seg.length == 2 && seg[0].equals("products")) return product(r, num(seg[1]));
        if (seg.length == 3 && seg[0].equals("auth") && seg[1].equals("user") && get) {
            JsonObject u = users.get((int) num(seg[2]));
            return u == null ? new Reply(404, msg(404, "用户不存在")) : ok(userView(u, 0));
        }
        if (seg.length == 3 && seg[0].equals("payment") && seg[1].equals("product") && get) {
            long id = num(seg[2]);
            if (!products.containsKey((int) id)) return new Reply(404, msg(404, "商品不存在"));
            return paid.contains(id) ? ok(msg(200, "paid")) : new Reply(402, msg(300, "unpaid"));
        }
        return new Reply(404, msg(404, "no such path: " + r.path));
    }

    /** Keeps the multipart part "file"; data is the stored file's address under files/, which then serves its bytes. */
    private Reply upload(Req r) {
        int b = r.multipart == null ? -1 : r.multipart.indexOf("boundary=");
        if (b < 0) return new Reply(400, msg(400, "multipart body required"));
        String body = new String(r.raw, StandardCharsets.ISO_8859_1); // a char a byte: the part's bytes come back unchanged
        for (String part : body.split(Pattern.quote("--" + r.multipart.substring(b + 9).replace("\"", "")))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.substring(0, end).contains("name=\"file\"")) continue;
            Matcher file = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, end));
            String name = "files/" + hex(8) + (file.find() && file.group(1) != null ? file.group(1) : "");
            uploads.put(name, part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            JsonObject o = msg(200, "上传成功");
            o.addProperty("data", absolute(name));
            return ok(o);
        }
        return new Reply(400, msg(400, "no file part"));
    }

    // ---- SMS, login, password ---------------------------------------------------------------------------------

    private Reply sendCode(Req r) {
        String phone = r.param("phone");
        if (phone == null || !phone.matches("\\+?\\d{6,15}")) return ok(msg(300, "手机号格式错误"));
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        issued.put(phone, code);
        System.out.println("[stubserver] SMS code for " + phone + ": " + code);
        return ok(msg(200, "验证码已发送"));
    }

    /** True, and the code used up, when code is the one last issued to phone. */
    private boolean takeCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private Reply login(Req r) {
        String phone = r.param("phone");
        if (!takeCode(phone, r.param("code"))) {
            JsonObject o = msg(300, "验证码错误");
            o.addProperty("token", "");
            return ok(o);
        }
        JsonObject u = userByPhone(phone);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("id", ++nextId);
            u.addProperty("phone", phone);
            u.addProperty("firstName", "");
            u.addProperty("lastName", "");
            u.addProperty("lat", 0d);
            u.addProperty("lng", 0d);
            u.addProperty("freePostCount", freePostCount);
            u.addProperty("createdAt", now());
            users.put(u.get("id").getAsInt(), u);
        }
        String token = hex(16);
        tokens.put(token, u.get("id").getAsInt());
        JsonObject o = msg(200, "登录成功");
        o.addProperty("token", token);
        return ok(o);
    }

    private Reply modifyPassword(Req r) {
        String phone = r.param("phone");
        JsonObject u;
        if (phone != null) {
            u = userByPhone(phone);
            if (u == null) return ok(msg(300, "用户不存在"));
        } else {
            if (r.uid == null) return expired();
            u = users.get(r.uid);
            phone = u.get("phone").getAsString();
        }
        if (!r.has("password")) return ok(msg(300, "请输入密码"));
        if (!takeCode(phone, r.param("sms_code"))) return ok(msg(300, "验证码错误"));
        u.addProperty("password", r.param("password"));
        return ok(msg(200, "密码修改成功"));
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (phone.equals(u.get("phone").getAsString())) return u;
        }
        return null;
    }

    // ---- users ------------------------------------------------------------------------------------------------

    private Reply updateMe(Req r) {
        JsonObject u = users.get(r.uid);
        for (String k : PROFILE_TEXT) if (r.param(k) != null) u.addProperty(k, r.param(k));
        if (r.has("lat")) u.addProperty("lat", Double.parseDouble(r.param("lat")));
        if (r.has("lng")) u.addProperty("lng", Double.parseDouble(r.param("lng")));
        u.addProperty("updatedAt", now());
        return ok(success(true));
    }

    /** The user as UserInfoBean reads it; reviewRating != 0 stands in for the rating (a review's stars). */
    private JsonObject userView(JsonObject u, int reviewRating) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        int id = u.get("id").getAsInt();
        if (o.has("imageURL")) o.addProperty("imageURL", absolute(o.get("imageURL").getAsString()));
        int followers = 0, followings = 0, count = 0, sum = 0, sold = 0;
        for (JsonObject f : follows) {
            if (f.get("followingId").getAsInt() == id) followers++;
            if (f.get("userId").getAsInt() == id) followings++;
        }
        for (JsonObject v : reviews) {
            if (v.get("sellerId").getAsInt() == id && v.get("rating").getAsInt() > 0) {
                count++;
                sum += v.get("rating").getAsInt();
            }
        }
        for (JsonObject p : products.values()) {
            if (p.get("userId").getAsInt() == id && p.get("sold").getAsBoolean()) sold++;
        }
        o.addProperty("followers", followers);
        o.addProperty("followings", followings);
        o.addProperty("rating", reviewRating != 0 ? reviewRating : count == 0 ? 0f : Math.round(10f * sum / count) / 10f);
        o.addProperty("ratingCount", String.valueOf(count));
        o.addProperty("sold", String.valueOf(sold));
        return o;
    }

    private JsonArray searchUsers(String keyword) {
        JsonArray out = new JsonArray();
        if (keyword == null || keyword.trim().isEmpty()) return out;
        String k = keyword.trim().toLowerCase();
        for (JsonObject u : users.values()) {
            String first = text(u, "firstName"), last = text(u, "lastName");
            if ((first + " " + last).toLowerCase().contains(k) || (last + first).toLowerCase().contains(k)) {
                out.add(userView(u, 0));
            }
        }
        return out;
    }

    private boolean following(int uid, long other) {
        for (JsonObject f : follows) {
            if (f.get("userId").getAsInt() == uid && f.get("followingId").getAsInt() == other) return true;
        }
        return false;
    }

    /** Sets following to the value sent, or toggles it when none is sent. */
    private Reply follow(Req r) {
        int other = (int) num(r.param("followingId"));
        if (!users.containsKey(other) || other == r.uid) return new Reply(400, success(false));
        boolean now = following(r.uid, other);
        boolean want = r.has("following") ? Boolean.parseBoolean(r.param("following")) : !now;
        if (want && !now) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", r.uid);
            f.addProperty("followingId", other);
            follows.add(stamp(f));
        } else if (!want && now) {
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject f = follows.get(i);
                if (f.get("userId").getAsInt() == r.uid && f.get("followingId").getAsInt() == other) follows.remove(i);
            }
        }
        JsonObject o = success(true);
        o.addProperty("following", want);
        return ok(o);
    }

    /** FollowingBean lists: "followings", "followers" or "reviews" of the user. */
    private JsonArray relations(int uid, String kind) {
        JsonArray out = new JsonArray();
        if (kind.equals("reviews")) {
            for (JsonObject v : reviews) {
                if (v.get("sellerId").getAsInt() != uid) continue;
                JsonObject o = bean(v, v.get("userId").getAsInt(), uid, v.get("rating").getAsInt());
                o.addProperty("review", text(v, "review"));
                o.addProperty("productId", v.get("productId").getAsInt());
                out.add(o);
            }
            return out;
        }
        boolean followers = kind.equals("followers");
        for (JsonObject f : follows) {
            int from = f.get("userId").getAsInt(), to = f.get("followingId").getAsInt();
            if ((followers ? to : from) != uid) continue;
            JsonObject o = bean(f, from, to, 0);
            if (followers) o.remove("followingUser"); // a follower row carries the follower alone (FansActivity offers "关注" on it)
            out.add(o);
        }
        return out;
    }

    private JsonObject bean(JsonObject rec, int from, int to, int rating) {
        JsonObject o = new JsonObject();
        o.addProperty("id", rec.get("id").getAsInt());
        o.addProperty("userId", from);
        o.addProperty("followingId", to);
        o.addProperty("updatedAt", text(rec, "updatedAt"));
        o.add("user", userView(users.get(from), rating));
        o.add("followingUser", userView(users.get(to), 0));
        return o;
    }

    // ---- catalogue and products -------------------------------------------------------------------------------

    private JsonObject categories() {
        JsonObject o = catalogue.deepCopy();
        for (JsonElement c : o.getAsJsonArray("categories")) {
            JsonObject cat = c.getAsJsonObject();
            if (cat.has("icon")) cat.addProperty("icon", absolute(cat.get("icon").getAsString()));
        }
        return o;
    }

    /** Listed products (active) passing the request's filters; buying = those with offers on them. */
    private List<JsonObject> select(Req r, boolean byDistance, boolean buying) {
        List<JsonObject> out = new ArrayList<>();
        double[] at = origin(r);
        double max = byDistance && at != null && r.has("distance") ? Double.parseDouble(r.param("distance")) : -1;
        String keyword = r.has("keyword") ? r.param("keyword").trim().toLowerCase() : null;
        next:
        for (JsonObject p : products.values()) {
            if (!p.get("active").getAsBoolean() || p.get("sold").getAsBoolean()) continue;
            if (buying && offerCount(p.get("id").getAsInt()) == 0) continue;
            for (String k : PRODUCT_INT) {
                if (r.has(k) && num(r.param(k)) != num(text(p, k))) continue next;
            }
            if (r.has("userId") && num(r.param("userId")) != p.get("userId").getAsInt()) continue;
            if (r.has("year") && !r.param("year").trim().equals(text(p, "year"))) continue;
            for (String k : HARDWARE) {
                if (r.has(k) && !within(r.param(k), hardware(p, k))) continue next;
            }
            if (keyword != null && !(text(p, "name") + " " + text(p, "description")).toLowerCase().contains(keyword)) {
                continue;
            }
            if (max >= 0 && distance(at, p) > max) continue;
            out.add(p);
        }
        return out;
    }

    private List<JsonObject> ownedBy(long uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products.values()) if (p.get("userId").getAsInt() == uid) out.add(p);
        return out;
    }

    /** Sorted by distance from lat/lng when sent, else newest first; paged when page or perPage is sent. */
    private JsonArray list(Req r, List<JsonObject> found) {
        final double[] at = origin(r);
        if (at != null) {
            Collections.sort(found, Comparator.comparingDouble(p -> distance(at, p)));
        } else {
            Collections.sort(found, (a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        }
        int from = 0, to = found.size();
        if (r.has("page") || r.has("perPage")) {
            int per = r.has("perPage") ? (int) num(r.param("perPage")) : 20;
            int page = r.has("page") ? (int) Math.max(1, num(r.param("page"))) : 1;
            from = Math.min(found.size(), (page - 1) * per);
            to = Math.min(found.size(), from + per);
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : found.subList(from, to)) out.add(productView(p, at));
        return out;
    }

    private JsonObject productView(JsonObject p, double[] at) {
        JsonObject o = p.deepCopy();
        int id = p.get("id").getAsInt();
        o.addProperty("offerCount", offerCount(id));
        o.addProperty("distance", at == null ? 0d : Math.round(distance(at, p) * 100) / 100d);
        if (o.has("images")) {
            StringBuilder b = new StringBuilder();
            for (String s : o.get("images").getAsString().split(",")) {
                if (!s.trim().isEmpty()) b.append(b.length() > 0 ? "," : "").append(absolute(s.trim()));
            }
            o.addProperty("images", b.toString());
        }
        o.add("user", userView(users.get(p.get("userId").getAsInt()), 0));
        return o;
    }

    private Reply product(Req r, long id) {
        JsonObject p = products.get((int) id);
        if (p == null) return new Reply(404, msg(404, "商品不存在"));
        if (r.method.equals("GET")) return ok(productView(p, origin(r)));
        if (!r.method.equals("PUT") && !r.method.equals("DELETE")) return notAllowed(r);
        if (r.uid == null) return expired();
        if (p.get("userId").getAsInt() != r.uid) {
            JsonObject o = success(false);
            o.addProperty("msg", "只有发布者可以修改或删除商品");
            return new Reply(403, o);
        }
        if (r.method.equals("DELETE")) {
            products.remove((int) id);
            return ok(success(true));
        }
        fill(p, r);
        return ok(productView(p, null));
    }

    private Reply createProduct(Req r) {
        if (!r.has("name") || !r.has("price")) {
            JsonObject o = success(false);
            o.addProperty("msg", "请填写名称和价格");
            return new Reply(400, o);
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", ++nextId);
        p.addProperty("userId", r.uid);
        p.addProperty("active", false);
        p.addProperty("sold", false);
        p.addProperty("createdAt", now());
        fill(p, r);
        products.put(p.get("id").getAsInt(), p);
        return ok(productView(p, null));
    }

    /** Copies the Product fields the request carries. */
    private void fill(JsonObject p, Req r) {
        for (String k : PRODUCT_TEXT) if (r.param(k) != null) p.addProperty(k, r.param(k));
        for (String k : PRODUCT_INT) if (r.has(k)) p.addProperty(k, num(r.param(k)));
        for (String k : new String[]{"computer", "phone"}) {
            if (r.params.get(k) instanceof JsonObject) p.add(k, specs(r.params.get(k).getAsJsonObject()));
        }
        p.addProperty("updatedAt", now());
    }

    private static JsonObject specs(JsonObject in) {
        JsonObject o = new JsonObject();
        for (String k : HARDWARE) o.addProperty(k, in.has(k) && !in.get(k).isJsonNull() ? num(in.get(k).getAsString()) : 0);
        return o;
    }

    private long hardware(JsonObject p, String k) {
        for (String part : new String[]{"computer", "phone"}) {
            if (p.get(part) instanceof JsonObject && p.getAsJsonObject(part).has(k)) {
                return p.getAsJsonObject(part).get(k).getAsLong();
            }
        }
        return Long.MIN_VALUE;
    }

    /** A hardware value N matches code N, and LO-HI the codes LO to HI; a listing without that part matches none. */
    private static boolean within(String wanted, long code) {
        String[] ends = wanted.trim().split("-", 2);
        long lo = num(ends[0]), hi = ends.length > 1 ? num(ends[1]) : lo;
        return code != Long.MIN_VALUE && lo <= code && code <= hi;
    }

    /** Free listing: uses one of the owner's free posts and lists the product. */
    private Reply activate(Req r) {
        JsonObject p = products.get((int) num(r.param("productId")));
        if (p == null) return new Reply(404, msg(404, "商品不存在"));
        if (p.get("userId").getAsInt() != r.uid) return new Reply(403, success(false));
        JsonObject u = users.get(r.uid);
        int left = u.has("freePostCount") ? u.get("freePostCount").getAsInt() : 0;
        if (!"free".equals(r.param("method")) || left <= 0) {
            JsonObject o = success(false);
            o.addProperty("msg", "没有免费发布次数");
            return new Reply(403, o);
        }
        u.addProperty("freePostCount", left - 1);
        p.addProperty("active", true);
        return ok(success(true));
    }

    // ---- offers and reviews -----------------------------------------------------------------------------------

    private int offerCount(int productId) {
        int n = 0;
        for (JsonObject o : offers) if (o.get("productId").getAsInt() == productId) n++;
        return n;
    }

    private Reply makeOffer(Req r) {
        JsonObject p = products.get((int) num(r.param("productId")));
        if (p == null) return new Reply(404, msg(404, "商品不存在"));
        if (p.get("userId").getAsInt() == r.uid || !r.has("price")) return new Reply(400, success(false));
        JsonObject o = new JsonObject();
        o.addProperty("productId", p.get("id").getAsInt());
        o.addProperty("buyerId", r.uid);
        o.addProperty("price", r.param("price"));
        offers.add(stamp(o));
        return ok(success(true));
    }

    /** Offers on productId by buyerId (or userId); the envelope with code 200, success = any found. */
    private Reply offerList(Req r) {
        String buyer = r.has("buyerId") ? r.param("buyerId") : r.param("userId");
        JsonArray data = new JsonArray();
        for (JsonObject o : offers) {
            if (r.has("productId") && o.get("productId").getAsInt() != num(r.param("productId"))) continue;
            if (buyer != null && !buyer.isEmpty() && o.get("buyerId").getAsInt() != num(buyer)) continue;
            JsonObject v = o.deepCopy();
            v.addProperty("userId", products.containsKey(o.get("productId").getAsInt())
                    ? products.get(o.get("productId").getAsInt()).get("userId").getAsInt() : 0);
            data.add(v);
        }
        JsonObject out = msg(200, "ok");
        out.addProperty("success", data.size() > 0);
        out.add("data", data);
        return ok(out);
    }

    private Reply review(Req r) {
        JsonObject p = products.get((int) num(r.param("productId")));
        if (p == null) return new Reply(404, msg(404, "商品不存在"));
        long rating = r.has("rating") ? num(r.param("rating")) : 0; // none: a comment alone (the detail menu's "评价")
        if (p.get("userId").getAsInt() == r.uid || (r.has("rating") ? rating < 1 || rating > 5 : !r.has("review"))) {
            return new Reply(400, success(false));
        }
        JsonObject v = new JsonObject();
        v.addProperty("productId", p.get("id").getAsInt());
        v.addProperty("userId", r.uid);
        v.addProperty("sellerId", p.get("userId").getAsInt());
        v.addProperty("rating", rating);
        v.addProperty("review", r.param("review") == null ? "" : r.param("review"));
        reviews.add(stamp(v));
        return ok(success(true));
    }

    // ---- payment ----------------------------------------------------------------------------------------------

    private Reply prepay(Req r) {
        JsonObject p = products.get((int) num(r.param("productId")));
        if (p == null) return new Reply(404, msg(404, "商品不存在"));
        if (p.get("userId").getAsInt() != r.uid) return new Reply(403, success(false));
        String prepayId = "wx" + hex(12);
        JsonObject o = new JsonObject();
        o.addProperty("partnerid", "stub-partner");
        o.addProperty("prepayid", prepayId);
        o.addProperty("noncestr", hex(8));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("package", "Sign=WXPay");
        // The sign is the uppercase MD5 of these fields alone, whereas WeChat Pay also signs the
        // appid and appends the merchant key before hashing.
        o.addProperty("sign", md5("noncestr=" + text(o, "noncestr") + "&package=Sign=WXPay&partnerid=stub-partner&prepayid="
                + prepayId + "&timestamp=" + text(o, "timestamp")));
        return ok(o);
    }

    // ---- RongCloud server API ---------------------------------------------------------------------------------

    /** The IM server's secret stays here: a logged-in caller is served for its own user id only; else the refusal. */
    private static Reply notOwnChatCall(Req r) {
        if (r.uid == null) return expired();
        // RongCloud's server API checks App-Key, Nonce, Timestamp and Signature headers instead;
        // here the caller's app login token stands in, and only for its own userId.
        return String.valueOf(r.uid).equals(r.param("userId")) ? null : new Reply(403, msg(403, "not your user id"));
    }

    private Reply chatToken(Req r) {
        String userId = r.param("userId");
        Reply refused = notOwnChatCall(r);
        if (refused != null) return refused;
        // A RongCloud token is checked by its IM servers; this one is only recorded here so that
        // checkOnline can find the userId.
        String token = "chat:" + userId + ":" + hex(8);
        chatTokens.put(token, userId);
        chatRefresh(r);
        JsonObject o = msg(200, "ok");
        o.addProperty("userId", userId);
        o.addProperty("token", token);
        return ok(o);
    }

    private Reply chatRefresh(Req r) {
        String userId = r.param("userId");
        Reply refused = notOwnChatCall(r);
        if (refused != null) return refused;
        JsonObject info = chatUsers.containsKey(userId) ? chatUsers.get(userId) : new JsonObject();
        if (r.param("name") != null) info.addProperty("name", r.param("name"));
        if (r.param("portraitUri") != null) info.addProperty("portraitUri", r.param("portraitUri"));
        chatUsers.put(userId, info);
        return ok(msg(200, "ok"));
    }

    /** status "1" when a chat token has been issued to the user, else "0". */
    private Reply checkOnline(Req r) {
        String userId = r.param("userId");
        if (userId == null || userId.isEmpty()) return ok(msg(1002, "userId is required"));
        JsonObject o = msg(200, "ok");
        // RongCloud reports whether the user is connected right now; this answers "1" once any
        // chat token was issued for the user, even if that token is never used.
        o.addProperty("status", chatTokens.containsValue(userId) ? "1" : "0");
        return ok(o);
    }

    private Reply createGroup(Req r) {
        Reply refused = notOwnChatCall(r);
        if (refused != null) return refused;
        String groupId = r.param("groupId");
        if (groupId == null || groupId.isEmpty()) return ok(msg(1002, "groupId is required"));
        JsonObject g = groups.containsKey(groupId) ? groups.get(groupId) : new JsonObject();
        if (!g.has("members")) g.add("members", new JsonArray());
        if (r.param("groupName") != null) g.addProperty("groupName", r.param("groupName"));
        // RongCloud's group/create takes each member as a repeated userId; the parameter map keeps
        // one value per key, and notOwnChatCall requires that value to be the caller's own id, so
        // a call here adds at most the caller.
        if (r.has("userId") && !g.getAsJsonArray("members").contains(r.params.get("userId"))) {
            g.getAsJsonArray("members").add(r.params.get("userId"));
        }
        groups.put(groupId, g);
        return ok(msg(200, "ok"));
    }

    // ---- helpers ----------------------------------------------------------------------------------------------

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    /** The reply DefaultResponseHandler turns into a forced re-login. */
    private static Reply expired() {
        return ok(msg(110, "登录已过期，请重新登录"));
    }

    private static Reply notAllowed(Req r) {
        return new Reply(405, msg(405, r.method + " not allowed on " + r.path));
    }

    private static JsonObject msg(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject success(boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty("success", value);
        return o;
    }

    private static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static long num(String s) {
        try {
            return s == null ? Long.MIN_VALUE : Math.round(Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }

    private String absolute(String url) {
        return url.isEmpty() || url.contains("://") ? url : baseUrl() + url;
    }

    /** lat/lng of the request, or null when absent or both 0 (no fix yet). */
    private static double[] origin(Req r) {
        if (!r.has("lat") || !r.has("lng")) return null;
        try {
            double lat = Double.parseDouble(r.param("lat")), lng = Double.parseDouble(r.param("lng"));
            return lat == 0 && lng == 0 ? null : new double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Haversine distance in km from the point to the product's owner. */
    private double distance(double[] at, JsonObject p) {
        JsonObject u = users.get(p.get("userId").getAsInt());
        double lat = u.get("lat").getAsDouble(), lng = u.get("lng").getAsDouble();
        double dLat = Math.toRadians(lat - at[0]), dLng = Math.toRadians(lng - at[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02X", x));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
