// Stand-in for the app's backend: controller `user` (SMS codes, register, login, the recruiter's member info).
package server;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.UUID;

final class UserApi extends Api {
    private final SecureRandom random = new SecureRandom();

    UserApi(Db db) {
        super("user", db);
        on("send_sms", this::sendSms);
        on("register", this::register);
        on("passlogin", this::passLogin);
        on("login", this::codeLogin);
        on("member_info_company", this::memberInfoCompany);
    }

    private String mobile(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        return mobile;
    }

    /** Makes a 5-digit code for the mobile (the length the app fills from a copied code); it goes to the log and the state (there is no SMS gateway). */
    private Object sendSms(Req r) {
        String mobile = mobile(r), code = String.format("%05d", random.nextInt(100_000));
        db.smsCodes.put(mobile, code);
        System.out.println("[server] sms code " + code + " for " + mobile + " (" + r.str("sms_type") + ")");
        return "";
    }

    private void checkCode(Req r, String mobile) {
        String code = r.need("code", "请输入验证码");
        if (!code.equals(db.smsCodes.get(mobile))) throw new Fail("验证码错误");
        db.smsCodes.remove(mobile);
    }

    private JsonObject byMobile(String mobile) { return db.first("member", m -> Db.s(m, "mobile").equals(mobile)); }

    private JsonObject newMember(Req r, String mobile) {
        JsonObject m = obj("mobile", mobile, "password", r.str("password"), "utype", role(r), "username", "用户" + mobile.substring(7),
                "invitation_code", UUID.randomUUID().toString().substring(0, 6).toUpperCase(), "inviter", r.str("invitation_code"));
        return db.insert("member", m);
    }

    private String role(Req r) { return r.str("member_type").equals("1") ? "1" : "2"; }

    /** The answer of every login: a new token for the member, who now acts in the role the app chose. */
    private Object session(Req r, JsonObject m) {
        if (!r.str("member_type").isEmpty()) m.addProperty("utype", role(r));
        String token = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(token, Db.s(m, "id"));
        return obj("token", token, "uid", Db.s(m, "id"));
    }

    private Object register(Req r) {
        String mobile = mobile(r);
        if (r.str("password").length() < 6) throw new Fail("密码至少6位");
        if (byMobile(mobile) != null) throw new Fail("该手机号已注册");
        checkCode(r, mobile);
        return session(r, newMember(r, mobile));
    }

    private Object passLogin(Req r) {
        JsonObject m = byMobile(mobile(r));
        if (m == null || !Db.s(m, "password").equals(r.need("password", "请输入密码"))) throw new Fail("手机号或密码错误");
        return session(r, m);
    }

    /** Login by SMS code (the WeChat bind screen): creates the member when new and links the WeChat account. */
    private Object codeLogin(Req r) {
        String mobile = mobile(r);
        checkCode(r, mobile);
        JsonObject m = byMobile(mobile);
        if (m == null) m = newMember(r, mobile);
        if (!r.str("unionid").isEmpty()) {
            m.addProperty("unionid", r.str("unionid"));
            m.addProperty("weixin_nickname", r.str("wx_nickname"));
            m.addProperty("weixin_headimg", r.str("wx_headimg"));
        }
        return session(r, m);
    }

    private Object memberInfoCompany(Req r) {
        JsonObject m = user(r);
        String uid = Db.s(m, "id");
        JsonObject company = db.find("company", Db.s(m, "company_id"));
        JsonObject info = company == null ? null : obj("id", Db.s(company, "id"), "companyname", Db.s(company, "companyname"),
                "short_name", Db.s(company, "short_name"), "certificate_img", Db.s(company, "certificate_img"),
                "address", Db.s(company, "address"), "user_job_cn", Db.s(m, "user_job_cn"),
                "contact_show", m.has("contact_show") ? Db.s(m, "contact_show") : "1",
                "weixin", Db.s(m, "weixin"), "email", Db.s(m, "email"), "sex", Db.s(m, "sex"));
        return ChatApi.withSeekers(db, obj("uid", uid, "username", Db.s(m, "username"), "avatars", Db.s(m, "avatars"), "mobile", Db.s(m, "mobile"),
                "utype", Db.s(m, "utype"), "invitation_code", Db.s(m, "invitation_code"),
                "contact_num", String.valueOf(db.where("contact_log", c -> Db.s(c, "company_uid").equals(uid)).size()),
                "received_num", String.valueOf(db.where("apply", c -> Db.s(c, "company_uid").equals(uid)).size()),
                "interview_num", String.valueOf(db.where("interview", c -> Db.s(c, "company_uid").equals(uid)).size()),
                "collect_num", String.valueOf(db.where("resume_collect", c -> Db.s(c, "uid").equals(uid)).size()),
                "job_num", db.where("job", j -> Db.s(j, "uid").equals(uid) && Db.s(j, "state").equals("1")).size(),
                "is_notice", m.has("is_notice_company") ? Db.s(m, "is_notice_company") : "1",
                "hello_text", obj("content", Db.s(m, "hello_company")), "member_cert", obj("cardno", Db.s(m, "cardno")),
                "is_cert", "1".equals(Db.s(m, "is_cert")) ? 1 : 0,
                "weixin_nickname", m.has("unionid") ? Db.s(m, "weixin_nickname") : null, "company_info", info));
    }
}
