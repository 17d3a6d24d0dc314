/*
 * Sends a POST to the given path and decodes the reply into a PostBean<Any> through the configured
 * converter. Caller parameters are applied before the global interceptor. The expected type is
 * recorded on the request before it is built and executed synchronously.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.cn.zenvalio.jhrcw.bean.PostBean
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType

import java.util.concurrent.CancellationException

import kotlin.reflect.typeOf
import kotlin.reflect.javaType

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.postSetState(
    path: String,
    tag: Any?,
    block: (BodyRequest.() -> Unit)? = null
): PostBean<Any> {
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // Records PostBean<Any> as the expected type on the request, matching the type passed to
    // onConvert below.
    request.okHttpRequest.setKType(typeOf<PostBean<Any>>())
    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    return try {
        response.request.converter().onConvert<PostBean<Any>>(typeOf<PostBean<Any>>().javaType, response) as PostBean<Any>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Any other converter failure is reported as a conversion error
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
