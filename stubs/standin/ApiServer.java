/*
 * Stand-in (not part of the app): the app's HTTP API server, on loopback. Plain Java on the JDK's
 * com.sun.net.httpserver. Every endpoint does its work on the one shared stand-in store
 * (standin.Store) and answers in the envelope and keys the app parses: ResponseTBean
 * {code, msg, data} with "A00006" for success and "99" for no data, or the raw JSON or text a
 * call reads. Endpoints are found by path alone (case-insensitive, leading slash ignored), since
 * the setting live.server points every host of the app here.
 *
 * Alone:      java -cp <classes> standin.ApiServer [port]       (default port 18080)
 * In a test:  int port = ApiServer.start(0);  ...  ApiServer.stop();
 * The app:    -Dlive.server=http://127.0.0.1:<port>
 */
package standin;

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
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    public static final String OK = "A00006";
    public static final String NO_DATA = "99";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request as an endpoint sees it. */
    public static final class Call {
        public final String method;
        public final String path;
        /** Query and body values (body values win). */
        public final Map<String, String> params;
        /** Header names in lower case. */
        public final Map<String, String> headers;
        /** http://host:port of this server as the client addressed it. */
        public final String base;
        /** The client's address. */
        public final String remote;
        /** The raw request body (a multipart body is left to the endpoint to read). */
        public byte[] body = new byte[0];

        Call(String method, String path, Map<String, String> params, Map<String, String> headers, String base,
             String remote) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.base = base;
            this.remote = remote;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /** A store path made absolute on this server; absolute URLs stay as they are. */
        public String url(String path) {
            if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
                return path;
            }
            return base + (path.startsWith("/") ? path : "/" + path);
        }
    }

    /** An answer: status, content type and body. */
    public static final class Reply {
        final int status;
        final String contentType;
        final String body;
        /** Binary answer, sent instead of body when set. */
        byte[] bytes;

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A binary answer (e.g. an uploaded image served back). */
    public static Reply bytes(String contentType, byte[] bytes) {
        Reply reply = new Reply(200, contentType, "");
        reply.bytes = bytes;
        return reply;
    }

    public interface Endpoint {
        Reply handle(Call call) throws Exception;
    }

    private static final Map<String, Endpoint> ROUTES = new ConcurrentHashMap<>();
    private static final List<Call> LOG = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;
    private static ExecutorService executor;

    static {
        StartEndpoints.register();
        AccountEndpoints.register();
        HomeEndpoints.register();
        RoomEndpoints.register();
        ProfileEndpoints.register();
        WebEndpoints.register();
        GiftEndpoints.register();
        StatsEndpoints.register();
    }

    private ApiServer() {
    }

    /** Adds an endpoint for this path. */
    public static void route(String path, Endpoint endpoint) {
        ROUTES.put(key(path), endpoint);
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already running on port " + server.getAddress().getPort());
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-api");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.createContext("/", ApiServer::serve);
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The calls served so far, oldest first (for tests). */
    public static List<Call> calls() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        int bound = start(port);
        System.out.println("stand-in API server on http://127.0.0.1:" + bound
                + "  (start the app with -Dlive.server=http://127.0.0.1:" + bound + ")");
        Thread.currentThread().join();
    }

    // answers

    /** ResponseTBean success carrying data. */
    public static Reply ok(Object data) {
        return envelope(OK, "success", data);
    }

    /** ResponseTBean failure with this code and message. */
    public static Reply fail(String code, String msg) {
        return envelope(code, msg, null);
    }

    public static Reply noData(String msg) {
        return envelope(NO_DATA, msg, null);
    }

    public static Reply envelope(String code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return json(body);
    }

    /** A raw JSON answer. */
    public static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(value));
    }

    public static Reply text(String value) {
        return new Reply(200, "text/plain; charset=utf-8", value);
    }

    // serving

    private static String key(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p.toLowerCase(Locale.ROOT);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = read(exchange);
            LOG.add(call);
            Endpoint endpoint = ROUTES.get(key(call.path));
            if (endpoint == null) {
                reply = new Reply(404, "application/json; charset=utf-8",
                        GSON.toJson(Collections.singletonMap("msg", "no stand-in endpoint " + call.path)));
            } else {
                reply = endpoint.handle(call);
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e));
        }
        byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Call read(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        if (body.length > 0) {
            if (type.startsWith("application/json")) {
                parseJson(body, params);
            } else if (!type.startsWith("multipart/")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }
        String host = headers.getOrDefault("host", "127.0.0.1:" + exchange.getLocalAddress().getPort());
        Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, headers, "http://" + host,
                exchange.getRemoteAddress().getAddress().getHostAddress());
        call.body = body;
        return call;
    }

    private static void parseJson(byte[] body, Map<String, String> params) {
        JsonElement tree;
        try {
            tree = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            tree = null;
        }
        if (tree == null || !tree.isJsonObject()) {
            tree = BodyCrypto.decryptJson(body);
        }
        if (tree != null && tree.isJsonObject()) {
            JsonObject object = tree.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    private static void parseForm(String text, Map<String, String> params) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(name, value);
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
}
