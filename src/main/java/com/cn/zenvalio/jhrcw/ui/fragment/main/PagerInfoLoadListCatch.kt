/*
 * Failure handler for a page's list load. On any error it refreshes the page's adapter, then
 * updates the refresh layout's state with the last item index; for example, 5 items gives 4, and
 * an empty list gives -1.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.drake.net.scope.AndroidScope

private class PagerInfoLoadListCatch internal constructor (private val info:Job1Fragment.PagerInfo) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, throwable: Throwable) {
            info.fastAdapter.notifyAdapterDataSetChanged()
            val smart = info._binding.smart
            info.updatePagerState(smart,info.fastAdapter.itemCount - 1)
    }
}
