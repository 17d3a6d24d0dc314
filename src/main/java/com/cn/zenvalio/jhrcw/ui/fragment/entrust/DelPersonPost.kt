/*
 * Builds a person delete POST, runs it and decodes the reply as PostBean<Any>. Parameters come
 * from the optional block, and the global interceptor edits the request after that block. The
 * request target type is recorded before building. execute() blocks the current thread until the
 * reply arrives, so this must not be called from the main thread.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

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

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.postDelPerson(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null,
): PostBean<Any> {
    // Stops early with CancellationException if the scope was cancelled before the request starts.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    // Records the expected result type so the converter knows what to decode into.
    request.okHttpRequest.setKType(typeOf<PostBean<Any>>())
    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        return response.request.converter()
            .onConvert<PostBean<Any>>(typeOf<PostBean<Any>>().javaType, response) as PostBean<Any>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
