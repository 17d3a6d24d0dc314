/*
 * Handles a failed job-list load by redrawing the list and the pager from the items already shown,
 * leaving page unchanged.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.drake.net.scope.AndroidScope

internal class JobListErrorHandler(private val info: SearchResultFragment.PagerInfo) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        info.fastAdapter.notifyAdapterDataSetChanged()
        with(info) {
            updatePagerState(_binding.smart, fastAdapter.itemCount)
        }
    }
}
