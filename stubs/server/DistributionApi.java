// Stand-in for the app's backend: controllers `distribution`, `Fdd`, `pay`, `finance` (entrusted jobs, referrals, the referrer's pool, payments left unpaid, withdrawals).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DistributionApi extends Api {
    /** Entrust job status: 4 = 委托中 (open to referrals); referral status 6 = 成交 (bonus earned). */
    private static final String OPEN = "4", DEAL = "6";

    DistributionApi(Db db) {
        super("distribution", db);
        on("jobs_lists", this::jobsLists);
        on("gonggao", this::notices);
        on("job_info", r -> job(r, r.need("id", "参数错误"), false));
        on("my_jobs", this::myJobs);
        on("job_del", r -> {
            JsonObject j = job(r, r.need("id", "参数错误"), true);
            if (!Set.of("1", "2", "3", "8").contains(Db.s(j, "status"))) throw new Fail("委托中的职位不能取消");
            db.table("job").remove(j);
            return "";
        });
        on("job_display", r -> {
            JsonObject j = job(r, r.need("id", "参数错误"), true);
            if (!Set.of("4", "6").contains(Db.s(j, "status"))) throw new Fail("该职位不能下架");
            j.addProperty("status", "7");
            return "";
        });
        on("jobs_member_lists", r -> list(r.page(pool(user(r)))));
        on("jobs_member_edit", this::poolEdit);
        on("jobs_member_del", r -> {
            poolRow(r).addProperty("is_del", "1");
            return "";
        });
        on("jobs_share", r -> {
            JsonObject p = poolRow(r, r.need("member_id", "请选择求职者"));
            return refer(r, p, Db.s(p, "name"), Db.s(p, "age"), Db.s(p, "education"), Db.s(p, "experience"), Db.s(p, "mobile"));
        });
        on("jobs_share_self", r -> {
            JsonObject me = user(r), cv = db.first("resume", x -> Db.s(x, "uid").equals(Db.s(me, "id")));
            int age = TalentApi.age(cv);
            return refer(r, null, Db.s(me, "username"), age < 0 ? "" : String.valueOf(age), Db.s(cv, "education"), Db.s(cv, "experience"), Db.s(me, "mobile"));
        });
        on("jobs_share_lists", this::referrals);
        on("jobs_apply_change_user", this::changeByReferrer);
        on("jobs_apply_change", this::changeByCompany);
        on("job_share_pay", this::sharePay);
        on("member_share", r -> db.insert("share_log", obj("uid", Db.s(user(r), "id"), "job_ids", r.need("job_ids", "参数错误"))).get("id"));
        on("share_succes_apply", r -> db.insert("share_log", obj("uid", Db.s(user(r), "id"), "apply_id", r.need("apply_id", "参数错误"))).get("id"));
    }

    @Override
    void addTo(Map<String, Action> all) {
        super.addTo(all);
        new Providers(db).addTo(all);
        new Finance(db).addTo(all);
    }

    /** E-signing and payments: no provider is joined here, so nobody gets signed and every order stays unpaid. */
    private final class Providers extends Api {
        Providers(Db db) {
            super("pay", db);
            on("pay_deposit", r -> order(r, "3", "deposit_price"));
            on("pay_entrust_price", r -> order(r, "5", "pay_price"));
            on("pay_share_price", r -> order(r, "", "share_pay"));
            on("notify", this::paid);
        }

        /** The provider's notice that an order was paid (only the provider, or a test, calls it): the job moves on. */
        private Object paid(Req r) {
            JsonObject o = db.find("pay_order", r.need("out_trade_no", "参数错误").replaceFirst("^JH", ""));
            if (o == null || Db.s(o, "paid").equals("1")) throw new Fail("订单不存在");
            o.addProperty("paid", "1");
            JsonObject j = db.find("job", Db.s(o, "job_id"));
            switch (Db.s(o, "kind")) {
                case "deposit_price" -> j.addProperty("status", OPEN);
                case "pay_price" -> j.addProperty("status", DEAL);
                default -> toPay(Db.s(j, "id")).forEach(a -> a.addProperty("status", DEAL));
            }
            return "";
        }

        @Override
        void addTo(Map<String, Action> all) {
            super.addTo(all);
            all.put("fdd/check_fdd_auth", r -> "1".equals(Db.s(user(r), "fdd_auth")) ? "1" : "0");
            all.put("fdd/fdd_auth", r -> { throw new Fail("电子签章服务未开通"); });
            all.put("fdd/sub_contract", r -> { throw new Fail("电子签章服务未开通"); });
        }

        /** Makes an unpaid order for the job in [status] (any when ""); answers what the pay SDK takes. */
        private Object order(Req r, String status, String amountKey) {
            JsonObject j = job(r, r.need("job_id", "参数错误"), true);
            if (!status.isEmpty() && !status.equals(Db.s(j, "status"))) throw new Fail("当前状态无需支付");
            String type = r.need("pay_type", "请选择支付方式");
            String amount = amountKey.equals("share_pay") ? sum(toPay(Db.s(j, "id"))) : Db.s(j, amountKey);
            JsonObject o = db.insert("pay_order", obj("job_id", Db.s(j, "id"), "uid", Db.s(j, "uid"), "amount", amount, "pay_type", type, "kind", amountKey, "paid", "0"));
            String no = "JH" + Db.s(o, "id");
            // An Alipay app order string also carries app_id, method, timestamp, charset and a
            // sign, with out_trade_no inside biz_content; this stub answers only a bare
            // out_trade_no, total_amount and subject, so the Alipay SDK cannot open a real payment
            // with it.
            if (type.equals("alipay")) return "out_trade_no=" + no + "&total_amount=" + amount + "&subject=" + Db.s(j, "jobs_name");
            // A WeChat Pay app request needs a real appid, partnerid, timestamp and a sign made on
            // the merchant's server; here those are empty and prepayid and noncestr both reuse the
            // local order number, so the WeChat client cannot complete a payment from it.
            return obj("appid", "", "partnerid", "", "prepayid", no, "package", "Sign=WXPay", "noncestr", no, "timestamp", "", "sign", "");
        }
    }

    private final class Finance extends Api {
        Finance(Db db) {
            super("finance", db);
            on("members_finance", r -> {
                JsonObject me = user(r);
                return obj("balance", balance(me), "conbalance", sum(db.where("withdraw", w -> Db.s(w, "uid").equals(Db.s(me, "id")))),
                        "sum_balance", sum(earned(me)));
            });
            on("add_deposit", this::withdraw);
        }

        private Object withdraw(Req r) {
            JsonObject me = user(r);
            BigDecimal price;
            try {
                price = new BigDecimal(r.need("price", "请输入提现金额"));
            } catch (NumberFormatException e) {
                throw new Fail("请输入正确的金额");
            }
            if (price.signum() <= 0) throw new Fail("请输入正确的金额");
            if (price.compareTo(new BigDecimal(balance(me))) > 0) throw new Fail("余额不足");
            String type = r.need("deposit_type", "请选择提现方式");
            if (type.equals("1")) { r.need("ali_account", "请输入支付宝账号"); r.need("name", "请输入姓名"); }
            else if (type.equals("2")) r.need("wx_qrcode", "请上传收款码");
            else if (type.equals("3")) { r.need("bankno", "请输入银行卡号"); r.need("bankuser", "请输入开户人"); r.need("bankname", "请输入开户行"); }
            else throw new Fail("请选择提现方式");
            JsonObject w = obj("uid", Db.s(me, "id"), "price", price.toPlainString(), "deposit_type", type, "status", "0");
            for (String k : List.of("name", "ali_account", "wx_qrcode", "bankname", "bankuser", "bankno", "content")) w.addProperty(k, r.str(k));
            return db.insert("withdraw", w).get("id");
        }
    }

    // --- entrusted jobs

    private boolean entrust(JsonObject j) { return !Db.s(j, "status").isEmpty(); }

    /** An entrusted job as a JobBean row. */
    private JsonObject jobRow(JsonObject j) {
        JsonObject row = j.deepCopy();
        JsonObject c = db.find("company", Db.s(j, "company_id"));
        row.addProperty("companyname", Db.s(c, "companyname"));
        row.addProperty("job_id", Db.s(j, "id"));
        if (OPEN.equals(Db.s(j, "status"))) row.addProperty("pay_price", sum(toPay(Db.s(j, "id"))));
        row.add("tag_cn", new JsonArray());
        return row;
    }

    /** The entrusted job [id]; when [mine], it must be the caller's. */
    private JsonObject job(Req r, String id, boolean mine) {
        JsonObject j = db.find("job", id);
        if (j == null || !entrust(j)) throw new Fail("职位不存在");
        if (mine && !Db.s(j, "uid").equals(Db.s(user(r), "id"))) throw new Fail("无权操作该职位");
        return mine ? j : jobRow(j);
    }

    private Object jobsLists(Req r) {
        String key = r.str("keywords");
        BigDecimal min = money(r.str("min_price")), max = money(r.str("max_price"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : db.where("job", j -> OPEN.equals(Db.s(j, "status")))) {
            JsonObject row = jobRow(j);
            if (!key.isEmpty() && !(Db.s(row, "jobs_name") + Db.s(row, "companyname")).contains(key)) continue;
            if (!r.str("nature").isEmpty() && !r.str("nature").equals(Db.s(j, "nature"))) continue;
            if (!r.str("education").isEmpty() && !r.str("education").equals(Db.s(j, "education"))) continue;
            if (!r.str("experience").isEmpty() && !r.str("experience").equals(Db.s(j, "experience"))) continue;
            BigDecimal price = money(Db.s(j, "share_price"));
            if ((min != null && price.compareTo(min) < 0) || (max != null && price.compareTo(max) > 0)) continue;
            rows.add(row);
        }
        Comparator<JsonObject> newest = Comparator.comparingLong(j -> -Long.parseLong(Db.s(j, "id")));
        rows.sort(r.str("order_type").equals("3") ? Comparator.comparing((JsonObject j) -> money(Db.s(j, "share_price"))).reversed() : newest);
        return list(r.page(rows));
    }

    private static BigDecimal money(String s) {
        try { return s.isEmpty() ? null : new BigDecimal(s); } catch (NumberFormatException e) { return BigDecimal.ZERO; }
    }

    private Object myJobs(Req r) {
        String me = Db.s(user(r), "id"), status = r.str("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : db.where("job", j -> entrust(j) && Db.s(j, "uid").equals(me)))
            if (status.isEmpty() || status.equals("0") || status.equals(Db.s(j, "status"))) rows.add(0, jobRow(j));
        return list(r.page(rows));
    }

    /** The bonuses of the job's hires not yet paid: {pay_price, list}. */
    private Object sharePay(Req r) {
        JsonObject j = job(r, r.need("job_id", "参数错误"), true);
        List<JsonObject> rows = toPay(Db.s(j, "id"));
        return obj("pay_price", sum(rows), "list", rows);
    }

    private List<JsonObject> toPay(String jobId) { return db.where("referral", a -> Db.s(a, "job_id").equals(jobId) && Db.s(a, "status").equals("5")); }

    // --- referrals and the pool

    /** The notices: the referrals that closed a deal. */
    private Object notices(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : db.where("referral", a -> DEAL.equals(Db.s(a, "status"))))
            list.add(obj("content", Db.s(a, "referrer_name") + " 推荐 " + Db.s(a, "jobs_name") + " 成功，获得伯乐金 " + Db.s(a, "share_price") + " 元"));
        return list;
    }

    private List<JsonObject> pool(JsonObject me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : db.where("pool", p -> Db.s(p, "uid").equals(Db.s(me, "id")) && !Db.s(p, "is_del").equals("1"))) rows.add(0, p);
        return rows;
    }

    private JsonObject poolRow(Req r) { return poolRow(r, r.need("id", "参数错误")); }

    private JsonObject poolRow(Req r, String id) {
        JsonObject p = db.find("pool", id);
        if (p == null || Db.s(p, "is_del").equals("1") || !Db.s(p, "uid").equals(Db.s(user(r), "id"))) throw new Fail("求职者不存在");
        return p;
    }

    private String label(String alias, String id) {
        for (var e : new JobApi(db).tips(alias))
            if (Db.s(e.getAsJsonObject(), "c_id").equals(id)) return Db.s(e.getAsJsonObject(), "c_name");
        return "";
    }

    private Object poolEdit(Req r) {
        JsonObject me = user(r);
        String name = r.need("name", "请填写姓名");
        if (!Set.of("1", "2").contains(r.str("sex"))) throw new Fail("请选择性别");
        int age = r.num("age", 0);
        if (age < 18 || age > 100) throw new Fail("请选择年龄");
        if (!r.need("mobile", "请填写联系方式").matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        if (label("QS_education", r.str("education")).isEmpty()) throw new Fail("请选择最高学历");
        if (label("QS_experience", r.str("experience")).isEmpty()) throw new Fail("请选择工作经验");
        JsonObject p = r.str("id").isEmpty() ? db.insert("pool", obj("uid", Db.s(me, "id"), "is_del", "0", "addtime", String.valueOf(System.currentTimeMillis() / 1000))) : poolRow(r);
        String files = r.str("files").isEmpty() ? r.str("files_path") : r.str("files"), img = r.str("img").isEmpty() ? r.str("files_path_img") : r.str("img");
        for (String k : List.of("name", "sex", "age", "mobile", "education", "experience", "content")) p.addProperty(k, r.str(k));
        p.addProperty("name", name);
        p.addProperty("education_cn", label("QS_education", r.str("education")));
        p.addProperty("experience_cn", label("QS_experience", r.str("experience")));
        p.addProperty("files", files);
        p.addProperty("files_show", files);
        p.addProperty("files_name", files.isEmpty() ? "" : files.substring(files.lastIndexOf('/') + 1));
        p.addProperty("img_show", img);
        p.addProperty("edittime", String.valueOf(System.currentTimeMillis() / 1000));
        return Db.s(p, "id");
    }

    /** A referral of a person (from my pool, or me when [p] is null) to an open entrusted job. */
    private Object refer(Req r, JsonObject p, String name, String age, String edu, String exp, String mobile) {
        JsonObject me = user(r);
        JsonObject j = db.find("job", r.need("job_id", "参数错误"));
        if (j == null || !OPEN.equals(Db.s(j, "status"))) throw new Fail("该职位不在委托中");
        if (Db.s(j, "uid").equals(Db.s(me, "id"))) throw new Fail("不能推荐到自己发布的职位");
        String person = p == null ? "self" : Db.s(p, "id");
        if (db.first("referral", a -> Db.s(a, "job_id").equals(Db.s(j, "id")) && Db.s(a, "uid").equals(Db.s(me, "id")) && Db.s(a, "member_id").equals(person)) != null)
            throw new Fail(p == null ? "您已自荐过该职位" : "该求职者已推荐过该职位");
        JsonObject a = obj("uid", Db.s(me, "id"), "referrer_name", Db.s(me, "username"), "job_id", Db.s(j, "id"), "member_id", person,
                "jobs_name", Db.s(j, "jobs_name"), "user_name", name, "user_age", age, "user_education", label("QS_education", edu),
                "user_experience", label("QS_experience", exp), "user_mobile", mobile, "status", "0", "share_price", Db.s(j, "share_price"),
                "wage_cn", Db.s(j, "wage_cn"), "minwage", Db.s(j, "minwage"), "maxwage", Db.s(j, "maxwage"), "fail_msg", "", "jointime", "",
                "district_info", Db.s(j, "district_cn"), "address", Db.s(j, "address"));
        return db.insert("referral", a).get("id");
    }

    private Object referrals(Req r) {
        String me = Db.s(user(r), "id");
        boolean deals = r.str("state").equals("1");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : db.where("referral", a -> Db.s(a, "uid").equals(me) && (!deals || DEAL.equals(Db.s(a, "status"))))) rows.add(0, a);
        return list(r.page(rows));
    }

    private JsonObject referral(Req r) {
        String id = r.need("apply_id", "参数错误");
        JsonObject a = db.find("referral", id);
        if (a == null || !Db.s(a, "job_id").equals(r.str("job_id"))) throw new Fail("推荐记录不存在");
        return a;
    }

    /** The referrer reports the progress: 3/4 after the interview, 5 (with the date) or 8 after the offer, 10 when the hire left. */
    private Object changeByReferrer(Req r) {
        JsonObject a = referral(r);
        if (!Db.s(a, "uid").equals(Db.s(user(r), "id"))) throw new Fail("无权操作");
        String type = r.str("type"), status = Db.s(a, "status");
        String from = switch (type) { case "3", "4" -> "2"; case "5", "8" -> "3"; case "10" -> "5"; default -> throw new Fail("参数错误"); };
        if (!from.equals(status)) throw new Fail("当前状态不可操作");
        if (type.equals("5")) a.addProperty("jointime", r.need("jointime", "请选择入职时间"));
        a.addProperty("status", type.equals("8") ? "9" : type);
        if (type.equals("8")) a.addProperty("fail_msg", "未入职");
        return "";
    }

    /** The company invites the referred person to an interview (type 2). */
    private Object changeByCompany(Req r) {
        JsonObject a = referral(r);
        job(r, Db.s(a, "job_id"), true);
        if (!r.str("type").equals("2")) throw new Fail("参数错误");
        if (!Set.of("0", "1").contains(Db.s(a, "status"))) throw new Fail("当前状态不可操作");
        a.addProperty("status", "2");
        return "";
    }

    // --- money

    private List<JsonObject> earned(JsonObject me) { return db.where("referral", a -> Db.s(a, "uid").equals(Db.s(me, "id")) && DEAL.equals(Db.s(a, "status"))); }

    private String balance(JsonObject me) {
        BigDecimal out = new BigDecimal(sum(db.where("withdraw", w -> Db.s(w, "uid").equals(Db.s(me, "id")))));
        return new BigDecimal(sum(earned(me))).subtract(out).toPlainString();
    }

    /** The sum of the rows' share_price (or price). */
    private static String sum(List<JsonObject> rows) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject x : rows) {
            BigDecimal v = money(x.has("price") ? Db.s(x, "price") : Db.s(x, "share_price"));
            if (v != null) total = total.add(v);
        }
        return total.toPlainString();
    }
}
