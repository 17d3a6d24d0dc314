/*
 * Performs a single POST through the Net library's configured OkHttp client and returns the
 * response converted to a String. Invoking an instance with a scope does the following in order:
 * it checks the scope is still active, builds a BodyRequest from the stored path, tag and optional
 * block, lets the global request interceptor adjust it, then executes the call synchronously on
 * the calling thread. The caller must therefore be off the main thread.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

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

/**
 * 简易协程Post请求
 */

class LoadTabsPostRequest(val path: String?, val tag: Any?, val block: (BodyRequest.() -> Unit)?) {
    @OptIn(ExperimentalStdlibApi::class)
    @Throws(Exception::class)
    suspend inline operator fun invoke(scope: CoroutineScope): String {
        // Throws at once if the scope is already cancelled, before any request is built.
        scope.coroutineContext.ensureActive()
        val request = BodyRequest().apply {
            this.path = this@LoadTabsPostRequest.path
            method = Method.POST
            // The group is the scope's CoroutineExceptionHandler, or null when the scope has none.
            group = scope.coroutineContext[CoroutineExceptionHandler]
            tag(this@LoadTabsPostRequest.tag)
            // The optional block runs last, so it can override the path, method or tag set above.
            block?.invoke(this)
        }
        NetConfig.requestInterceptor?.interceptor(request)
        // Records String as the expected result type on the OkHttp request before it is built.
        request.okHttpRequest.setKType(typeOf<String>())
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        // Cancellation and NetException are rethrown unchanged. Any other converter failure is
        // wrapped in a ConvertException that carries the response.
        return try {
            response.request.converter().onConvert<String>(typeOf<String>().javaType, response) as String
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}
