/*
 * Sends a delete request for one subscription id with the user's token, suspends until the reply
 * arrives, then either shows a success toast and refreshes the fragment's list, or shows the
 * server's message.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

/**
 * 删除订阅条件，成功后刷新列表
 */
internal suspend fun CoroutineScope.deleteSubscribe(self: Boss2Fragment, id: String) {
    val resultBean = Post<PostBean<Any>>("index.php?m=Api&c=company&a=subscribe_del") {
        param("token", MyApp.instance.user.token)
        param("id", id)
    }.await()
    // Only code 100 counts as success; any other code leaves the list as it is.
    if (resultBean.code == 100) {
        XToastUtils.success("删除成功")
        self.binding.smart.autoRefresh()
    } else {
        XToastUtils.error(resultBean.msg)
    }
}
