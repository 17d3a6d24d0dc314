/*
 * Request block that sends the user token plus the three constructor values as the job_id,
 * apply_id and type params.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

class InterviewData(
    private val jobId: String,
    private val applyId: String,
    private val type: String,
) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.param("token", MyApp.instance.user.token)
        request.param("job_id", jobId)
        request.param("apply_id", applyId)
        request.param("type", type)
    }

}
