/*
 * Runs as an error callback that takes a scope and an error: it refreshes the pager's adapter,
 * then updates the pager state from the binding's smart view and the adapter's item count.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.drake.net.scope.AndroidScope

internal class SearchResultFragmentPagerInfoRequest3(
    private val info: SearchResultFragment.PagerInfo
) :
    ((AndroidScope, Throwable) -> Unit) {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        info.fastAdapter.notifyAdapterDataSetChanged()
        val smart = info._binding.smart
        info.updatePagerState(smart, info.fastAdapter.itemCount)
    }
}
