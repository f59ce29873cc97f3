/*
 * Stand-in for the app's back end (the real servers cannot be had): a small HTTP server on the
 * JDK's com.sun.net.httpserver with Gson. It serves the API paths the app's jobs call, from the seed
 * data in stubs/backend/seed.json, doing the real work (filter, page, look up, keep what users write
 * for the life of the server). The app reaches it through its base_server_host setting.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    /** The IM server that messages the app's server publishes go on to (from, to, message name, JSON content). */
    public interface ImRelay {
        void publish(String fromUserId, String toUserId, String objectName, String content);
    }

    /** One endpoint: answers a request with the JSON to send back. */
    public interface Endpoint {
        Object handle(Request request);
    }

    /** The parameters of one call: query string, form fields and JSON body fields, merged. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public JsonElement body;
        /** The body as sent (multipart parts are read from it). */
        public byte[] raw;

        Request(String path) {
            this.path = path;
        }

        /** The signed-in user's id: the sh_ck_user cookie the app sends, else a UserId parameter. */
        public String userId() {
            String cookie = headers.get("cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("sh_ck_user") && !kv[1].isEmpty()) {
                        return kv[1];
                    }
                }
            }
            return get("UserId");
        }

        public String get(String name) {
            String value = params.get(name);
            if (value == null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(name)) {
                        return e.getValue();
                    }
                }
            }
            return value;
        }

        public String get(String name, String fallback) {
            String value = get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    public final Store store;
    /** Set by whoever runs the IM server stand-in too; without one, published messages are only kept. */
    public volatile ImRelay imRelay;

    public BackendServer(int port, String seedPath) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), StandardCharsets.UTF_8)) {
            store = new Store(new JsonParser().parse(reader).getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        Api.register(this);
    }

    /**
     * Registers an endpoint under its path without the leading slash ("query/project/list") or
     * under the last segment of its path ("UserLogin2Request"); the full path is looked up first.
     */
    public void on(String name, Endpoint endpoint) {
        endpoints.put(name.toLowerCase(), endpoint);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    /** Base URL of this server, for the app's base_server_host setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(path);
            for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
                request.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            byte[] body = readAll(exchange.getRequestBody());
            request.raw = body;
            String type = request.headers.getOrDefault("content-type", "");
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (type.contains("json")) {
                    request.body = new JsonParser().parse(text);
                    if (request.body.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : request.body.getAsJsonObject().entrySet()) {
                            if (e.getValue().isJsonPrimitive()) {
                                request.params.put(e.getKey(), e.getValue().getAsString());
                            }
                        }
                    }
                } else if (type.contains("form-urlencoded")) {
                    parseForm(text, request.params);
                }
            }
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", Placeholder.PNG);
                return;
            }
            if (path.startsWith("/web/")) {
                String page = "<html><head><title>" + path.substring(5) + "</title></head><body>" + path.substring(5) + "</body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Endpoint endpoint = endpoints.get(path.substring(1).toLowerCase());
            if (endpoint == null) {
                endpoint = endpoints.get(path.substring(path.lastIndexOf('/') + 1).toLowerCase());
            }
            if (endpoint == null) {
                send(exchange, 404, "application/json", "{\"message\":\"no such path\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object result = endpoint.handle(request);
            String json = result instanceof String ? (String) result : GSON.toJson(result);
            // image and page paths of the seed data point at this server ("//web/" for links the app
            // puts its own scheme in front of, "img/" for new-house pictures the app puts "http://" in front of)
            String self = "http://127.0.0.1:" + server.getAddress().getPort();
            json = json.replace("\"//web/", "\"//127.0.0.1:" + server.getAddress().getPort() + "/web/")
                    .replace("\"img/", "\"127.0.0.1:" + server.getAddress().getPort() + "/img/")
                    .replace("\"/img/", "\"" + self + "/img/").replace("\"/web/", "\"" + self + "/web/");
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** Starts the server: args [port [seed file]]; prints its URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String seed = args.length > 1 ? args[1] : "stubs/backend/seed.json";
        BackendServer server = new BackendServer(port, seed).start();
        System.out.println("backend stand-in at " + server.url());
    }

    static JsonObject object(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }
}
