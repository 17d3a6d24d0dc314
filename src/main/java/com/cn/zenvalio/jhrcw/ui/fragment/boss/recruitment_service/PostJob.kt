/*
 * Sends form requests for the entrust screens by hand. The caller's block adds parameters, the
 * global interceptor then sees the full request, and the call runs blocking on the current thread.
 * It is meant for an IO-dispatched async, as in delJob.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import com.cn.zenvalio.jhrcw.bean.PostBean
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

// Builds and executes a POST request synchronously, converting the response to PostBean<Any>
@OptIn(ExperimentalStdlibApi::class)
fun CoroutineScope.postJob(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
): PostBean<Any> {
    // Throws CancellationException before any work if the scope is already cancelled.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    // The scope's CoroutineExceptionHandler, if any, becomes the request group.
    request.group = this.coroutineContext[CoroutineExceptionHandler]
    request.tag(tag)
    if (null != block) block.invoke(request)
    // Runs after the block, so the interceptor sees the caller's parameters such as token.
    NetConfig.requestInterceptor?.interceptor(request)
    // Records the target type on the OkHttp request for the converter to read.
    request.okHttpRequest.setKType(typeOf<PostBean<Any>>())
    // Sits outside the try, so I/O errors from execute are not wrapped as ConvertException.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        // Cancellation and NetException pass through unchanged; any other converter error becomes
        // a ConvertException that keeps the response.
        return response.request.converter()
            .onConvert<PostBean<Any>>(typeOf<PostBean<Any>>().javaType, response) as PostBean<Any>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
