/*
 * Ignores a failed load's error but still refreshes the list and pager state, as the success path
 * does.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.drake.net.scope.AndroidScope

class LoadListCatchBlock(private val info: HotPushFragment.PagerInfo) {
    
    operator fun invoke(scope: AndroidScope, error: Throwable) {
        info.fastAdapter.notifyAdapterDataSetChanged()
        info.updatePagerState(info._binding.smart, info.fastAdapter.itemCount - 1)
    }
}
