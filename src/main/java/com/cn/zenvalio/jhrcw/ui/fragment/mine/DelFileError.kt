/*
 * Error callback that prints the throwable's message and shows a "delete failed" error toast,
 * ignoring the scope.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

object DelFileError : (AndroidScope, Throwable) -> Unit {
    override fun invoke(p1: AndroidScope, p2: Throwable) {
        println(p2.message)
        XToastUtils.error("删除失败")
    }
}
