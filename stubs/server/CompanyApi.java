// Stand-in for the app's backend: controller `company`, the recruiter's side (companies, joining, addresses, face cert, leaving).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

final class CompanyApi extends Api {
    CompanyApi(Db db) {
        super("company", db);
        on("company_list", this::list);
        on("company_info", this::info);
        on("company_info_edit", this::edit);
        on("company_address", r -> db.where("address", a -> Db.s(a, "company_id").equals(companyId(r))));
        on("company_address_add", this::addressAdd);
        on("company_address_del", r -> {
            db.table("address").remove(address(r, r.need("address_id", "请选择地址")));
            return "";
        });
        on("change_company_address", this::changeAddress);
        on("change_company_tags", this::changeTags);
        on("company_img_del", r -> db.table("company_img").removeIf(i -> Db.s(i, "id").equals(r.str("id")) && Db.s(i, "company_id").equals(companyId(r))));
        on("leave_company", this::leave);
        on("face_cert", this::faceCert);
    }

    /** The company of the request's recruiter; a failure answer when he has none. */
    String companyId(Req r) {
        String id = Db.s(user(r), "company_id");
        if (id.isEmpty()) throw new Fail("请先加入公司");
        return id;
    }

    private Object list(Req r) {
        String key = r.str("keywords");
        List<JsonObject> all = db.where("company", c -> Db.s(c, "companyname").contains(key) || Db.s(c, "short_name").contains(key));
        JsonArray list = new JsonArray();
        for (JsonObject c : r.page(all))
            list.add(obj("id", Db.s(c, "id"), "companyname", Db.s(c, "companyname"), "logo", Db.s(c, "logo"),
                    "scale_cn", Db.s(c, "scale_cn"), "trade_cn", Db.s(c, "trade_cn"), "address", Db.s(c, "address")));
        return list;
    }

    private Object info(Req r) {
        String id = r.str("id").isEmpty() ? r.str("company_id") : r.str("id");
        JsonObject c = db.find("company", id);
        if (c == null) throw new Fail("公司不存在");
        JsonArray tags = new JsonArray();
        for (JsonObject t : JobPostApi.tips(db, "QS_jobtag"))
            if (("," + Db.s(c, "tags") + ",").contains("," + Db.s(t, "c_id") + ",")) tags.add(obj("id", Db.s(t, "c_id"), "cn", Db.s(t, "c_name")));
        JsonObject out = c.deepCopy();
        for (String k : new String[] {"short_name", "logo", "nature", "nature_cn", "trade", "trade_cn", "scale", "scale_cn", "content", "address"})
            out.addProperty(k, Db.s(c, k));
        out.addProperty("logo_url", Db.s(c, "logo"));
        out.addProperty("parent_id", 0);
        out.add("tags", tags);
        out.add("company_imgs", GSON.toJsonTree(db.where("company_img", i -> Db.s(i, "company_id").equals(id))));
        return out;
    }

    /** One endpoint, four uses: join a company (card), create or edit a company, the overview, the licence. */
    private Object edit(Req r) {
        JsonObject m = user(r);
        if (!r.str("contact_name").isEmpty() || !r.str("job_name").isEmpty()) {
            JsonObject c = db.find("company", r.need("company_id", "请选择当前就职的公司"));
            if (c == null) throw new Fail("公司不存在");
            m.addProperty("username", r.need("contact_name", "请输入姓名"));
            m.addProperty("user_job_cn", r.need("job_name", "请填写职务"));
            m.addProperty("company_id", Db.s(c, "id"));
            return "";
        }
        if (!r.str("company_name").isEmpty()) return saveCompany(r, m);
        JsonObject c = db.find("company", companyId(r));
        if (r.params.containsKey("content")) c.addProperty("content", r.str("content"));
        else if (!r.str("certificate_img").isEmpty()) c.addProperty("certificate_img", r.str("certificate_img"));
        else throw new Fail("没有要修改的内容");
        return "";
    }

    private Object saveCompany(Req r, JsonObject m) {
        String name = r.str("company_name"), id = r.str("company_id");
        if (db.first("company", c -> Db.s(c, "companyname").equals(name) && !Db.s(c, "id").equals(id)) != null) throw new Fail("该公司已存在，请直接加入");
        JsonObject c = id.isEmpty() ? db.insert("company", obj("uid", Db.s(m, "id"))) : db.find("company", id);
        if (c == null || !id.isEmpty() && !id.equals(Db.s(m, "company_id"))) throw new Fail("无权修改该公司");
        c.addProperty("companyname", name);
        c.addProperty("short_name", r.need("company_short_name", "请填写公司简称"));
        c.addProperty("logo", r.str("company_logo"));
        c.addProperty("certificate_img", r.need("certificate_img", "请上传营业执照"));
        c.addProperty("certificate_no", r.str("certificate_no"));
        for (String[] f : new String[][] {{"trade", "QS_trade"}, {"nature", "QS_company_type"}, {"scale", "QS_scale"}}) {
            String v = r.need(f[0], "请完善公司信息"), cn = JobPostApi.tipName(db, f[1], v);
            if (cn.isEmpty()) throw new Fail("请完善公司信息");
            c.addProperty(f[0], v);
            c.addProperty(f[0] + "_cn", cn);
        }
        return "";
    }

    JsonObject address(Req r, String id) {
        return owned("address", id, "company_id", companyId(r), "地址不存在");
    }

    private Object addressAdd(Req r) {
        String company = companyId(r);
        JsonObject a = r.str("address_id").isEmpty() ? db.insert("address", obj("company_id", company)) : address(r, r.str("address_id"));
        a.addProperty("address", r.need("address", "请填写详细地址"));
        a.addProperty("district", r.need("district", "请选择所在地区"));
        a.addProperty("district_cn", JobPostApi.areaName(db, r.str("district")));
        for (String k : new String[] {"map_x", "map_y"}) a.addProperty(k, r.str(k));
        return "";
    }

    private Object changeAddress(Req r) {
        JsonObject a = db.find("address", r.need("jl_id", "请选择地址"));
        if (a == null) throw new Fail("地址不存在");
        db.find("company", Db.s(a, "company_id")).addProperty("address", Db.s(a, "district_cn") + Db.s(a, "address"));
        return "";
    }

    private Object changeTags(Req r) {
        db.find("company", companyId(r)).addProperty("tags", r.str("tags"));
        return "";
    }

    /** The recruiter leaves his company; his open jobs close. */
    private Object leave(Req r) {
        JsonObject m = user(r);
        companyId(r);
        m.remove("company_id");
        for (JsonObject j : db.where("job", j -> Db.s(j, "uid").equals(Db.s(m, "id")))) j.addProperty("state", "4");
        return "";
    }

    private Object faceCert(Req r) {
        JsonObject m = user(r);
        String name = r.need("name", "请填写真实姓名"), cardno = r.need("cardno", "请填写身份证号");
        if (!FaceApi.validId(cardno)) throw new Fail("身份证号码无效");
        JsonObject order = db.first("face_order", o -> Db.s(o, "uid").equals(Db.s(m, "id")) && Db.s(o, "cardno").equals(cardno));
        if (order == null) throw new Fail("请先完成人脸识别");
        m.addProperty("is_cert", "1");
        m.addProperty("cardno", cardno);
        m.addProperty("realname", name);
        return "";
    }
}
