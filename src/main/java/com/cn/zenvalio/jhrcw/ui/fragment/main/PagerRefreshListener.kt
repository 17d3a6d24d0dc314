package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

// Reloads the page on refresh and loads the next page on load-more.
internal class PagerRefreshListener(private val info: HotPushFragment.PagerInfo) : OnRefreshLoadMoreListener {
    /**
     * Refresh and load-more take different paths: reload here, loadList for load-more.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        info.reload()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        info.loadList()
    }
}
