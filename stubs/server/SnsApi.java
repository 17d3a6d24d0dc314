// Stand-in for the app's backend: controller `sns` (the community: posts, questions, answers and likes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class SnsApi extends Api {
    SnsApi(Db db) {
        super("sns", db);
        on("lists", this::lists);
        on("add", this::add);
        on("answer", this::answer);
        on("like", r -> like(r, true));
        on("unlike", r -> like(r, false));
    }

    private static long id(JsonObject row) { return Long.parseLong(Db.s(row, "id")); }

    private long likes(JsonObject post) { return db.where("sns_like", l -> Db.s(l, "sns_id").equals(Db.s(post, "id"))).size(); }

    private List<JsonObject> answers(JsonObject post) { return db.where("sns_answer", a -> Db.s(a, "sns_id").equals(Db.s(post, "id"))); }

    /** Posts by show_type (1 mine and those I follow, 2 all, 3 articles and knowledge by likes, 4 questions waiting for answers) or by keywords. */
    private Object lists(Req r) {
        JsonObject m = member(r);
        String me = m == null ? "" : Db.s(m, "id"), words = r.str("keywords");
        Predicate<JsonObject> p = switch (words.isEmpty() ? r.str("show_type") : "") {
            case "1" -> x -> Db.s(x, "uid").equals(me) || db.first("follow", f -> Db.s(f, "uid").equals(me) && Db.s(f, "follow_uid").equals(Db.s(x, "uid"))) != null;
            case "3" -> x -> List.of("1", "2").contains(Db.s(x, "type"));
            case "4" -> x -> Db.s(x, "type").equals("3");
            case "" -> x -> Db.s(x, "title").contains(words) || Db.s(x, "content").contains(words);
            default -> x -> true;
        };
        List<JsonObject> posts = new ArrayList<>(db.where("sns", p));
        Comparator<JsonObject> order = Comparator.comparingLong(SnsApi::id).reversed();
        if (r.str("show_type").equals("3") && words.isEmpty()) order = Comparator.comparingLong(this::likes).reversed().thenComparing(order);
        posts.sort(order);
        boolean waiting = r.str("show_type").equals("4") && words.isEmpty();
        return r.page(posts).stream().map(x -> {
            JsonObject u = db.find("member", Db.s(x, "uid"));
            String sid = Db.s(x, "id");
            return obj("id", sid, "uid", Db.s(x, "uid"), "user_name", Db.s(u, "username"), "user_logo", Db.s(u, "avatars"),
                    "title", Db.s(x, "title"), "content", Db.s(x, "content"), "addtime", Db.s(x, "addtime"),
                    "hit", String.valueOf(waiting ? answers(x).size() : x.get("hit").getAsInt()),
                    "like_num", String.valueOf(likes(x)),
                    "is_like", db.first("sns_like", l -> Db.s(l, "sns_id").equals(sid) && Db.s(l, "uid").equals(me)) == null ? 0 : 1,
                    "is_comment", answers(x).stream().anyMatch(a -> Db.s(a, "uid").equals(me)) ? "1" : "0",
                    "type", waiting ? "4" : Db.s(x, "type"), "images", x.get("images"));
        }).toList();
    }

    private static JsonArray images(Req r) {
        JsonArray list = new JsonArray();
        for (String s : r.str("images").split(",")) if (!s.isBlank()) list.add(s.trim());
        return list;
    }

    /** Publishes an article (type 1), knowledge point (2) or question (3); an id edits that post of the user. */
    private Object add(Req r) {
        JsonObject m = user(r);
        String type = r.str("type");
        if (!List.of("1", "2", "3").contains(type)) throw new Fail("发布类型错误");
        String title = r.need("title", "请输入标题"), content = r.need("content", "请填写内容");
        if (!r.str("id").isEmpty()) {
            JsonObject post = db.find("sns", r.str("id"));
            if (post == null || !Db.s(post, "uid").equals(Db.s(m, "id"))) throw new Fail("内容不存在");
            post.addProperty("title", title);
            post.addProperty("content", content);
            post.add("images", images(r));
            return Db.s(post, "id");
        }
        return Db.s(db.insert("sns", obj("uid", Db.s(m, "id"), "type", type, "title", title, "content", content,
                "images", images(r), "hit", 0, "addtime", MineApi.now())), "id");
    }

    private Object answer(Req r) {
        JsonObject m = user(r);
        JsonObject q = db.find("sns", r.str("sns_id"));
        if (q == null || !Db.s(q, "type").equals("3")) throw new Fail("问题不存在");
        String content = r.need("content", "请填写内容");
        return Db.s(db.insert("sns_answer", obj("uid", Db.s(m, "id"), "sns_id", Db.s(q, "id"), "content", content,
                "images", images(r), "addtime", MineApi.now())), "id");
    }

    private Object like(Req r, boolean on) {
        String me = Db.s(user(r), "id");
        JsonObject post = db.find("sns", r.str("sns_id"));
        if (post == null) throw new Fail("内容不存在");
        JsonObject mine = db.first("sns_like", l -> Db.s(l, "sns_id").equals(Db.s(post, "id")) && Db.s(l, "uid").equals(me));
        if (on == (mine != null)) throw new Fail(on ? "您已点过赞" : "您还未点赞");
        if (on) db.insert("sns_like", obj("uid", me, "sns_id", Db.s(post, "id")));
        else db.table("sns_like").remove(mine);
        return String.valueOf(likes(post));
    }
}
