/*
 * Error callback that prints the throwable's message and shows a fixed "获取数据失败" error toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

val jobEditLoadDataError: (AndroidScope, Throwable) -> Unit = { _, throwable ->
    println(throwable.message)
    XToastUtils.error("获取数据失败")
}
