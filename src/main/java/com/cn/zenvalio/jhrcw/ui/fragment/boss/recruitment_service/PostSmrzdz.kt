/*
 * Sends a POST to the url after the caller's block and the global request interceptor have
 * configured it. It waits on OkHttp's execute() and converts the response into PostBean<Any>. Only
 * cancellation and NetException escape the converter step unwrapped.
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

//请求 smrzdz，同步执行 POST 并把响应转换为 PostBean
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postSmrzdz(
    url: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)?
):PostBean<Any>{
    // Stops early with CancellationException when the scope was cancelled before the call.
    coroutineContext.ensureActive()
    val request: BaseRequest = BodyRequest().apply {
        setPath(url)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        block?.invoke(this)
        // Runs after the caller's block, so values it sets take precedence.
        NetConfig.requestInterceptor?.interceptor(this)
    }
    // Same type as the one handed to onConvert, so the converter and the request agree on the
    // target.
    request.okHttpRequest.setKType(typeOf<PostBean<Any>>())
    val response: Response = request.okHttpClient.newCall(request.buildRequest()).execute()
    // Errors from execute() itself are not caught here. A converter error or a wrong result type
    // becomes ConvertException.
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
