// Stand-in for the app's backend: controller `sns`, the community posts (table `sns`) as lists and search.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SnsSearchApi extends Api {
    SnsSearchApi(Db db) {
        super("sns", db);
        on("lists", this::lists);
    }

    private Object lists(Req r) {
        String kw = r.str("keywords"), uid = Db.s(member(r), "id");
        List<JsonObject> posts = new ArrayList<>(db.where("sns", p -> Db.s(p, "title").contains(kw) || Db.s(p, "content").contains(kw)));
        posts.sort(Comparator.comparing((JsonObject p) -> Db.s(p, "id").length()).thenComparing(p -> Db.s(p, "id")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject p : r.page(posts)) {
            JsonObject o = p.deepCopy(), author = db.find("member", Db.s(p, "uid"));
            o.addProperty("user_name", Db.s(author, "username"));
            o.addProperty("user_logo", Db.s(author, "avatars"));
            o.addProperty("like_num", String.valueOf(db.where("sns_like", l -> Db.s(l, "sns_id").equals(Db.s(p, "id"))).size()));
            o.addProperty("is_like", db.first("sns_like", l -> Db.s(l, "sns_id").equals(Db.s(p, "id")) && Db.s(l, "uid").equals(uid)) == null ? 0 : 1);
            list.add(o);
        }
        return list;
    }
}
