/*
 * Loads one page of résumé entries for the pager's current tab and appends them to the model
 * adapter. Page size 20 is shared with updatePagerState and with the page2 increment, which
 * advances only when a full page comes back.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.bean.PostBean
import com.cn.zenvalio.jhrcw.bean.ResumeBean
import com.cn.zenvalio.jhrcw.tools.XToastUtils
import com.drake.net.Post
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter
import kotlinx.coroutines.CoroutineScope

internal class UserListLoader(
    private val info: Boss3Fragment.PagerInfo,
    private val itemAdapter: ModelAdapter<ResumeBean, IItem<*>>,
    private val fastAdapter: FastAdapter<IItem<*>>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Tabs 0, 1 and 2 each choose an endpoint; any other index falls back to the tab 0
        // endpoint.
        val path = when (info.tabIndex) {
            0 -> "index.php?m=Api&c=company&a=view_log_company"
            1 -> "index.php?m=Api&c=company&a=resume_new"
            2 -> "index.php?m=Api&c=company&a=resume_view_log"
            else -> "index.php?m=Api&c=company&a=view_log_company"
        }
        // The request body comes from PagerInfoLoadUserListBody, and the reply is parsed as a
        // PostBean holding a list of ResumeBean.
        val result = scope.Post<PostBean<ArrayList<ResumeBean>>>(path, block = PagerInfoLoadUserListBody(info)).await()
        // Only code 100 appends items; any other code shows the server's msg and adds nothing.
        if (result.code == 100) {
            itemAdapter.add(result.`data`)
            // A full page means there may be more to load
            if (result.`data`.size == 20) info.page2++
            fastAdapter.notifyAdapterDataSetChanged()
        } else {
            XToastUtils.error(result.msg)
        }
        // This runs after either branch; if the request throws, it is not reached.
        info.updatePagerState(info._binding.smart, fastAdapter.itemCount, 20)
    }
}
