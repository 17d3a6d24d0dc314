// Stand-in for the app's backend: controller `index`, the seekers' job list (the jobs recruiters post, table `job`), and the job card every job list answers.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

final class HomeApi extends Api {
    HomeApi(Db db) {
        super("index", db);
        on("job_lists", this::jobLists);
    }

    private static long num(String id) {
        try { return Long.parseLong(id); } catch (NumberFormatException e) { return 0; }
    }

    /** Open jobs (not rejected "3" nor closed "4"), less those of the companies the member shields. */
    static List<JsonObject> openJobs(Db db, JsonObject member) {
        String uid = Db.s(member, "id");
        Set<String> shielded = new HashSet<>();
        for (JsonObject s : db.where("shield", s -> Db.s(s, "uid").equals(uid))) shielded.add(Db.s(s, "company_id"));
        return db.where("job", j -> !Db.s(j, "state").matches("[34]") && !shielded.contains(Db.s(j, "company_id")));
    }

    private static Predicate<JsonObject> anyOf(String ids, java.util.function.Function<JsonObject, String> field) {
        if (ids.isEmpty()) return j -> true;
        Set<String> want = new HashSet<>(Arrays.asList(ids.split(",")));
        return j -> Arrays.stream(field.apply(j).split(",")).anyMatch(want::contains);
    }

    /** The area ids (comma list) with the ids of the districts under them (a city id stands for its whole city). */
    private Set<String> area(String list) {
        Set<String> ids = new HashSet<>(Arrays.asList(list.split(",")));
        for (JsonElement p : db.seed.getAsJsonArray("area"))
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("city"))
                if (ids.contains(Db.s(c.getAsJsonObject(), "id")))
                    for (JsonElement d : c.getAsJsonObject().getAsJsonArray("district")) ids.add(Db.s(d.getAsJsonObject(), "id"));
        return ids;
    }

    private Object jobLists(Req r) {
        JsonObject me = member(r);
        List<JsonObject> jobs = new ArrayList<>(openJobs(db, me));
        String kw = r.str("keywords"), district = r.str("district_id");
        JsonObject expect = r.str("job_id").isEmpty() ? null : db.find("job_expect", r.str("job_id"));
        Set<String> areas = area(district);
        List<Predicate<JsonObject>> rules = List.of(
                j -> kw.isEmpty() || Db.s(j, "jobs_name").contains(kw) || Db.s(company(db, j), "companyname").contains(kw),
                j -> district.isEmpty() || areas.contains(Db.s(j, "district")),
                j -> expect == null || Db.s(j, "job_category").equals(Db.s(expect, "jobs_id")),
                anyOf(r.str("wage"), j -> Db.s(j, "wage")), anyOf(r.str("jobtag"), j -> Db.s(j, "tag")),
                anyOf(r.str("education"), j -> Db.s(j, "education")), anyOf(r.str("experience"), j -> Db.s(j, "experience")),
                anyOf(r.str("nature"), j -> Db.s(j, "nature")), anyOf(r.str("scale"), j -> Db.s(company(db, j), "scale")),
                anyOf(r.str("trade"), j -> Db.s(company(db, j), "trade")),
                anyOf(r.str("nature_company"), j -> Db.s(company(db, j), "nature")));
        jobs.removeIf(j -> !rules.stream().allMatch(p -> p.test(j)));
        Comparator<JsonObject> newest = Comparator.comparingLong(j -> -num(Db.s(j, "id")));
        String order = r.str("order_type");
        if (order.equals("2") && !r.str("lat").isEmpty()) {
            double lat = Double.parseDouble(r.str("lat")), lng = Double.parseDouble(r.str("lng"));
            jobs.sort(Comparator.comparingDouble(j -> distance(j, lat, lng)));
        } else if (order.equals("1")) {
            Set<String> wanted = new HashSet<>();
            for (JsonObject e : db.where("job_expect", e -> Db.s(e, "uid").equals(Db.s(me, "id")))) wanted.add(Db.s(e, "jobs_id"));
            jobs.sort(Comparator.<JsonObject>comparingInt(j -> wanted.contains(Db.s(j, "job_category")) ? 0 : 1).thenComparing(newest));
        } else jobs.sort(newest);
        return cards(db, r.page(jobs));
    }

    static double distance(JsonObject j, double lat, double lng) {
        if (Db.s(j, "lat").isEmpty()) return Double.MAX_VALUE;
        double dy = Double.parseDouble(Db.s(j, "lat")) - lat, dx = (Double.parseDouble(Db.s(j, "lng")) - lng) * Math.cos(Math.toRadians(lat));
        return Math.sqrt(dx * dx + dy * dy);
    }

    static JsonObject company(Db db, JsonObject job) { return db.find("company", Db.s(job, "company_id")); }

    /** A dictionary label: the row's own "<key>_cn", else the job_tips name of its id. */
    static String cn(Db db, JsonObject row, String key, String alias) {
        if (!Db.s(row, key + "_cn").isEmpty()) return Db.s(row, key + "_cn");
        for (JsonElement g : db.seed.getAsJsonArray("job_tips"))
            if (alias.equals(Db.s(g.getAsJsonObject(), "g_alias")))
                for (JsonElement t : g.getAsJsonObject().getAsJsonArray("lists"))
                    if (Db.s(t.getAsJsonObject(), "c_id").equals(Db.s(row, key))) return Db.s(t.getAsJsonObject(), "c_name");
        return "";
    }

    /** Puts the job's salary, type, education and experience labels into [into], as every job list shows them. */
    static JsonObject labels(Db db, JsonObject j, JsonObject into) {
        into.addProperty("wage_cn", cn(db, j, "wage", "QS_wage"));
        into.addProperty("nature_cn", cn(db, j, "nature", "QS_jobs_nature"));
        into.addProperty("education_cn", cn(db, j, "education", "QS_education"));
        into.addProperty("experience_cn", cn(db, j, "experience", "QS_experience"));
        return into;
    }

    /** The job as the app's JobBean reads it: the job with its company and its recruiter. */
    static JsonObject card(Db db, JsonObject j) {
        JsonObject c = company(db, j), hr = db.find("member", Db.s(j, "uid"));
        JsonArray tags = new JsonArray();
        for (String t : Db.s(j, "tag").split(",")) {
            String name = cn(db, obj("t", t), "t", "QS_jobtag");
            if (!name.isEmpty()) tags.add(name);
        }
        return labels(db, j, obj("id", Db.s(j, "id"), "jobs_name", Db.s(j, "jobs_name"), "uid", Db.s(j, "uid"), "company_id", Db.s(j, "company_id"),
                "companyname", Db.s(c, "companyname"), "logo", Db.s(hr, "avatars"), "sex", Db.s(hr, "sex"),
                "company_contact", Db.s(hr, "username"), "company_contact_job", Db.s(hr, "user_job_cn"),
                "amount", Db.s(j, "amount"), "district_cn", Db.s(j, "district_cn"), "address", Db.s(j, "address"),
                "tag_cn", tags));
    }

    static JsonArray cards(Db db, List<JsonObject> jobs) {
        JsonArray list = new JsonArray();
        for (JsonObject j : jobs) list.add(card(db, j));
        return list;
    }
}
