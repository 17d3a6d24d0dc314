/*
 * Sends one course POST and returns the response converted to PostBean<Any>. The path, method,
 * group and tag are set first, then the caller's block adds fields, then any global request
 * interceptor runs, so the interceptor sees the full form.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import com.cn.zenvalio.jhrcw.bean.PostBean
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest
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

/**
 * 提交数据请求
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.submitCourse(
    path: String,
    tag: Any?,
    block: ((BodyRequest) -> Unit)?
): PostBean<Any> {
    // Fails fast with CancellationException if the scope is already cancelled.
    this.coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    // Groups the request by the scope's exception handler, which is null if the context has none.
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    block?.invoke(request)
    val baseRequest: BaseRequest = request
    val requestInterceptor: RequestInterceptor? = NetConfig.requestInterceptor
    requestInterceptor?.interceptor(baseRequest)
    baseRequest.okHttpRequest.setKType(typeOf<PostBean<Any>>())
    // OkHttp's execute() blocks this thread until the response arrives rather than suspending.
    val response = baseRequest.okHttpClient.newCall(baseRequest.buildRequest()).execute()
    try {
        return response.request.converter().onConvert<Any>(typeOf<PostBean<Any>>().javaType, response) as PostBean<Any>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Cancellation and NetException are rethrown as they are; any other converter error
        // becomes a ConvertException holding the response.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
