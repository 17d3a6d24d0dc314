/*
 * Fetches one page of jobs, using the request body built by PagerInfoLoadListParams. It appends
 * the jobs behind a header row and moves the page counter forward. Then it refreshes the adapter
 * and the refresh layout's state.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.pagerInfoLoadList(info: Job1Fragment.PagerInfo, fragment: Job1Fragment){
        val response = Post<JobsBean>(
            "index.php?m=Api&c=index&a=job_lists",
            block = PagerInfoLoadListParams(info, fragment),
        ).await()

        // An empty list first gets the header row (state -1) that shows the banner
        if (info.itemAdapter.models.size == 0) {
            val topItem = JobsBean.JobBean()
            topItem.state = -1
            info.itemAdapter.add(topItem)
        }

        for (datum in response.data) {
            // Setting state 1 makes PagerInfoInitItemFactory build a JobListItem for this row.
            datum.state = 1
            info.itemAdapter.add(datum)
        }
        // Only a full page, equal to the limit of 10 that was sent, advances m_page. After a
        // shorter page, the next load requests the same page again.
        if (response.data.size == 10) {
            info.m_page++
        }
        info.fastAdapter.notifyAdapterDataSetChanged()
        val smart = info._binding.smart
        // Subtracting 1 leaves out the header row, so a header plus 10 jobs passes 10.
        info.updatePagerState(smart, info.fastAdapter.itemCount - 1)
}
