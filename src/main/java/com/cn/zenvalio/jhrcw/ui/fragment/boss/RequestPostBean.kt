/*
 * Same pipeline as the other request helpers, typed to PostBean<Any>. submitCompany uses it for
 * the company edit and reads code and msg from the result. The coroutine's cancellation is only
 * checked once, before the request is built.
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
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// Builds a POST request, runs it synchronously and converts the body to PostBean<Any>
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.requestPostBean(path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null): PostBean<Any> {
    coroutineContext.ensureActive()
    // Because the block is applied after path, method, group and tag, parameter builders such as
    // CompanyEditParams can add fields to, or replace, the defaults.
    val request = BodyRequest().apply { this.path = path; this.method = Method.POST; group = coroutineContext[CoroutineExceptionHandler]; tag(tag); block?.invoke(this) }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<PostBean<Any>>())
    // The HTTP call is synchronous on the calling thread, and a network failure raised here
    // escapes before the try block.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        // Only exceptions thrown during conversion are handled here: cancellation and NetException
        // pass through, and anything else becomes a ConvertException.
        return response.request.converter.onConvert<PostBean<Any>>(typeOf<PostBean<Any>>().javaType, response) as PostBean<Any>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
