// Stand-in for the app's backend: controller `companycheck`, the business-licence check of an image uploaded to this server.
package server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;

final class LicenceApi extends Api {
    LicenceApi(Db db) {
        super("companycheck", db);
        on("check_company", this::check);
    }

    /** Reads the uploaded licence: an image of this server's uploads gives a registration number made from its content. */
    private Object check(Req r) throws Exception {
        user(r);
        String url = r.need("img_url", "请先上传公司营业执照"), prefix = db.url + "uploads/";
        Path file = url.startsWith(prefix) ? db.uploads.resolve(url.substring(prefix.length())).normalize() : null;
        String error = file == null || !file.startsWith(db.uploads) || !Files.isRegularFile(file) ? "未找到上传的营业执照"
                : !isImage(file) ? "无法识别的图片" : "";
        String regno = error.isEmpty() ? "91" + HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file))).substring(0, 16).toUpperCase() : "";
        String name = error.isEmpty() ? Db.s(db.find("company", Db.s(member(r), "company_id")), "companyname") : "";
        return obj("VerifyRegno", regno, "VerifyEntname", name, "Error", obj("Message", error));
    }

    private static boolean isImage(Path file) throws IOException {
        byte[] head = new byte[4];
        try (var in = Files.newInputStream(file)) {
            int n = in.read(head);
            return n == 4 && (head[0] == (byte) 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G' || head[0] == (byte) 0xFF && head[1] == (byte) 0xD8);
        }
    }
}
