/*
 * Handles a failed submission: prints the throwable's message to standard output, then shows an
 * error toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

internal object PostError2 : (AndroidScope, Throwable) -> Unit {
    override fun invoke(p1: AndroidScope, p2: Throwable) {
        println(p2.message)
        XToastUtils.error("提交数据失败")
    }
}
