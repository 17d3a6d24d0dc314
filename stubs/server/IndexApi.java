// Stand-in for the app's backend: controller `index` (app configuration).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class IndexApi extends Api {
    IndexApi(Db db) {
        super("index", db);
        on("app_config", this::appConfig);
    }

    /** The seeded configuration; "{url}" in a value stands for this server's base URL. */
    private Object appConfig(Req r) {
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : db.seed.getAsJsonObject("app_config").entrySet())
            data.addProperty(e.getKey(), e.getValue().getAsString().replace("{url}", db.url));
        for (JsonObject set : db.table("app_config")) data.addProperty(Db.s(set, "key"), Db.s(set, "value"));
        data.addProperty("number", Db.s(data, "android_version")); // the version UpdateManager compares with the app's
        return data;
    }
}
