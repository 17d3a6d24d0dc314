/*
 * Callback for a V2TIM operation. On success it starts an automatic refresh of the pager's smart
 * view; on failure it shows an error toast with the SDK's description.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.tencent.imsdk.v2.V2TIMCallback

class RemoveChatCallback (private val info: Boss3Fragment.PagerInfo) : V2TIMCallback {
    override fun onSuccess() {
        info._binding.smart.autoRefresh()
    }

    override fun onError(code: Int, desc: String?) {
        XToastUtils.error("删除失败: $desc")
    }
}
