/*
 * After a failed load, redraws the adapter and updates the refresh layout state from the items
 * already shown, leaving m_page unchanged.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.drake.net.scope.AndroidScope

internal class PagerLoadListError(
    private val info: Boss1Fragment.PagerInfo,
) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        info.fastAdapter.notifyAdapterDataSetChanged()
        info.updatePagerState(info._binding.smart, info.fastAdapter.itemCount - 1)
    }
}
