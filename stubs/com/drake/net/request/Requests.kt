// Stand-in for Net (com.drake.net): running a request and reaching its converter and result type.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import okhttp3.Request

fun Request.converter(): NetConverter = tag(NetConverter::class.java) ?: NetConfig.converter

val Request.converter: NetConverter get() = converter()

fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

/** Sends the request (cancelled with the calling coroutine) and converts the answer into [type]. */
@OptIn(ExperimentalStdlibApi::class)
suspend fun <M> BaseRequest.execute(type: KType): M {
    okHttpRequest.setKType(type)
    val request = buildRequest()
    val call = okHttpClient.newCall(request)
    val handle = coroutineContext[Job]?.invokeOnCompletion { if (it != null) call.cancel() }
    val response = try {
        call.execute()
    } catch (e: IOException) {
        throw if (e is NetException) e else NetException(request, e.message, e)
    } finally {
        handle?.dispose()
    }
    try {
        @Suppress("UNCHECKED_CAST")
        return response.request.converter().onConvert<Any>(type.javaType, response) as M
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
}
