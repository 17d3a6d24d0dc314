/*
 * Links SmartRefresh gestures to a PagerInfo: pull-to-refresh resets to page 1 before requesting,
 * and load-more requests with the page as it stands.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class PagerInfoRefreshListener(private val info: EntrustManagerFragment.PagerInfo) : OnRefreshLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Leaves page unchanged here.
        info.request()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        info.page = 1
        info.request()
    }

}
