/*
 * Sends a POST from a coroutine scope and decodes the reply into PostBean<Any>. The optional block
 * fills the body before the global interceptor runs. The call then executes synchronously and the
 * request's converter parses the response.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import com.cn.zenvalio.jhrcw.bean.PostBean
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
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

internal object PostRequest1 {
    @OptIn(ExperimentalStdlibApi::class)
    suspend inline fun CoroutineScope.post(path: String, tag: Any?, noinline block: ( BodyRequest.() -> Unit)?): PostBean<Any> {
        // Throws CancellationException at once if the scope is already cancelled, so nothing is
        // built or sent.
        this.ensureActive()
        val request = BodyRequest()
        request.path = path 
        request.method = Method.POST 
        request.group = this.coroutineContext[CoroutineExceptionHandler] 
        request.tag(tag) 
        if (block != null) block(request)
        val baseRequest: BaseRequest = request
        // Runs after the block, so the interceptor sees the caller's parameters.
        NetConfig.requestInterceptor?.interceptor(baseRequest)
        baseRequest.okHttpRequest.setKType(typeOf<PostBean<Any>>());
        val okHttpRequest = baseRequest.buildRequest()
        // execute() blocks the calling thread; I/O errors raised here are outside the try and are
        // not wrapped.
        val response = baseRequest.okHttpClient.newCall(okHttpRequest).execute()
        try {
            // A null result throws NullPointerException inside the try, so the last catch turns it
            // into ConvertException.
            return response.request.converter().onConvert<PostBean<Any>>(typeOf<PostBean<Any>>().javaType, response)
                ?: throw NullPointerException("null cannot be cast to non-null type com.cn.zenvalio.jhrcw.bean.PostBean<kotlin.Any>")
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    } 
}
