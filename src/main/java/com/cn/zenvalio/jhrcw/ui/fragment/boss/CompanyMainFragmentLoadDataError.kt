/*
 * Prints a load failure's message, then shows a fixed error toast to the user.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

fun AndroidScope.handleLoadDataError(it: Throwable) {
    println(it.message)
    XToastUtils.error("获取数据失败")
}
