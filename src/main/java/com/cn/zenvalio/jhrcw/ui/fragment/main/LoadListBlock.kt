/*
 * Loads one page of jobs and appends it to a pager's list, putting a banner placeholder first when
 * the list is empty.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.cn.zenvalio.jhrcw.bean.JobsBean
import com.drake.net.Post
import kotlinx.coroutines.CoroutineScope

class LoadListBlock(private val info: HotPushFragment.PagerInfo, private val fragment: HotPushFragment) {
    
    suspend fun execute(scope: CoroutineScope) {
        val jobsBean = scope.Post<JobsBean>("index.php?m=Api&c=distribution&a=jobs_lists", null, JobListBodyBuilder(info, fragment)).await()

        // When the list is empty, a banner item with state -1 goes in first; real jobs get state
        // 1.
        if (info.itemAdapter.models.size == 0) {
            //添加一条banner讯息
            val jobsBean1 = JobsBean.JobBean()
            jobsBean1.state = -1
            jobsBean1.user_tag_cn = fragment.labaList
            info.bannerRequest(jobsBean1)
            info.itemAdapter.add(jobsBean1)
        }
        for (jobsBeanmodel in jobsBean.data) {
            jobsBeanmodel.state = 1
            info.itemAdapter.add(jobsBeanmodel)
        }
        // Exactly 10 results advance m_page; fewer leave it, so the next load asks for the same
        // page.
        if (jobsBean.data.size == 10) {
            info.m_page++
        }
        info.fastAdapter.notifyAdapterDataSetChanged()
        // An empty list plus 10 jobs gives 11 items, so the last index passed is 10.
        info.updatePagerState(info._binding.smart, info.fastAdapter.itemCount - 1)
    }
}
