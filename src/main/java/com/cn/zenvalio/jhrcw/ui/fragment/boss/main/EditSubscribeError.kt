/*
 * Handles a failure raised in an AndroidScope by printing the throwable's message to standard
 * output and showing a fixed failure toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

/**
 * 修改请求失败时打印错误并提示
 */
internal object EditSubscribeError : Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, throwable: Throwable) {
        println(throwable.message)
        XToastUtils.error("提交失败")
    }

}
