/*
 * Sends a blocking POST to the given path and returns the converted String body. The caller's
 * optional block fills the request, and the global interceptor, if set, sees it next. OkHttp then
 * runs the call on the current thread.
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
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

class TabsPostCall(
    private val path: String,
    private val tag: Any?,
    private val block: ((BodyRequest) -> Unit)?
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String {
        val context = scope.coroutineContext
        // Stops before doing any work if the scope is already cancelled.
        context.ensureActive()

        val request = BodyRequest()
        request.setPath(path)
        request.method = Method.POST
        request.setGroup(context[CoroutineExceptionHandler])
        request.tag(tag)

        // Caller parameters are added before interception, so the interceptor can read them.
        block?.invoke(request)

        val newRequest = request
        NetConfig.requestInterceptor?.interceptor(newRequest)

        // The expected type is recorded on the builder, so it has to come before buildRequest.
        newRequest.okHttpRequest.setKType(typeOf<String>())

        val okHttpRequest = newRequest.buildRequest()
        // This is a synchronous call, made on whatever dispatcher the caller runs on.
        val execute = newRequest.okHttpClient.newCall(okHttpRequest).execute()

        try {
            // 调用转换器
            val result = execute.request
                .converter()
                .onConvert(typeOf<String>().javaType, execute) as String
            return result
        } catch (e: Throwable) {
            // Cancellation and network exceptions are rethrown as they are; other converter errors
            // are wrapped with the response.
            if (e is CancellationException) throw e
            if (e is NetException) throw e
            throw ConvertException(
                execute,
                "An unexpected error occurred in the converter",
                e
            )
        }
    }
}
