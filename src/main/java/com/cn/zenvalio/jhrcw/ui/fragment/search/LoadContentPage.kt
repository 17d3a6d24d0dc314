/*
 * Loads one page of up to ten items matching the search text from the sns list endpoint into the
 * content adapter, clearing that adapter first on page 1. The page counter moves on only after a
 * full page. The list and pager state are then refreshed from the combined adapter's item count.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.BaseBean
import com.cn.zenvalio.jhrcw.bean.InfoBean
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

suspend fun loadContentPage(
    scope: CoroutineScope,
    info: SearchResultFragment.PagerInfo,
    fragment: SearchResultFragment
) {
    if (info.page == 1) {
        info.contentAdapter.clear()
    }
    val beanLR: BaseBean<InfoBean> = scope.Post<BaseBean<InfoBean>>("index.php?m=Api&c=sns&a=lists") {
        param(
            "page",
            info.page
        )
        param(
            "limit", 10
        )
        param(
            "keywords", fragment.m_search_text
        )
        param(
            "token", MyApp.instance.userModel?.token
        )
    }.await()
    // Throws on missing data, leaving the adapter and page counter unchanged.
    beanLR.data!!.forEach {
        info.contentAdapter.add(it)
    }
    // A full page means there may be more to load
    if (beanLR.data!!.size == 10) {
        info.page++
    }
    info.fastAdapter.notifyAdapterDataSetChanged()
    info.updatePagerState(info._binding.smart, info.fastAdapter.itemCount)
}
