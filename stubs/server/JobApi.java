// Stand-in for the app's backend: controller `job` (the dictionaries the choosers load).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class JobApi extends Api {
    JobApi(Db db) {
        super("job", db);
        on("job_tips", r -> db.seed.get("job_tips"));
        on("area", r -> db.seed.get("area"));
        on("category_job", r -> db.seed.get("category_job"));
        on("category", r -> tips("QS_trade"));
        on("job_category", this::cities);
    }

    /** The items of one job_tips group. */
    JsonArray tips(String alias) {
        for (JsonElement g : db.seed.getAsJsonArray("job_tips"))
            if (alias.equals(Db.s(g.getAsJsonObject(), "g_alias"))) return g.getAsJsonObject().getAsJsonArray("lists");
        return new JsonArray();
    }

    /** Every city and district of the area tree, as the home screen matches the located district against them. */
    private Object cities(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement p : db.seed.getAsJsonArray("area"))
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("city")) {
                String name = Db.s(c.getAsJsonObject(), "categoryname");
                list.add(obj("cn_name", name, "name", name.replaceAll("市$", ""), "district_id", Db.s(c.getAsJsonObject(), "id")));
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("district")) {
                    String district = Db.s(d.getAsJsonObject(), "categoryname"), id = Db.s(d.getAsJsonObject(), "id");
                    if (!id.equals(Db.s(c.getAsJsonObject(), "id"))) list.add(obj("cn_name", district, "name", district, "district_id", id));
                }
            }
        return obj("district_lists", list);
    }
}
