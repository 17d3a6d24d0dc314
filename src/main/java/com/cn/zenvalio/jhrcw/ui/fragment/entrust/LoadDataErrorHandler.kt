/*
 * Error callback for a scope that prints the throwable's message to standard output, then shows a
 * generic load-failure toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

/**
 * 加载数据的错误处理器
 */
object LoadDataErrorHandler : Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        println(e.message)
        XToastUtils.error("获取数据失败")
    }
}
