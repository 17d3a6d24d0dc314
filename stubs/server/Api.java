// Stand-in for the app's backend: one controller (the `c` of index.php?m=Api&c=..&a=..) and its actions.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

abstract class Api {
    /** Ends an action with a non-100 answer carrying this message. */
    static final class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    /** An answer that is an HTML page, not JSON. */
    record Page(String title, String body) {
        byte[] html() { return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8); }
    }

    interface Action { Object run(Req r) throws Exception; }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final String name;
    final Db db;
    private final Map<String, Action> actions = new HashMap<>();

    Api(String name, Db db) {
        this.name = name.toLowerCase(Locale.ROOT);
        this.db = db;
    }

    void on(String a, Action action) { actions.put(a.toLowerCase(Locale.ROOT), action); }

    /** Registers this controller's actions under "c/a"; several classes may serve one controller. */
    void addTo(Map<String, Action> all) {
        actions.forEach((a, action) -> {
            if (all.put(name + "/" + a, action) != null) throw new IllegalStateException("two actions for " + name + "/" + a);
        });
    }

    /** The member the request's token belongs to, or null. */
    JsonObject member(Req r) { return r.token.isEmpty() ? null : db.find("member", db.tokens.getOrDefault(r.token, "")); }

    /** The member the request's token belongs to; a failure answer when there is none. */
    JsonObject user(Req r) {
        JsonObject m = member(r);
        if (m == null) throw new Fail("请先登录");
        return m;
    }

    /** The row of [table] with [id] whose [field] is [owner]; a failure answer with [missing] when there is none. */
    JsonObject owned(String table, String id, String field, String owner, String missing) {
        JsonObject row = db.first(table, x -> Db.s(x, "id").equals(id) && Db.s(x, field).equals(owner));
        if (row == null) throw new Fail(missing);
        return row;
    }

    /** The rows as a JSON array. */
    static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }
}
