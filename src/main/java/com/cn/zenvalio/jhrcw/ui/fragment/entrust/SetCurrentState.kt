/*
 * Posts the given state value to the job_current_update endpoint on the IO dispatcher and waits
 * for the result. It shows a success toast for code 100 and the server's message for any other
 * code.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * 设置当前状态
 * @param value String
 */
internal suspend fun CoroutineScope.setCurrentState(value: String) {
    var setStateParams = SetStateParams(value)
    // Runs on Dispatchers.IO because postRequest blocks its thread while the call executes.
    val postBeanDeferred = async(Dispatchers.IO + SupervisorJob()) {
        postRequest<PostBean<Any>>(
                "index.php?m=Api&c=job&a=job_current_update",
                null,
                setStateParams
        )
    }
    val postBean: PostBean<Any> = postBeanDeferred.await()
    if (postBean.code == 100) {
        XToastUtils.success("设置成功")
    } else {
        XToastUtils.error(postBean.msg)
    }
}
