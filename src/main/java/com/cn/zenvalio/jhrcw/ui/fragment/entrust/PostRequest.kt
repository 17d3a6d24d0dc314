/*
 * Sends a POST request inside a coroutine and converts the response to the reified type R. The
 * request is built, passed through the global request interceptor when one is set, and tagged with
 * R's type. It is then executed synchronously and converted, so the calling thread blocks until
 * the response arrives.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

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

/**
 * 同步发送POST请求并将响应转换为R
 * @param path String
 * @param tag Any?
 * @param block (BodyRequest) -> Unit
 * @return R
 */
@OptIn(ExperimentalStdlibApi::class)
internal inline suspend fun <reified R : Any> CoroutineScope.postRequest(
    path: String,
    tag: Any? = null,
    noinline block: ((BodyRequest) -> Unit)? = null
): R {
    // Throws CancellationException before any network work if the coroutine is already cancelled.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler.Key])
        tag(tag)
        // The caller's block runs last, after path, method, group and tag, so it can override any
        // of them.
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    // Stores R's full type, including generic arguments such as those of PostBean<Any>, on the
    // OkHttp request.
    request.okHttpRequest.setKType(typeOf<R>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    // Cancellation and network exceptions are rethrown unchanged, and any other converter failure
    // is wrapped in a ConvertException that carries the response.
    return try {
        response.request.converter.onConvert<R>(typeOf<R>().javaType, response) as R
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
