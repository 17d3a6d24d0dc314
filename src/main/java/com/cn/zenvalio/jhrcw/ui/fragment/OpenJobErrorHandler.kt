/*
 * Handles a failed AndroidScope request by printing the exception message and showing a fixed
 * error toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

object openJobError : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        println(e.message)
        XToastUtils.error("提交失败")
    }
}
