/*
 * Same flow as getfddhtPost: it builds a POST from the path, tag and block, executes it
 * synchronously on OkHttp, and converts the response to PostBean<Any>.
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
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.interviewPost(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null
    ): PostBean<Any> {
    this.coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    // 获取CoroutineExceptionHandler
    request.setGroup(this.coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    // 执行block闭包
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // Records the target type for the converter; it must match the type passed to onConvert below.
    request.okHttpRequest.setKType(typeOf<PostBean<Any>>())
    val okRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okRequest).execute()
    // 转换对象
    try {
        return response.request.converter()
            .onConvert<Any>(typeOf<PostBean<Any>>().javaType, response) as PostBean<Any>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
