/*
 * Sends one POST upload on the calling thread and returns the reply converted to
 * PostBean<PostFile>. The optional block, such as UpdateLoadImgResult, adds the body parameters
 * first. The global request interceptor then sees the filled request. After that the target type
 * is attached, and the request is built and executed.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.PostFile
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

/**
 * Builds and executes the POST request that uploads the user image and converts the response.
 */
@OptIn(ExperimentalStdlibApi::class)
fun CoroutineScope.postUpdateLoadImg(
    path: String,
    tag: Any?,
    block: ((BodyRequest) -> Unit)?
): PostBean<PostFile> {
    // Throws cancellation at once if the scope is already cancelled, before any request object
    // exists.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    // The looked-up handler is null when the scope's context holds none.
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // This is set on the builder before buildRequest, so the built request carries the type that
    // the converter reads.
    request.okHttpRequest.setKType(typeOf<PostBean<PostFile>>())
    val okHttpRequest = request.buildRequest()
    // OkHttp's execute blocks until the response arrives.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        return response.request.converter()
            .onConvert<PostBean<PostFile>>(typeOf<PostBean<PostFile>>().javaType, response) as PostBean<PostFile>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Only failures that are neither cancellation nor network errors are wrapped here, and the
        // wrapper keeps the response.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
