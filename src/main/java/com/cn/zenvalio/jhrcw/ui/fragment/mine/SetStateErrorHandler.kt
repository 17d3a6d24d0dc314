/*
 * Error callback for state submission that shows a fixed error toast, ignoring the throwable.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

internal val SetStateErrorHandler: AndroidScope.(Throwable) -> Unit = {
    XToastUtils.error("提交失败")
}
