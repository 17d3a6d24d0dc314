/*
 * Failure handler for the file delete request: it prints the exception message and shows an error
 * toast.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.entrust

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

internal val DelFileErrorHandler: AndroidScope.(Throwable) -> Unit =
    {
        println(it.message)

        XToastUtils.error("删除失败")

    }
