/*
 * After a failed request, refreshes the list and pager state from the items already loaded, adding
 * nothing.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

/**
 * 失败
 */
fun EntrustManagerFragment.PagerInfo.onRequestFailure() {
    fastAdapter.notifyAdapterDataSetChanged()
    updatePagerState(_binding.smart, fastAdapter.itemCount)
}
