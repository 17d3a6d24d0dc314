// Stand-in for the app's backend: controller `index`, the WeChat sign-in (an auth code of WeChat's side turned into its user).
package server;

import com.google.gson.JsonObject;
import java.util.UUID;

final class WechatApi extends Api {
    WechatApi(Db db) {
        super("index", db);
        on("weixin_info", this::weixinInfo);
    }

    /** WeChat's side of a sign-in: a one-time auth code for the WeChat user, as the SDK hands it to the app. */
    static String code(Db db, String unionid, String nickname, String headimgurl) {
        String code = UUID.randomUUID().toString().replace("-", "");
        db.insert("wx_code", obj("code", code, "unionid", unionid, "nickname", nickname, "headimgurl", headimgurl));
        return code;
    }

    private Object weixinInfo(Req r) {
        String code = r.need("code", "微信授权失败");
        JsonObject c = db.first("wx_code", o -> Db.s(o, "code").equals(code));
        if (c == null) throw new Fail("微信授权已失效");
        db.table("wx_code").remove(c);
        return obj("unionid", Db.s(c, "unionid"), "nickname", Db.s(c, "nickname"), "headimgurl", Db.s(c, "headimgurl"));
    }
}
