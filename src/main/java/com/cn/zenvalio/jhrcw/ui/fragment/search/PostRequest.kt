/*
 * Performs a POST with the Net library inside a coroutine and converts the response into the
 * reified Data type. The request is configured, passed through the global interceptor, executed
 * synchronously with OkHttp, and then handed to the request's converter.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

suspend inline fun <reified Data : Any> CoroutineScope.postRequest(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null,
): Data {
    // Exit early if a coroutine cancellation has been requested
    // 如果已经请求协程取消，则尽早退出
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        this.path = path
        method = Method.POST
        group = this@postRequest.coroutineContext[CoroutineExceptionHandler]
        tag(tag)
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    // Records the full type of Data on the OkHttp request for the converter, for example
    // PostBean<String>.
    request.okHttpRequest.setKType(typeOf<Data>())
    val okHttpRequest = request.buildRequest()
    // execute() blocks the current thread, so this call belongs on a background dispatcher, such
    // as the Dispatchers.IO used by likeItem.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    return try {
        response.request.converter().onConvert<Data>(typeOf<Data>().javaType, response) as Data
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Cancellation and NetException pass through unchanged, and any other converter failure is
        // wrapped with the response attached.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
