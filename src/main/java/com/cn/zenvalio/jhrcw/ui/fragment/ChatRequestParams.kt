/*
 * Fills a Net BodyRequest with the token, member id and role value as utype; the same as
 * ChatJobRequestParams without job_id.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

private class ChatRequestParams(private val id: String) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.param("token", MyApp.instance.user.token)
        request.param("member_id", id)
        request.param("utype", MyApp.instance.getSP2Int("role"))
    }
}
