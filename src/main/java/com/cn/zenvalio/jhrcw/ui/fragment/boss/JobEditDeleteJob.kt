/*
 * Sends a job_del request with the token from MyApp.instance.user_2 and the id argument, an empty
 * string when absent, then waits for the parsed PostBean. Code 100 toasts success, navigates back
 * and posts an empty JobBean on RxBus; any other code toasts the server's msg.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import androidx.navigation.fragment.findNavController
import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.luck.picture.lib.rxbus2.RxBus
import kotlinx.coroutines.coroutineScope

suspend fun JobEditFragment.deleteJob() {
    val deferred = coroutineScope {
        Post<PostBean<Any>>("index.php?m=Api&c=company&a=job_del") {
            this.param("token", MyApp.instance.user_2.token)
            this.param("id", requireArguments().getString("id", ""))
        }
    }

    val body: PostBean<Any> = deferred.await()
    if (body.code == 100) {
        XToastUtils.success("删除成功")
        // Popping twice removes this destination and the one beneath it, not just the current
        // screen.
        findNavController().popBackStack()
        findNavController().popBackStack()
        // The empty JobBean on the default RxBus reaches any subscriber registered for that type.
        RxBus.getDefault().post(JobsBean.JobBean())
    } else {
        XToastUtils.error(body.msg)
    }
}
