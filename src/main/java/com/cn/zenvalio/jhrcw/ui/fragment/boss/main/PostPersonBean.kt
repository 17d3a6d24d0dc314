/*
 * Builds a POST to url, then fills it first with the caller's optional action and then with the
 * global request interceptor. It runs the call through OkHttp and converts the body into a
 * PostBean of ResumeBean list. The target type is stored on the request before it is built, so the
 * configured converter knows what to produce.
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
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

// Blocking POST whose response is converted to a page of resumes
@OptIn(ExperimentalStdlibApi::class)
@Suppress("UNCHECKED_CAST")
suspend fun CoroutineScope.postPersonBean(url: String, tag: Any?, action: (BodyRequest.() -> Unit)?): com.cn.zenvalio.jhrcw.bean.PostBean<java.util.ArrayList<com.cn.zenvalio.jhrcw.bean.ResumeBean>> {
    
    // Throws at once if the coroutine is already cancelled, before any request exists.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(url)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    action?.invoke(request)
    // Runs after the caller's action, so the interceptor sees those params and can change them.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<PostBean<ArrayList<ResumeBean>>>())
    val okHttpRequest = request.buildRequest()
    // execute() blocks the current thread until the response arrives.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        return response.request.converter()
            .onConvert<Any>(typeOf<PostBean<ArrayList<ResumeBean>>>().javaType, response) as PostBean<ArrayList<ResumeBean>>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Cancellation and NetException pass through unchanged; any other converter failure
        // becomes a ConvertException that carries the response.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
