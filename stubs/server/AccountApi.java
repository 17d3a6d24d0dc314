// Stand-in for the app's backend: controller `user`, the account's settings (phone, password, WeChat binding, role, notices, cancellation).
package server;

import com.google.gson.JsonObject;

final class AccountApi extends Api {
    AccountApi(Db db) {
        super("user", db);
        on("changeMobile", this::changeMobile);
        on("save_password", this::savePassword);
        on("bind_wechat", this::bindWechat);
        on("unbind_wechat", this::unbindWechat);
        on("change_member_type", r -> set(r, "utype", r.str("member_type").equals("1") ? "1" : "2"));
        on("change_notice_state", r -> set(r, "is_notice", flag(r.str("state"), "1", "0")));
        on("change_notice_state_company", r -> set(r, "is_notice_company", flag(r.str("state"), "1", "0")));
        on("contact_show_set", r -> set(r, "contact_show", flag(r.str("is_show"), "1", "2")));
        on("account_cancle", this::cancel);
    }

    private static String flag(String v, String on, String off) {
        if (!v.equals(on) && !v.equals(off)) throw new Fail("参数错误");
        return v;
    }

    private Object set(Req r, String key, String value) {
        user(r).addProperty(key, value);
        return "";
    }

    /** The new mobile must carry the SMS code sent to it, and belong to no other member. */
    private Object changeMobile(Req r) {
        JsonObject m = user(r);
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        if (db.first("member", o -> Db.s(o, "mobile").equals(mobile) && o != m) != null) throw new Fail("该手机号已注册");
        if (!r.need("code", "请输入验证码").equals(db.smsCodes.get(mobile))) throw new Fail("验证码错误");
        db.smsCodes.remove(mobile);
        m.addProperty("mobile", mobile);
        return "";
    }

    private Object savePassword(Req r) {
        JsonObject m = user(r);
        if (!Db.s(m, "password").equals(r.need("oldpassword", "请输入旧密码"))) throw new Fail("旧密码错误");
        if (r.need("password", "请输入新密码").length() < 6) throw new Fail("密码至少6位");
        m.addProperty("password", r.str("password"));
        db.tokens.values().removeIf(Db.s(m, "id")::equals);
        return "";
    }

    private Object bindWechat(Req r) {
        JsonObject m = user(r);
        String unionid = r.need("unionid", "微信授权失败");
        if (db.first("member", o -> Db.s(o, "unionid").equals(unionid) && o != m) != null) throw new Fail("该微信已绑定其他账号");
        m.addProperty("unionid", unionid);
        m.addProperty("weixin_nickname", r.str("wx_nickname"));
        m.addProperty("weixin_headimg", r.str("wx_headimg"));
        return "";
    }

    private Object unbindWechat(Req r) {
        JsonObject m = user(r);
        if (Db.s(m, "unionid").isEmpty()) throw new Fail("未绑定微信");
        for (String k : new String[] {"unionid", "weixin_nickname", "weixin_headimg"}) m.remove(k);
        return "";
    }

    /** An application for review; one pending at a time. */
    private Object cancel(Req r) {
        String uid = Db.s(user(r), "id");
        if (db.first("account_cancel", c -> Db.s(c, "uid").equals(uid)) != null) throw new Fail("注销申请审核中");
        db.insert("account_cancel", obj("uid", uid, "addtime", String.valueOf(System.currentTimeMillis() / 1000)));
        return "";
    }
}
