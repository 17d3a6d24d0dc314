/*
 * Redraws the company pager after a failed load so its list and refresh state match held items.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.drake.net.scope.AndroidScope

fun handleCompanyLoadError(
    info: SearchResultFragment.PagerInfo,
    scope: AndroidScope,
    it: Throwable

) {
    info.fastAdapter.notifyAdapterDataSetChanged()
    info.updatePagerState(info._binding.smart, info.fastAdapter.itemCount)
}
