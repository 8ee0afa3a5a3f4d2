/*
 * Stand-in for the app's backend (the hosts behind the environment URL preferences, and the Logan
 * log server), which cannot be had here. A small HTTP server on 127.0.0.1 (OkHttp's MockWebServer,
 * whose dispatcher answers here) that serves the paths the app's own Retrofit interfaces name,
 * keeping accounts, tokens, SMS codes, devices, orders, drug records, tremor records, baselines and
 * uploads in memory (BackendState). Refusals go out with an empty reason phrase, so the app reads
 * their message from the body. Device-made data enters through the seeding calls under /__stub/
 * (SeedHandlers). SMS delivery and the slider captcha are plain stand-ins: a code is printed to
 * stdout and readable through GET /__stub/sms.
 *
 * Run alone: mvn -B -q compile exec:java -Dexec.mainClass=com.lanvavik.backend.BackendServer
 * -Dbackend.port=8090 (port 0 or none: a free port). Tests: BackendServer.start(0).
 */
package com.lanvavik.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class BackendServer {

    /** Versioned paths answer with the bare payload; the app's ResponseWrapInterceptor2 wraps it. */
    private static final Pattern VERSIONED = Pattern.compile(".+/v3(_[1-9])?/.+");
    /**
     * ResponseWrapInterceptor2 makes a versioned refusal's raw body its message: /v3_1/ refusals
     * (which nullify's ApiErrorObserver shows) are that text; /v3/ ones stay JSON, whose message
     * the spoon's ApiSubscriber and FlowCatch parse out of it.
     */
    private static final Pattern PLAIN_REFUSAL = Pattern.compile(".+/v3_1/.+");

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final MockWebServer http = new MockWebServer();
    private final BackendState state = new BackendState();
    private final List<Route> routes = new ArrayList<>();

    private BackendServer() {
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return BackendServer.this.dispatch(request);
            }
        });
        AccountHandlers.register(this);
        SpoonAccountHandlers.register(this);
        NullifyHandlers.register(this);
        DeviceHandlers.register(this);
        SpoonHandlers.register(this);
        DetectionHandlers.register(this);
        UploadHandlers.register(this);
        SeedHandlers.register(this);
    }

    /** Starts on 127.0.0.1:port; port 0 picks a free one. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.http.start(InetAddress.getByName("127.0.0.1"), port);
        return server;
    }

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("backend.port", "0");
        BackendServer server = start(Integer.parseInt(port));
        System.out.println("[backend] serving " + server.url());
        for (Map.Entry<String, String> e : server.environmentUrls().entrySet()) {
            System.out.println("[backend] " + e.getKey() + " = " + e.getValue());
        }
    }

    public int port() {
        return http.getPort();
    }

    /** The root URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public BackendState state() {
        return state;
    }

    public void stop() throws IOException {
        http.shutdown();
    }

    /**
     * The app's environment URL preferences (see ApiManager.initEnv) pointed at this server. All
     * modules share one root; the paths tell the services apart.
     */
    public Map<String, String> environmentUrls() {
        Map<String, String> urls = new LinkedHashMap<>();
        for (String key : new String[]{"environment_ydl", "environment_ry", "environment_admin",
                "environment_h5", "environment_new_h5", "environment_ih_h5"}) {
            urls.put(key, url());
        }
        urls.put("environment_ydl", url() + "service_app_im/");
        return urls;
    }

    // ---- router ----

    interface Handler {
        Object handle(Call call) throws ApiError;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    /** Adds a route; path has no leading slash and may hold {name} segments. */
    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private MockResponse dispatch(RecordedRequest request) {
        // The ydl host serves its paths under service_app_im/ too (ApiManager's ydl base URL).
        String path = request.getRequestUrl().encodedPath().replaceFirst("^/+", "")
                .replaceFirst("^service_app_im/", "");
        String method = request.getMethod();
        boolean raw = VERSIONED.matcher(path).matches();
        try {
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                if (!route.method.equals(method)) continue;
                Call call = new Call(this, request);
                for (int i = 0; i < route.names.size(); i++) {
                    call.path.put(route.names.get(i), decode(m.group(i + 1)));
                }
                Object result = route.handler.handle(call);
                if (result instanceof Raw) {
                    Raw r = (Raw) result;
                    return send(200, r.contentType, r.bytes);
                } else if (raw || result instanceof Bare) {
                    Object value = result instanceof Bare ? ((Bare) result).value : result;
                    return sendJson(200, GSON.toJsonTree(value));
                } else {
                    return sendJson(200, envelope(200, "success", GSON.toJsonTree(result)));
                }
            }
            throw ApiError.http(404, "route", "no such path: " + method + " /" + path);
        } catch (ApiError e) {
            int status = e.status != 0 ? e.status : e.code >= 400 && e.code < 600 ? e.code : 400;
            if (e.status == 0 && !raw) {
                return sendJson(200, envelope(e.code, e.getMessage(), JsonNull.INSTANCE));
            } else if (PLAIN_REFUSAL.matcher(path).matches()) {
                return send(status, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject body = new JsonObject();
                body.addProperty("message", e.getMessage());
                JsonObject error = new JsonObject();
                error.addProperty("resource", e.resource);
                error.addProperty("field", e.field);
                body.add("error", error);
                return sendJson(status, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject body = new JsonObject();
            body.addProperty("message", String.valueOf(e));
            return sendJson(500, body);
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static MockResponse sendJson(int status, JsonElement body) {
        return send(status, "application/json; charset=utf-8",
                GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The status line has a reason phrase only for 200: the app reads a refusal's message from its body. */
    private static MockResponse send(int status, String type, byte[] bytes) {
        return new MockResponse().setStatus("HTTP/1.1 " + status + (status == 200 ? " OK" : " "))
                .setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A result written as it is, without the {code, msg, data} envelope. */
    static final class Bare {
        final Object value;

        Bare(Object value) {
            this.value = value;
        }
    }

    /** A result of raw bytes (downloads). */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /**
     * A refusal. status 0: a business error, sent as {code, msg} with HTTP 200 on plain paths and as
     * HTTP code on versioned ones; otherwise an HTTP status with {message, error:{resource, field}}
     * (on /v3_1/ paths the message text alone).
     */
    static final class ApiError extends Exception {
        final int status;
        final int code;
        final String resource;
        final String field;

        private ApiError(int status, int code, String resource, String field, String message) {
            super(message);
            this.status = status;
            this.code = code;
            this.resource = resource;
            this.field = field;
        }

        static ApiError business(int code, String message) {
            return new ApiError(0, code, null, null, message);
        }

        static ApiError http(int status, String resource, String message) {
            return new ApiError(status, status, resource, null, message);
        }

        static ApiError http(int status, String resource, String field, String message) {
            return new ApiError(status, status, resource, field, message);
        }
    }

    /** One request: path parameters, query, headers, body and the signed-in user. */
    static final class Call {
        final BackendServer server;
        final RecordedRequest request;
        final Map<String, String> path = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;

        Call(BackendServer server, RecordedRequest request) {
            this.server = server;
            this.request = request;
            String q = request.getRequestUrl().encodedQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)),
                            eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            body = request.getBody().readByteArray();
        }

        BackendState state() {
            return server.state;
        }

        String header(String name) {
            return request.getHeader(name);
        }

        /** The body as JSON; an empty body is an empty object. */
        JsonElement json() throws ApiError {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return new JsonObject();
            try {
                return JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw ApiError.http(400, "body", "body is not JSON");
            }
        }

        JsonObject jsonObject() throws ApiError {
            JsonElement e = json();
            if (!e.isJsonObject()) throw ApiError.http(400, "body", "body is not a JSON object");
            return e.getAsJsonObject();
        }

        /** A query parameter, or null. */
        String param(String name) {
            return query.get(name);
        }

        Long longParam(String name) throws ApiError {
            String v = query.get(name);
            if (v == null || v.isEmpty()) return null;
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw ApiError.http(400, name, name + " is not a number");
            }
        }

        /** The user of the bearer token (header "Authorization: Bearer ..."), else HTTP 401. */
        BackendState.User user() throws ApiError {
            String auth = header("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            BackendState.User user = state().userOfToken(token);
            if (user == null) throw ApiError.http(401, "token", "unauthorized");
            return user;
        }
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Long number(JsonObject o, String key) throws ApiError {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        try {
            return e.getAsNumber().longValue();
        } catch (RuntimeException ex) {
            try {
                return Long.parseLong(e.getAsString());
            } catch (RuntimeException ex2) {
                throw ApiError.http(400, key, key + " is not a number");
            }
        }
    }
}
