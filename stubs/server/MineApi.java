// Stand-in for the app's backend: the seeker's "mine" area (member info, my job lists, favourites, greetings, feedback, system notices).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MineApi extends Api {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Actions of other controllers ("c/a") that read the same state. */
    private final Map<String, Action> others = new HashMap<>();

    MineApi(Db db) {
        super("user", db);
        on("member_info", this::memberInfo);
        on("contact_list", r -> jobs(r, "contact_log"));
        on("interview_list", r -> jobs(r, "interview"));
        on("apply_jobs", r -> jobs(r, "apply"));
        on("new_jobs", r -> r.page(newJobs(user(r))).stream().map(this::job).toList());
        on("hello_config", this::helloConfig);
        on("set_hello", this::setHello);
        on("add_hello_custom", this::addHello);
        on("del_hello_custom", this::delHello);
        on("feedback", r -> db.insert("feedback", obj("uid", Db.s(user(r), "id"), "title", r.str("title"),
                "content", r.need("content", "请填写内容"), "addtime", now())).get("id"));
        others.put("job/job_collect_list", r -> jobs(r, "job_collect"));
        others.put("distribution/jobs_collect_lists", this::entrustCollects);
        others.put("index/message", this::messages);
    }

    @Override
    void addTo(Map<String, Action> all) {
        super.addTo(all);
        others.forEach((ca, action) -> {
            if (all.put(ca, action) != null) throw new IllegalStateException("two actions for " + ca);
        });
    }

    static String now() { return LocalDateTime.now().format(TIME); }

    private static String uid(JsonObject m) { return Db.s(m, "id"); }

    /** The user's rows of [table] (each names the seeker as uid). */
    private List<JsonObject> mine(String table, JsonObject m) {
        return db.where(table, row -> Db.s(row, "uid").equals(uid(m)));
    }

    /** A job row as JobBean: the row with its labels and its company's name and logo. */
    private JsonObject job(JsonObject row) {
        JsonObject j = HomeApi.labels(db, row, row.deepCopy());
        JsonObject c = db.find("company", Db.s(row, "company_id"));
        if (!j.has("companyname")) j.addProperty("companyname", Db.s(c, "companyname"));
        if (!j.has("logo")) j.addProperty("logo", Db.s(c, "logo"));
        if (j.has("tag_cn") && !j.get("tag_cn").isJsonArray()) j.remove("tag_cn");
        return j;
    }

    /** The jobs the user's rows of [table] point at (newest first), one page of them. */
    private Object jobs(Req r, String table) {
        List<JsonObject> rows = new ArrayList<>(mine(table, user(r)));
        rows.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(Db.s(o, "id"))).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject j = db.find("job", Db.s(row, "job_id"));
            if (j == null) continue;
            j = job(j);
            if (table.equals("interview")) j.addProperty("interview_id", Db.s(row, "id"));
            out.add(j);
        }
        return r.page(out);
    }

    private static boolean open(JsonObject job) { return !List.of("2", "3", "4").contains(Db.s(job, "state")); }

    /** Open jobs the seeker has neither applied to nor talked about, newest first. */
    private List<JsonObject> newJobs(JsonObject m) {
        List<String> seen = new ArrayList<>();
        for (String t : List.of("apply", "contact_log")) mine(t, m).forEach(row -> seen.add(Db.s(row, "job_id")));
        List<JsonObject> list = new ArrayList<>(db.where("job", j -> open(j) && !seen.contains(Db.s(j, "id"))));
        list.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(Db.s(o, "id"))).reversed());
        return list;
    }

    private List<JsonObject> notices(JsonObject m) {
        List<JsonObject> list = new ArrayList<>(db.where("message", x -> Db.s(x, "uid").isEmpty() || Db.s(x, "uid").equals(uid(m))));
        list.sort(Comparator.comparing((JsonObject o) -> Db.s(o, "dateline")).reversed());
        return list;
    }

    /** System notices, newest first; reading them clears the unread count of member_info. */
    private Object messages(Req r) {
        JsonObject m = user(r);
        List<JsonObject> all = notices(m);
        m.addProperty("msg_seen", all.size());
        return r.page(all).stream().map(x -> obj("dateline", Db.s(x, "dateline"), "message", Db.s(x, "message"), "type", Db.s(x, "type"))).toList();
    }

    private Object memberInfo(Req r) {
        JsonObject m = user(r);
        String id = uid(m);
        return ChatApi.withSeekers(db, obj("uid", id, "username", Db.s(m, "username"), "avatars", Db.s(m, "avatars"), "mobile", Db.s(m, "mobile"),
                "sex", Db.s(m, "sex"), "utype", Db.s(m, "utype"), "invitation_code", Db.s(m, "invitation_code"),
                "contact_num", String.valueOf(mine("contact_log", m).size()),
                "interview_num", String.valueOf(mine("interview", m).size()),
                "collect_num", String.valueOf(mine("job_collect", m).size()),
                "apply_num", String.valueOf(mine("apply", m).size()),
                "new_jobs", String.valueOf(newJobs(m).size()),
                "is_notice", m.has("is_notice") ? Db.s(m, "is_notice") : "1",
                "hello_text", obj("content", Db.s(m, "hello_user")), "weixin", Db.s(m, "weixin"),
                "weixin_nickname", m.has("unionid") ? Db.s(m, "weixin_nickname") : null,
                "is_resume", db.first("resume", x -> Db.s(x, "uid").equals(id)) == null ? "1" : "0",
                "is_entrust", m.has("is_entrust") ? Db.s(m, "is_entrust") : "0",
                "new_msg", notices(m).size() - (m.has("msg_seen") ? m.get("msg_seen").getAsInt() : 0)));
    }

    /** The favourite entrust jobs of the user (status 2: still on offer). */
    private Object entrustCollects(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : mine("entrust_collect", user(r))) {
            JsonObject j = db.find("entrust_job", Db.s(row, "job_id"));
            if (j == null || (!r.str("status").isEmpty() && !r.str("status").equals(Db.s(row, "status")))) continue;
            j = job(j);
            j.addProperty("job_id", Db.s(row, "job_id"));
            out.add(j);
        }
        return r.page(out);
    }

    /** The member field the chosen greeting of the request's role (utype 1 recruiter, else seeker) lives in. */
    private static String helloField(Req r) { return r.str("utype").equals("1") ? "hello_company" : "hello_user"; }

    private Object helloConfig(Req r) {
        JsonObject m = user(r);
        String utype = r.str("utype").equals("1") ? "1" : "2", chosen = Db.s(m, "hello_id_" + utype);
        JsonArray list = new JsonArray();
        int i = 0;
        for (JsonElement p : db.seed.getAsJsonObject("hello").getAsJsonArray(utype)) {
            String id = String.valueOf(++i);
            list.add(obj("id", i, "content", p.getAsString(), "is_custom", "0", "is_choose", chosen.equals("0:" + id) ? 1 : 0));
        }
        for (JsonObject c : db.where("hello_custom", x -> Db.s(x, "uid").equals(uid(m)) && Db.s(x, "utype").equals(utype)))
            list.add(obj("id", Integer.parseInt(Db.s(c, "id")), "content", Db.s(c, "content"), "is_custom", "1",
                    "is_choose", chosen.equals("1:" + Db.s(c, "id")) ? 1 : 0));
        return list;
    }

    private Object setHello(Req r) {
        JsonObject m = user(r);
        String id = r.need("id", "请选择打招呼语"), custom = r.str("is_custom").equals("1") ? "1" : "0";
        String content;
        if (custom.equals("1")) {
            JsonObject c = db.find("hello_custom", id);
            if (c == null || !Db.s(c, "uid").equals(uid(m))) throw new Fail("打招呼语不存在");
            content = Db.s(c, "content");
        } else {
            JsonArray presets = db.seed.getAsJsonObject("hello").getAsJsonArray(r.str("utype").equals("1") ? "1" : "2");
            int n = r.num("id", 0);
            if (n < 1 || n > presets.size()) throw new Fail("打招呼语不存在");
            content = presets.get(n - 1).getAsString();
        }
        m.addProperty("hello_id_" + (r.str("utype").equals("1") ? "1" : "2"), custom + ":" + id);
        m.addProperty(helloField(r), content);
        return "";
    }

    private Object addHello(Req r) {
        JsonObject m = user(r);
        String content = r.need("content", "请输入打招呼语");
        if (content.length() > 100) throw new Fail("打招呼语不能超过100字");
        return db.insert("hello_custom", obj("uid", uid(m), "utype", r.str("utype").equals("1") ? "1" : "2", "content", content)).get("id");
    }

    private Object delHello(Req r) {
        JsonObject m = user(r);
        JsonObject c = db.find("hello_custom", r.str("id"));
        if (c == null || !Db.s(c, "uid").equals(uid(m))) throw new Fail("打招呼语不存在");
        if (Db.s(m, "hello_id_" + Db.s(c, "utype")).equals("1:" + Db.s(c, "id"))) throw new Fail("当前打招呼为选中状态，不可删除！");
        db.table("hello_custom").remove(c);
        return "";
    }
}
