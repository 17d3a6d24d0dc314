/*
 * Builds a POST BodyRequest for the url, lets the caller's block and then the global interceptor
 * adjust it, and runs it with OkHttp's blocking execute(). The response body is then converted to
 * PostBean<Any>. The calling thread waits until the response arrives.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import com.cn.zenvalio.jhrcw.bean.PostBean
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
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

//请求 fddht，同步执行 POST 并把响应转换为 PostBean
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postFddht(
    url: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)?
):PostBean<Any>{
    // Throws CancellationException if the scope is already cancelled, before any request is built
    // or sent.
    coroutineContext.ensureActive()
    val request: BaseRequest = BodyRequest().apply {
        setPath(url)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        // The block runs before the interceptor, so the interceptor sees and may overwrite what
        // the caller set.
        block?.invoke(this)
        NetConfig.requestInterceptor?.interceptor(this)
    }
    // Tags the request with the expected result type. The same type is passed to onConvert below.
    request.okHttpRequest.setKType(typeOf<PostBean<Any>>())
    val response: Response = request.okHttpClient.newCall(request.buildRequest()).execute()
    // An IOException from execute() is outside this try and reaches the caller unchanged. Here a
    // failed cast is wrapped in ConvertException along with the response.
    return try {
        response.request.converter().onConvert<Any>(typeOf<PostBean<Any>>().javaType, response) as PostBean<Any>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
