/*
 * Error callback that prints the throwable's message to stdout and shows a fixed failure toast;
 * the scope argument is ignored.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

/**
 * 错误处理
 */
internal object CloseJobErrorHandler : Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        println(error.message)
        // 给出错误提示
        XToastUtils.error("\u63d0\u4ea4\u5931\u8d25")
    }
}
