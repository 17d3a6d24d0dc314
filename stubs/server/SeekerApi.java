// Stand-in for the app's backend: controller `user`, the seeker's side (resume check before applying, ratings, shielded companies, reports).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SeekerApi extends Api {
    SeekerApi(Db db) {
        super("user", db);
        on("evaluate_company", r -> evaluate(r, "company", "company_id", "company"));
        on("evaluate_company_user", r -> evaluate(r, "hr", "member_id", "member"));
        on("evaluate_member", r -> evaluate(r, "niuren", "member_id", "member"));
        on("shield_company_add", this::shieldAdd);
        on("shield_company_list", this::shieldList);
        on("shield_company_del", this::shieldDel);
        on("complain", this::complain);
    }


    private Object evaluate(Req r, String type, String key, String table) {
        JsonObject m = user(r);
        String id = r.str(key);
        if (db.find(table, id) == null) throw new Fail("评价对象不存在");
        double score;
        try { score = Double.parseDouble(r.str("score")); } catch (NumberFormatException e) { score = 0; }
        if (score < 1 || score > 5) throw new Fail("请先评分");
        String content = r.need("content", "请输入评论语");
        db.insert("evaluate", obj("uid", Db.s(m, "id"), "type", type, "target_id", id, "score", r.str("score"), "content", content,
                "addtime", System.currentTimeMillis() / 1000));
        return "";
    }

    private Object shieldAdd(Req r) {
        JsonObject m = user(r);
        String uid = Db.s(m, "id");
        for (String id : r.need("company_id", "请先选择需要屏蔽的公司").split(",")) {
            if (db.find("company", id) == null) throw new Fail("公司不存在");
            if (db.first("shield", s -> Db.s(s, "uid").equals(uid) && Db.s(s, "company_id").equals(id)) == null)
                db.insert("shield", obj("uid", uid, "company_id", id));
        }
        return "";
    }

    private Object shieldList(Req r) {
        String uid = Db.s(user(r), "id");
        JsonArray list = new JsonArray();
        for (JsonObject s : r.page(db.where("shield", s -> Db.s(s, "uid").equals(uid))))
            list.add(obj("id", Db.s(s, "company_id"), "companyname", Db.s(db.find("company", Db.s(s, "company_id")), "companyname")));
        return list;
    }

    private Object shieldDel(Req r) {
        String uid = Db.s(user(r), "id"), id = r.need("company_id", "公司不存在");
        db.table("shield").removeIf(s -> Db.s(s, "uid").equals(uid) && Db.s(s, "company_id").equals(id));
        return "";
    }

    /** A report of a job (type 2) or another subject (type 1). */
    private Object complain(Req r) {
        JsonObject m = user(r);
        String type = r.str("type"), id = r.need("id", "举报对象不存在");
        if (type.equals("2") && db.find("job", id) == null) throw new Fail("举报对象不存在");
        db.insert("complain", obj("uid", Db.s(m, "id"), "type", type, "target_id", id, "content", r.need("content", "请输入举报原因"),
                "addtime", System.currentTimeMillis() / 1000));
        return "";
    }
}
