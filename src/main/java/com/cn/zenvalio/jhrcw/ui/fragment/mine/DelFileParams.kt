/*
 * Request configurator that adds only the current user's token as a request parameter.
 */
package com.cn.zenvalio.jhrcw.ui.fragment.mine

import com.cn.zenvalio.jhrcw.MyApp
import com.drake.net.request.BodyRequest

object DelFileParams : (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.param("token", MyApp.instance.user.token)
    }
}
