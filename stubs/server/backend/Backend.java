package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for the app's backend servers (stubs/server, compiled with the tests): one HTTP server on
 * 127.0.0.1 that answers every host the app calls (market data, content, user data, paper kiosk,
 * audience SDK), routed by path, from the data in stubs/server/data and what the requests create.
 * Point the app at it with the system property welrenia.server=http://127.0.0.1:PORT
 * (web.service.WebService.serverUrl). Run alone: main(port), or Backend.start(0) in a test.
 */
public final class Backend {
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer other than 200 JSON: status, content type and bytes. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, List<String>> query;
        public final String body;
        public final Map<String, String> headers;
        Matcher match;

        Req(String method, String path, Map<String, List<String>> query, String body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        /** Path group i of the route's pattern. */
        public String p(int i) {
            return match.group(i);
        }

        /** First value of a query or form field, or null. */
        public String q(String name) {
            List<String> v = all(name);
            return v.isEmpty() ? null : v.get(0);
        }

        public String q(String name, String fallback) {
            String v = q(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int qi(String name, int fallback) {
            try {
                return Integer.parseInt(q(name, "" + fallback).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** Every value of a query or form field, comma lists split. */
        public List<String> all(String name) {
            List<String> out = new ArrayList<>();
            List<String> v = new ArrayList<>(query.getOrDefault(name, List.of()));
            v.addAll(form().getOrDefault(name, List.of()));
            for (String s : v) {
                for (String part : s.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(part.trim());
                    }
                }
            }
            return out;
        }

        public Map<String, List<String>> form() {
            String type = headers.getOrDefault("content-type", "");
            return type.contains("form-urlencoded") ? parseQuery(body) : Map.of();
        }

        public JsonObject json() {
            JsonElement e = body.isEmpty() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public JsonElement jsonAny() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        }

        /** The bearer token of the Authorization header, or null. */
        public String token() {
            String auth = headers.get("authorization");
            return auth == null ? null : auth.replaceFirst("(?i)^bearer\\s+", "").trim();
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** Thrown by a handler for an unknown instrument, list, portfolio... : answered 404. */
    public static final class NotFound extends RuntimeException {
        public NotFound(String message) {
            super(message);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    public final Market market;
    public final Content content;
    public final Accounts accounts;
    public final Kiosk kiosk;

    private Backend(int port) throws IOException {
        market = new Market(this);
        content = new Content(this);
        accounts = new Accounts(this);
        kiosk = new Kiosk(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.http.start();
        return b;
    }

    /** http://127.0.0.1:PORT, the value for the welrenia.server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Registers a route: method (or "*"), and a regular expression matched against the whole path. */
    public void on(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080);
        Backend b = start(port);
        System.out.println("Replacement server on " + b.url() + " - run the app with -Dwelrenia.server=" + b.url());
        Thread.currentThread().join();
    }

    // ---- helpers shared by the areas ----

    public static JsonObject load(String name) {
        return JsonParser.parseReader(reader(name)).getAsJsonObject();
    }

    public static com.google.gson.JsonArray loadArray(String name) {
        return JsonParser.parseReader(reader(name)).getAsJsonArray();
    }

    private static InputStreamReader reader(String name) {
        InputStream in = Backend.class.getResourceAsStream("/server-data/" + name);
        if (in == null) {
            throw new IllegalStateException("server-data/" + name + " not on the class path (stubs/server/data)");
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    public static Reply status(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    public static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return status(status, o);
    }

    /** A JsonObject from name/value pairs. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            Map<String, List<String>> query = parseQuery(ex.getRequestURI().getRawQuery());
            Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), query, body, headers);
            reply = dispatch(req);
        } catch (Exception e) {
            reply = error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean empty = reply.body.length == 0 || reply.status == 204;
        ex.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    synchronized Reply dispatch(Req req) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(req.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!r.method.equals("*") && !Arrays.asList(r.method.split("\\|")).contains(req.method)) {
                continue;
            }
            req.match = m;
            Object out;
            try {
                out = r.handler.handle(req);
            } catch (Accounts.Unauthorized e) {
                return error(401, "unknown token");
            } catch (NotFound e) {
                return error(404, e.getMessage());
            } catch (NumberFormatException | com.google.gson.JsonParseException | IllegalStateException
                     | NullPointerException e) {
                return error(400, "bad request: " + e.getMessage());
            }
            if (out instanceof Reply) {
                return (Reply) out;
            }
            return out == null ? new Reply(204, "application/json", new byte[0]) : status(200, out);
        }
        return pathKnown ? error(405, req.method + " not allowed on " + req.path) : error(404, "no route for " + req.path);
    }
}
