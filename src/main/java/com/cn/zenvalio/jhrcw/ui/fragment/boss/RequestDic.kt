/*
 * The request is set up in a fixed order. Cancellation is checked before any work starts. The
 * global interceptor runs after the caller's block has configured the request. The target type is
 * attached to the OkHttp request before the call so the configured converter knows what to decode.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.bean.DicBean
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// Builds a POST request, runs it synchronously and converts the body to DicBean
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.requestDic(path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null): DicBean {
    coroutineContext.ensureActive()
    // group is the context's CoroutineExceptionHandler, or null if there is none, and the caller's
    // block runs last so it can override the path or method.
    val request = BodyRequest().apply { this.path = path; this.method = Method.POST; group = coroutineContext[CoroutineExceptionHandler]; tag(tag); block?.invoke(this) }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<DicBean>())
    // execute blocks the current thread until the response arrives, so this should be called from
    // a background dispatcher.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        // Cancellation and NetException are rethrown as they are, and any other converter failure
        // is wrapped in a ConvertException that carries the response.
        return response.request.converter.onConvert<DicBean>(typeOf<DicBean>().javaType, response) as DicBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
