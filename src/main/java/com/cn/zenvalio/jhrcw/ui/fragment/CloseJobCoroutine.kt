/*
 * Closes the job with the stored id by posting token and id to the job_close endpoint and reacting
 * to the PostBean reply. The request is built the same way as in DelJobPost, but inside an async
 * on Dispatchers.IO, so the blocking execute stays off the caller's thread. After await resumes in
 * the caller's context, code 100 leads to a success toast, navigation up on the fragment and an
 * RxBus event. Any other code shows the server's msg.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.luck.picture.lib.rxbus2.RxBus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import okhttp3.Response
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class CloseJobCoroutine(private val fragment: WebFragment, private val id: String) {
    @OptIn(ExperimentalStdlibApi::class)
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // The token is read from the current user when the request is built, not when this object
        // is created.
        val config: (BodyRequest) -> Unit = { request ->
            request.param("token", MyApp.getInstance().user.token)
            request.param("id", id)
        }
        // The fresh SupervisorJob replaces the scope's job for this async, so a failure inside
        // does not cancel coroutineScope; it reaches the caller through await instead.
        val async = NetDeferred(coroutineScope.async(Dispatchers.IO + SupervisorJob()) {
            coroutineContext.ensureActive()
            val request = BodyRequest()
            request.path = "index.php?m=Api&c=company&a=job_close"
            request.method = Method.POST
            request.group = coroutineContext[CoroutineExceptionHandler]
            request.tag(null)
            config.invoke(request)
            val requestInterceptor: RequestInterceptor? = NetConfig.requestInterceptor
            requestInterceptor?.interceptor(request)
            request.okHttpRequest.setKType(typeOf<PostBean<Any>>())
            val okHttpRequest = request.buildRequest()
            val okHttpResponse: Response = request.okHttpClient.newCall(okHttpRequest).execute()
            return@async try {
                okHttpResponse.request.converter()
                    .onConvert(typeOf<PostBean<Any>>().javaType, okHttpResponse) as PostBean<Any>
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                throw ConvertException(
                    okHttpResponse, "An unexpected error occurred in the converter", e
                )
            }
        })
        val postBean = async.await()
        // Only 100 is treated as success; every other code goes to the error toast.
        if (postBean.code == 100) {
            XToastUtils.success("\u5173\u95ed\u6210\u529f")
            fragment.navigateUp()
            // An empty JobBean is posted after navigating up, for any RxBus subscribers.
            RxBus.getDefault().post(JobsBean.JobBean())
        } else {
            XToastUtils.error(postBean.msg)
        }
    }
}
