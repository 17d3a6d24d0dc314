/*
 * Builds a Net BodyRequest from the constructor's path, tag and optional block, then sends it with
 * the request's own OkHttpClient and converts the reply through its converter. The call blocks the
 * current thread, so callers run it off the main thread, as ApplyNumLoader does on the IO
 * dispatcher.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import com.drake.net.request.converter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Builds and executes a POST request, converting the response body to a String.
 */
internal class PostRequest(private val path: String,
                           private val tag: Any?,
                           private val block: (BodyRequest.() -> Unit)?){
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope): String {
        // Throws CancellationException if the scope's job is already cancelled, before any request
        // is built.
        scope.coroutineContext.ensureActive()
        // The defaults are set first, and the block is applied after them, so it can override
        // path, method or tag and add parameters.
        val request = BodyRequest().apply {
            setPath(this@PostRequest.path)
            method = Method.POST
            setGroup(scope.coroutineContext[CoroutineExceptionHandler])
            tag(this@PostRequest.tag)
        }.apply { block?.invoke(this) }
        // The global interceptor runs after the block, so it sees the parameters the block added.
        NetConfig.requestInterceptor?.interceptor(request)
        // Records String as the target type on the OkHttp request for the converter to read.
        request.okHttpRequest.setKType(typeOf<String>())
        // execute() is synchronous and blocks until the response arrives or an I/O exception is
        // thrown.
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        // Cancellation and Net exceptions are rethrown unchanged. Any other converter failure is
        // wrapped in a ConvertException that carries the response.
        try {
            return response.request.converter()
                .onConvert<Any>(typeOf<String>().javaType, response) as String
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
