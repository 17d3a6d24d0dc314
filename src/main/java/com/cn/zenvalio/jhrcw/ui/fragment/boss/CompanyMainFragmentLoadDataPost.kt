/*
 * Performs a blocking POST through the Net library's OkHttp client and returns the converted
 * response body as a String.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

suspend fun CoroutineScope.postForString(path: String, tag: Any?, customize: (BodyRequest.() -> Unit)?): String {
    ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        // Groups the request under the exception handler from the caller's coroutine context, if
        // there is one.
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        customize?.invoke(this)
    }
    // The global interceptor, when configured, can still change the request before it is built.
    NetConfig.requestInterceptor?.interceptor(request)
    // Tells the converter that the expected result type is String.
    request.okHttpRequest.setKType(typeOf<String>())
    val okHttpRequest = request.buildRequest()
    // execute() blocks the current thread until the response arrives, so callers run this off the
    // main thread.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    // Cancellation and Net exceptions are rethrown as they are, and any other converter error
    // becomes a ConvertException that holds the response.
    return try {
        response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
