/*
 * Fills the job-list POST body. The page number comes from the pager and the district from the
 * fragment. The filters are read from homeViewModel's current searchBean, along with the user's
 * token. When searchBean.value is null, every filter is passed as null.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal class PagerInfoLoadListParams(
    private val info: Job1Fragment.PagerInfo,
    private val fragment: Job1Fragment,
) : Function1<BodyRequest, Unit> {
    override operator fun invoke(request: BodyRequest) {
        request.param("page", info.m_page)
        // This limit of 10 matches the full-page check in pagerInfoLoadList that decides whether
        // m_page advances.
        request.param("limit", 10)
        request.param("district_id", fragment.mDistrictId)
        request.param(
            "order_type",
            fragment.homeViewModel.searchBean.value?.m_order_type,
        )
        request.param("wage", fragment.homeViewModel.searchBean.value?.m_salary_id)
        request.param("jobtag", fragment.homeViewModel.searchBean.value?.m_jobtag_id)
        // job_id comes from the pager page rather than from searchBean, so each page queries with
        // its own value.
        request.param("job_id", info.job_id)
        request.param("education", fragment.homeViewModel.searchBean.value?.m_education_id)
        request.param(
            "experience",
            fragment.homeViewModel.searchBean.value?.m_experience_id,
        )
        request.param("scale", fragment.homeViewModel.searchBean.value?.m_scale_id)
        request.param("trade", fragment.homeViewModel.searchBean.value?.m_trade_id)
        request.param("nature", fragment.homeViewModel.searchBean.value?.m_nature_id)
        request.param(
            "nature_company",
            fragment.homeViewModel.searchBean.value?.nature_company,
        )
        // The token is read from MyApp on every request.
        request.param("token", MyApp.instance.user.token)
        // Sorting by distance needs the current coordinates
        if (fragment.homeViewModel.searchBean.value?.m_order_type == 2) {
            request.param("lat", fragment.homeViewModel.searchBean.value?.lat)
            request.param("lng", fragment.homeViewModel.searchBean.value?.lng)
        }
    }
}
