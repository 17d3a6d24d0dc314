/*
 * Error callback for loading the user list. It shows a failure toast, then passes the smart view,
 * the current item count and a page size of 20 to updatePagerState.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.scope.AndroidScope
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem

internal class UserListErrorHandler(
    private val info: Boss3Fragment.PagerInfo,
    private val fastAdapter: FastAdapter<IItem<*>>
) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        XToastUtils.error("获取数据失败")
        info.updatePagerState(info._binding.smart, fastAdapter.itemCount, 20)
    }
}
