/*
 * Fills the parameters of a job list request. The page size is fixed at 10. Paging and job_id come
 * from the pager's info, and the token comes from the logged-in user. Every other filter is read
 * from the current homeViewModel.moneySearchBean value. The class takes a BodyRequest, the same
 * shape as the block accepted by postJobs.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.main

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

class JobListBodyBuilder(val info: HotPushFragment.PagerInfo, val fragment: HotPushFragment): (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.param("limit", 10)
        // m_page is read at call time, so the caller must set it before each request.
        request.param("page", info.m_page)
        // When moneySearchBean has no value yet, this and every later filter pass null.
        request.param("order_type", fragment.homeViewModel.moneySearchBean.value?.m_order_type)
        request.param("wage", fragment.homeViewModel.moneySearchBean.value?.m_salary_id)
        request.param("jobtag", fragment.homeViewModel.moneySearchBean.value?.m_jobtag_id)
        request.param("district_id", fragment.homeViewModel.moneySearchBean.value?.m_district_id)
        request.param("job_id", info.job_id)
        request.param("nature", fragment.homeViewModel.moneySearchBean.value?.m_nature_id)
        request.param("education", fragment.homeViewModel.moneySearchBean.value?.m_education_id)
        request.param("experience", fragment.homeViewModel.moneySearchBean.value?.m_experience_id)
        request.param("trade", fragment.homeViewModel.moneySearchBean.value?.m_trade_id)
        request.param("scale", fragment.homeViewModel.moneySearchBean.value?.m_scale_id)
        request.param("nature_company", fragment.homeViewModel.moneySearchBean.value?.nature_company)
        // The token is read on each call, so it follows the current login.
        request.param("token", MyApp.instance.user.token)
        request.param("min_price", fragment.homeViewModel.moneySearchBean.value?.min_price)
        request.param("max_price", fragment.homeViewModel.moneySearchBean.value?.max_price)
    }
}
