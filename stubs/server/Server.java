// Stand-in for the app's backend: the HTTP server (127.0.0.1 only) that answers index.php?m=Api&c=..&a=.. and serves uploads.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {
    private final Db db = new Db();
    private final Map<String, Api.Action> actions = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "server");
        t.setDaemon(true);
        return t;
    });

    private Server(int port) throws IOException {
        // the controllers; several classes may serve one controller name
        for (Api api : List.of(
                new IndexApi(db),
                new UserApi(db),
                new JobApi(db),
                new UploadApi(db),
                new MineApi(db),
                new SnsApi(db),
                new ChatApi(db),
                new ChatApi.Company(db),
                new ChatApi.Apply(db),
                new WebApi(db),
                new AccountApi(db),
                new WechatApi(db),
                new ResumeApi(db),
                new CompanyApi(db),
                new JobPostApi("company", db),
                new JobPostApi("distribution", db),
                new JobPostApi("job", db),
                new FaceApi(db),
                new LicenceApi(db),
                new HomeApi(db),
                new HomeJobApi(db),
                new SeekerApi(db),
                new TalentApi(db),
                new DistributionApi(db),
                new PushApi(db))) {
            api.addTo(actions);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        db.url = url();
    }

    /** Starts a server on the port (0 = a free one). */
    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base URL, e.g. http://127.0.0.1:8123/ */
    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    /** Puts the state back to the seed. */
    public void reset() { synchronized (db) { db.reset(); } }

    /** The last SMS code made for the mobile and not yet used, or null. */
    public String smsCode(String mobile) { synchronized (db) { return db.smsCodes.get(mobile); } }

    /** Plays WeChat's sign-in for the WeChat user: the auth code its SDK would hand the app. */
    public String wxCode(String unionid, String nickname) { synchronized (db) { return WechatApi.code(db, unionid, nickname, ""); } }

    /** Plays the operator's back office: sets an app_config value (e.g. a newer android_version) until the next reset. */
    public void appConfig(String key, String value) { synchronized (db) { db.table("app_config").add(Api.obj("key", key, "value", value)); } }

    /** The rows of a table, for a test to read the state no endpoint answers with. */
    public List<JsonObject> rows(String table) { synchronized (db) { return db.where(table, r -> true); } }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("[server] listening on " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                Path file = db.uploads.resolve(path.substring(9)).normalize();
                if (!file.startsWith(db.uploads) || !Files.isRegularFile(file)) send(ex, 404, "text/plain", "not found".getBytes());
                else {
                    byte[] data = Files.readAllBytes(file);
                    ex.getResponseHeaders().set("Content-MD5", HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data)));
                    String type = URLConnection.guessContentTypeFromName(file.toString());
                    send(ex, 200, type == null ? "application/octet-stream" : type, data);
                }
                return;
            }
            if (!path.equals("/index.php")) {
                send(ex, 404, "text/plain", "not found".getBytes());
                return;
            }
            Req r = Req.parse(ex);
            Object answer;
            synchronized (db) { answer = dispatch(r); }
            if (answer instanceof Api.Page page) send(ex, 200, "text/html; charset=utf-8", page.html());
            else send(ex, 200, "application/json; charset=utf-8", Api.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req r) throws Exception {
        String c = r.query.getOrDefault("c", ""), a = r.query.getOrDefault("a", "");
        Api.Action action = "api".equalsIgnoreCase(r.query.get("m")) ? actions.get((c + "/" + a).toLowerCase(Locale.ROOT)) : null;
        if (action == null) {
            System.err.println("[server] no endpoint " + c + "/" + a);
            return answer(404, "接口不存在: " + c + "/" + a, null);
        }
        try {
            Object data = action.run(r);
            return data instanceof Api.Page ? data : answer(100, "操作成功", data);
        } catch (Api.Fail f) {
            return answer(0, f.getMessage(), "");
        }
    }

    private static JsonObject answer(int code, String msg, Object data) {
        return Api.obj("code", code, "msg", msg, "data", data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        } catch (IOException ignored) {
            // the client has gone
        }
    }
}
