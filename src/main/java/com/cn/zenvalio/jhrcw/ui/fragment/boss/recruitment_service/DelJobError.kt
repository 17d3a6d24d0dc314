/*
 * Net scope error handler that prints the throwable's message to stdout and shows a generic
 * failure toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import com.cn.zenvalio.jhrcw.tools.XToastUtils

object DelJobError : (com.drake.net.scope.AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: com.drake.net.scope.AndroidScope, throwable: Throwable) {
        System.out.println(throwable.message)
        XToastUtils.error("提交失败")
    }
}
