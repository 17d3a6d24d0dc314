/*
 * Connects pull-to-refresh and load-more gestures to pagerInfo.request3. A refresh first resets
 * page to 1 so loading starts again from the first page, while load-more keeps the current page.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class PagerRefreshListener(private val pagerInfo: SearchResultFragment.PagerInfo) : OnRefreshLoadMoreListener{

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pagerInfo.request3()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pagerInfo.page = 1
        pagerInfo.request3()
    }


}
