/*
 * Holds a CoroutineScope extension that assembles a BodyRequest and lets the caller's block and
 * the global interceptor adjust it. It then executes the request on the current thread.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.ResumeBean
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

// Synchronous POST that converts the response into a page of resumes
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postResumeList(
    path: String,
    tag: Any?,
    block: (BodyRequest.() -> Unit)?
): PostBean<ArrayList<ResumeBean>> {
    // Throws CancellationException before any network work if the scope is already cancelled.
    this.coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    // The caller's block runs before the global interceptor, so the interceptor sees the
    // parameters the caller set.
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // The result type is set on the request before the request is built.
    request.okHttpRequest.setKType(typeOf<PostBean<ArrayList<ResumeBean>>>())
    val okHttpRequest = request.buildRequest()
    // execute blocks until the response arrives, and errors it throws escape unwrapped because
    // this call sits outside the try.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        return response.request.converter().onConvert<PostBean<ArrayList<ResumeBean>>>(
            typeOf<PostBean<ArrayList<ResumeBean>>>().javaType,
            response
        ) as PostBean<ArrayList<ResumeBean>>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
