/*
 * Prints the error message to stdout, then shows an error toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

val DelJobCatch: (AndroidScope, Throwable) -> Unit = { scope, e ->
    println(e.message)
    XToastUtils.error("提交失败")
}
