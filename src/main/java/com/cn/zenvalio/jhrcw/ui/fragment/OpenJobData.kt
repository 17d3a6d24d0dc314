/*
 * Request block adding the current user token and the given id as params.
 */
package com.cn.zenvalio.jhrcw.ui.fragment

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

class OpenJobData(private val id: String):(BodyRequest)-> Unit {
    override fun invoke(request: BodyRequest) {
        request.param("token", MyApp.instance.user.token)
        request.param("id", id)
    }

}
