/*
 * Sends a job recovery POST with the token and job id, then acts on the fragment once the awaited
 * PostBean arrives. It runs as a suspend block inside the launching scope, so any failure from
 * await propagates out of invoke to that scope.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.luck.picture.lib.rxbus2.RxBus
import kotlinx.coroutines.CoroutineScope

internal class JobRecoveryTask(
    private val fragment: WebFragment,
    private val id: String
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bean = scope.Post<PostBean<Any>>("index.php?m=Api&c=company&a=job_recovery") {
            param("token", MyApp.instance.user.token)
            param("id", id)
        }.await()
        // Code 100 is the only success; any other code shows the server's msg instead.
        if (bean.code == 100) {
            XToastUtils.success("恢复成功")
            fragment.navigateUp()
            // A new empty JobBean is posted so that RxBus subscribers to that type are notified
            // after the fragment closes.
            RxBus.getDefault().post(JobsBean.JobBean())
        } else {
            XToastUtils.error(bean.msg)
        }
    }
}
