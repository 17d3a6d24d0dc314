/*
 * Drives refresh and load-more on the user list through PagerInfo.loadUserList.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class PagerInfoInitUserRefresh(
    private val pagerInfo: Boss3Fragment.PagerInfo
) :
    OnRefreshLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pagerInfo.loadUserList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // User pages restart at 1, while conversation pages restart at 0.
        pagerInfo.page2 = 1
        pagerInfo.loadUserList()
    }
}
