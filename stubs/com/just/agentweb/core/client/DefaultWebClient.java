// Stand-in for AgentWeb: the WebViewClient of an AgentWeb; it opens links to other apps as asked and passes all else to the middleware.
package com.just.agentweb.core.client;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

public class DefaultWebClient extends WebViewClient {
    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }

    private final WebViewClient middleware;
    private final OpenOtherPageWays ways;
    private final View indicator;

    public DefaultWebClient(WebViewClient middleware, OpenOtherPageWays ways, View indicator) {
        this.middleware = middleware == null ? new WebViewClient() : middleware;
        this.ways = ways == null ? OpenOtherPageWays.ASK : ways;
        this.indicator = indicator;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return openOther(view.getContext(), request.getUrl()) || middleware.shouldOverrideUrlLoading(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return openOther(view.getContext(), Uri.parse(url)) || middleware.shouldOverrideUrlLoading(view, url);
    }

    /** A URL of another scheme than the web's goes to the app that handles it, directly, after asking, or not at all. */
    private boolean openOther(Context context, Uri uri) {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.matches("https?|file|about|data|javascript|blob|")) return false;
        if (ways == OpenOtherPageWays.DISALLOW) return true;
        Runnable open = () -> {
            try {
                Intent intent = "intent".equals(scheme) ? Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                        : new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException | URISyntaxException ignored) {
            }
        };
        if (ways == OpenOtherPageWays.DERECT) open.run();
        else new AlertDialog.Builder(context).setMessage("是否允许打开其他应用？")
                .setPositiveButton("打开", (d, w) -> open.run()).setNegativeButton("取消", null).show();
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only shows or hides a full-width bar in this stub; AgentWeb's default indicator instead
        // grows with the page's load progress.
        if (indicator != null) indicator.setVisibility(View.VISIBLE);
        middleware.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (indicator != null) indicator.setVisibility(View.GONE);
        middleware.onPageFinished(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return middleware.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        middleware.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        middleware.onReceivedHttpError(view, request, response);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        middleware.doUpdateVisitedHistory(view, url, isReload);
    }
}
