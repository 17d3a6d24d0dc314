/*
 * Error callback that ignores the scope, prints the throwable's message and shows a fixed "提交失败"
 * error toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

val jobEditDeleteError: (AndroidScope, Throwable) -> Unit = { _, throwable ->
    println(throwable.message)
    XToastUtils.error("提交失败")
}
