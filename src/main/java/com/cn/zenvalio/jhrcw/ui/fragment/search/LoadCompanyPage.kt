/*
 * Fetches one page of up to ten companies matching the fragment's search text and appends them to
 * the company adapter. It then redraws the list and updates the pager state with the new item
 * count. Page 1 clears earlier results first, and the page counter advances only after a full
 * page.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.BaseBean
import com.cn.zenvalio.jhrcw.bean.CompanyBean
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

suspend fun loadCompanyPage(
    scope: CoroutineScope,
    info: SearchResultFragment.PagerInfo,
    fragment: SearchResultFragment
) {
    if (info.page == 1) {
        info.companyAdapter.clear()
    }
    val beanLR: BaseBean<CompanyBean> = scope.Post<BaseBean<CompanyBean>>("index.php?m=Api&c=company&a=company_list") {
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
    // Throws when the response carries no data, before any item is added or the counter moves.
    beanLR.data!!.forEach {
        info.companyAdapter.add(it)
    }
    // A full page means there may be more to load
    if (beanLR.data!!.size == 10) {
        info.page++
    }
    info.fastAdapter.notifyAdapterDataSetChanged()
    info.updatePagerState(info._binding.smart, info.fastAdapter.itemCount)
}
