/*
 * Sends a POST to url through OkHttp and returns the body converted to a String by the configured
 * converter. The request is tagged, and the coroutine's CoroutineExceptionHandler, if any, is
 * passed to setGroup. It is filled by the optional caller action and then by the global
 * interceptor. The String type is stored on it before building so the converter knows its target.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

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
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

// Blocking POST whose response is converted to a string
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postReloadString1(url: String, tag: Any?, action: (BodyRequest.() -> Unit)?): kotlin.String {
    
    // Fails immediately when the coroutine is already cancelled.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(url)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    action?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())
    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        return response.request.converter()
            .onConvert<Any>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Converter errors other than cancellation and NetException are wrapped together with the
        // response.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
