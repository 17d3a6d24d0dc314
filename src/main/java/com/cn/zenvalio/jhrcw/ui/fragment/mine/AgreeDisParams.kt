/*
 * Request configurator that adds the current user's token and the fragment's disType, read when
 * invoked, as request parameters.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

class AgreeDisParams(private val fragment: ResumeFragment) : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.param("token", MyApp.instance.user.token)
        request.param("type", fragment.disType)
    }
}
