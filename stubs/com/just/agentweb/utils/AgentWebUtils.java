// Stand-in for AgentWeb: clearing what WebViews keep (cache, cookies, their databases and cache files).
package com.just.agentweb.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.io.File;

public final class AgentWebUtils {
    private AgentWebUtils() {
    }

    public static void clearWebViewAllCache(Context context) {
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.destroy();
        CookieManager.getInstance().removeAllCookies(null);
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        delete(new File(context.getCacheDir(), "org.chromium.android_webview"));
        delete(new File(context.getCacheDir(), "WebView"));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
