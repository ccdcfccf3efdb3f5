/*
 * Stand-in for the app's REST server and its weather service, which cannot be had here: a small
 * HTTP server on the JDK's com.sun.net.httpserver. It starts from seed.json (beside this file) and
 * keeps what the app sends (users, tokens, comments, new content) in memory. Every answer is
 * computed from the request and the stored data. Start: MCityServer.main([port]), or the port from
 * the system property "mcity.port" (8080 by default).
 */
package mcity.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class MCityServer {

    private static final double NEARBY_KM = 50;
    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final JsonArray places;
    private final JsonArray comments;
    private final JsonArray users;
    private final JsonArray events = new JsonArray();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private HttpServer http;

    public MCityServer() {
        InputStream in = MCityServer.class.getResourceAsStream("seed.json");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        places = seed.getAsJsonArray("places");
        comments = seed.getAsJsonArray("comments");
        users = seed.getAsJsonArray("users");
        scheduleEvents();
    }

    public static void main(String[] args) throws IOException {
        MCityServer server = new MCityServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mcity.port", 8080));
        System.out.println("mCity server on http://localhost:" + server.getPort() + "/");
    }

    /**
     * Starts on the port, or on a free one for 0; the app reaches it through Api's
     * "mcity.api.base" setting.
     */
    public MCityServer start(int port) throws IOException {
        // Binds to localhost only, so only clients on the same machine can connect, whereas the
        // app's real REST server is reached over the network.
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private static class Reply {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params);
            }
        } catch (RuntimeException e) {
            reply = json(400, message(false, "Permintaan tidak valid: " + e.getMessage()));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String method, String path, Map<String, String> p) {
        Matcher m;
        if (path.startsWith("/images/")) {
            byte[] upload = uploads.get(path.substring("/images/".length()));
            // Only pictures sent through /api/content are stored. Any other /images/ path gets a
            // generated 16 x 16 solid-colour PNG whose colour comes from the path, rather than the
            // photo the real server would send.
            return new Reply(200, upload != null ? upload : placeholderPng(path), upload != null ? "image/jpeg" : "image/png");
        }
        // Weather icons are also generated solid-colour PNGs, not the weather service's own icons.
        if (path.startsWith("/weather/icon/")) return new Reply(200, placeholderPng(path), "image/png");
        if (path.equals("/weather")) return json(200, weather(num(p, "lat"), num(p, "lon")));
        if (path.equals("/api/menu")) return json(200, result(menu()));
        if (path.equals("/api/feature")) return json(200, result(filter(places, "featured", null)));
        if (path.equals("/api/nearby")) return json(200, result(nearby(num(p, "lat"), num(p, "lng"), p.get("menu"))));
        if (path.equals("/api/category")) return json(200, result(seed.getAsJsonArray("categories")));
        if ((m = match("/api/category/([^/]+)/sub", path)) != null) {
            return json(200, result(filter(seed.getAsJsonArray("sub_categories"), "category_id", m.group(1))));
        }
        if ((m = match("/api/sub-category/([^/]+)/items", path)) != null) {
            JsonArray items = filter(places, "sub_category_id", m.group(1));
            return items.size() == 0 ? json(404, message(false, "Data tidak ditemukan")) : json(200, result(items));
        }
        if ((m = match("/api/destination/([^/]+)/comments", path)) != null) {
            return json(200, result(filter(comments, "place_id", m.group(1))));
        }
        if (path.equals("/api/event")) return json(200, result(events));
        if (path.equals("/api/gallery")) return json(200, result(seed.getAsJsonArray("gallery")));
        if (path.equals("/api/gallery/popular")) return json(200, result(popularGallery()));
        if ((m = match("/api/gallery/([^/]+)/comments", path)) != null) {
            return json(200, result(filter(seed.getAsJsonArray("gallery_comments"), "gallery_id", m.group(1))));
        }
        if (path.equals("/api/user/register") && method.equals("POST")) return register(p);
        if (path.equals("/api/user/login") && method.equals("POST")) return login(p);
        if (path.equals("/api/user/detail")) return detail(p);
        if (!method.equals("POST")) return json(404, message(false, "Tidak ditemukan"));
        JsonObject user = userOf(p.get("token"));
        if (user == null) return json(401, message(false, "Sesi berakhir, silahkan login kembali"));
        switch (path) {
            case "/api/user/logout":
                tokens.remove(p.get("token"));
                return json(200, message(true, "Berhasil keluar"));
            case "/api/user/update":
                return updateProfile(user, p);
            case "/api/user/password":
                return updatePassword(user, p);
            case "/api/comment":
                return comment(user, p);
            case "/api/content":
                return content(p);
            default:
                return json(404, message(false, "Tidak ditemukan"));
        }
    }

    private JsonObject menu() {
        JsonObject menu = seed.getAsJsonObject("menu").deepCopy();
        JsonObject version = new JsonObject();
        version.addProperty("version_code", seed.get("menu_version").getAsString());
        menu.add("version", version);
        return menu;
    }

    /**
     * The places within NEARBY_KM of the point, with their distance in km, nearest first,
     * optionally of one category only.
     */
    private JsonArray nearby(double lat, double lng, String category) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : places) {
            JsonObject place = placeView(e.getAsJsonObject());
            if (category != null && !category.equals(str(place, "category_id"))) continue;
            double distance = distanceKm(lat, lng, num(place, "lat"), num(place, "lng"));
            if (distance > NEARBY_KM) continue;
            place.addProperty("distance", distance);
            found.add(place);
        }
        found.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return out;
    }

    /**
     * A place as the app reads it: its category and gallery images filled in.
     */
    private JsonObject placeView(JsonObject place) {
        JsonObject view = place.deepCopy();
        JsonObject sub = find(seed.getAsJsonArray("sub_categories"), "id", str(place, "sub_category_id"));
        String categoryId = sub == null ? "" : str(sub, "category_id");
        JsonObject category = find(seed.getAsJsonArray("categories"), "id", categoryId);
        view.addProperty("category_id", categoryId);
        view.addProperty("category", category == null ? "" : str(category, "name"));
        JsonArray gallery = new JsonArray();
        for (JsonElement image : place.getAsJsonArray("gallery_images")) {
            JsonObject item = new JsonObject();
            item.addProperty("image", image.getAsString());
            gallery.add(item);
        }
        view.add("gallery_images", gallery);
        return view;
    }

    /**
     * Gives the fixed seeded values of whichever seeded station lies nearest the point, however
     * far away, rather than live conditions for that point as a weather service reports them. The
     * answer holds only name, one weather entry with main, description and icon, and main.temp.
     */
    private JsonObject weather(double lat, double lng) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : seed.getAsJsonArray("weather")) {
            JsonObject station = e.getAsJsonObject();
            double d = distanceKm(lat, lng, num(station, "lat"), num(station, "lng"));
            if (d < best) {
                best = d;
                nearest = station;
            }
        }
        JsonObject weather = new JsonObject();
        weather.addProperty("main", str(nearest, "main"));
        weather.addProperty("description", str(nearest, "description"));
        weather.addProperty("icon", str(nearest, "icon"));
        JsonArray list = new JsonArray();
        list.add(weather);
        JsonObject main = new JsonObject();
        main.addProperty("temp", num(nearest, "temp"));
        JsonObject answer = new JsonObject();
        answer.addProperty("name", str(nearest, "name"));
        answer.add("weather", list);
        answer.add("main", main);
        return answer;
    }

    /**
     * Events are seeded relative to the day the server starts; each gets its dates, timestamps in
     * seconds, and rangeDate with every day from start to end.
     */
    private void scheduleEvents() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonElement e : seed.getAsJsonArray("events")) {
            JsonObject seedEvent = e.getAsJsonObject();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, seedEvent.get("start_in_days").getAsInt());
            JsonObject event = seedEvent.deepCopy();
            event.remove("start_in_days");
            event.remove("days");
            JsonArray range = new JsonArray();
            String startDay = day.format(calendar.getTime());
            for (int i = 0; i < seedEvent.get("days").getAsInt(); i++) {
                JsonObject date = new JsonObject();
                date.addProperty("date", day.format(calendar.getTime()));
                range.add(date);
                if (i < seedEvent.get("days").getAsInt() - 1) calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            String endDay = day.format(calendar.getTime());
            try {
                Date start = full.parse(startDay + " " + str(seedEvent, "start_time"));
                Date end = full.parse(endDay + " " + str(seedEvent, "end_time"));
                event.addProperty("start_date", full.format(start));
                event.addProperty("end_date", full.format(end));
                event.addProperty("start_date_timestamp", String.valueOf(start.getTime() / 1000));
                event.addProperty("end_date_timestamp", String.valueOf(end.getTime() / 1000));
            } catch (java.text.ParseException ex) {
                throw new IllegalStateException(ex);
            }
            event.add("rangeDate", range);
            events.add(event);
        }
    }

    /**
     * The three photos with the most comments.
     */
    private JsonArray popularGallery() {
        List<JsonObject> photos = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("gallery")) photos.add(e.getAsJsonObject());
        JsonArray galleryComments = seed.getAsJsonArray("gallery_comments");
        photos.sort(Comparator.comparingInt(o -> -filter(galleryComments, "gallery_id", str(o, "id")).size()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(3, photos.size()); i++) out.add(photos.get(i));
        return out;
    }

    private Reply register(Map<String, String> p) {
        for (String field : new String[]{"username", "name", "email", "password"}) {
            if (isBlank(p.get(field))) return json(200, message(false, "Data " + field + " wajib diisi"));
        }
        if (p.containsKey("confirm_password") && !p.get("password").equals(p.get("confirm_password"))) {
            return json(200, message(false, "Password tidak sama"));
        }
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "username").equalsIgnoreCase(p.get("username")) || str(u, "email").equalsIgnoreCase(p.get("email"))) {
                return json(200, message(false, "Username atau email sudah terdaftar"));
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(users.size() + 1));
        user.addProperty("username", p.get("username"));
        user.addProperty("name", p.get("name"));
        user.addProperty("email", p.get("email"));
        user.addProperty("phone_number", p.getOrDefault("telp", ""));
        user.addProperty("address", p.getOrDefault("address", ""));
        user.addProperty("password", p.get("password"));
        users.add(user);
        return json(200, message(true, "Registrasi berhasil"));
    }

    private Reply login(Map<String, String> p) {
        String name = p.getOrDefault("username", "");
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            boolean same = str(u, "username").equalsIgnoreCase(name) || str(u, "email").equalsIgnoreCase(name);
            if (same && str(u, "password").equals(p.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, str(u, "id"));
                JsonObject answer = message(true, "Login berhasil");
                answer.addProperty("token", token);
                answer.add("user", publicUser(u));
                return json(200, answer);
            }
        }
        return json(200, message(false, "Username atau password salah"));
    }

    private Reply detail(Map<String, String> p) {
        JsonObject user = userOf(p.get("token"));
        return user == null ? json(401, message(false, "Sesi berakhir, silahkan login kembali")) : json(200, publicUser(user));
    }

    private Reply updateProfile(JsonObject user, Map<String, String> p) {
        if (!str(user, "id").equals(p.get("id"))) return json(200, message(false, "Akun tidak sesuai"));
        if (isBlank(p.get("name"))) return json(200, message(false, "Nama wajib diisi"));
        user.addProperty("name", p.get("name"));
        user.addProperty("phone_number", p.getOrDefault("telepon", ""));
        user.addProperty("address", p.getOrDefault("address", ""));
        return json(200, message(true, "Profil berhasil diperbarui"));
    }

    private Reply updatePassword(JsonObject user, Map<String, String> p) {
        if (!str(user, "id").equals(p.get("id"))) return json(200, message(false, "Akun tidak sesuai"));
        if (!str(user, "password").equals(p.get("old_password"))) return json(200, message(false, "Password lama salah"));
        if (isBlank(p.get("new_password")) || !p.get("new_password").equals(p.get("conf_password"))) {
            return json(200, message(false, "Password baru tidak sama"));
        }
        user.addProperty("password", p.get("new_password"));
        return json(200, message(true, "Password berhasil diubah"));
    }

    private Reply comment(JsonObject user, Map<String, String> p) {
        if (find(places, "id", p.get("id")) == null) return json(200, message(false, "Tempat tidak ditemukan"));
        if (isBlank(p.get("comment"))) return json(200, message(false, "Komentar wajib diisi"));
        JsonObject comment = new JsonObject();
        comment.addProperty("place_id", p.get("id"));
        comment.addProperty("name", str(user, "name"));
        comment.addProperty("rating", String.valueOf((int) Math.round(Double.parseDouble(p.getOrDefault("rating", "0")))));
        comment.addProperty("comment", p.get("comment"));
        comments.add(comment);
        return json(200, message(true, "Komentar berhasil dikirim"));
    }

    private Reply content(Map<String, String> p) {
        if (find(seed.getAsJsonArray("sub_categories"), "id", p.get("sub_category_id")) == null) {
            return json(200, message(false, "Sub kategori tidak ditemukan"));
        }
        for (String field : new String[]{"name", "description", "image", "lat", "lng"}) {
            if (isBlank(p.get(field))) return json(200, message(false, "Data " + field + " wajib diisi"));
        }
        String id = String.valueOf(1000 + places.size());
        String image = "konten-" + id + ".jpg";
        uploads.put(image, Base64.getDecoder().decode(p.get("image")));
        JsonObject place = new JsonObject();
        place.addProperty("id", id);
        place.addProperty("sub_category_id", p.get("sub_category_id"));
        place.addProperty("name", p.get("name"));
        place.addProperty("featured", false);
        place.addProperty("images", image);
        place.addProperty("description", p.get("description"));
        place.add("gallery_images", new JsonArray());
        place.addProperty("website", p.getOrDefault("website", ""));
        place.addProperty("telp", p.getOrDefault("telp", ""));
        place.addProperty("address", p.getOrDefault("address", ""));
        place.addProperty("rating", 0);
        place.addProperty("lat", String.valueOf(Double.parseDouble(p.get("lat"))));
        place.addProperty("lng", String.valueOf(Double.parseDouble(p.get("lng"))));
        places.add(place);
        return json(200, message(true, "Konten berhasil ditambahkan"));
    }

    private JsonObject userOf(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find(users, "id", id);
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        return out;
    }

    /**
     * The items whose key holds the value; with a null value, those whose key is true.
     */
    private JsonArray filter(JsonArray items, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            boolean keep = value == null ? item.has(key) && item.get(key).getAsBoolean() : value.equals(str(item, key));
            if (keep) out.add(items == places ? placeView(item) : item);
        }
        return out;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double num(JsonObject o, String key) {
        return Double.parseDouble(str(o, key));
    }

    private static double num(Map<String, String> p, String key) {
        if (!p.containsKey(key)) throw new IllegalArgumentException(key + " tidak ada");
        return Double.parseDouble(p.get(key));
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject message(boolean status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject result(JsonElement result) {
        JsonObject o = new JsonObject();
        o.add("result", result);
        return o;
    }

    private Reply json(int status, JsonObject body) {
        return new Reply(status, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * A 16 x 16 PNG of one solid colour taken from the path, so different images tell apart.
     */
    static byte[] placeholderPng(String path) {
        int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int i = y * (1 + size * 3) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[4096];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        byte[] data = new byte[length];
        System.arraycopy(buffer, 0, data, 0, length);
        chunk(png, "IDAT", data);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(png, data.length);
        png.writeBytes(typeBytes);
        png.writeBytes(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
