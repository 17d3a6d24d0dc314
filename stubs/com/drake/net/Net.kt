// Stand-in for Net (com.drake.net): Post/Get start a request on the IO dispatcher and return its Deferred result.
package com.drake.net

import com.drake.net.internal.NetDeferred
import com.drake.net.request.BaseRequest
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.execute
import kotlin.coroutines.coroutineContext
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

inline fun <reified M> CoroutineScope.Post(path: String, tag: Any? = null, noinline block: (BodyRequest.() -> Unit)? = null): Deferred<M> =
    netAsync { BodyRequest().prepare(path, Method.POST, tag, block).execute(typeOf<M>()) }

inline fun <reified M> CoroutineScope.Get(path: String, tag: Any? = null, noinline block: (UrlRequest.() -> Unit)? = null): Deferred<M> =
    netAsync { UrlRequest().prepare(path, Method.GET, tag, block).execute(typeOf<M>()) }

/** Runs [block] on IO apart from the caller's job, yet cancels it when the caller's job fails or is cancelled first. */
fun <M> CoroutineScope.netAsync(block: suspend CoroutineScope.() -> M): Deferred<M> {
    val deferred = async(Dispatchers.IO + SupervisorJob(), block = block)
    coroutineContext[Job]?.invokeOnCompletion { if (it != null) deferred.cancel() }?.let { handle ->
        deferred.invokeOnCompletion { handle.dispose() }
    }
    return NetDeferred(deferred)
}

/** Sets path, method, group and tag, then runs the caller's block and the global interceptor. */
suspend fun <R : BaseRequest> R.prepare(path: String, method: Method, tag: Any?, block: (R.() -> Unit)?): R {
    setPath(path)
    this.method = method
    group = coroutineContext[CoroutineExceptionHandler]
    tag(tag)
    block?.invoke(this)
    NetConfig.requestInterceptor?.interceptor(this)
    return this
}
