/*
 * Same pipeline as requestDic and requestPostBean, but it asks the converter for a plain String.
 * The cancellation check, interceptor and block order match those helpers.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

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

// Builds a POST request, runs it synchronously and converts the body to String
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.requestString(path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null): String {
    coroutineContext.ensureActive()
    // tag(tag) runs even when tag is null, before the caller's block, and the group is taken from
    // the context's exception handler.
    val request = BodyRequest().apply { this.path = path; this.method = Method.POST; group = coroutineContext[CoroutineExceptionHandler]; tag(tag); block?.invoke(this) }
    NetConfig.requestInterceptor?.interceptor(request)
    // Registering String as the KType lets the shared converter recognise a raw-text request.
    request.okHttpRequest.setKType(typeOf<String>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        // A converter exception that is not a cancellation or NetException is rethrown as a
        // ConvertException with the response attached.
        return response.request.converter.onConvert<String>(typeOf<String>().javaType, response) as String
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
