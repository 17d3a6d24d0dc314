package com.cn.zenvalio.jhrcw.tools

import com.just.agentweb.core.client.MiddlewareWebClientBase

/** The web screen's page hooks, put between AgentWeb and its default WebViewClient. */
open class MiddlewareWebViewClient : MiddlewareWebClientBase()
