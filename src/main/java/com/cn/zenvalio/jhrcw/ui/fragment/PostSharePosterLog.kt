/*
 * Runs a POST request synchronously inside a coroutine and returns the response body converted to
 * PostBean<Any>, matching postShareLog step for step. It checks for cancellation before building,
 * then sets the path, method, exception-handler group and tag. It applies the optional parameter
 * block, for example addSharePosterLogData, before the global interceptor. The call blocks the
 * current thread until OkHttp returns.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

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
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

// Synchronous POST request whose response is converted to PostBean<Any>
@OptIn(ExperimentalStdlibApi::class)
val postSharePosterLog: suspend CoroutineScope.(String, Any?, ((BodyRequest) -> Unit)?) -> PostBean<Any> =
    { path: String, tag: Any?, block: ((BodyRequest) -> Unit)? ->
        coroutineContext.ensureActive()
        val request = BodyRequest()
        request.setPath(path)
        request.method = Method.POST
        request.setGroup(coroutineContext[CoroutineExceptionHandler])
        request.tag(tag)
        block?.invoke(request)
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<PostBean<Any>>())
        val response = request.okHttpClient.newCall(request.buildRequest()).execute()
        try {
            response.request.converter()
                .onConvert<PostBean<Any>>(typeOf<PostBean<Any>>().javaType, response) as PostBean<Any>
        } catch (e: CancellationException) {
            // Cancellation is rethrown as it is, so a cancelled coroutine is not reported as a
            // conversion error.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // Any other converter failure becomes a ConvertException that carries the response.
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
