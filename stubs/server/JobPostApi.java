// Stand-in for the app's backend: the recruiter's jobs (post, edit, list, close, reopen, delete, applications) under `company`, `distribution` and `job`.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class JobPostApi extends Api {
    JobPostApi(String controller, Db db) {
        super(controller, db);
        if (!controller.equals("job")) on("jobs_add", this::save);
        if (controller.equals("job")) on("job_info", this::info);
        if (!controller.equals("company")) return;
        on("job_release_list", this::releaseList);
        on("job_close", r -> state(r, "1", "4", "职位已关闭"));
        on("job_recovery", r -> state(r, "4", "1", "职位未关闭"));
        on("job_del", r -> {
            db.table("job").remove(own(r));
            return "";
        });
        on("apply_list", this::applyList);
        on("job_sort", this::sort);
    }

    /** Saves the order of the recruiter's jobs: [ids] comma-joined, first = top of job_release_list. */
    private Object sort(Req r) {
        String uid = Db.s(user(r), "id");
        String[] ids = r.need("ids", "请选择职位").split(",");
        List<JsonObject> jobs = new ArrayList<>();
        for (String id : ids) jobs.add(owned("job", id, "uid", uid, "职位不存在"));
        for (int i = 0; i < jobs.size(); i++) jobs.get(i).addProperty("sort", jobs.size() - i);
        return "";
    }

    /** The items of one job_tips group. */
    static List<JsonObject> tips(Db db, String alias) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : db.seed.getAsJsonArray("job_tips"))
            if (alias.equals(Db.s(g.getAsJsonObject(), "g_alias")))
                g.getAsJsonObject().getAsJsonArray("lists").forEach(i -> list.add(i.getAsJsonObject()));
        return list;
    }

    /** The name of item [id] of the group, "" when there is none. */
    static String tipName(Db db, String alias, String id) {
        return tips(db, alias).stream().filter(t -> Db.s(t, "c_id").equals(id)).map(t -> Db.s(t, "c_name")).findFirst().orElse("");
    }

    /** The city and district names of an area id, "" when unknown. */
    static String areaName(Db db, String id) {
        for (JsonElement p : db.seed.getAsJsonArray("area"))
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("city")) {
                String city = Db.s(c.getAsJsonObject(), "categoryname");
                if (Db.s(c.getAsJsonObject(), "id").equals(id)) return city;
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("district"))
                    if (Db.s(d.getAsJsonObject(), "id").equals(id)) return city + Db.s(d.getAsJsonObject(), "categoryname");
            }
        return "";
    }

    private String categoryName(String id) {
        for (JsonElement top : db.seed.getAsJsonArray("category_job"))
            for (JsonElement mid : top.getAsJsonObject().getAsJsonArray("lists"))
                for (JsonElement leaf : mid.getAsJsonObject().getAsJsonArray("lists"))
                    if (Db.s(leaf.getAsJsonObject(), "id").equals(id)) return Db.s(leaf.getAsJsonObject(), "categoryname");
        return "";
    }

    private String dict(Req r, JsonObject job, String key, String alias, String msg) {
        String v = r.need(key, msg), cn = tipName(db, alias, v);
        if (cn.isEmpty()) throw new Fail(msg);
        job.addProperty(key, v);
        job.addProperty(key + "_cn", cn);
        return cn;
    }

    /** A new job (or the recruiter's job [id]) of his company, open at once: this server has no reviewers. */
    private Object save(Req r) {
        JsonObject m = user(r), company = db.find("company", Db.s(m, "company_id"));
        if (company == null) throw new Fail("请先加入公司");
        if (!"1".equals(Db.s(m, "is_cert"))) throw new Fail("请先完成实名认证");
        if (Db.s(company, "certificate_img").isEmpty()) throw new Fail("请先完成企业认证");
        JsonObject old = r.str("id").isEmpty() ? null : own(r), job = new JsonObject();
        String addressId = r.str("address_id").isEmpty() && old != null ? Db.s(old, "address_id") : r.str("address_id");
        JsonObject address = old != null && addressId.equals(Db.s(old, "address_id")) ? old
                : db.first("address", a -> Db.s(a, "id").equals(addressId) && Db.s(a, "company_id").equals(Db.s(company, "id")));
        if (address == null) throw new Fail("请选择工作地址");
        job.addProperty("jobs_name", r.need("jobs_name", "请填写职位名称"));
        job.addProperty("contents", r.need("contents", "请填写职位描述"));
        String category = categoryName(r.str("job_category"));
        if (category.isEmpty()) throw new Fail("请选择职位分类");
        job.addProperty("job_category", r.str("job_category"));
        job.addProperty("subclass", r.str("job_category"));
        job.addProperty("category_cn", category);
        String wageKey = name.equals("distribution") ? "wage_id" : "wage";
        String wage = r.need(wageKey, "请选择薪资范围"), wageCn = tipName(db, "QS_wage", wage);
        if (wageCn.isEmpty()) throw new Fail("请选择薪资范围");
        job.addProperty("wage", wage);
        job.addProperty("wage_id", wage);
        job.addProperty("wage_cn", wageCn + "/月");
        String nature = dict(r, job, "nature", "QS_jobs_nature", "请选择工作性质");
        String education = dict(r, job, "education", "QS_education", "请选择学历要求");
        String experience = dict(r, job, "experience", "QS_experience", "请选择经验要求");
        if (r.num("amount", 0) <= 0) throw new Fail("请填写招聘人数");
        job.addProperty("amount", r.str("amount"));
        job.addProperty("department", r.need("department", "请填写该职位所在的部门"));
        int min = r.num("minage", 0), max = r.num("maxage", 0);
        if (min > 0 && max > 0 && min > max) throw new Fail("开始年龄<结束年龄");
        job.addProperty("minage", r.str("minage"));
        job.addProperty("maxage", r.str("maxage"));
        job.addProperty("age_cn", min > 0 ? min + "-" + max : "");
        job.addProperty("address_id", addressId);
        job.addProperty("address", Db.s(address, "address"));
        job.addProperty("district", Db.s(address, "district"));
        job.addProperty("district_cn", Db.s(address, "district_cn"));
        job.addProperty("map_x", Db.s(address, "map_x"));
        job.addProperty("map_y", Db.s(address, "map_y"));
        job.addProperty("companyname", Db.s(company, "companyname"));
        job.addProperty("logo", Db.s(company, "logo"));
        job.addProperty("company_contact", Db.s(m, "username"));
        job.addProperty("company_contact_job", Db.s(m, "user_job_cn"));
        job.add("tag_cn", GSON.toJsonTree(List.of(nature, education, experience)));
        job.addProperty("refreshtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        if (old != null) {
            job.entrySet().forEach(e -> old.add(e.getKey(), e.getValue()));
            return "";
        }
        job.addProperty("uid", Db.s(m, "id"));
        job.addProperty("company_id", Db.s(company, "id"));
        job.addProperty("state", "1");
        job.addProperty("distribution", name.equals("distribution") ? "1" : "0");
        // an entrusted job waits for review (status 1); its service fee is set at the review: none (0) before
        if (name.equals("distribution")) { job.addProperty("status", "1"); job.addProperty("entrust_price", "0"); }
        db.insert("job", job);
        return "";
    }

    /** The recruiter's own job named by [id]. */
    private JsonObject own(Req r) {
        String uid = Db.s(user(r), "id");
        return owned("job", r.need("id", "职位不存在"), "uid", uid, "职位不存在");
    }

    private Object state(Req r, String from, String to, String refused) {
        JsonObject job = own(r);
        if (to.equals("4") ? Db.s(job, "state").equals(to) : !Db.s(job, "state").equals(from)) throw new Fail(refused);
        job.addProperty("state", to);
        return "";
    }

    private Object info(Req r) {
        JsonObject job = db.find("job", r.need("id", "职位不存在"));
        if (job == null) throw new Fail("职位不存在");
        JsonObject out = job.deepCopy();
        out.addProperty("wage_cn", Db.s(job, "wage_cn").replace("/月", ""));
        out.addProperty("age_id", "");
        return out;
    }

    private Object releaseList(Req r) {
        String uid = Db.s(user(r), "id"), state = r.str("state");
        List<JsonObject> all = db.where("job", j -> Db.s(j, "uid").equals(uid) && !Db.s(j, "distribution").equals("1")
                && (state.isEmpty() || state.equals("0") || Db.s(j, "state").equals(state)));
        JsonArray list = new JsonArray();
        for (JsonObject j : r.page(newestFirst(all).stream().sorted(Comparator.comparing((JsonObject o) -> -sortKey(o))).toList())) {
            JsonObject row = HomeApi.labels(db, j, j.deepCopy());
            row.addProperty("state", Integer.parseInt(Db.s(j, "state")));
            list.add(row);
        }
        return list;
    }

    /** Applications to the recruiter's jobs: state 0 pending, 1 processed (invited to an interview). */
    private Object applyList(Req r) {
        String uid = Db.s(user(r), "id"), state = r.str("state").equals("1") ? "1" : "0";
        List<JsonObject> all = db.where("apply", a -> Db.s(a, "company_uid").equals(uid) && (Db.s(a, "state").equals("1") ? "1" : "0").equals(state));
        JsonArray list = new JsonArray();
        for (JsonObject a : r.page(newestFirst(all))) {
            JsonObject row = ChatApi.resumeRow(db, db.find("member", Db.s(a, "uid")));
            String time = Db.s(a, "addtime");
            row.addProperty("apply_id", Db.s(a, "id"));
            row.addProperty("apply_addtime", time.isEmpty() ? "" : MineApi.TIME.format(Instant.ofEpochSecond(Long.parseLong(time)).atZone(ZoneId.systemDefault())));
            row.addProperty("jobs_name", Db.s(db.find("job", Db.s(a, "job_id")), "jobs_name"));
            list.add(row);
        }
        return list;
    }

    private static long sortKey(JsonObject o) {
        return Db.s(o, "sort").isEmpty() ? 0 : Long.parseLong(Db.s(o, "sort"));
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        return rows.stream().sorted(Comparator.comparing((JsonObject o) -> Long.parseLong(Db.s(o, "id"))).reversed()).toList();
    }
}
