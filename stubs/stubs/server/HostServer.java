/*
 * Stand-in for the servers the eBenefit host app (com.alvilin.eBenefit) talks to: the insurer's
 * API (BASE_URL, FIX_BASE_URL, the download base, the legacy XML/SOAP api.asmx), the chat service
 * (auth.php), the hospital QR check-in SOAP service (WSMeditap.asmx), the Siloam and Siloam-demo
 * appointment APIs, GoodDoctor, AIDO and the Care Plus (DalleFen) token calls. None of these can be
 * had here, so this one local server answers them all from in-memory state seeded from
 * hostserver-data.json (beside this file) and changed by the requests.
 *
 * One server, one path prefix per base URL (ApiClient points each base URL at
 * http://127.0.0.1:PORT/<prefix>/):
 *   /api/         BASE_URL              https://api.insurer.example:4460/public/api/   (clients H, C, M, Cr)
 *   /fix/         FIX_BASE_URL          https://api.insurer.example:4450/api/          (clients L, L-Login, L-HeaderUsername, FixBaseWithOutHeader)
 *   /download/    BASE_URL_DOWNLOAD     https://api.insurer.example:4460/public/       (member-card-pdf, files/<name>, claims/<id>/<n>)
 *   /soap/        BASE_URL_PROVIDER_XML http://legacy-api.insurer.example/              (api.asmx, API.ASMX?op=EB_ClaimSummaryJSON)
 *   /scan/        BASE_URL_SCAN_MEDITAP https://tpa-wsmeditap.meditap.id/              (WSMeditap.asmx)
 *   /siloam/      BASE_URL_SILOAM       https://mysiloam-api.siloamhospitals.com/
 *   /siloamdemo/  BASE_URL_SILOAM_DEMO  https://demo.insurer.example:4442/public/api/
 *   /gooddoctor/  BASE_URL_GOOD_DOCTOR  https://portal.insurer.example/good-doctor-api/api/
 *   /chat/        BASE_URL_CHATBOT      https://client.botmaster2.botika.online/tmp/lgi/
 *   /aido/        BASE_URL_AIDO         https://aido.id/
 *   /dallefen/    getClientDalleFen     (gettoken, DalleFen-Token)
 *
 * Log-in (POST /fix/Login/login) issues the token; calls of the header client must carry it in the
 * `token` header (and `username` = policy number), else HTTP 401. Mails the real server would send
 * (activation link, reset password, contact form) go to outbox(). Start: HostServer.start(port)
 * (0 = a free port; returns the port), stop(); or `java stubs.server.HostServer [port]`.
 * The data file is read from -Dhostserver.data, the class path, or stubs/stubs/server/ under the
 * working directory.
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
import com.sun.net.httpserver.Headers;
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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requests all pass through one handler. It parses the method, first path segment, query, form
 * fields and any JSON body into a Req, then dispatches on that segment while holding the class
 * lock, so the handlers read and change the shared tables in db, the session and token maps, the
 * outbox and seq one request at a time. A field is looked up first among the JSON body's keys,
 * ignoring case, then exactly in the form and then in the query. A required field that is blank
 * throws Missing, which becomes an error shaped for that prefix, while Fail carries a ready answer
 * such as a 401. Each answer built by json passes through urls, which turns bare file names under
 * FILE_KEYS into links to download/files on this server, where png and pdf build the files when
 * asked. start sets the port that base and those links use, and calling it again reloads db and
 * clears the sessions, tokens and outbox, though seq and the hues in HUES carry over.
 */
public final class HostServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    /** String fields holding a file name that the answers turn into a URL under /download/files/. */
    private static final Set<String> FILE_KEYS = Set.of("photo", "image", "file", "thumbnail", "icon", "card", "image_url", "member_card");

    private static HttpServer http;
    private static ExecutorService pool;
    private static int port;
    private static JsonObject db;
    private static final Map<String, String> sessions = new HashMap<>();      // login token -> email
    private static final Map<String, String> appTokens = new HashMap<>();     // DalleFen client token -> client id
    private static final List<String[]> outbox = new ArrayList<>();           // {to, subject, body}
    private static LocalDateTime asAt;
    private static int seq = 1000;

    private HostServer() {
    }

    public static void main(String[] args) throws IOException {
        int p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("HostServer listening on http://127.0.0.1:" + p + "/");
    }

    /** Starts (or restarts) the server on 127.0.0.1:port with fresh seeded state; 0 picks a free port. */
    public static synchronized int start(int p) throws IOException {
        stop();
        db = JsonParser.parseString(readData()).getAsJsonObject();
        sessions.clear();
        appTokens.clear();
        outbox.clear();
        asAt = LocalDateTime.now().withNano(0);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), p), 0);
        http.createContext("/", HostServer::handle);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "hostserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        port = http.getAddress().getPort();
        return port;
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public static synchronized int port() {
        return port;
    }

    /** Base URL the app's ApiClient should use for one prefix, e.g. url("api") = http://127.0.0.1:PORT/api/. */
    public static synchronized String url(String prefix) {
        return base() + prefix + "/";
    }

    /** Mails sent so far, each {to, subject, body}. */
    public static synchronized List<String[]> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The rows one table of the state holds now, as a JSON array (e.g. "tickets": the login tickets issued). */
    public static synchronized String rows(String name) {
        return GSON.toJson(table(name));
    }

    private static String readData() throws IOException {
        String prop = System.getProperty("hostserver.data");
        if (prop != null) return Files.readString(Paths.get(prop));
        try (InputStream in = HostServer.class.getResourceAsStream("hostserver-data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path f = dir.resolve("stubs/stubs/server/hostserver-data.json");
            if (Files.exists(f)) return Files.readString(f);
        }
        throw new IOException("hostserver-data.json not found");
    }

    // ------------------------------------------------------------------ plumbing

    private static final class Req {
        String method, prefix, path, body;
        Headers headers;
        final Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        JsonElement json;

        String p(String k) {
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getKey().equalsIgnoreCase(k)) {
                        JsonElement v = e.getValue();
                        return v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
                    }
                }
            }
            String v = form.get(k);
            return v != null ? v : query.get(k);
        }

        String opt(String k) {
            String v = p(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = opt(k);
            if (v.isEmpty()) throw new Missing(k);
            return v;
        }

        String header(String k) {
            String v = headers.getFirst(k);
            return v == null ? "" : v.trim();
        }
    }

    private static final class Resp {
        final int code;
        final String type;
        final byte[] body;

        Resp(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** A required field is absent or empty. */
    private static final class Missing extends RuntimeException {
        Missing(String field) {
            super(field);
        }
    }

    /** An answer other than the normal one (401, 404, ...). */
    private static final class Fail extends RuntimeException {
        final Resp resp;

        Fail(Resp resp) {
            super("fail");
            this.resp = resp;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = parse(ex);
            synchronized (HostServer.class) {
                try {
                    resp = dispatch(r);
                } catch (Missing m) {
                    resp = missing(r.prefix, m.getMessage());
                } catch (Fail f) {
                    resp = f.resp;
                }
            }
        } catch (RuntimeException e) {
            resp = json(500, o("status", false, "message", "Server error: " + e));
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
        r.headers = ex.getRequestHeaders();
        String raw = ex.getRequestURI().getRawPath();
        String[] parts = raw.replaceFirst("^/+", "").split("/", 2);
        r.prefix = parts[0];
        r.path = parts.length > 1 ? decode(parts[1].replace("+", "%2B")) : "";
        decodeInto(ex.getRequestURI().getRawQuery(), r.query);
        r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = r.header("Content-Type").toLowerCase(Locale.ROOT);
        if (type.contains("x-www-form-urlencoded")) decodeInto(r.body, r.form);
        else if (!r.body.isBlank() && !type.contains("xml")) {
            try {
                r.json = JsonParser.parseString(r.body);
            } catch (RuntimeException ignored) {
                // not JSON: left as raw body
            }
        }
        return r;
    }

    private static void decodeInto(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static Resp json(int code, JsonElement e) {
        return new Resp(code, "application/json; charset=utf-8", GSON.toJson(urls(e)).getBytes(StandardCharsets.UTF_8));
    }

    private static Resp json(JsonElement e) {
        return json(200, e);
    }

    private static Resp xml(String s) {
        return new Resp(200, "text/xml; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Resp missing(String prefix, String field) {
        String msg = "The " + field + " field is required.";
        switch (prefix) {
            case "api":
            case "siloamdemo":
                return json(o("api_status", 0, "api_message", msg));
            case "fix":
                return json(400, o("OperationResult", 1, "OperationReason", msg, "status", false, "message", msg));
            case "siloam":
                return json(400, o("status", "FAILED", "statusCode", 400, "message", msg));
            case "soap":
            case "scan":
                return new Resp(500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                        + esc(msg) + "</faultstring></soap:Fault>").getBytes(StandardCharsets.UTF_8));
            default:
                return json(400, o("status", "failed", "message", msg));
        }
    }

    private static Fail fail(int code, JsonObject body) {
        return new Fail(json(code, body));
    }

    /** Builds a JSON object from key/value pairs. */
    private static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) obj.add((String) kv[i], el(kv[i + 1]));
        return obj;
    }

    private static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    private static JsonObject ok(String message, Object... kv) {
        JsonObject obj = o("api_status", 1, "api_message", message);
        o(kv).entrySet().forEach(e -> obj.add(e.getKey(), e.getValue()));
        return obj;
    }

    private static JsonObject no(String message) {
        return o("api_status", 0, "api_message", message);
    }

    /** Copy of e with bare file names under FILE_KEYS turned into URLs of this server. */
    private static JsonElement urls(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(urls(x)));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            if (FILE_KEYS.contains(en.getKey()) && v.isJsonPrimitive() && !v.getAsString().isEmpty() && !v.getAsString().contains("://")) {
                v = new JsonPrimitive(base() + "download/files/" + v.getAsString());
            }
            c.add(en.getKey(), urls(v));
        }
        return c;
    }

    private static String base() {
        return "http://127.0.0.1:" + port + "/";
    }

    // ------------------------------------------------------------------ state helpers

    private static JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private static List<JsonObject> rows(String name, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject first(String name, Predicate<JsonObject> keep) {
        List<JsonObject> l = rows(name, keep);
        return l.isEmpty() ? null : l.get(0);
    }

    private static String s(JsonObject obj, String k) {
        JsonElement v = obj == null ? null : obj.get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static double num(JsonObject obj, String k) {
        try {
            return Double.parseDouble(s(obj, k).replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean eq(String a, String b) {
        return a.equalsIgnoreCase(b);
    }

    private static boolean has(String hay, String needle) {
        return needle.isEmpty() || hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    private static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static JsonObject copy(JsonObject obj, String... drop) {
        JsonObject c = obj.deepCopy();
        for (String d : drop) c.remove(d);
        return c;
    }

    private static String money(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String date10(String s) {
        return s.length() >= 10 ? s.substring(0, 10) : s;
    }

    /** yyyy-MM-dd... as MM-dd-yyyy. */
    private static String mdy(String s) {
        String d = date10(s);
        return d.length() == 10 ? d.substring(5, 7) + "-" + d.substring(8, 10) + "-" + d.substring(0, 4) : d;
    }

    /** yyyy-MM-dd... as a date to show, dd MMM yyyy ("10 Aug 2025"); "" stays "". */
    private static String shown(String s) {
        String d = date10(s);
        return d.length() == 10 ? LocalDate.parse(d).format(SHOWN) : d;
    }

    private static void touch() {
        asAt = LocalDateTime.now().withNano(0);
    }

    private static JsonObject account(String email) {
        return first("accounts", a -> eq(s(a, "email"), email));
    }

    private static JsonObject memberByEmail(String email) {
        return first("members", m -> eq(s(m, "Email"), email));
    }

    /** The member holding this e-mail and the dependants on the same policy and employee id. */
    private static List<JsonObject> family(String email) {
        JsonObject me = memberByEmail(email);
        if (me == null) return new ArrayList<>();
        return rows("members", m -> s(m, "PolicyNo").equals(s(me, "PolicyNo")) && s(m, "EmpID").equals(s(me, "EmpID")));
    }

    private static JsonObject memberByAnyNo(String no) {
        String n = no.replace(" ", "");
        return first("members", m -> n.equals(s(m, "memberno")) || n.equals(s(m, "mno")) || n.equals(s(m, "CardNo").replace(" ", "")));
    }

    private static boolean memberActive(JsonObject m) {
        return eq(s(m, "ActiveStatus"), "Active") && s(m, "EndDt").compareTo(today()) >= 0;
    }

    /** Account of the session named by the `token` header, or null when no token is sent. 401 on a bad one. */
    private static JsonObject caller(Req r) {
        String token = r.header("token");
        // a signed-out app sends the literal "null" (DBS's default) as its token
        if (token.isEmpty() || token.equals("null")) return null;
        String email = sessions.get(token);
        JsonObject acc = email == null ? null : account(email);
        String user = r.header("username");
        if (acc == null || (!user.isEmpty() && !user.equals(s(acc, "policyno")))) {
            throw fail(401, o("api_status", 0, "api_message", "Unauthorized: token expired or invalid", "api_authorization", "expired"));
        }
        return acc;
    }

    private static JsonObject auth(Req r) {
        JsonObject acc = caller(r);
        if (acc == null) throw fail(401, o("api_status", 0, "api_message", "Unauthorized: token required", "api_authorization", "missing"));
        return acc;
    }

    private static void mail(String to, String subject, String body) {
        outbox.add(new String[]{to, subject, body});
    }

    private static JsonObject lippo(int result, String reason) {
        return o("OperationResult", result, "OperationReason", reason);
    }

    // ------------------------------------------------------------------ routing

    private static Resp dispatch(Req r) {
        switch (r.prefix) {
            case "fix":
                return fix(r, r.path);
            case "api":
                return api(r, r.path);
            case "download":
                return download(r, r.path);
            case "soap":
                return soap(r);
            case "scan":
                return scan(r);
            case "siloam":
                return siloam(r, r.path);
            case "siloamdemo":
                return siloamDemo(r, r.path);
            case "gooddoctor":
                return goodDoctor(r);
            case "chat":
                return chat(r);
            case "aido":
                return aido(r);
            case "dallefen":
                return dallefen(r, r.path);
            case "mypro":
                return mypro(r);
            default:
                return json(404, o("status", false, "message", "Unknown base path /" + r.prefix + "/"));
        }
    }

    /** A plain HTML page (the partners' web apps, which are hosts of their own). */
    private static Resp page(int code, String title, String text) {
        String html = "<html><head><title>" + escapeHtml(title) + "</title></head><body><h1>" + escapeHtml(title)
                + "</h1><p>" + escapeHtml(text) + "</p></body></html>";
        return new Resp(code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Resp notFound(Req r) {
        return json(404, o("status", false, "message", "No endpoint " + r.method + " /" + r.prefix + "/" + r.path));
    }

    // ------------------------------------------------------------------ FIX_BASE_URL (/fix/)

    private static Resp fix(Req r, String path) {
        caller(r); // a token, when sent, must be valid
        switch (path.toLowerCase(Locale.ROOT)) {
            case "login/login": {
                String email = r.need("email"), pw = r.need("password");
                JsonObject acc = account(email);
                if (acc == null) return json(lippo(1, "Email address is not registered"));
                if (!s(acc, "password").equals(pw)) return json(lippo(1, "Invalid email or password"));
                if (!acc.get("active").getAsBoolean()) return json(lippo(1, "Your account is not activated yet, please check your e-mail"));
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, s(acc, "email"));
                JsonObject me = memberByEmail(email);
                String policy = me != null && memberActive(me) ? s(acc, "policyno") : "";
                JsonObject res = lippo(0, "Login success");
                res.add("id", acc.get("id"));
                res.addProperty("email", s(acc, "email"));
                res.addProperty("fullname", s(acc, "fullname"));
                res.addProperty("policyno", policy);
                res.addProperty("tokenCode", token);
                return json(res);
            }
            case "login/newregister": {
                String email = r.need("email"), name = r.need("fullname"), pw = r.need("password");
                JsonObject me = memberByEmail(email);
                if (me == null) return json(lippo(1, "Email address is not found"));
                if (account(email) != null) return json(lippo(1, "Email address is already registered"));
                int id = table("accounts").size() + 1 + seq++;
                String code = UUID.randomUUID().toString();
                table("accounts").add(o("id", id, "email", email, "password", pw, "fullname", name, "policyno", s(me, "PolicyNo"),
                        "active", false, "activation", code));
                mail(email, "Activate your account", base() + "fix/Login/activate?code=" + code);
                touch();
                return json(lippo(0, "Registration success, please check your e-mail to activate your account"));
            }
            case "login/activate": {
                String code = r.need("code");
                JsonObject acc = first("accounts", a -> code.equals(s(a, "activation")));
                if (acc == null) return json(lippo(1, "Activation code is not valid"));
                acc.addProperty("active", true);
                acc.remove("activation");
                return json(lippo(0, "Your account is active"));
            }
            case "login/resendactivation": {
                JsonObject acc = account(r.need("email"));
                if (acc == null) return json(lippo(1, "Email address is not found"));
                if (acc.get("active").getAsBoolean()) return json(lippo(1, "Your account is already active"));
                mail(s(acc, "email"), "Activate your account", base() + "fix/Login/activate?code=" + s(acc, "activation"));
                return json(lippo(0, "Activation e-mail has been sent"));
            }
            case "login/changepassword": {
                JsonObject acc = account(r.need("email"));
                String old = r.need("oldpassword"), pw = r.need("newpassword");
                if (acc == null) return json(lippo(1, "Email address is not found"));
                if (!s(acc, "password").equals(old)) return json(lippo(1, "Old password is wrong"));
                acc.addProperty("password", pw);
                return json(lippo(0, "Password has been changed"));
            }
            case "login/forgotpassword": {
                JsonObject acc = account(r.need("email"));
                if (acc == null) return json(lippo(1, "Email address is not found"));
                String pw = UUID.randomUUID().toString().substring(0, 8);
                acc.addProperty("password", pw);
                sessions.values().removeIf(e -> eq(e, s(acc, "email")));
                mail(s(acc, "email"), "Your new password", pw);
                return json(lippo(0, "A new password has been sent to your e-mail"));
            }
            case "login/removeuser": {
                String email = r.need("email"), pw = r.need("password");
                JsonObject acc = account(email);
                if (acc == null || !s(acc, "password").equals(pw)) return json(lippo(1, "Invalid email or password"));
                table("accounts").remove(acc);
                sessions.values().removeIf(e -> eq(e, email));
                return json(lippo(0, "Your account has been removed"));
            }
            case "member/member":
            case "member/memberprovider":
            case "member/member-eclaim":
            case "member/memberclaim": {
                String policy = r.opt("policyno");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject m : filter(family(r.need("email")), m -> policy.isEmpty() || policy.equals(s(m, "PolicyNo")))) out.add(membership(m));
                return json(arr(out));
            }
            case "member/memberdetail_v2": {
                String mno = r.need("mno"), policy = r.opt("PolicyNo");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject m : rows("members", m -> mno.equals(s(m, "mno")) && (policy.isEmpty() || policy.equals(s(m, "PolicyNo"))))) {
                    JsonObject d = copy(m);
                    d.addProperty("MemberNo", s(m, "memberno"));
                    // the member data screen prints it as sent; the Good Doctor sign-in reads dd MMM yyyy
                    d.addProperty("BirthDate", shown(s(m, "BirthDate")));
                    out.add(d);
                }
                return json(arr(out));
            }
            case "member/memberbankaccount": {
                String policy = r.need("policyno"), emp = r.opt("empid");
                return json(arr(rows("bankAccounts", b -> policy.equals(s(b, "PolicyNo")) && (emp.isEmpty() || emp.equals(s(b, "EmpID"))))));
            }
            case "member/memberbenefit":
            case "member/memberbenefitall": {
                JsonObject m = memberByAnyNo(r.need("memberno"));
                if (m == null) return json(new JsonArray());
                String on = date10(r.opt("dischargedate"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject b : benefitsOf(m)) {
                    if (!on.isEmpty() && date10(s(b, "EffectiveDate")).compareTo(on) > 0) continue;
                    out.add(o("Benefit", s(b, "Benefit"), "EffectiveDate", s(b, "EffectiveDate"), "BenefitSort", s(b, "BenefitSort")));
                }
                out.sort(Comparator.comparing(x -> s(x, "BenefitSort")));
                return json(arr(out));
            }
            case "member/benefit-limit-summary":
                return benefitLimit(r.need("MNo"), r.need("ProductType"));
            case "member/member-menu": {
                JsonObject acc = account(r.need("email"));
                JsonObject menu = acc == null ? null : first("memberMenus", x -> s(x, "PolicyNo").equals(s(acc, "policyno")));
                if (menu == null) return json(o("status", false, "message", "Member not found", "data", null));
                return json(o("status", true, "message", "success", "data", copy(menu, "PolicyNo")));
            }
            case "member/check-privacy-policy": {
                JsonObject acc = account(r.need("email"));
                boolean accepted = acc != null && "YES".equalsIgnoreCase(s(acc, "privacy_policy"));
                return json(lippo(accepted ? 0 : 1, accepted ? "Privacy policy accepted" : "Privacy policy not accepted yet"));
            }
            case "member/postlogin-privacy-policy":
            case "member/prelogin-privacy-policy": {
                String email = r.need("email");
                JsonObject consent = o("email", email, "privacy_policy", r.need("privacy_policy"), "accept_promotion", r.opt("accept_promotion"),
                        "platform", r.opt("platform"), "created_at", now());
                table("consents").add(consent);
                JsonObject acc = account(email);
                if (acc != null) {
                    acc.addProperty("privacy_policy", s(consent, "privacy_policy"));
                    acc.addProperty("accept_promotion", s(consent, "accept_promotion"));
                }
                return json(o("status", true, "message", "Consent saved", "OperationResult", 0, "OperationReason", "Consent saved"));
            }
            case "member/member-profile": {
                JsonObject m = memberByEmail(r.need("email"));
                if (m == null) return json(o("status", false, "message", "Member not found", "data", null));
                JsonArray data = new JsonArray();
                data.add(o("ProfileName", s(m, "MemberName"), "BirthDate", s(m, "BirthDate"), "MaritalStatus", s(m, "MaritalStatus"), "Email", s(m, "Email")));
                return json(o("status", true, "message", "success", "data", data));
            }
            case "claim/claim": {
                List<JsonObject> fam = family(r.need("email"));
                String policy = r.opt("policyno"), memberNo = r.opt("memberno"), from = date10(r.opt("StartDate")), to = date10(r.opt("EndDate"));
                String status = r.opt("ClaimStatus");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : rows("claims", c -> true)) {
                    boolean mine = fam.stream().anyMatch(m -> s(m, "memberno").equals(s(c, "MemberNo")) && s(m, "PolicyNo").equals(s(c, "PolicyNo")));
                    String d = date10(s(c, "HOReceiveDate"));
                    if (!mine || (!policy.isEmpty() && !policy.equals(s(c, "PolicyNo"))) || (!memberNo.isEmpty() && !memberNo.equals(s(c, "MemberNo")))) continue;
                    if ((!from.isEmpty() && d.compareTo(from) < 0) || (!to.isEmpty() && d.compareTo(to) > 0)) continue;
                    if (!status.isEmpty() && !eq(status, s(c, "ClaimStatus"))) continue;
                    JsonObject x = copy(c, "lines");
                    // the row prints AdmissionDate as sent and parses DischargeDate (yyyy-MM-ddTHH:mm:ss)
                    x.addProperty("AdmissionDate", shown(s(c, "AdmissionDate")));
                    x.addProperty("SortAdmissionDate", s(c, "AdmissionDate"));
                    out.add(x);
                }
                out.sort(Comparator.comparing((JsonObject x) -> s(x, "SortAdmissionDate")).reversed());
                return json(arr(out));
            }
            case "claim/claimsummary": {
                // One row per family member (SummaryClaims): policy period as MM-dd-yyyy and, per benefit item,
                // "name;paid on inpatient claims;paid on other claims".
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject m : family(r.need("email"))) {
                    Map<String, double[]> paid = new LinkedHashMap<>();
                    for (JsonObject c : rows("claims", c -> s(c, "MemberNo").equals(s(m, "memberno")))) {
                        int col = eq(s(c, "Benefit"), "Inpatient") ? 0 : 1;
                        for (JsonElement l : c.getAsJsonArray("lines")) {
                            paid.computeIfAbsent(s(l.getAsJsonObject(), "BenefitName"), k -> new double[2])[col] += num(l.getAsJsonObject(), "Paid");
                        }
                    }
                    JsonArray data = new JsonArray();
                    paid.forEach((k, v) -> data.add(k + ";" + money(v[0]) + ";" + money(v[1])));
                    out.add(o("PolicyNo", s(m, "PolicyNo"), "MemberNo", s(m, "memberno"), "MemberName", s(m, "MemberName"),
                            "EffectiveDate", mdy(s(m, "StartDt")), "RenewalDate", mdy(s(m, "EndDt")), "Data", data));
                }
                return json(arr(out));
            }
            case "claim/claimdetail": {
                String no = r.need("claimno");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : rows("claims", c -> no.equals(s(c, "ClaimNo")))) {
                    JsonObject x = copy(c, "lines");
                    // the claim's status screen prints its dates as sent
                    for (String k : new String[]{"AdmissionDate", "DischargeDate", "HOReceiveDate", "Transferdate"}) x.addProperty(k, shown(s(c, k)));
                    out.add(x);
                }
                return json(arr(out));
            }
            case "claim/elpkdetail": {
                JsonObject c = claimOf(r);
                List<JsonObject> out = new ArrayList<>();
                if (c != null) {
                    for (JsonElement l : c.getAsJsonArray("lines")) {
                        JsonObject x = l.getAsJsonObject().deepCopy();
                        for (String k : new String[]{"CNO", "ClaimNo", "ReasonHeader", "RemarksHeader"}) x.addProperty(k, s(c, k));
                        x.addProperty("IncurredStartDate", s(c, "AdmissionDate"));
                        x.addProperty("IncurredEndDate", s(c, "DischargeDate"));
                        out.add(x);
                    }
                }
                return json(arr(out));
            }
            case "claim/elpksummary": {
                JsonObject c = claimOf(r);
                JsonArray out = new JsonArray();
                if (c != null && c.getAsJsonArray("lines").size() > 0) out.add(lineSum(c));
                return json(out);
            }
            case "claim/claim-elpk": {
                JsonObject c = claimOf(r);
                if (c == null || c.getAsJsonArray("lines").size() == 0) return json(404, o("status", false, "message", "ELPK is not available yet"));
                List<String> lines = new ArrayList<>(List.of("ELPK " + s(c, "ClaimNo"), "Member: " + s(c, "MemberName") + " (" + s(c, "MemberNo") + ")",
                        "Policy: " + s(c, "PolicyNo"), "Benefit: " + s(c, "Benefit"), "Status: " + s(c, "ClaimStatus")));
                for (JsonElement l : c.getAsJsonArray("lines")) {
                    JsonObject x = l.getAsJsonObject();
                    lines.add(s(x, "BenefitName") + ": incurred " + s(x, "Incurred") + ", paid " + s(x, "Paid") + ", excess " + s(x, "Excess"));
                }
                JsonObject t = lineSum(c);
                lines.add("Total paid " + s(t, "Paid") + " of " + s(t, "Incurred"));
                return json(o("fileName", "ELPK_" + s(c, "ClaimNo") + ".pdf", "fileContentBase64", Base64.getEncoder().encodeToString(pdf(lines))));
            }
            case "provider/provider":
                return json(page(providers(r), r));
            case "provider/providerexclusion": {
                String name = r.opt("providername"), addr = r.opt("address"), city = r.opt("city"), active = r.opt("isactive");
                return json(arr(rows("exclusions", x -> has(s(x, "ProviderName"), name) && has(s(x, "Address"), addr) && has(s(x, "City"), city)
                        && (active.isEmpty() || active.equals(s(x, "IsActive"))))));
            }
            case "provider/providerfacility": {
                String policy = r.need("PolicyNo"), facility = r.opt("Facility"), name = r.opt("ProviderName");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : rows("providers", p -> p.getAsJsonArray("Policies").contains(new JsonPrimitive(policy)) && has(s(p, "Facility"), facility) && has(s(p, "Name"), name))) {
                    out.add(o("id", s(p, "ProviderID"), "name", s(p, "Name"), "Facility", s(p, "Facility"), "Address", s(p, "Address"), "City", s(p, "City")));
                }
                return json(arr(out));
            }
            case "provider/special-condition":
                return json(arr(pma(r.opt("providername"), r.opt("pmaname"), r.opt("isactive"), r.opt("policyno"), r.opt("ProviderType"), r.opt("SortBy"))));
            case "doc/doc": {
                JsonObject m = memberByEmail(r.need("email"));
                List<JsonObject> out = new ArrayList<>();
                if (m != null) {
                    for (JsonObject d : rows("handbookDocs", d -> s(d, "Policyno").equals(s(m, "PolicyNo")))) {
                        JsonObject x = copy(d);
                        x.addProperty("FileBin", Base64.getEncoder().encodeToString(pdf(List.of(s(d, "Remarks"), "Policy " + s(d, "Policyno") + ", class " + s(d, "ClassID")))));
                        out.add(x);
                    }
                }
                return json(arr(out));
            }
            case "contactus/contactus": {
                JsonObject msg = o("fromemail", r.need("fromemail"), "fromname", r.opt("fromname"), "subject", r.need("subject"), "message", r.need("message"), "created_at", now());
                table("contactMessages").add(msg);
                mail("care@insurer.example", s(msg, "subject"), s(msg, "fromname") + " <" + s(msg, "fromemail") + ">: " + s(msg, "message"));
                return json(lippo(0, "Thank you, your message has been sent"));
            }
            case "getdate":
                return json(arr(List.of(o("DateAsAt", asAt.format(STAMP), "module", r.opt("module")))));
            default:
                if (path.toLowerCase(Locale.ROOT).startsWith("provider/providerdetail/")) {
                    String id = path.substring(path.lastIndexOf('/') + 1);
                    List<JsonObject> l = providers(null);
                    return json(arr(l.stream().filter(p -> id.equals(s(p, "Row"))).collect(java.util.stream.Collectors.toList())));
                }
                return notFound(r);
        }
    }

    /** A member row under the keys of the app's Membership model (MemberNo, PNO, MNO, Gender, ID). */
    private static JsonObject membership(JsonObject m) {
        JsonObject x = copy(m, "memberno", "pno", "mno", "Sex");
        int id = 1;
        while (id <= table("members").size() && table("members").get(id - 1) != m) id++;
        x.addProperty("ID", id);
        x.addProperty("MemberNo", s(m, "memberno"));
        x.addProperty("PNO", s(m, "pno"));
        x.addProperty("MNO", s(m, "mno"));
        x.addProperty("Gender", s(m, "Sex"));
        return x;
    }

    private static <T> List<T> filter(List<T> l, Predicate<T> keep) {
        l.removeIf(keep.negate());
        return l;
    }

    private static List<JsonObject> benefitsOf(JsonObject m) {
        return rows("benefits", b -> s(b, "PolicyNo").equals(s(m, "PolicyNo")) && s(b, "ClassID").equals(s(m, "ClassID")));
    }

    private static JsonObject claimOf(Req r) {
        String cno = r.opt("cno"), no = r.opt("ClaimNo");
        if (cno.isEmpty() && no.isEmpty()) throw new Missing("cno");
        return first("claims", c -> (!cno.isEmpty() && cno.equals(s(c, "CNO"))) || (!no.isEmpty() && no.equals(s(c, "ClaimNo"))));
    }

    private static JsonObject lineSum(JsonObject c) {
        double[] t = new double[4];
        String[] keys = {"Incurred", "Paid", "Retained", "Excess"};
        for (JsonElement l : c.getAsJsonArray("lines")) for (int i = 0; i < 4; i++) t[i] += num(l.getAsJsonObject(), keys[i]);
        return o(keys[0], money(t[0]), keys[1], money(t[1]), keys[2], money(t[2]), keys[3], money(t[3]));
    }

    private static Resp benefitLimit(String mno, String type) {
        JsonObject m = memberByAnyNo(mno);
        JsonObject b = m == null ? null : benefitsOf(m).stream().filter(x -> eq(s(x, "Benefit"), type)).findFirst().orElse(null);
        if (b == null) return json(o("status", false, "message", "Benefit " + type + " is not found for this member"));
        List<JsonObject> claims = rows("claims", c -> s(c, "MemberNo").equals(s(m, "memberno")) && eq(s(c, "Benefit"), type));
        double used = claims.stream().mapToDouble(c -> num(lineSum(c), "Paid")).sum();
        // one entry per header (and plan), its benefit items with their usage under "detail"
        JsonArray items = new JsonArray();
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject it : rows("benefitItems", x -> eq(s(x, "ProductType"), type))) {
            double u = 0;
            for (JsonObject c : claims) for (JsonElement l : c.getAsJsonArray("lines")) if (eq(s(l.getAsJsonObject(), "BenefitName"), s(it, "BenefitName_ENG"))) u += num(l.getAsJsonObject(), "Paid");
            JsonArray detail = groups.get(s(it, "header") + "\n" + s(it, "plan"));
            if (detail == null) {
                detail = new JsonArray();
                groups.put(s(it, "header") + "\n" + s(it, "plan"), detail);
                JsonObject g = o("header", s(it, "header"), "plan", s(it, "plan"));
                g.add("detail", detail);
                items.add(g);
            }
            detail.add(o("BenefitName_ENG", s(it, "BenefitName_ENG"), "Limit", s(it, "Limit"), "Usage", money(u), "Remarks", s(it, "detail")));
        }
        return json(o("status", true, "message", "success", "last_update", asAt.format(STAMP), "balance", money(num(b, "Limit") - used),
                "usage", money(used), "data", items));
    }

    private static List<JsonObject> providers(Req r) {
        List<JsonObject> all = new ArrayList<>();
        int row = 1;
        for (JsonObject p : rows("providers", p -> true)) {
            JsonObject x = copy(p, "Policies");
            x.addProperty("Row", String.valueOf(row++));
            x.addProperty("PNO", s(p, "ProviderID"));
            x.add("PolicyNo", p.get("Policies"));
            if (r == null) {
                all.add(x);
                continue;
            }
            String type = r.opt("ProviderType"), policy = r.opt("policyno");
            boolean ip = "1".equals(r.opt("IP")) || eq(r.opt("IP"), "true"), op = "1".equals(r.opt("OP")) || eq(r.opt("OP"), "true");
            if ((!type.isEmpty() && !eq(type, s(p, "ProviderType"))) || (ip && !"1".equals(s(p, "IP"))) || (op && !"1".equals(s(p, "OP")))) continue;
            if (!policy.isEmpty() && !p.getAsJsonArray("Policies").contains(new JsonPrimitive(policy))) continue;
            if (!has(s(p, "Name"), r.opt("name")) || !has(s(p, "City"), r.opt("city"))) continue;
            all.add(x);
        }
        String sort = r == null ? "" : r.opt("SortBy");
        if (eq(sort, "ASC")) all.sort(Comparator.comparing((JsonObject x) -> s(x, "Name")));
        if (eq(sort, "DESC")) all.sort(Comparator.comparing((JsonObject x) -> s(x, "Name")).reversed());
        return all;
    }

    /** skip is the 1-based page number, take the page size. */
    private static JsonArray page(List<JsonObject> l, Req r) {
        int take = Math.max(1, parseInt(r.query.getOrDefault("take", "20"), 20));
        int from = Math.max(0, parseInt(r.query.getOrDefault("skip", "1"), 1) - 1) * take;
        return arr(l.subList(Math.min(from, l.size()), Math.min(from + take, l.size())));
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static List<JsonObject> pma(String name, String pmaName, String active, String policy, String type, String sort) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows("pma", p -> has(s(p, "NAME"), name) && has(s(p, "PMAName"), pmaName) && (active.isEmpty() || active.equals(s(p, "IsActive")))
                && (policy.isEmpty() || p.getAsJsonArray("Policies").contains(new JsonPrimitive(policy))) && (type.isEmpty() || eq(type, s(p, "ProviderType"))))) {
            out.add(copy(p, "Policies"));
        }
        if (eq(sort, "ASC")) out.sort(Comparator.comparing((JsonObject x) -> s(x, "NAME")));
        if (eq(sort, "DESC")) out.sort(Comparator.comparing((JsonObject x) -> s(x, "NAME")).reversed());
        return out;
    }

    // ------------------------------------------------------------------ BASE_URL (/api/)

    private static Resp api(Req r, String path) {
        // the app settings are public: the launcher loads them before it knows whether its session still holds
        JsonObject acc = path.equals("setting") ? null : caller(r);
        switch (path) {
            case "login_token": {
                JsonObject me = auth(r);
                if (!r.need("token").equals(r.header("token")) || !eq(r.need("email"), s(me, "email"))) return json(no("Token does not belong to this user"));
                return json(ok("Token saved"));
            }
            case "user_attribute": {
                JsonObject a = account(r.need("email"));
                if (a == null) return json(no("User not found"));
                a.addProperty("regid", r.opt("regid"));
                if (!r.opt("fullname").isEmpty()) a.addProperty("fullname", r.opt("fullname"));
                return json(ok("User attribute saved"));
            }
            case "setting": {
                String policy = r.opt("policyno");
                Map<String, JsonObject> byName = new LinkedHashMap<>();
                for (JsonObject x : rows("settings", x -> !x.has("policyno") || policy.equals(s(x, "policyno")))) {
                    JsonObject c = copy(x, "policyno");
                    if (s(c, "content").matches("[\\w-]+\\.(png|jpg)")) c.addProperty("content", base() + "download/files/" + s(c, "content"));
                    byName.put(s(x, "name"), c);
                }
                return json(ok("success", "data", arr(new ArrayList<>(byName.values()))));
            }
            case "say_hello": {
                int h = LocalTime.now().getHour();
                String word = h < 11 ? "Good morning" : h < 15 ? "Good afternoon" : h < 19 ? "Good evening" : "Good night";
                return json(ok("success", "word", acc == null ? word : word + ", " + s(acc, "fullname")));
            }
            case "slider":
                auth(r);
                return json(ok("success", "data", table("sliders")));
            case "get_card_no": {
                JsonArray asked = parseArray(r.need("cardno"));
                JsonArray data = new JsonArray();
                for (JsonElement e : asked) {
                    JsonObject q = e.getAsJsonObject();
                    String card = s(q, "cardno"), name = s(q, "name");
                    JsonObject m = first("members", x -> eq(s(x, "MemberName"), name) && memberActive(x) && !card.isEmpty()
                            && List.of("CardNo", "CardNoImeditapScan", "CardNoImeditapGoodDoctor", "CardNoImeditapAido").stream().anyMatch(k -> card.equals(s(x, k))));
                    if (m != null) data.add(o("cardno", card, "name", s(m, "MemberName"), "memberno", s(m, "memberno"), "policyno", s(m, "PolicyNo")));
                }
                return json(ok(data.size() == 0 ? "Card not found" : "success", "data", data));
            }
            case "member_card_detail": {
                String card = r.need("card_no").replace(" ", ""), no = r.opt("memberno");
                JsonObject m = first("members", x -> card.equals(s(x, "CardNo").replace(" ", "")) || (!no.isEmpty() && no.equals(s(x, "memberno"))));
                if (m == null) return json(no("Card not found"));
                return json(ok("success", "data", cardOf(m)));
            }
            case "member_card": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject m : family(r.need("email"))) out.add(cardOf(m));
                return json(ok("success", "data", arr(out)));
            }
            case "member_card_master":
                return json(ok("success", "data", table("cardDesigns")));
            case "member_card_set_default": {
                String card = r.need("card_no").replace(" ", ""), id = r.need("id_card");
                JsonObject m = first("members", x -> card.equals(s(x, "CardNo").replace(" ", "")));
                JsonObject design = first("cardDesigns", d -> id.equals(s(d, "id")));
                if (m == null || design == null) return json(no(m == null ? "Card not found" : "Card design not found"));
                m.addProperty("member_card", s(design, "card"));
                return json(ok("Card design updated", "data", cardOf(m)));
            }
            case "check": {
                auth(r);
                String id = r.need("id");
                JsonObject c = first("submitClaims", x -> id.equals(s(x, "id")));
                if (c == null) return json(no("Claim not found"));
                return json(ok("success", "data", o("filename", base() + "download/claims/" + id + ".pdf")));
            }
            case "information":
                return json(ok("success", "data", table("articles")));
            case "handbook": {
                auth(r);
                String gol = r.opt("golongan"), policy = r.need("policy_no");
                return json(ok("success", "data", arr(rows("handbooks", h -> policy.equals(s(h, "policy_no")) && (gol.isEmpty() || eq(gol, s(h, "golongan")))))));
            }
            case "handbook_video":
                return json(ok("success", "data", table("videos")));
            case "claim_procedure":
                auth(r);
                return json(ok("success", "data", table("claimProcedures")));
            case "claim_forms":
                auth(r);
                return json(ok("success", "data", table("claimForms")));
            case "jenis_perawatan":
                return json(ok("success", "data", table("careTypes")));
            case "hospital_list":
                auth(r);
                return json(ok("success", "data", table("hospitalList")));
            case "document_list":
            case "diagnose": {
                boolean docs = path.equals("document_list");
                String key = r.need(docs ? "name" : "benefit");
                List<String> benefits = new ArrayList<>();
                for (JsonObject b : rows("benefits", b -> key.equals(s(b, "PolicyNo")))) benefits.add(s(b, "Benefit").toLowerCase(Locale.ROOT));
                if (benefits.isEmpty()) benefits.add(key.toLowerCase(Locale.ROOT));
                String field = docs ? "name" : "benefit";
                return json(ok("success", "data", arr(rows(docs ? "documentList" : "diagnoses", x -> benefits.contains(s(x, field).toLowerCase(Locale.ROOT))))));
            }
            case "promo_list": {
                JsonObject me = auth(r);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : rows("promos", p -> s(p, "date_end").compareTo(today()) >= 0)) out.add(withRedeem(p, me));
                return json(ok("success", "data", arr(out)));
            }
            case "promo_user_detail": {
                JsonObject me = auth(r);
                JsonObject p = promo(r.need("id"));
                if (p == null) return json(no("Promo not found"));
                JsonObject res = ok("success");
                withRedeem(p, me).entrySet().forEach(e -> res.add(e.getKey(), e.getValue()));
                return json(res);
            }
            case "promo_redeem": {
                JsonObject me = auth(r);
                String id = r.need("id");
                JsonObject p = promo(id);
                if (p == null) return json(no("Promo not found"));
                if (s(p, "date_end").compareTo(today()) < 0) return json(no("Promo has ended"));
                if (redeemOf(p, me) != null) return json(no("You have already redeemed this promo"));
                table("redeems").add(o("id_promo", s(p, "id"), "email", s(me, "email"), "datetime_redeem", now()));
                return json(ok("Promo redeemed"));
            }
            case "quiz": {
                String email = acc != null && r.opt("email_user").isEmpty() ? s(acc, "email") : r.need("email_user");
                JsonArray data = new JsonArray();
                for (JsonObject q : rows("quizzes", q -> true)) {
                    JsonObject x = copy(q);
                    for (JsonElement it : x.getAsJsonArray("survey_item")) it.getAsJsonObject().remove("key");
                    x.add("survey_result", arr(rows("surveyResults", sr -> eq(s(sr, "email_user"), email) && s(sr, "id_survey").equals(s(q, "id")))));
                    data.add(x);
                }
                return json(ok("success", "data", data, "winner", arr(rows("winners", w -> eq(s(w, "email_user"), email)))));
            }
            case "quiz_add": {
                String id = r.need("id_survey"), email = r.need("email_user");
                JsonArray answers = parseArray(r.need("result"));
                JsonObject q = first("quizzes", x -> id.equals(s(x, "id")));
                if (q == null) return json(no("Quiz not found"));
                if (s(q, "expired").compareTo(today()) < 0) return json(no("This quiz has ended"));
                if (first("surveyResults", x -> eq(s(x, "email_user"), email) && id.equals(s(x, "id_survey"))) != null) return json(no("You have already answered this quiz"));
                int points = 0;
                for (JsonElement e : answers) {
                    JsonObject a = e.getAsJsonObject();
                    JsonObject item = null;
                    for (JsonElement it : q.getAsJsonArray("survey_item")) if (s(it.getAsJsonObject(), "id").equals(s(a, "id_survey_item"))) item = it.getAsJsonObject();
                    if (item == null) return json(no("Unknown question " + s(a, "id_survey_item")));
                    int point = item.has("key") && eq(s(item, "key"), s(a, "answer")) ? 1 : 0;
                    points += point;
                    table("surveyResults").add(o("id", ++seq, "id_survey", id, "id_survey_item", s(a, "id_survey_item"), "type", s(a, "type"), "answer", s(a, "answer"),
                            "answer_string", s(a, "answer"), "point", String.valueOf(point), "email_user", email, "created_at", now()));
                }
                return json(ok("Thank you for taking part", "point", points));
            }
            case "winner_detail":
            case "quiz_winner": {
                if (path.equals("winner_detail")) auth(r);
                String id = r.need("id");
                JsonObject w = first("winners", x -> id.equals(s(x, "id")));
                if (w == null) return json(no("Winner not found"));
                JsonObject res = ok("success");
                w.entrySet().forEach(e -> res.add(e.getKey(), e.getValue()));
                return json(res);
            }
            case "list_submit_claim": {
                JsonObject me = auth(r);
                String policy = r.need("policyno");
                List<JsonObject> l = rows("submitClaims", c -> policy.equals(s(c, "policyno")) && eq(s(c, "email"), s(me, "email")));
                List<JsonObject> out = new ArrayList<>();
                for (int i = l.size() - 1; i >= 0; i--) out.add(copy(l.get(i), "files"));
                return json(ok("success", "data", arr(out)));
            }
            case "submit_claim":
                return submitClaim(r, auth(r));
            case "send_message": {
                String email = r.need("email_user"), text = r.need("message");
                JsonObject sess = first("chatSessions", x -> eq(s(x, "email"), email) && x.get("open").getAsBoolean());
                if (sess == null) {
                    sess = o("id_session", "CS-" + (++seq), "email", email, "name", r.opt("nama_user"), "policyno", r.opt("policyno"), "open", true, "messages", new JsonArray());
                    table("chatSessions").add(sess);
                }
                JsonObject m = o("id", ++seq, "message", text, "created_at", r.opt("created_at").isEmpty() ? now() : r.opt("created_at"), "from", "user");
                sess.getAsJsonArray("messages").add(m);
                return json(ok("Message sent", "id_session", s(sess, "id_session"), "data", m));
            }
            case "end_session": {
                String id = r.need("id_session");
                JsonObject sess = first("chatSessions", x -> id.equals(s(x, "id_session")));
                if (sess == null || !sess.get("open").getAsBoolean()) return json(no("Chat session not found"));
                sess.addProperty("open", false);
                return json(ok("Chat session ended"));
            }
            case "faq": {
                String title = r.opt("title");
                return json(ok("success", "data", arr(rows("faq", f -> eq(s(f, "status"), "Active") && (has(s(f, "title"), title) || has(s(f, "title_en"), title))))));
            }
            case "check_version":
                return json(ok("success", "version", s(first("settings", x -> eq(s(x, "name"), "apps_version")), "content")));
            case "member_benefit": {
                String policy = r.need("policyno"), benefit = r.need("benefit");
                JsonObject b = first("benefits", x -> policy.equals(s(x, "PolicyNo")) && eq(benefit, s(x, "Benefit")));
                if (b == null) return json(no("Benefit not found"));
                return json(ok("success", "pno", r.opt("pno"), "memberno", r.opt("memberno"), "policyno", policy, "benefit", s(b, "Benefit"),
                        "file", "benefit-" + policy + "-" + s(b, "Benefit") + ".pdf"));
            }
            case "getdate":
                return json(arr(List.of(o("DateAsAt", asAt.format(STAMP)))));
            default:
                return notFound(r);
        }
    }

    private static JsonArray parseArray(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            if (e.isJsonArray()) return e.getAsJsonArray();
            JsonArray a = new JsonArray();
            a.add(e);
            return a;
        } catch (RuntimeException ex) {
            throw new Missing("valid JSON in the list");
        }
    }

    private static JsonObject cardOf(JsonObject m) {
        String design = s(m, "member_card").isEmpty() ? s(table("cardDesigns").get(0).getAsJsonObject(), "card") : s(m, "member_card");
        JsonObject c = o("memberno", s(m, "memberno"), "pno", s(m, "pno"), "PolicyNo", s(m, "PolicyNo"), "ClassNo", s(m, "ClassNo"), "CompanyBranch", s(m, "CompanyBranch"),
                "SubCompany", s(m, "SubCompany"), "EmpID", s(m, "EmpID"), "Company", s(m, "Company"), "MemberName", s(m, "MemberName"), "CardNo", s(m, "CardNo"),
                "StartDt", s(m, "StartDt"), "EndDt", s(m, "EndDt"), "Product", s(m, "Product"), "remarks", memberActive(m) ? "" : "Card is not active",
                "member_card", design, "VIPMember", s(m, "VIPMember"), "CardType", s(m, "CardType"));
        return c;
    }

    private static JsonObject promo(String id) {
        JsonObject p = first("promos", x -> id.equals(s(x, "id")));
        return p != null ? p : first("articles", x -> id.equals(s(x, "id")));
    }

    private static JsonObject redeemOf(JsonObject p, JsonObject me) {
        return first("redeems", x -> s(x, "id_promo").equals(s(p, "id")) && eq(s(x, "email"), s(me, "email")));
    }

    private static JsonObject withRedeem(JsonObject p, JsonObject me) {
        JsonObject red = redeemOf(p, me), x = copy(p);
        x.addProperty("is_redeem", red == null ? "0" : "1");
        x.addProperty("datetime_redeem", red == null ? "" : s(red, "datetime_redeem"));
        return x;
    }

    private static final String[] CLAIM_FIELDS = {"policyno", "memberno", "lossdate", "nominal", "name", "card_no", "benefit", "diagnosa", "created_at", "period_start",
            "period_end", "hospital_name", "gp_bills", "special_bills", "medicine_bills", "lab_bills", "other_bills", "purchased_date", "merchant_name", "desc_flexi", "price_flexi",
            "version", "remarks", "diagnose_code", "count_image", "eyeglass_frame_bills", "eyeglass_lens_bills", "contact_lens_bills", "general_dental_bills",
            "preventive_dental_bills", "denture_bills", "special_dental_bills", "normal_maternity_bills", "caesarean_maternity_bills", "miscarriage_bills",
            "maternity_care_bills", "lat", "long"};

    private static Resp submitClaim(Req r, JsonObject me) {
        String policy = r.need("policyno"), memberNo = r.need("memberno");
        r.need("lossdate");
        r.need("nominal");
        r.need("benefit");
        if (!r.opt("token").isEmpty() && !r.opt("token").equals(r.header("token"))) return json(no("Token does not belong to this user"));
        JsonObject m = memberByAnyNo(memberNo);
        if (m == null || !policy.equals(s(m, "PolicyNo")) || !s(me, "policyno").equals(policy)) return json(no("Member not found on this policy"));
        JsonArray files = r.opt("foto_claim").isEmpty() ? new JsonArray() : parseArray(r.opt("foto_claim"));
        String id = String.valueOf(++seq);
        JsonObject c = o("id", id, "email", s(me, "email"));
        for (String f : CLAIM_FIELDS) c.addProperty(f, r.opt(f));
        if (s(c, "created_at").isEmpty()) c.addProperty("created_at", now());
        c.addProperty("count_image", String.valueOf(files.size()));
        c.add("files", files);
        c.addProperty("status", "Submitted");
        c.addProperty("message", "Your claim is being verified");
        c.addProperty("filelampiran", base() + "download/claims/" + id + ".pdf");
        table("submitClaims").add(c);
        touch();
        return json(ok("Your claim has been submitted and will be verified", "api_title", "Claim submitted", "id", id));
    }

    // ------------------------------------------------------------------ /download/

    private static Resp download(Req r, String path) {
        if (path.equals("member-card-pdf")) {
            String card = r.need("card_no").replace(" ", "");
            JsonObject m = first("members", x -> List.of("CardNo", "CardNo_OP365", "CardNo_EAP", "CardNo_Medivac").stream().anyMatch(k -> card.equals(s(x, k).replace(" ", ""))));
            if (m == null) return json(404, o("status", false, "message", "Card not found"));
            return new Resp(200, "application/pdf", pdf(List.of("Member card", s(m, "MemberName"), "Card " + r.opt("card_no"), s(m, "Company"),
                    "Valid " + s(m, "StartDt") + " - " + s(m, "EndDt"), r.opt("flag"))));
        }
        Matcher cm = Pattern.compile("claims/(\\d+)(?:\\.pdf|/(\\d+))").matcher(path);
        if (cm.matches()) {
            JsonObject c = first("submitClaims", x -> cm.group(1).equals(s(x, "id")));
            if (c == null) return json(404, o("status", false, "message", "Claim not found"));
            if (cm.group(2) == null) {
                return new Resp(200, "application/pdf", pdf(List.of("Submitted claim " + s(c, "id"), s(c, "name") + " (" + s(c, "memberno") + ")",
                        "Benefit " + s(c, "benefit") + ", loss date " + s(c, "lossdate"), "Amount " + s(c, "nominal"), "Documents: " + s(c, "count_image"))));
            }
            int n = parseInt(cm.group(2), -1);
            JsonArray files = c.getAsJsonArray("files");
            if (n < 0 || n >= files.size()) return json(404, o("status", false, "message", "File not found"));
            JsonElement f = files.get(n);
            String data = f.isJsonPrimitive() ? f.getAsString() : f.toString();
            if (f.isJsonObject()) for (Map.Entry<String, JsonElement> e : f.getAsJsonObject().entrySet()) if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().length() > 64) data = e.getValue().getAsString();
            try {
                return new Resp(200, "application/octet-stream", Base64.getMimeDecoder().decode(data.replaceFirst("^data:[^,]*,", "")));
            } catch (IllegalArgumentException e) {
                return new Resp(200, "text/plain", data.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (path.startsWith("files/") && path.length() > 6) {
            String name = path.substring(6);
            if (name.toLowerCase(Locale.ROOT).endsWith(".pdf")) return new Resp(200, "application/pdf", pdf(List.of(name)));
            if (name.toLowerCase(Locale.ROOT).endsWith(".mp4")) return new Resp(200, "video/mp4", new byte[0]);
            return new Resp(200, "image/png", png(name));
        }
        return notFound(r);
    }

    /** The hue of each image name asked for so far: the n-th is n golden angles round the colour wheel. */
    private static final Map<String, Float> HUES = new HashMap<>();

    /**
     * A 360x180 PNG of one colour, a hue of its own for each image name: pictures asked for together
     * (one screen's) differ widely in hue, each tells itself apart, white text stays readable on it.
     * A name starting "light-" gets a pale tint of its hue instead: a picture the app writes dark text on.
     */
    static byte[] png(String name) {
        float hue;
        synchronized (HUES) {
            hue = HUES.computeIfAbsent(name, n -> HUES.size() * 0.381966f);
        }
        boolean light = name.startsWith("light-");
        int w = 360, h = 180, rgb = java.awt.Color.HSBtoRGB(hue, light ? 0.12f : 0.55f, light ? 0.97f : 0.5f);
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + 3 * w);
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));   // filter byte 0, then R G B
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(idat)) {
            z.write(raw);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** One PNG chunk: length, type, data and the CRC of type and data. */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A one-page PDF with the given lines of text. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String l : lines) text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replaceAll("[^\\x20-\\x7e]", "?")).append(") Tj T*\n");
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offs = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offs[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offs) out.append(String.format("%010d 00000 n \n", off));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ------------------------------------------------------------------ SOAP (/soap/, /scan/)

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unesc(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&#39;", "'").replace("&amp;", "&");
    }

    /** Text of the first <tag> element in the request body ("" when absent or empty). */
    private static String tag(Req r, String tag) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + tag + "(?:\\s[^>]*)?>(.*?)</(?:\\w+:)?" + tag + ">", Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(r.body);
        return m.find() ? unesc(m.group(1).trim()) : "";
    }

    private static boolean op(Req r, String name) {
        return r.body.contains("<" + name) || name.equalsIgnoreCase(r.query.get("op"));
    }

    private static Resp result(String op, String json) {
        return xml(envelope("<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + esc(json) + "</" + op + "Result></" + op + "Response>"));
    }

    private static Resp soap(Req r) {
        if (!eq(r.path, "api.asmx")) return notFound(r);
        if (op(r, "EB_ListPMAJSON")) {
            return result("EB_ListPMAJSON", GSON.toJson(pma(tag(r, "providername"), tag(r, "pmaname"), tag(r, "isactive"), tag(r, "policyno"), "", "")));
        }
        if (op(r, "EB_ListProviderExclusionJSON")) {
            String name = tag(r, "providername"), addr = tag(r, "address"), city = tag(r, "city");
            return result("EB_ListProviderExclusionJSON", GSON.toJson(rows("exclusions", x -> has(s(x, "ProviderName"), name) && has(s(x, "Address"), addr) && has(s(x, "City"), city))));
        }
        if (op(r, "EB_ClaimSummaryJSON")) {
            String policy = tag(r, "policyno"), memberNo = tag(r, "memberno");
            if (policy.isEmpty()) throw new Missing("policyno");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : rows("claims", c -> policy.equals(s(c, "PolicyNo")) && (memberNo.isEmpty() || memberNo.equals(s(c, "MemberNo"))))) {
                JsonObject t = lineSum(c);
                t.addProperty("PolicyNo", policy);
                t.addProperty("MemberNo", s(c, "MemberNo"));
                t.addProperty("MemberName", s(c, "MemberName"));
                t.addProperty("Benefit", s(c, "Benefit"));
                out.add(t);
            }
            return result("EB_ClaimSummaryJSON", GSON.toJson(out));
        }
        throw new Missing("SOAP operation");
    }

    private static Resp scan(Req r) {
        if (!eq(r.path, "WSMeditap.asmx")) return notFound(r);
        if (op(r, "UpdatePushTransactionLog")) {
            String id = tag(r, "id"), card = tag(r, "cardno"), status = tag(r, "status");
            if (id.isEmpty()) throw new Missing("id");
            JsonObject t = first("terminals", x -> id.equals(s(x, "ID")));
            JsonObject m = card.isEmpty() ? null : first("members", x -> card.equals(s(x, "CardNoImeditapScan")) && memberActive(x));
            boolean okay = t != null && t.get("IsActive").getAsBoolean() && m != null;
            if (okay) {
                t.addProperty("Status", status.isEmpty() ? "Authorize" : status);
                table("checkIns").add(o("terminal", s(t, "TerminalID"), "provider", s(t, "ProviderID"), "cardno", card, "memberno", s(m, "memberno"),
                        "claimtype", tag(r, "claimtype"), "status", s(t, "Status"), "created_at", now()));
            }
            return xml(envelope("<UpdatePushTransactionLogResponse xmlns=\"http://tempuri.org/\"><UpdatePushTransactionLogResult>" + okay
                    + "</UpdatePushTransactionLogResult></UpdatePushTransactionLogResponse>"));
        }
        if (op(r, "BindPushTransactionLog")) {
            String terminal = tag(r, "terminalid");
            if (terminal.isEmpty()) throw new Missing("terminalid");
            JsonObject t = first("terminals", x -> terminal.equals(s(x, "TerminalID")));
            String table = t == null ? "" : "<Table diffgr:id=\"Table1\" msdata:rowOrder=\"0\"><ID>" + s(t, "ID") + "</ID><TerminalID>" + esc(s(t, "TerminalID"))
                    + "</TerminalID><TapType>" + esc(s(t, "TapType")) + "</TapType><Status>" + esc(s(t, "Status")) + "</Status><IsActive>" + s(t, "IsActive") + "</IsActive></Table>";
            return xml(envelope("<BindPushTransactionLogResponse xmlns=\"http://tempuri.org/\"><BindPushTransactionLogResult>"
                    + "<xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\">"
                    + "<xs:element name=\"NewDataSet\" msdata:IsDataSet=\"true\" msdata:UseCurrentLocale=\"true\"><xs:complexType><xs:choice minOccurs=\"0\" maxOccurs=\"unbounded\">"
                    + "<xs:element name=\"Table\"><xs:complexType><xs:sequence><xs:element name=\"ID\" type=\"xs:int\" minOccurs=\"0\"/>"
                    + "<xs:element name=\"TerminalID\" type=\"xs:string\" minOccurs=\"0\"/><xs:element name=\"TapType\" type=\"xs:string\" minOccurs=\"0\"/>"
                    + "<xs:element name=\"Status\" type=\"xs:string\" minOccurs=\"0\"/><xs:element name=\"IsActive\" type=\"xs:boolean\" minOccurs=\"0\"/></xs:sequence></xs:complexType></xs:element>"
                    + "</xs:choice></xs:complexType></xs:element></xs:schema>"
                    + "<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">"
                    + table + "</NewDataSet></diffgr:diffgram></BindPushTransactionLogResult></BindPushTransactionLogResponse>"));
        }
        throw new Missing("SOAP operation");
    }

    // ------------------------------------------------------------------ Siloam (/siloam/, /siloamdemo/)

    private static JsonObject siloamOk(JsonElement data) {
        return o("status", "OK", "statusCode", 200, "message", "Success", "data", data);
    }

    private static Resp siloam(Req r, String path) {
        String[] seg = path.split("/");
        if (path.equals("api/v2/generals/areas")) return json(siloamOk(table("areas")));
        if (path.equals("api/v2/generals/specialities")) return json(siloamOk(table("specialities")));
        if (path.equals("api/v2/hospitals")) {
            String area = r.opt("areaId"), impl = r.opt("onImplementation");
            return json(siloamOk(arr(rows("siloamHospitals", h -> (area.isEmpty() || area.equals(s(h, "area_id"))) && (impl.isEmpty() || impl.equals(s(h, "onImplementation")))))));
        }
        if (path.equals("api/v2/doctors/withavailability")) {
            String hosp = r.opt("hospitalId"), spec = r.opt("specialityId"), name = r.opt("name"), area = r.opt("specializationId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : rows("doctors", d -> (hosp.isEmpty() || hosp.equals(s(d, "hospital_id"))) && (spec.isEmpty() || spec.equals(s(d, "speciality_id"))) && has(s(d, "name"), name))) {
                JsonObject h = first("siloamHospitals", x -> s(x, "hospital_id").equals(s(d, "hospital_id")));
                if (!area.isEmpty() && !area.equals(s(h, "area_id")) && !area.equals(s(d, "specialization_id"))) continue;
                JsonObject x = copy(d);
                x.addProperty("hospital_names", s(h, "name"));
                out.add(x);
            }
            return json(siloamOk(arr(out)));
        }
        if (path.startsWith("api/v2/schedules/withavailability/doctor/") && seg.length == 6) {
            String doc = seg[5], hosp = r.opt("hospitalId");
            JsonObject d = first("doctors", x -> doc.equals(s(x, "doctor_id")));
            if (d == null) return json(404, o("status", "NOT_FOUND", "statusCode", 404, "message", "Doctor not found"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sc : rows("schedules", x -> doc.equals(s(x, "doctor_id")) && (hosp.isEmpty() || hosp.equals(s(x, "hospital_id"))))) {
                JsonObject h = first("siloamHospitals", x -> s(x, "hospital_id").equals(s(sc, "hospital_id")));
                JsonObject x = copy(sc);
                x.addProperty("doctor_name", s(d, "name"));
                x.addProperty("hospital_name", s(h, "name"));
                x.addProperty("hospital_alias", s(h, "alias"));
                x.addProperty("area_id", s(h, "area_id"));
                x.addProperty("speciality_id", s(d, "speciality_id"));
                x.addProperty("schedule_status_id", "1");
                x.addProperty("from_date", today());
                x.addProperty("to_date", LocalDate.now().plusMonths(3).toString());
                out.add(x);
            }
            return json(siloamOk(o("schedule", arr(out))));
        }
        if (path.startsWith("api/v2/schedules/time-slot/") && seg.length == 10) {
            String hosp = seg[5], doc = seg[7], date = seg[9];
            LocalDate day;
            try {
                day = LocalDate.parse(date10(date));
            } catch (RuntimeException e) {
                throw new Missing("appointment-date (yyyy-MM-dd)");
            }
            JsonArray data = new JsonArray();
            boolean leave = !rows("doctorLeaves", l -> doc.equals(s(l, "doctor_id")) && hosp.equals(s(l, "hospital_id"))
                    && s(l, "from_date").compareTo(day.toString()) <= 0 && s(l, "to_date").compareTo(day.toString()) >= 0).isEmpty();
            if (!leave) {
                for (JsonObject sc : rows("schedules", x -> doc.equals(s(x, "doctor_id")) && hosp.equals(s(x, "hospital_id")) && (int) num(x, "day") == day.getDayOfWeek().getValue())) {
                    for (LocalTime t = LocalTime.parse(s(sc, "from_time")); t.isBefore(LocalTime.parse(s(sc, "to_time"))); t = t.plusMinutes(30)) {
                        String from = t.toString();
                        long taken = rows("bookings", b -> s(b, "schedule_id").equals(s(sc, "schedule_id")) && s(b, "appointment_date").equals(day.toString())
                                && s(b, "appointment_from_time").equals(from)).size();
                        data.add(o("schedule_id", s(sc, "schedule_id"), "from_time", from + ":00", "to_time", t.plusMinutes(30) + ":00", "hospital_id", hosp,
                                "is_full", taken > 0, "totalApp", taken, "quota", 1, "reservation", 1, "walkin", 0));
                    }
                }
            }
            return json(siloamOk(data));
        }
        if (path.startsWith("api/v2/mobile/doctors/leave/hospital/") && seg.length == 7) {
            String hosp = seg[6], doc = r.opt("doctorId");
            return json(siloamOk(arr(rows("doctorLeaves", l -> hosp.equals(s(l, "hospital_id")) && (doc.isEmpty() || doc.equals(s(l, "doctor_id")))))));
        }
        if (path.startsWith("admin/v1/doctor-info/internal/") && seg.length == 5) {
            JsonObject d = first("doctors", x -> seg[4].equals(s(x, "doctor_id")));
            if (d == null) return json(404, o("status", "NOT_FOUND", "statusCode", 404, "message", "Doctor not found"));
            JsonObject res = siloamOk(copy(d));
            d.entrySet().forEach(e -> res.add(e.getKey(), e.getValue()));
            return json(res);
        }
        return notFound(r);
    }

    private static Resp siloamDemo(Req r, String path) {
        switch (path) {
            case "appointment_siloam": {
                String date = r.need("appointment_date"), time = r.need("appointment_time"), sched = r.need("schedule_id"), doc = r.need("doctor_id");
                String email = r.need("email_login"), name = r.need("name");
                JsonObject sc = first("schedules", x -> sched.equals(s(x, "schedule_id")) && doc.equals(s(x, "doctor_id")));
                LocalDate day;
                LocalTime t;
                try {
                    day = LocalDate.parse(date10(date));
                    t = LocalTime.parse(time.length() > 5 ? time.substring(0, 5) : time);
                } catch (RuntimeException e) {
                    return json(o("api_status", 0, "api_message", "Invalid appointment date or time", "result_slm", ""));
                }
                if (sc == null || (int) num(sc, "day") != day.getDayOfWeek().getValue() || t.isBefore(LocalTime.parse(s(sc, "from_time")))
                        || !t.isBefore(LocalTime.parse(s(sc, "to_time"))) || day.isBefore(LocalDate.now())) {
                    return json(o("api_status", 0, "api_message", "The doctor has no practice at that time", "result_slm", ""));
                }
                if (first("bookings", b -> sched.equals(s(b, "schedule_id")) && day.toString().equals(s(b, "appointment_date")) && t.toString().equals(s(b, "appointment_from_time"))) != null) {
                    return json(o("api_status", 0, "api_message", "This time slot is already booked", "result_slm", ""));
                }
                JsonObject d = first("doctors", x -> doc.equals(s(x, "doctor_id")));
                JsonObject h = first("siloamHospitals", x -> s(x, "hospital_id").equals(s(sc, "hospital_id")));
                JsonObject b = o("appointment_id", "APT-" + (++seq), "email_login", email, "user_id", r.opt("user_id"), "user_name", r.opt("username"), "name", name,
                        "hospital_id", s(sc, "hospital_id"), "hospital_name", s(h, "name"), "doctor_id", doc, "doctor_name", s(d, "name"),
                        "doctor_specialis", r.opt("doctor_specialis").isEmpty() ? s(d, "specialization_name") : r.opt("doctor_specialis"), "schedule_id", sched,
                        "appointment_date", day.toString(), "appointment_from_time", t.toString(), "appointment_to_time", t.plusMinutes(30).toString(),
                        "source", r.opt("source"), "phone_number", r.opt("phone_number"), "email", r.opt("email"), "birthdate", r.opt("birthdate"));
                table("bookings").add(b);
                return json(ok("Your appointment has been booked", "data", b));
            }
            case "list_appointment_siloam": {
                String email = r.need("email_login"), filter = r.opt("filter");
                int item = parseInt(r.opt("item"), 0);
                String day = today();
                // filter: "comming" = upcoming (soonest first), "last" = past, "all"/"" = every booking (newest first)
                List<JsonObject> l = rows("bookings", b -> eq(s(b, "email_login"), email) && (eq(filter, "comming") ? s(b, "appointment_date").compareTo(day) >= 0
                        : !eq(filter, "last") || s(b, "appointment_date").compareTo(day) < 0));
                Comparator<JsonObject> when = Comparator.comparing((JsonObject b) -> s(b, "appointment_date") + s(b, "appointment_from_time"));
                l.sort(eq(filter, "comming") ? when : when.reversed());
                JsonArray data = new JsonArray();
                for (JsonObject b : l.subList(0, item > 0 ? Math.min(item, l.size()) : l.size())) {
                    JsonObject x = copy(b);
                    long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(s(b, "appointment_date")));
                    x.addProperty("day_left", String.valueOf(left));
                    x.addProperty("flag_color", left < 0 ? "grey" : left <= 1 ? "red" : "green");
                    // times as the app reads them (HH:mm:ss); a cancelled booking is removed, so none carries is_cancel
                    x.addProperty("appointment_from_time", s(b, "appointment_from_time") + ":00");
                    x.addProperty("appointment_to_time", s(b, "appointment_to_time") + ":00");
                    data.add(x);
                }
                return json(ok("success", "data", o("data", data, "total", l.size())));
            }
            case "cancel_siloam": {
                String id = r.need("appointment_id");
                JsonObject b = first("bookings", x -> id.equals(s(x, "appointment_id")));
                if (b == null) return json(no("Appointment not found"));
                if (LocalDate.parse(s(b, "appointment_date")).isBefore(LocalDate.now())) return json(no("A past appointment cannot be cancelled"));
                table("bookings").remove(b);
                return json(ok("Your appointment has been cancelled"));
            }
            default:
                return notFound(r);
        }
    }

    // ------------------------------------------------------------------ partners

    private static Resp goodDoctor(Req r) {
        if (r.path.equals("web")) {
            // the partner's web app the ticket opens: a plain page naming whom the ticket signs in
            JsonObject t = first("tickets", x -> s(x, "ticket").equals(r.opt("ticket")));
            if (t == null) return page(404, "Good Doctor", "Unknown ticket " + r.opt("ticket"));
            return page(200, "Good Doctor", "Teleconsultation for member " + s(t, "memberno") + " (" + s(t, "email") + "), ticket " + s(t, "ticket"));
        }
        if (!r.path.equals("post_acquire_login_ticket_with_ext")) return notFound(r);
        String email = sessions.get(r.header("token"));
        if (email == null || !eq(email, r.header("email"))) return json(401, o("status", "failed", "message", "Unauthorized"));
        String card = r.need("policy_number");
        JsonObject m = first("members", x -> (card.equals(s(x, "CardNo")) || card.equals(s(x, "CardNoImeditapGoodDoctor"))) && memberActive(x));
        if (m == null || s(m, "CardNoImeditapGoodDoctor").isEmpty()) return json(o("status", "failed", "message", "Member is not eligible for teleconsultation"));
        String ticket = UUID.randomUUID().toString();
        table("tickets").add(o("ticket", ticket, "email", email, "memberno", s(m, "memberno"), "created_at", now()));
        return json(o("status", "success", "message", "Login ticket issued", "ticket", ticket, "url", base() + "gooddoctor/web?ticket=" + ticket));
    }

    /** MyPro's link/apps: a signed-in member whose policy offers products gets a link to the product pages. */
    private static Resp mypro(Req r) {
        if (r.path.equals("apps")) {
            // MyPro's product pages the link opens: a plain page naming the policy it was issued for
            JsonObject l = first("myproLinks", x -> s(x, "link").equals(r.opt("link")));
            if (l == null) return page(404, "MyPro", "Unknown link " + r.opt("link"));
            return page(200, "MyPro", "Products for policy " + s(l, "policy_no") + " (" + s(l, "email") + "), link " + s(l, "link"));
        }
        if (!r.path.equals("link/apps")) return notFound(r);
        String email = sessions.get(r.header("token"));
        if (email == null || !eq(email, r.header("email"))) return json(401, o("status", false, "message", "Unauthorized"));
        String policy = s(account(email), "policyno");
        JsonObject menu = first("memberMenus", x -> s(x, "PolicyNo").equals(policy));
        if (!policy.equals(r.need("policy_no")) || menu == null || !"Yes".equals(s(menu, "Product"))) {
            return json(o("status", false, "message", "No products for this policy"));
        }
        String link = UUID.randomUUID().toString();
        table("myproLinks").add(o("link", link, "email", email, "policy_no", policy, "name", r.opt("name"), "created_at", now()));
        return json(o("status", true, "message", "success", "data", o("url", base() + "mypro/apps?link=" + link)));
    }

    private static Resp chat(Req r) {
        if (r.path.startsWith("room/")) {
            // the chat bot's room: a plain page showing the sign-in it was opened with
            String id = r.path.substring("room/".length());
            JsonObject c = first("chatbotSessions", x -> s(x, "id").equals(id));
            if (c == null) return page(404, "Chat", "Unknown room " + id);
            return page(200, "Chat", "Room " + id + " for " + s(c, "request"));
        }
        if (!r.path.equals("auth.php")) return notFound(r);
        if (r.body.isBlank()) throw new Missing("body");
        String id = UUID.randomUUID().toString();
        table("chatbotSessions").add(o("id", id, "request", r.body, "created_at", now()));
        return json(o("status", "success", "result", base() + "chat/room/" + id));
    }

    private static Resp aido(Req r) {
        if (!r.path.equals("userauth/Otp")) return notFound(r);
        String token = r.need("token");
        if (token.split("\\.").length != 3) return json(401, o("status", "failed", "message", "Invalid token"));
        return new Resp(200, "text/html; charset=utf-8", "<html><body>AIDO session ready</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    private static Resp dallefen(Req r, String path) {
        JsonObject cfg = db.getAsJsonObject("dallefen");
        if (path.equals("gettoken")) {
            String token = UUID.randomUUID().toString().replace("-", "");
            appTokens.put(token, s(cfg, "client_id"));
            return json(o("access_token", token, "token_type", "bearer", "expires_in", cfg.get("expires_in")));
        }
        if (path.equals("DalleFen-Token")) {
            String authz = r.header("Authorization");
            String token = authz.toLowerCase(Locale.ROOT).startsWith("bearer ") ? authz.substring(7).trim() : "";
            if (!appTokens.containsKey(token)) return json(401, o("status", false, "message", "Unauthorized"));
            String email = r.need("email");
            if (memberByEmail(email) == null) return json(404, o("status", false, "message", "Member not found"));
            String access = UUID.randomUUID().toString().replace("-", "");
            String refresh = UUID.randomUUID().toString().replace("-", "");
            table("wellnessTokens").add(o("email", email, "access_token", access, "created_at", now()));
            // the wellness backend honours it, for this member
            WellnessServer.issue(access, refresh, cfg.get("expires_in").getAsLong(), email, s(memberByEmail(email), "MemberName").split(" ")[0]);
            return json(o("access_token", access, "refresh_token", refresh, "expires_in", cfg.get("expires_in"),
                    "tenant_code", s(cfg, "tenant_code"), "token_type", "bearer"));
        }
        return notFound(r);
    }
}
