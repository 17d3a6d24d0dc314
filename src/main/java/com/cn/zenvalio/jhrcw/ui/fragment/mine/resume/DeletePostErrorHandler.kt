/*
 * Error callback for an AndroidScope that prints the throwable's message to standard output and
 * shows a fixed error toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

internal object DeletePostErrorHandler : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        println(error.message)
        XToastUtils.error("提交数据失败")
    }
}
