/*
 * Fills the job-posting request body. The token comes from the current user, the address, job name
 * and content come from the fragment's arguments, and the remaining fields come from constructor
 * values.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.boss

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

class PubJob2FragmentSaveData(
    private val fragment: PubJob2Fragment,
    private val nature: String,
    private val amount: String,
    private val education: String,
    private val jobCategory: String,
    private val experience: String,
    private val department: String,
    private val method: String,
    private val wage: String,
    private val minAge: String,
    private val maxAge: String
) : Function1<BodyRequest, Unit> {
    override fun invoke(request: BodyRequest) {
        request.param("token", MyApp.instance.user_2.token)
        // requireArguments throws if the fragment has no arguments bundle; keys that are absent
        // fall back to an empty string.
        request.param(
            "address_id",
            fragment.requireArguments().getString("address_id", "")
        )
        request.param(
            "jobs_name",
            fragment.requireArguments().getString("jobName", "")
        )
        request.param(
            "contents",
            fragment.requireArguments().getString("content", "")
        )
        request.param("nature", nature)
        request.param("amount", amount)
        request.param("education", education)
        request.param("job_category", jobCategory)
        request.param("experience", experience)
        request.param("department", department)
        // The wage goes under "wage" only when method equals "company". Any other method sends it
        // as "wage_id", so method "x" with wage "3" sends wage_id=3.
        if (method == "company") request.param("wage", wage) else request.param(
            "wage_id",
            wage
        )
        request.param("minage", minAge)
        request.param("maxage", maxAge)
    }

}
