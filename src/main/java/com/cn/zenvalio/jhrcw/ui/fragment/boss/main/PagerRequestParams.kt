/*
 * Fills the resume_list request body with the page number and token, then the filter choices held
 * on the fragment, so changing a filter there changes the next request.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss.main

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

internal class PagerRequestParams(
    private val info: Boss1Fragment.PagerInfo,
    private val fragment: Boss1Fragment,
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.param("page", info.m_page)
        // Must stay in step with the size check in PagerLoadList, which advances the page only on
        // exactly 10 results.
        request.param("limit", 10)
        request.param("token", MyApp.instance.user.token)
        request.param("order_type", fragment.m_order_type)
        request.param("job_id", info.job_id)
        request.param("trade", fragment.m_trade_id)
        request.param("experience", fragment.m_experience_id)
        request.param("district", fragment.m_district_id)
        request.param("sex", fragment.m_sex_id)
        request.param("age", fragment.m_age_id)
        request.param("nature", fragment.m_nature_id)
        request.param("education", fragment.m_education_id)
        request.param("wage", fragment.m_salary_id)
    }
}
