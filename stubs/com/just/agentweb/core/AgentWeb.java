// Stand-in for AgentWeb: a WebView set up in a parent from a Fragment, with a progress bar, JS interfaces, JS calls, back and lifecycle.
package com.just.agentweb.core;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.just.agentweb.core.client.DefaultWebClient;
import com.just.agentweb.core.client.MiddlewareWebClientBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    /** Goes back a page if the WebView can; false when it can't. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public class JsAccessEntrace {
        /** Calls the page's function: JSON arguments as they are, others as quoted strings. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) js.append(',');
                js.append(isJson(params[i]) ? params[i] : JSONObject.quote(params[i]));
            }
            String script = js.append(')').toString();
            if (Looper.myLooper() == Looper.getMainLooper()) webView.evaluateJavascript(script, null);
            else webView.post(() -> webView.evaluateJavascript(script, null));
        }

        private boolean isJson(String s) {
            try {
                if (s.trim().startsWith("{")) new JSONObject(s);
                else new JSONArray(s);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public class JsInterfaceHolder {
        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class IUrlLoader {
        public void reload() {
            webView.reload();
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        /**
         * Only calls WebView.onPause in this stub, while AgentWeb's onPause also calls
         * pauseTimers, even though onResume here does resume the timers.
         */
        public void onPause() {
            webView.onPause();
        }
    }

    /** The setup chain: with(fragment).setAgentWebParent(..)...createAgentWeb().ready().go(url). */
    public static class Builder {
        private final Fragment fragment;
        private ViewGroup parent;
        private int index = -1, indicatorColor = -1, indicatorHeightDp = 3;
        private ViewGroup.LayoutParams layoutParams;
        private MiddlewareWebClientBase middleware;
        private DefaultWebClient.OpenOtherPageWays ways;
        private WebChromeClient chromeClient;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = lp;
            return this;
        }

        public Builder useDefaultIndicator(int color, int heightDp) {
            indicatorColor = color;
            indicatorHeightDp = heightDp;
            return this;
        }

        public Builder useMiddlewareWebClient(MiddlewareWebClientBase client) {
            middleware = client;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.ways = ways;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        /**
         * Builds nothing in this stub, unlike AgentWeb, where createAgentWeb creates the WebView
         * and its layout; here all setup waits until go(url).
         */
        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        /** Builds the WebView with its progress bar into the parent and loads the URL. */
        @SuppressLint("SetJavaScriptEnabled")
        public AgentWeb go(String url) {
            FrameLayout frame = new FrameLayout(fragment.requireContext());
            WebView webView = new WebView(fragment.requireContext());
            WebSettings s = webView.getSettings();
            s.setJavaScriptEnabled(true);
            s.setDomStorageEnabled(true);
            s.setAllowFileAccess(true);
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            View indicator = new View(frame.getContext());
            indicator.setBackgroundColor(indicatorColor == -1 ? Color.parseColor("#1AA034") : indicatorColor);
            int height = Math.round(indicatorHeightDp * frame.getResources().getDisplayMetrics().density);
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            webView.setWebViewClient(new DefaultWebClient(middleware, ways, indicator));
            if (chromeClient != null) webView.setWebChromeClient(chromeClient);
            if (parent != null) {
                if (layoutParams != null) parent.addView(frame, index, layoutParams);
                else parent.addView(frame, index);
            }
            if (url != null && !url.isEmpty()) webView.loadUrl(url);
            return new AgentWeb(webView);
        }
    }
}
