/*
 * Sends a blocking POST through the Net library's OkHttp client and converts the response body
 * into a PostBean<Any>.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.bean.PostBean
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

suspend fun CoroutineScope.postForPostBean(path: String, tag: Any?, customize: (BodyRequest.() -> Unit)?): PostBean<Any> {
    // Throws if the calling coroutine is already cancelled, so no request starts for a dead scope.
    ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        customize?.invoke(this)
    }
    // The global interceptor, when set, sees the request after the caller's customization and
    // before it is built.
    NetConfig.requestInterceptor?.interceptor(request)
    // Records the target type on the OkHttp request so that the converter can read it.
    request.okHttpRequest.setKType(typeOf<PostBean<Any>>())
    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    // Cancellation and Net exceptions pass through unchanged, and any other converter failure is
    // wrapped in a ConvertException that carries the response.
    return try {
        response.request.converter().onConvert<PostBean<Any>>(typeOf<PostBean<Any>>().javaType, response) as PostBean<Any>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
