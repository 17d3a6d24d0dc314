// Stand-in for the app's backend: controller `user`, the phone's push registration (the device token the push service reaches it by).
package server;

import com.google.gson.JsonObject;

final class PushApi extends Api {
    PushApi(Db db) {
        super("user", db);
        on("member_device", r -> {
            JsonObject m = user(r);
            m.addProperty("device_token", r.need("device_token", "设备标识不能为空"));
            m.addProperty("device_source", r.str("source"));
            return "";
        });
    }
}
