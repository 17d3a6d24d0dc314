/*
 * Drives pull-to-refresh and load-more for one pager page. Load-more appends the next page through
 * loadList.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

internal class PagerInfoInitRefreshListener(
    private val info: Job1Fragment.PagerInfo,
    private val type: Int,
    private val fragment: Job1Fragment,
) : OnRefreshLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout): Unit {
        info.loadList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout): Unit {
        // When type is 1, refresh reloads the whole tab set through the fragment instead of this
        // page.
        if (type != 1) {
            info.reload()
        } else {
            fragment.loadTabs()
        }
    }
}
