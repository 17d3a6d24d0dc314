// Stand-in for AgentWeb: the base of a middleware WebViewClient; the AgentWeb passes every page event of its WebView to it.
package com.just.agentweb.core.client;

import android.webkit.WebViewClient;

public class MiddlewareWebClientBase extends WebViewClient {
}
