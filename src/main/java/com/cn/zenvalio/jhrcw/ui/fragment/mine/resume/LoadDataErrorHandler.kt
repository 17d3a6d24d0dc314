package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

/**
 * Error callback for an AndroidScope that prints the throwable's message to standard output and
 * shows a fixed load-failure toast.
 */
internal object LoadDataErrorHandler : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        println(error.message)
        XToastUtils.error("获取数据失败")
    }
}
