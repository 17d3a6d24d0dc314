// Stand-in for the app's backend: controller `company`, the company search.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class CompanyListApi extends Api {
    CompanyListApi(Db db) {
        super("company", db);
        on("company_list", this::companyList);
    }

    private Object companyList(Req r) {
        String kw = r.str("keywords");
        JsonArray list = new JsonArray();
        for (JsonObject c : r.page(db.where("company", c -> Db.s(c, "companyname").contains(kw) || Db.s(c, "short_name").contains(kw))))
            list.add(obj("id", Db.s(c, "id"), "companyname", Db.s(c, "companyname"), "logo", Db.s(c, "logo"),
                    "scale_cn", Db.s(c, "scale_cn"), "trade_cn", Db.s(c, "trade_cn"), "address", Db.s(c, "address")));
        return list;
    }
}
