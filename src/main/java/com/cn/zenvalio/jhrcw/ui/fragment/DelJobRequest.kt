/*
 * Posts a request built from the id to an endpoint picked by the message text; on success it posts
 * a new JobBean to RxBus, shows a success toast and navigates back, otherwise it toasts the server
 * message.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.luck.picture.lib.rxbus2.RxBus
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.delJobRequest(
    message: String,
    fragment: WebFragment,
    id: String
) {
    // Any other message yields an empty path.
    val path = when (message) {
        "取消委托招聘" -> "index.php?m=Api&c=distribution&a=job_del"
        "下架委托招聘" -> "index.php?m=Api&c=distribution&a=job_display"
        else -> ""
    }
    val res = Post<PostBean<String?>>(path, block = DelJobRequestConfig(id)).await()
    // Code 100 is the only success value checked here.
    if (res.code == 100) {
        RxBus.getDefault().post(JobsBean.JobBean())
        XToastUtils.success(message + "成功")
        fragment.navigateUp()
    } else {
        XToastUtils.error(res.msg)
    }
}
