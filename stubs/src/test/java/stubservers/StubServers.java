/*
 * Stand-ins for the three servers the app talks to (they can't be had here), on 127.0.0.1 at the
 * ports of the app's settings api_live, push_server and consent_api_url:
 * - the launcher content API: categories, banners and app lists from launcher-data.json, filtered
 *   by the request's query, and a plain placeholder PNG for every image URL;
 * - the push subscription API: registers devices, activates and deactivates their subscriptions;
 * - the consent API: stores and prints the consent body of each device.
 * Only the start command and the tests run them.
 */
package stubservers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServers {

    public static final String HOST = "127.0.0.1";
    public static final int LAUNCHER_PORT = 8081;
    public static final int PUSH_PORT = 8082;
    public static final int CONSENT_PORT = 8083;

    /** Registered devices of the push API by device id: their token and active subscriptions. */
    public static final Map<String, PushDevice> PUSH_DEVICES = new ConcurrentHashMap<>();
    /** The last consent body the consent API got, by device id. */
    public static final Map<String, String> CONSENTS = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();
    private static final JsonObject DATA = JsonParser.parseReader(new InputStreamReader(
            StubServers.class.getResourceAsStream("launcher-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private static final Pattern SIZE = Pattern.compile("(\\d+)x(\\d+)");
    private static final Pattern APPS = Pattern.compile("/categories/(\\d+)/apps");
    private static final Pattern PUSH_DEVICE = Pattern.compile("/pushalot/rest/[^/]+/device/([^/]+)/([^/]+)/([^/]+)");
    private static HttpServer[] servers;

    public static class PushDevice {
        public String category;
        public String token;
        /** identifier to parameter */
        public final Map<String, String> subscriptions = new LinkedHashMap<>();
    }

    private StubServers() {
    }

    /** Starts the three servers once per JVM. */
    public static synchronized void start() throws IOException {
        if (servers != null) {
            return;
        }
        HttpServer launcher = server(LAUNCHER_PORT);
        launcher.createContext("/", exchange -> handleLauncher(exchange));
        HttpServer push = server(PUSH_PORT);
        push.createContext("/pushalot/rest/", exchange -> handlePush(exchange));
        HttpServer consent = server(CONSENT_PORT);
        consent.createContext("/device/", exchange -> handleConsent(exchange));
        servers = new HttpServer[] {launcher, push, consent};
        for (HttpServer server : servers) {
            server.start();
        }
    }

    /** Stops the servers, e.g. to let the app meet a server that is down. */
    public static synchronized void stop() {
        if (servers != null) {
            for (HttpServer server : servers) {
                server.stop(0);
            }
            servers = null;
        }
    }

    private static HttpServer server(int port) throws IOException {
        return HttpServer.create(new InetSocketAddress(HOST, port), 0);
    }

    private static void handleLauncher(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange);
        String base = "http://" + HOST + ":" + LAUNCHER_PORT;
        Matcher apps = APPS.matcher(path);
        if (path.equals("/categories")) {
            JsonArray result = new JsonArray();
            for (JsonElement element : DATA.getAsJsonArray("categories")) {
                JsonObject category = element.getAsJsonObject();
                if (matches(category, query)) {
                    JsonObject entry = new JsonObject();
                    entry.add("id", category.get("id"));
                    entry.add("name", category.get("name"));
                    entry.addProperty("continuativeUrl", base + "/categories/" + category.get("id").getAsLong() + "/apps");
                    entry.add("icon", absolute(category.getAsJsonObject("icon"), base));
                    result.add(entry);
                }
            }
            send(exchange, 200, "application/json", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/banners")) {
            JsonArray result = new JsonArray();
            for (JsonElement element : DATA.getAsJsonArray("banners")) {
                JsonObject banner = element.getAsJsonObject();
                if (matches(banner, query)) {
                    JsonObject entry = new JsonObject();
                    entry.add("title", banner.get("title"));
                    entry.add("trackingUrl", banner.get("trackingUrl"));
                    entry.addProperty("bannerUrl", base + banner.get("bannerUrl").getAsString());
                    result.add(entry);
                }
            }
            send(exchange, 200, "application/json", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        } else if (apps.matches()) {
            for (JsonElement element : DATA.getAsJsonArray("categories")) {
                JsonObject category = element.getAsJsonObject();
                if (category.get("id").getAsString().equals(apps.group(1))) {
                    JsonArray result = new JsonArray();
                    for (JsonElement app : category.getAsJsonArray("apps")) {
                        JsonObject entry = app.getAsJsonObject().deepCopy();
                        entry.add("icon", absolute(entry.getAsJsonObject("icon"), base));
                        result.add(entry);
                    }
                    send(exchange, 200, "application/json", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(exchange, 404, "text/plain", new byte[0]);
        } else if (path.startsWith("/images/") && path.endsWith(".png")) {
            send(exchange, 200, "image/png", placeholder(path));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** The filters of the launcher API; a missing query parameter does not filter. */
    private static boolean matches(JsonObject item, Map<String, String> query) {
        if (Boolean.parseBoolean(query.get("activeOnly")) && !item.get("active").getAsBoolean()) {
            return false;
        }
        return contains(item, "platforms", query.get("platform"))
                && contains(item, "devices", query.get("device"))
                && contains(item, "tenants", query.get("tenant"));
    }

    private static boolean contains(JsonObject item, String key, String value) {
        if (value == null) {
            return true;
        }
        for (JsonElement element : item.getAsJsonArray(key)) {
            if (element.getAsString().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject absolute(JsonObject icon, String base) {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> size : icon.entrySet()) {
            result.addProperty(size.getKey(), base + size.getValue().getAsString());
        }
        return result;
    }

    /** A PNG of one colour, its size from the name ("...-64x64.png"), its colour from the name. */
    private static byte[] placeholder(String path) throws IOException {
        Matcher size = SIZE.matcher(path);
        int width = 64;
        int height = 64;
        if (size.find()) {
            width = Integer.parseInt(size.group(1));
            height = Integer.parseInt(size.group(2));
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /**
     * POST .../device registers the device of the body; PUT .../device/{category}/{token}/{deviceId}
     * applies the body's activate and deactivate lists to a registered device. Both answer the
     * device's active subscriptions.
     */
    private static void handlePush(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        Matcher update = PUSH_DEVICE.matcher(path);
        PushDevice device;
        if (exchange.getRequestMethod().equals("POST") && path.endsWith("/device")) {
            String id = body.get("id").getAsString();
            device = PUSH_DEVICES.computeIfAbsent(id, key -> new PushDevice());
            device.category = body.get("category").getAsString();
            device.token = body.get("subscriberId").getAsString();
        } else if (exchange.getRequestMethod().equals("PUT") && update.matches()) {
            device = PUSH_DEVICES.get(update.group(3));
            if (device == null || !device.token.equals(update.group(2)) || !device.category.equals(update.group(1))) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            synchronized (device) {
                for (JsonElement item : body.getAsJsonArray("activate")) {
                    device.subscriptions.put(item.getAsJsonObject().get("identifier").getAsString(),
                            item.getAsJsonObject().get("parameter").getAsString());
                }
                for (JsonElement item : body.getAsJsonArray("deactivate")) {
                    device.subscriptions.remove(item.getAsJsonObject().get("identifier").getAsString());
                }
            }
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        JsonArray result = new JsonArray();
        synchronized (device) {
            for (Map.Entry<String, String> subscription : device.subscriptions.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("identifier", subscription.getKey());
                item.addProperty("parameter", subscription.getValue());
                item.addProperty("status", true);
                result.add(item);
            }
        }
        send(exchange, 200, "application/json", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    /** PUT /device/{id} stores and prints the body. */
    private static void handleConsent(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/device/".length());
        if (!exchange.getRequestMethod().equals("PUT") || id.isEmpty() || id.contains("/")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        CONSENTS.put(id, body);
        System.out.println("consent server: device " + id + " " + body);
        send(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] keyValue = pair.split("=", 2);
                result.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return result;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
