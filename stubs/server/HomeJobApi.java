// Stand-in for the app's backend: controller `job`, the seeker's side (intentions as home tabs, shake for random jobs, applying).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class HomeJobApi extends Api {
    HomeJobApi(Db db) {
        super("job", db);
        on("job_expect", this::jobExpect);
        on("job_rand", this::jobRand);
        on("resume_apply", this::resumeApply);
    }

    /** The member's intentions (at most 3) and his job-hunting status. */
    private Object jobExpect(Req r) {
        JsonObject m = user(r);
        JsonArray lists = new JsonArray();
        for (JsonObject e : db.where("job_expect", e -> Db.s(e, "uid").equals(Db.s(m, "id")))) lists.add(e);
        return obj("current", Db.s(m, "current"), "lists", lists);
    }

    /** Up to 5 open jobs drawn at random. */
    private Object jobRand(Req r) {
        List<JsonObject> jobs = new ArrayList<>(HomeApi.openJobs(db, member(r)));
        Collections.shuffle(jobs);
        return HomeApi.cards(db, jobs.subList(0, Math.min(5, jobs.size())));
    }

    /** Sends the member's resume to the job's company: an application the recruiter and the seeker read back. */
    private Object resumeApply(Req r) {
        JsonObject m = user(r), job = db.find("job", r.need("job_id", "职位不存在"));
        if (job == null || Db.s(job, "state").matches("[34]")) throw new Fail("该职位已关闭");
        JsonObject resume = db.first("resume", x -> Db.s(x, "uid").equals(Db.s(m, "id")));
        if (resume == null) throw new Fail("请先完善简历");
        if (db.first("apply", a -> Db.s(a, "uid").equals(Db.s(m, "id")) && Db.s(a, "job_id").equals(Db.s(job, "id"))) != null)
            throw new Fail("您已投递过该职位");
        db.insert("apply", obj("uid", Db.s(m, "id"), "job_id", Db.s(job, "id"), "company_id", Db.s(job, "company_id"),
                "company_uid", Db.s(job, "uid"), "resume_id", Db.s(resume, "id"), "status", "0", "addtime", System.currentTimeMillis() / 1000));
        return obj("resume_id", Db.s(resume, "id"));
    }
}
