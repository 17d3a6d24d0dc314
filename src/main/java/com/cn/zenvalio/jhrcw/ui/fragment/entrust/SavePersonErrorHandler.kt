/*
 * Error callback that ignores the scope and the throwable and shows a fixed submit-failed toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

object SavePersonErrorHandler : Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(p1: AndroidScope, p2: Throwable) {
        XToastUtils.error("提交失败")
    }
}
