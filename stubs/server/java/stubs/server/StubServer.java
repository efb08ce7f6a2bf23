package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the servers the app calls. Endpoints register in the route table (method + path);
 * their state is seeded from stub-server.json. Runs by itself (main, port argument, default 8080)
 * or in-process on a free port: {@code new StubServer(StubServer.seed()).start(0)}.
 */
public final class StubServer {
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method, path, body;
        public final byte[] bytes;
        public final Map<String, String> query = new HashMap<>(), vars;
        public final Headers headers;

        Request(HttpExchange exchange, Map<String, String> vars) throws IOException {
            this.vars = vars;
            headers = exchange.getRequestHeaders();
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            bytes = exchange.getRequestBody().readAllBytes();
            body = new String(bytes, StandardCharsets.UTF_8);
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    public static final class Reply {
        final int status;
        final byte[] body;
        final String type;

        private Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        public static Reply json(int status, Object body) {
            return new Reply(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        public static Reply file(byte[] body, String type) {
            return new Reply(200, body, type);
        }
    }

    static final Gson GSON = new Gson();
    /** The server's state, seeded from the data file; handlers read and change it. */
    public final JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public StubServer(JsonObject data) {
        this.data = data;
        Positioning.register(this);
        App.register(this);
        WorkOrders.register(this);
        Orders.register(this);
        Files.register(this);
        PileReboot.register(this);
        Parts.register(this);
        Charging.register(this);
        Notices.register(this);
        OrderProcess.register(this);
        TrainingPatrol.register(this);
        AcceptanceDebug.register(this);
        Surveys.register(this);
        Geocoding.register(this);
    }

    public static JsonObject seed() throws IOException {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("/stub-server.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** A path segment written {name} matches any segment, handed to the handler in Request.vars. */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    /** The server's root address, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Map<String, String> vars = new HashMap<>();
            Handler handler = find(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(), vars);
            reply = handler == null ? Reply.json(404, Map.of("code", 404, "message", "no such endpoint"))
                    : handler.handle(new Request(exchange, vars));
        } catch (Exception e) {
            reply = Reply.json(500, Map.of("code", 500, "message", String.valueOf(e)));
        }
        byte[] body = reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The exact route, else the matching pattern with the fewest {name} segments. */
    private Handler find(String key, Map<String, String> vars) {
        Handler best = routes.get(key);
        if (best != null) {
            return best;
        }
        String[] parts = key.split("/");
        int fewest = Integer.MAX_VALUE;
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] pattern = route.getKey().split("/");
            Map<String, String> found = new HashMap<>();
            boolean match = pattern.length == parts.length;
            for (int i = 0; match && i < parts.length; i++) {
                if (pattern[i].startsWith("{")) {
                    found.put(pattern[i].substring(1, pattern[i].length() - 1), URLDecoder.decode(parts[i], StandardCharsets.UTF_8));
                } else {
                    match = pattern[i].equals(parts[i]);
                }
            }
            if (match && found.size() < fewest) {
                fewest = found.size();
                best = route.getValue();
                vars.clear();
                vars.putAll(found);
            }
        }
        return best;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(seed()).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.url());
    }
}
