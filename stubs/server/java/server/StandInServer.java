/*
 * Stand-in for the app's REST server (api.example, app-server.example, ... all on port 3000), which
 * can't be had: users and auth, drivers, trucks, postings, interests, bookings, notifications,
 * directory search, file uploads and the reference data of stubs/server/data.json. State is in
 * memory; it listens on https://127.0.0.1:3000 with the test certificate of stubs/server/standin.p12
 * (password "standin"; the tests' JVM trusts it, see pom.xml). The SMS that would carry OTPs and new passwords is not
 * rebuilt: tests read them with otpFor and passwordFor.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    static StandInServer running;
    static final Gson GSON = new Gson();
    static final Random RANDOM = new Random();

    final HttpsServer http;
    JsonObject data;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<Long, String> userByMobile = new HashMap<>();
    final Map<Long, String> passwords = new HashMap<>();
    final Map<Long, String> otps = new HashMap<>();
    final Map<Long, JsonObject> pendingUsers = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, JsonObject> drivers = new LinkedHashMap<>();
    final Map<String, JsonObject> trucks = new LinkedHashMap<>();
    final Map<String, JsonObject> postings = new LinkedHashMap<>();
    final Map<String, JsonObject> interests = new LinkedHashMap<>();
    final Map<String, JsonObject> bookings = new LinkedHashMap<>();
    /** Entity id (driver, truck, posting, interest) to the id of the user who made it. */
    final Map<String, String> owner = new HashMap<>();
    final Map<String, List<JsonObject>> notifications = new HashMap<>();
    final List<JsonObject> gpsEnquiries = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    int seq;
    long lastTime;

    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return running;
    }

    public static void main(String[] args) {
        start();
        System.out.println("Stand-in server listening on https://127.0.0.1:3000/");
    }

    /** The OTP the register call made for this mobile (the SMS is not rebuilt). */
    public static String otpFor(long mobile) {
        StandInServer s = start();
        synchronized (s) {
            return s.otps.get(mobile);
        }
    }

    /** The current password of this mobile, e.g. the one forgotPass set (the SMS is not rebuilt). */
    public static String passwordFor(long mobile) {
        StandInServer s = start();
        synchronized (s) {
            return s.passwords.get(mobile);
        }
    }

    StandInServer() throws Exception {
        try (InputStream in = new FileInputStream(new File("stubs/server/data.json"))) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        placeholder(data.getAsJsonObject("home_advert").get("imagePath").getAsString(), new Color(0x1E88E5));
        int shade = 0;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("gps").getAsJsonObject("gpsImagePaths").entrySet()) {
            placeholder(e.getValue().getAsString(), shade++ == 0 ? new Color(0x43A047) : new Color(0xFB8C00));
        }
        placeholder(data.getAsJsonObject("invoice").get("company_logo").getAsString(), new Color(0x8E24AA));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File("stubs/server/standin.p12"))) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", 3000), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::exchange);
        http.start();
    }

    void placeholder(String name, Color colour) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        files.put(name, out.toByteArray());
        fileTypes.put(name, "image/png");
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Part {
        String name, filename, type;
        byte[] bytes;
    }

    class Req {
        String method, path;
        String[] seg;
        Map<String, String> q = new HashMap<>();
        HttpExchange ex;
        byte[] body;
        JsonObject json;

        String q(String name) {
            return q.get(name);
        }

        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonElement e = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
                if (!e.isJsonObject()) throw new Fail(400, "Body must be a JSON object");
                json = unwrap(e).getAsJsonObject();
            }
            return json;
        }

        String user() {
            String token = ex.getRequestHeaders().getFirst("Authorization");
            String userId = token == null ? null : tokens.get(token.trim());
            if (userId == null) throw new Fail(401, "Unauthorized: missing or unknown token");
            return userId;
        }

        JsonObject me() {
            return users.get(user());
        }

        boolean multipart() {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            return type != null && type.toLowerCase(Locale.US).startsWith("multipart/");
        }

        List<Part> parts() {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!m.find()) throw new Fail(400, "Multipart body without boundary");
            byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int next = indexOf(body, delimiter, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Part p = new Part();
                // The app's part header is name="id_proof"; filename="image.jpg" " (a stray quote at the end).
                Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                Matcher ctype = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                p.name = name.find() ? name.group(1) : null;
                p.filename = file.find() ? file.group(1) : null;
                p.type = ctype.find() ? ctype.group(1).trim() : "application/octet-stream";
                int end = next - 2;
                p.bytes = new byte[Math.max(0, end - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, p.bytes, 0, p.bytes.length);
                if (p.name != null) parts.add(p);
                at = next;
            }
            return parts;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Gson writes an org.json JSONObject as {"nameValuePairs":{...}}; take the plain object out. */
    static JsonElement unwrap(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(unwrap(x));
            return out;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = e.getAsJsonObject();
        if (o.entrySet().size() == 1 && o.has("nameValuePairs") && o.get("nameValuePairs").isJsonObject()) {
            return unwrap(o.get("nameValuePairs"));
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> x : o.entrySet()) out.add(x.getKey(), unwrap(x.getValue()));
        return out;
    }

    void exchange(HttpExchange ex) {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod().toUpperCase(Locale.US);
            r.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (r.path.length() > 1 && r.path.endsWith("/")) r.path = r.path.substring(0, r.path.length() - 1);
            List<String> seg = new ArrayList<>();
            for (String s : r.path.split("/")) if (!s.isEmpty()) seg.add(URLDecoder.decode(s, "UTF-8"));
            r.seg = seg.toArray(new String[0]);
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    r.q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            r.body = readAll(ex.getRequestBody());
            if (r.seg.length >= 2 && r.seg[0].equals("api") && r.seg[1].equals("file") && r.method.equals("GET")) {
                StringBuilder name = new StringBuilder();
                for (int i = 2; i < r.seg.length; i++) name.append(i > 2 ? "/" : "").append(r.seg[i]);
                synchronized (this) {
                    out = files.get(name.toString());
                    type = fileTypes.get(name.toString());
                }
                if (out == null) throw new Fail(404, "No file " + name);
            } else {
                synchronized (this) {
                    out = GSON.toJson(route(r)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            code = f.code;
            out = GSON.toJson(error(f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = e instanceof com.google.gson.JsonParseException || e instanceof IllegalStateException
                    || e instanceof ClassCastException || e instanceof NumberFormatException ? 400 : 500;
            out = GSON.toJson(error(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ERROR");
        o.addProperty("error_message", message);
        return o;
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Fail notFound(String what) {
        return new Fail(404, what + " not found");
    }

    String newId() {
        return String.format("%08x%016x", 0x5a000000 + RANDOM.nextInt(0xffffff), ++seq);
    }

    /** ISO time, strictly increasing so that created_at orders entities by creation. */
    String now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return iso(new java.util.Date(lastTime));
    }

    static String iso(java.util.Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /** sortby=field:-1 (newest first) or field:1, then skip = page number from 1, no_of_docs = page size. */
    static JsonObject page(List<JsonObject> list, Req r) {
        List<JsonObject> all = new ArrayList<>(list);
        String sortby = r.q("sortby");
        if (sortby != null && !sortby.isEmpty()) {
            final String field = sortby.split(":")[0];
            final boolean desc = sortby.endsWith(":-1");
            Collections.sort(all, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    String x = String.valueOf(str(a, field)), y = String.valueOf(str(b, field));
                    return desc ? y.compareTo(x) : x.compareTo(y);
                }
            });
        }
        int size = r.q("no_of_docs") == null ? 0 : Integer.parseInt(r.q("no_of_docs").trim());
        int pageNo = r.q("skip") == null ? 1 : Math.max(1, Integer.parseInt(r.q("skip").trim()));
        JsonArray items = new JsonArray();
        int pages = size > 0 ? (all.size() + size - 1) / size : (all.isEmpty() ? 0 : 1);
        int from = size > 0 ? (pageNo - 1) * size : 0;
        int to = size > 0 ? Math.min(all.size(), from + size) : all.size();
        for (int i = from; i < to; i++) items.add(all.get(i));
        return ok("data", items, "no_of_pages", pages);
    }

    String storeFile(Part p) {
        String name = newId() + "_" + (p.filename == null || p.filename.isEmpty() ? p.name : p.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(name, p.bytes);
        fileTypes.put(name, p.type);
        return name;
    }

    static String sha512(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    JsonElement route(Req r) throws Exception {
        String[] s = r.seg;
        String m = r.method;
        String head = s.length > 0 ? s[0] : "";
        String res = s.length > 1 ? s[1] : "";
        if (head.equals("auth") && m.equals("POST")) return auth(r, res);
        if (!head.equals("api")) throw notFound("Route " + r.path);
        JsonObject d = data;
        switch (res) {
            case "usertypes":
                return ok("data", d.get("user_types"));
            case "materialTypes":
                return ok("data", d.get("material_types"));
            case "truckTypes": {
                JsonObject byCategory = new JsonObject();
                for (JsonElement e : d.getAsJsonArray("truck_types")) {
                    String category = str(e.getAsJsonObject(), "category");
                    if (!byCategory.has(category)) byCategory.add(category, new JsonArray());
                    byCategory.getAsJsonArray(category).add(e);
                }
                return ok("data", byCategory);
            }
            case "gpsdetails":
                return ok("data", d.get("gps"));
            case "homenotifimage": {
                JsonObject o = ok();
                for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("home_advert").entrySet()) o.add(e.getKey(), e.getValue());
                return o;
            }
            case "upgradeOption": {
                JsonObject o = ok();
                for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("upgrade").entrySet()) o.add(e.getKey(), e.getValue());
                return o;
            }
            case "publicData":
                if (s.length > 2 && s[2].equals("payment")) return ok("data", d.get("payment"));
                break;
            case "gpsGaadi":
                if (m.equals("POST")) {
                    JsonObject enquiry = r.json();
                    enquiry.addProperty("_id", newId());
                    enquiry.addProperty("created_at", now());
                    enquiry.addProperty("latModified", str(enquiry, "created_at"));
                    enquiry.addProperty("__v", 0);
                    gpsEnquiries.add(enquiry);
                    return ok("message", "Thank you, our team will call you about the GPS device.", "data", enquiry);
                }
                break;
            default:
                return entities(r, res);
        }
        throw notFound("Route " + m + " " + r.path);
    }

    static long mobileOf(JsonObject body) {
        if (!body.has("mobile") || body.get("mobile").isJsonNull()) throw new Fail(400, "mobile is required");
        try {
            return body.get("mobile").getAsLong();
        } catch (NumberFormatException e) {
            throw new Fail(400, "mobile must be a number");
        }
    }

    String issueToken(String userId) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()) + Integer.toHexString(++seq);
        tokens.put(token, userId);
        return token;
    }

    JsonElement auth(Req r, String action) throws Exception {
        JsonObject b = r.json();
        switch (action) {
            case "register": {
                long mobile = mobileOf(b);
                if (userByMobile.containsKey(mobile)) throw new Fail(409, "This mobile number is already registered");
                if (str(b, "password") == null || str(b, "password").isEmpty()) throw new Fail(400, "password is required");
                b.addProperty("mobile", mobile);
                pendingUsers.put(mobile, b);
                otps.put(mobile, String.valueOf(1000 + RANDOM.nextInt(9000)));
                return ok("message", "OTP sent");
            }
            case "verify_otp": {
                long mobile = mobileOf(b);
                String otp = otps.get(mobile);
                JsonObject pending = pendingUsers.get(mobile);
                if (otp == null || pending == null || !otp.equals(str(b, "otp"))) throw new Fail(400, "Wrong OTP");
                otps.remove(mobile);
                pendingUsers.remove(mobile);
                passwords.put(mobile, str(pending, "password"));
                pending.remove("password");
                JsonObject user = new JsonObject();
                user.addProperty("_id", newId());
                for (Map.Entry<String, JsonElement> e : pending.entrySet()) user.add(e.getKey(), e.getValue());
                JsonObject noncust = new JsonObject();
                noncust.addProperty("adv_short_desc", "");
                for (String k : new String[]{"daily_serv_cities", "interested_cities", "branch_cities", "vehicle_type"}) noncust.add(k, new JsonArray());
                user.add("noncust_details", noncust);
                user.addProperty("created_at", now());
                users.put(str(user, "_id"), user);
                userByMobile.put(mobile, str(user, "_id"));
                return ok("token", issueToken(str(user, "_id")), "user", user);
            }
            case "login": {
                long mobile = mobileOf(b);
                String id = userByMobile.get(mobile);
                if (id == null || !passwords.get(mobile).equals(str(b, "password"))) throw new Fail(401, "Wrong mobile number or password");
                return ok("token", issueToken(id), "user", users.get(id));
            }
            case "forgotPass": {
                long mobile = mobileOf(b);
                if (!userByMobile.containsKey(mobile)) throw new Fail(404, "No user with this mobile number");
                passwords.put(mobile, Integer.toString(100000 + RANDOM.nextInt(900000)));
                return ok("message", "A new password has been sent to your mobile number");
            }
            case "changePass": {
                long mobile = r.me().get("mobile").getAsLong();
                if (!passwords.get(mobile).equals(str(b, "old_pass"))) throw new Fail(400, "Old password is wrong");
                String pass = str(b, "new_pass");
                if (pass == null || pass.isEmpty()) throw new Fail(400, "New password is required");
                passwords.put(mobile, pass);
                return ok("message", "Password changed successfully");
            }
            case "logout": {
                JsonObject user = r.me();
                JsonObject device = b.has("devices") && b.get("devices").isJsonObject() ? b.getAsJsonObject("devices") : null;
                if (device != null && user.has("devices")) {
                    JsonArray kept = new JsonArray();
                    for (JsonElement e : user.getAsJsonArray("devices")) {
                        if (!String.valueOf(str(e.getAsJsonObject(), "token")).equals(str(device, "token"))) kept.add(e);
                    }
                    user.add("devices", kept);
                }
                tokens.remove(r.ex.getRequestHeaders().getFirst("Authorization").trim());
                return ok("message", "Logged out");
            }
            default:
                throw notFound("Route " + r.path);
        }
    }

    JsonElement users(Req r) throws Exception {
        String caller = r.user();
        if (r.seg.length != 3) throw notFound("Route " + r.method + " " + r.path);
        JsonObject user = users.get(r.seg[2]);
        if (user == null) throw notFound("User");
        if (r.method.equals("GET")) return ok("user", user);
        if (!r.method.equals("PUT")) throw notFound("Route " + r.method + " " + r.path);
        if (!r.seg[2].equals(caller)) throw new Fail(403, "You can only change your own profile");
        if (r.multipart()) {
            for (Part p : r.parts()) user.addProperty(p.name, storeFile(p));
        } else {
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
                String k = e.getKey();
                if (k.equals("_id") || k.equals("mobile") || k.equals("password")) continue;
                if (k.equals("devices")) {
                    JsonArray devices = user.has("devices") ? user.getAsJsonArray("devices") : new JsonArray();
                    JsonArray incoming = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray();
                    if (e.getValue().isJsonObject()) incoming.add(e.getValue());
                    for (JsonElement x : incoming) {
                        JsonObject device = x.getAsJsonObject();
                        JsonArray kept = new JsonArray();
                        for (JsonElement old : devices) {
                            JsonObject o = old.getAsJsonObject();
                            boolean same = str(device, "IMEI") != null ? str(device, "IMEI").equals(str(o, "IMEI"))
                                    : String.valueOf(str(device, "token")).equals(str(o, "token"));
                            if (!same) kept.add(o);
                        }
                        if (!device.has("_id")) device.addProperty("_id", newId());
                        kept.add(device);
                        devices = kept;
                    }
                    user.add("devices", devices);
                } else if (k.equals("noncust_details") && e.getValue().isJsonObject() && user.has("noncust_details")) {
                    for (Map.Entry<String, JsonElement> x : e.getValue().getAsJsonObject().entrySet()) {
                        user.getAsJsonObject("noncust_details").add(x.getKey(), x.getValue());
                    }
                } else {
                    user.add(k, e.getValue());
                }
                if (k.equals("office_address") && e.getValue().isJsonObject() && e.getValue().getAsJsonObject().get("city") instanceof JsonObject) {
                    // the user's city, which the directory searches and shows, follows the office address
                    JsonObject from = e.getValue().getAsJsonObject().getAsJsonObject("city"), city = new JsonObject();
                    List<String> parts = new ArrayList<>();
                    for (String part : new String[]{"c", "d", "s"}) {
                        if (str(from, part) != null && !str(from, part).trim().isEmpty()) parts.add(str(from, part).trim());
                    }
                    city.addProperty("formatted_address", String.join(", ", parts));
                    user.add("city", city);
                }
            }
        }
        return ok("user", user);
    }

    JsonElement directory(Req r) throws Exception {
        String caller = r.user();
        JsonObject b = r.json();
        String type = str(b, "type"), city = str(b, "city");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (str(u, "_id").equals(caller)) continue;
            if (type != null && !type.trim().isEmpty() && !type.trim().equalsIgnoreCase(str(u, "type"))) continue;
            if (city != null && !city.trim().isEmpty()) {
                JsonObject c = u.has("city") && u.get("city").isJsonObject() ? u.getAsJsonObject("city") : null;
                String address = c == null ? null : str(c, "formatted_address");
                if (address == null || !address.toLowerCase(Locale.US).contains(city.trim().toLowerCase(Locale.US))) continue;
            }
            found.add(u);
        }
        return page(found, r);
    }

    /** Gson writes java.util.Date as e.g. "Mar 5, 2017 12:00:00 AM" (newer JDKs add a comma); keep it as ISO. */
    static String isoDate(String text) {
        if (text == null || text.contains("T")) return text;
        String plain = text.replace('\u202f', ' ').replace('\u00a0', ' ').replace(",", " ").replaceAll("\\s+", " ").trim();
        for (String pattern : new String[]{"MMM d yyyy h:mm:ss a", "MMM d yyyy", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                return iso(f.parse(plain));
            } catch (java.text.ParseException ignored) {
                // next pattern
            }
        }
        throw new Fail(400, "Unreadable date " + text);
    }

    JsonElement fleet(Req r, boolean driver) throws Exception {
        String caller = r.user();
        Map<String, JsonObject> store = driver ? drivers : trucks;
        String key = driver ? "driver" : "truck";
        if (r.seg.length == 2) {
            if (r.method.equals("GET")) {
                JsonArray mine = new JsonArray();
                for (Map.Entry<String, JsonObject> e : store.entrySet()) if (caller.equals(owner.get(e.getKey()))) mine.add(e.getValue());
                return mine;
            }
            if (r.method.equals("POST")) {
                JsonObject o = new JsonObject();
                String id = newId();
                o.addProperty("_id", id);
                if (driver) o.addProperty("userId", caller);
                merge(o, r.json(), driver);
                if (driver && !o.has("last_name")) o.addProperty("last_name", "");
                o.addProperty("created_at", now());
                o.addProperty("latModified", str(o, "created_at"));
                o.addProperty("__v", 0);
                store.put(id, o);
                owner.put(id, caller);
                return ok(key, o);
            }
        } else if (r.seg.length == 3) {
            JsonObject o = store.get(r.seg[2]);
            if (o == null || !caller.equals(owner.get(r.seg[2]))) throw notFound(driver ? "Driver" : "Truck");
            if (r.method.equals("GET")) return o;
            if (r.method.equals("PUT")) {
                if (r.multipart()) {
                    for (Part p : r.parts()) o.addProperty(p.name, storeFile(p));
                } else {
                    merge(o, r.json(), driver);
                }
                o.addProperty("latModified", now());
                return ok(key, o);
            }
        }
        throw notFound("Route " + r.method + " " + r.path);
    }

    static void merge(JsonObject into, JsonObject body, boolean driver) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getKey().equals("_id") || e.getKey().equals("userId")) continue;
            into.add(e.getKey(), e.getValue());
        }
        if (driver && into.has("dl_expiry_date") && !into.get("dl_expiry_date").isJsonNull()) {
            into.addProperty("dl_expiry_date", isoDate(str(into, "dl_expiry_date")));
        }
    }

    JsonElement entities(Req r, String res) throws Exception {
        String m = r.method;
        switch (res) {
            case "users":
                return users(r);
            case "drivers":
                return fleet(r, true);
            case "trucks":
                return fleet(r, false);
            case "posting":
                if (r.seg.length == 2) return postings(r);
                break;
            case "customer_interest":
                if (r.seg.length == 2) return interests(r);
                break;
            case "bookings":
                return bookings(r);
            case "notification":
                if (r.seg.length == 2 && m.equals("GET")) {
                    List<JsonObject> mine = new ArrayList<>(notifications.containsKey(r.user()) ? notifications.get(r.user()) : new ArrayList<JsonObject>());
                    Collections.reverse(mine);
                    return page(mine, r);
                }
                break;
            case "search":
                if (r.seg.length == 3 && r.seg[2].equals("directory") && m.equals("POST")) return directory(r);
                break;
            default:
        }
        throw notFound("Route " + m + " " + r.path);
    }

    void notify(String userId, String entityType, String entityId, String secondLevel, String title, String body) {
        JsonObject n = new JsonObject();
        n.addProperty("_id", newId());
        JsonObject text = new JsonObject();
        text.addProperty("title", title);
        text.addProperty("body", body);
        n.add("notification", text);
        JsonObject entity = new JsonObject();
        entity.addProperty("entityType", entityType);
        entity.addProperty("entityId", entityId);
        if (secondLevel != null) entity.addProperty("entitySecondLevel", secondLevel);
        n.add("data", entity);
        n.addProperty("created_at", now());
        if (!notifications.containsKey(userId)) notifications.put(userId, new ArrayList<JsonObject>());
        notifications.get(userId).add(n);
    }

    static Double price(JsonObject o, String key) {
        String text = str(o, key);
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, key + " must be a number");
        }
    }

    /** "load" or "loadoffer" etc.: the prefix of the app's notification types for this posting. */
    static String kind(JsonObject posting) {
        return str(posting, "type") + (posting.has("offer") && posting.get("offer").getAsInt() == 1 ? "offer" : "");
    }

    JsonElement postings(Req r) throws Exception {
        String caller = r.user();
        JsonObject me = users.get(caller);
        if (r.method.equals("POST")) {
            JsonObject b = r.json();
            String type = str(b, "type");
            if (!"load".equals(type) && !"truck".equals(type)) throw new Fail(400, "type must be load or truck");
            JsonObject p = new JsonObject();
            for (Map.Entry<String, JsonElement> e : b.entrySet()) p.add(e.getKey(), e.getValue());
            for (String k : new String[]{"interested_to", "isUserPostOwner", "alreadyShownInterest", "bookingId", "booking_id", "accepted_interest", "payment_posting"}) p.remove(k);
            String id = newId();
            p.addProperty("_id", id);
            p.addProperty("postingId", id);
            if (!p.has("offer") || p.get("offer").isJsonNull()) p.addProperty("offer", 0);
            p.addProperty("verified", "active");
            p.addProperty("post_owner_name", str(me, "owner_name"));
            p.addProperty("post_owner_company", str(me, "company_name"));
            p.addProperty("mobile", str(me, "mobile"));
            p.addProperty("confirmBy_posting", false);
            p.addProperty("acceptedBy_posting", false);
            p.addProperty("created_at", now());
            p.addProperty("postingDate", str(p, "created_at"));
            postings.put(id, p);
            owner.put(id, caller);
            return ok();
        }
        if (!r.method.equals("GET")) throw notFound("Route " + r.method + " " + r.path);
        boolean others = "true".equalsIgnoreCase(r.q("otherCustomers"));
        String postingId = r.q("postingId"), type = r.q("type"), dest = r.q("destination"), offer = r.q("offer");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : postings.values()) {
            String id = str(p, "_id");
            boolean mine = caller.equals(owner.get(id));
            // otherCustomers=true: other users' postings; neither it nor postingId: the caller's own.
            if (others ? mine : postingId == null && !mine) continue;
            if (postingId != null && !postingId.equals(id)) continue;
            if (type != null && !type.equalsIgnoreCase(str(p, "type"))) continue;
            if (offer != null && Integer.parseInt(offer.trim()) != p.get("offer").getAsInt()) continue;
            if (dest != null && !dest.trim().isEmpty() && !goesTo(p, dest.trim().toLowerCase(Locale.US))) continue;
            JsonObject shown = copy(p);
            JsonArray interested = new JsonArray();
            boolean shownInterest = false;
            for (JsonObject i : interests.values()) {
                if (!id.equals(str(i, "postingId"))) continue;
                boolean own = caller.equals(owner.get(str(i, "_id")));
                shownInterest |= own;
                if (mine || own) interested.add(i);
            }
            shown.add("interested_to", interested);
            shown.addProperty("isUserPostOwner", mine);
            shown.addProperty("alreadyShownInterest", shownInterest);
            found.add(shown);
        }
        return page(found, r);
    }

    static boolean goesTo(JsonObject posting, String place) {
        if (!posting.has("destination") || !posting.get("destination").isJsonArray()) return false;
        for (JsonElement e : posting.getAsJsonArray("destination")) {
            for (String k : new String[]{"c", "d", "s"}) {
                String v = str(e.getAsJsonObject(), k);
                if (v != null && v.toLowerCase(Locale.US).contains(place)) return true;
            }
        }
        return false;
    }

    JsonElement interests(Req r) throws Exception {
        String caller = r.user();
        if (r.method.equals("GET")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject i : interests.values()) {
                if (!caller.equals(owner.get(str(i, "_id")))) continue;
                if (r.q("status") != null && !r.q("status").equalsIgnoreCase(str(i, "status"))) continue;
                if (r.q("interestId") != null && !r.q("interestId").equals(str(i, "interestId"))) continue;
                if (r.q("postingId") != null && !r.q("postingId").equals(str(i, "postingId"))) continue;
                found.add(i);
            }
            return page(found, r);
        }
        if (!r.method.equals("POST")) throw notFound("Route " + r.method + " " + r.path);
        JsonObject b = r.json();
        JsonObject p = str(b, "postingId") == null ? null : postings.get(str(b, "postingId"));
        if (p == null) throw notFound("Posting");
        String pid = str(p, "_id"), postOwner = owner.get(pid);
        if (caller.equals(postOwner)) throw new Fail(400, "You cannot book your own posting");
        for (JsonObject old : interests.values()) {
            if (pid.equals(str(old, "postingId")) && caller.equals(owner.get(str(old, "_id"))) && !"rejected".equals(str(old, "status"))) {
                throw new Fail(409, "You have already shown interest in this posting");
            }
        }
        JsonObject me = users.get(caller), them = users.get(postOwner);
        String type = str(p, "type");
        JsonObject i = new JsonObject();
        String id = newId();
        for (String k : new String[]{"_id", "interestId", "interest_id"}) i.addProperty(k, id);
        i.addProperty("postingId", pid);
        i.addProperty("posting_id", pid);
        i.addProperty("type", type);
        i.addProperty("post_type", type);
        i.addProperty("status", "pending");
        i.addProperty("verified", "pending");
        i.add("offer", p.get("offer"));
        for (String k : new String[]{"source", "destination", "date", "truckType", "weight", "weight_unit", "materialType"}) {
            if (p.has(k)) i.add(k, p.get(k));
        }
        for (String k : new String[]{"weight", "weight_unit", "materialType", "pickupLocation", "dropofLocation", "payment_mode", "payment_code"}) {
            if (b.has(k) && !b.get(k).isJsonNull()) i.add(k, b.get(k));
        }
        Double asked = price(p, "expected_price"), offered = price(b, "expected_price");
        if (offered == null) offered = asked;
        i.addProperty("expected_price", offered);
        i.addProperty("deal_price_interest", offered == null ? 0 : offered.intValue());
        i.addProperty("deal_price_posting", asked == null ? 0 : asked.intValue());
        JsonObject date = p.has("date") && p.get("date").isJsonObject() ? p.getAsJsonObject("date") : null;
        String scheduled = date != null && str(date, "from") != null ? str(date, "from") : str(p, "created_at");
        i.addProperty("shedule_date", scheduled);
        i.addProperty("pickupTime", str(p, "pickupTime") != null ? str(p, "pickupTime") : scheduled);
        i.addProperty("post_owner_name", str(them, "owner_name"));
        i.addProperty("post_owner_company", str(them, "company_name"));
        i.addProperty("post_mobile", str(them, "mobile"));
        // A load posting's owner has the load and the caller the vehicle; a truck posting the other way round.
        JsonObject loadSide = type.equals("load") ? them : me, vehicleSide = type.equals("load") ? me : them;
        i.addProperty("load_person", str(loadSide, "owner_name"));
        i.addProperty("load_person_company", str(loadSide, "company_name"));
        i.addProperty("load_person_contact", str(loadSide, "mobile"));
        i.addProperty("load_person_email", str(loadSide, "email"));
        i.addProperty("vehicle_person", str(vehicleSide, "owner_name"));
        i.addProperty("vehicle_person_company", str(vehicleSide, "company_name"));
        i.addProperty("vehicle_person_contact", str(vehicleSide, "mobile"));
        i.addProperty("vehicle_person_email", str(vehicleSide, "email"));
        JsonArray drivers = new JsonArray();
        if (b.has("truck_driver_details") && b.get("truck_driver_details").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("truck_driver_details")) {
                JsonObject d = copy(e.getAsJsonObject());
                if (!d.has("varified_by_user")) d.addProperty("varified_by_user", false);
                if (!d.has("varified_by_admin")) d.addProperty("varified_by_admin", false);
                drivers.add(d);
            }
        }
        i.add("truck_driver_details", drivers);
        i.addProperty("acceptedBy_interest", !b.has("acceptedBy_interest") || b.get("acceptedBy_interest").getAsBoolean());
        i.addProperty("confirmBy_interest", true);
        i.addProperty("confirmBy_posting", false);
        i.addProperty("created_at", now());
        interests.put(id, i);
        owner.put(id, caller);
        notify(postOwner, kind(p) + "booking", pid, id, "New booking request",
                str(me, "owner_name") + " wants to book your " + type + " posting");
        notify(caller, kind(p) + "pending_booking", pid, id, "Booking request sent",
                "Your request on " + str(them, "owner_name") + "'s " + type + " posting is pending");
        return ok();
    }

    JsonElement bookings(Req r) throws Exception {
        String caller = r.user();
        String action = r.seg.length == 3 ? r.seg[2] : "";
        if (r.seg.length == 2 && r.method.equals("GET")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject bk : bookings.values()) {
                if (!caller.equals(owner.get(str(bk, "interestId"))) && !caller.equals(owner.get(str(bk, "postingId")))) continue;
                if (r.q("status") != null && !r.q("status").equalsIgnoreCase(str(bk, "status"))) continue;
                if (r.q("bookingId") != null && !r.q("bookingId").equals(str(bk, "bookingId"))) continue;
                found.add(bk);
            }
            return page(found, r);
        }
        if (!r.method.equals("POST") || r.seg.length != 3) throw notFound("Route " + r.method + " " + r.path);
        JsonObject b = r.json();
        if (action.equals("getProductInfo_booking")) return payUHash(caller, b);
        if (!action.equals("confirmBy_posting") && !action.equals("rejectBy_posting")) throw notFound("Route " + r.method + " " + r.path);
        JsonObject i = str(b, "interest_id") == null ? null : interests.get(str(b, "interest_id"));
        if (i == null) throw notFound("Interest");
        String pid = str(i, "postingId"), iid = str(i, "_id"), interested = owner.get(iid);
        if (str(b, "postingId") != null && !str(b, "postingId").equals(pid)) throw new Fail(400, "The interest is not on this posting");
        if (!caller.equals(owner.get(pid))) throw new Fail(403, "Only the posting owner can accept or reject");
        if (!"pending".equals(str(i, "status"))) throw new Fail(409, "This request is already " + str(i, "status"));
        JsonObject p = postings.get(pid), me = users.get(caller);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        if (action.equals("rejectBy_posting")) {
            i.addProperty("status", "rejected");
            i.addProperty("verified", "rejected");
            i.addProperty("status_comment", str(b, "status_comment"));
            notify(interested, "bookingrejected", pid, iid, "Booking request rejected",
                    str(me, "owner_name") + " rejected your request" + (str(b, "status_comment") == null ? "" : ": " + str(b, "status_comment")));
            return answer;
        }
        String code = str(b, "payment_code") == null || str(b, "payment_code").isEmpty() ? str(i, "payment_code") : str(b, "payment_code");
        String mode = str(b, "payment_mode") == null || str(b, "payment_mode").isEmpty() ? str(i, "payment_mode") : str(b, "payment_mode");
        String bookingId = newId();
        i.addProperty("status", "confirm");
        i.addProperty("confirmBy_posting", true);
        i.addProperty("bookingId", bookingId);
        JsonObject bk = copy(i);
        bk.remove("_id");
        bk.addProperty("bookingId", bookingId);
        bk.addProperty("status", "confirmed");
        bk.addProperty("verified", "confirmed");
        bk.addProperty("bookingTime", now());
        bk.addProperty("created_at", str(bk, "bookingTime"));
        bk.add("accept_price", i.get("expected_price"));
        if (p.has("expected_price")) bk.add("expected_price", p.get("expected_price"));
        bk.addProperty("payment_code", code);
        bk.addProperty("payment_mode", mode);
        bk.add("invoceFTinfo", data.get("invoice"));
        bookings.put(bookingId, bk);
        p.addProperty("verified", "booked");
        p.addProperty("confirmBy_posting", true);
        p.addProperty("acceptedBy_posting", true);
        p.addProperty("bookingId", bookingId);
        p.addProperty("booking_id", bookingId);
        JsonObject payment = new JsonObject();
        payment.addProperty("code", code);
        payment.addProperty("status", "unpaid");
        p.add("payment_posting", payment);
        notify(interested, "confirmbooking", bookingId, iid, "Booking confirmed",
                str(me, "owner_name") + " accepted your request; your booking is confirmed");
        return answer;
    }

    /** PayU form fields for paying a booking: hash = sha512(key|txnid|amount|productinfo|firstname|email|udf1..udf5||||||salt). */
    JsonElement payUHash(String caller, JsonObject b) throws Exception {
        JsonObject bk = str(b, "bookingId") == null ? null : bookings.get(str(b, "bookingId").trim());
        if (bk == null) throw notFound("Booking");
        if (!caller.equals(owner.get(str(bk, "interestId"))) && !caller.equals(owner.get(str(bk, "postingId")))) {
            throw new Fail(403, "You are not part of this booking");
        }
        Double amount = price(b, "amount");
        if (amount == null || amount <= 0) throw new Fail(400, "amount must be a positive number");
        JsonObject settings = data.getAsJsonObject("settings"), me = users.get(caller);
        JsonObject pum = new JsonObject();
        pum.addProperty("key", str(settings, "payu_key"));
        pum.addProperty("txnid", "TXN" + newId());
        pum.addProperty("amount", amount);
        pum.addProperty("productinfo", "booking_" + str(bk, "bookingId"));
        pum.addProperty("firstname", str(me, "owner_name") == null ? "" : str(me, "owner_name"));
        pum.addProperty("email", str(me, "email") == null ? "" : str(me, "email"));
        pum.add("phone", me.get("mobile"));
        pum.addProperty("surl", str(settings, "payu_surl"));
        pum.addProperty("furl", str(settings, "payu_furl"));
        pum.addProperty("curl", str(settings, "payu_curl"));
        pum.addProperty("service_provider", str(settings, "payu_service_provider"));
        pum.addProperty("udf1", str(bk, "bookingId"));
        pum.addProperty("udf2", str(bk, "interestId"));
        pum.addProperty("udf3", str(bk, "postingId"));
        pum.addProperty("udf4", "");
        pum.addProperty("udf5", "");
        // The app posts the amount as Java writes a double (e.g. "1500.0"), so the hash uses that text.
        StringBuilder text = new StringBuilder();
        for (String k : new String[]{"key", "txnid"}) text.append(str(pum, k)).append('|');
        text.append(Double.toString(amount)).append('|');
        for (String k : new String[]{"productinfo", "firstname", "email", "udf1", "udf2", "udf3", "udf4", "udf5"}) text.append(str(pum, k)).append('|');
        text.append("|||||").append(str(settings, "payu_salt"));
        pum.addProperty("hash", sha512(text.toString()));
        JsonObject payu = new JsonObject();
        payu.addProperty("PAYU_BASE_URL", str(settings, "payu_base_url"));
        payu.add("oPUM", pum);
        return ok("oPayUMoney", payu);
    }
}
