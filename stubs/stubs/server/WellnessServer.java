/*
 * Stand-in for the wellness library's backend (com.dallefen.mindfulnesslibrary, its lib_common token
 * refresh and the com.ralravio.cvresource translation server), which can't be had here. One local
 * server answers every endpoint a wellness job calls from in-memory state seeded from
 * wellnessserver-data.json (beside this file) and changed by the requests.
 *
 * Base URL: the host sets Wellness.setBaseUrl("http://127.0.0.1:PORT/wellness/"). The services'
 * paths start with "/" (Retrofit resolves them from the host root and drops the base path), so
 * this server answers a path both under the prefix and at the root:
 *   /wellness/api/bff/...  == /api/bff/...   AppService, MilestoneService, ChallengeService, TaskService
 *   /api/bff/user/refreshToken                TokenService (lib_common)
 *   /api/bff/localization/android/version|download   CVResourceSDK (version check, zip of values-xx/strings.xml)
 *   /api/v1/event/log/v2, /api/v1/asleep/record/log  event and sleep-recording logs
 *   POST /api/bff/nutrition/v2/food/search (multipart)  the food-photo recognition
 *   /wellness/assets/<name>                  images, audio and pages the data names as "asset:<name>"
 * The relative wefitter/* and tasks calls (never made by a job) are not served (404).
 *
 * Every /api/ call but the token refresh and translations needs the header Authorization
 * (optionally "Bearer "-prefixed) with a live access token; a missing, unknown or expired token gets
 * HTTP 200 {code:191001, success:false}, the answer TokenInvalidInterceptor checks for.
 * refreshToken swaps a refresh token for a new access/refresh pair. The seeded user (user.* in the
 * data file) holds a live token; issue(access, refresh, seconds) adds one issued elsewhere, and
 * issue(access, refresh, seconds, email, name) one the host issued for its member. Each member has a
 * state of their own (a new one starts as a copy of the seed under their e-mail and name); a request
 * reads and changes the state of the member its token belongs to (the seeded user's if none).
 * Replies use the BaseResponse wrappers {data, code:200, message, error, success}; a refused request
 * has success false, code 400. The face-scan licence server refuses: no licence key can be had.
 *
 * Start: WellnessServer.start(port) (0 = a free port; returns the port), stop(), baseUrl();
 * or `java stubs.server.WellnessServer [port]`. The data file is read from -Dwellnessserver.data,
 * the class path, or stubs/stubs/server/ under the working directory.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class WellnessServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"); // the reward screens' dates
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MMM dd, yyyy"); // TimeUtils.formatDate's display form
    private static final int TOKEN_INVALID = 191001;
    private static final String[] MEALS = {"breakfast", "lunch", "dinner", "snacks"};

    private static HttpServer http;
    private static ExecutorService pool;
    private static int port;
    private static JsonObject db;
    private static LocalDate day0;
    private static final Map<String, Long> tokens = new HashMap<>();        // access token -> expiry (epoch s)
    private static final Map<String, String> refreshTokens = new HashMap<>(); // refresh token -> access token
    private static final Map<String, String> owners = new HashMap<>();        // access token -> its member (e-mail)
    private static final Map<String, JsonObject> members = new HashMap<>();   // member (e-mail; "" the seeded user) -> state
    private static final List<Route> routes = new ArrayList<>();
    private static int seq = 9000;

    private WellnessServer() {
    }

    public static void main(String[] args) throws IOException {
        int p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("WellnessServer listening on http://127.0.0.1:" + p + "/wellness/");
    }

    /** Starts (or restarts) the server on 127.0.0.1:port with fresh seeded state; 0 picks a free port. */
    public static synchronized int start(int p) throws IOException {
        stop();
        day0 = LocalDate.now();
        db = fresh();
        seed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), p), 0);
        http.createContext("/", WellnessServer::handle);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "wellnessserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.start();
        port = http.getAddress().getPort();
        return port;
    }

    public static synchronized void stop() {
        if (http != null) { http.stop(0); pool.shutdownNow(); http = null; }
    }
    public static synchronized int port() { return port; }

    /** The base URL to give Wellness.setBaseUrl: http://127.0.0.1:PORT/wellness/. */
    public static synchronized String baseUrl() { return "http://127.0.0.1:" + port + "/wellness/"; }

    /** Accepts an access token (and its refresh token) issued elsewhere, e.g. by the host's token call. */
    public static synchronized void issue(String access, String refresh, long expiresInSeconds) {
        tokens.put(access, Instant.now().getEpochSecond() + expiresInSeconds);
        if (refresh != null && !refresh.isEmpty()) refreshTokens.put(refresh, access);
    }

    /** Accepts an access token the host issued for its member; a member new here gets a state of their own. */
    public static synchronized void issue(String access, String refresh, long expiresInSeconds, String email, String name) {
        issue(access, refresh, expiresInSeconds);
        owners.put(access, email);
        if (members.containsKey(email)) return;
        JsonObject state;
        try {
            state = fresh();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        JsonObject u = state.getAsJsonObject("user");
        u.addProperty("email", email);
        u.addProperty("nickName", name);
        u.addProperty("userId", "u-" + email);
        members.put(email, state);
    }

    private static String readData() throws IOException {
        String prop = System.getProperty("wellnessserver.data");
        if (prop != null) return Files.readString(Paths.get(prop));
        try (InputStream in = WellnessServer.class.getResourceAsStream("wellnessserver-data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path f = dir.resolve("stubs/stubs/server/wellnessserver-data.json");
            if (Files.exists(f)) return Files.readString(f);
        }
        throw new IOException("wellnessserver-data.json not found");
    }

    /** Issues the seeded token, the seeded user's. */
    private static void seed() {
        tokens.clear();
        refreshTokens.clear();
        owners.clear();
        members.clear();
        members.put("", db); // tokens of no member are the seeded user's
        JsonObject u = db.getAsJsonObject("user");
        issue(s(u, "accessToken"), s(u, "refreshToken"), (long) num(u, "expiresIn"));
    }

    /** The seed's state with its day offsets (relative to today) turned into dates. */
    private static JsonObject fresh() throws IOException {
        JsonObject state = JsonParser.parseString(readData()).getAsJsonObject();
        dated(state);
        for (JsonElement e : state.getAsJsonArray("challenges")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("startDate", day0.plusDays(i(c, "startOffset")).toString());
            c.addProperty("endDate", day0.plusDays(i(c, "endOffset")).toString());
        }
        return state;
    }

    private static void dated(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(WellnessServer::dated);
        if (!e.isJsonObject()) return;
        JsonObject obj = e.getAsJsonObject();
        for (String k : new ArrayList<>(obj.keySet())) {
            JsonElement v = obj.get(k);
            if ((k.equals("day") || k.equals("startDate")) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                obj.addProperty(k.equals("day") ? "date" : k, day0.plusDays(v.getAsInt()).toString());
                if (k.equals("day")) obj.remove("day");
            } else if (!k.equals("theme")) { dated(v); }
        }
    }

    // ------------------------------------------------------------------ plumbing
    private interface H {
        Object run(Req r);
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final H h;

        Route(String method, String pattern, H h) { this.method = method; this.segs = pattern.split("/"); this.h = h; }
    }

    private static final class Req {
        String method, path;
        byte[] raw;
        String body = "";
        JsonElement json;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();

        String v(String k) { return vars.getOrDefault(k, ""); }
        String q(String k) { List<String> l = query.get(k); return l == null || l.isEmpty() ? "" : l.get(0); }

        int qi(String k, int dflt) {
            try {
                return Integer.parseInt(q(k));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        JsonObject obj() { return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject(); }
        JsonArray list() { return json != null && json.isJsonArray() ? json.getAsJsonArray() : new JsonArray(); }
    }

    /** A raw (non-JSON) reply. */
    private static final class Raw {
        final int code;
        final String type;
        final byte[] body;

        Raw(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }
    /** A refused request: answered {success:false, code, message}. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) { super(msg); this.code = code; }
    }
    private static Fail fail(String msg) { return new Fail(400, msg); }
    private static void on(String method, String pattern, H h) { routes.add(new Route(method, pattern, h)); }

    private static void handle(HttpExchange ex) throws IOException {
        Raw resp;
        try {
            Req r = parse(ex);
            synchronized (WellnessServer.class) {
                resp = dispatch(r);
            }
        } catch (RuntimeException e) {
            resp = new Raw(500, "application/json; charset=utf-8", GSON.toJson(envelope(null, 500, "Server error: " + e, false)).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.code, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(resp.body);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        if (path.startsWith("wellness/")) path = path.substring("wellness/".length());
        r.path = path;
        String qs = ex.getRequestURI().getRawQuery();
        if (qs != null) {
            for (String pair : qs.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = dec(i < 0 ? pair : pair.substring(0, i));
                r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : dec(pair.substring(i + 1)));
            }
        }
        r.raw = ex.getRequestBody().readAllBytes();
        String type = r.headers.getOrDefault("content-type", "");
        if (!type.contains("multipart")) {
            r.body = new String(r.raw, StandardCharsets.UTF_8);
            if (!r.body.isBlank()) {
                try {
                    r.json = JsonParser.parseString(r.body);
                } catch (RuntimeException ignored) {
                    // not JSON: left as raw body
                }
            }
        }
        return r;
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static Raw dispatch(Req r) {
        if (r.path.startsWith("assets/")) return asset(r.path.substring(7));
        String[] segs = r.path.split("/");
        Route best = null;
        int bestScore = -1;
        for (Route rt : routes) {
            if (!rt.method.equals(r.method) || rt.segs.length != segs.length) continue;
            int score = 0;
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) { if (rt.segs[i].startsWith("{")) continue; if (rt.segs[i].equals(segs[i])) score++; else ok = false; }
            if (ok && score > bestScore) { best = rt; bestScore = score; }
        }
        if (best == null) return json(404, envelope(null, 404, "No such endpoint: " + r.method + " /" + r.path, false));
        for (int i = 0; i < segs.length; i++) { if (best.segs[i].startsWith("{")) r.vars.put(best.segs[i].substring(1, best.segs[i].length() - 1), dec(segs[i])); }
        boolean open = r.path.equals("api/bff/user/refreshToken") || r.path.startsWith("api/bff/localization/");
        db = members.get(owners.getOrDefault(bearer(r), ""));
        if (!open && !authorised(r)) return json(200, envelope(null, TOKEN_INVALID, "Token is invalid or has expired", false));
        try {
            Object out = best.h.run(r);
            if (out instanceof Raw) return (Raw) out;
            return json(200, envelope(out == null ? JsonNull.INSTANCE : (JsonElement) out, 200, "success", true));
        } catch (Fail f) {
            return json(200, envelope(null, f.code, f.getMessage(), false));
        }
    }

    private static String bearer(Req r) {
        String a = r.headers.getOrDefault("authorization", "").trim();
        return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
    }

    private static boolean authorised(Req r) {
        Long exp = tokens.get(bearer(r));
        return exp != null && exp > Instant.now().getEpochSecond();
    }

    private static JsonObject envelope(JsonElement data, int code, String msg, boolean ok) { return o("data", data, "code", code, "message", msg, "error", ok ? "" : msg, "success", ok); }
    private static Raw json(int code, JsonElement e) { return new Raw(code, "application/json; charset=utf-8", GSON.toJson(urls(e)).getBytes(StandardCharsets.UTF_8)); }

    /** Copy of e with "asset:<name>" strings turned into URLs of this server. */
    private static JsonElement urls(JsonElement e) {
        if (e.isJsonArray()) { JsonArray a = new JsonArray(); e.getAsJsonArray().forEach(x -> a.add(urls(x))); return a; }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("asset:")) {
            return new JsonPrimitive(baseUrl() + "assets/" + e.getAsString().substring(6));
        }
        if (!e.isJsonObject()) return e;
        JsonObject c = new JsonObject();
        e.getAsJsonObject().entrySet().forEach(en -> c.add(en.getKey(), urls(en.getValue())));
        return c;
    }

    /** Placeholder media: a PNG of one colour of its own (HostServer.png), a second of silent WAV audio, or a small HTML page. */
    private static Raw asset(String name) {
        if (name.endsWith(".wav")) {
            int n = 8000;
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
            for (int i = 0; i < n; i++) b.put((byte) 128);
            return new Raw(200, "audio/wav", b.array());
        }
        if (name.endsWith(".html")) {
            String title = name.replace(".html", "").replace('-', ' ');
            return new Raw(200, "text/html; charset=utf-8", ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        if (name.endsWith(".pdf")) return new Raw(200, "application/pdf", voucherPdf(find("vouchers", "userCouponCode", name.replace("voucher-", "").replace(".pdf", ""))));
        return new Raw(200, "image/png", HostServer.png(name));
    }

    /** A voucher's file: the voucher as the member shows it at the partner. */
    private static byte[] voucherPdf(JsonObject v) {
        return HostServer.pdf(v == null ? List.of("No such voucher") : List.of(s(v, "name"), "PIN " + s(v, "pinCode"), "Valid until " + date(s(v, "validTo"))));
    }

    // ------------------------------------------------------------------ JSON and state helpers
    private static JsonObject o(Object... kv) { JsonObject obj = new JsonObject(); for (int i = 0; i < kv.length; i += 2) obj.add((String) kv[i], el(kv[i + 1])); return obj; }

    private static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) return a((List<?>) v);
        return new JsonPrimitive(v.toString());
    }

    private static JsonArray a(List<?> items) { JsonArray arr = new JsonArray(); items.forEach(x -> arr.add(el(x))); return arr; }
    private static JsonArray t(String name) { if (!db.has(name) || !db.get(name).isJsonArray()) db.add(name, new JsonArray()); return db.getAsJsonArray(name); }

    private static List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t(table)) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(String table, String key, String value) {
        for (JsonElement e : t(table)) if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject need(String table, String key, String value) { JsonObject row = find(table, key, value); if (row == null) throw fail("Not found: " + value); return row; }

    private static String s(JsonObject obj, String k) {
        JsonElement v = obj == null ? null : obj.get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static double num(JsonObject obj, String k) {
        try {
            return Double.parseDouble(s(obj, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int i(JsonObject obj, String k) { return (int) Math.round(num(obj, k)); }
    private static boolean b(JsonObject obj, String k) { return s(obj, k).equals("true"); }
    private static double r1(double v) { return Math.round(v * 10) / 10.0; }
    private static String code(String prefix) { return prefix + (++seq); }

    private static LocalDate today() { return LocalDate.now(); }

    private static LocalDate date(String s) {
        if (s == null || s.length() < 10) return today();
        try {
            return LocalDate.parse(s.substring(0, 10));
        } catch (RuntimeException e) {
            return today();
        }
    }

    private static String now() { return LocalDateTime.now().withNano(0).format(STAMP); }
    /** A local time as the instant in UTC, yyyy-MM-dd'T'HH:mm:ss. */
    private static String utc(LocalDateTime t) { return t.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC")).format(ISO); }
    private static JsonObject user() { return db.getAsJsonObject("user"); }

    private static JsonObject page(List<? extends JsonElement> items, int offset, int limit) {
        JsonArray data = new JsonArray();
        for (int k = Math.max(0, offset); k < items.size() && (limit <= 0 || k < offset + limit); k++) data.add(items.get(k));
        return o("data", data, "limit", limit, "offset", offset, "total_count", items.size());
    }

    private static void earn(int coins, String note) {
        db.addProperty("points", i(db, "points") + coins);
        t("coinHistory").add(o("coins", coins, "type", 1, "note", note, "createdAt", now(), "date", today().toString()));
    }

    // ------------------------------------------------------------------ routes

    static {
        // auth, start-up, hub
        on("POST", "api/bff/user/refreshToken", WellnessServer::refreshToken);
        on("POST", "api/bff/localization/android/version", r -> {
            JsonObject tr = db.getAsJsonObject("translations");
            return o("tenantCode", r.obj().has("tenantCode") ? s(r.obj(), "tenantCode") : s(user(), "tenantCode"), "version", s(tr, "version"), "updatedAt", s(tr, "updatedAt"));
        });
        on("POST", "api/bff/localization/android/download", WellnessServer::translations);
        on("GET", "api/bff/theme/v2/configuration", r -> db.get("theme").deepCopy());
        on("GET", "api/bff/theme/configuration3", r -> db.get("theme").deepCopy());
        on("GET", "api/bff/experience/configuration", r -> db.get("hub").deepCopy());
        on("GET", "api/bff/experience/verifyVersionUpdate", r -> new JsonPrimitive(r.qi("currentVersion", 0) < i(db.getAsJsonObject("hub"), "latest_version")));
        on("GET", "api/bff/user/config/global-info", r -> o("tenantInfo", db.get("tenant"), "rewardInfo", db.get("rewardInfo")));
        on("GET", "api/bff/onboard/entryTrigger", WellnessServer::entryTrigger);
        on("GET", "api/bff/postOnBoarding", r -> o("postOnboardings", hraDone() ? new JsonArray() : a(List.of(o("journeyKey", "hra", "journeyViewCode", "HRA")))));
        on("GET", "api/bff/onboard/carousel/info", r -> o("actionType", i(db, "carouselAction"), "carousel", db.get("carousel"), "hasClickedGotIt", b(db, "carouselGotIt")));
        on("POST", "api/bff/onboard/carousel/action", r -> { db.addProperty("carouselAction", i(r.obj(), "actionType")); db.addProperty("carouselGotIt", true); return null; });
        on("POST", "api/bff/route/check", r -> o("page", s(r.obj(), "page"), "requestId", UUID.randomUUID().toString(), "skip", !s(r.obj(), "page").isEmpty(), "extra", new JsonObject()));
        on("GET", "api/bff/route/extra", r -> {
            String url = s(db.getAsJsonObject("links"), r.q("routeParam"));
            return o("canJump", !url.isEmpty(), "extra", url.isEmpty() ? null : o("title", r.q("routeParam"), "url", url));
        });
        on("GET", "api/bff/wellness/link", r -> {
            JsonArray out = new JsonArray();
            for (String k : r.query.getOrDefault("keys", List.of())) out.add(o("key", k, "url", s(db.getAsJsonObject("links"), k).isEmpty() ? null : s(db.getAsJsonObject("links"), k)));
            return out;
        });
        on("POST", "api/v1/event/log/v2", r -> { for (JsonElement e : r.list()) t("eventLog").add(o("event", e, "at", now())); return null; });
        on("GET", "api/v1/event/log/v2", r -> t("eventLog"));
        on("POST", "api/v1/asleep/record/log", r -> { t("eventLog").add(o("event", r.json, "at", now())); return null; });
        on("GET", "api/bff/wellness/widget/concierge-ai", r -> new JsonPrimitive(s(db.getAsJsonObject("links"), "conciergeAi")));
        // consent
        on("GET", "api/bff/consent/sdk", r -> consentCommon("sdk"));
        on("GET", "api/bff/consent/area", r -> consentCommon(r.q("areaName")));
        on("GET", "api/bff/consent/hra", r -> consentHra("hra", hraDone()));
        on("GET", "api/bff/consent/archetype", r -> consentHra("archetype", archetypeSegment() != null));
        on("GET", "api/bff/consent/{code}", r -> consentCommon(r.v("code")));
        on("GET", "api/bff/consent", WellnessServer::consentPillar);
        on("POST", "api/bff/consent", WellnessServer::postConsent);
        // hub widgets, goals, journey, tasks
        on("GET", "api/bff/wellness/widget/wellness-goal", r -> hubGoals());
        on("GET", "api/bff/wellness/widget/wellness-journey", r -> journeyHub());
        on("GET", "api/bff/wellness/widget/wellness-task", r -> todayTasks(null));
        on("GET", "api/bff/wellness/widget/wellness-challenge", r -> challengeWidget());
        on("GET", "api/bff/wellness/widget/wellness-article", r -> {
            List<JsonObject> l = articles("", "");
            return o("articles", a(l.subList(0, Math.min(3, l.size()))), "size", l.size());
        });
        on("GET", "api/bff/wellness/widget/wellness-reward", r -> o("points", i(db, "points")));
        on("GET", "api/bff/wellness/widget/v2/wellness-score", r -> wellnessScore());
        on("GET", "api/bff/wellness/widget/wellness-archetype", r -> {
            JsonObject seg = archetypeSegment();
            return o("completed", seg != null, "nickName", s(user(), "nickName"), "icon", seg == null ? "" : s(seg, "icon"), "segmentTitle", seg == null ? "" : s(seg, "title"));
        });
        on("GET", "api/bff/wellness/widget/pillar/engagement-disabled", r -> {
            JsonObject p = pillar(r.q("pillarCode"));
            return o("name", s(p, "title"), "description", s(p, "description"), "pillarCode", s(p, "pillarCode"), "pillarViewCode", s(p, "pillarViewCode"), "iconUrl", s(p, "icon"), "pillarViewTitle", s(p, "title"));
        });
        on("POST", "api/bff/goal", WellnessServer::setGoal);
        on("PUT", "api/bff/goal", WellnessServer::setGoal);
        on("GET", "api/bff/goal/{pillarCode}", WellnessServer::goalChoices);
        on("GET", "api/bff/milestone/current/{pillarCode}", WellnessServer::milestoneCurrent);
        on("GET", "api/bff/milestone/navigation/{pillarCode}", r -> {
            JsonObject g = goal(r.v("pillarCode"), true);
            int cur = currentMilestone(g);
            return o("currentMilestone", cur, "totalMilestone", i(g, "mileStone"), "completed", milestoneDone(g, i(g, "mileStone")));
        });
        on("GET", "api/bff/milestone/overview/{pillarCode}", WellnessServer::milestoneOverview);
        on("GET", "api/bff/milestone/{mileStone}/{pillarCode}", WellnessServer::milestoneInfo);
        on("GET", "api/bff/wellness/journey", r -> {
            JsonArray ps = new JsonArray();
            for (JsonElement e : t("userGoals")) ps.add(journeyPillar(e.getAsJsonObject()));
            return o("energies", energies(), "pillars", ps);
        });
        on("GET", "api/bff/wellness/journey/{pillarCode}", r -> { JsonObject j = journeyPillar(goal(r.v("pillarCode"), true)); j.addProperty("energies", energies()); return j; });
        on("PATCH", "api/bff/wellness/claim/reward", WellnessServer::claimReward);
        on("GET", "api/bff/task/today/{pillarCode}", r -> todayTasks(r.v("pillarCode")));
        on("GET", "api/bff/task/{taskCode}/click-type", r -> {
            JsonObject[] tp = task(r.v("taskCode"));
            JsonObject w = db.getAsJsonObject("hub").getAsJsonObject("pillar_view").getAsJsonObject(s(tp[1], "pillarViewCode"));
            return o("routeCode", s(tp[0], "clickParam"), "targetCode", s(tp[0], "clickType"), "engagementDisabled", goal(s(tp[1], "pillarCode"), false) == null, "targetView", w);
        });
        on("POST", "api/bff/task/{code}", WellnessServer::postTask);
        // challenges, mystery cards
        on("GET", "api/bff/challenge", r -> { JsonObject c = featuredChallenge(); return c == null ? null : challengeResult(c); });
        on("POST", "api/bff/challenge/create/{challengeCode}", WellnessServer::joinChallenge);
        on("GET", "api/bff/challenge/daily/detail", r -> challengeDaily(need("challenges", "challengeCode", r.q("code"))));
        on("GET", "api/bff/challenge/duration/detail", r -> challengeDuration(need("challenges", "challengeCode", r.q("code"))));
        on("GET", "api/bff/challenge/daily/history/detail", r -> {
            JsonObject c = need("challenges", "challengeCode", r.q("code"));
            JsonObject d = challengeDaily(c);
            DateTimeFormatter shown = SHOWN.withLocale(Locale.forLanguageTag(r.headers.getOrDefault("lang", "en"))); // in the member's language
            return o("dayTracks", d.get("dayTracks"), "starTime", date(s(c, "startDate")).format(shown), "endTime", date(s(c, "endDate")).format(shown));
        });
        on("GET", "api/bff/challenge/duration/history/detail", r -> {
            JsonObject c = need("challenges", "challengeCode", r.q("code"));
            JsonObject d = challengeDuration(c);
            JsonArray un = d.getAsJsonArray("onGoingTasks");
            return o("completedTaskDetails", d.get("completedTasks"), "completedTasks", d.getAsJsonArray("completedTasks").size(),
                    "unCompletedTaskDetails", un, "unCompletedTasks", un.size(), "starTime", s(c, "startDate") + "T00:00:00", "endTime", s(c, "endDate") + "T23:59:59");
        });
        on("GET", "api/bff/challenge/history", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : rows("challenges", c -> joined(c))) l.add(challengeHistory(c));
            int size = Math.max(1, r.qi("size", 20));
            return page(l, (Math.max(1, r.qi("page", 1)) - 1) * size, size);
        });
        on("GET", "api/bff/mystery", r -> mystery());
        on("POST", "api/bff/mystery/{code}", WellnessServer::pickMystery);
        // assessments
        on("GET", "api/bff/hra/v2", r -> questions("hra", "hraAnswers"));
        on("POST", "api/bff/hra/v2", r -> { saveAnswers("hraAnswers", r.list()); t("hraReports").add(o("date", today().toString(), "items", hraReport())); return null; });
        on("GET", "api/bff/hra/v2/report/{journeyViewCode}", WellnessServer::hraReportView);
        on("GET", "api/bff/archetype", r -> questions("archetype", "archetypeAnswers"));
        on("POST", "api/bff/archetype", r -> { saveAnswers("archetypeAnswers", r.list()); return null; });
        on("GET", "api/bff/archetype/report", r -> { JsonObject seg = archetypeSegment(); if (seg == null) throw fail("The archetype quiz has not been answered"); return seg.deepCopy(); });
        // meditation and mood
        on("GET", "api/bff/mental/mood", r -> db.get("moods").deepCopy());
        on("GET", "api/bff/mental/user/mood", r -> {
            String mood = todayMood();
            return o("accountId", i(user(), "uid"), "mood", mood, "audio", mood.isEmpty() ? null : audio(recommend(mood).get(0)));
        });
        on("POST", "api/bff/mental/today/mood", r -> {
            String mood = r.q("mood");
            if (find("moods", "name", mood) == null) throw fail("Unknown mood: " + mood);
            t("moodLog").remove(firstIndex("moodLog", x -> s(x, "date").equals(today().toString())));
            t("moodLog").add(o("date", today().toString(), "mood", mood));
            return audio(recommend(mood).get(0));
        });
        on("GET", "api/bff/mental/daily/recommendations", r -> { JsonArray out = new JsonArray(); for (JsonObject x : recommend(todayMood()).subList(0, 3)) out.add(audio(x)); return out; });
        on("GET", "api/bff/mental/meditation/category", r -> {
            JsonArray out = new JsonArray();
            for (String c : audioCategories()) out.add(o("category", c, "backgroundVideoUrl", "", "audio", audio(rows("audios", x -> s(x, "category").equals(c)).get(0))));
            return out;
        });
        on("GET", "api/bff/mental/meditation/library/category", r -> {
            JsonArray out = new JsonArray();
            for (String c : audioCategories()) {
                JsonArray l = new JsonArray();
                for (JsonObject x : rows("audios", x -> s(x, "category").equals(c))) l.add(o("category", c, "backgroundVideoUrl", "", "audio", audio(x)));
                out.add(o("category", c, "audios", l));
            }
            return out;
        });
        on("GET", "api/bff/mental/meditation/library", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : rows("audios", x -> r.q("category").isEmpty() || s(x, "category").equalsIgnoreCase(r.q("category")))) {
                l.add(o("category", s(x, "category"), "backgroundVideoUrl", "", "audio", audio(x)));
            }
            int size = Math.max(1, r.qi("size", 10));
            JsonObject pg = page(l, (Math.max(1, r.qi("page", 1)) - 1) * size, size);
            return o("data", pg.get("data"), "empty", l.isEmpty(), "total", l.size(), "totalPage", (l.size() + size - 1) / size);
        });
        on("GET", "api/bff/mental/complete/{code}", r -> {
            need("audios", "code", r.v("code"));
            t("listenLog").add(o("date", today().toString(), "code", r.v("code"), "duration", r.q("duration"), "at", now()));
            return null;
        });
        on("GET", "api/bff/mental/{code}", r -> audio(need("audios", "code", r.v("code"))));
        // articles
        on("GET", "api/bff/article/search", r -> { List<JsonObject> l = articles(r.q("category"), r.q("keyword")); return page(l, r.qi("offset", 0), r.qi("limit", 10)); });
        on("GET", "api/bff/article/category", r -> db.get("articleCategories").deepCopy());
        on("GET", "api/bff/article/event/{code}", r -> { need("articles", "code", r.v("code")); t("articleEvents").add(o("code", r.v("code"), "at", now())); return null; });
        // face scan
        on("POST", "api/bff/faceScan", r -> {
            JsonObject scan = r.obj().deepCopy();
            int id = ++seq;
            scan.addProperty("id", id);
            scan.addProperty("date", today().toString());
            scan.addProperty("createdAt", now());
            t("faceScans").add(scan);
            return new JsonPrimitive(id);
        });
        // the tenant's key as the backend hands it out; the face-scan SDK's licence service refuses it
        on("GET", "api/bff/faceScan/license", r -> db.getAsJsonObject("tenant").get("faceScanLicense"));
        on("GET", "api/bff/faceScan/latest", r -> {
            List<JsonObject> l = faceScans();
            if (l.isEmpty()) return o("completed", false, "createdAt", "", "details", new JsonArray());
            JsonArray details = new JsonArray();
            for (JsonObject v : vitals(l.get(0))) {
                details.add(o("name", s(v, "name"), "code", s(v, "code"), "value", s(v, "value"), "unit", s(v, "unit"), "lokaKey", s(v, "lokaKey"), "results", v.get("results")));
            }
            return o("completed", true, "createdAt", created(l.get(0)).replace(' ', 'T'), "details", details);
        });
        on("GET", "api/bff/faceScan/{id}", r -> a(vitals(need("faceScans", "id", r.v("id")))));
        on("DELETE", "api/bff/faceScan/{id}", r -> new JsonPrimitive(t("faceScans").remove(need("faceScans", "id", r.v("id")))));
        on("GET", "api/bff/faceScan", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : faceScans()) l.add(o("id", i(x, "id"), "createdAt", created(x).replace(' ', 'T')));
            int size = Math.max(1, r.qi("size", 10));
            return page(l, (Math.max(1, r.qi("page", 1)) - 1) * size, size).get("data");
        });
        // activity tracking
        on("POST", "api/bff/activities/sync", WellnessServer::syncActivities);
        on("GET", "api/bff/activities/daily", r -> {
            JsonObject d = find("activities", "date", date(r.q("daily")).toString());
            int steps = d == null ? 0 : i(d, "steps");
            return o("steps", steps, "exerciseMinutes", d == null ? 0 : i(d, "exerciseMinutes"), "lastSyncTime", (long) num(db, "lastSyncTime"),
                    "stepsFormatted", String.format(Locale.US, "%,d", steps));
        });
        on("GET", "api/bff/activities/history", r -> {
            LocalDate first = date(r.q("firstDate"));
            return o("steps", series(first, "steps"), "activityDuration", series(first, "exerciseMinutes"));
        });
        // sleep
        on("GET", "api/bff/asleep/createAccount", r -> {
            if (!db.has("asleepAccount") || db.get("asleepAccount").isJsonNull()) {
                db.add("asleepAccount", o("nickName", s(user(), "nickName"), "regTime", now(), "userId", "asl-" + s(user(), "uid")));
            }
            return db.get("asleepAccount").deepCopy();
        });
        on("GET", "api/bff/asleep/user/latestReport", WellnessServer::asleepLatest);
        on("GET", "api/bff/asleep/summary", r -> {
            LocalDate from = date(r.q("startDate")), to = date(r.q("endDate"));
            List<JsonObject> l = rows("sleepSessions", x -> x.has("timeInBed") && !date(s(x, "date")).isBefore(from) && !date(s(x, "date")).isAfter(to));
            return o("recommend", db.get("sleepRecommend"), "sleepSummary", l.isEmpty() ? null : sleepAverage(l));
        });
        on("GET", "api/bff/asleep/report/dates", r -> {
            JsonArray out = new JsonArray();
            rows("sleepSessions", x -> x.has("timeInBed")).stream().map(x -> s(x, "date")).distinct().sorted().forEach(out::add);
            return out;
        });
        on("GET", "api/bff/asleep/report/{date}", r -> {
            JsonArray stats = new JsonArray();
            for (JsonObject x : rows("sleepSessions", x -> x.has("timeInBed") && s(x, "date").equals(r.v("date")))) stats.add(sleepBean(x));
            return o("recommend", db.get("sleepRecommend"), "sleepReportStats", stats);
        });
        on("POST", "api/bff/asleep/save/session", r -> {
            JsonObject b = r.obj();
            if (s(b, "sessionId").isEmpty()) throw fail("sessionId is required");
            // The vendor analysis can't be had, so the session is kept without stages and has no report.
            t("sleepSessions").add(o("date", today().toString(), "sessionId", s(b, "sessionId"), "uploadTime", s(b, "uploadTime"), "userId", s(b, "userId")));
            return new JsonPrimitive(true);
        });
        // providers and the discount card
        on("GET", "api/bff/provider/country", r -> distinct(rows("providers", x -> true), "country"));
        on("GET", "api/bff/provider/city", r -> distinct(rows("providers", x -> r.q("country").isEmpty() || s(x, "country").equalsIgnoreCase(r.q("country"))), "city"));
        on("GET", "api/bff/provider/type", r -> {
            JsonArray types = new JsonArray();
            for (JsonObject x : rows("providerTypes", x -> true)) types.add(o("campaignType", null, "name", s(x, "name"), "title", s(x, "title")));
            return o("campaignType", db.get("campaignTypes").deepCopy(), "providerType", types);
        });
        on("GET", "api/bff/provider/type/search", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : rows("campaignTypes", x -> true)) out.add(o("name", s(x, "name"), "title", s(x, "title"), "isCampaignType", true));
            for (JsonObject x : rows("providerTypes", x -> true)) out.add(o("name", s(x, "name"), "title", s(x, "title"), "isCampaignType", false));
            return out;
        });
        on("GET", "api/bff/provider/search", WellnessServer::providerSearch);
        on("GET", "api/bff/discountCard/user/{discountCardId}", r -> discountCard(need("discountCards", "id", r.v("discountCardId"))));
        on("POST", "api/bff/discountCard/user", r -> {
            JsonObject b = r.obj();
            String id = s(b, "discountCardId").isEmpty() ? s(b, "id") : s(b, "discountCardId");
            JsonObject card = id.isEmpty() ? t("discountCards").get(0).getAsJsonObject() : need("discountCards", "id", id);
            String name = s(b, "nickName").trim();
            if (name.isEmpty()) throw fail("nickName is required");
            card.addProperty("nickName", name);
            return discountCard(card);
        });
        // rewards market
        on("GET", "api/bff/market/summary", r -> o("availablePoints", i(db, "points"), "myVouchers", rows("vouchers", v -> voucherStatus(v) != 1).size()));
        on("GET", "api/bff/market/category", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : rows("rewardCategories", x -> true)) {
                out.add(o("id", i(c, "id"), "title", s(c, "title"), "count", rows("rewardProducts", p -> i(p, "category") == i(c, "id")).size(), "empty", ""));
            }
            return out;
        });
        on("GET", "api/bff/market/product", r -> {
            int cat = r.qi("categoryId", 0);
            List<JsonObject> l = rows("rewardProducts", p -> cat <= 0 || i(p, "category") == cat);
            JsonObject pg = page(l, r.qi("offset", 0), r.qi("limit", 10));
            pg.addProperty("type", cat);
            return pg;
        });
        on("POST", "api/bff/market/order", WellnessServer::order);
        on("GET", "api/bff/market/vouchers", r -> {
            int qt = r.qi("queryType", -1);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : rows("vouchers", v -> qt < 0 || voucherStatus(v) == qt)) {
                l.add(o("code", s(v, "code"), "name", s(v, "name"), "thumbnail", s(v, "thumbnail"), "validStatus", voucherStatus(v), "validTo", s(v, "validTo"), "userCouponCode", s(v, "userCouponCode")));
            }
            return page(l, r.qi("offset", 0), r.qi("limit", 10));
        });
        on("GET", "api/bff/market/coupon/{userCouponCode}", r -> {
            JsonObject v = need("vouchers", "userCouponCode", r.v("userCouponCode"));
            return o("code", s(v, "code"), "name", s(v, "name"), "thumbnail", s(v, "thumbnail"), "validStatus", voucherStatus(v), "validTo", s(v, "validTo"),
                    "pinCode", s(v, "pinCode"), "conditions", "Valid once until " + date(s(v, "validTo")) + ".", "redeemInfo", s(v, "description"), "link", "",
                    "fileInfo", o("attachFileUrl", "asset:voucher-" + s(v, "userCouponCode") + ".pdf", "fileName", "voucher-" + s(v, "userCouponCode") + ".pdf",
                            "fileSize", voucherPdf(v).length, "fileType", "pdf"));
        });
        on("GET", "api/bff/market/coins/history", r -> {
            List<JsonObject> l = new ArrayList<>();
            // as the history page reads it: type 1 spent, any other earned, coins without sign; createdAt in UTC
            for (JsonObject h : rows("coinHistory", x -> true)) l.add(o("coins", Math.abs(i(h, "coins")), "type", i(h, "coins") < 0 ? 1 : 2, "note", s(h, "note"),
                    "createdAt", utc(LocalDateTime.parse(created(h), STAMP))));
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "createdAt")).reversed());
            JsonObject pg = page(l, r.qi("offset", 0), r.qi("limit", 10));
            pg.addProperty("type", 0);
            return pg;
        });
        // hydration
        on("GET", "api/bff/hydration/types", r -> hydrationTypes(false));
        on("GET", "api/bff/hydration/today", r -> {
            int now = hydrationOn(today()), last = hydrationOn(today().minusDays(1));
            JsonArray recs = new JsonArray();
            hydrationRecords(today()).forEach(recs::add);
            JsonObject lv = level(now);
            return o("hydration", now, "lastHydration", last, "growth", growth(now, last), "level", s(lv, "level"), "levelIcon", s(lv, "icon"), "records", recs);
        });
        on("GET", "api/bff/hydration/week", r -> hydrationPeriod(date(r.q("startDate")), date(r.q("endDate"))));
        on("GET", "api/bff/hydration/month/{month}", r -> { YearMonth m = YearMonth.parse(r.v("month").substring(0, 7)); return hydrationPeriod(m.atDay(1), m.atEndOfMonth()); });
        on("POST", "api/bff/hydration", WellnessServer::addHydration);
        on("DELETE", "api/bff/hydration/{code}", r -> { t("hydrationLog").remove(need("hydrationLog", "code", r.v("code"))); return null; });
        on("GET", "api/bff/hydration/history", r -> {
            List<JsonObject> l = new ArrayList<>();
            rows("hydrationLog", x -> true).stream().sorted(Comparator.comparing(WellnessServer::recordedAt).reversed()).forEach(x -> l.add(hydrationRecord(x)));
            return page(l, r.qi("offset", 0), r.qi("limit", 20));
        });
        on("GET", "api/bff/hydration/widget", r -> {
            int now = hydrationOn(today());
            List<JsonObject> recs = hydrationRecords(today());
            JsonObject lv = level(now);
            return o("hydration", now, "level", s(lv, "level"), "levelIcon", s(lv, "icon"), "record", recs.isEmpty() ? null : recs.get(0), "types", hydrationTypes(true));
        });
        // nutrition
        nutritionRoutes();
        // brain games
        on("GET", "api/bff/cognitive/category", r -> db.get("cognitiveCategories").deepCopy());
        on("GET", "api/bff/cognitive/game", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : rows("games", g -> (r.q("categoryCode").isEmpty() || cats(g).contains(r.q("categoryCode")))
                    && (r.q("title").isEmpty() || s(g, "title").toLowerCase(Locale.ROOT).contains(r.q("title").toLowerCase(Locale.ROOT))))) { out.add(game(g)); }
            return out;
        });
        on("POST", "api/bff/cognitive/game/{gameCode}", r -> {
            need("games", "code", r.v("gameCode"));
            JsonObject b = r.obj();
            int score = i(b, "score");
            t("gameScores").add(o("game", r.v("gameCode"), "date", today().toString(), "score", score, "result", b));
            return null;
        });
        on("GET", "api/bff/cognitive/report/overview", r -> a(overviews()));
        on("GET", "api/bff/cognitive/report/recommendation", WellnessServer::gameRecommendations);
        on("GET", "api/bff/cognitive/report", WellnessServer::trainingBalance);
        on("GET", "api/bff/cognitive/report/game/{gameCode}", r -> gameReport(need("games", "code", r.v("gameCode"))));
        on("GET", "api/bff/cognitive/report/achievement", WellnessServer::achievements);
        on("GET", "api/bff/cognitive/report/compair", r -> {
            List<JsonObject> l = overviews();
            l.sort(Comparator.comparingInt(x -> -i(x, "progress")));
            return o("bestRank", l.get(0), "worstRank", l.get(l.size() - 1), "ranks", a(l));
        });
        on("GET", "api/bff/cognitive/report/trends/{categoryCode}/{type}", WellnessServer::gameTrends);
        // symptom checker
        on("POST", "api/bff/symptom/history", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : rows("symptomHistory", x -> s(x, "user").equals(s(user(), "userId")))) { JsonObject c = x.deepCopy(); c.addProperty("createTime", LocalDateTime.parse(created(x), STAMP).atZone(ZoneId.systemDefault()).toInstant().toString()); c.remove("date"); l.add(c); }
            int size = i(r.obj(), "limit") == 0 ? 10 : i(r.obj(), "limit");
            // the widget's only caller asks BasePagerRequest(10, 1) for its newest check: offset counts pages from 1
            return page(l, (Math.max(1, i(r.obj(), "offset")) - 1) * size, size);
        });
    }

    // ------------------------------------------------------------------ auth, translations, start-up

    private static Object refreshToken(Req r) {
        String refresh = s(r.obj(), "refreshToken");
        String oldAccess = refreshTokens.remove(refresh);
        if (oldAccess == null) return new Raw(200, "application/json; charset=utf-8",
                GSON.toJson(envelope(null, TOKEN_INVALID, "Refresh token is invalid", false)).getBytes(StandardCharsets.UTF_8));
        tokens.remove(oldAccess);
        String member = owners.getOrDefault(oldAccess, "");
        owners.remove(oldAccess);
        db = members.get(member);
        String access = "wl-" + UUID.randomUUID().toString().replace("-", "");
        String next = "wr-" + UUID.randomUUID().toString().replace("-", "");
        long ttl = (long) num(user(), "expiresIn");
        issue(access, next, ttl);
        owners.put(access, member);
        JsonObject u = user();
        return o("accessToken", access, "refreshToken", next, "bearer", "Bearer", "publicId", s(u, "publicId"), "userId", s(u, "userId"), "uid", s(u, "uid"),
                "nikeName", s(u, "nickName"), "expiresIn", ttl, "expirationTime", Instant.now().getEpochSecond() + ttl);
    }

    /** A zip of values[-lang]/strings.xml built from translations.values (key "" = default language). */
    private static Object translations(Req r) {
        JsonObject tr = db.getAsJsonObject("translations");
        if (!s(r.obj(), "version").isEmpty() && !s(r.obj(), "version").equals(s(tr, "version"))) throw fail("Unknown version " + s(r.obj(), "version"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> lang : tr.getAsJsonObject("values").entrySet()) {
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
                for (Map.Entry<String, JsonElement> e : lang.getValue().getAsJsonObject().entrySet()) {
                    String v = e.getValue().getAsString().replace("&", "&amp;").replace("<", "&lt;").replace("'", "\\'");
                    xml.append("  <string name=\"").append(e.getKey()).append("\">").append(v).append("</string>\n");
                }
                xml.append("</resources>\n");
                zip.putNextEntry(new ZipEntry((lang.getKey().isEmpty() ? "values" : "values-" + lang.getKey()) + "/strings.xml"));
                zip.write(xml.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw(200, "application/zip", bytes.toByteArray());
    }

    private static Object entryTrigger(Req r) {
        JsonArray items = new JsonArray();
        // type codes as the library's start-up tasks read them (LaunchTaskKey): "3" SDK consent, "1" carousel;
        // the HRA and archetype journeys by the keys TaskRepository compares against
        items.add(o("journeyKey", "sdk", "type", "3", "journeyViewCode", "SDK", "completed", consented("sdk"), "sdkConsentStatus", consentCommon("sdk")));
        items.add(o("journeyKey", "axA3qe3f", "type", "assessment", "journeyViewCode", "HRA", "completed", hraDone(), "sdkConsentStatus", null));
        items.add(o("journeyKey", "sTkvtsAQ", "type", "assessment", "journeyViewCode", "ARCHETYPE", "completed", archetypeSegment() != null, "sdkConsentStatus", null));
        items.add(o("journeyKey", "carousel", "type", "1", "journeyViewCode", "CAROUSEL", "completed", b(db, "carouselGotIt"), "sdkConsentStatus", null));
        return o("items", items, "route", consented("sdk") ? null : "consent", "routeParam", consented("sdk") ? null : "sdk");
    }

    // ------------------------------------------------------------------ consent

    private static List<String> scope(String name) {
        JsonObject scopes = db.getAsJsonObject("consentScopes");
        List<String> out = new ArrayList<>();
        if (scopes.has(name)) scopes.getAsJsonArray(name).forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static boolean agreed(String term) { for (JsonElement e : t("consented")) if (e.getAsString().equals(term)) return true; return false; }
    private static boolean consented(String scopeName) { return scope(scopeName).stream().allMatch(WellnessServer::agreed); }

    private static JsonArray terms(String scopeName) {
        JsonArray out = new JsonArray();
        for (String c : scope(scopeName)) out.add(o("code", c, "type", c.endsWith("PRIVACY") ? "privacy" : "terms", "updateStatus", !agreed(c)));
        return out;
    }

    private static JsonObject consentCommon(String scopeName) {
        boolean ok = consented(scopeName);
        return o("updateStatus", !ok, "agreeStatus", ok, "privacyLink", "asset:privacy-" + scopeName.toLowerCase(Locale.ROOT) + ".html?v=1",
                "termsLink", "asset:terms-" + scopeName.toLowerCase(Locale.ROOT) + ".html?v=1", "privacyTermReq", terms(scopeName),
                "termsStatus", ok ? 0 : 1, "privacyImage", "asset:consent-" + scopeName.toLowerCase(Locale.ROOT) + ".png", "widgetIcon", "asset:consent-icon.png", "reqCode", 0,
                "welcomeTitle", "Before you start", "welcomeContent", "Please review and accept the terms to continue.");
    }

    private static JsonObject consentHra(String scopeName, boolean completed) {
        JsonObject c = consentCommon(scopeName);
        c.addProperty("completed", completed);
        c.remove("agreeStatus");
        return c;
    }

    private static Object consentPillar(Req r) {
        String pv = r.q("pillarViewCode");
        JsonObject p = null;
        for (JsonObject x : rows("pillars", x -> s(x, "pillarViewCode").equals(pv))) p = x;
        if (p == null) throw fail("Unknown pillar view " + pv);
        boolean ok = consented(pv);
        return o("pillarStatus", !ok ? 1 : goal(s(p, "pillarCode"), false) != null ? 0 : 3, "agreeStatus", ok, "haveSetGoal", goal(s(p, "pillarCode"), false) != null, "engagementDisabled", false,
                "imgUri", s(p, "icon"), "pillarName", s(p, "title"), "pillarCode", s(p, "pillarCode"), "pillarViewCode", pv,
                "privacyPolicy", "asset:privacy-" + pv.toLowerCase(Locale.ROOT) + ".html?v=1", "terms", "asset:terms-" + pv.toLowerCase(Locale.ROOT) + ".html?v=1",
                "shortDescription", s(p, "description"), "privacyTerm", terms(pv), "privacyTermReq", terms(pv), "welcomeTitle", s(p, "title"), "welcomeContent", s(p, "description"));
    }

    private static Object postConsent(Req r) {
        JsonObject b = r.obj();
        Set<String> codes = new LinkedHashSet<>();
        if (!s(b, "pillarViewCode").isEmpty()) {
            if (!db.getAsJsonObject("consentScopes").has(s(b, "pillarViewCode"))) throw fail("Unknown consent scope " + s(b, "pillarViewCode"));
            codes.addAll(scope(s(b, "pillarViewCode")));
        }
        if (b.has("privacyTermReq") && b.get("privacyTermReq").isJsonArray()) { for (JsonElement e : b.getAsJsonArray("privacyTermReq")) codes.add(s(e.getAsJsonObject(), "code")); }
        codes.remove("");
        if (codes.isEmpty()) throw fail("No terms to accept");
        for (String c : codes) if (!agreed(c)) t("consented").add(c);
        return null;
    }

    // ------------------------------------------------------------------ goals, milestones, tasks

    private static JsonObject pillar(String pillarCode) {
        JsonObject p = find("pillars", "pillarCode", pillarCode);
        if (p == null) p = find("pillars", "pillarViewCode", pillarCode);
        if (p == null) throw fail("Unknown pillar " + pillarCode);
        return p;
    }

    private static JsonObject goal(String pillarCode, boolean required) {
        String pc = s(pillar(pillarCode), "pillarCode");
        JsonObject g = find("userGoals", "pillarCode", pc);
        if (g == null && required) throw fail("No goal is set for " + pc);
        return g;
    }

    private static JsonObject goalDef(JsonObject g) {
        for (JsonElement e : pillar(s(g, "pillarCode")).getAsJsonArray("goals")) { if (s(e.getAsJsonObject(), "code").equals(s(g, "goalCode"))) return e.getAsJsonObject(); }
        return new JsonObject();
    }

    /** {task definition, its pillar}. */
    private static JsonObject[] task(String code) {
        for (JsonElement pe : t("pillars")) {
            for (JsonElement te : pe.getAsJsonObject().getAsJsonArray("tasks")) {
                if (s(te.getAsJsonObject(), "code").equals(code)) return new JsonObject[]{te.getAsJsonObject(), pe.getAsJsonObject()};
            }
        }
        throw fail("Unknown task " + code);
    }

    /** A task's progress on a day: measured from the user's own data where there is any, plus what was reported for it. */
    private static int progress(String code, LocalDate d) {
        String ds = d.toString();
        int logged = 0;
        for (JsonObject x : rows("taskLog", x -> s(x, "taskCode").equals(code) && s(x, "date").equals(ds))) logged += i(x, "progress");
        switch (code) {
            case "T_WALK": { JsonObject a = find("activities", "date", ds); return Math.max(logged, a == null ? 0 : i(a, "steps")); }
            case "T_WATER":
                return logged + hydrationOn(d);
            case "T_LOGMEAL":
                return logged + (int) rows("loggedFoods", x -> s(x, "date").equals(ds)).stream().map(x -> s(x, "foodTypeCode")).distinct().count();
            case "T_MEDITATE":
                return logged + rows("listenLog", x -> s(x, "date").equals(ds)).size();
            case "T_MOOD":
                return logged + rows("moodLog", x -> s(x, "date").equals(ds)).size();
            default:
                return logged;
        }
    }

    private static boolean taskDone(JsonObject def, LocalDate d) { return progress(s(def, "code"), d) >= i(def, "targetProgress"); }

    private static JsonObject userTask(JsonObject def, JsonObject p, LocalDate d) {
        int prog = progress(s(def, "code"), d), target = i(def, "targetProgress");
        boolean route = s(def, "clickType").equals("route");
        // the library routes a task to the page its detail's clickType names (the seed's clickParam)
        JsonObject detail = o("code", s(def, "code"), "name", s(def, "name"), "icon", s(def, "icon"), "clickType", route ? s(def, "clickParam") : s(def, "clickType"), "clickParam", s(def, "clickParam"),
                "status", prog >= target ? 1 : 0, "type", 1, "day", 1, "frequencyType", 1, "frequencyValue", 1, "locales", new JsonArray());
        return o("code", s(def, "code"), "name", s(def, "name"), "description", s(def, "description"), "icon", s(def, "icon"), "buttonName", "Go",
                "challengeType", 0, "detail", detail, "eventCode", s(def, "code"), "options", new JsonArray(), "pillarName", s(p, "title"), "pillarCode", s(p, "pillarCode"),
                "progress", Math.min(prog, target), "targetProgress", target, "status", prog >= target ? 1 : 0,
                "taskType", route ? 4 : 1, "unit", s(def, "unit"),
                "userInput", "", "subsidiaryCategory", "");
    }

    /** Today's tasks of one pillar, or (pillarCode null) of every pillar with a goal plus the mystery card's. */
    private static JsonObject todayTasks(String pillarCode) {
        JsonArray list = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        JsonObject only = pillarCode == null ? null : pillar(pillarCode);
        for (JsonElement pe : t("pillars")) {
            JsonObject p = pe.getAsJsonObject();
            if (only != null ? p != only : goal(s(p, "pillarCode"), false) == null) continue;
            for (JsonElement te : p.getAsJsonArray("tasks")) if (seen.add(s(te.getAsJsonObject(), "code"))) list.add(userTask(te.getAsJsonObject(), p, today()));
        }
        if (pillarCode == null) {
            for (String c : mysteryTasks()) { JsonObject[] tp = task(c); if (seen.add(c)) list.add(userTask(tp[0], tp[1], today())); }
        }
        int open = 0;
        for (JsonElement e : list) if (i(e.getAsJsonObject(), "status") == 0) open++;
        return o("pillarName", only == null ? "" : s(only, "title"), "pillarCode", only == null ? "" : s(only, "pillarCode"), "totalTask", list.size(), "unCompleteTask", open, "userTasks", list);
    }

    private static Object postTask(Req r) {
        int amount = 0;
        try {
            amount = Math.max(1, (int) Math.round(Double.parseDouble(s(r.obj(), "input").trim())));
        } catch (NumberFormatException ignored) {
            // no number given: one more (a challenge's task: done)
        }
        for (JsonObject c : rows("challenges", c -> joined(c) && challengeStatus(c) == 1)) for (JsonElement te : c.getAsJsonArray("tasks")) {
            JsonObject ct = te.getAsJsonObject();
            if (!s(ct, "code").equals(r.v("code"))) continue;
            t("challengeLog").add(o("challengeCode", s(c, "challengeCode"), "taskCode", s(ct, "code"), "date", today().toString(), "progress", amount > 0 ? amount : i(ct, "targetProgress"), "user", s(user(), "userId")));
            return new JsonPrimitive(r.v("code"));
        }
        JsonObject[] tp = task(r.v("code"));
        boolean before = taskDone(tp[0], today());
        t("taskLog").add(o("date", today().toString(), "taskCode", r.v("code"), "progress", Math.max(1, amount), "input", s(r.obj(), "input")));
        if (!before && taskDone(tp[0], today())) earn(i(tp[0], "points"), "Task completed: " + s(tp[0], "name"));
        return new JsonPrimitive(r.v("code"));
    }

    private static Object setGoal(Req r) {
        JsonObject b = r.obj();
        JsonObject p = pillar(s(b, "pillarCode"));
        boolean known = false;
        for (JsonElement e : p.getAsJsonArray("goals")) known |= s(e.getAsJsonObject(), "code").equals(s(b, "goalCode"));
        if (!known) throw fail("Unknown goal " + s(b, "goalCode"));
        boolean msOk = false;
        for (JsonElement e : p.getAsJsonArray("milestones")) msOk |= e.getAsInt() == i(b, "mileStone");
        if (!msOk) throw fail("Unknown milestone count " + s(b, "mileStone"));
        JsonObject g = goal(s(p, "pillarCode"), false);
        if (g != null && r.method.equals("POST")) throw fail("A goal is already set for " + s(p, "pillarCode"));
        if (g == null) {
            if (r.method.equals("PUT")) throw fail("No goal to change for " + s(p, "pillarCode"));
            g = o("pillarCode", s(p, "pillarCode"), "claimed", new JsonArray());
            t("userGoals").add(g);
        }
        g.add("claimed", new JsonArray());
        g.addProperty("goalCode", s(b, "goalCode"));
        g.addProperty("mileStone", i(b, "mileStone"));
        g.addProperty("startDate", today().toString());
        g.addProperty("userGoalCode", code("UG-"));
        return null;
    }

    private static Object goalChoices(Req r) {
        JsonObject p = pillar(r.v("pillarCode"));
        JsonArray goals = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("goals")) {
            JsonObject g = e.getAsJsonObject();
            goals.add(o("code", s(g, "code"), "icon", s(g, "icon"), "name", s(g, "name"), "desc", s(g, "desc"), "rewards", i(g, "rewards"), "msRewards", i(g, "msRewards"), "rewardsEnabled", 1));
        }
        return o("selectGoal", o("goals", goals), "selectMileStone", o("mileStone", p.get("milestones").deepCopy()));
    }

    private static LocalDate start(JsonObject g) { return date(s(g, "startDate")); }
    private static int currentMilestone(JsonObject g) { long days = ChronoUnit.DAYS.between(start(g), today()); return (int) Math.max(1, Math.min(i(g, "mileStone"), days / 7 + 1)); }

    private static List<JsonObject> pillarTasks(JsonObject g) {
        List<JsonObject> l = new ArrayList<>();
        pillar(s(g, "pillarCode")).getAsJsonArray("tasks").forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static int doneOn(JsonObject g, LocalDate d) { int n = 0; for (JsonObject def : pillarTasks(g)) if (taskDone(def, d)) n++; return n; }

    private static boolean milestoneDone(JsonObject g, int ms) {
        LocalDate from = start(g).plusDays((ms - 1) * 7L);
        for (int k = 0; k < 7; k++) if (doneOn(g, from.plusDays(k)) < pillarTasks(g).size()) return false;
        return true;
    }

    private static JsonObject segment(JsonObject g, int ms) {
        LocalDate from = start(g).plusDays((ms - 1) * 7L);
        JsonArray days = new JsonArray();
        Set<String> claimed = new LinkedHashSet<>();
        g.getAsJsonArray("claimed").forEach(e -> claimed.add(e.getAsString()));
        int total = pillarTasks(g).size();
        for (int k = 0; k < 7; k++) {
            LocalDate d = from.plusDays(k);
            int done = d.isAfter(today()) ? 0 : doneOn(g, d);
            days.add(o("day", d.toString(), "completedTasks", done, "totalTasks", total, "progress", total == 0 ? 0 : (float) done / total,
                    "status", done == total ? 1 : 0, "energyStatus", claimed.contains(d.toString()) ? 1 : 0, "pending", d.isAfter(today()), "today", d.equals(today())));
        }
        int status = from.isAfter(today()) ? 0 : from.plusDays(6).isBefore(today()) ? 2 : 1;
        return o("dailySummary", days, "startDate", from.toString(), "endDate", from.plusDays(6).toString(), "milestone", ms, "status", status,
                "userGoalCode", s(g, "userGoalCode"), "goalIconUrl", s(goalDef(g), "icon"));
    }

    private static JsonObject journeyPillar(JsonObject g) {
        JsonObject p = pillar(s(g, "pillarCode"));
        JsonArray segs = new JsonArray();
        for (int ms = 1; ms <= i(g, "mileStone"); ms++) segs.add(segment(g, ms));
        return o("pillarCode", s(p, "pillarCode"), "pillarViewCode", s(p, "pillarViewCode"), "goalSegments", segs, "goalTitle", s(goalDef(g), "name"),
                "icon", s(p, "icon"), "iconUrl", s(goalDef(g), "icon"), "title", s(p, "title"));
    }

    private static int energies() { int n = 0; for (JsonElement e : t("userGoals")) n += e.getAsJsonObject().getAsJsonArray("claimed").size(); return n; }

    private static Object claimReward(Req r) {
        JsonObject b = r.obj();
        JsonObject g = find("userGoals", "userGoalCode", s(b, "userGoalCode"));
        if (g == null) throw fail("Unknown goal " + s(b, "userGoalCode"));
        int n = 0;
        for (JsonElement e : b.has("dates") ? b.getAsJsonArray("dates") : new JsonArray()) {
            String d = e.getAsString();
            boolean already = false;
            for (JsonElement c : g.getAsJsonArray("claimed")) already |= c.getAsString().equals(d);
            if (already || date(d).isAfter(today()) || doneOn(g, date(d)) < pillarTasks(g).size()) continue;
            g.getAsJsonArray("claimed").add(d);
            n++;
        }
        if (n == 0) throw fail("Nothing to claim");
        earn(n * 10, "Energy collected");
        return new JsonPrimitive(n);
    }

    private static JsonArray hubGoals() {
        JsonArray out = new JsonArray();
        for (JsonElement pe : t("pillars")) {
            JsonObject p = pe.getAsJsonObject();
            JsonObject g = goal(s(p, "pillarCode"), false);
            out.add(o("code", s(p, "pillarViewCode"), "goalStatus", g == null ? 0 : 1, "goalTitle", g == null ? "" : s(goalDef(g), "name"), "icon", g == null ? s(p, "icon") : s(goalDef(g), "icon"),
                    "name", s(p, "title"), "engagementDisabled", false, "pillarCode", s(p, "pillarCode"), "pillarDescription", s(p, "description"),
                    "pillarViewCode", s(p, "pillarViewCode"), "pillarViewIconUrl", s(p, "icon"), "pillarViewTitle", s(p, "title"), "weight", g == null ? 0 : currentMilestone(g)));
        }
        return out;
    }

    private static JsonObject journeyHub() {
        JsonArray ps = new JsonArray();
        for (JsonElement e : t("userGoals")) {
            JsonObject g = e.getAsJsonObject(), p = pillar(s(g, "pillarCode"));
            int done = doneOn(g, today()), total = pillarTasks(g).size(), completedMs = 0;
            for (int ms = 1; ms < currentMilestone(g); ms++) if (milestoneDone(g, ms)) completedMs++;
            ps.add(o("goalIconUrl", s(goalDef(g), "icon"), "goalTitle", s(goalDef(g), "name"), "pillarCode", s(p, "pillarCode"), "pillarViewCode", s(p, "pillarViewCode"),
                    "pillarViewTitle", s(p, "title"), "mileStoneSummary", o("completedMilestone", completedMs, "totalMilestone", i(g, "mileStone")),
                    "todayTaskSummary", o("completedTasks", done, "totalTasks", total, "day", today().toString(), "progress", total == 0 ? 0 : done * 100 / total, "status", done == total ? 1 : 0)));
        }
        return o("challenge", challengeWidget(), "pillars", ps);
    }

    private static Object milestoneCurrent(Req r) {
        JsonObject g = goal(r.v("pillarCode"), true), p = pillar(r.v("pillarCode"));
        JsonArray prog = new JsonArray();
        for (JsonObject def : pillarTasks(g)) {
            prog.add(o("progress", Math.min(1f, (float) progress(s(def, "code"), today()) / Math.max(1, i(def, "targetProgress"))), "status", taskDone(def, today()) ? 1 : 0));
        }
        // the goal's fields as lib_common's PillarGoalResult reads them; goalStatus 1: every milestone done
        JsonObject def = goalDef(g);
        boolean complete = true;
        for (int ms = 1; ms <= i(g, "mileStone"); ms++) complete &= milestoneDone(g, ms);
        return o("currentMilestone", currentMilestone(g), "totalMilestone", i(g, "mileStone"), "totalTask", pillarTasks(g).size(), "completedTask", doneOn(g, today()),
                "taskProgress", prog, "pillarName", s(p, "title"), "pillarDesc", s(p, "description"), "pillarIcon", s(p, "icon"),
                "goalName", s(def, "name"), "goalIcon", s(def, "icon"), "code", s(g, "userGoalCode"), "goalStatus", complete ? 1 : 0,
                "rewards", String.valueOf(i(def, "rewards")), "rewardsKey", s(db.getAsJsonObject("rewardInfo"), "rewardAlias"), "rewardsEnabled", 1);
    }

    private static Object milestoneInfo(Req r) {
        JsonObject g = goal(r.v("pillarCode"), true), p = pillar(r.v("pillarCode"));
        int ms = Integer.parseInt(r.v("mileStone").replaceAll("\\D", "").isEmpty() ? "1" : r.v("mileStone").replaceAll("\\D", ""));
        if (ms < 1 || ms > i(g, "mileStone")) throw fail("No milestone " + ms);
        LocalDate from = start(g).plusDays((ms - 1) * 7L);
        JsonArray days = new JsonArray();
        int done = 0, total = 0;
        for (int k = 0; k < 7; k++) {
            LocalDate d = from.plusDays(k);
            JsonArray infos = new JsonArray();
            boolean all = true;
            for (JsonObject def : pillarTasks(g)) {
                boolean ok = !d.isAfter(today()) && taskDone(def, d);
                all &= ok;
                done += ok ? 1 : 0;
                total++;
                infos.add(o("pillarName", s(p, "title"), "taskName", s(def, "name"), "taskStatus", ok ? 1 : 0));
            }
            days.add(o("taskInfos", infos, "status", all ? 1 : 0));
        }
        int status = from.isAfter(today()) ? 0 : from.plusDays(6).isBefore(today()) ? 2 : 1;
        return o("totalTask", total, "completedTask", done, "mileStoneStatus", status, "earned", String.valueOf(milestoneDone(g, ms) ? i(goalDef(g), "msRewards") : 0),
                "startIn", from.isAfter(today()) ? String.valueOf(ChronoUnit.DAYS.between(today(), from)) : "0", "days", days,
                "currentMilestone", currentMilestone(g), "totalMilestone", i(g, "mileStone"), "rewardsEnabled", 1);
    }

    private static Object milestoneOverview(Req r) {
        JsonObject g = goal(r.v("pillarCode"), true), p = pillar(r.v("pillarCode")), def = goalDef(g);
        int total = i(g, "mileStone"), doneMs = 0, done = 0;
        for (int ms = 1; ms <= total; ms++) if (milestoneDone(g, ms)) doneMs++;
        for (LocalDate d = start(g); !d.isAfter(today()); d = d.plusDays(1)) done += doneOn(g, d);
        long remain = Math.max(0, ChronoUnit.DAYS.between(today(), start(g).plusDays(total * 7L)));
        return o("goalName", s(def, "name"), "pillarName", s(p, "title"), "currentMilestone", currentMilestone(g), "totalMilestone", total, "remainDays", remain,
                "goalProgress", (float) doneMs / total, "totalMilestonePoint", total * i(def, "msRewards"), "earnedMilestonePoint", doneMs * i(def, "msRewards"),
                "totalGoalPoint", i(def, "rewards"), "earnedGoalPoint", doneMs == total ? i(def, "rewards") : 0, "totalTask", total * 7 * pillarTasks(g).size(),
                "completedTask", done, "userGoalCode", s(g, "userGoalCode"), "goalIcon", s(def, "icon"), "rewardsEnabled", 1);
    }

    private static JsonObject wellnessScore() {
        List<JsonObject> reps = rows("hraReports", x -> true);
        if (reps.isEmpty()) return o("completed", false, "iconUrl", "asset:score-none.png", "lastUpdate", "", "level", 0, "note", "Take the health assessment to get your score",
                "score", 0, "maxScore", 100, "levelTitle", "", "displayRule", 1);
        JsonObject last = reps.get(reps.size() - 1);
        int score = 100;
        for (JsonElement e : last.getAsJsonArray("items")) score -= (risk(e.getAsJsonObject()) - 1) * 10;
        int level = score >= 80 ? 3 : score >= 60 ? 2 : 1;
        // lastUpdate as the header reads it: an instant in UTC, yyyy-MM-dd'T'HH:mm:ss
        String updated = utc(LocalDate.parse(s(last, "date")).atStartOfDay());
        return o("completed", true, "iconUrl", "asset:score-" + level + ".png", "lastUpdate", updated, "level", level, "note", "Based on your health assessment",
                "score", score, "maxScore", 100, "levelTitle", level == 3 ? "Great" : level == 2 ? "Good" : "Needs attention", "displayRule", 1);
    }

    // ------------------------------------------------------------------ challenges, mystery
    private static boolean joined(JsonObject c) { for (JsonElement e : c.getAsJsonArray("members")) if (e.getAsString().equals(s(user(), "userId"))) return true; return false; }
    private static int challengeStatus(JsonObject c) { return today().isBefore(date(s(c, "startDate"))) ? 0 : today().isAfter(date(s(c, "endDate"))) ? 2 : 1; }

    private static JsonObject featuredChallenge() {
        JsonObject pick = null;
        for (JsonObject c : rows("challenges", c -> challengeStatus(c) != 2)) { if (joined(c)) return c; if (pick == null) pick = c; }
        return pick;
    }

    /** Progress of one challenge task on a day (daily) or since joining (duration). */
    private static int challengeProgress(JsonObject c, JsonObject ct, LocalDate d) {
        String uid = s(user(), "userId");
        int logged = 0;
        for (JsonObject x : rows("challengeLog", x -> s(x, "user").equals(uid) && s(x, "taskCode").equals(s(ct, "code")) && (d == null || s(x, "date").equals(d.toString())))) logged += i(x, "progress");
        LocalDate from = date(s(c, "joinedAt").isEmpty() ? s(c, "startDate") : s(c, "joinedAt"));
        switch (s(ct, "eventCode")) {
            case "steps":
                return Math.max(logged, d == null ? 0 : progress("T_WALK", d));
            case "hydration": {
                int days = 0;
                int goalMl = i(db, "hydrationGoal");
                for (LocalDate x = from; !x.isAfter(today()); x = x.plusDays(1)) if (hydrationOn(x) >= goalMl) days++;
                return logged + days;
            }
            case "meditation":
                return logged + rows("listenLog", x -> !date(s(x, "date")).isBefore(from)).size();
            default:
                return logged;
        }
    }

    private static JsonObject challengeResult(JsonObject c) {
        boolean in = joined(c);
        // for the user a running challenge is "new" until joined (the library's page then offers to join)
        int status = !in && challengeStatus(c) == 1 ? 0 : challengeStatus(c);
        JsonObject d = in ? (i(c, "campaignType") == 1 ? challengeDaily(c) : challengeDuration(c)) : null;
        int done = d == null ? 0 : i(d, "completedTask"), total = d == null ? c.getAsJsonArray("tasks").size() : i(d, "totalTask");
        long countdown = Math.max(0, ChronoUnit.MILLIS.between(LocalDateTime.now(), (challengeStatus(c) == 0 ? date(s(c, "startDate")) : date(s(c, "endDate")).plusDays(1)).atStartOfDay()));
        return o("challengeBackgroundUrl", s(c, "backgroundUrl"), "campaignType", i(c, "campaignType"), "challengeCode", s(c, "challengeCode"),
                "userChallengeCode", in ? "UC-" + s(c, "challengeCode") : "", "challengeStatus", status, "challengeStatusKey", status == 1 ? "ongoing" : status == 0 ? "new" : "end",
                "completedTasks", done, "totalTasks", total, "description", s(c, "description"), "earnPoints", d == null ? 0 : i(d, "earnedPoints"),
                "rewardPoints", total * i(c, "pointPerTask"), "startTime", s(c, "startDate") + "T00:00:00", "endTime", s(c, "endDate") + "T23:59:59",
                "joinedStatus", in ? 1 : 0, "leftJoinStatus", in ? 0 : 1,
                "startStatus", challengeStatus(c) == 0 ? 0 : 1, "countdown", countdown, "timeZone", s(user(), "timeZone"), "title", s(c, "title"),
                "rewardsEnabled", i(c, "rewardsEnabled"), "participants", c.getAsJsonArray("members").size());
    }

    private static JsonObject challengeWidget() {
        JsonObject c = featuredChallenge();
        if (c == null) return null;
        JsonObject r = challengeResult(c);
        long day = Math.max(0, ChronoUnit.DAYS.between(date(s(c, "startDate")), today()) + 1);
        return o("campaignType", i(c, "campaignType"), "challengeCode", s(c, "challengeCode"), "challengeStatus", i(r, "challengeStatus"), "completedTasks", i(r, "completedTasks"),
                "countDown", (long) num(r, "countdown"), "currentDay", Math.min(day, i(c, "totalDay")), "description", s(c, "description"), "endDate", s(c, "endDate"),
                "iconUrl", s(c, "iconUrl"), "onGoingIconUrl", s(c, "iconUrl"), "joinedStatus", i(r, "joinedStatus"), "startDate", s(c, "startDate"), "title", s(c, "title"),
                "totalDay", i(c, "totalDay"), "totalTasks", i(r, "totalTasks"), "startStatus", i(r, "startStatus"));
    }

    private static JsonObject challengeDaily(JsonObject c) {
        JsonArray tracks = new JsonArray();
        int done = 0, total = 0;
        LocalDate from = date(s(c, "startDate"));
        for (int k = 0; k < i(c, "totalDay"); k++) {
            LocalDate d = from.plusDays(k);
            JsonArray infos = new JsonArray(), ongoing = new JsonArray();
            int dayDone = 0;
            for (JsonElement te : c.getAsJsonArray("tasks")) {
                JsonObject ct = te.getAsJsonObject();
                int prog = d.isAfter(today()) ? 0 : challengeProgress(c, ct, d);
                boolean ok = prog >= i(ct, "targetProgress");
                dayDone += ok ? 1 : 0;
                infos.add(o("progress", Math.min(prog, i(ct, "targetProgress")), "targetProgress", i(ct, "targetProgress"), "taskName", s(ct, "name"), "taskStatus", ok ? 1 : 0));
                if (d.equals(today())) ongoing.add(challengeTask(ct, prog));
            }
            done += dayDone;
            total += c.getAsJsonArray("tasks").size();
            tracks.add(o("completedTasks", dayDone, "totalTasks", c.getAsJsonArray("tasks").size(), "status", d.isAfter(today()) ? 0 : dayDone == c.getAsJsonArray("tasks").size() ? 1 : 2,
                    "taskInfos", infos, "ongoingTaskInfos", ongoing));
        }
        int per = i(c, "pointPerTask");
        long current = Math.max(0, Math.min(i(c, "totalDay"), ChronoUnit.DAYS.between(from, today()) + 1));
        return o("backgroundImg", s(c, "backgroundUrl"), "challengeName", s(c, "title"), "completedTask", done, "currentDay", current, "dayTracks", tracks,
                "earnedPoints", done * per, "totalDays", i(c, "totalDay"), "totalPoints", total * per, "totalTask", total, "rewardsEnabled", i(c, "rewardsEnabled"));
    }

    private static JsonObject challengeTask(JsonObject ct, int prog) {
        int target = i(ct, "targetProgress");
        return o("code", s(ct, "code"), "name", s(ct, "name"), "taskName", s(ct, "name"), "description", s(ct, "description"), "eventCode", s(ct, "eventCode"), "icon", s(ct, "icon"),
                "progress", Math.min(prog, target), "targetProgress", target, "status", prog >= target ? 1 : 0, "taskStatus", prog >= target ? "completed" : "ongoing",
                "taskType", i(ct, "taskType"), "unit", s(ct, "unit"), "userInput", "", "clickParam", "", "buttonName", "Go", "subsidiaryCategory", "",
                "detail", o("type", i(ct, "taskType"), "code", s(ct, "code"), "locales", new JsonArray(), "clickType", "", "clickParam", "", "subsidiaryCategory", ""));
    }

    private static JsonObject challengeDuration(JsonObject c) {
        JsonArray done = new JsonArray(), ongoing = new JsonArray();
        for (JsonElement te : c.getAsJsonArray("tasks")) {
            JsonObject ct = te.getAsJsonObject();
            int prog = challengeProgress(c, ct, null);
            (prog >= i(ct, "targetProgress") ? done : ongoing).add(challengeTask(ct, prog));
        }
        int per = i(c, "pointPerTask"), total = c.getAsJsonArray("tasks").size();
        return o("backgroundImg", s(c, "backgroundUrl"), "challengeName", s(c, "title"), "completedTask", done.size(), "completedTasks", done, "onGoingTasks", ongoing,
                "countDown", Math.max(0, ChronoUnit.MILLIS.between(LocalDateTime.now(), date(s(c, "endDate")).plusDays(1).atStartOfDay())),
                "earnedPoints", done.size() * per, "pointPerTask", per, "startTime", s(c, "startDate") + "T00:00:00", "endTime", s(c, "endDate") + "T23:59:59", "totalPoints", total * per,
                "totalTask", total, "duration", i(c, "totalDay"), "rewardsEnabled", i(c, "rewardsEnabled"));
    }

    private static JsonObject challengeHistory(JsonObject c) {
        JsonObject r = challengeResult(c);
        return o("challengeStatus", i(r, "challengeStatus"), "challengeStatusKey", s(r, "challengeStatusKey"), "title", s(c, "title"), "description", s(c, "description"),
                "startTime", s(r, "startTime"), "endTime", s(r, "endTime"), "completedTime", i(r, "challengeStatus") == 2 ? s(r, "endTime") : null,
                "campaignType", i(c, "campaignType"), "challengeCode", s(c, "challengeCode"), "challengeBackgroundUrl", s(c, "backgroundUrl"),
                "completedTasks", i(r, "completedTasks"), "totalTasks", i(r, "totalTasks"), "earnPoints", i(r, "earnPoints"), "timeZone", s(user(), "timeZone"),
                "joinedStatus", 1, "countdown", (int) Math.min(Integer.MAX_VALUE, (long) num(r, "countdown")), "leftJoinStatus", 0, "startStatus", i(r, "startStatus"),
                "userChallengeCode", s(r, "userChallengeCode"), "rewardsEnabled", i(c, "rewardsEnabled"));
    }

    private static Object joinChallenge(Req r) {
        JsonObject c = need("challenges", "challengeCode", r.v("challengeCode"));
        if (challengeStatus(c) == 2) throw fail("This challenge has ended");
        if (joined(c)) throw fail("You have already joined this challenge");
        c.getAsJsonArray("members").add(s(user(), "userId"));
        c.addProperty("joinedAt", today().toString());
        return new JsonPrimitive("UC-" + s(c, "challengeCode"));
    }

    private static JsonObject todayCard() { JsonArray cards = t("mysteryCards"); return cards.get(today().getDayOfYear() % cards.size()).getAsJsonObject(); }
    private static JsonObject todayPick() { return find("mysteryPicks", "date", today().toString()); }

    private static List<String> mysteryTasks() {
        JsonObject pick = todayPick();
        List<String> l = new ArrayList<>();
        if (pick != null) pick.getAsJsonArray("tasks").forEach(e -> l.add(e.getAsString()));
        return l;
    }

    private static JsonArray pickedTasks() {
        JsonArray out = new JsonArray();
        for (String c : mysteryTasks()) { JsonObject[] tp = task(c); out.add(userTask(tp[0], tp[1], today())); }
        return out;
    }

    private static Object mystery() {
        JsonObject card = todayCard().deepCopy();
        card.remove("tasks");
        return o("needReset", todayPick() == null, "mystery", card, "userTasks", pickedTasks());
    }

    private static Object pickMystery(Req r) {
        JsonObject card = todayCard();
        String chosen = r.v("code");
        if (todayPick() == null) {
            JsonArray ts = new JsonArray();
            int idx = Math.floorMod(chosen.hashCode(), card.getAsJsonArray("tasks").size());
            ts.add(card.getAsJsonArray("tasks").get(idx));
            t("mysteryPicks").add(o("date", today().toString(), "card", s(card, "code"), "chosen", chosen, "tasks", ts));
        }
        return o("code", s(card, "code"), "userTasks", pickedTasks());
    }

    // ------------------------------------------------------------------ assessments

    private static JsonArray questions(String table, String answersTable) {
        JsonArray cats = t(table).deepCopy();
        Map<String, JsonElement> answers = new HashMap<>();
        for (JsonObject x : rows(answersTable, x -> true)) answers.put(s(x, "questionCode"), x.get("answers"));
        for (JsonElement ce : cats) {
            for (JsonElement qe : ce.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                JsonElement ans = answers.get(s(q, "code"));
                q.add("answers", ans == null ? JsonNull.INSTANCE : ans);
                if (ans != null && q.get("options").isJsonArray()) {
                    for (JsonElement oe : q.getAsJsonArray("options")) {
                        boolean sel = false;
                        for (JsonElement av : ans.getAsJsonArray()) sel |= av.isJsonPrimitive() && av.getAsString().equals(s(oe.getAsJsonObject(), "code"));
                        oe.getAsJsonObject().addProperty("selected", sel);
                    }
                }
            }
        }
        return cats;
    }

    private static void saveAnswers(String table, JsonArray list) {
        if (list.size() == 0) throw fail("No answers");
        for (JsonElement e : list) {
            JsonObject x = e.getAsJsonObject();
            t(table).remove(firstIndex(table, y -> s(y, "questionCode").equals(s(x, "questionCode"))));
            t(table).add(o("questionCode", s(x, "questionCode"), "answers", x.has("answers") ? x.get("answers") : new JsonArray()));
        }
    }

    private static JsonElement firstIndex(String table, Predicate<JsonObject> keep) {
        for (JsonElement e : t(table)) if (keep.test(e.getAsJsonObject())) return e;
        return new JsonPrimitive("-none-");
    }

    private static String answer(String table, String q) {
        JsonObject x = find(table, "questionCode", q);
        if (x == null || !x.get("answers").isJsonArray() || x.getAsJsonArray("answers").size() == 0) return "";
        JsonElement v = x.getAsJsonArray("answers").get(0);
        return v.isJsonPrimitive() ? v.getAsString() : s(v.getAsJsonObject(), "code");
    }

    private static boolean hraDone() { return !rows("hraReports", x -> true).isEmpty(); }

    private static JsonArray hraReport() {
        JsonArray out = new JsonArray();
        double h = 0, w = 0;
        try {
            h = Double.parseDouble(answer("hraAnswers", "HRA_HEIGHT")) / 100;
            w = Double.parseDouble(answer("hraAnswers", "HRA_WEIGHT"));
        } catch (NumberFormatException ignored) {
            // unanswered: no BMI
        }
        if (h > 0) {
            double bmi = r1(w / (h * h));
            // the level is the BMI band WellnessReportRoute reads (0 under, 1 normal, 2 over, 3 obese); the risk is in the tag
            int band = bmi < 18.5 ? 0 : bmi < 25 ? 1 : bmi < 30 ? 2 : 3;
            JsonObject bmiItem = reportItem("Hra_My_Bmi", "My BMI", band == 1 ? 1 : band == 3 ? 3 : 2, String.valueOf(bmi), "kg/m²", "A healthy BMI is between 18.5 and 24.9.");
            bmiItem.addProperty("level", band);
            out.add(bmiItem);
        }
        String smoke = answer("hraAnswers", "HRA_SMOKE");
        if (!smoke.isEmpty()) out.add(reportItem("Hra_Smoke_Behavior", "Smoke behavior", smoke.equals("Y") ? 3 : 1, smoke.equals("Y") ? "Smoker" : "Non-smoker", "", "Not smoking is the biggest step for your heart and lungs."));
        String ex = answer("hraAnswers", "HRA_EXERCISE");
        if (!ex.isEmpty()) {
            int days = Integer.parseInt(ex);
            out.add(reportItem("Hra_Physical_Activity", "Physical activity", days >= 3 ? 1 : days >= 1 ? 2 : 3, days + "+ days a week", "", "Aim for 150 minutes of activity a week."));
        }
        String st = answer("hraAnswers", "HRA_STRESS");
        if (!st.isEmpty()) out.add(reportItem("Hra_Mental_Status", "Mental status", Integer.parseInt(st) + 1, new String[]{"Rarely stressed", "Sometimes stressed", "Often stressed"}[Integer.parseInt(st)], "", "Short daily breaks lower stress."));
        return out;
    }

    private static JsonObject reportItem(String code, String name, int level, String result, String unit, String detail) {
        return o("categoryCode", code, "categoryName", name, "detail", detail, "level", level, "remark", "", "result", result, "tag", level == 1 ? "Healthy" : level == 2 ? "At risk" : "Unhealthy",
                "citation", "", "unit", unit);
    }

    /** A report item's risk from its tag: 1 healthy, 2 at risk, 3 unhealthy. */
    private static int risk(JsonObject item) { String tag = s(item, "tag"); return tag.equals("Healthy") ? 1 : tag.equals("At risk") ? 2 : 3; }

    private static Object hraReportView(Req r) {
        List<JsonObject> reps = rows("hraReports", x -> true);
        if (reps.isEmpty()) throw fail("No assessment report yet");
        JsonObject last = reps.get(reps.size() - 1);
        JsonArray ok = new JsonArray(), risk = new JsonArray(), bad = new JsonArray();
        for (JsonElement e : last.getAsJsonArray("items")) { int lv = risk(e.getAsJsonObject()); (lv == 1 ? ok : lv == 2 ? risk : bad).add(e); }
        return o("healthy", ok, "atRisk", risk, "unhealthy", bad, "assessmentDate", s(last, "date"));
    }

    private static JsonObject archetypeSegment() {
        Map<String, Integer> votes = new LinkedHashMap<>();
        for (JsonObject x : rows("archetypeAnswers", x -> true)) votes.merge(answer("archetypeAnswers", s(x, "questionCode")), 1, Integer::sum);
        votes.remove("");
        if (votes.isEmpty()) return null;
        String top = votes.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
        return db.getAsJsonObject("archetypeSegments").getAsJsonObject(top);
    }

    // ------------------------------------------------------------------ meditation
    private static String todayMood() { JsonObject m = find("moodLog", "date", today().toString()); return m == null ? "" : s(m, "mood"); }

    private static JsonObject audio(JsonObject x) {
        JsonObject a = x.deepCopy();
        List<JsonObject> heard = rows("listenLog", l -> s(l, "code").equals(s(x, "code")));
        a.addProperty("status", heard.isEmpty() ? "new" : "completed");
        a.addProperty("scoreChanges", heard.size());
        return a;
    }

    /** Audios for a mood first, then those not yet heard, then the rest. */
    private static List<JsonObject> recommend(String mood) {
        List<JsonObject> l = rows("audios", x -> true);
        l.sort(Comparator.comparingInt((JsonObject x) -> s(x, "mood").equals(mood) ? 0 : 1)
                .thenComparingInt(x -> rows("listenLog", y -> s(y, "code").equals(s(x, "code"))).size()));
        return l;
    }

    private static List<String> audioCategories() {
        List<String> l = new ArrayList<>();
        for (JsonObject x : rows("audios", x -> true)) if (!l.contains(s(x, "category"))) l.add(s(x, "category"));
        return l;
    }

    // ------------------------------------------------------------------ articles, face scan, activity, sleep

    private static List<JsonObject> articles(String category, String keyword) {
        String kw = keyword.toLowerCase(Locale.ROOT);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : rows("articles", x -> (category.isEmpty() || s(x, "category").equalsIgnoreCase(category))
                && (kw.isEmpty() || (s(x, "title") + " " + s(x, "subTitle") + " " + s(x, "keyWord")).toLowerCase(Locale.ROOT).contains(kw)))) {
            JsonObject c = x.deepCopy();
            String when = date(s(x, "date")).atTime(9, 0).format(STAMP);
            c.addProperty("createdAt", when);
            c.addProperty("publishedAt", when);
            c.addProperty("updatedAt", when);
            c.addProperty("views", rows("articleEvents", e -> s(e, "code").equals(s(x, "code"))).size());
            c.addProperty("url", s(x, "url") + "?code=" + s(x, "code"));
            l.add(c);
        }
        l.sort(Comparator.comparing((JsonObject x) -> s(x, "publishedAt")).reversed());
        return l;
    }

    private static List<JsonObject> faceScans() { List<JsonObject> l = rows("faceScans", x -> true); l.sort(Comparator.comparingInt((JsonObject x) -> i(x, "id")).reversed()); return l; }
    private static String created(JsonObject x) { return s(x, "createdAt").isEmpty() ? date(s(x, "date")).atTime(8, 0).format(STAMP) : s(x, "createdAt"); }

    /** The scan's vital signs, each judged against its normal range. */
    private static List<JsonObject> vitals(JsonObject scan) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : rows("vitalInfo", x -> true)) {
            if (!scan.has(s(v, "code")) || scan.get(s(v, "code")).isJsonNull()) continue;
            double val = num(scan, s(v, "code"));
            String judged = val < num(v, "low") ? "low" : val > num(v, "high") ? "high" : "normal";
            String shown = val == Math.rint(val) ? String.valueOf((long) val) : String.valueOf(val);
            JsonArray res = new JsonArray();
            res.add(o("code", judged, "desc", "Normal range " + s(v, "low") + "-" + s(v, "high") + " " + s(v, "unit"), "name", judged, "lokaKey", "facescan.result." + judged, "results", null, "value", judged));
            out.add(o("code", s(v, "code"), "name", s(v, "name"), "desc", s(v, "name") + " " + shown + " " + s(v, "unit"), "lokaKey", "facescan.vital." + s(v, "code"),
                    "unit", s(v, "unit"), "value", shown, "results", res));
        }
        return out;
    }

    private static Object syncActivities(Req r) {
        JsonObject b = r.obj();
        Map<String, int[]> perDay = new LinkedHashMap<>(); // date -> {steps, active s, stepsSeen, active s seen}
        ZoneId zone = ZoneId.systemDefault();
        for (String part : new String[]{"daily", "epoch"}) {
            if (!b.has(part) || !b.get(part).isJsonArray()) continue;
            for (JsonElement e : b.getAsJsonArray(part)) {
                JsonObject m = e.getAsJsonObject();
                long at = (long) num(m, part.equals("daily") ? "created_stamp_unix" : "start_timestamp_unix");
                if (at > 100_000_000_000L) at /= 1000;
                String d = Instant.ofEpochSecond(at).atZone(zone).toLocalDate().toString();
                String name = s(m, "measurement_name").toLowerCase(Locale.ROOT);
                int v = (int) Math.round(num(m, "data_value"));
                int[] acc = perDay.computeIfAbsent(d, k -> new int[4]);
                int slot = name.contains("step") ? 0 : name.contains("duration") ? 1 : -1; // activity_duration: seconds
                if (slot < 0) continue;
                if (part.equals("daily")) acc[slot] = Math.max(acc[slot], v);
                else acc[slot + 2] += v;
            }
        }
        for (Map.Entry<String, int[]> e : perDay.entrySet()) {
            JsonObject row = find("activities", "date", e.getKey());
            if (row == null) t("activities").add(row = o("date", e.getKey(), "steps", 0, "exerciseMinutes", 0));
            row.addProperty("steps", Math.max(e.getValue()[0], e.getValue()[2]));
            row.addProperty("exerciseMinutes", Math.max(e.getValue()[1], e.getValue()[3]) / 60);
        }
        db.addProperty("lastSyncTime", b.has("last_sync_time") ? (long) num(b, "last_sync_time") : System.currentTimeMillis());
        return null;
    }

    private static JsonObject series(LocalDate first, String field) {
        JsonArray data = new JsonArray();
        int sum = 0, max = 0;
        for (int k = 0; k < 7; k++) {
            LocalDate d = first.plusDays(k);
            JsonObject a = find("activities", "date", d.toString());
            int v = a == null ? 0 : i(a, field);
            sum += v;
            max = Math.max(max, v);
            data.add(o("date", d.toString(), "value", v));
        }
        int ordinate = max == 0 ? 100 : (int) (Math.ceil(max / Math.pow(10, String.valueOf(max).length() - 1)) * Math.pow(10, String.valueOf(max).length() - 1));
        return o("average", sum / 7, "data", data, "maxValue", max, "ordinate", ordinate);
    }

    private static JsonObject sleepBean(JsonObject x) {
        double bed = num(x, "timeInBed");
        LocalDate d = date(s(x, "date"));
        String bedTime = s(x, "bedTime"), wake = s(x, "wakeUpTime");
        String start = (bedTime.compareTo("12:00") > 0 ? d.minusDays(1) : d) + " " + bedTime + ":00";
        return o("startTime", start, "endTime", d + " " + wake + ":00", "sleepTime", d.toString(), "sleepLatency", i(x, "sleepLatency"),
                "deepRatio", r1(num(x, "timeInDeep") / bed * 100) / 100, "remRatio", r1(num(x, "timeInREM") / bed * 100) / 100,
                "lightRatio", r1(num(x, "timeInLight") / bed * 100) / 100, "wakeRatio", r1(num(x, "timeInWake") / bed * 100) / 100,
                "timeInWake", i(x, "timeInWake"), "timeSleepPeriod", i(x, "timeInBed") - i(x, "sleepLatency"), "timeInSleep", i(x, "timeInSleep"),
                "stableBreathRatio", num(x, "stableBreathRatio"), "timeInBed", i(x, "timeInBed"), "timeInDeep", i(x, "timeInDeep"), "timeInLight", i(x, "timeInLight"),
                "timeInREM", i(x, "timeInREM"), "breathingPattern", s(x, "breathingPattern"), "sleepStages", new JsonArray());
    }

    private static JsonObject sleepAverage(List<JsonObject> l) {
        JsonObject avg = o("date", s(l.get(l.size() - 1), "date"), "bedTime", s(l.get(l.size() - 1), "bedTime"), "wakeUpTime", s(l.get(l.size() - 1), "wakeUpTime"),
                "breathingPattern", s(l.get(l.size() - 1), "breathingPattern"));
        for (String k : new String[]{"timeInBed", "timeInSleep", "timeInWake", "timeInDeep", "timeInLight", "timeInREM", "sleepLatency", "stableBreathRatio"}) {
            double sum = 0;
            for (JsonObject x : l) sum += num(x, k);
            avg.addProperty(k, k.equals("stableBreathRatio") ? r1(sum / l.size() * 100) / 100 : Math.round(sum / l.size()));
        }
        return sleepBean(avg);
    }

    private static Object asleepLatest(Req r) {
        List<JsonObject> l = rows("sleepSessions", x -> x.has("timeInBed"));
        l.sort(Comparator.comparing(x -> s(x, "date")));
        List<JsonObject> week = rows("sleepSessions", x -> x.has("timeInBed") && !date(s(x, "date")).isBefore(today().minusDays(7)));
        JsonObject latest = l.isEmpty() ? null : l.get(l.size() - 1);
        JsonObject weekly = null;
        if (week.size() >= 3) {
            JsonObject a = sleepAverage(week);
            weekly = o("avgBedTime", s(week.get(week.size() - 1), "bedTime"), "avgSleepDuration", i(a, "timeInSleep"), "avgWakeUpTime", s(week.get(week.size() - 1), "wakeUpTime"));
        }
        // the landing reads the latest report's times as yyyy-MM-dd'T'HH:mm:ss (bed time the evening before when after noon)
        String bed = latest == null ? null : s(latest, "bedTime");
        LocalDate night = latest == null ? null : date(s(latest, "date"));
        return o("latestReport", latest == null ? null : o("bedTime", (bed.compareTo("12:00") > 0 ? night.minusDays(1) : night) + "T" + bed + ":00", "sessionId", s(latest, "sessionId"), "sleepDuration", i(latest, "timeInSleep"), "wakeUpTime", night + "T" + s(latest, "wakeUpTime") + ":00"),
                "weeklySummary", weekly, "unlockWeeklyCount", Math.max(0, 3 - week.size()));
    }

    // ------------------------------------------------------------------ providers, rewards
    private static JsonArray distinct(List<JsonObject> l, String k) { JsonArray out = new JsonArray(); l.stream().map(x -> s(x, k)).distinct().sorted().forEach(out::add); return out; }

    private static Object providerSearch(Req r) {
        String title = r.q("title").toLowerCase(Locale.ROOT);
        List<JsonObject> l = rows("providers", x -> (title.isEmpty() || (s(x, "name") + " " + s(x, "typeName")).toLowerCase(Locale.ROOT).contains(title))
                && (r.q("country").isEmpty() || s(x, "country").equalsIgnoreCase(r.q("country")) || s(x, "countryCode").equalsIgnoreCase(r.q("country")))
                && (r.q("city").isEmpty() || s(x, "city").equalsIgnoreCase(r.q("city")))
                && (r.q("type").isEmpty() || s(x, "type").equalsIgnoreCase(r.q("type")))
                && (r.q("campaignType").isEmpty() || x.getAsJsonArray("campaign").toString().contains("\"" + r.q("campaignType"))));
        int size = Math.max(1, r.qi("size", 10));
        return page(l, (Math.max(1, r.qi("page", 1)) - 1) * size, size);
    }

    private static JsonObject discountCard(JsonObject card) {
        String name = s(card, "nickName").isEmpty() ? s(user(), "nickName") : s(card, "nickName");
        return o("description", s(card, "description"), "imageUrl", s(card, "imageUrl"), "name", name, "nameVariable", card.get("nameVariable"), "title", s(card, "title"),
                "validDateVariable", card.get("validDateVariable"), "validityDate", s(card, "validityDate"));
    }

    private static int voucherStatus(JsonObject v) { LocalDate to = date(s(v, "validTo")); return to.isBefore(today()) ? 1 : !to.isAfter(today().plusDays(7)) ? 2 : 0; }

    private static Object order(Req r) {
        JsonObject b = r.obj();
        JsonArray items = b.has("items") ? b.getAsJsonArray("items") : new JsonArray();
        if (items.size() == 0) throw fail("The order is empty");
        int total = 0;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = need("rewardProducts", "code", s(it, "code"));
            total += i(p, "price") * Math.max(1, i(it, "quantity"));
        }
        if (total > i(db, "points")) throw fail("Not enough points");
        db.addProperty("points", i(db, "points") - total);
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject(), p = need("rewardProducts", "code", s(it, "code"));
            for (int k = 0; k < Math.max(1, i(it, "quantity")); k++) {
                String cc = code("UC");
                t("vouchers").add(o("userCouponCode", cc, "code", s(p, "code"), "name", s(p, "name"), "thumbnail", s(p, "thumbnail"), "description", s(p, "description"),
                        "validTo", today().plusDays(90).atTime(23, 59, 59).format(ISO), "pinCode", String.format("%06d", Math.floorMod(cc.hashCode(), 1_000_000)), "createdAt", now()));
                out.add(o("code", code("ORD"), "paymentMethod", b.has("paymentMethod") ? i(b, "paymentMethod") : 1, "status", 1, "subtotal", i(p, "price"),
                        "userCoupon", s(p, "name"), "userCouponId", seq, "userCouponCode", cc));
            }
            t("coinHistory").add(o("coins", -i(p, "price") * Math.max(1, i(it, "quantity")), "type", 2, "note", "Redeemed: " + s(p, "name"), "createdAt", now(), "date", today().toString()));
        }
        return out;
    }

    // ------------------------------------------------------------------ hydration
    private static JsonObject hydrationType(String code) { JsonObject ty = find("hydrationTypes", "code", code); if (ty == null) throw fail("Unknown drink type " + code); return ty; }

    private static JsonArray hydrationTypes(boolean shownOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject ty : rows("hydrationTypes", x -> !shownOnly || b(x, "displayed"))) {
            JsonObject c = ty.deepCopy();
            for (JsonElement v : c.getAsJsonArray("volumes")) v.getAsJsonObject().addProperty("icon", "asset:vol-" + s(v.getAsJsonObject(), "code") + ".png");
            out.add(c);
        }
        return out;
    }

    private static String recordedAt(JsonObject x) { return s(x, "date") + "T" + s(x, "time"); }

    private static JsonObject hydrationRecord(JsonObject x) {
        JsonObject ty = hydrationType(s(x, "type"));
        String at = OffsetDateTime.of(LocalDateTime.parse(recordedAt(x) + (s(x, "time").length() == 5 ? ":00" : "")), ZoneId.systemDefault().getRules().getOffset(Instant.now()))
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        return o("code", s(x, "code"), "hydration", hydrationOf(x), "recordedAt", at, "type", s(x, "type"), "typeIcon", s(ty, "icon"), "volume", i(x, "volume"),
                "volumeIcon", "asset:vol-" + s(x, "volumeType") + ".png", "volumeType", s(x, "volumeType"));
    }

    private static int hydrationOf(JsonObject x) { return x.has("hydration") ? i(x, "hydration") : i(x, "volume") * i(hydrationType(s(x, "type")), "percent") / 100; }
    private static int hydrationOn(LocalDate d) { int sum = 0; for (JsonObject x : rows("hydrationLog", x -> s(x, "date").equals(d.toString()))) sum += hydrationOf(x); return sum; }

    private static List<JsonObject> hydrationRecords(LocalDate d) {
        List<JsonObject> l = new ArrayList<>();
        rows("hydrationLog", x -> s(x, "date").equals(d.toString())).stream().sorted(Comparator.comparing(WellnessServer::recordedAt).reversed()).forEach(x -> l.add(hydrationRecord(x)));
        return l;
    }

    private static JsonObject level(int ml) {
        int pct = ml * 100 / Math.max(1, i(db, "hydrationGoal"));
        JsonObject pick = null;
        for (JsonObject lv : rows("hydrationLevels", x -> true)) if (pct >= i(lv, "min")) pick = lv;
        return pick;
    }

    private static String growth(int now, int before) {
        if (before == 0) return now == 0 ? "0%" : "+100%";
        int g = Math.round((now - before) * 100f / before);
        return (g >= 0 ? "+" : "") + g + "%";
    }

    private static JsonObject hydrationPeriod(LocalDate from, LocalDate to) {
        JsonArray values = new JsonArray();
        int sum = 0, days = 0, prev = 0;
        long len = ChronoUnit.DAYS.between(from, to) + 1;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) { int v = hydrationOn(d); values.add(o("key", d.toString(), "value", v)); sum += v; if (!d.isAfter(today())) days++; }
        for (LocalDate d = from.minusDays(len); d.isBefore(from); d = d.plusDays(1)) prev += hydrationOn(d);
        return o("hydration", sum, "avgHydration", days == 0 ? 0 : sum / days, "lastHydration", prev, "growth", growth(sum, prev), "values", values);
    }

    private static Object addHydration(Req r) {
        JsonObject b = r.obj();
        JsonObject ty = hydrationType(s(b, "type"));
        JsonObject vol = null;
        for (JsonElement v : ty.getAsJsonArray("volumes")) if (s(v.getAsJsonObject(), "code").equals(s(b, "volumeType"))) vol = v.getAsJsonObject();
        if (vol == null) throw fail("Unknown volume " + s(b, "volumeType"));
        int volume = i(vol, "value");
        JsonObject rec = o("code", code("h-"), "date", today().toString(), "time", LocalDateTime.now().toLocalTime().withNano(0).toString(), "type", s(ty, "code"), "volumeType", s(vol, "code"));
        if (volume == 0) { if (i(b, "hydration") <= 0) throw fail("Enter how much you drank"); volume = i(b, "hydration"); }
        rec.addProperty("volume", volume);
        t("hydrationLog").add(rec);
        return hydrationRecord(rec);
    }

    // ------------------------------------------------------------------ nutrition

    private static JsonObject food(String id) {
        for (JsonObject f : rows("foods", x -> true)) { if (s(f, "foodId").equals(id) || s(f, "code").equals(id) || s(f, "refCode").equals(id)) return f; }
        return null;
    }

    private static JsonObject foodByName(String name) { for (JsonObject f : rows("foods", x -> true)) if (s(f, "name").equalsIgnoreCase(name.trim())) return f; return null; }

    private static double servingWeight(JsonObject f, String unit) {
        if (f.has("servingSizes")) {
            for (JsonElement e : f.getAsJsonArray("servingSizes")) { if (s(e.getAsJsonObject(), "servingName").equalsIgnoreCase(unit)) return num(e.getAsJsonObject(), "value"); }
        }
        return num(f, "weight");
    }

    /** Nutrients of quantity × unit of a catalogue food. */
    private static JsonObject portion(JsonObject f, double quantity, String unit) {
        String u = unit == null || unit.isEmpty() ? s(f, "unitName") : unit;
        double grams = quantity * servingWeight(f, u), k = grams / Math.max(1, num(f, "weight"));
        return o("foodId", s(f, "foodId"), "code", s(f, "code"), "refCode", s(f, "refCode"), "name", s(f, "name"), "type", s(f, "type"), "group", s(f, "group"),
                "kcal", r1(num(f, "kcal") * k), "protein", r1(num(f, "protein") * k), "carbs", r1(num(f, "carbs") * k), "fat", r1(num(f, "fat") * k),
                "fiber", r1(num(f, "fiber") * k), "sugar", r1(num(f, "sugar") * k), "quantity", quantity, "unitName", u, "servingName", u, "weight", r1(grams),
                "servingSizes", f.get("servingSizes").deepCopy());
    }

    private static JsonObject ingredient(JsonObject p, String id) {
        return o("id", id, "code", s(p, "code"), "foodId", s(p, "foodId"), "name", s(p, "name"), "type", s(p, "type"), "foodTypeCode", s(p, "foodTypeCode"),
                "kcal", num(p, "kcal"), "protein", num(p, "protein"), "carbs", num(p, "carbs"), "fat", num(p, "fat"), "fiber", num(p, "fiber"), "sugar", num(p, "sugar"),
                "quantity", num(p, "quantity"), "servingName", s(p, "unitName"), "unitName", s(p, "unitName"), "weight", num(p, "weight"),
                "servingSizes", p.has("servingSizes") ? p.get("servingSizes") : new JsonArray());
    }

    /** Changes a logged entry's quantity, unit and meal, each only when one is given. */
    private static void editLoggedFood(JsonObject x, double qty, String unit, String meal) {
        if (qty > 0) x.addProperty("quantity", qty);
        if (!unit.isEmpty()) x.addProperty("unitName", unit);
        if (!meal.isEmpty()) x.addProperty("foodTypeCode", meal);
    }

    private static JsonObject loggedFood(String id) { JsonObject x = find("loggedFoods", "id", id); if (x == null) throw fail("No logged food " + id); return x; }

    /** A logged food's nutrients: stored ones for custom foods, else worked out from the catalogue. */
    private static JsonObject loggedPortion(JsonObject x) {
        JsonObject f = food(s(x, "foodId"));
        JsonObject p = f != null ? portion(f, num(x, "quantity"), s(x, "unitName")) : x.deepCopy();
        p.addProperty("foodTypeCode", s(x, "foodTypeCode"));
        return p;
    }

    private static JsonObject nutritionUser() { return db.has("nutritionUser") && db.get("nutritionUser").isJsonObject() ? db.getAsJsonObject("nutritionUser") : null; }

    /** Recommended daily intake (Mifflin-St Jeor × activity), overridden by thresholds the user set. */
    private static JsonObject nutritionUserView() {
        JsonObject u = nutritionUser();
        if (u == null) return null;
        double bmr = 10 * num(u, "weight") + 6.25 * num(u, "height") - 5 * num(u, "age") + (i(u, "gender") == 1 ? 5 : -161);
        double factor = Map.of("sedentary", 1.2, "light", 1.375, "moderate", 1.55, "active", 1.725, "very_active", 1.9,
                "once", 1.375, "twice", 1.55, "three", 1.725, "more", 1.9).getOrDefault(s(u, "activityLevel").toLowerCase(Locale.ROOT), 1.375);
        int kcal = (int) Math.round(bmr * factor);
        JsonObject v = u.deepCopy();
        v.addProperty("recommendKcal", kcal);
        v.addProperty("recommendProtein", Math.round(kcal * 0.2 / 4));
        v.addProperty("recommendCarbs", Math.round(kcal * 0.5 / 4));
        v.addProperty("recommendFat", Math.round(kcal * 0.3 / 9));
        for (String k : new String[]{"Kcal", "Protein", "Carbs", "Fat"}) {
            String th = k.toLowerCase(Locale.ROOT) + "Threshold";
            if (i(u, th) <= 0) v.addProperty(th, i(v, "recommend" + k));
        }
        return v;
    }

    private static JsonObject dailyDetail(LocalDate d, String source) {
        JsonArray types = new JsonArray();
        double kcal = 0, p = 0, c = 0, f = 0;
        for (int k = 0; k < MEALS.length; k++) {
            String meal = MEALS[k];
            JsonArray list = new JsonArray();
            double mealKcal = 0;
            for (JsonObject x : rows("loggedFoods", x -> s(x, "date").equals(d.toString()) && s(x, "foodTypeCode").equals(meal) && s(x, "source").equals(source))) {
                JsonObject q = loggedPortion(x);
                list.add(o("id", i(x, "id"), "foodId", s(q, "foodId"), "code", s(q, "code"), "name", s(q, "name"), "kcal", num(q, "kcal"), "protein", num(q, "protein"),
                        "carbs", num(q, "carbs"), "fat", num(q, "fat"), "quantity", num(x, "quantity"), "unitName", s(x, "unitName"), "weightValue", num(q, "weight"),
                        "type", s(q, "type"), "scanType", s(x, "scanType"), "scannedId", s(x, "scannedId"), "refCode", s(q, "refCode")));
                mealKcal += num(q, "kcal");
                p += num(q, "protein");
                c += num(q, "carbs");
                f += num(q, "fat");
            }
            kcal += mealKcal;
            types.add(o("typeCode", meal, "sort", k + 1, "totalKcal", r1(mealKcal), "foodList", list));
        }
        JsonObject u = nutritionUserView();
        return o("foodTypeResp", types, "meal", mealPlanState(), "totalKcal", r1(kcal), "totalProtein", r1(p), "totalCarbs", r1(c), "totalFat", r1(f),
                "kcalThreshold", u == null ? 0 : i(u, "kcalThreshold"), "proteinThreshold", u == null ? 0 : i(u, "proteinThreshold"),
                "carbsThreshold", u == null ? 0 : i(u, "carbsThreshold"), "fatThreshold", u == null ? 0 : i(u, "fatThreshold"),
                "existPassioUserInfo", u != null, "userInfo", u);
    }

    private static JsonObject searchItem(JsonObject f, double score) {
        return o("type", "food", "displayName", s(f, "name"), "stemmedDisplayName", s(f, "name").toLowerCase(Locale.ROOT), "shortName", s(f, "name"), "longName", s(f, "name") + " (" + s(f, "group") + ")",
                "scoredName", s(f, "name"), "score", score, "displayNameScore", score, "brandName", "", "iconId", s(f, "foodId"), "labelId", s(f, "foodId"), "synonymId", "",
                "recipeId", "", "referenceId", s(f, "foodId"), "resultId", s(f, "foodId"), "refCode", s(f, "refCode"), "tags", a(List.of(s(f, "group"))),
                "nutritionPreview", o("portion", o("name", s(f, "unitName"), "quantity", 1.0, "weight", o("unit", "g", "value", num(f, "weight")), "suggestedQuantity", null),
                        "calories", num(f, "kcal"), "protein", num(f, "protein"), "fat", num(f, "fat"), "carbs", num(f, "carbs"), "fiber", num(f, "fiber")));
    }

    /** Catalogue foods matching every word of the text, best first. */
    private static List<JsonObject> searchFoods(String text) {
        String[] words = text.toLowerCase(Locale.ROOT).split("[^a-z0-9]+");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : rows("foods", x -> true)) {
            String hay = (s(f, "name") + " " + s(f, "group")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= w.isEmpty() || hay.contains(w);
            if (all) l.add(f);
        }
        l.sort(Comparator.comparingInt(f -> s(f, "name").toLowerCase(Locale.ROOT).startsWith(words.length > 0 ? words[0] : "") ? 0 : 1));
        return l;
    }

    /** Food-photo recognition: the foods whose name is written in the uploaded file's name (e.g. "banana_and_oatmeal.jpg"). */
    private static Object recognise(Req r) {
        String type = r.headers.getOrDefault("content-type", "");
        String raw = new String(r.raw, StandardCharsets.ISO_8859_1);
        String fileName = "";
        int at = raw.indexOf("filename=\"");
        if (at >= 0) fileName = raw.substring(at + 10, raw.indexOf('"', at + 10));
        if (!type.contains("multipart") || at < 0) throw fail("A photo is required");
        String name = fileName.toLowerCase(Locale.ROOT).replaceAll("\\.[a-z0-9]+$", "").replaceAll("[^a-z0-9]+", " ");
        JsonArray out = new JsonArray();
        for (JsonObject f : rows("foods", x -> true)) {
            String n = s(f, "name").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
            if ((" " + name + " ").contains(" " + n + " ")) out.add(searchItem(f, 0.9));
        }
        return out;
    }

    private static JsonObject userPlan() { return db.has("userMealPlan") && db.get("userMealPlan").isJsonObject() ? db.getAsJsonObject("userMealPlan") : null; }

    private static JsonObject mealPlanState() {
        JsonObject m = userPlan();
        if (m == null) return o("day", 0, "hasMeal", false, "id", 0, "meal", "", "mealTitle", "");
        JsonObject plan = need("mealPlans", "mealPlanId", s(m, "mealPlanId"));
        long day = ChronoUnit.DAYS.between(date(s(m, "startDate")), today()) % Math.max(1, i(plan, "days")) + 1;
        return o("day", day, "hasMeal", true, "id", i(plan, "mealPlanId"), "meal", s(plan, "mealPlanLabel"), "mealTitle", s(plan, "mealPlanTitle"));
    }

    private static JsonObject joinPlan(JsonObject plan) {
        JsonArray foods = new JsonArray();
        for (JsonElement e : plan.getAsJsonArray("recipes")) {
            JsonObject rcp = e.getAsJsonObject(), f = food(s(rcp, "foodId"));
            if (f == null) continue;
            JsonObject p = portion(f, num(rcp, "quantity") == 0 ? 1 : num(rcp, "quantity"), null);
            p.addProperty("mealPlanFoodId", ++seq);
            p.addProperty("dayIndex", i(rcp, "dayIndex"));
            p.addProperty("foodTypeCode", s(rcp, "foodTypeCode"));
            p.addProperty("personalised", false);
            JsonArray ings = new JsonArray();
            for (JsonElement ie : f.getAsJsonArray("ingredients")) {
                JsonObject inf = food(ie.getAsString());
                if (inf != null) ings.add(ingredient(portion(inf, 1, null), s(inf, "foodId")));
            }
            p.add("ingredients", ings);
            foods.add(p);
        }
        db.add("userMealPlan", o("mealPlanId", i(plan, "mealPlanId"), "startDate", today().toString(), "foods", foods));
        return mealPlanState();
    }

    private static List<JsonObject> planFoods(JsonObject plan, int dayIndex) {
        JsonObject m = userPlan();
        List<JsonObject> out = new ArrayList<>();
        if (m != null && i(m, "mealPlanId") == i(plan, "mealPlanId")) {
            for (JsonElement e : m.getAsJsonArray("foods")) if (i(e.getAsJsonObject(), "dayIndex") == dayIndex) out.add(e.getAsJsonObject());
            return out;
        }
        for (JsonElement e : plan.getAsJsonArray("recipes")) {
            JsonObject rcp = e.getAsJsonObject(), f = food(s(rcp, "foodId"));
            if (f == null || i(rcp, "dayIndex") != dayIndex) continue;
            JsonObject p = portion(f, num(rcp, "quantity") == 0 ? 1 : num(rcp, "quantity"), null);
            p.addProperty("dayIndex", dayIndex);
            p.addProperty("foodTypeCode", s(rcp, "foodTypeCode"));
            p.addProperty("mealPlanFoodId", 0);
            out.add(p);
        }
        return out;
    }

    private static JsonObject foodData(JsonObject p, JsonObject plan) {
        boolean logged = !rows("mealPlanLogs", x -> i(x, "mealPlanId") == i(plan, "mealPlanId") && i(x, "dayIndex") == i(p, "dayIndex") && s(x, "foodTypeCode").equals(s(p, "foodTypeCode"))).isEmpty();
        return o("carbs", num(p, "carbs"), "code", s(p, "code"), "fat", num(p, "fat"), "foodId", s(p, "foodId"), "foodName", s(p, "name"), "name", s(p, "name"),
                "foodTypeCode", s(p, "foodTypeCode"), "kcal", num(p, "kcal"), "logged", logged, "mealPlanFoodId", i(p, "mealPlanFoodId"), "protein", num(p, "protein"),
                "quantity", num(p, "quantity"), "type", s(p, "type"), "unitName", s(p, "unitName"), "weight", num(p, "weight"));
    }

    private static JsonObject dayMeals(JsonObject plan, int dayIndex) {
        JsonObject out = o("mealPlanId", i(plan, "mealPlanId"), "dayIndex", dayIndex);
        for (String meal : MEALS) {
            JsonArray l = new JsonArray();
            for (JsonObject p : planFoods(plan, dayIndex)) if (s(p, "foodTypeCode").equals(meal)) l.add(foodData(p, plan));
            out.add((meal.equals("snacks") ? "snack" : meal) + "Data", l);
        }
        return out;
    }

    private static JsonObject planFood(String mpf) {
        JsonObject m = userPlan();
        if (m != null) for (JsonElement e : m.getAsJsonArray("foods")) if (s(e.getAsJsonObject(), "mealPlanFoodId").equals(mpf)) return e.getAsJsonObject();
        throw fail("No meal-plan food " + mpf + " in your meal plan");
    }

    /** A meal-plan food with its nutrients summed from its ingredients when it has any. */
    private static JsonObject foodDetail(JsonObject p) {
        JsonArray ings = p.has("ingredients") ? p.getAsJsonArray("ingredients") : new JsonArray();
        JsonObject totals = p;
        if (ings.size() > 0) {
            totals = new JsonObject();
            for (String k : new String[]{"kcal", "protein", "carbs", "fat", "fiber", "sugar", "weight"}) {
                double sum = 0;
                for (JsonElement e : ings) sum += num(e.getAsJsonObject(), k);
                totals.addProperty(k, r1(sum));
            }
        }
        JsonObject detail = o("kcal", num(totals, "kcal"), "protein", num(totals, "protein"), "carbs", num(totals, "carbs"), "fat", num(totals, "fat"),
                "fibers", num(totals, "fiber"), "sugars", num(totals, "sugar"), "weight", num(totals, "weight"), "quantity", num(p, "quantity"), "servingName", s(p, "unitName"),
                "ingredients", ings.deepCopy(), "serviceSizes", p.has("servingSizes") ? p.get("servingSizes") : new JsonArray(),
                "cholesterol", 0, "monounsaturatedFat", 0, "polyunsaturatedFat", 0, "satFat", 0, "transFat", 0, "sugarAlcohol", 0, "sugarsAdded", 0);
        JsonObject m = userPlan();
        return o("dayIndex", i(p, "dayIndex"), "detail", detail, "foodId", s(p, "foodId"), "foodName", s(p, "name"), "foodTypeCode", s(p, "foodTypeCode"),
                "mealPlanFoodId", i(p, "mealPlanFoodId"), "mealPlanId", m == null ? 0 : i(m, "mealPlanId"), "type", s(p, "type"),
                "carbs", num(totals, "carbs"), "code", s(p, "code"), "fat", num(totals, "fat"), "kcal", num(totals, "kcal"), "protein", num(totals, "protein"),
                "quantity", num(p, "quantity"), "unitName", s(p, "unitName"), "weight", num(totals, "weight"), "ingredient", ings.toString(), "source", "");
    }

    private static void replacePortion(JsonObject target, JsonObject p) {
        for (String k : new String[]{"foodId", "code", "refCode", "name", "type", "group", "kcal", "protein", "carbs", "fat", "fiber", "sugar", "quantity", "unitName", "servingName", "weight", "servingSizes"}) {
            if (p.has(k)) target.add(k, p.get(k).deepCopy());
        }
    }

    private static JsonObject ingredientIn(JsonObject p, String id) {
        for (JsonElement e : p.getAsJsonArray("ingredients")) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw fail("No ingredient " + id);
    }

    private static JsonObject logFood(String date, String meal, String source, JsonObject item) {
        JsonObject f = food(s(item, "foodId").isEmpty() ? s(item, "code") : s(item, "foodId"));
        double qty = num(item, "quantity") > 0 ? num(item, "quantity") : 1;
        // The nutrition (Passio) screens log with source "passio" and read their day with no source.
        JsonObject row = o("id", ++seq, "date", date, "foodTypeCode", meal, "quantity", qty, "source", "passio".equals(source) ? "" : source, "scanType", s(item, "scanType"), "scannedId", s(item, "scannedId"),
                "unitName", s(item, "unitName").isEmpty() && f != null ? s(f, "unitName") : s(item, "unitName"));
        if (f != null) {
            row.addProperty("foodId", s(f, "foodId"));
        } else {
            if (s(item, "name").isEmpty() && s(item, "foodName").isEmpty()) throw fail("Unknown food");
            for (String k : new String[]{"kcal", "protein", "carbs", "fat"}) row.addProperty(k, num(item, k));
            row.addProperty("name", s(item, "name").isEmpty() ? s(item, "foodName") : s(item, "name"));
            row.addProperty("foodId", s(item, "foodId"));
            row.addProperty("code", s(item, "code"));
            row.addProperty("refCode", s(item, "refCode"));
            row.addProperty("type", s(item, "type"));
            row.addProperty("weight", num(item, "weightValue") > 0 ? num(item, "weightValue") : num(item, "weight"));
        }
        t("loggedFoods").add(row);
        return row;
    }

    private static void nutritionRoutes() {
        on("GET", "api/bff/nutrition/user", r -> nutritionUserView());
        on("POST", "api/bff/nutrition/user", r -> {
            JsonObject b = r.obj(), u = nutritionUser() == null ? o("createTime", now()) : nutritionUser();
            String gender = s(b, "gender").toLowerCase(Locale.ROOT);
            if (!gender.isEmpty()) u.addProperty("gender", gender.startsWith("m") || gender.equals("1") ? 1 : 2);
            for (String k : new String[]{"age", "height", "weight", "kcalThreshold", "proteinThreshold", "carbsThreshold", "fatThreshold"}) {
                if (!s(b, k).isEmpty()) u.addProperty(k, num(b, k));
            }
            if (!s(b, "activityLevel").isEmpty()) u.addProperty("activityLevel", s(b, "activityLevel"));
            if (num(u, "height") <= 0 || num(u, "weight") <= 0 || num(u, "age") <= 0) throw fail("Age, height and weight are required");
            u.addProperty("source", s(b, "source"));
            u.addProperty("updateTime", now());
            db.add("nutritionUser", u);
            return nutritionUserView();
        });
        on("GET", "api/bff/nutrition/food/home/{date}", r -> dailyDetail(date(r.v("date")), r.q("source")));
        on("GET", "api/bff/nutrition/food/range", r -> {
            LocalDate from = today().minusYears(Math.max(1, r.qi("year", 1)));
            JsonArray out = new JsonArray();
            rows("loggedFoods", x -> !date(s(x, "date")).isBefore(from)).stream().map(x -> s(x, "date")).distinct().sorted().forEach(out::add);
            return out;
        });
        on("DELETE", "api/bff/nutrition/food/{id}", r -> { t("loggedFoods").remove(loggedFood(r.v("id"))); return null; });
        on("GET", "api/bff/nutrition/food/{userFoodId}/detail", r -> { JsonObject x = loggedFood(r.v("userFoodId")); return ingredient(loggedPortion(x), s(x, "id")); });
        on("POST", "api/bff/nutrition/food/logged/{userFoodId}/calculate", r -> {
            JsonObject x = loggedFood(r.v("userFoodId")), f = food(s(x, "foodId"));
            if (f == null) throw fail("Custom foods can't be recalculated");
            JsonObject b = r.obj();
            return ingredient(portion(f, num(b, "quantity") > 0 ? num(b, "quantity") : num(x, "quantity"), s(b, "servingName").isEmpty() ? s(b, "unitName") : s(b, "servingName")), s(x, "id"));
        });
        on("POST", "api/bff/nutrition/food", r -> {
            JsonObject b = r.obj();
            String meal = s(b, "foodTypeCode");
            JsonArray items = b.has("foods") ? b.getAsJsonArray("foods") : new JsonArray();
            if (items.size() == 0) throw fail("No food to log");
            // A food carrying the id of a logged entry edits that entry (and moves it to the meal,
            // when one is sent); the others are logged into the meal.
            List<JsonObject> logged = new ArrayList<>();
            for (JsonElement e : items) logged.add(find("loggedFoods", "id", s(e.getAsJsonObject(), "id")));
            if (!(meal.isEmpty() && !logged.contains(null)) && !List.of(MEALS).contains(meal)) throw fail("Unknown meal " + meal);
            String d = date(s(b, "saveTime")).toString();
            for (int k = 0; k < items.size(); k++) {
                JsonObject item = items.get(k).getAsJsonObject();
                if (logged.get(k) == null) logFood(d, meal, s(b, "source"), item);
                else editLoggedFood(logged.get(k), num(item, "quantity"), s(item, "unitName"), meal);
            }
            return null;
        });
        on("PATCH", "api/bff/nutrition/food/{mealPlanFoodId}", r -> {
            JsonObject b = r.obj(), x = find("loggedFoods", "id", r.v("mealPlanFoodId"));
            JsonObject det = b.has("detail") && b.get("detail").isJsonObject() ? b.getAsJsonObject("detail") : new JsonObject();
            double qty = num(det, "quantity");
            String unit = s(det, "servingName");
            if (x != null) {
                editLoggedFood(x, qty, unit, s(b, "foodTypeCode"));
                return null;
            }
            JsonObject p = planFood(r.v("mealPlanFoodId")), f = food(s(p, "foodId"));
            if (f != null && qty > 0) replacePortion(p, portion(f, qty, unit.isEmpty() ? s(p, "unitName") : unit));
            p.addProperty("personalised", true);
            return null;
        });
        on("GET", "api/bff/nutrition/food/similarIngredient", r -> similar(r.q("ingredientName")));
        on("GET", "api/bff/nutrition/food/similarFood", r -> similar(r.q("foodName")));
        on("GET", "api/bff/nutrition/food/similar", r -> {
            JsonObject f = food(r.q("food"));
            if (f == null) f = foodByName(r.q("food"));
            if (f == null) throw fail("Unknown food " + r.q("food"));
            JsonArray plans = new JsonArray();
            String group = s(f, "group");
            for (JsonObject plan : rows("mealPlans", x -> true)) {
                if (!r.q("mealPlan").isEmpty() && s(plan, "mealPlanId").equals(r.q("mealPlan"))) continue;
                for (JsonElement e : plan.getAsJsonArray("recipes")) {
                    JsonObject other = food(s(e.getAsJsonObject(), "foodId"));
                    if (other != null && s(other, "group").equals(group)) {
                        plans.add(o("meal", s(plan, "mealPlanLabel"), "mealPlanId", s(plan, "mealPlanId"), "mealTitle", s(plan, "mealPlanTitle")));
                        break;
                    }
                }
            }
            return o("foodSimilar", similar(s(f, "name")).size() > 0, "mealPlanSimilar", plans);
        });
        on("GET", "api/bff/nutrition/v2/food/search", r -> {
            JsonArray res = new JsonArray();
            List<JsonObject> l = searchFoods(r.q("name"));
            for (int k = 0; k < l.size(); k++) res.add(searchItem(l.get(k), r1(1.0 - k * 0.05)));
            // the search page suggests the alternate names as the member types: the foods found, then others of the first one's group
            JsonArray alt = new JsonArray();
            for (JsonObject x : l) alt.add(s(x, "name"));
            if (!l.isEmpty()) for (JsonObject x : rows("foods", x -> s(x, "group").equals(s(l.get(0), "group")) && !l.contains(x))) alt.add(s(x, "name"));
            return o("results", res, "alternateNames", alt);
        });
        on("POST", "api/bff/nutrition/v2/food/search", WellnessServer::recognise);
        on("GET", "api/bff/nutrition/v3/food/search", r -> {
            JsonArray res = new JsonArray();
            List<JsonObject> l = searchFoods(r.q("name"));
            for (int k = 0; k < l.size(); k++) {
                JsonObject f = l.get(k);
                res.add(o("carbs", num(f, "carbs"), "code", s(f, "code"), "fat", num(f, "fat"), "foodId", s(f, "foodId"), "foodTypeCode", "", "group", s(f, "group"), "id", k + 1,
                        "kcal", num(f, "kcal"), "name", s(f, "name"), "protein", num(f, "protein"), "quantity", 1.0, "score", r1(1.0 - k * 0.05), "servingSize", s(f, "unitName"),
                        "unitName", s(f, "unitName"), "weight", num(f, "weight")));
            }
            return o("data", res);
        });
        on("GET", "api/bff/nutrition/v2/food", r -> {
            JsonObject f = food(!r.q("foodId").isEmpty() ? r.q("foodId") : !r.q("refCode").isEmpty() ? r.q("refCode") : r.q("code"));
            if (f == null) throw fail("Unknown food");
            // Passio's food shape: one ingredient with its portions and its nutrients per 100 g
            JsonArray portions = new JsonArray(), nutrients = new JsonArray();
            for (JsonElement e : f.getAsJsonArray("servingSizes"))
                portions.add(o("name", s(e.getAsJsonObject(), "servingName"), "quantity", 1.0, "weight", o("unit", "g", "value", num(e.getAsJsonObject(), "value"))));
            double per100 = 100 / Math.max(1, num(f, "weight"));
            String[][] keys = {{"kcal", "calories", "kcal"}, {"protein", "protein", "g"}, {"carbs", "carbs", "g"}, {"fat", "fat", "g"}, {"fiber", "fiber", "g"}, {"sugar", "sugars", "g"}};
            for (String[] k : keys) nutrients.add(o("amount", num(f, k[0]) * per100, "nutrient", o("name", k[1], "shortName", k[1], "unit", k[2])));
            JsonObject ing = o("id", s(f, "foodId"), "name", s(f, "name"), "iconId", s(f, "foodId"), "refCode", s(f, "refCode"), "tags", a(List.of(s(f, "group"))),
                    "nutrients", nutrients, "portions", portions);
            return o("results", a(List.of(o("displayName", s(f, "name"), "internalName", s(f, "name"), "iconId", s(f, "foodId"), "type", s(f, "type"),
                    "internalId", s(f, "foodId"), "refCode", s(f, "refCode"), "portions", portions, "ingredients", a(List.of(ing))))));
        });
        on("GET", "api/bff/nutrition/v2/food/calculate", r -> {
            JsonObject f = !r.q("refCode").isEmpty() ? food(r.q("refCode")) : foodByName(r.q("foodName"));
            if (f == null) throw fail("Unknown food");
            double qty = r.q("quantity").isEmpty() ? 1 : Double.parseDouble(r.q("quantity"));
            JsonObject p = r.q("weight").isEmpty() ? portion(f, qty, null) : portion(f, qty * Double.parseDouble(r.q("weight")), "gram");
            JsonArray sizes = new JsonArray();
            for (JsonElement e : f.getAsJsonArray("servingSizes")) sizes.add(o("unit", s(e.getAsJsonObject(), "servingName"), "servingWeight", num(e.getAsJsonObject(), "value")));
            return o("servingSizes", sizes, "calories", a(List.of(o("name", "Calories", "amount", num(p, "kcal"), "unit", "kcal"))),
                    "protein", a(List.of(o("name", "Protein", "amount", num(p, "protein"), "unit", "g"))), "carbs", a(List.of(o("name", "Carbs", "amount", num(p, "carbs"), "unit", "g"))),
                    "fats", a(List.of(o("name", "Fat", "amount", num(p, "fat"), "unit", "g"))));
        });
        on("GET", "api/bff/nutrition/history", r -> {
            List<JsonObject> l = rows("foodHistory", x -> s(x, "source").equals(r.q("source")));
            JsonArray out = new JsonArray();
            for (int k = l.size() - 1; k >= 0 && out.size() < Math.max(1, r.qi("limit", 10)); k--) out.add(l.get(k));
            return out;
        });
        on("POST", "api/bff/nutrition/history", r -> {
            JsonObject b = r.obj().deepCopy();
            if (s(b, "name").isEmpty()) throw fail("name is required");
            t("foodHistory").remove(firstIndex("foodHistory", x -> s(x, "name").equalsIgnoreCase(s(b, "name")) && s(x, "source").equals(s(b, "source"))));
            t("foodHistory").add(b);
            return null;
        });
        // meal plans
        on("GET", "api/bff/nutrition/mealPlan", r -> mealPlanState());
        on("GET", "api/bff/nutrition/mealPlan/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject plan : rows("mealPlans", x -> !b(x, "custom"))) out.add(planSummary(plan));
            return out;
        });
        on("GET", "api/bff/nutrition/mealPlan/logged/days", r -> {
            JsonObject st = mealPlanState();
            JsonArray out = new JsonArray();
            rows("mealPlanLogs", x -> i(x, "mealPlanId") == i(st, "id")).stream().map(x -> i(x, "dayIndex")).distinct().sorted().forEach(out::add);
            return out;
        });
        on("GET", "api/bff/nutrition/mealPlan/recipe/personalization", r -> {
            JsonObject plan = find("mealPlans", "mealPlanTitle", r.q("mealPlanTitle"));
            JsonObject m = userPlan();
            boolean mine = plan != null && m != null && i(m, "mealPlanId") == i(plan, "mealPlanId");
            boolean changed = false;
            if (mine) for (JsonElement e : m.getAsJsonArray("foods")) changed |= b(e.getAsJsonObject(), "personalised");
            return new JsonPrimitive(changed);
        });
        on("GET", "api/bff/nutrition/mealPlan/{mealPlanId}", r -> planSummary(need("mealPlans", "mealPlanId", r.v("mealPlanId"))));
        on("GET", "api/bff/nutrition/mealPlan/{mealPlanId}/recipe/{dayIndex}", r -> {
            JsonObject plan = need("mealPlans", "mealPlanId", r.v("mealPlanId"));
            int day = Integer.parseInt(r.v("dayIndex"));
            if (day < 1 || day > i(plan, "days")) throw fail("No day " + day + " in this meal plan");
            return dayMeals(plan, day);
        });
        on("POST", "api/bff/nutrition/mealPlan/join", r -> {
            JsonObject b = r.obj();
            JsonObject plan = find("mealPlans", "mealPlanLabel", s(b, "meal"));
            if (plan == null) plan = find("mealPlans", "mealPlanId", s(b, "meal"));
            if (plan == null) throw fail("Unknown meal plan " + s(b, "meal"));
            JsonObject cur = mealPlanState();
            if (b(cur, "hasMeal") && !b(b, "relaceUserRecipe") && i(cur, "id") != i(plan, "mealPlanId")) throw fail("You already follow " + s(cur, "mealTitle"));
            return joinPlan(plan);
        });
        on("POST", "api/bff/nutrition/mealPlan", r -> {
            JsonObject b = r.obj();
            JsonArray recipes = new JsonArray();
            int days = 1;
            for (JsonElement e : b.has("recipes") ? b.getAsJsonArray("recipes") : new JsonArray()) {
                JsonObject rc = e.getAsJsonObject();
                if (food(s(rc, "foodId")) == null) throw fail("Unknown food " + s(rc, "foodId"));
                recipes.add(o("dayIndex", Math.max(1, i(rc, "dayIndex")), "foodTypeCode", s(rc, "foodTypeCode"), "foodId", s(rc, "foodId"), "quantity", num(rc, "quantity")));
                days = Math.max(days, i(rc, "dayIndex"));
            }
            if (recipes.size() == 0) throw fail("A meal plan needs recipes");
            int id = 100 + t("mealPlans").size();
            String title = s(b, "mealTitle").isEmpty() ? "My meal plan" : s(b, "mealTitle");
            JsonObject plan = o("mealPlanId", id, "mealPlanTitle", title, "mealPlanLabel", s(b, "meal").isEmpty() ? "custom-" + id : s(b, "meal"),
                    "description", "Your own meal plan", "iconUrl", "asset:plan-custom.png", "days", days, "custom", true, "recipes", recipes);
            t("mealPlans").add(plan);
            return joinPlan(plan);
        });
        on("DELETE", "api/bff/nutrition/mealPlan", r -> {
            if (userPlan() == null) throw fail("You don't follow a meal plan");
            db.add("userMealPlan", JsonNull.INSTANCE);
            return mealPlanState();
        });
        on("POST", "api/bff/nutrition/mealPlan/food", r -> {
            JsonObject b = r.obj(), st = mealPlanState();
            if (!b(st, "hasMeal") || i(st, "id") != i(b, "mealPlanId")) throw fail("You don't follow this meal plan");
            String d = date(s(b, "saveTime")).toString();
            for (JsonElement e : b.has("foods") ? b.getAsJsonArray("foods") : new JsonArray()) {
                JsonObject fd = e.getAsJsonObject();
                JsonObject p = i(fd, "mealPlanFoodId") > 0 ? planFood(s(fd, "mealPlanFoodId")) : fd;
                logFood(d, s(b, "foodTypeCode"), "", o("foodId", s(p, "foodId"), "quantity", num(p, "quantity"), "unitName", s(p, "unitName"), "name", s(p, "name"),
                        "kcal", num(p, "kcal"), "protein", num(p, "protein"), "carbs", num(p, "carbs"), "fat", num(p, "fat")));
            }
            t("mealPlanLogs").add(o("mealPlanId", i(b, "mealPlanId"), "dayIndex", i(b, "dayIndex"), "foodTypeCode", s(b, "foodTypeCode"), "date", d));
            return null;
        });
        on("GET", "api/bff/nutrition/food/{mealPlanFoodId}/ingredient", r -> foodDetail(planFood(r.v("mealPlanFoodId"))));
        on("POST", "api/bff/nutrition/food/{mealPlanFoodId}/ingredient", r -> {
            JsonObject p = planFood(r.v("mealPlanFoodId")), b = r.obj();
            JsonObject f = food(s(b, "foodId").isEmpty() ? s(b, "code") : s(b, "foodId"));
            if (f == null) throw fail("Unknown ingredient");
            // A plain food becomes its own first ingredient, so adding one keeps what was there.
            if (p.getAsJsonArray("ingredients").size() == 0) p.getAsJsonArray("ingredients").add(ingredient(p, "i" + (++seq)));
            p.getAsJsonArray("ingredients").add(ingredient(portion(f, 1, null), "i" + (++seq)));
            p.addProperty("personalised", true);
            return foodDetail(p);
        });
        on("PATCH", "api/bff/nutrition/food/{mealPlanFoodId}/ingredient", r -> {
            JsonObject p = planFood(r.v("mealPlanFoodId")), b = r.obj(), ing = ingredientIn(p, s(b, "id"));
            JsonObject f = food(s(ing, "foodId"));
            if (f == null || num(b, "ingredientQuantity") <= 0) throw fail("A quantity is required");
            JsonObject np = ingredient(portion(f, num(b, "ingredientQuantity"), s(b, "ingredientServingName")), s(ing, "id"));
            replacePortion(ing, np);
            p.addProperty("personalised", true);
            return foodDetail(p);
        });
        on("POST", "api/bff/nutrition/food/{mealPlanFoodId}/ingredient/calculate", r -> {
            JsonObject p = planFood(r.v("mealPlanFoodId")), b = r.obj(), ing = ingredientIn(p, s(b, "id"));
            JsonObject f = food(s(ing, "foodId"));
            if (f == null) throw fail("Unknown ingredient");
            return ingredient(portion(f, num(b, "ingredientQuantity") > 0 ? num(b, "ingredientQuantity") : num(ing, "quantity"), s(b, "ingredientServingName")), s(ing, "id"));
        });
        on("PATCH", "api/bff/nutrition/food/ingredient", r -> {
            JsonObject b = r.obj(), p = planFood(s(b, "mealPlanFoodId")), f = food(s(p, "foodId"));
            if (f != null && num(b, "quantity") > 0) replacePortion(p, portion(f, num(b, "quantity"), s(b, "unitName").isEmpty() ? s(p, "unitName") : s(b, "unitName")));
            p.addProperty("personalised", true);
            return null;
        });
        on("DELETE", "api/bff/nutrition/food/{mealPlanFoodId}/{ingredientId}", r -> {
            JsonObject p = planFood(r.v("mealPlanFoodId"));
            p.getAsJsonArray("ingredients").remove(ingredientIn(p, r.v("ingredientId")));
            p.addProperty("personalised", true);
            return foodDetail(p);
        });
        on("PATCH", "api/bff/nutrition/food/{mealPlanFoodId}/swap", r -> {
            JsonObject p = planFood(r.v("mealPlanFoodId")), b = r.obj();
            JsonObject f = food(s(b, "foodId").isEmpty() ? s(b, "code") : s(b, "foodId"));
            if (f == null) throw fail("Unknown food");
            replacePortion(p, portion(f, num(b, "quantity") > 0 ? num(b, "quantity") : 1, s(b, "servingName")));
            p.add("ingredients", new JsonArray());
            p.addProperty("personalised", true);
            return null;
        });
        on("PATCH", "api/bff/nutrition/food/{mealPlanFoodId}/{ingredientId}", r -> {
            JsonObject p = planFood(r.v("mealPlanFoodId")), ing = ingredientIn(p, r.v("ingredientId")), b = r.obj();
            JsonObject f = food(s(b, "foodId").isEmpty() ? s(b, "code") : s(b, "foodId"));
            if (f == null) f = foodByName(s(b, "name"));
            if (f == null) throw fail("Unknown ingredient");
            replacePortion(ing, ingredient(portion(f, num(b, "quantity") > 0 ? num(b, "quantity") : 1, s(b, "servingName")), s(ing, "id")));
            p.addProperty("personalised", true);
            return foodDetail(p);
        });
        on("POST", "api/bff/nutrition/food/{mealPlanFoodId}/calculate", r -> {
            JsonObject b = r.obj();
            JsonObject x = find("loggedFoods", "id", r.v("mealPlanFoodId"));
            JsonObject p = x != null ? loggedPortion(x) : planFood(r.v("mealPlanFoodId")).deepCopy();
            JsonObject f = food(s(p, "foodId"));
            if (f != null && num(b, "quantity") > 0) replacePortion(p, portion(f, num(b, "quantity"), s(b, "servingName").isEmpty() ? s(b, "unitName") : s(b, "servingName")));
            if (x != null) p.add("ingredients", new JsonArray());
            return foodDetail(p);
        });
    }

    private static JsonArray similar(String name) {
        JsonObject f = foodByName(name);
        if (f == null) { List<JsonObject> l = searchFoods(name); f = l.isEmpty() ? null : l.get(0); }
        JsonArray out = new JsonArray();
        if (f == null) return out;
        String group = s(f, "group"), id = s(f, "foodId");
        for (JsonObject x : rows("foods", x -> s(x, "group").equals(group) && !s(x, "foodId").equals(id))) out.add(ingredient(portion(x, 1, null), s(x, "foodId")));
        return out;
    }

    private static JsonObject planSummary(JsonObject plan) {
        JsonObject d = dayMeals(plan, 1);
        return o("mealPlanId", i(plan, "mealPlanId"), "mealPlanTitle", s(plan, "mealPlanTitle"), "mealPlanLabel", s(plan, "mealPlanLabel"), "description", s(plan, "description"),
                "iconUrl", s(plan, "iconUrl"), "breakfastData", d.get("breakfastData"), "lunchData", d.get("lunchData"), "dinnerData", d.get("dinnerData"), "snackData", d.get("snackData"));
    }

    // ------------------------------------------------------------------ brain games
    private static List<String> cats(JsonObject g) { List<String> l = new ArrayList<>(); g.getAsJsonArray("categories").forEach(e -> l.add(e.getAsString())); return l; }

    private static JsonObject game(JsonObject g) {
        JsonObject c = g.deepCopy();
        JsonArray cs = new JsonArray();
        for (String code : cats(g)) cs.add(need("cognitiveCategories", "code", code).deepCopy());
        c.add("categories", cs);
        return c;
    }

    private static List<JsonObject> scores(String gameCode) {
        List<JsonObject> l = rows("gameScores", x -> s(x, "game").equals(gameCode));
        l.sort(Comparator.comparing(x -> s(x, "date")));
        return l;
    }

    private static JsonObject reportGame(JsonObject g) {
        List<JsonObject> sc = scores(s(g, "code"));
        int best = 0, sum = 0;
        JsonArray vals = new JsonArray();
        for (JsonObject x : sc) { best = Math.max(best, i(x, "score")); sum += i(x, "score"); vals.add((double) i(x, "score")); }
        JsonObject c = game(g);
        c.addProperty("bestScore", best);
        c.addProperty("avgScore", sc.isEmpty() ? 0 : sum / sc.size());
        c.addProperty("lastScore", sc.isEmpty() ? 0 : i(sc.get(sc.size() - 1), "score"));
        c.addProperty("sessions", sc.size());
        c.add("metrics", a(List.of(o("name", "score", "values", vals))));
        return c;
    }

    /** Per category: level from the sum of best scores (one level per 500 points). */
    private static List<JsonObject> overviews() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cat : rows("cognitiveCategories", x -> true)) {
            JsonArray gs = new JsonArray();
            int total = 0;
            for (JsonObject g : rows("games", g -> cats(g).contains(s(cat, "code")))) { JsonObject rg = reportGame(g); total += i(rg, "bestScore"); gs.add(rg); }
            int level = total / 500 + 1, into = total % 500;
            out.add(o("code", s(cat, "code"), "title", s(cat, "title"), "games", gs, "level", level, "levelIcon", "asset:level-" + level + ".png", "progress", into * 100 / 500,
                    "scoreToNextLevel", 500 - into, "totalToNextLevel", 500, "topPercent", Math.max(1, 100 - total / 20)));
        }
        return out;
    }

    private static Object gameRecommendations(Req r) {
        List<JsonObject> ov = overviews();
        ov.sort(Comparator.comparingInt(x -> i(x, "level") * 1000 + i(x, "progress")));
        JsonArray out = new JsonArray();
        for (JsonObject x : ov.subList(0, Math.min(2, ov.size()))) {
            JsonObject cat = need("cognitiveCategories", "code", s(x, "code"));
            JsonObject g = rows("games", gg -> cats(gg).contains(s(cat, "code"))).stream().min(Comparator.comparingInt(gg -> scores(s(gg, "code")).size())).orElse(null);
            if (g == null) continue;
            out.add(o("code", "train-" + s(cat, "code"), "descKey", "cognitive.recommend.train", "iconUrl", s(cat, "icon"), "descParams", a(List.of(s(cat, "title"))),
                    "actionParams", a(List.of(s(g, "code"))), "actionType", 1, "category", cat.deepCopy(), "game", game(g)));
        }
        return out;
    }

    private static Object trainingBalance(Req r) {
        JsonArray freqs = new JsonArray();
        int all = rows("gameScores", x -> true).size();
        JsonObject max = null, min = null;
        for (JsonObject cat : rows("cognitiveCategories", x -> true)) {
            int n = rows("gameScores", x -> find("games", "code", s(x, "game")) != null && cats(find("games", "code", s(x, "game"))).contains(s(cat, "code"))).size();
            JsonObject f = o("name", s(cat, "title"), "percent", all == 0 ? 0 : n * 100 / all);
            freqs.add(f);
            if (max == null || i(f, "percent") > i(max, "percent")) max = f;
            if (min == null || i(f, "percent") < i(min, "percent")) min = f;
        }
        return o("frequencies", freqs, "maxFrequency", max, "minFrequency", min);
    }

    private static Object gameReport(JsonObject g) {
        JsonObject rg = reportGame(g);
        JsonArray ints = new JsonArray();
        for (JsonObject x : scores(s(g, "code"))) ints.add(i(x, "score"));
        for (String k : new String[]{"avgScore", "bestScore", "lastScore", "sessions"}) rg.addProperty(k, s(rg, k));
        rg.add("metrics", a(List.of(o("name", "score", "values", ints))));
        return rg;
    }

    private static Object achievements(Req r) {
        List<JsonObject> all = rows("gameScores", x -> true);
        Set<String> played = new LinkedHashSet<>();
        for (JsonObject x : all) { JsonObject g = find("games", "code", s(x, "game")); if (g != null) played.addAll(cats(g)); }
        boolean high = all.stream().anyMatch(x -> i(x, "score") >= 700);
        JsonArray out = new JsonArray();
        out.add(o("code", "first_game", "iconUrl", "asset:ach-first.png", "completed", !all.isEmpty()));
        out.add(o("code", "ten_games", "iconUrl", "asset:ach-ten.png", "completed", all.size() >= 10));
        out.add(o("code", "all_categories", "iconUrl", "asset:ach-all.png", "completed", played.size() >= t("cognitiveCategories").size()));
        out.add(o("code", "high_score", "iconUrl", "asset:ach-high.png", "completed", high));
        return out;
    }

    /** Best score per day over the last week (type 1) or month (type 2) for one category. */
    private static Object gameTrends(Req r) {
        String cat = r.v("categoryCode");
        int days = r.v("type").equals("2") ? 30 : 7;
        JsonArray trends = new JsonArray();
        int first = -1, last = 0, streak = 0, best = 0;
        for (int k = days - 1; k >= 0; k--) {
            String d = today().minusDays(k).toString();
            int v = 0;
            for (JsonObject x : rows("gameScores", x -> s(x, "date").equals(d) && find("games", "code", s(x, "game")) != null && cats(find("games", "code", s(x, "game"))).contains(cat))) {
                v = Math.max(v, i(x, "score"));
            }
            trends.add(o("key", d, "value", v));
            if (v > 0) {
                if (first < 0) first = v;
                last = v;
                best = Math.max(best, ++streak);
            } else { streak = 0; }
        }
        return o("bestGrowth", first < 0 ? 0 : last - first, "bestStreak", best, "trends", trends);
    }
}

