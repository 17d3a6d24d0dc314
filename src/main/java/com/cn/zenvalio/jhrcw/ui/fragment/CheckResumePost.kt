/*
 * Sends one POST through the Net library and returns the body converted to PostBean<Any>. A
 * BodyRequest gets its path, method, group and tag first, then the caller's block, then the global
 * request interceptor. OkHttp then executes it synchronously, and nothing here switches
 * dispatcher, so the calling thread blocks until the response arrives.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.bean.PostBean
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.Response
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 发送POST请求并将响应转换为PostBean
 */
internal class CheckResumePost(private val path: String, private val tag: Any?, private val block: ((BodyRequest) -> Unit)?) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(scope: CoroutineScope): PostBean<Any> {
        // Scope已被取消时立即抛出
        scope.coroutineContext.ensureActive()
        val request = BodyRequest()
        request.path = path
        request.method = Method.POST
        request.group = scope.coroutineContext[CoroutineExceptionHandler]
        request.tag(tag)
        // The block runs after the defaults, so it can add params or override path and method.
        block?.invoke(request)

        val requestInterceptor: RequestInterceptor? = NetConfig.requestInterceptor
        // Runs after the block, so the interceptor sees the caller's params.
        requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<PostBean<Any>>())

        val okHttpRequest = request.buildRequest()
        val okHttpResponse: Response = request.okHttpClient.newCall(okHttpRequest).execute()
        // Cancellation and NetException pass through unchanged; any other converter failure
        // becomes a ConvertException that carries the response.
        return try {
            okHttpResponse.request.converter().onConvert(typeOf<PostBean<Any>>().javaType, okHttpResponse) as PostBean<Any>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(okHttpResponse, "An unexpected error occurred in the converter", e)
        }
    }
}
