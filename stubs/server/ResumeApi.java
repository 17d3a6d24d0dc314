// Stand-in for the app's backend: the seeker's resume (controller `user`), job intentions and status (`job`), attachment upload (`upload`), entrusting the resume (`distribution`).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

final class ResumeApi extends Api {
    private static final String DATES = "startyear,startmonth,endyear,endmonth,todate";
    /** Section -> its fields, the first ones (up to the dates) required. */
    private static final Map<String, String> SECTIONS = Map.of("education", "school,speciality,education," + DATES,
            "work", "companyname,jobs,achievements," + DATES, "project", "projectname,role,description," + DATES,
            "training", "agency,course,description," + DATES, "language", "language,level", "certificate", "name,year,month");

    ResumeApi(Db db) {
        super("user", db);
        on("resume", r -> resume(user(r)));
        on("resume_info_update", this::infoUpdate);
        on("resume_description", r -> set(r, "description", r.str("description")));
        on("tags_add", r -> set(r, "tags", r.str("tags")));
        on("word_resume_del", r -> set(r, "word_resume", null));
        on("resume_img_save", r -> {
            JsonArray imgs = new JsonArray();
            for (String s : r.str("imgs").split(",")) if (!s.isEmpty()) imgs.add(s);
            if (imgs.size() > 9) throw new Fail("最多上传9张照片");
            return set(r, "imgs", imgs);
        });
        SECTIONS.forEach((section, fields) -> {
            on(section + "_add", r -> add(r, section, fields.split(",")));
            on(section + "_del", r -> del(user(r), "resume_" + section, r.str("id")));
        });
    }

    @Override
    void addTo(Map<String, Action> all) {
        super.addTo(all);
        put(all, "job/job_expect", r -> obj("current", Db.s(row(user(r), false), "current"), "lists", expects(Db.s(user(r), "id"))));
        put(all, "job/job_expect_add", this::expectAdd);
        put(all, "job/job_expect_del", r -> del(user(r), "job_expect", r.str("id")));
        put(all, "job/job_current_update", r -> {
            if (tip("QS_current", r.str("current_id")).isEmpty()) throw new Fail("请选择求职状态");
            return set(r, "current", r.str("current_id"));
        });
        put(all, "distribution/resume_entrust", r -> {
            user(r).addProperty("is_entrust", r.str("type").equals("0") ? "0" : "1");
            return "";
        });
        put(all, "upload/word_resume", r -> {
            Req.Upload file = r.files.containsKey("file") ? r.files.get("file") : r.files.get("img");
            if (file == null || file.data().length == 0) throw new Fail("请选择文件");
            JsonObject word = obj("name", file.filename(), "path", db.save(file), "addtime", LocalDate.now().toString());
            set(r, "word_resume", word);
            return word;
        });
    }

    /** The member's resume row; a new one (stored only when create) when he has none yet. */
    private JsonObject row(JsonObject m, boolean create) {
        String uid = Db.s(m, "id");
        JsonObject row = db.first("resume", x -> Db.s(x, "uid").equals(uid));
        if (row != null) return row;
        row = obj("uid", uid, "fullname", Db.s(m, "username"));
        return create ? db.insert("resume", row) : row;
    }

    private JsonObject row(JsonObject m) { return row(m, true); }

    private static void put(Map<String, Action> all, String key, Action action) {
        if (all.put(key, action) != null) throw new IllegalStateException("two actions for " + key);
    }

    private Object set(Req r, String key, Object value) {
        row(user(r)).add(key, GSON.toJsonTree(value));
        return "";
    }

    /** The name of a job_tips item ("" when the id is not in the group). */
    private String tip(String alias, String id) {
        for (JsonElement g : db.seed.getAsJsonArray("job_tips"))
            if (alias.equals(Db.s(g.getAsJsonObject(), "g_alias")))
                for (JsonElement i : g.getAsJsonObject().getAsJsonArray("lists"))
                    if (Db.s(i.getAsJsonObject(), "c_id").equals(id)) return Db.s(i.getAsJsonObject(), "c_name");
        return "";
    }

    /** The name of the node with the id in a tree of "categoryname" nodes under the given child keys. */
    private static String node(JsonArray tree, String id, String... keys) {
        for (JsonElement e : tree) {
            JsonObject o = e.getAsJsonObject();
            if (keys.length == 0 && Db.s(o, "id").equals(id)) return Db.s(o, "categoryname");
            if (keys.length > 0 && o.has(keys[0])) {
                String found = node(o.getAsJsonArray(keys[0]), id, List.of(keys).subList(1, keys.length).toArray(String[]::new));
                if (!found.isEmpty()) return found;
            }
        }
        return "";
    }

    private Object resume(JsonObject m) {
        JsonObject row = row(m, false), d = row.deepCopy();
        String uid = Db.s(m, "id");
        d.addProperty("logo", Db.s(m, "avatars"));
        d.addProperty("sex_cn", Map.of("1", "男", "2", "女").getOrDefault(Db.s(row, "sex"), ""));
        d.addProperty("education_cn", tip("QS_education", Db.s(row, "education")));
        d.addProperty("experience_cn", tip("QS_experience", Db.s(row, "experience")));
        for (String key : new String[] {"sex", "birthdate", "education", "experience", "weixin", "description", "tags", "current"})
            if (!d.has(key) || d.get(key).isJsonNull()) d.addProperty(key, "");
        if (!d.has("imgs")) d.add("imgs", new JsonArray());
        if (!d.has("word_resume")) d.add("word_resume", null);
        int done = Db.s(row, "birthdate").isEmpty() ? 0 : 1;
        for (String key : new String[] {"description", "tags"}) if (!Db.s(row, key).isEmpty()) done++;
        if (!expects(uid).isEmpty()) done++;
        for (String section : SECTIONS.keySet()) {
            List<JsonObject> list = db.where("resume_" + section, x -> Db.s(x, "uid").equals(uid));
            if (!list.isEmpty()) done++;
            d.add(section + "_list", GSON.toJsonTree(list));
        }
        d.addProperty("percent", String.valueOf(done * 10));
        return d;
    }

    private Object infoUpdate(Req r) {
        JsonObject row = row(user(r));
        String name = r.need("name", "请填写姓名"), sex = r.str("sex"), year = r.str("birthdate");
        if (!sex.equals("1") && !sex.equals("2")) throw new Fail("请选择性别");
        if (!year.matches("(19|20)\\d\\d")) throw new Fail("请选择出生年份");
        if (tip("QS_education", r.str("education")).isEmpty()) throw new Fail("请选择最高学历");
        if (tip("QS_experience", r.str("experience")).isEmpty()) throw new Fail("请选择工作经验");
        for (String[] kv : new String[][] {{"fullname", name}, {"sex", sex}, {"birthdate", year}, {"education", r.str("education")},
                {"experience", r.str("experience")}, {"weixin", r.str("weixin")}}) row.addProperty(kv[0], kv[1]);
        return "";
    }

    /** Adds (id "") or edits one entry of a section; the fields before the dates are required. */
    private Object add(Req r, String section, String[] fields) {
        String uid = Db.s(user(r), "id");
        JsonObject e = r.str("id").isEmpty() ? obj("uid", uid) : own("resume_" + section, uid, r.str("id"));
        for (String f : fields) {
            if (!f.equals("todate") && !f.startsWith("end") && r.str(f).isEmpty()) throw new Fail("请填写完整信息");
            e.addProperty(f, r.str(f));
        }
        if (r.str("todate").equals("1")) for (String f : new String[] {"endyear", "endmonth"}) e.addProperty(f, "");
        else if (List.of(fields).contains("endyear") && r.str("endyear").isEmpty()) throw new Fail("请选择结束时间");
        if (section.equals("certificate") && r.str("name").length() > 20) throw new Fail("证书名称不能超过20个字");
        if (section.equals("education")) e.addProperty("education_cn", tip("QS_education", r.str("education")));
        if (section.equals("language")) {
            e.addProperty("language_cn", tip("QS_language", r.str("language")));
            e.addProperty("level_cn", tip("QS_language_level", r.str("level")));
        }
        if (!e.has("id")) db.insert("resume_" + section, e);
        return "";
    }

    private JsonObject own(String table, String uid, String id) {
        return owned(table, id, "uid", uid, "记录不存在");
    }

    private Object del(JsonObject m, String table, String id) {
        db.table(table).remove(own(table, Db.s(m, "id"), id));
        return "";
    }

    List<JsonObject> expects(String uid) { return db.where("job_expect", x -> Db.s(x, "uid").equals(uid)); }

    private Object expectAdd(Req r) {
        String uid = Db.s(user(r), "id");
        JsonObject e = r.str("id").isEmpty() ? obj("uid", uid) : own("job_expect", uid, r.str("id"));
        if (!e.has("id") && expects(uid).size() >= 3) throw new Fail("最多添加3个求职意向");
        String district = node(db.seed.getAsJsonArray("area"), r.str("district"), "city", "district"),
                jobs = node(db.seed.getAsJsonArray("category_job"), r.str("jobs_id"), "lists", "lists");
        StringBuilder trade = new StringBuilder();
        for (String t : r.str("trade").split(",")) if (!tip("QS_trade", t).isEmpty()) trade.append(trade.length() > 0 ? "," : "").append(tip("QS_trade", t));
        if (district.isEmpty()) throw new Fail("请选择工作区域");
        if (jobs.isEmpty()) throw new Fail("请选择期望职位");
        if (trade.length() == 0) throw new Fail("请选择期望行业");
        if (tip("QS_wage", r.str("wage")).isEmpty()) throw new Fail("请选择薪资范围");
        for (String[] kv : new String[][] {{"jobs_id", r.str("jobs_id")}, {"jobs_cn", jobs}, {"district", r.str("district")},
                {"district_cn", district}, {"trade", r.str("trade")}, {"trade_cn", trade.toString()}, {"wage", r.str("wage")},
                {"wage_cn", tip("QS_wage", r.str("wage"))}, {"nature", r.str("nature")}, {"nature_cn", tip("QS_jobs_nature", r.str("nature"))}})
            e.addProperty(kv[0], kv[1]);
        if (!e.has("id")) db.insert("job_expect", e);
        return "";
    }
}
