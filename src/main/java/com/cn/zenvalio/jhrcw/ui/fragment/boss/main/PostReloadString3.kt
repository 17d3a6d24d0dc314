/*
 * Posts to url, blocking in OkHttp's execute(), and turns the response into a String with the
 * configured converter. The caller's action adds its params before NetConfig's request interceptor
 * runs. The String type is attached to the request before it is built, so the converter receives
 * the right target type.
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
suspend fun CoroutineScope.postReloadString3(url: String, tag: Any?, action: (BodyRequest.() -> Unit)?): kotlin.String {
    
    // Cancellation is checked first so no request is built for a cancelled coroutine.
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
        // Only converter failures that are neither cancellation nor NetException are wrapped here,
        // keeping the response for the caller.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
