// Stand-in for the app's backend: controller `face`, the order the face-verify service runs (the identity number checked first).
package server;

import com.google.gson.JsonObject;
import java.util.UUID;

final class FaceApi extends Api {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    FaceApi(Db db) {
        super("face", db);
        on("face_auth", this::faceAuth);
    }

    /** An 18-character resident identity number with its check character right. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * WEIGHTS[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private Object faceAuth(Req r) {
        JsonObject m = user(r);
        String name = r.need("name", "请填写真实姓名"), cardno = r.need("cardno", "请填写身份证号");
        if (!validId(cardno)) throw new Fail("身份证号码无效");
        String order = "FO" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        db.insert("face_order", obj("uid", Db.s(m, "id"), "name", name, "cardno", cardno, "orderNo", order));
        return obj("orderNo", order, "sign_sdk", UUID.randomUUID().toString().replace("-", "").toUpperCase(), "faceId", "F" + order,
                "nonce", UUID.randomUUID().toString().replace("-", ""), "userId", Db.s(m, "id"), "version", "1.0.0");
    }
}
