// Stand-in for the app's backend: chat support of controller `user` (first contact, contact logs, the job discussed, new applications) and of `company` (interview invitations, interaction lists).
package server;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ChatApi extends Api {
    ChatApi(Db db) {
        super("user", db);
        on("is_first_contact", r -> contactOf(user(r), other(r, "to_id")) == null);
        on("add_contact_log", this::addContactLog);
        on("contact_job_log", this::contactJobLog);
        on("apply_num", r -> db.where("apply", a -> Db.s(a, "company_uid").equals(Db.s(user(r), "id")) && Db.s(a, "state").equals("0")).size());
        on("member_info_complete", this::infoComplete);
    }

    /** The other member of a chat, named by the param; a failure answer when there is none. */
    JsonObject other(Req r, String key) {
        JsonObject m = db.find("member", r.need(key, "请选择沟通对象"));
        if (m == null) throw new Fail("该用户不存在");
        return m;
    }

    static boolean isCompany(JsonObject m) { return Db.s(m, "utype").equals("1"); }

    /** The contact log between the two members, whichever side started it. */
    JsonObject contactOf(JsonObject a, JsonObject b) {
        JsonObject company = isCompany(a) ? a : b, seeker = company == a ? b : a;
        return db.first("contact_log", c -> Db.s(c, "company_uid").equals(Db.s(company, "id")) && Db.s(c, "uid").equals(Db.s(seeker, "id")));
    }

    /** Logs a contact (once per pair); a job given becomes the job discussed. */
    private Object addContactLog(Req r) {
        JsonObject me = user(r), other = other(r, r.str("to_id").isEmpty() ? "member_id" : "to_id");
        if (isCompany(me) == isCompany(other)) throw new Fail("只能与招聘方或求职者沟通");
        String jobId = r.str("job_id");
        if (!jobId.isEmpty() && db.find("job", jobId) == null) throw new Fail("职位不存在");
        JsonObject log = contactOf(me, other);
        if (log == null) log = db.insert("contact_log", obj("company_uid", Db.s(isCompany(me) ? me : other, "id"),
                "uid", Db.s(isCompany(me) ? other : me, "id"), "job_id", "", "utype", Db.s(me, "utype")));
        if (!jobId.isEmpty()) log.addProperty("job_id", jobId);
        log.addProperty("addtime", System.currentTimeMillis() / 1000);
        return "";
    }

    /** The job being discussed with the member (id "" when none). */
    private Object contactJobLog(Req r) {
        JsonObject log = contactOf(user(r), other(r, "member_id"));
        JsonObject job = log == null ? null : db.find("job", Db.s(log, "job_id"));
        return job == null ? obj("id", "", "jobs_name", "") : job;
    }

    private Object infoComplete(Req r) {
        JsonObject m = user(r);
        // complete once the resume's basic information (name, birth year, education) is saved
        JsonObject resume = db.first("resume", x -> Db.s(x, "uid").equals(Db.s(m, "id")));
        boolean complete = !Db.s(resume, "birthdate").isEmpty() && !Db.s(resume, "education").isEmpty();
        return obj("is_complete", complete ? "1" : "0", "tip", complete ? "" : "您的简历还不完整，请先完善简历");
    }

    /** Leaves a system notice for the member. */
    static void notice(Db db, String uid, String type, String message) {
        db.insert("message", obj("uid", uid, "type", type, "message", message,
                "dateline", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date())));
    }

    /** The seekers, newest first, as the recruiter's new-talent list (company/resume_new) shows them. */
    static List<JsonObject> seekers(Db db) {
        return db.where("member", m -> !isCompany(m)).stream().sorted(Comparator.comparing((JsonObject m) -> Long.parseLong(Db.s(m, "id"))).reversed()).toList();
    }

    /** Every member's info carries the messages tab's job-seeking row: how many seekers there are and the newest one's name. */
    static JsonObject withSeekers(Db db, JsonObject info) {
        List<JsonObject> seekers = seekers(db);
        info.addProperty("resume_num", String.valueOf(seekers.size()));
        info.addProperty("resume_member_name", seekers.isEmpty() ? "" : Db.s(resumeRow(db, seekers.get(0)), "fullname"));
        return info;
    }

    /** A seeker as a ResumeBean row: the candidate row with its labels, under the resume's id. */
    static JsonObject resumeRow(Db db, JsonObject m) {
        JsonObject resume = db.first("resume", x -> Db.s(x, "uid").equals(Db.s(m, "id")));
        JsonObject row = new TalentApi(db).candidate(Db.s(m, "id"), null);
        row.addProperty("id", resume == null ? Db.s(m, "id") : Db.s(resume, "id"));
        return row;
    }

    /** Controller `job`: a seeker applies to a job (from its page or from a chat). */
    static final class Apply extends Api {
        Apply(Db db) {
            super("job", db);
            on("resume_apply", r -> {
                JsonObject me = user(r), job = db.find("job", r.need("job_id", "请选择职位"));
                if (job == null || Db.s(job, "state").matches("[34]")) throw new Fail("该职位已关闭");
                JsonObject resume = db.first("resume", x -> Db.s(x, "uid").equals(Db.s(me, "id")));
                if (resume == null) throw new Fail("请先完善简历");
                if (db.first("apply", a -> Db.s(a, "uid").equals(Db.s(me, "id")) && Db.s(a, "job_id").equals(Db.s(job, "id"))) != null)
                    throw new Fail("您已投递过该职位");
                JsonObject apply = db.insert("apply", obj("job_id", Db.s(job, "id"), "uid", Db.s(me, "id"), "company_uid", Db.s(job, "uid"),
                        "company_id", Db.s(job, "company_id"), "resume_id", Db.s(resume, "id"), "status", "0",
                        "state", "0", "addtime", System.currentTimeMillis() / 1000));
                notice(db, Db.s(job, "uid"), "1", Db.s(resumeRow(db, me), "fullname") + "投递了您的职位：" + Db.s(job, "jobs_name"));
                return obj("resume_id", Db.s(resumeRow(db, me), "id"), "apply_id", Db.s(apply, "id"));
            });
        }
    }

    /** Controller `company`: the interview invitation from a chat, and the recruiter's interaction lists. */
    static final class Company extends Api {
        Company(Db db) {
            super("company", db);
            on("resume_info_interview", this::resumeInfoInterview);
            on("resume_interview", this::resumeInterview);
            on("view_log_company", r -> views(r, "company_view_log"));
            on("resume_view_log", r -> views(r, "view_log"));
            on("resume_new", r -> r.page(seekers(db).stream().map(m -> resumeRow(db, m)).toList()));
        }

        /** The seeker's application to the recruiter's job, as the invitation screen shows it; null when there is none. */
        private Object resumeInfoInterview(Req r) {
            JsonObject me = user(r);
            String seeker = r.need("member_id", "请选择求职者"), jobId = r.need("job_id", "请选择职位");
            JsonObject apply = db.first("apply", a -> Db.s(a, "uid").equals(seeker) && Db.s(a, "job_id").equals(jobId)
                    && Db.s(a, "company_uid").equals(Db.s(me, "id")));
            if (apply == null) return null;
            JsonObject row = resumeRow(db, db.find("member", seeker));
            row.addProperty("jobs_name", Db.s(db.find("job", jobId), "jobs_name"));
            row.addProperty("apply_id", Db.s(apply, "id"));
            return row;
        }

        private Object resumeInterview(Req r) {
            JsonObject me = user(r);
            JsonObject apply = db.find("apply", r.need("apply_id", "请选择应聘记录"));
            if (apply == null || !Db.s(apply, "company_uid").equals(Db.s(me, "id"))) throw new Fail("应聘记录不存在");
            String time = r.need("interview_time", "请选择面试时间");
            if (!time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) throw new Fail("面试时间格式不正确");
            apply.addProperty("state", "1");
            notice(db, Db.s(apply, "uid"), "2", "您收到了" + Db.s(me, "username") + "的面试邀请：" + Db.s(db.find("job", Db.s(apply, "job_id")), "jobs_name") + "，时间 " + time);
            return Db.s(db.insert("interview", obj("apply_id", Db.s(apply, "id"), "job_id", Db.s(apply, "job_id"), "uid", Db.s(apply, "uid"),
                    "company_uid", Db.s(me, "id"), "interview_time", time, "interview_address", r.need("interview_address", "请输入面试地址"),
                    "contact", r.str("contact"), "contact_phone", r.str("contact_phone"), "note", r.str("note"), "send_sms", r.str("send_sms"))), "id");
        }

        /** The seekers of a view log (seekers who viewed the company, resumes the recruiter viewed), newest first. */
        private Object views(Req r, String table) {
            String uid = Db.s(user(r), "id");
            List<JsonObject> rows = new ArrayList<>(db.where(table, v -> Db.s(v, "company_uid").equals(uid)));
            Collections.reverse(rows);
            return r.page(rows.stream().map(v -> resumeRow(db, db.find("member", Db.s(v, "uid")))).toList());
        }
    }
}
