/*
 * Error callback for Net scopes that logs the exception message to stdout and shows a generic
 * failure toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

object SubmitFailureHandler : (AndroidScope, Throwable) -> Unit {

    override fun invoke(scope: AndroidScope, e: Throwable) {
        println( e.message)
        XToastUtils.error("提交失败")
    }


}
