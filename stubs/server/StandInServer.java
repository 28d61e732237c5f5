package server;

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
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the company's own server, which can't be had here: a small HTTP server on a loopback port that
 * answers the REST calls of the app's rest/RestApi.java from in-memory state. The state is loaded from a seed data
 * file (server/seed.json: the company account, users with logins and passwords, roles, projects, statuses,
 * priorities, task types, tasks, presets); what the app posts is stored and later answers come from what it holds.
 * Auth as the app uses it: api/v1/signin checks a seeded user's login and password; OAuth2/token hands out tokens
 * (password, authorization_code and refresh_token grants) that it then accepts until they expire, the codes coming
 * from the SSO sign-in page at the account's OAuthSingleSignOnAuthorizeUrl; other calls need valid Basic or token
 * auth, or get 401. The licence call is a licence server's, and this stand-in always refuses it.
 *
 * With startHttps it also answers https, with the certificate of the run's key store (javax.net.ssl.keyStore, the
 * self-signed server/standin.p12, which the run's trust store trusts); the run's hosts file (server/hosts) points the
 * hosted company names and the third-party hosts at 127.0.0.1, so on port 443 it stands in for those too.
 *
 * Run: java server.StandInServer PORT (it prints its URL, http://127.0.0.1:PORT/).
 */
public class StandInServer {

    interface Handler {
        Object handle(Request request) throws IOException;
    }

    /** A request as a handler sees it: path parameters, query, body and the signed-in user. */
    public static class Request {
        public final String method;
        public final String[] pathParams;
        public final Map<String, String> query;
        public final byte[] body;
        public final String contentType;
        public JsonObject user;
        public String clientAddress;

        Request(String method, String[] pathParams, Map<String, String> query, byte[] body, String contentType) {
            this.method = method;
            this.pathParams = pathParams;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
        }

        long id(int index) {
            return Long.parseLong(pathParams[index]);
        }

        JsonElement json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }

        Map<String, String> form() {
            return parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A reply with a status other than 200, or with headers of its own. */
    public static class Reply {
        final int status;
        final Object body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private static class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path.replace("{id}", "([^/]+)"));
            this.open = open;
            this.handler = handler;
        }
    }

    private static class Token {
        final long userId;
        final long expiresAt;

        Token(long userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final JsonObject state;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<String, Long> authorizationCodes = new HashMap<>();
    /** Seconds a token stays valid (-Dserver.tokenLifetime=SECONDS sets it for a run); tests shorten it. */
    public long tokenLifetimeSeconds = 3600;
    /** Seconds a refresh token stays valid (-Dserver.refreshTokenLifetime=SECONDS sets it for a run); by default a year. */
    public long refreshTokenLifetimeSeconds = 365L * 24 * 3600;
    private HttpServer http;
    private HttpsServer https;

    public StandInServer() {
        this(seed());
    }

    public StandInServer(JsonObject state) {
        this.state = state;
        Routes.register(this);
    }

    public static JsonObject seed() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/seed.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server listening at " + server.url());
        if (args.length > 1) {
            try {
                System.out.println("Stand-in server listening at " + server.startHttps(Integer.parseInt(args[1])).httpsUrl());
            } catch (IOException | GeneralSecurityException e) {
                System.out.println("(no https: " + e + ")");
            }
        }
    }

    public StandInServer start(int port) throws IOException {
        tokenLifetimeSeconds = Long.getLong("server.tokenLifetime", tokenLifetimeSeconds);
        refreshTokenLifetimeSeconds = Long.getLong("server.refreshTokenLifetime", refreshTokenLifetimeSeconds);
        if (Boolean.getBoolean("server.sso")) {
            state.getAsJsonObject("account").getAsJsonObject("SignIn").addProperty("IsSingleSignOnEnabled", true);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    /** Also answers https on the loopback port, with the key store that the run's javax.net.ssl.keyStore names. */
    public StandInServer startHttps(int port) throws IOException, GeneralSecurityException {
        char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/", this::serve);
        https.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String httpsUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/";
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    void openRoute(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    // ---- state helpers -------------------------------------------------------------------------------------

    public JsonArray list(String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    public JsonObject find(String name, long id) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("Id") && !o.get("Id").isJsonNull() && o.get("Id").getAsLong() == id) return o;
        }
        return null;
    }

    long nextId(String name) {
        long max = 0;
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("Id") && o.get("Id").isJsonPrimitive()) max = Math.max(max, o.get("Id").getAsLong());
        }
        return max + 1;
    }

    static Reply status(int status, Object body) {
        return new Reply(status, body);
    }

    /** An HTML page (bytes, so that it is sent as they are). */
    static Reply html(int status, String page) {
        Reply reply = new Reply(status, page.getBytes(StandardCharsets.UTF_8));
        reply.headers.put("Content-Type", "text/html; charset=utf-8");
        return reply;
    }

    static Reply redirect(String location) {
        Reply reply = new Reply(302, null);
        reply.headers.put("Location", location);
        return reply;
    }

    static Reply notFound() {
        return new Reply(404, error("Not found"));
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        return o;
    }

    // ---- auth ----------------------------------------------------------------------------------------------

    JsonObject userByLogin(String login, String password) {
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("Login").getAsString().equalsIgnoreCase(login) && u.get("Password").getAsString().equals(password)) {
                return u;
            }
        }
        return null;
    }

    JsonObject authenticate(String header) {
        if (header == null) return null;
        String[] parts = header.trim().split("\\s+", 2);
        if (parts.length != 2) return null;
        if (parts[0].equalsIgnoreCase("Basic")) {
            String decoded;
            try {
                decoded = new String(Base64.getDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
            int colon = decoded.indexOf(':');
            return colon < 0 ? null : userByLogin(decoded.substring(0, colon), decoded.substring(colon + 1));
        }
        if (parts[0].equalsIgnoreCase("Bearer")) {
            Token token = accessTokens.get(parts[1]);
            if (token == null || token.expiresAt < System.currentTimeMillis()) return null;
            return find("users", token.userId);
        }
        return null;
    }

    /** Hands out an access and a refresh token for the user, in the OAuth2 token answer's form. */
    JsonObject issueTokens(long userId) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Token(userId, System.currentTimeMillis() + tokenLifetimeSeconds * 1000));
        refreshTokens.put(refresh, new Token(userId, System.currentTimeMillis() + refreshTokenLifetimeSeconds * 1000));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "Bearer");
        o.addProperty("refresh_token", refresh);
        o.addProperty("expires_in", tokenLifetimeSeconds);
        o.addProperty("idToken", idToken(userId));
        return o;
    }

    private String idToken(long userId) {
        JsonObject payload = new JsonObject();
        payload.addProperty("aud", "mobile");
        payload.addProperty("sub", String.valueOf(userId));
        payload.addProperty("exp", System.currentTimeMillis() / 1000 + tokenLifetimeSeconds);
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        return enc.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** A one-time authorization code for the user, as the SSO sign-in page hands it to the app's redirect. */
    public String authorizationCode(String login) {
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("Login").getAsString().equalsIgnoreCase(login)) {
                String code = UUID.randomUUID().toString();
                authorizationCodes.put(code, u.get("Id").getAsLong());
                return code;
            }
        }
        throw new IllegalArgumentException("no user " + login);
    }

    Object token(Request request) {
        Map<String, String> form = request.form();
        String grant = form.getOrDefault("grant_type", "");
        Long userId = null;
        switch (grant) {
            case "password": {
                JsonObject user = userByLogin(form.getOrDefault("username", ""), form.getOrDefault("password", ""));
                if (user != null) userId = user.get("Id").getAsLong();
                break;
            }
            case "authorization_code":
                userId = authorizationCodes.remove(form.getOrDefault("code", ""));
                break;
            case "refresh_token":
                Token refresh = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
                if (refresh != null && refresh.expiresAt >= System.currentTimeMillis()) userId = refresh.userId;
                break;
            default:
                return status(400, oauthError("unsupported_grant_type"));
        }
        if (userId == null) return status(400, oauthError("invalid_grant"));
        return issueTokens(userId);
    }

    private static JsonObject oauthError(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return o;
    }

    /** Makes every access token that it has handed out expire, as time would. */
    public void expireTokens() {
        accessTokens.replaceAll((k, t) -> new Token(t.userId, 0));
    }

    /** Forgets every token that it has handed out, as a server does when the user's sessions are revoked. */
    public void revokeTokens() {
        accessTokens.clear();
        refreshTokens.clear();
    }

    // ---- HTTP ----------------------------------------------------------------------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            Object result = status(404, error("No route " + exchange.getRequestMethod() + " " + path));
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (!route.method.equals(exchange.getRequestMethod()) || !m.matches()) continue;
                String[] params = new String[m.groupCount()];
                for (int i = 0; i < params.length; i++) params[i] = URLDecoder.decode(m.group(i + 1), "UTF-8");
                Request request = new Request(exchange.getRequestMethod(), params, query, body,
                        exchange.getRequestHeaders().getFirst("Content-Type"));
                request.user = authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
                request.clientAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
                if (!route.open && request.user == null) {
                    result = status(401, error("Authorization has been denied for this request."));
                } else {
                    synchronized (this) {
                        result = route.handler.handle(request);
                    }
                }
                break;
            }
            int code = 200;
            Map<String, String> headers = new HashMap<>();
            if (result instanceof Reply) {
                code = ((Reply) result).status;
                headers = ((Reply) result).headers;
                result = ((Reply) result).body;
            }
            byte[] out = result == null ? new byte[0]
                    : (result instanceof byte[] ? (byte[]) result : GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type",
                    result instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
            headers.forEach(exchange.getResponseHeaders()::set);
            exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
        } catch (RuntimeException e) {
            byte[] out = GSON.toJson(error(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.merge(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"), (a, b) -> a + "," + b);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    static JsonElement copy(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }

    static JsonPrimitive str(String s) {
        return new JsonPrimitive(s);
    }
}
