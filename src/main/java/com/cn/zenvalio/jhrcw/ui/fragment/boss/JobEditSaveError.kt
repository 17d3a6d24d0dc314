/*
 * Reports a failed job submission by printing the throwable's message and showing a fixed failure
 * toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

internal object JobEditSaveError {
    operator fun invoke(
        scope: AndroidScope,
        throwable: Throwable
    ) {
        println(throwable.message)
        XToastUtils.error("提交失败")
    }
}
