/*
 * Posts to the given path and converts the reply into a DicBean. It uses the same steps as the
 * delete posts: the cancellation check, the optional block, the global interceptor, recording the
 * type, a blocking execute and then conversion. Because the call blocks, the caller must run it on
 * a background dispatcher.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.cn.zenvalio.jhrcw.bean.DicBean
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
internal suspend fun CoroutineScope.postLoadData(
    path: String,
    tag: Any? = null,
    block: (BodyRequest.() -> Unit)? = null,
): DicBean {
    // Fails fast with CancellationException if the scope is already inactive.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        block?.invoke(this)
    }
    // The interceptor runs last, after the path, method, group, tag and block are set.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<DicBean>())
    val okHttpRequest = request.buildRequest()
    // Blocks the current thread until the server replies or the call throws.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        return response.request.converter()
            .onConvert<DicBean>(typeOf<DicBean>().javaType, response) as DicBean
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
