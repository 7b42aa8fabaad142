// Stand-in for the app's own server, which cannot be had here: a small HTTP/HTTPS server on
// 127.0.0.1 (ports 80 and 443) that answers each /sailor/... path the app calls with the envelope
// HttpHelper reads ({code, message, data}). It keeps what the app sends in memory and computes each
// answer from that store and the request; what an administrator would enter on the real server
// comes from data.json beside this file. Compiled with the tests, not into the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    /** Thrown by a path to answer with a code other than 200 and a message the screen shows. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One path's answer: the data (object, array or null) from the request's parameters. */
    public interface Route {
        JsonElement answer(Map<String, String> p) throws Exception;
    }

    static Backend running;
    final Map<String, Route> routes = new ConcurrentHashMap<>(); // paths also join while it serves (photos)
    final Random random = new SecureRandom();
    public final Store store = new Store();
    public JsonObject data;

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized Backend start() {
        if (running != null) return running;
        try {
            Backend b = new Backend();
            b.listen();
            running = b;
            return b;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    Backend() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Accounts.register(this);
        Home.register(this);
        Profile.register(this);
        Certs.register(this);
        Company.register(this);
        Positions.register(this);
        Crews.register(this);
        Notices.register(this);
        Training.register(this);
        Exams.register(this);
        Videos.register(this);
        Points.register(this);
        Tools.register(this);
    }

    void listen() throws Exception {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(host(), Integer.getInteger("backend.port", 80)), 0);
        } catch (BindException e) {
            return; // another class loader of this JVM already runs it
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pass = "changeit".toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(host(), Integer.getInteger("backend.sslport", 443)), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", this::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
    }

    /** 127.0.0.1, where stubs/hosts points the app; -Dbackend.host moves both for a second run beside it. */
    static String host() {
        return System.getProperty("backend.host", "127.0.0.1");
    }

    public void route(String path, Route r) {
        routes.put(path, r);
    }

    /** Paths that a user calls before logging in: their userId and token are not checked. */
    static boolean open(String path) {
        return path.startsWith("/sailor/user/") && !path.equals("/sailor/user/updatePassword")
                && !path.equals("/sailor/user/updateCellphone") || path.startsWith("/uploads/");
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject reply = new JsonObject();
        // A file under /uploads/ goes out as it is, not wrapped: the JSON text, or a string's Base64 bytes.
        boolean file = path.startsWith("/uploads/");
        byte[] body = null;
        int status = 200;
        String type = "application/json;charset=utf-8";
        try {
            Map<String, String> p = params(ex);
            Route r = routes.get(path);
            if (r == null) throw new Fail(404, "没有这个接口: " + path);
            String userId = p.getOrDefault("userId", "");
            if (!open(path) && !userId.isEmpty() && !store.tokenFits(userId, p.get("token"))) {
                throw new Fail(59999, "账号已在别处登录，请重新登录");
            }
            JsonElement d;
            synchronized (store) {
                d = r.answer(p);
            }
            if (file && d.isJsonPrimitive()) {
                body = Base64.getDecoder().decode(d.getAsString());
                type = "application/octet-stream";
            } else if (file) {
                body = d.toString().getBytes(StandardCharsets.UTF_8);
            }
            reply.addProperty("code", 200);
            reply.addProperty("message", "成功");
            reply.add("data", d == null ? JsonNull.INSTANCE : d);
        } catch (Fail f) {
            if (file) status = f.code;
            reply.addProperty("code", f.code);
            reply.addProperty("message", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            if (file) status = 500;
            reply.addProperty("code", 500);
            reply.addProperty("message", "服务器错误: " + e);
        }
        if (body == null) body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }


    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String query = ex.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + buf.toString("UTF-8")).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    /** A six-digit code for a phone, printed on the console so that the user can type it. */
    public String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        store.codes.put(phone, code);
        System.out.println("[backend] validate code for " + phone + ": " + code);
        return code;
    }

    public String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    public static String need(Map<String, String> p, String key, String what) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, what + "不能为空");
        return v.trim();
    }

    public static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }
}
