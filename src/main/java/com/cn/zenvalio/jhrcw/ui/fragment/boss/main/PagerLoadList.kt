/*
 * Fetches one page of resumes for a pager tab and appends it to that tab's adapter, then redraws
 * the list and updates its refresh layout state.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.bean.BaseBean
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

internal class PagerLoadList(
    private val info: Boss1Fragment.PagerInfo,
    private val fragment: Boss1Fragment,
) {
    suspend fun load(scope: CoroutineScope) {
        val params = PagerRequestParams(info, fragment)
        val bean = scope.Post<BaseBean<ResumeBean>>("index.php?m=Api&c=index&a=resume_list") {
            params(this)
        }.await()
        if (info.m_page == 1) {
            // On the first page only, a type -1 item carrying labaList is added before the
            // results.
            val bean2 = ResumeBean().apply {
                type = -1
                jobs = fragment.labaList
            }
            with(info) { scope.bannerRequest(bean2) }
            info.itemAdapter.add(bean2)
        }
        info.itemAdapter.add(bean.data!!)
        // Ten matches the limit sent in PagerRequestParams: 10 results advance m_page from 1 to 2,
        // while 7 leave it at 1.
        if (bean.data!!.size == 10) info.m_page++

        info.fastAdapter.notifyAdapterDataSetChanged()
        info.updatePagerState(info._binding.smart, info.fastAdapter.itemCount - 1)
    }
}
