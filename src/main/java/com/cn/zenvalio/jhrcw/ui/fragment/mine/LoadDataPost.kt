/*
 * Posts to the given path and parses the reply into a DicBean inside the calling coroutine: it
 * builds the request, applies the caller's block and then the global interceptor, executes the
 * call and converts the response.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.cn.zenvalio.jhrcw.bean.DicBean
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

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.loadDataPost(path: String, tag: Any? = this, block: (BodyRequest.() -> Unit)?): DicBean {
    // Throws at once if the coroutine is already cancelled, so nothing is sent.
    coroutineContext.ensureActive()
    val request = BodyRequest()
                              .apply {
                                  setPath(path)
                                  method = Method.POST
                                  setGroup(coroutineContext[CoroutineExceptionHandler])
                                  tag(tag)
                              }
    block?.invoke(request)
    // Runs after the caller's block, so the interceptor sees the parameters added there.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<DicBean>())
    // execute() blocks the current thread until the server replies.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        response.request.converter().onConvert<DicBean>(typeOf<DicBean>().javaType, response) as DicBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
