/*
 * Cancels or takes down an entrusted job: the dialog message picks the endpoint, and postJob runs
 * on Dispatchers.IO. On code 100 a success toast shows and the pager reloads from page 1; any
 * other code shows the server's msg.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.internal.NetDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

suspend fun CoroutineScope.delJob(message: String, pagerInfo: EntrustManagerFragment.PagerInfo, id: String) {
    val path = when (message) {
        "取消委托招聘" -> "index.php?m=Api&c=distribution&a=job_del"
        "下架委托招聘" -> "index.php?m=Api&c=distribution&a=job_display"
        else -> ""
    }
    // The fresh SupervisorJob detaches this async from the caller's job, so a failure surfaces
    // only at await.
    val response = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        postJob(path, null, DelJobParams(id))
    }).await()
    when (response.code) {
        100 -> {
            XToastUtils.success("$message" + "成功")
            pagerInfo.page = 1
            pagerInfo.request()
        }
        else -> XToastUtils.error(response.msg)
    }
}
