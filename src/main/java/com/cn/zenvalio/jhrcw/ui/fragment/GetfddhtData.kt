/*
 * Adds the current user token and the fragment's temp_job_id as request params, both read at
 * invoke time rather than at construction.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

class GetfddhtData(private val fragment: WebFragment): (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.param("token", MyApp.instance.user.token)
        request.param("job_id", fragment.temp_job_id)
    }

}
