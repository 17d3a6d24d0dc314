/*
 * Runs one blocking POST and turns the reply into a JobsBean. It first checks the scope is still
 * active, then builds a BodyRequest. The caller's block runs before the global interceptor. The
 * request is then built and executed synchronously on OkHttp. The request's converter maps the
 * response to JobsBean. Cancellation and NetException propagate unchanged; any other converter
 * failure is wrapped in ConvertException with the response attached.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.cn.zenvalio.jhrcw.bean.JobsBean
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
 * Sends a POST request to [path] and converts the response into a [JobsBean].
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postJobs(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
): JobsBean {
    // Stops before any network work if the coroutine was already cancelled.
    ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    // Ties the request to the coroutine's exception handler, or to null when the context has none.
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    // The block runs before the interceptor, so the interceptor sees the caller's parameters.
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // The target type is recorded before the build so the converter knows to produce JobsBean.
    request.okHttpRequest.setKType(typeOf<JobsBean>())
    val okHttpRequest = request.buildRequest()
    // execute() blocks the calling thread, so the caller must not be on the main thread.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    return try {
        response.request.converter().onConvert<JobsBean>(typeOf<JobsBean>().javaType, response) as JobsBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Other errors are wrapped so callers only ever see NetException-family or cancellation
        // errors.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
