/*
 * Fills a job-list request body with paging, search and token parameters, reading the current
 * pager and fragment state when invoked.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.search

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal class JobListDataBlock(private val info: SearchResultFragment.PagerInfo, private val fragment: SearchResultFragment) : (BodyRequest) -> Unit {
    override fun invoke(post: BodyRequest) {
        post.param("page", info.page)
        // Kept equal to the full-page size that loadJobs checks.
        post.param("limit", 10)
        post.param("keywords", fragment.m_search_text)
        post.param("token", MyApp.instance.userModel?.token)
    }
}
