// Stand-in for Net (com.drake.net): global settings (host, client, converter, interceptor).
package com.drake.net

import android.content.Context
import com.drake.net.convert.GsonConverter
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

object NetConfig {
    /** System property naming a server (e.g. http://127.0.0.1:8123/) that replaces the host's scheme and host. */
    const val SERVER_PROPERTY = "jhrcw.server"

    var host: String = ""
    var app: Context? = null
    var okHttpClient: OkHttpClient = OkHttpClient()
    var converter: NetConverter = GsonConverter()
    var requestInterceptor: RequestInterceptor? = null

    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        if (context != null) app = context.applicationContext ?: context
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }

    /** The absolute URL of [path]: relative paths join the host; URLs under the host go to the server property when set. */
    fun url(path: String): String {
        val server = System.getProperty(SERVER_PROPERTY)?.takeIf { it.isNotBlank() }
        val base = host.ifEmpty { server ?: "" }
        val url = if (path.startsWith("http://") || path.startsWith("https://")) path
        else base.trimEnd('/') + "/" + path.trimStart('/')
        if (server == null || base.isEmpty() || !url.startsWith(base)) return url
        val to = server.toHttpUrl()
        return url.toHttpUrl().newBuilder().scheme(to.scheme).host(to.host).port(to.port).build().toString()
    }
}
