/*
 * Fills a Net BodyRequest with the chat parameters: token, member id, an optional job id, and the
 * role value as utype.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import android.text.TextUtils
import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

private class ChatJobRequestParams(private val id: String, private val jobId: String?) :
    (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.param("token", MyApp.instance.user.token)
        request.param("member_id", id)
        // TextUtils.isEmpty is true for both null and "", so either one leaves job_id out of the
        // request.
        if (!TextUtils.isEmpty(jobId)) {
            request.param("job_id", jobId)
        }
        request.param("utype", MyApp.instance.getSP2Int("role"))
    }
}
