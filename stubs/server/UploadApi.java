// Stand-in for the app's backend: controller `upload` (multipart files stored and served back by URL).
package server;

import com.google.gson.JsonObject;

final class UploadApi extends Api {
    UploadApi(Db db) {
        super("upload", db);
        for (String a : new String[] {"img_upload", "word_upload", "word_upload_h5", "company_logo", "company_cert_img"}) on(a, r -> path(r));
        on("avatar", r -> {
            JsonObject answer = path(r);
            user(r).add("avatars", answer.get("path"));
            return answer;
        });
        on("company_img", r -> {
            JsonObject answer = path(r);
            JsonObject m = member(r);
            db.insert("company_img", obj("company_id", Db.s(m, "company_id"), "img", Db.s(answer, "path")));
            return answer;
        });
    }

    /** Stores the request's file (field img or file) and answers {path: its URL}. */
    private JsonObject path(Req r) {
        Req.Upload file = r.files.containsKey("img") ? r.files.get("img") : r.files.get("file");
        if (file == null || file.data().length == 0) throw new Fail("请选择文件");
        return obj("path", db.save(file));
    }
}
