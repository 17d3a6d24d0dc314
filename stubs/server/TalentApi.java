// Stand-in for the app's backend: controller `company` (the recruiter's talent: candidates, searches, subscriptions, interaction lists).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TalentApi extends Api {
    TalentApi(Db db) {
        super("company", db);
        on("company_job_search", r -> jobs(user(r)));
        on("get_resume_list", this::askResume);
        on("hot_words", r -> db.seed.get("hot_words"));
        on("recommend_resume", r -> r.page(candidates(r, r.str("jobs_id"), "", true)));
        on("subscribe_list", r -> list(db.where("subscribe", s -> Db.s(s, "uid").equals(Db.s(user(r), "id")))));
        on("subscribe_edit", this::subscribeEdit);
        on("updata_keywords", r -> {
            subscription(r).addProperty("title", r.need("title", "请输入订阅名称"));
            return "";
        });
        on("del_keywords", this::unsubscribe);
        on("subscribe_del", this::unsubscribe);
        on("contact_list", r -> byUid(r, "contact_log", "company_uid", "uid"));
        on("interview_list", r -> byUid(r, "interview", "company_uid", "uid"));
        on("resume_collect_list", r -> byUid(r, "resume_collect", "uid", "resume_uid"));
        on("resume_collect", this::collect);
    }

    @Override
    void addTo(Map<String, Action> all) {
        super.addTo(all);
        new IndexTalent(db).addTo(all);
    }

    /** The `index` actions that list candidates and the recruiter's banner. */
    private final class IndexTalent extends Api {
        IndexTalent(Db db) {
            super("index", db);
            on("resume_list", r -> r.page(candidates(r, r.str("job_id"), r.str("keywords"), false)));
            on("index_banner_company", r -> banners("banner_company"));
            on("index_banner_user", r -> banners("banner_user"));
        }
    }

    private JsonArray banners(String key) {
        JsonArray list = db.seed.getAsJsonArray(key).deepCopy();
        for (JsonElement b : list) b.getAsJsonObject().addProperty("url", Db.s(b.getAsJsonObject(), "url").replace("{url}", db.url));
        return list;
    }

    /** My posted jobs [{id, jobs_name}]. */
    private JsonArray jobs(JsonObject me) {
        JsonArray a = new JsonArray();
        for (JsonObject j : db.where("job", j -> Db.s(j, "uid").equals(Db.s(me, "id"))))
            a.add(obj("id", Db.s(j, "id"), "jobs_name", Db.s(j, "jobs_name")));
        return a;
    }

    /** The resume of the seeker [uid] as a candidate row (ResumeBean), for the recruiter [me]. */
    JsonObject candidate(String uid, JsonObject me) {
        JsonObject m = db.find("member", uid);
        JsonObject res = db.first("resume", x -> Db.s(x, "uid").equals(uid));
        JsonObject rs = res == null ? new JsonObject() : res;
        String name = Db.s(rs, "fullname").isEmpty() ? Db.s(m, "username") : Db.s(rs, "fullname");
        String logo = Db.s(rs, "logo").isEmpty() ? Db.s(m, "avatars") : Db.s(rs, "logo");
        JsonArray jobs = new JsonArray();
        String wage = "", nature = "";
        for (JsonObject e : db.where("job_expect", x -> Db.s(x, "uid").equals(uid))) {
            jobs.add(Db.s(e, "jobs_cn"));
            if (wage.isEmpty()) wage = Db.s(e, "wage_cn");
            if (nature.isEmpty()) nature = Db.s(e, "nature_cn");
        }
        JsonArray tags = new JsonArray();
        for (String t : Db.s(rs, "tags").split(",")) if (!t.isBlank()) tags.add(t.trim());
        String edu = Db.s(rs, "education_cn").isEmpty() ? label("QS_education", Db.s(rs, "education")) : Db.s(rs, "education_cn");
        String exp = Db.s(rs, "experience_cn").isEmpty() ? label("QS_experience", Db.s(rs, "experience")) : Db.s(rs, "experience_cn");
        String job = jobs.isEmpty() ? "" : jobs.get(0).getAsString(), meId = Db.s(me, "id");
        boolean contacted = db.first("contact_log", c -> Db.s(c, "company_uid").equals(meId) && Db.s(c, "uid").equals(uid)) != null;
        JsonObject row = obj("id", uid, "uid", uid, "resume_id", uid, "name", name, "fullname", name, "img", logo, "logo", logo,
                "sex", Db.s(rs, "sex"), "education_cn", edu, "experience_cn", exp,
                "wage_cn", wage, "nature_cn", nature, "jobs_name", job, "introduce", Db.s(rs, "description"), "specialty", Db.s(rs, "specialty"),
                "title", "", "content", "", "type", 0, "chatFlag", contacted ? "1" : "0", "m_avatar", logo, "m_name", name, "m_job_name", job,
                "download", exp, "deliver", edu, "bounty", "");
        row.add("jobs", jobs);
        row.add("intention_jobs", new JsonArray());
        row.add("tag_cn", tags);
        return row;
    }

    /** The name of dictionary item [id] of group [alias], "" when none. */
    private String label(String alias, String id) {
        for (JsonElement e : new JobApi(db).tips(alias))
            if (Db.s(e.getAsJsonObject(), "c_id").equals(id)) return Db.s(e.getAsJsonObject(), "c_name");
        return "";
    }

    /** The seekers (members acting as job seekers or having a resume), newest first. */
    private List<String> seekers() {
        List<String> ids = new ArrayList<>();
        for (JsonObject m : db.table("member")) {
            String id = Db.s(m, "id");
            if (Db.s(m, "utype").equals("2") || db.first("resume", x -> Db.s(x, "uid").equals(id)) != null) ids.add(id);
        }
        ids.sort(Comparator.comparingLong((String id) -> Long.parseLong(id)).reversed());
        return ids;
    }

    /** Candidates matching the keywords and the filters; for a job, only those who want its category when [fitting], those first when order_type=recommend. */
    private List<JsonObject> candidates(Req r, String jobId, String keywords, boolean fitting) {
        JsonObject me = member(r);
        JsonObject job = db.find("job", jobId);
        String key = keywords.toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (String uid : seekers()) {
            if (me != null && uid.equals(Db.s(me, "id"))) continue;
            JsonObject c = candidate(uid, me);
            JsonObject rs = db.first("resume", x -> Db.s(x, "uid").equals(uid));
            if (!key.isEmpty() && !c.toString().toLowerCase(Locale.ROOT).contains(key)) continue;
            if (!matches(r, rs, "sex", "sex_id") || !matches(r, rs, "education", "education_id") || !matches(r, rs, "experience", "experience_id")
                    || !expects(r, uid, "nature", "nature_id") || !expects(r, uid, "wage", "salary_id") || !ofAge(r, rs) || (job != null && fitting && !fits(uid, job))) continue;
            rows.add(c);
        }
        if (job != null && r.str("order_type").equals("recommend")) rows.sort(Comparator.comparing(c -> !fits(Db.s(c, "uid"), job)));
        return rows;
    }

    /** The seeker [uid] has a job intention in the category of [job]. */
    private boolean fits(String uid, JsonObject job) {
        return db.first("job_expect", e -> Db.s(e, "uid").equals(uid) && Db.s(e, "jobs_id").equals(Db.s(job, "job_category"))) != null;
    }

    /** A filter param (under either name) is empty or equals the resume's field. */
    private static boolean matches(Req r, JsonObject resume, String field, String alt) {
        String want = want(r, field, alt);
        return want.isEmpty() || want.equals(Db.s(resume, field));
    }

    private static String want(Req r, String name, String alt) { return r.str(name).isEmpty() ? r.str(alt) : r.str(name); }

    /** A filter param (under either name) is empty or equals the field of one of the seeker's job intentions. */
    private boolean expects(Req r, String uid, String field, String alt) {
        String want = want(r, field, alt);
        return want.isEmpty() || db.first("job_expect", e -> Db.s(e, "uid").equals(uid) && Db.s(e, field).equals(want)) != null;
    }

    /** The age filter (a QS_age item named like "26-35岁") is empty or holds the age the resume's birth year gives. */
    private boolean ofAge(Req r, JsonObject resume) {
        String[] range = label("QS_age", want(r, "age", "age_id")).replaceAll("[^0-9-]", "").split("-");
        if (range.length < 2) return true;
        int age = age(resume);
        return age >= Integer.parseInt(range[0]) && age <= Integer.parseInt(range[1]);
    }

    /** The age the resume's birth year gives this year; -1 without one. */
    static int age(JsonObject resume) {
        String year = Db.s(resume, "birthdate");
        return year.length() < 4 ? -1 : java.time.Year.now().getValue() - Integer.parseInt(year.substring(0, 4));
    }

    /** Collects the seeker [id] for the caller, or lets him go when collected: {is_collect} (the H5 person page's favourite). */
    private Object collect(Req r) {
        String me = Db.s(user(r), "id"), uid = r.need("id", "参数错误");
        if (!seekers().contains(uid)) throw new Fail("简历不存在");
        JsonObject c = db.first("resume_collect", x -> Db.s(x, "uid").equals(me) && Db.s(x, "resume_uid").equals(uid));
        if (c != null) db.table("resume_collect").remove(c);
        else db.insert("resume_collect", obj("uid", me, "resume_uid", uid));
        return obj("is_collect", c == null ? 1 : 0);
    }

    /** Asks the candidate for a resume about a job: a contact log that the chat and the contacted list read. */
    private Object askResume(Req r) {
        JsonObject me = user(r);
        String uid = r.need("resume_id", "参数错误");
        if (db.find("member", uid) == null) throw new Fail("简历不存在");
        if (db.first("contact_log", c -> Db.s(c, "company_uid").equals(Db.s(me, "id")) && Db.s(c, "uid").equals(uid)) == null)
            db.insert("contact_log", obj("company_uid", Db.s(me, "id"), "uid", uid, "job_id", r.str("job_id")));
        return "";
    }

    private Object subscribeEdit(Req r) {
        JsonObject me = user(r);
        String title = r.need("title", "请输入订阅名称"), keywords = r.need("keywords", "请输入关键词");
        if (!r.str("id").isEmpty()) {
            JsonObject s = subscription(r);
            s.addProperty("title", title);
            s.addProperty("keywords", keywords);
            return "";
        }
        return Db.s(db.insert("subscribe", obj("uid", Db.s(me, "id"), "title", title, "keywords", keywords, "job_id", r.str("job_id"))), "id");
    }

    private Object unsubscribe(Req r) {
        db.table("subscribe").remove(subscription(r));
        return "";
    }

    /** The caller's subscription named by id. */
    private JsonObject subscription(Req r) {
        String me = Db.s(user(r), "id");
        return owned("subscribe", r.need("id", "参数错误"), "uid", me, "订阅不存在");
    }

    /** A page of the candidates that the caller's rows of [table] name. */
    private Object byUid(Req r, String table, String mine, String who) {
        JsonObject me = user(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : db.where(table, x -> Db.s(x, mine).equals(Db.s(me, "id")))) {
            JsonObject c = candidate(Db.s(x, who), me);
            c.addProperty("interview_id", table.equals("interview") ? Db.s(x, "id") : "");
            rows.add(0, c);
        }
        return r.page(rows);
    }
}
