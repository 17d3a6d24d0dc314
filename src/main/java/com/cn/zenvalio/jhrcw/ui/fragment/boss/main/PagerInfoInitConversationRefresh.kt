/*
 * Connects pull-to-refresh and load-more on the conversation list to PagerInfo.loadConversation.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class PagerInfoInitConversationRefresh(private val pagerInfo: Boss3Fragment.PagerInfo) :
    OnRefreshLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pagerInfo.loadConversation()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting page1 to 0 makes the next loaded page add the two fixed rows again.
        pagerInfo.page1 = 0
        pagerInfo.loadConversation()
    }
}
