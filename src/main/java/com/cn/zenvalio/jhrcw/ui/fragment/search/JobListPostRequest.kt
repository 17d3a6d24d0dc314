/*
 * Runs the job-list POST on the calling coroutine's thread and returns the parsed JobsBean;
 * loadJobs calls it inside an IO async block.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.cn.zenvalio.jhrcw.bean.JobsBean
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

// Builds, intercepts and executes a POST request, converting the response to JobsBean
@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun CoroutineScope.jobListPost(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): JobsBean {
    // Stops before any network work if the caller is already cancelled.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        this.tag(tag)
        // Runs after path and method are set, so a block such as JobListDataBlock adds the form
        // fields.
        block?.invoke(this)
    }
    // The global interceptor runs after the block, so it sees the same parameters.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<JobsBean>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        response.request.converter()
            .onConvert<JobsBean>(typeOf<JobsBean>().javaType, response) as JobsBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Other converter failures are wrapped with the response attached; cancellation and
        // network errors pass through unchanged.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
