// Stand-in for the app's backend: controller `website` (the HTML pages the app opens in its web view).
package server;

final class WebApi extends Api {
    WebApi(Db db) {
        super("website", db);
        on("yinsi", r -> new Page("隐私政策", Db.s(db.seed.getAsJsonObject("website"), "yinsi")));
    }
}
