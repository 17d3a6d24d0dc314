/*
 * Runs the unlike POST on the calling coroutine's thread and returns the response as
 * PostBean<String>; unlike calls it inside an IO async block.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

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

// Builds, intercepts and executes a POST request, converting the response to PostBean<String>
@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun CoroutineScope.unlikePost(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): PostBean<String> {
    // Cancellation is checked first, so a cancelled caller sends nothing.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        this.tag(tag)
        // The caller's block runs last in setup, after path and method, so UnlikeDataBlock can add
        // sns_id and token.
        block?.invoke(this)
    }
    // The global interceptor runs after the block, so it sees those parameters.
    NetConfig.requestInterceptor?.interceptor(request)
    // Records the expected generic type on the request for the converter.
    request.okHttpRequest.setKType(typeOf<PostBean<String>>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        response.request.converter()
            .onConvert<PostBean<String>>(typeOf<PostBean<String>>().javaType, response) as PostBean<String>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Any other converter failure is wrapped with the response; cancellation and network
        // errors are rethrown as they are.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
