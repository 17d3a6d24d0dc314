/*
 * Reports a failed submission by printing the throwable's message to standard output and showing
 * the error toast 提交数据失败.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine.resume

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

internal object ProjectSubmitErrorHandler : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, throwable: Throwable) {
        println(throwable.message)
        XToastUtils.error("提交数据失败")
    }
}
