/*
 * Loads one page of up to 10 jobs, adds them to the item adapter, then refreshes the list and the
 * pager state.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.recruitment_service

import com.cn.zenvalio.jhrcw.MyApp
import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

/**
 * 请求分页信息
 */
suspend fun EntrustManagerFragment.PagerInfo.request(scope: CoroutineScope) {
    val bean = scope.Post<JobsBean>("index.php?m=Api&c=distribution&a=my_jobs") {
        param("token", MyApp.instance.userModel?.token)
        param("page", page)
        param("limit", 10)
        // Status is one less than type, so type 1 sends status 0.
        param("status", type - 1)
    }.await()

    for (i in bean.data!!)
        itemAdapter.add(i)

    // A page with fewer than 10 items leaves page unchanged, so the next call asks for the same
    // page number.
    if (bean.data!!.size == 10)
        page++

    fastAdapter.notifyAdapterDataSetChanged()
    updatePagerState(_binding.smart, fastAdapter.itemCount)
}
