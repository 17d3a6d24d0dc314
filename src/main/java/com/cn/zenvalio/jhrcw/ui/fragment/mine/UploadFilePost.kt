/*
 * Builds a POST request from the path, tag and optional setup block, then sends it synchronously.
 * It converts the response into a PostBean of PostFile and wraps unexpected converter errors.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.PostFile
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
suspend fun CoroutineScope.uploadFilePost(
        path: String,
        tag: Any? = null,
        block: (BodyRequest.() -> Unit)? = null
): PostBean<PostFile> {
    // Throws CancellationException before any work if the calling scope is already cancelled.
    this@uploadFilePost.coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        this.method = Method.POST
        setGroup(this@uploadFilePost.coroutineContext[CoroutineExceptionHandler])
        this.tag(tag)
        // Runs last in the setup, so the block can add parameters or override the method, group
        // and tag.
        block?.invoke(this)
    }
    // A global interceptor, when one is configured, sees the request only after the block has
    // filled it.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<PostBean<PostFile>>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return response.request.converter.onConvert<Any>(typeOf<PostBean<PostFile>>().javaType, response) as PostBean<PostFile>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Any other failure is wrapped together with the response.
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
