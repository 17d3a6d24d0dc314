/*
 * Loads one page of job results into the pager's adapter and advances the page only when a full
 * page arrives.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.cn.zenvalio.jhrcw.adapter.JobBindingItem
import com.drake.net.internal.NetDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.loadJobs(
    info: SearchResultFragment.PagerInfo,
    fragment: SearchResultFragment,
) {
    // A first-page load replaces the list instead of appending to it.
    if (info.page == 1) {
        info.jobAdapter.clear()
    }

    val bean = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        jobListPost("index.php?m=Api&c=index&a=job_lists", block = JobListDataBlock(info, fragment))
    }).await()

    bean.data!!.forEach {
        info.jobAdapter.add(JobBindingItem().with(it))
    }
    // Exactly 10 items means more may follow, so page goes from, say, 2 to 3; fewer leaves it
    // unchanged.
    if (bean.data!!.size == 10) {
        info.page++
    }

    info.fastAdapter.notifyAdapterDataSetChanged()

    with(info) {
        updatePagerState(_binding.smart, fastAdapter.itemCount)
    }
}
