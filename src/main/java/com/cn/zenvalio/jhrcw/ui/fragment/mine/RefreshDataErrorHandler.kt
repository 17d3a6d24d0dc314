/*
 * Error callback that shows a fixed failure toast and ignores the Throwable it receives.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope

internal val RefreshDataErrorHandler: AndroidScope.(Throwable) -> Unit =  {
    XToastUtils.error("获取数据失败")
}
